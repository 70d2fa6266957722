/*
 * Holds one order, filled in two ways that share this class. Manual parsing uses the setters,
 * including setOrderGoodsInfos for a list of OrderGoodsInfo. Reflective filling writes fields by
 * name, which is the only way goods_list, payment_name, rec_id, goods_id, goods_name, goods_image
 * and price get values, since they have no setters. So the same object can carry order header
 * fields, a goods list of either type, or single goods fields, depending on which path built it.
 */
package info;

import java.util.List;

/** 订单：JSONOperataion.getMyOrder 填充，订单列表和待评价由 Gson 填充 */
public class OrderInfo {
    private String order_sn;
    private String seller_id;
    private String seller_name;
    private String status;
    private String add_time;
    private String order_amount;
    private String order_id;
    private String status_view;
    private String payment_name;
    /**
     * orderGoodsInfos and goods_list hold different element types; a reader must use the list its
     * filling path set, as the other stays null.
     */
    private List<OrderGoodsInfo> orderGoodsInfos;
    private List<GoodsInfo> goods_list;
    /**
     * rec_id through price describe a single goods line at order level and are never set by code
     * in this class.
     */
    private String rec_id;
    private String goods_id;
    private String goods_name;
    private String goods_image;
    private String price;

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getStatus_view() {
        return status_view;
    }

    public void setStatus_view(String status_view) {
        this.status_view = status_view;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public List<OrderGoodsInfo> getOrderGoodsInfos() {
        return orderGoodsInfos;
    }

    public void setOrderGoodsInfos(List<OrderGoodsInfo> orderGoodsInfos) {
        this.orderGoodsInfos = orderGoodsInfos;
    }

    public List<GoodsInfo> getGoods_list() {
        return goods_list;
    }

    public String getRec_id() {
        return rec_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public String getPrice() {
        return price;
    }
}
