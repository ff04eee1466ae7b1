/*
 * Checkout screen that pays for a list of cart items from an in-app currency balance. Items arrive
 * either as a parcelable list in the launching intent or through a sticky PayEvent; both paths set
 * each item to type 1 and quantity 1, add its price to the running total and show that total.
 * onResume refetches the balance, and the pay button checks it against the total before sending
 * the items as JSON to create the order. On success a CoursePaySuccessEvent is posted and the
 * screen closes; on failure the error text picks which top-up dialog to show.
 */
package com.pelnevo.college.ui.activity

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.pelnevo.college.PayEvent
import com.pelnevo.college.R
import com.pelnevo.college.api.CurrencyBalanceApi
import com.pelnevo.college.api.CurrencyOrderApi
import com.pelnevo.college.model.ShoppingCartModel
import com.pelnevo.college.ui.adapter.PayCoinAdapter
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.event.CoursePaySuccessEvent
import com.pelnevo.common.utils.CommonUtil
import com.pelnevo.common.utils.SpannabelTextUtils
import com.pelnevo.common.utils.wangx.UserUtils
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/college/CollegePayCoinActivity")
class PayCoinActivity : BaseActivity() {
    var model: ArrayList<ShoppingCartModel>? = null
    override fun attachLayoutRes(): Int {
        return R.layout.college_ac_pay_coin
    }

    /**
     * Running sum of productPrice over every delivered list. initData and onPayEvent both add to
     * it and nothing resets it, so the pay button compares this accumulated value with
     * currentBalance.
     */
    var price: Double = 0.0
    lateinit var cover: String
    // Activity already declares getTitle(), so the getter gets its own JVM name
    @get:JvmName("getTitle_2")
    lateinit var title: String

    var orderInfo = ""
    var payType = 1
    var number = 1
    var productId = ""
    var sourceType = 3

    override fun initData() {
        // Null when the intent lacks the extra; then nothing is listed and the pay button does
        // nothing until onPayEvent supplies a list.
        model = intent.getParcelableArrayListExtra(RouterConstant.PARCELABLE_KEY)
        model?.let {
            findViewById<RecyclerView>(R.id.recyclerView).adapter = PayCoinAdapter(it)
            it.forEach {
                // Type and quantity are fixed before totaling, so the total is a plain sum: prices
                // 10.0 and 20.5 give 30.5. Gson also serializes these fields in getCurrencyOrder.
                it.productType = 1
                it.productNum = 1
                price += it.productPrice
            }
            val formatString = SpannabelTextUtils.getFormatString("合计: ￥" + CommonUtil.getBigDecimalStr(price), "￥", "", "#ea4810")
            findViewById<TextView>(R.id.priceTv).text = formatString
        }
    }

    override fun initView() {
        initToolBarText("订单结算")
        recycler = findViewById<RecyclerView>(R.id.recyclerView)
        changeMenuIcon(-1, "", null)
        findViewById<TextView>(R.id.payNow).setOnClickListener {
            if (model != null) {
                // currentBalance stays 0.0 until getBalance answers, so a tap before then with a
                // non-zero total opens this dialog instead of ordering. The positive button opens
                // the charge screen and passes this screen's route.
                if (currentBalance < price) {
                    AlertDialog.Builder(this)
                        .setTitle("余额不足")
                        .setMessage("当前余额不足,请充值后再进行支付")
                        .setPositiveButton("去充值") { _: DialogInterface, _: Int ->
                            RouterUtils.transition(RouterConstant.COLLEGE_PAY_CHARGE_ACTIVITY, RouterConstant.COLLEGE_PAY_COIN_ACTIVITY)
                        }
                        .setNegativeButton("取消") { _: DialogInterface, _: Int ->

                        }
                        .create().show()
                    return@setOnClickListener
                }
                // The balance check passed, but the server can still refuse; onError handles that.
                getCurrencyOrder()
            }
        }
    }

