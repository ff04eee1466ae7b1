/*
 * Hosts the app's main tabs in one FragmentManager container, hiding and showing them instead of
 * replacing them. initView builds one TextView per entry in tabs around the layout's centre button
 * and selects the first. Taps and PageChangeEvent posts matched by tab name both end in select,
 * which is the only writer of current. Each tab's page is created by its factory on first visit
 * and found again later by its name, used as the fragment tag. The centre button opens a
 * DiffuseButtonDialog, and a camera result returning to this activity is routed on with the
 * photo's path.
 */
package com.pelnevo.xiyuanandroid

import android.support.v4.app.Fragment
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.event.PageChangeEvent
import com.pelnevo.common.widget.wangx.DiffuseButtonDialog
import com.pelnevo.college.ui.fragment.CollegeFragment
import com.pelnevo.find.ui.fragment.FindFragment
import com.pelnevo.xiyuan_account.ui.fragment.MineFragment
import com.pelnevo.xiyuan_baby.ui.fragment.BabyFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils

/**
 * The home screen: one tab per area, the quick-action button in the middle of the tab bar.
 */
@Route(path = "/app/HomeActivity")
class MainActivity : BaseActivity() {

    companion object {
        /** The district the splash resolved from GPS. */
        var ADDRESS: String? = null
    }

    /** Each tab's name and page, in bar order. */
    private val tabs = listOf<Pair<String, () -> Fragment>>(
            "育儿" to { BabyFragment() },
            "学院" to { CollegeFragment() },
            "发现" to { FindFragment() },
            "我的" to { MineFragment() }
    )
    private val tabViews = ArrayList<TextView>()
    /**
     * -1 means no tab is shown yet, so the first select has nothing to hide.
     */
    private var current = -1

    override fun attachLayoutRes() = R.layout.app_activity_main

    override fun initData() {}

    override fun initView() {
        val bar = findViewById<LinearLayout>(R.id.ll_tabs)
        // With four tabs, (4 + 1) / 2 = 2. Tabs 0 and 1 take children 0 and 1, and tabs 2 and 3 go
        // to children 3 and 4, leaving child 2 between them.
        tabs.forEachIndexed { index, (name, _) ->
            val tab = TextView(this)
            tab.text = name
            tab.gravity = Gravity.CENTER
            tab.setTextColor(resources.getColorStateList(R.color.app_tab_text))
            tab.setOnClickListener { select(index) }
            // The first half of the tabs go before the centre button.
            bar.addView(tab, if (index < (tabs.size + 1) / 2) index else index + 1,
                    LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            // tabViews is indexed like tabs, not like the bar's children, and select relies on
            // that.
            tabViews.add(tab)
        }
        findViewById<View>(R.id.tv_center).setOnClickListener {
            DiffuseButtonDialog().show(supportFragmentManager, "diffuse")
        }
        select(0)
    }

    override fun start() {}

    private fun select(index: Int) {
        // Re-selecting the shown tab does nothing, so its page is neither re-added nor re-shown.
        if (index == current) return
        val transaction = supportFragmentManager.beginTransaction()
        if (current >= 0) {
            supportFragmentManager.findFragmentByTag(tabs[current].first)?.let { transaction.hide(it) }
        }
        val page = supportFragmentManager.findFragmentByTag(tabs[index].first)
        if (page == null) {
            transaction.add(R.id.main_content, tabs[index].second(), tabs[index].first)
        } else {
            transaction.show(page)
        }
        // commit is asynchronous, so the pages change visibility only once the main looper runs
        // the transaction.
        transaction.commit()
        tabViews.forEachIndexed { i, tab -> tab.isSelected = i == index }
        current = index
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPageChange(event: PageChangeEvent) {
        val index = tabs.indexOfFirst { it.first == event.pageName }
        // Page names that match no tab are ignored.
        if (index >= 0) select(index)
    }

    /** 拍一拍: the photo the centre button's dialog took with the camera goes to recognition. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PictureConfig.REQUEST_CAMERA && resultCode == RESULT_OK) {
            PictureSelector.obtainMultipleResult(data).firstOrNull()?.let {
                // Only the first picked file is used: its compressed path when present, the raw
                // path otherwise.
                RouterUtils.transition(RouterConstant.OPERATION_PAIYIPAI, it.compressPath ?: it.path)
            }
        }
    }
}
