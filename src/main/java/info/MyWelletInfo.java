/*
 * Groups the wallet's points records and coupons in two lists, each stored and returned by the
 * same reference and null until set.
 */
package info;

import java.util.List;

/** 我的钱包：积分和优惠券 */
public class MyWelletInfo {
    private List<IntegralInfo> integralInfos;
    private List<CouponInfo> couponInfos;

    public List<IntegralInfo> getIntegralInfos() {
        return integralInfos;
    }

    public void setIntegralInfos(List<IntegralInfo> integralInfos) {
        this.integralInfos = integralInfos;
    }

    public List<CouponInfo> getCouponInfos() {
        return couponInfos;
    }

    public void setCouponInfos(List<CouponInfo> couponInfos) {
        this.couponInfos = couponInfos;
    }
}
