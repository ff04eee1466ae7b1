/*
 * Shows a pull-to-refresh, paged list of activities for a service provider picked from a spinner,
 * whose entries are loaded for the current city. start sends both the provider request and a first
 * list request; the provider reply fills the spinner, and each selection stores serviceId and
 * reloads page 0. A CityEvent, handled on the main thread, updates the toolbar label and city code
 * and loads the providers again. Each list reply creates the adapter, replaces its data on page 0
 * or appends later pages, and stops the refresh and load-more indicators.
 */
package com.pelnevo.college.ui.activity

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelnevo.college.R
import com.pelnevo.college.api.ActivityListApi
import com.pelnevo.college.api.ServiceProviderApi
import com.pelnevo.college.model.ActivityListModel
import com.pelnevo.college.model.ServiceProviderModel
import com.pelnevo.college.ui.adapter.ActivitySpinnerAdapter
import com.pelnevo.college.ui.adapter.CollegeActivityAdapter
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.event.CityEvent
import com.pelnevo.common.utils.wangx.CityUtils
import com.pelnevo.common.utils.wangx.ToastUtils
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import kotlinx.android.synthetic.main.college_activity_college_activity.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The router opens this screen by this path.
 */
@Route(path = "/college/CollegeActivityActivity")
class ActivityActivity : BaseActivity() {
    /**
     * Read at creation and again on a CityEvent; a null code falls back to a fixed default in getServiceProvider.
     */
    private var cityId:String? = CityUtils.getInstance().city.code
    /**
     * Zero-based page: refresh and a provider selection reset it to 0, load-more increments it before requesting.
     */
    private var page = 0
    /**
     * Empty until a provider is selected; every list request sends its current value.
     */
    private var serviceId = ""
    override fun attachLayoutRes(): Int {
        return R.layout.college_activity_college_activity
    }

    /**
     * Assigned in initView; as a lateinit, reading it before that throws.
     */
    lateinit var menuText: TextView
    override fun initView() {
        initToolBarText("佑贝活动")
        menuText = toolbar.findViewById<TextView>(R.id.menu)
        menuText.text = CityUtils.getInstance().city.name
        // Opens the city picker; the resulting CityEvent updates the label and reloads the providers.
        toolbar.findViewById<View>(R.id.llMenu).setOnClickListener { RouterUtils.transition(RouterConstant.Account.PAGER_CITY) }
        // Refresh restarts at page 0 so the reply replaces the list, while load-more moves to the
        // next page so the reply is appended.
        smartRef.setOnRefreshListener { page = 0;getActivityList() }
        smartRef.setOnLoadMoreListener { page++;getActivityList() }
    }

    override fun initData() {

    }

    override fun start() {
        // Both requests go out together, so the first list request is sent with serviceId still
        // empty.
        getServiceProvider()
        getActivityList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCityEvent(event: CityEvent) {
        if (event.address != null && menuText != null) {
            menuText.setText(event.address)
        }
        // The code is read again from CityUtils, not from the event; only the label text comes
        // from the event.
        cityId = CityUtils.getInstance().city.code
        getServiceProvider()
    }


    fun getServiceProvider() {
        if (cityId == null) {
            ToastUtils.show("获取位置失败")
            // The fallback is stored, so later calls reuse it until a CityEvent reads the city
            // code again.
            cityId = "101000"
        }
        val subscriberOnNextListener = object : HttpOnNextListener<List<ServiceProviderModel>>() {
            override fun onNext(t: List<ServiceProviderModel>?) {
                // Each non-empty reply installs a new adapter and a new selection listener.
                if (t != null && t.size > 0) {
                    spinner.adapter = ActivitySpinnerAdapter(this@ActivityActivity, t)
                    // Each selection stores that provider's id and reloads the list from page 0.
                    spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            serviceId = t[position].id
                            page = 0
                            getActivityList()
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {

                        }

                    }
                    spinner.setSelection(0, true)
                }else{
                    Toast.makeText(this@ActivityActivity,"所选地区无服务商",Toast.LENGTH_SHORT).show()
                    // An empty or null reply leaves one placeholder entry built with the current
                    // city code, so the spinner is not left empty.
                    var array = ArrayList<ServiceProviderModel>()
                    array.add(ServiceProviderModel("",cityId!!,"所选地区无服务商",""))
                    spinner.adapter = ActivitySpinnerAdapter(this@ActivityActivity,array)
                    spinner.setSelection(0, true)
                }

            }
        }
        // cityId cannot be null here because of the fallback above.
        val sendInfo = ServiceProviderApi(subscriberOnNextListener, this, cityId!!)

        //网络请求
        HttpManager.getInstance().doHttpDeal(sendInfo)
    }


    fun getActivityList() {
        if(serviceId == null) {
            Toast.makeText(this@ActivityActivity,"无数据",Toast.LENGTH_SHORT).show()
            smartRef.finishLoadMore()
            smartRef.finishRefresh()
            return
        }
        // Snapshot of the provider this request is for: if it was sent for provider A and B is
        // selected before it returns, the check below drops A's reply.
        val requestedId = serviceId
        val subscriberOnNextListener =
            object : HttpOnNextListener<ActivityListModel>() {
                override fun onNext(t: ActivityListModel?) {
                    // A reply for a provider that is no longer selected is dropped.
                    if (t != null && requestedId == serviceId) {
                        // The first reply accepted creates the adapter, whatever the page.
                        if (recyclerView.adapter == null) {
                            recyclerView.adapter = (CollegeActivityAdapter(t.content))
                        } else {
                            // page is read when the reply arrives, not when it was sent, so a
                            // refresh started meanwhile makes a load-more reply replace the list.
                            if (page == 0) {
                                var adapter: CollegeActivityAdapter = recyclerView.adapter as CollegeActivityAdapter
                                adapter.setNewData(t.content)
                            } else {
                                // Later pages append only non-null content, whereas page 0 hands
                                // its content to setNewData as is.
                                if(t.content != null) {
                                    var adapter: CollegeActivityAdapter = recyclerView.adapter as CollegeActivityAdapter
                                    adapter.addData(t.content)
                                }
                            }
                        }
                    }
                    // The indicators stop on every reply, including dropped and null ones.
                    smartRef.finishLoadMore()
                    smartRef.finishRefresh()
                }

                // A failed request only stops the indicators; the list and page keep their values.
                override fun onError(e: Throwable?) {
                    smartRef.finishLoadMore()
                    smartRef.finishRefresh()
                }
            }

        // Sends the current serviceId and zero-based page.
        val sendInfo = ActivityListApi(
            subscriberOnNextListener, this, serviceId,page
        )
        //网络请求
        HttpManager.getInstance().doHttpDeal(sendInfo)
    }

}
