/*
 * Holds one collected store as seven strings filled by setters. Every field except user_name has a
 * getter, so callers can read back the store's name, scope, logo, credit value, time and id.
 */
package info;

/** 收藏的店铺，JSONOperataion.getMyCollectGoods 填充 */
public class MyCollectGoodsInfo {
    private String store_name;
    private String scope;
    private String store_logo;
    /**
     * credit_value and add_time are raw strings; a caller doing arithmetic or date handling must
     * parse them and cope with null when they were never set.
     */
    private String credit_value;
    private String user_name;
    private String add_time;
    private String store_id;

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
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

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }
}
