/*
 * Runs a membership purchase screen. It takes a price and product details from the launching
 * intent, offers a dropdown of 1, 3, 6 or 12 monthly units, and lets the user pick one of two
 * payment channels. The Pay button sends an order request built from number, payType, productId,
 * sourceType and the current user's id. The returned sdk string is handed to the WeChat or Alipay
 * service, depending on flag. A WeChat result event shows a toast, and on success it closes the
 * screen and posts PayResultEvent.
 */
package com.pelnevo.college.ui.activity

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.common.pay.wechat.WeChatPayEvent
import com.common.pay.wechat.WeChatPayService
import com.pelnevo.college.R
import com.pelnevo.college.api.OrderInfoApi
import com.pelnevo.college.model.OrderInfoModel
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.event.PayResultEvent
import com.pelnevo.common.model.PayActivityModel
import com.pelnevo.common.pay.AliPayService
import com.pelnevo.common.utils.SpannabelTextUtils
import com.pelnevo.common.utils.wangx.UserUtils
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.pelnevo.common.widget.FilterPopupWindow

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/college/CollegePayMemberActivity")
class PayMemberActivity : BaseActivity() {

    /**
     * True means the WeChat row is selected and false means Alipay; getPayInfo reads it to choose
     * which payment service to start.
     */
    var flag: Boolean = false
    /**
     * 1 for Alipay and 2 for WeChat; it changes together with flag and is the channel code sent in
     * the order request.
     */
    var payType: Int = 1
    // Getter is renamed so it does not clash with Activity.getTitle()
    @get:JvmName("getTitle_2")
    lateinit var title: String
    lateinit var cover: String
    var price = 0.0
    /**
     * Number of monthly units ordered; the total shown is price * number, and this value also goes
     * into the order request.
     */
    var number = 1
    var productId: String = ""
    var sourceType = 3
    /**
     * Holds the sdk string from the last order response, which is passed straight to the chosen
     * payment service.
     */
    var orderInfo: String = ""
    lateinit var payActivityModel: PayActivityModel

    override fun attachLayoutRes(): Int {
        return R.layout.college_ac_pay_member
    }

    override fun initData() {
        // These values set the starting state that initView formats, for example the price shown
        // in both text views.
        payActivityModel = intent.getParcelableExtra("parcelable")
        if (null != payActivityModel){
            price = payActivityModel.price
            productId = payActivityModel.productId
            sourceType = payActivityModel.sourceType
            cover = payActivityModel.cover
            title = payActivityModel.title
            number = payActivityModel.number
        }
    }

