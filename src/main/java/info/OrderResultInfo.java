/*
 * Same shape as OrderPageInfo: one reflectively filled list of OrderInfo.
 */
package info;

import java.util.List;

/** 待评价列表的整个应答，Gson 填充 */
public class OrderResultInfo {
    private List<OrderInfo> resultData;

    public List<OrderInfo> getResultData() {
        return resultData;
    }
}
