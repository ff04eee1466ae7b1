/*
 * Builds the college home page. Four tiles route to other screens, and a paged list of recommended
 * classes is loaded from MainClassApi into a MainClassAdapter inside a SmartRefreshLayout. The
 * page field is shared by pull-to-refresh, load more and the header's change button, and all of
 * them call getRemoteData. Refresh and change reset page to 0, and load more raises it before the
 * request goes out. The first non-null reply builds the adapter, the decoration and the header.
 * Later replies replace the list on page 0 and append to it on any other page.
 */
package com.pelnevo.college.ui.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.pelnevo.college.R
import com.pelnevo.college.api.MainClassApi
import com.pelnevo.college.model.ClassModel
import com.pelnevo.college.ui.adapter.MainClassAdapter
import com.pelnevo.common.widget.RecyclerItemDecoration
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

/**
 * 大学首页
 */
class CollegeFragment : Fragment() {
    /**
     * Zero-based page index that is sent with each request; the reply handlers read it to decide
     * between replacing and appending.
     */
    var page: Int = 0
    var size = 10
    override fun onAttach(context: Context?) {
        super.onAttach(context)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.college_fragment_college, null)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //我是大拿
        view.findViewById<RelativeLayout>(R.id.rlOne).setOnClickListener {
            RouterUtils.transition(RouterConstant.COLLEGE_EXPERT_ACTIVITY)
        }
        //大学百科
        view.findViewById<RelativeLayout>(R.id.rlTwo).setOnClickListener {
            RouterUtils.transition(RouterConstant.COLLEGE_ENCYCLOPIDEC_ACTIVITY)
        }
        //会员特权
        view.findViewById<RelativeLayout>(R.id.rlThree).setOnClickListener {
            RouterUtils.transition(RouterConstant.COLLEGE_ACTIVITY_MEMBER)
        }
        view.findViewById<RelativeLayout>(R.id.rlFour).setOnClickListener {
            RouterUtils.transition(RouterConstant.COLLEGE_ACTIVITY_ACTIVITY)
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRef).setOnLoadMoreListener {
            // Load more asks for the next page: with page at 1, the request goes out with 2 and
            // its reply is appended.
            page++
            getRemoteData()
        }

        view!!.findViewById<SmartRefreshLayout>(R.id.smartRef).setOnRefreshListener {
            // Refresh restarts at page 0, so its reply replaces the whole list instead of being
            // added to it.
            page = 0
            getRemoteData()
        }

        // The first load runs with page 0 as soon as the view exists.
        getRemoteData()
    }

    /**
     * 获取推荐课程列表
     */
    fun getRemoteData() {
        var listener = object : HttpOnNextListener<ClassModel>() {
            override fun onError(e: Throwable?) {
                super.onError(e)
                // A failed load more leaves its page to be asked for again.
                if (page > 0) {
                    // For example, a failed request for page 3 sets page back to 2, so the next
                    // load more asks for 3 again; page 0 is never lowered.
                    page--
                }
                // Both indicators are stopped because the handler does not know whether refresh or
                // load more started the request.
                view!!.findViewById<SmartRefreshLayout>(R.id.smartRef).finishRefresh()
                view!!.findViewById<SmartRefreshLayout>(R.id.smartRef).finishLoadMore()
            }

            override fun onNext(t: ClassModel?) {
                if (t != null) {
                    var recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
                    // Only the first non-null reply creates the adapter, whatever the page, so the
                    // item decoration and the header are added just once.
                    if (recyclerView.adapter == null) {
                        recyclerView.adapter = MainClassAdapter(t.content)
                        recyclerView.addItemDecoration(RecyclerItemDecoration(activity!!, 191, 2))
                        var header = this@CollegeFragment.layoutInflater.inflate(R.layout.college_header_recycler_main, null, false)
                        header.findViewById<View>(R.id.llChange).setOnClickListener {
                            // The header's change button reloads from page 0, which replaces the
                            // list the same way a refresh does.
                            page = 0
                            getRemoteData()
                        }
                        (recyclerView.adapter as MainClassAdapter).addHeaderView(header)
                    } else {
                        var adapter = (recyclerView.adapter as MainClassAdapter)
                        // Page 0 means a refresh or a change, so its data replaces the list; any
                        // higher page adds its items to the end.
                        if (page == 0) {
                            adapter.setNewData(t.content)
                        } else {
                            adapter.addData(t.content)
                        }
                    }
                    // The indicators are stopped only here, after a non-null reply has been
                    // applied.
                    view!!.findViewById<SmartRefreshLayout>(R.id.smartRef).finishRefresh()
                    view!!.findViewById<SmartRefreshLayout>(R.id.smartRef).finishLoadMore()
                }
            }
        }
        // The page is read at the moment the request is built, so a later change to page does not
        // alter this request.
        var api = MainClassApi(listener, activity as RxAppCompatActivity, page, "0")
        HttpManager.getInstance().doHttpDeal(api)
    }
}
