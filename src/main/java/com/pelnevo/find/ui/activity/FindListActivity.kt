/*
 * Loads a paged list of items for the city code read at construction and the key passed in the
 * intent, ten per page. Pull-to-refresh resets page to 0 and load-more advances it. Both go
 * through getRemoteData, whose listener builds the adapter, replaces its data for page 0, or
 * appends later pages. The search icon opens the search screen with the same key. id is lateinit,
 * so initData must have run before the icon or a fetch uses it.
 */
package com.pelnevo.find.ui.activity

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.utils.wangx.CityUtils
import com.pelnevo.common.utils.wangx.ToastUtils
import com.pelnevo.find.R
import com.pelnevo.find.api.FindModuleListApi
import com.pelnevo.find.model.FindModuleListModel
import com.pelnevo.find.ui.adapter.FindSearchAdapter
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout

@Route(path = "/find/FindListActivity")
class FindListActivity : BaseActivity() {
    private lateinit var id: String
    private var page = 0
    private var size = 10
    /**
     * Read once when the activity object is constructed. If it is null, getRemoteData shows a
     * toast and uses a default code from then on.
     */
    private var cityId: String?

    init {
        val city = CityUtils.getInstance().city
        cityId = city.code
    }

    override fun attachLayoutRes(): Int {
        return R.layout.find_activity_list
    }

    override fun initData() {
        id = intent.getStringExtra("StringKey")
    }

    override fun initView() {
        initToolBarText("发现详情")
        changeMenuIcon(R.drawable.common_ic_search, "", View.OnClickListener {
            RouterUtils.transition(RouterConstant.FIND_SEARCH_ACTIVITY, id)
        })
        // finishRefresh runs right after the request is sent, so the indicator stops before the
        // answer arrives.
        findViewById<SmartRefreshLayout>(R.id.smartRef).setOnRefreshListener {
            page = 0
            getRemoteData()
            findViewById<SmartRefreshLayout>(R.id.smartRef).finishRefresh()
        }

        findViewById<SmartRefreshLayout>(R.id.smartRef).setOnLoadMoreListener {
            page++
            getRemoteData()
            findViewById<SmartRefreshLayout>(R.id.smartRef).finishLoadMore()
        }

    }

    override fun start() {
        getRemoteData()
    }

    fun getRemoteData() {
        // Fall back to a default city code when the location is unknown
        if (cityId == null) {
            ToastUtils.show("获取位置失败")
            cityId = "101000"
        }
        // The page this request asks for; its answer is placed by it, whatever `page` is by then.
        val requestPage = page
        val httpOnNextListener = object : HttpOnNextListener<List<FindModuleListModel>>() {
            override fun onNext(t: List<FindModuleListModel>?) {
                t?.let {
                    val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
                    // The first answer creates the adapter whatever page it is for. Only later
                    // answers take the page-0 replace or the append branch.
                    if(recyclerView.adapter==null){
                        recyclerView.adapter=FindSearchAdapter(t)
                    }else{
                        val adapter = recyclerView.adapter as FindSearchAdapter
                        if(requestPage==0){
                            adapter.setNewData(t)
                        }else{
                            adapter.addData(t)
                        }
                        // Only the branch that already has an adapter stops the indicators here.
                        findViewById<SmartRefreshLayout>(R.id.smartRef).finishRefresh()
                        findViewById<SmartRefreshLayout>(R.id.smartRef).finishLoadMore()
                    }
                }
            }

            // Example: after pages 0 to 2 have loaded, a load-more asks for page 3. If it fails,
            // page drops back to 2, so the next load-more asks for 3 again. If a refresh has set
            // page to 0 in the meantime, page no longer equals 3 and is left alone.
            override fun onError(e: Throwable?) {
                super.onError(e)
                // A failed load-more is asked for again by the next one.
                if (requestPage > 0 && page == requestPage) page--
                Toast.makeText(this@FindListActivity, e.toString(), Toast.LENGTH_SHORT).show()
            }
        }
        // cityId cannot be null here because of the fallback above.
        val findModuleListApi = FindModuleListApi(httpOnNextListener, this, cityId!!, page, id, size)
        HttpManager.getInstance().doHttpDeal(findModuleListApi)
    }
}
