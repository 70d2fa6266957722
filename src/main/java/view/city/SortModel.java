/*
 * One list row: a display name and the group key that PinyinComparator sorts on and whose first
 * character SortAdapter groups by.
 */
package view.city;

/**
 * 地区列表的一项：名称和首字母（A-Z 或 #）
 */
public class SortModel {

    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
