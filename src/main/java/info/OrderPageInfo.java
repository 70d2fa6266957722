/*
 * Wraps a list of OrderInfo; resultData is null if the response omits it.
 */
package info;

import java.util.List;

/** 订单列表（act=getOrder 的整个应答），Gson 填充 */
public class OrderPageInfo {
    private List<OrderInfo> resultData;

    public List<OrderInfo> getResultData() {
        return resultData;
    }
}
