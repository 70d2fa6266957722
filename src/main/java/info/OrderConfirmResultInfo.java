/*
 * Wraps OrderConfirmPageInfo; resultData is null if the response omits it.
 */
package info;

/** 确认订单（act=cartOrder 的整个应答），Gson 填充 */
public class OrderConfirmResultInfo {
    private OrderConfirmPageInfo resultData;

    public OrderConfirmPageInfo getResultData() {
        return resultData;
    }
}
