/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk): the Alipay pay service is not present here, so every
 * payment answers unpaid (resultStatus 6001 with the reason in memo; 9000 would mean paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Runs the payment for the signed order string; blocks, so call it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", orderInfo == null || orderInfo.isEmpty() ? "订单信息为空" : "支付宝未安装,未支付");
        result.put("result", "");
        return result;
    }
}
