/*
 * One class serves the product detail page, cart lines and order goods, so any instance holds only
 * the fields its source set and the rest stay null. Every value is a string except the three lists
 * and isChecked, and numeric text such as price or quantity must be parsed before arithmetic.
 */
package info;

import java.util.List;

/** 商品：详情由 JSONOperataion.getGoodsDatailsData 填充，购物车行由 getCartPagerInfo 填充，订单里的商品由 Gson 填充 */
public class GoodsInfo {
    private String goods_id;
    private String store_id;
    private String goods_name;
    private String description;
    /**
     * cate_id, cate_name, brand, market_price, tags and title are stored through setters but have
     * no getters.
     */
    private String cate_id;
    private String cate_name;
    private String brand;
    private String spec_qty;
    private String spec_name_1;
    private String spec_name_2;
    private String default_spec;
    private String default_image;
    private String price;
    private String market_price;
    private String tags;
    private String title;
    private String aftersales;
    private String parameter;
    /**
     * specsInfos, imageTitleInfos and priceLists are returned by reference, so changes made
     * through a getter's list change this object.
     */
    private List<SpecsInfo> specsInfos;
    private List<ImageTitleInfo> imageTitleInfos;
    private List<PriceList> priceLists;
    /**
     * The fields from here through goods_image describe a cart or order line rather than the
     * product page.
     */
    private String rec_id;
    /**
     * is_select is text, so cart code must compare it as a string.
     */
    private String is_select;
    private String spec_id;
    private String specification;
    /**
     * subtotal has a setter only and cannot be read back from this class.
     */
    private String subtotal;
    /**
     * quantity is text: "2" and a price of "9.90" give 19.8 only after both are parsed to numbers.
     */
    private String quantity;
    private String goods_image;
    /**
     * Has a setter only and defaults to false, so a new GoodsInfo starts unchecked until
     * setIsChecked(true) is called.
     */
    private boolean isChecked;

    /**
     * Each accessor only stores or returns its field, with no copying or checking.
     */
    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSpec_qty() {
        return spec_qty;
    }

    public void setSpec_qty(String spec_qty) {
        this.spec_qty = spec_qty;
    }

    public String getSpec_name_1() {
        return spec_name_1;
    }

    public void setSpec_name_1(String spec_name_1) {
        this.spec_name_1 = spec_name_1;
    }

    public String getSpec_name_2() {
        return spec_name_2;
    }

    public void setSpec_name_2(String spec_name_2) {
        this.spec_name_2 = spec_name_2;
    }

    public String getDefault_spec() {
        return default_spec;
    }

    public void setDefault_spec(String default_spec) {
        this.default_spec = default_spec;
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

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAftersales() {
        return aftersales;
    }

    public void setAftersales(String aftersales) {
        this.aftersales = aftersales;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public List<SpecsInfo> getSpecsInfos() {
        return specsInfos;
    }

    public void setSpecsInfos(List<SpecsInfo> specsInfos) {
        this.specsInfos = specsInfos;
    }

    public List<ImageTitleInfo> getImageTitleInfos() {
        return imageTitleInfos;
    }

    public void setImageTitleInfos(List<ImageTitleInfo> imageTitleInfos) {
        this.imageTitleInfos = imageTitleInfos;
    }

    public List<PriceList> getPriceLists() {
        return priceLists;
    }

    public void setPriceLists(List<PriceList> priceLists) {
        this.priceLists = priceLists;
    }

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public String getIs_select() {
        return is_select;
    }

    public void setIs_select(String is_select) {
        this.is_select = is_select;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
