/*
 * Holds the confirm-order page's carts, totals, address and integral string, filled only by
 * reflection as there are no setters; an omitted key reads back null.
 */
package info;

import java.util.List;

/** 确认订单页的数据（resultData），Gson 填充 */
public class OrderConfirmPageInfo {
    private List<StoreInfo> carts;
    private TotalInfo total;
    private MySiteInfo my_address;
    private String integral;

    public List<StoreInfo> getCarts() {
        return carts;
    }

    public TotalInfo getTotal() {
        return total;
    }

    public MySiteInfo getMy_address() {
        return my_address;
    }

    public String getIntegral() {
        return integral;
    }
}
