/*
 * Holds Alipay payment data. The sign can be read back, but type is stored without a getter.
 */
package info;

/** 支付宝支付信息（服务端签好的订单串），JSONOperataion.GetZFBPayGai 填充 */
public class AlipayGaiInfo {
    private String type;
    private String sign;

    public void setType(String type) {
        this.type = type;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }
}
