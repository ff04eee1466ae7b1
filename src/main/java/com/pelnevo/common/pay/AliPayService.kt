package com.pelnevo.common.pay

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.alipay.sdk.app.PayTask
import com.pelnevo.common.event.PayResultEvent
import org.greenrobot.eventbus.EventBus

/**
 * Pays an order string signed by the server with Alipay, then shows the result; a paid order is
 * announced with PayResultEvent.
 */
class AliPayService(private val activity: Activity) {

    fun start(orderInfo: String) {
        Thread {
            val result = PayTask(activity).payV2(orderInfo, true)
            Handler(Looper.getMainLooper()).post {
                if (result["resultStatus"] == "9000") {
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show()
                    EventBus.getDefault().post(PayResultEvent())
                } else {
                    Toast.makeText(activity, "支付失败: " + result["memo"], Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }
}
