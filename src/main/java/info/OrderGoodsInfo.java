/*
 * Holds one goods line of an order as strings set through setters; goods_image and goods_id can be
 * read back, while goods_name, price and quantity are only set. OrderInfo keeps a list of these in
 * orderGoodsInfos.
 */
package info;

/** 订单里的商品，JSONOperataion.getMyOrderGoods 填充 */
public class OrderGoodsInfo {
    private String goods_image;
    private String goods_id;
    private String goods_name;
    private String price;
    private String quantity;

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
