/*
 * Holds the parameters for one payment as strings. type, order_sn, pay_amount, url and body are
 * only set, while appId, partnerid, prepayId, nonceStr, packageValue and sign each have a getter
 * as well, so a caller can read them back to build a payment request.
 */
package info;

/** 支付参数：支付宝由 GetZFBPay、微信由 getWXPayInfo 填充 */
public class PaymentInfo {
    private String type;
    private String order_sn;
    private String pay_amount;
    private String url;
    private String body;
    private String appId;
    private String partnerid;
    private String prepayId;
    private String nonceStr;
    /**
     * Named packageValue because package is a reserved word in Java and cannot be a field name.
     */
    private String packageValue;
    /**
     * sign is stored exactly as set; nothing here computes or checks it.
     */
    private String sign;

    public void setType(String type) {
        this.type = type;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }
}
