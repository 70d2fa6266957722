/*
 * Plain data holder for one store, shared by the store page, the cart groups and the order
 * confirmation. Every scalar is a String, including counts, prices and flags, so nothing is parsed
 * or checked here. Most fields have a getter and a setter. A few have only one of the two, so a
 * value reaches them or leaves them only through the field itself.
 */
package info;

import java.util.List;

/** 店铺：JSONOperataion 填充店铺信息和购物车分组，确认订单里的由 Gson 填充（items、coupon） */
public class StoreInfo {
    /**
     * The store key kept as text. If a deserializer such as Gson fills this class, field names act
     * as JSON keys, so renaming any field changes which key it reads.
     */
    private String store_id;
    private String store_name;
    private String region_name;
    private String credit_value;
    private String praise_rate;
    private String store_logo;
    private String scope;
    private String goods_count;
    /**
     * Flag kept as text rather than boolean, so callers compare strings and must allow for null
     * when the key was absent.
     */
    private String is_collect;
    private String owner_name;
    private String address;
    private String tel;
    private String mob;
    private String store_banner;
    private String description;
    private String im_qq;
    private String email;
    private String store_gcates;
    /**
     * Coupons reached through setList and getList. This is separate from the coupon field below,
     * which has no setter.
     */
    private List<CouponInfo> list;
    /**
     * amount and quantity arrive as text. Parse them before doing arithmetic, and expect null when
     * no value was set.
     */
    private String amount;
    private String quantity;
    private String store_select;
    /**
     * Only a getter exists, so this stays null unless the field is written directly.
     */
    private String shippings;
    /**
     * Goods lines for this store. With no setter, this is null until a reflective deserializer
     * writes the field, so check it before iterating.
     */
    private List<GoodsInfo> items;
    /**
     * Same as items: no setter, so it is null until written reflectively. Callers must check it
     * before looping.
     */
    private List<CouponInfo> coupon;
    private String yu;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getCredit_value() {
        return credit_value;
    }

    public void setCredit_value(String credit_value) {
        this.credit_value = credit_value;
    }

    public void setPraise_rate(String praise_rate) {
        this.praise_rate = praise_rate;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public void setStore_logo(String store_logo) {
        this.store_logo = store_logo;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getStore_banner() {
        return store_banner;
    }

    public void setStore_banner(String store_banner) {
        this.store_banner = store_banner;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIm_qq(String im_qq) {
        this.im_qq = im_qq;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setStore_gcates(String store_gcates) {
        this.store_gcates = store_gcates;
    }

    public List<CouponInfo> getList() {
        return list;
    }

    public void setList(List<CouponInfo> list) {
        this.list = list;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getStore_select() {
        return store_select;
    }

    public void setStore_select(String store_select) {
        this.store_select = store_select;
    }

    public String getShippings() {
        return shippings;
    }

    public List<GoodsInfo> getItems() {
        return items;
    }

    public List<CouponInfo> getCoupon() {
        return coupon;
    }

    public String getYu() {
        return yu;
    }

    public void setYu(String yu) {
        this.yu = yu;
    }
}
