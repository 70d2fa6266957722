/*
 * One category node with an id, display text, an image and child nodes of the same type, so nodes
 * nest into a tree.
 */
package info;

import java.util.List;

/** 商品分类（三级同一个类），JSONOperataion.getGoodsClassData 填充 */
public class GoodsChassData {
    private String id;
    private String value;
    private String img;
    /**
     * Stored by reference; ListView2Adapter passes this list as it is to ClassifyAdapter, so
     * whatever is stored here, null included, reaches the grid.
     */
    private List<GoodsChassData> goodsListInfoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<GoodsChassData> getGoodsListInfoList() {
        return goodsListInfoList;
    }

    public void setGoodsListInfoList(List<GoodsChassData> goodsListInfoList) {
        this.goodsListInfoList = goodsListInfoList;
    }
}
