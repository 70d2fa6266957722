/*
 * Stand-in, and a billing stand-in: Alipay's PayTask, whose SDK no package registry serves. Only the
 * members that PayWayActivity calls. It takes no money and opens nothing: pay(...) answers unpaid, as
 * Alipay answers a payment the user cancelled (resultStatus 6001). Only a test's own call may set
 * another answer, through the static hook `answer`.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** 支付宝取消支付时的回答；只有测试自己可以改它 */
    public static String answer = "resultStatus={6001};memo={操作已经取消。};result={}";

    public PayTask(Activity activity) {
    }

    /** 和支付宝一样要在子线程里调用，返回支付结果 */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // Ignores orderInfo and shows nothing, unlike Alipay; returns the static answer.
        return answer;
    }
}
