/*
 * Stand-in for the WeChat pay module (com.common.pay.wechat): the WeChat app, which would take the
 * order and pay it, is not present here, so every payment ends unpaid and that result is posted as
 * a WeChatPayEvent, as WeChat's result screen would.
 */
package com.common.pay.wechat;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

public class WeChatPayService {
    private final Activity activity;

    public WeChatPayService(Activity activity) {
        this.activity = activity;
    }

    /** Hands the server's order string to WeChat; the result arrives later as a WeChatPayEvent. */
    public void start(String orderInfo) {
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new WeChatPayEvent(false)));
    }
}
