/*
 * Runs a search screen that shows one results tab for each category the server returns, using the
 * query typed into the toolbar's edit field. Both start and each keyboard search action call
 * getRemoteData, which fetches the category titles and then rebuilds the ViewPager and TabLayout
 * from them. The query is kept in content, and each SearchFragment receives it when it is created,
 * so a new search only takes effect through a full rebuild of the tabs. The keyboard is opened in
 * initView and closed after a search and in onPause.
 */
package com.pelnevo.operation.ui.activity

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.base.PagerAdapter
import com.pelnevo.common.utils.KeyBoardUtil
import com.pelnevo.operation.R
import com.pelnevo.operation.api.GetSearchListApi
import com.pelnevo.operation.api.GetSearchTypeApi
import com.pelnevo.operation.model.SearchTypeModel
import com.pelnevo.operation.ui.fragment.SearchFragment
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener

import java.util.Objects

@Route(path = "/operation/OperationSearchActivity")
class OperationSearchActivity : BaseActivity() {


    lateinit var searchEidt: EditText

    /**
     * Normalized query: empty until the first search action, after which it is the trimmed,
     * lowercased text of the edit field.
     */
    var content = ""


    override fun attachLayoutRes(): Int {
        return R.layout.operation_activity_search
    }

    override fun initView() {
        searchEidt = findViewById<View>(R.id.toolbar).findViewById<EditText>(R.id.searchEdit)
        KeyBoardUtil.openKeyBoard(searchEidt, this)
        searchEidt.setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                searchEidt.clearFocus()
                // Trims every character at or below a space from both ends and lowercases the
                // rest, so "  Vaccine " becomes "vaccine".
                content = Objects.requireNonNull(searchEidt.text).toString().trim { it <= ' ' }.toLowerCase()
                getRemoteData()
                KeyBoardUtil.closeKeyBoard(searchEidt, this)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }


    override fun initData() {

    }

    /**
     * The first load runs with an empty content, so the tabs exist before anything has been typed.
     */
    override fun start() {
        getRemoteData()
    }


    /**
     * Each call makes a new adapter and replaces the old one, so existing fragments are not
     * updated with the new query.
     */
    fun getRemoteData() {
        val api = GetSearchTypeApi(object : HttpOnNextListener<SearchTypeModel>() {
            override fun onNext(searchTypeModel: SearchTypeModel?) {
                searchTypeModel?.let {
                    val titles = arrayListOf<String>()
                    val fragments = arrayListOf<Fragment>()
                    // Tabs follow a fixed order (search, library, activity, course), and a null
                    // title skips both the title and its fragment so the two lists stay
                    // index-aligned; a null library, for example, gives three tabs.
                    if (it.search != null) {
                        titles.add(it.search!!)
                        fragments.add(SearchFragment.newInstance(GetSearchListApi.ENUM_SEARCH, content))
                    }
                    if (it.library != null) {
                        titles.add(it.library!!)
                        fragments.add(SearchFragment.newInstance(GetSearchListApi.ENUM_LIBRARY, content))
                    }
                    if (it.activity != null) {
                        titles.add(it.activity!!)
                        fragments.add(SearchFragment.newInstance(GetSearchListApi.ENUM_ACTIVITY, content))
                    }
                    if (it.course != null) {
                        titles.add(it.course!!)
                        fragments.add(SearchFragment.newInstance(GetSearchListApi.ENUM_COURSE, content))
                    }

                    val tab = titles.toTypedArray()
                    val pagerAdapter = PagerAdapter(supportFragmentManager).apply {
                        this.setList(fragments)
                        this.setTitles(tab)
                    }
                    findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter

                    // The tab labels come from the titles set on the adapter.
                    findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
                }
            }

        }, this)
        HttpManager.getInstance().doHttpDeal(api)
    }

    override fun onPause() {
        super.onPause()
        KeyBoardUtil.closeKeyBoard(searchEidt, this)
    }
}
