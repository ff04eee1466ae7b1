/*
 * Searches items by city, a sort value passed in the intent and a typed query, showing results ten
 * per page. Nothing is fetched on start. The first request comes from the keyboard's search
 * action, a refresh or a load-more, each sending page and content as they stand. The listener
 * creates the adapter on the first answer, then replaces its data for page 0 and appends later
 * pages.
 */
package com.pelnevo.find.ui.activity

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.utils.KeyBoardUtil
import com.pelnevo.common.utils.wangx.CityUtils
import com.pelnevo.find.R
import com.pelnevo.find.api.service.FindSearchApi
import com.pelnevo.find.model.FindModuleListModel
import com.pelnevo.find.ui.adapter.FindSearchAdapter
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.util.Objects

@Route(path = "/find/FindSearchActivity")
class FindSearchActivity : BaseActivity() {
    private var page = 0
    private var size = 10
    private var cityId: String?
    private var sort = ""
    /**
     * Stays empty until a search is submitted, so a refresh or load-more before then sends an
     * empty query.
     */
    private var content = ""
    private lateinit var searchEidt: EditText

    init {
        val city = CityUtils.getInstance().city
        cityId = city.code

    }


    override fun attachLayoutRes(): Int {
        return R.layout.find_activity_search
    }

    override fun initData() {
        sort = intent.getStringExtra("StringKey")
    }

    override fun initView() {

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

        // The edit field is looked up inside the toolbar view. onPause relies on this assignment
        // having already happened.
        searchEidt = findViewById<View>(R.id.toolbar).findViewById(R.id.searchEdit)
        KeyBoardUtil.openKeyBoard(searchEidt, this)
        searchEidt.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {

                    searchEidt.clearFocus()
                    // Trimming drops leading and trailing characters at or below a space, so
                    // control characters go along with whitespace. For example, "  Tea " becomes
                    // "tea" after lowercasing.
                    val strContent = Objects.requireNonNull(searchEidt.text).toString().trim { it <= ' ' }
                    content = strContent.toLowerCase()
                    page = 0
                    getRemoteData()
                    KeyBoardUtil.closeKeyBoard(searchEidt, this)
                    // Returning true consumes the search action. Other actions return false and
                    // keep their default handling.
                    true
                }
                else -> false
            }

        }




    }

    fun getRemoteData() {
        // The page this request asks for; its answer is placed by it, whatever `page` is by then.
        val requestPage = page
        val httpOnNextListener = object : HttpOnNextListener<List<FindModuleListModel>>() {
            override fun onNext(t: List<FindModuleListModel>?) {
                t?.let {
                    val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
                    // The first answer creates the adapter for any page. This listener never stops
                    // the refresh indicators; the pull listeners end them as soon as each request
                    // is sent.
                    if (recyclerView.adapter == null) {
                        recyclerView.adapter = FindSearchAdapter(t)
                    } else {
                        val adapter = recyclerView.adapter as FindSearchAdapter
                        if (requestPage == 0) {
                            adapter.setNewData(t)
                        } else {
                            adapter.addData(t)
                        }
                    }
                }
            }

            // Example: with pages 0 and 1 loaded, a failed load-more for page 2 sets page back to
            // 1. If a new search has set page to 0 in the meantime, it is not touched.
            override fun onError(e: Throwable?) {
                super.onError(e)
                // A failed load-more is asked for again by the next one.
                if (requestPage > 0 && page == requestPage) page--
                Toast.makeText(this@FindSearchActivity, e.toString(), Toast.LENGTH_SHORT).show()
            }
        }
        // With no city code, the list screen's default city is searched.
        val findSearchApi = FindSearchApi(httpOnNextListener, this, cityId ?: "101000", page, sort, content, size)
        HttpManager.getInstance().doHttpDeal(findSearchApi)
    }

    override fun onPause() {
        super.onPause()
        KeyBoardUtil.closeKeyBoard(searchEidt, this)
    }

    override fun start() {

    }


}
