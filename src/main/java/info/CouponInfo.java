/*
 * Holds one coupon. All values, including amounts, counts and times, are strings, so callers must
 * parse them before comparing or adding.
 */
package info;

/** 优惠券：钱包和店铺的由 JSONOperataion 填充，确认订单里的（name）由 Gson 填充 */
public class CouponInfo {
    private String coupon_sn;
    private String coupon_id;
    private String remain_times;
    private String user_id;
    private String store_id;
    private String coupon_name;
    private String coupon_value;
    private String use_times;
    private String start_time;
    private String end_time;
    /**
     * min_amount and coupon_value are text. Compared as strings they order wrongly, for example
     * "100" sorts before "20".
     */
    private String min_amount;
    private String if_issue;
    private String store_name;
    private String store_logo;
    private String valid;
    /**
     * name has no setter, so only Gson fills it. Gson sets fields by reflection using the field
     * name as the JSON key, so renaming this field breaks that mapping.
     */
    private String name;

    /**
     * coupon_sn, remain_times, user_id, store_id, use_times, start_time, if_issue and valid have
     * setters only.
     */
    public void setCoupon_sn(String coupon_sn) {
        this.coupon_sn = coupon_sn;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setRemain_times(String remain_times) {
        this.remain_times = remain_times;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public void setCoupon_value(String coupon_value) {
        this.coupon_value = coupon_value;
    }

    public void setUse_times(String use_times) {
        this.use_times = use_times;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getMin_amount() {
        return min_amount;
    }

    public void setMin_amount(String min_amount) {
        this.min_amount = min_amount;
    }

    public void setIf_issue(String if_issue) {
        this.if_issue = if_issue;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public void setStore_logo(String store_logo) {
        this.store_logo = store_logo;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public String getName() {
        return name;
    }
}
