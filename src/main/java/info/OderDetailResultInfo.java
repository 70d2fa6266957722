/*
 * Maps an order detail response into three nested parts: the order header, the extra delivery data
 * in order_more, and the list of goods in the order. No class here has setters, so the fields are
 * filled only by reflection and each name must match its JSON key. Callers walk
 * getResultData().getOrder() and so on, and any object missing from the response leaves that step
 * null.
 */
package info;

import java.util.List;

/** 订单详情（act=viewOrder 的整个应答），Gson 填充 */
public class OderDetailResultInfo {
    /**
     * Null when the response has no resultData, so any chain starting here needs a null check.
     */
    private ResultDataEntity resultData;

    public ResultDataEntity getResultData() {
        return resultData;
    }

    public static class ResultDataEntity {
        private OrderEntity order;
        private Order_moreEntity order_more;
        private List<GoodsInfo> order_goods;

        public OrderEntity getOrder() {
            return order;
        }

        public Order_moreEntity getOrder_more() {
            return order_more;
        }

        public List<GoodsInfo> getOrder_goods() {
            return order_goods;
        }
    }

    /**
     * Amounts such as goods_amount, order_amount and integral_pay stay strings; summing them needs
     * parsing first.
     */
    public static class OrderEntity {
        private String order_sn;
        private String payment_name;
        private String integral_pay;
        private String add_time;
        private String goods_amount;
        private String order_amount;
        private String store_name;
        private String store_logo;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getPayment_name() {
            return payment_name;
        }

        public String getIntegral_pay() {
            return integral_pay;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_logo() {
            return store_logo;
        }
    }

    /**
     * shipping_fee is text as well, so adding it to order_amount means parsing both.
     */
    public static class Order_moreEntity {
        private String consignee;
        private String phone_mob;
        private String region_name;
        private String address;
        private String shipping_fee;
        private String shipping_name;

        public String getConsignee() {
            return consignee;
        }

        public String getPhone_mob() {
            return phone_mob;
        }

        public String getRegion_name() {
            return region_name;
        }

        public String getAddress() {
            return address;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public String getShipping_name() {
            return shipping_name;
        }
    }
}
