/*
 * Holds one store list entry as six strings, each with a getter and setter, carrying the same six
 * fields as the store entry in SerchInfo.
 */
package info;

/** 店铺列表的一项，JSONOperataion.getData 填充 */
public class ShopInfo {
    /**
     * goods_count and credit_value are kept as text, so numeric display or sorting needs parsing;
     * as strings "9" sorts after "10".
     */
    private String goods_count;
    /**
     * All fields start null until their setter runs.
     */
    private String store_id;
    private String store_logo;
    private String credit_value;
    private String scope;
    private String store_name;

    public String getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public void setStore_logo(String store_logo) {
        this.store_logo = store_logo;
    }

    public String getCredit_value() {
        return credit_value;
    }

    public void setCredit_value(String credit_value) {
        this.credit_value = credit_value;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }
}
