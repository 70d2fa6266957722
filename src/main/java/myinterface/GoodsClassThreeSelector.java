/*
 * Callback that hands the implementer a GoodsChassData list and the chosen position.
 */
package myinterface;

import java.util.List;

import info.GoodsChassData;

/** 分类里选中二级分类时，交出它的三级分类 */
public interface GoodsClassThreeSelector {
    void threeSelector(List<GoodsChassData> list, int position);
}
