/*
 * Holds one specification of a goods item: spec_1 and spec_2 values, a colour string, price and
 * stock, all strings.
 */
package info;

/** 商品规格 */
public class SpecsInfo {
    private String spec_id;
    private String goods_id;
    private String spec_1;
    private String spec_2;
    private String color_rgb;
    private String price;
    /**
     * stock and price stay text; a caller checking whether a requested quantity fits must parse
     * stock first, for example "3" allows at most 3.
     */
    private String stock;

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    /**
     * goods_id and color_rgb are only set; they have no getters here.
     */
    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getSpec_1() {
        return spec_1;
    }

    public void setSpec_1(String spec_1) {
        this.spec_1 = spec_1;
    }

    public String getSpec_2() {
        return spec_2;
    }

    public void setSpec_2(String spec_2) {
        this.spec_2 = spec_2;
    }

    public void setColor_rgb(String color_rgb) {
        this.color_rgb = color_rgb;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }
}
