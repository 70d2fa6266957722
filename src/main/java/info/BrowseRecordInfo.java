/*
 * One product in the browsing history, with every field kept as the raw string received, so price
 * needs parsing before any arithmetic.
 */
package info;

/** 浏览记录的商品，JSONOperataion.GetHistory 填充 */
public class BrowseRecordInfo {
    private String goods_name;
    private String default_image;
    private String price;
    private String title;
    private String market_price;
    private String goods_id;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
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

    /**
     * title and market_price have setters only, so readers of this class cannot get them back.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }
}
