/*
 * Orders SortModels by their whole sortLetters string and forces "#" after every letter. Equal
 * letters compare 0, so a stable sort keeps their incoming order.
 */
package view.city;

import java.util.Comparator;

/**
 * 按首字母 A-Z 排序，"#" 排在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("#")) {
            return 1;
        } else if (o2.getSortLetters().equals("#")) {
            return -1;
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
