/*
 * Holds cart summary values as strings; whole_select, amount and kinds can be read back, while
 * no_select and quantity are only set.
 */
package info;

/** 购物车合计：全选、件数、金额、种类数 */
public class StatusInfo {
    /**
     * whole_select is text, so a check of it must compare with equals against the expected string,
     * not with ==.
     */
    private String whole_select;
    private String no_select;
    private String quantity;
    private String amount;
    private String kinds;

    public String getWhole_select() {
        return whole_select;
    }

    public void setWhole_select(String whole_select) {
        this.whole_select = whole_select;
    }

    public void setNo_select(String no_select) {
        this.no_select = no_select;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getKinds() {
        return kinds;
    }

    public void setKinds(String kinds) {
        this.kinds = kinds;
    }
}
