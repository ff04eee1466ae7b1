/*
 * Shows growth charts for the current baby in three tabs: height, weight and head. start requests
 * the body list for childId through GetBodyListApi and HttpManager. A non-null reply is stored in
 * listData and used to build the ViewPager and TabLayout. A RefrushChartEvent runs the same
 * request again. The record button passes the current page index to the history screen.
 */
package com.pelnevo.operation.ui.activity

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.base.PagerAdapter
import com.pelnevo.common.event.RefrushChartEvent
import com.pelnevo.common.utils.wangx.BabyUtils
import com.pelnevo.operation.R
import com.pelnevo.operation.api.GetBodyListApi
import com.pelnevo.operation.model.BodyListModel
import com.pelnevo.operation.ui.fragment.ChartFragment
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import org.greenrobot.eventbus.Subscribe

@Route(path = "/operation/OperationChartActivity")
class ChartActivity : BaseActivity() {

    /**
     * childId is read once, when the activity is constructed. If the selected baby changes later,
     * this field is not updated.
     */
    var childId = BabyUtils.getInstance().baby.id
    var listData: List<BodyListModel>? = null

    override fun attachLayoutRes(): Int {
        return R.layout.operation_ac_chart
    }

    override fun initData() {
    }

    override fun initView() {
        findViewById<ImageView>(R.id.imgSave).setOnClickListener {
            RouterUtils.transition(RouterConstant.OPERATION_ADDRECORD)
        }
        findViewById<ImageView>(R.id.imgRecord).setOnClickListener {
            // The page index is 0, 1 or 2 and equals TYPE_HEIGHT, TYPE_WEIGHT or TYPE_HEAD,
            // because bindVpToTab adds the fragments in that order.
            RouterUtils.transition(RouterConstant.OPERATION_HISTORY_RECORD, findViewById<ViewPager>(R.id.viewPager).currentItem)
        }
    }

    override fun start() {
        getBody()
    }

    private fun bindVpToTab() {
        // The fragment order has to match both the titles array and the TYPE constants. Otherwise
        // tabs, charts and history indexes no longer line up.
        var listFragment = arrayListOf<Fragment>(ChartFragment.newInstance(TYPE_HEIGHT), ChartFragment.newInstance(TYPE_WEIGHT), ChartFragment.newInstance(TYPE_HEAD))
        var vp: ViewPager = findViewById(R.id.viewPager)
        val pagerAdapter = PagerAdapter(supportFragmentManager)
        pagerAdapter.setList(listFragment)
        pagerAdapter.setTitles(arrayOf("身高", "体重", "头围"))
        vp.adapter = pagerAdapter
        val mTablayout: TabLayout = findViewById(R.id.tabLayout)
        // setupWithViewPager makes one tab per page and takes each title from the adapter.
        mTablayout.setupWithViewPager(vp)
    }

    /**
     * 获取统计
     */
    fun getBody() {
        val listener = object : HttpOnNextListener<List<BodyListModel>>() {
            override fun onNext(t: List<BodyListModel>?) {
                // A null reply leaves listData and the pager as they were. A non-null reply
                // rebuilds the pager each time.
                if (t != null) {
                    listData = t
                    bindVpToTab()
                }

            }
        }
        val getBodyListApi = GetBodyListApi(listener, this, childId)
        HttpManager.getInstance().doHttpDeal(getBodyListApi)
    }

    /**
     * Each RefrushChartEvent posted on EventBus reloads the list and then rebuilds the tabs.
     */
    @Subscribe
    fun onRefrushEvent(refrush: RefrushChartEvent) {
        getBody()
    }

    companion object {
        const val TYPE_HEIGHT = 0
        const val TYPE_WEIGHT = 1
        const val TYPE_HEAD = 2
    }
}
