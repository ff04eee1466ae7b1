/*
 * Shows one membership level and lets the user pay for it. initData reads the level id from the
 * intent, and start fetches that level's details. The response fills price, title and cover and
 * loads the level explanation into the web view. The button sends those fields to the payment
 * screen inside a PayActivityModel, so before the response arrives it sends a price of 0.0 and
 * empty strings.
 */
package com.pelnevo.college.ui.activity

import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelnevo.college.R
import com.pelnevo.college.api.MemberLevelDetailApi
import com.pelnevo.college.model.MemberLevelModel
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.model.PayActivityModel
import com.pelnevo.common.utils.CommonUtil
import com.pelnevo.common.widget.wangx.MyWebView
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener

@Route(path = "/college/CollegeMemberDetailsActivity")
class MemberDetailsActivity : BaseActivity() {

    override fun attachLayoutRes() = R.layout.college_activity_member_details
    var price: Double = 0.0
    var id = ""
    // Getter renamed so it does not clash with Activity.getTitle()
    @get:JvmName("getTitle_2")
    var title = ""
    var cover = ""
    override fun initData() {
        // A missing extra fails here, because id is a non-null String.
        id = intent.getStringExtra(RouterConstant.STRING_KEY)
    }

    override fun initView() {
        initToolBarText("佑贝会员")
        this.changeMenuIcon(-1, "", null)
        findViewById<TextView>(R.id.button).setOnClickListener {
            // The fields are read at click time, so the payment screen gets the latest response's
            // values.
            ARouter.getInstance().build(RouterConstant.COLLEGE_PAY_MEMBER_ACTIVITY)
                .withParcelable(
                    "parcelable",
                    PayActivityModel(1, price, title, cover, id, 5)
                ).navigation()
        }
    }

    override fun start() {
        getRemoteData()
    }


    fun getRemoteData() {
        val memberLevelDetailApi = MemberLevelDetailApi(object : HttpOnNextListener<MemberLevelModel>() {
            override fun onNext(t: MemberLevelModel?) {
                t?.run {
                    this@MemberDetailsActivity.price =this.levelPrice
                    this@MemberDetailsActivity.title = this.levelName
                    this@MemberDetailsActivity.cover = this.vipCover
                    CommonUtil.webViewLoadData(findViewById<MyWebView>(R.id.webView), this.levelExplain)
                }
            }
        }, this,id)
        HttpManager.getInstance().doHttpDeal(memberLevelDetailApi)
    }
}
