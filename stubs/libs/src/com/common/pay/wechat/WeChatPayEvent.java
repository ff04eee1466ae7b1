/*
 * Stand-in for the WeChat pay module's result event (com.common.pay.wechat): posted on EventBus when a
 * WeChat payment ends.
 */
package com.common.pay.wechat;

public class WeChatPayEvent {
    private final boolean paySuccess;

    public WeChatPayEvent(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }

    public boolean getPaySuccess() {
        return paySuccess;
    }
}
