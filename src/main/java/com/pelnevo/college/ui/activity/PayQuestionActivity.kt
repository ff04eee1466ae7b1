/*
 * Shows a payment screen for a question form passed in through the intent, loads the user's wallet
 * balance and submits the question once that balance covers the price. initData copies the price
 * and labels from the model, start requests the balance asynchronously into currentBalance, and
 * the pay button compares the two to either offer a recharge dialog or call realSubmit. Until the
 * balance request returns, currentBalance stays 0.0, so any positive price opens the dialog.
 */
package com.pelnevo.college.ui.activity

import android.support.v7.app.AlertDialog

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelnevo.college.R
import com.pelnevo.college.api.CurrencyBalanceApi
import com.pelnevo.common.api.AskCommitFormApi
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.bean.QuetionFormModel
import com.pelnevo.common.utils.SpannabelTextUtils
import com.pelnevo.common.utils.wangx.ToastUtils
import com.pelnevo.common.utils.wangx.UserUtils
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import kotlinx.android.synthetic.main.college_ac_pay_question.*

@Route(path = "/college/CollegePayQuestionActivity")
class PayQuestionActivity : BaseActivity() {
    // Set in initData and read by the pay button and realSubmit for the price and submitted
    // fields.
    lateinit var model:QuetionFormModel
    override fun attachLayoutRes(): Int {
        return R.layout.college_ac_pay_question
    }

    override fun initData() {

        // The caller must pass a QuetionFormModel under "ParcelableKey". If the extra is missing,
        // assigning it to the non-null model throws.
        model = intent.getParcelableExtra(RouterConstant.PARCELABLE_KEY)
        if (model != null) {
            price = model.price
            productPrice.text = "￥"+price.toString()
            productName.text = model.TypeName+" -- "+model.problemDescription
            priceTv.text = SpannabelTextUtils.getFormatString("合计: ￥" + model.price, "￥", "", "#ea4810")
        }

    }

    override fun initView() {
        initToolBarText("支付")
        changeMenuIcon(-1, "", null)

        payNow.setOnClickListener {
            if (model != null) {
                // The check is strictly less-than: with price 30.0, a balance of 25.5 opens the
                // dialog, while a balance of exactly 30.0 submits.
                if (currentBalance < price) {
                    AlertDialog.Builder(this)
                        .setTitle("余额不足")
                        .setMessage("当前余额不足,请充值后再进行支付")
                        .setPositiveButton(
                            "去充值"
                        ) { _, _ -> RouterUtils.transition(RouterConstant.COLLEGE_PAY_CHARGE_ACTIVITY, RouterConstant.COLLEGE_PAY_COIN_ACTIVITY) }
                        .setNegativeButton(
                            "取消"
                        ) { _, _ -> }.create() .show()


                } else {
                    realSubmit()
                }
            }


        }
    }


    override fun start() {
        getBalance()
    }

    private fun realSubmit() {
        val listener = object : HttpOnNextListener<String>() {
            override fun onNext(str: String) {
                ToastUtils.show("提交成功,请等待专家回复")
                // Reports result code 7652 to the launching activity before closing, only after
                // the server accepts the submission.
                setResult(7652)
                finish()
            }

        }
        // Sends the model's description, type, uploads and phone together with the logged-in
        // user's id; the literal 2 is passed through unchanged.
        var api = AskCommitFormApi(
            listener,
            this,
            2,
            model.problemDescription,
            model.questionType,
            model.uploadData,
            model.uploadVideo,
            UserUtils.getInstance().user.userId,
            model.userPhone
        )
        api.isShowProgress = true
        api.isCancel = false

        HttpManager.getInstance().doHttpDeal(api)
    }


    // Changed only by getBalance's callback, so it reflects the last successful balance response.
    var currentBalance = 0.00
    var price = 0.00;
    var productId: String = ""

    /**
     * 获取当前用户钱包余额
     */
    fun getBalance() {


        var listener = object : HttpOnNextListener<Double>() {
            override fun onNext(t: Double?) {
                // A null response leaves both the label and currentBalance unchanged, keeping the
                // previous or initial zero balance.
                if (t != null) {
                    balance.text = "(余额: ${t})"
                    currentBalance = t
                }
            }
        }
        var api = CurrencyBalanceApi(listener, this, UserUtils.getInstance().user.userId)
        HttpManager.getInstance().doHttpDeal(api)
    }
}
