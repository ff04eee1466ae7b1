/*
 * Shows one category of search results in a RecyclerView. newInstance stores the category string
 * as "type" in the arguments, onAttach copies it into `type`, and onViewCreated starts
 * getSearchList. That method reads the keyword from the hosting OperationSearchActivity, builds a
 * GetSearchListApi request with `page` and `size`, and hands it to HttpManager. The answer comes
 * back in onNext, which picks an adapter by comparing `type` with the GetSearchListApi constants;
 * a null answer shows an error toast instead.
 */
package com.pelnevo.operation.ui.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.pelnevo.operation.R
import com.pelnevo.operation.api.GetSearchListApi
import com.pelnevo.operation.model.SearchListModel
import com.pelnevo.operation.ui.activity.OperationSearchActivity
import com.pelnevo.operation.ui.adapter.SearchActivityAdapter
import com.pelnevo.operation.ui.adapter.SearchCourseAdapter
import com.pelnevo.operation.ui.adapter.SearchEncyAdapter
import com.pelnevo.operation.ui.adapter.SearchServiceAdapter
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

/**
 * 搜索页
 */
class SearchFragment : Fragment() {

    companion object {
        fun newInstance(type: String, key: String) : SearchFragment {
            val fragment = SearchFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Every request sends page 0 with size 1000, and nothing here changes them, so a single
     * request fetches all the results at once.
     */
    var page = 0
    var type: String? = ""
    var size = 1000
    var content: String? = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when no arguments were supplied, and in that case `type!!` in getSearchList throws.
        type =  arguments?.getString("type")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.operation_fg_search, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        /**
         * 请求数据
         */
        getSearchList()
    }

    fun getSearchList() {
        // The keyword is read fresh from the activity on each call, so calling this again searches
        // whatever text the activity holds now.
        content = (activity as OperationSearchActivity).content
        // A null or empty keyword shows a prompt and sends no request.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(activity, "请输入要搜索的关键字", Toast.LENGTH_SHORT).show()
        }else {
            if (TextUtils.isEmpty(content)) {
                return
            }
            val api = GetSearchListApi(object : HttpOnNextListener<SearchListModel>() {
                override fun onNext(t: SearchListModel?) {
                    // A page swiped away before its answer came has no view; it asks again when
                    // its view comes back.
                    if (view == null) return
                    if(t != null) {
                        // A `type` that matches none of the four constants sets no adapter, and
                        // the list stays as it was.
                        if(type == GetSearchListApi.ENUM_ACTIVITY) {
                            view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = SearchActivityAdapter(t?.content)
                        }else if(type == GetSearchListApi.ENUM_COURSE) {
                            view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = SearchCourseAdapter(t?.content)
                        }else if(type == GetSearchListApi.ENUM_LIBRARY) {
                            view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = SearchEncyAdapter(t?.content)
                        }else if(type == GetSearchListApi.ENUM_SEARCH) {
                            view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = SearchServiceAdapter(t?.content)
                        }
                    }else {
                        // A null answer leaves the current list as it is and only shows the error
                        // toast.
                        Toast.makeText(activity, "数据请求错误", Toast.LENGTH_SHORT).show()
                    }
                }
            }, activity as RxAppCompatActivity, type!!, content, page, size)
            // This dispatches the request; the result comes back through onNext above.
            HttpManager.getInstance().doHttpDeal(api)
        }
    }
}
