/*
 * Loads a category list with CategoryApi, passing "0", and shows it in the left RecyclerView,
 * whose adapter is also given the right RecyclerView. The toolbar search icon opens the
 * encyclopedic search screen through the router.
 */
package com.pelnevo.college.ui.activity

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelnevo.college.R
import com.pelnevo.college.api.CategoryApi
import com.pelnevo.college.model.CategoryModel
import com.pelnevo.college.ui.adapter.CategoryAdapter
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import kotlinx.android.synthetic.main.college_activity_encyclopedic.*

@Route(path = "/college/CollegeEncyclopidecActivity")
class EncyclopedicActivity : BaseActivity() {

    override fun initData() {
    }

    override fun start() {
        val api = CategoryApi(object : HttpOnNextListener<List<CategoryModel>>() {
            override fun onNext(t: List<CategoryModel>?) {

                if (t == null) {
                    // The response must be non-null; an empty list shows no categories.
                    throw NullPointerException()
                }

                // The first category starts out selected
                t.getOrNull(0)?.isSelected = true;

                // The right-hand list is looked up by id and handed to the adapter, which ties the
                // two lists together.
                recyclerLeft.adapter = CategoryAdapter(this@EncyclopedicActivity, t, findViewById(R.id.recyclerRight))

            }
        }, this, "0")

        HttpManager.getInstance().doHttpDeal(api)

    }

    override fun attachLayoutRes(): Int {

        return R.layout.college_activity_encyclopedic
    }

    override fun initView() {
        initToolBarText("百科")

        changeMenuIcon(R.drawable.common_ic_search, "", View.OnClickListener {
            RouterUtils.transition(RouterConstant.COLLEGE_ACTIVITY_SEARCH_ENCYCLOPEDIC)
        })
    }

}
