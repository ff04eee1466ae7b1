/*
 * Runs a paged category search and shows the results in a recycler list. When the search key is
 * pressed, the trimmed, lower-cased query from the toolbar field is stored in content and sent
 * with page and size through CategorySearchApi. Pull-to-refresh resets page to 0 and load-more
 * advances it, and each sets a flag. onNext reads these flags to choose between replacing the
 * list, appending to it or building a new adapter. The listeners and the callbacks share page,
 * content and both flags, and both callbacks clear the flags after each response.
 */
package com.pelnevo.college.ui.activity

import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelnevo.college.R
import com.pelnevo.college.api.CategorySearchApi
import com.pelnevo.college.model.CategoryListModel
import com.pelnevo.college.ui.adapter.CategoryListAdapter
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.utils.KeyBoardUtil
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.util.Objects

/**
 * 百科搜索
 */
@Route(path = "/college/CollegeEncyclopedicSearchActivity")
class EncyclopedicSearchActivity : BaseActivity() {

    override fun attachLayoutRes() = R.layout.college_activity_encyclopedic_search

    override fun initData() {
    }

    override fun initView() {

        findViewById<SmartRefreshLayout>(R.id.smartRef).setOnRefreshListener {
            // Refresh asks again for the first page of the current query, keeping the existing
            // adapter.
            page = 0
            isRefrush = true
            getRemoteData()
            // The spinner is stopped as soon as the request is sent, and onNext stops it again
            // when the data comes back.
            findViewById<SmartRefreshLayout>(R.id.smartRef).finishRefresh()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRef).setOnLoadMoreListener {
            // The page is advanced before the request, and onError steps it back on failure, e.g.
            // 2 becomes 3 and returns to 2.
            page++
            isLoadMore = true
            getRemoteData()
            findViewById<SmartRefreshLayout>(R.id.smartRef).finishLoadMore()
        }
        val searchEdit = findViewById<View>(R.id.toolbar).findViewById<EditText>(R.id.searchEdit)
        // The keyboard opens with the screen so the user can type straight away.
        KeyBoardUtil.openKeyBoard(
            searchEdit,
            this@EncyclopedicSearchActivity
        )
        searchEdit.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is handled; returning false for any other action leaves
                // it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchEdit.clearFocus()
                    // Characters at or below a space are cut from both ends before lower-casing,
                    // so "  Baby " becomes "baby".
                    content = Objects.requireNonNull(searchEdit.text).toString().trim { it <= ' ' }.toLowerCase()
                    // A new search restarts at page 0 and sets no flag, so onNext builds a fresh
                    // adapter instead of appending.
                    page = 0
                    getRemoteData()
                    KeyBoardUtil.closeKeyBoard(
                        searchEdit,
                        this@EncyclopedicSearchActivity
                    )
                    return true
                }
                return false
            }
        })
    }

    override fun start() {}

    /**
     * The page index is zero-based, and size is the number of items asked for per request.
     */
    var page = 0
    var size = 10
    var content = ""

    var isLoadMore = false
    var isRefrush = false
    /**
     * 获取网络数据
     */
    fun getRemoteData() {
        // page, size and content are read once, here, so a request always carries the values
        // current when it was built.
        val categorySearchApi = CategorySearchApi(object :
            HttpOnNextListener<List<CategoryListModel>>() {

            override fun onNext(t: List<CategoryListModel>?) {
                if (t != null) {
                    // isLoadMore is checked before isRefrush, so the page is appended when both
                    // are set. With neither set, a new adapter is built. The other two branches
                    // use the existing adapter and do nothing before the first search.
                    if (isLoadMore) {
                        (findViewById<RecyclerView>(R.id.recyclerView).adapter as? CategoryListAdapter)?.addData(t)
                        findViewById<SmartRefreshLayout>(R.id.smartRef).finishLoadMore()
                    } else if (isRefrush) {
                        (findViewById<RecyclerView>(R.id.recyclerView).adapter as? CategoryListAdapter)?.setNewData(t)
                        findViewById<SmartRefreshLayout>(R.id.smartRef).finishRefresh()
                    } else {
                        // The first results of a search, or any response with no flag set, replace
                        // the list with a new adapter.
                        findViewById<RecyclerView>(R.id.recyclerView).adapter = CategoryListAdapter(t)
                    }
                }
                isLoadMore = false
                isRefrush = false
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                // A failed load more leaves its page to be asked for again, and neither flag
                // may carry over to the next search.
                if (isLoadMore) {
                    page--
                }
                isLoadMore = false
                isRefrush = false
            }
        }, this, page, size,content)

        HttpManager.getInstance().doHttpDeal(categorySearchApi)
    }
}