    var recycler: RecyclerView? = null
    /**
     * Written only by getBalance's onNext.
     */
    var currentBalance = 0.0
    override fun start() {
        model?.let {
            // Depends on initView having assigned recycler first.
            recycler!!.adapter = PayCoinAdapter(model!!)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume updates the balance check after the user returns from the
        // charge screen.
        getBalance()
    }

    fun getCurrencyOrder() {
        val toJson = Gson().toJson(model)
        HttpManager.getInstance().doHttpDeal(CurrencyOrderApi(object : HttpOnNextListener<String>() {
            override fun onNext(t: String?) {
                // A null body is ignored and the screen stays open.
                if (t != null) {
                    // Only the first item's flag is checked. For a cart checkout the lessons page
                    // opens after finish, and the event is posted last; otherwise the event is
                    // posted before finish.
                    if (model!![0].isShoppingcart) {
                        finish()
                        RouterUtils.transition(RouterConstant.Account.PAGER_LESSONS)
                        EventBus.getDefault().post(CoursePaySuccessEvent())
                    } else {
                        EventBus.getDefault().post(CoursePaySuccessEvent())
                        finish()
                    }
                }
            }

            override fun onError(e: Throwable) {
                Log.e("glz", e.message)
                // The message text picks the dialog. Text containing "不到" leads to the
                // account-opening prompt, text containing "不足" leads to the top-up prompt, and any
                // other error is only logged. A null message makes the !! throw.
                if (e.message!!.contains("不到")) {
                    AlertDialog.Builder(this@PayCoinActivity)
                        .setTitle("余额不足")
                        .setMessage("未开通优币账户,请先充值开通优币账户")
                        .setPositiveButton("开通账户") { _: DialogInterface, _: Int ->
                            RouterUtils.transition(RouterConstant.COLLEGE_PAY_CHARGE_ACTIVITY, RouterConstant.COLLEGE_PAY_COIN_ACTIVITY)
                        }
                        .setNegativeButton("取消") { _: DialogInterface, _: Int ->

                        }
                        .create().show()
                } else if (e.message!!.contains("不足")) {
                    AlertDialog.Builder(this@PayCoinActivity)
                        .setTitle("余额不足")
                        .setMessage("当前余额不足,请充值后再进行支付")
                        .setPositiveButton("去充值") { _: DialogInterface, _: Int ->
                            RouterUtils.transition(RouterConstant.COLLEGE_PAY_CHARGE_ACTIVITY, RouterConstant.COLLEGE_PAY_COIN_ACTIVITY)
                        }
                        .setNegativeButton("取消") { _: DialogInterface, _: Int ->

                        }
                        .create().show()
                }
            }

        }, this@PayCoinActivity, toJson, UserUtils.getInstance().user.userId))
    }

    var isShoppingcart = false
    var flag = false

    fun getBalance() {
        HttpManager.getInstance().doHttpDeal(CurrencyBalanceApi(object : HttpOnNextListener<Double>() {
            override fun onNext(t: Double?) {
                if (t != null) {
                    // Shows the raw Double exactly as received.
                    findViewById<TextView>(R.id.balance).text = "(余额: ${t})"
                    currentBalance = t
                }
            }
        }, this@PayCoinActivity, UserUtils.getInstance().user.userId))
    }

    /**
     * Sticky, so a PayEvent posted before this subscriber is registered is still delivered.
     */
    @Subscribe(sticky = true)
    fun onPayEvent(payEvent: PayEvent) {
        val shoppingCartModelList = payEvent.shoppingCartModelList
        Log.e("glzzzzaa", shoppingCartModelList.toString())
        shoppingCartModelList?.let {
            // recycler may still be null here; the list is then only stored in model, from which
            // start() can bind it.
            if (recycler != null) {
                recycler!!.adapter = PayCoinAdapter(it)
            }
            model = it
            model!!.forEach {
                it.productType = 1
                it.productNum = 1
                // Adds to the same price as initData, so a list delivered by both paths is counted
                // twice in the total.
                price += it.productPrice
            }
            val formatString = SpannabelTextUtils.getFormatString("合计: ￥" + CommonUtil.getBigDecimalStr(price), "￥", "", "#ea4810")
            findViewById<TextView>(R.id.priceTv).text = formatString
        }

        // The event is sticky; drop it once handled so it is not delivered again
        val stickyEvent = EventBus.getDefault().getStickyEvent(PayEvent::class.java)
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }

    }
}
