/*
 * One product in a listing, with id, name, prices, image, sales, comments, title and default spec,
 * all kept as strings.
 */
package info;

/** 商品列表的一项，JSONOperataion.getGoodsListData / getSotreGoods / getHomeGoodsData 填充 */
public class GoodsSearchInfo {
    private String goods_id;
    private String goods_name;
    /**
     * market_price, comments and default_spec have setters only, so a listing row can read the
     * price, sales and title but not these.
     */
    private String market_price;
    private String default_image;
    private String price;
    /**
     * sales is text, so sorting by it needs numeric parsing. As strings, "9" sorts after "10".
     */
    private String sales;
    private String comments;
    private String title;
    private String default_spec;

    /**
     * Accessors only store and return their field. Nothing is trimmed, defaulted or checked.
     */
    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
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

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDefault_spec(String default_spec) {
        this.default_spec = default_spec;
    }
}
