/*
 * Holds a payment method's name and code, read-only here and filled by reflection.
 */
package info;

/** 支付方式，payment_code 如 "alipay"/"cod" */
public class PayInfo {
    private String payment_name;
    private String payment_code;

    public String getPayment_name() {
        return payment_name;
    }

    public String getPayment_code() {
        return payment_code;
    }
}
