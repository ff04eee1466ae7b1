/*
 * Shows a paged list for the category whose id and title arrive as intent extras. start loads page
 * 0, pull-to-refresh resets page to 0, and load-more increments it. Each request sends id, page
 * and size through CategoryListApi. A single response callback feeds one CategoryListAdapter and
 * stops both the refresh and load-more indicators, so page is the state shared by the listeners
 * and the callback.
 */
package com.pelnevo.college.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelnevo.college.R
import com.pelnevo.college.api.CategoryListApi
import com.pelnevo.college.model.CategoryListModel
import com.pelnevo.college.ui.adapter.CategoryListAdapter
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import kotlinx.android.synthetic.main.college_activity_category_list.*

@Route(path = "/college/CollegeCategoryListActivity")
class CategoryListActivity : BaseActivity() {

    override fun attachLayoutRes(): Int {
        return R.layout.college_activity_category_list
    }

    override fun initData() {
        id = intent.getStringExtra(RouterConstant.STRING_KEY)
        title = intent.getStringExtra(RouterConstant.STRING_KEY2)
    }

    override fun start() {
        getRemoteData()
    }

    var page = 0
    var id: String = ""
    // Activity already has a getTitle returning CharSequence, so this property's getter gets
    // another JVM name to avoid a clashing signature.
    @get:JvmName("getTitle_2")
    var title: String = ""
    // Page size sent with every request.
    var size: Int = 10

    override fun initView() {
        initToolBarText(title)
        changeMenuIcon(-1, "", null)

        smartRef.setOnRefreshListener({

            page = 0
            getRemoteData()

        })

        smartRef.setOnLoadMoreListener({
            // The raised index is what the request sends and what the callback checks to decide
            // between appending and replacing.
            page++
            getRemoteData()
        })
    }

    fun getRemoteData() {
        val api =
                CategoryListApi(
                        object :HttpOnNextListener<List<CategoryListModel>>(){
                            override fun onNext(t: List<CategoryListModel>?) {

                                // A null result leaves the list unchanged but still stops the
                                // spinners.
                                if (t == null) {
                                    smartRef.finishRefresh()
                                    smartRef.finishLoadMore()
                                } else {
                                    // First page replaces the list, later pages are appended
                                    if (recyclerView.adapter == null) {
                                        // The first response creates the adapter whatever the
                                        // page. After that, page 0 (a refresh) replaces the data,
                                        // and any higher page, such as 1 after one load-more, is
                                        // appended.
                                        recyclerView.adapter = CategoryListAdapter(t)
                                    } else {
                                        if (page == 0) {
                                            (recyclerView.adapter as CategoryListAdapter).setNewData(t)
                                        } else {
                                            (recyclerView.adapter as CategoryListAdapter).addData(t)
                                        }
                                    }

                                    // Both indicators are stopped because the callback cannot tell
                                    // whether a refresh or a load-more started it.
                                    smartRef.finishRefresh()
                                    smartRef.finishLoadMore()
                                }
                            }

                        }, this, id, page, size)

        HttpManager.getInstance().doHttpDeal(api)
    }

}
