/*
 * Lists membership levels. start requests MemberLevelApi for the current page, and a non-null
 * response sets a new MemberListAdapter on the list. The bottom button routes to the bind-card
 * screen.
 */
package com.pelnevo.college.ui.activity

import android.support.v7.widget.RecyclerView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelnevo.college.R
import com.pelnevo.college.api.MemberLevelApi
import com.pelnevo.college.model.MemberLevelModel
import com.pelnevo.college.ui.adapter.MemberListAdapter
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener

@Route(path = "/college/CollegeMemberActivity")
class MemberListActivity : BaseActivity() {

    override fun attachLayoutRes() = R.layout.college_activity_member_list

    override fun initData() {

    }

    override fun initView() {
        initToolBarText("佑贝会员")
        this.changeMenuIcon(-1, "",null)
        findViewById<TextView>(R.id.bottomButton).setOnClickListener {
            RouterUtils.transition(RouterConstant.COLLEGE_ACTIVITY_BINDCARD)
        }
    }

    override fun start() {
        getRemoteData()
    }

    /**
     * Nothing in this class changes page, so every request here asks for page 0.
     */
    var page = 0
    fun getRemoteData() {
        val memberLevelApi = MemberLevelApi(object : HttpOnNextListener<List<MemberLevelModel>>() {
            override fun onNext(t: List<MemberLevelModel>?) {
                if (t!=null) {
                    // Each response replaces the adapter, and a null response leaves the list as
                    // it was.
                    findViewById<RecyclerView>(R.id.recyclerView).adapter = MemberListAdapter(t)
                }
            }
        }, this,page)
        HttpManager.getInstance().doHttpDeal(memberLevelApi)
    }
}
