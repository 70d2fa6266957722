/*
 * Holds one image string, filled only by reflection since there is no setter.
 */
package info;

/** 待购商品图片 */
public class PuyGoodsInfo {
    private String image;

    public String getImage() {
        return image;
    }
}