    override fun initView() {
        val ivAlipay: ImageView = findViewById(R.id.selector_alipay)
        // Alipay starts selected, which matches the defaults flag = false and payType = 1.
        ivAlipay.isSelected = true
        initToolBarText("开通会员")
        changeMenuIcon(-1, "", null)

        val crociNameTv: TextView = findViewById(R.id.crociName)
        crociNameTv.text = SpannabelTextUtils.getFormatString(
            "月卡vip ￥" + price,
            "￥",
            "",
            "#fdbb68"
        )
        val costTv: TextView = findViewById(R.id.cost)
        costTv.text = SpannabelTextUtils.getFormatString("合计: ￥" + price, "￥", "", "#ea4810")
        val choseComboLt: RelativeLayout = findViewById(R.id.choseCombo)
        choseComboLt.setOnClickListener {
            var fileterPopupWindow: FilterPopupWindow = FilterPopupWindow(this)
            // Entries sit at positions 0 to 3 for price times 1, 3, 6 and 12; onSelected maps the
            // clicked position back to number.
            var list = arrayListOf<HashMap<String, Any>>()
            var item1 = HashMap<String, Any>()
            item1.put(
                "Text",
                SpannabelTextUtils.getFormatString("月卡:￥" + price, "￥", "", "#fdbb68")
            )
            item1.put("value", price.toString())
            list.add(item1)
            var item2 = HashMap<String, Any>()
            item2.put(
                "Text",
                SpannabelTextUtils.getFormatString("季卡:￥" + price * 3, "￥", "", "#fdbb68")
            )
            item2.put("value", (price * 3).toString())
            list.add(item2)
            var item3 = HashMap<String, Any>()
            item3.put(
                "Text",
                SpannabelTextUtils.getFormatString("半年卡:￥" + price * 6, "￥", "", "#fdbb68")
            )
            item3.put("value", (price * 6).toString())
            list.add(item3)
            var item4 = HashMap<String, Any>()
            item4.put(
                "Text",
                SpannabelTextUtils.getFormatString("年卡:￥" + price * 12, "￥", "", "#fdbb68")
            )
            item4.put("value", (price * 12).toString())
            list.add(item4)
            fileterPopupWindow.setData(list)
            fileterPopupWindow.setOnSelectedListener(object : FilterPopupWindow.OnSelectedListener {
                override fun onSelected(position: Int) {
                    var comboText: CharSequence = list.get(position)["Text"] as CharSequence
                    var crociNameTv: TextView = findViewById(R.id.crociName)
                    crociNameTv.text = comboText
                    // For example, position 1 gives 3 and position 2 gives 6. Position 3 first
                    // gives 9, and the next check overwrites it with 12. Position 0 resets to 1.
                    // With a price of 30, position 2 shows a total of 180.
                    if (position > 0) {
                        number = 3 * position
                    }
                    if (position == 3) {
                        number = 12
                    }
                    if (position == 0) {
                        number = 1
                    }
                    var costTv: TextView = findViewById(R.id.cost)
                    costTv.text =
                        SpannabelTextUtils.getFormatString(
                            "合计: ￥" + price * number,
                            "￥",
                            "",
                            "#ea4810"
                        )
                    fileterPopupWindow.dismiss()
                }
            })
            fileterPopupWindow.showAsDropDown(choseComboLt)
        }

        val aliLt: View = findViewById<View>(R.id.rl_alipay)
        aliLt.setOnClickListener {
            // Tapping the already selected Alipay row does nothing; otherwise the selection
            // images, flag and payType all switch to Alipay.
            if (!flag) {
                return@setOnClickListener
            } else {
                findViewById<ImageView>(R.id.selector_alipay).isSelected = true
                findViewById<ImageView>(R.id.selector_tenpay).isSelected = false
                flag = false
                payType = 1
            }
        }

        val tenLt: View = findViewById<View>(R.id.rl_tenpay)
        tenLt.setOnClickListener {
            // Tapping the already selected WeChat row does nothing; otherwise the selection
            // images, flag and payType all switch to WeChat.
            if (flag) {
                return@setOnClickListener
            } else {
                findViewById<ImageView>(R.id.selector_alipay).isSelected = false
                findViewById<ImageView>(R.id.selector_tenpay).isSelected = true
                flag = true
                payType = 2
            }
        }
        val payNowBtn: TextView = findViewById(R.id.payNow)
        payNowBtn.setOnClickListener {
            getPayInfo()
        }
    }

    fun getPayInfo() {
        val listener: HttpOnNextListener<OrderInfoModel> = object : HttpOnNextListener<OrderInfoModel>() {
            override fun onNext(bean: OrderInfoModel?) {
                // A null response starts no payment and gives the user no feedback.
                if (null != bean){
                    orderInfo = bean.sdk
                    if (flag) {
                        WeChatPayService(this@PayMemberActivity).start(orderInfo)
                    } else {
                        AliPayService(this@PayMemberActivity).start(orderInfo)
                    }
                }
            }
        }
        // Sends the currently chosen number and payType, so any combo or channel change made
        // before tapping Pay is included.
        var orderInfoApi:OrderInfoApi = OrderInfoApi(listener,this,number,payType,productId,sourceType, UserUtils.getInstance().user.userId)
        HttpManager.getInstance().doHttpDeal(orderInfoApi)
    }

    //微信支付通知
    @Subscribe
    fun onWXPayEvent(weChatPayEvent: WeChatPayEvent) {
        Log.d("devuser", "收到 微信支付 Event")
        // On success the screen closes and a PayResultEvent goes to the default bus for other
        // subscribers; on failure only a toast shows and the screen stays open for another try.
        if (weChatPayEvent.paySuccess) {
            Log.d("devuser", "微信支付 成功！")
            Toast.makeText(this@PayMemberActivity,"支付成功",Toast.LENGTH_SHORT).show()
            finish()
            EventBus.getDefault().post(PayResultEvent())
        } else {
            Log.d("devuser", "微信支付 失败！")
            Toast.makeText(this@PayMemberActivity,"支付失败",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Left empty; this screen does nothing here.
     */
    override fun start() {
    }
}
