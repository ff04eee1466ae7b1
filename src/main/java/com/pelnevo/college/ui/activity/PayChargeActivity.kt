/*
 * A recharge screen for 佑贝币: it loads the user's balance and a list of price packages, lets the
 * user pick a package and either Alipay or WeChat Pay, then asks the server for an order and
 * passes the returned string to the matching payment service. getPriceLadder fills productId and
 * price, and the pay buttons set flag and payType; getPayInfo later reads all of them. The WeChat
 * result comes back as a WeChatPayEvent to the @Subscribe handler, which posts PayResultEvent on
 * success.
 */
package com.pelnevo.college.ui.activity

import android.util.Log
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.pay.wechat.WeChatPayEvent
import com.common.pay.wechat.WeChatPayService
import com.pelnevo.college.R
import com.pelnevo.college.api.CurrencyBalanceApi
import com.pelnevo.college.api.OrderInfoApi
import com.pelnevo.college.api.PriceLadderApi
import com.pelnevo.college.model.OrderInfoModel
import com.pelnevo.college.model.PriceLadderModel
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.event.PayResultEvent
import com.pelnevo.common.model.PayActivityModel
import com.pelnevo.common.pay.AliPayService
import com.pelnevo.common.utils.SpannabelTextUtils
import com.pelnevo.common.utils.wangx.UserUtils
import com.pelnevo.common.widget.FilterPopupWindow
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import kotlinx.android.synthetic.main.college_ac_pay_charge.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/college/CollegePayChargeActivity")
class PayChargeActivity : BaseActivity() {


    /**
     * True means WeChat Pay is selected. The pay row listeners keep it in step with payType, and
     * getPayInfo reads it to pick the payment service.
     */
    var flag = false
    var from = ""

    var orderInfo = ""

    var price: Double = 0.0
    lateinit var payActivityModel: PayActivityModel
    @get:JvmName("getTitle_2")
    lateinit var title: String
    lateinit var cover: String

    /**
     * 1 is Alipay and 2 is WeChat Pay, and it is sent with the order request. It starts at 1 to
     * match selector_alipay being selected in initView.
     */
    var payType = 1
    var productId = ""
    /**
     * A fixed value passed as-is to OrderInfoApi.
     */
    var sourceType = 6

    override fun initData() {
        from = intent.getStringExtra(RouterConstant.STRING_KEY)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.college_ac_pay_charge
    }

    override fun initView() {
        selector_alipay.isSelected = true
        initToolBarText("佑贝币充值")
        changeMenuIcon(-1, "", null)
        // price is still 0.0 at this point, so the label reads "月卡vip ￥0.0" until getPriceLadder
        // replaces it.
        crociName.text = SpannabelTextUtils.getFormatString("月卡vip ￥$price", "￥", "", "#fdbb68")
        rl_alipay.setOnClickListener {
            // Tapping the row that is already selected does nothing, because the guard only acts
            // when switching from WeChat back to Alipay.
            if (flag) {
                selector_alipay.isSelected = true
                selector_tenpay.isSelected = false
                flag = false
                payType = 1
            }
        }
        rl_tenpay.setOnClickListener {
            if (flag == false) {
                selector_alipay.isSelected = false
                selector_tenpay.isSelected = true
                flag = true
                payType = 2
            }
        }
        payNow.setOnClickListener {
            getPayInfo()
        }

    }

    override fun start() {
        // The two requests are sent independently, and neither one depends on the other's result.
        getBalance()
        getPriceLadder()
    }

    fun getPriceLadder() {
        val priceLadderApi = PriceLadderApi(object : HttpOnNextListener<List<PriceLadderModel>>() {
            public override fun onNext(response: List<PriceLadderModel>?) {
                response?.run {
                    // The first package becomes the default. For example, currencyAmount 100 and
                    // releaseAmount 10.0 give the text "100佑贝币 ￥10.0".
                    crociName.text = SpannabelTextUtils.getFormatString("" + this[0].currencyAmount + "佑贝币" + " ￥" + this[0].releaseAmount, "￥", "", "#fdbb68")
                    productId = this[0].id
                    price = this[0].releaseAmount
                    // The package picker is wired only after the ladder arrives. Each tap builds a
                    // fresh popup and a fresh list of items.
                    choseCombo.setOnClickListener {
                        val filterPopupWindow = FilterPopupWindow(this@PayChargeActivity)
                        val data = ArrayList<HashMap<String, Any>>()
                        this@run.forEach {
                            val map = HashMap<String, Any>()
                            map["Text"] = SpannabelTextUtils.getFormatString("" + it.currencyAmount + "佑贝币" + " ￥" + it.releaseAmount, "￥", "", "#fdbb68")
                            // The items are built in the same order as response, so a popup
                            // position can index both data and response.
                            map["value"] = it.releaseAmount.toString()
                            data.add(map)
                        }
                        filterPopupWindow.setData(data)
                        filterPopupWindow.setOnSelectedListener(object : FilterPopupWindow.OnSelectedListener {
                            override fun onSelected(position: Int) {
                                crociName.text = data[position].getValue("Text") as CharSequence
                                // This switches the order's product. Later pay taps send this id.
                                productId = response[position].id
                                price = response[position].releaseAmount
                                filterPopupWindow.dismiss()
                            }
                        })
                        filterPopupWindow.showAsDropDown(choseCombo)
                    }


                }

            }
        }, this)
        HttpManager.getInstance().doHttpDeal(priceLadderApi)
    }


    fun getPayInfo() {
        // The order is identified by productId and payType; price is only shown and never sent.
        // Before the ladder loads, productId is empty and nothing is ordered.
        val orderInfoApi = productId.takeIf { it.isNotEmpty() }?.let { OrderInfoApi(
                object : HttpOnNextListener<OrderInfoModel>() {
                    public override fun onNext(response: OrderInfoModel?) {
                        response?.run {
                            // The sdk string goes unchanged to whichever payment service flag
                            // selects.
                            orderInfo = this.sdk
                            // flag being true matches payType 2, which was already sent in the
                            // request.
                            if (flag == true) {
                                //微信支付
                                WeChatPayService(this@PayChargeActivity).start(orderInfo)
                            } else {
                                AliPayService(this@PayChargeActivity).start(orderInfo)
                            }
                        }

                    }
                }, this, 1, payType, it, sourceType, UserUtils.getInstance().user.userId) }
        // A null api here means no product is chosen yet, so the method returns without sending
        // anything.
        HttpManager.getInstance().doHttpDeal(orderInfoApi ?: return)
    }



    fun getBalance() {
        val currencyBalanceApi = CurrencyBalanceApi(object : HttpOnNextListener<Double>() {
            public override fun onNext(response: Double?) {
                // A null response leaves the balance label unchanged.
                response?.run {
                    balance.text = this.toString() + " 佑贝币"



                }
            }
        }, this, UserUtils.getInstance().getUser().getUserId())

        HttpManager.getInstance().doHttpDeal(currencyBalanceApi)
    }

    @Subscribe
    fun onWXPayEvent(weChatPayEvent: WeChatPayEvent) {
        Log.d("wangx", "收到 微信支付 Event")
        // On success, the screen shows a toast, closes and broadcasts PayResultEvent. On failure
        // it only shows a toast and stays open, so the user can try again.
        if (weChatPayEvent.paySuccess) {
            Log.d("wangx", "微信支付 成功！")
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show()
            finish()
            EventBus.getDefault().post(PayResultEvent())

        } else {
            Log.d("wangx", "微信支付 失败！")
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show()
        }
    }

}
