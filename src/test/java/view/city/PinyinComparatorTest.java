/*
 * Checks that PinyinComparator orders the letter groups from A to Z and puts the "#" group after
 * them. The SortModel entries are filled the same way the city picker fills them.
 */
package view.city;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * 所在地弹窗的排序：按拼音首字母 A-Z，首字母不是字母的归入 "#" 排在最后
 */
public class PinyinComparatorTest {

    @Test
    public void provincesSortAToZWithHashLast() {
        List<SortModel> list = new ArrayList<SortModel>();
        for (String name : new String[] { "浙江", "123", "北京", "安徽", "河北" }) {
            SortModel sortModel = new SortModel();
            sortModel.setName(name);
            // 与 GoodsSearchActivity.filledData 相同的取首字母方式
            String letter = CharacterParser.getInstance().getSelling(name).substring(0, 1).toUpperCase();
            // Any first character outside A-Z, as for "123", puts the name in the "#" group.
            sortModel.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
            list.add(sortModel);
        }
        Collections.sort(list, new PinyinComparator());
        List<String> names = new ArrayList<String>();
        for (SortModel sortModel : list) {
            names.add(sortModel.getSortLetters() + sortModel.getName());
        }
        assertEquals(Arrays.asList("A安徽", "B北京", "H河北", "Z浙江", "#123"), names);
    }
}
