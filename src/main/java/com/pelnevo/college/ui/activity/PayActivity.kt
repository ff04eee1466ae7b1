/*
 * Checkout screen: it reads a product's id, title, cover, price, count and source type from the
 * launching intent, shows them, and lets the user pick one of two payment channels. `flag` and
 * `payType` change together to track that choice, and Alipay is the default (`flag` false,
 * `payType` 1). Paying sends the choice, the product data and the current user id to the order
 * API. The returned `sdk` string then goes to the WeChat or Alipay pay service. `initData` must
 * run before `initView`, because `initView` reads the lateinit `titleStr` and `coverStr`.
 */
package com.pelnevo.college.ui.activity

import android.Manifest
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.common.pay.wechat.WeChatPayService
import com.pelnevo.college.R
import com.pelnevo.college.api.OrderInfoApi
import com.pelnevo.college.model.OrderInfoModel
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.ext.showToast
import com.pelnevo.common.model.PayActivityModel
import com.pelnevo.common.pay.AliPayService
import com.pelnevo.common.utils.wangx.UserUtils
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener

/**
 * ARouter opens this screen by this path, passing a `PayActivityModel` under
 * `RouterConstant.PARCELABLE_KEY`.
 */
@Route(path = "/college/CollegePayActivity")
class PayActivity : BaseActivity() {
    override fun attachLayoutRes(): Int {
        return R.layout.college_ac_pay
    }

    /**
     * Holds the `sdk` string from the latest order response and is overwritten on each successful
     * request.
     */
    var orderInfo: String = ""
    var productId = ""
    lateinit var coverStr: String
    /**
     * True means WeChat is selected; the server receives `payType` (1 Alipay, 2 WeChat), while
     * `flag` picks the client pay service.
     */
    var flag = false
    var payType = 1
    var sourceType = 3
    lateinit var titleStr: String
    var price = 0.0
    var number = 1

    lateinit var payActivityModel: PayActivityModel

    private val PERMISSIONS_REQUEST_CODE = 1002

    override fun initData() {
        payActivityModel = intent.getParcelableExtra(RouterConstant.PARCELABLE_KEY)
        if (payActivityModel != null) {
            productId = payActivityModel.productId
            sourceType = payActivityModel.sourceType
            coverStr = payActivityModel.cover
            titleStr = payActivityModel.title
            number = payActivityModel.number
            price = payActivityModel.price
        }
    }

    override fun initView() {
        initToolBarText("订单结算")
        changeMenuIcon(-1, "", null)
        findViewById<TextView>(R.id.productName).text = titleStr
        // The price is a Double, so 10 is shown as "￥10.0"; the total line shows the same unit
        // price, and `number` only goes to the server.
        findViewById<TextView>(R.id.productPrice).text = "￥$price"
        findViewById<TextView>(R.id.cost).text = "合计: ￥$price"
        Glide.with(this).load(coverStr).into(findViewById<ImageView>(R.id.cover))
        // Preselects Alipay to match the initial `flag` false and `payType` 1.
        findViewById<ImageView>(R.id.selector_alipay).isSelected = true

        findViewById<RelativeLayout>(R.id.rl_alipay).setOnClickListener {
            // The guard makes a tap on the channel that is already selected do nothing.
            if (flag) {
                findViewById<ImageView>(R.id.selector_alipay).isSelected = true
                findViewById<ImageView>(R.id.selector_tenpay).isSelected = false
                flag = false
                payType = 1
            }
        }
        findViewById<RelativeLayout>(R.id.rl_tenpay).setOnClickListener {
            if (!flag) {
                findViewById<ImageView>(R.id.selector_alipay).isSelected = false
                findViewById<ImageView>(R.id.selector_tenpay).isSelected = true
                flag = true
                payType = 2
            }
        }
        // Each tap sends a new order request.
        findViewById<TextView>(R.id.payNow).setOnClickListener {
            getPayInfo()
        }
    }

    /**
     * Builds a response listener, wraps it in an `OrderInfoApi` with count, channel, product,
     * source type and user id, and lets `HttpManager` run it; a null response starts no payment.
     */
    fun getPayInfo() {
        val listener: HttpOnNextListener<OrderInfoModel> = object : HttpOnNextListener<OrderInfoModel>() {
            override fun onNext(orderInfoModel: OrderInfoModel?) {
                if (null != orderInfoModel) {
                    orderInfo = orderInfoModel.sdk
                    // `flag` is read when the response arrives, so a channel switch during the
                    // request changes which service starts.
                    if (flag) {
                        WeChatPayService(this@PayActivity).start(orderInfo)
                    } else {
                        AliPayService(this@PayActivity).start(orderInfo)
                    }
                }
            }
        }
        val orderInfoApi = OrderInfoApi(
                listener, this, number, payType, productId, sourceType,
                UserUtils.getInstance().user.userId
        )
        HttpManager.getInstance().doHttpDeal(orderInfoApi)
    }

    //  先判断申请的权限是否具有该权限，如果有，返回 PERMISSION_GRANTED，如果没有，返回 PERMISSION_DENIED。
    private fun requestPermission() {
        // Both permissions are requested together whenever either one is missing.
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSIONS_REQUEST_CODE)
        }
    }

    /**
     * 请求权限后要如何处理的方法
     * @param requestCode 请求代码，对应 ActivityCompat.requestPermissions 中传入的值
     * @param grantResults 允许权限相应结果
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            PERMISSIONS_REQUEST_CODE -> {
                // Android delivers an empty result array when the request is interrupted, and that
                // case is ignored.
                if (grantResults.isEmpty()) {
                    return
                }
                // A single denial shows the toast and stops; when all are granted, nothing more is
                // done.
                for (i in grantResults) {
                    if (i == PackageManager.PERMISSION_DENIED) {
                        showToast("用户拒绝权限")
                        return
                    }
                }
                //权限允许
            }
        }
    }

    override fun start() {}
}
