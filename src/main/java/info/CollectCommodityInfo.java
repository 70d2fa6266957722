/*
 * One favourited product with name, id, image, price and add time, each kept as the raw string
 * received.
 */
package info;

/** 收藏的商品，JSONOperataion.getCollectCommodity 填充 */
public class CollectCommodityInfo {
    private String goods_name;
    private String goods_id;
    private String default_image;
    private String price;
    /**
     * add_time is text, so sorting it as strings gives time order only when every value has the
     * same fixed-width format.
     */
    private String add_time;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getDefault_image() {
        return default_image;
    }

    public void setDefault_image(String default_image) {
        this.default_image = default_image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
