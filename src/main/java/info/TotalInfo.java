/*
 * Holds one amount string with no setter; it stays null unless the field is written directly.
 */
package info;

/** 确认订单的合计 */
public class TotalInfo {
    private String amount;

    public String getAmount() {
        return amount;
    }
}
