/*
 * Lets the user switch between a RealFragment under the first tab and a VirtualFragment under the
 * second, both placed in one container. initData puts the current user's id into a companion
 * field, so it is shared by every instance rather than held per activity. initView sets the
 * toolbar and builds the tabs. The tab listener creates each fragment on its first selection and
 * after that only hides and shows them, with currentFragment naming the one on screen.
 */
package com.pelnevo.college.ui.activity

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelnevo.college.R
import com.pelnevo.college.ui.fragment.RealFragment
import com.pelnevo.college.ui.fragment.VirtualFragment
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.utils.wangx.UserUtils
import kotlinx.android.synthetic.main.college_activity_bindcard.*

@Route(path = "/college/CollegeBindCardActivity")
class BindCardActivity : BaseActivity() {

    companion object {
        // Id of the logged-in user, set in initData
        var userId: String = ""
    }

    // Null until its tab is first selected or a restored instance is found in initTabLayout.
    var realFragment: RealFragment? = null
    var virtualFragment: VirtualFragment? = null
    // Starts as a placeholder that this code never adds to the manager, so the first hide has no
    // visible fragment to act on; each selection then points it at the fragment just shown.
    var currentFragment: Fragment = Fragment()

    override fun start() {

    }

    override fun attachLayoutRes(): Int {
        return R.layout.college_activity_bindcard
    }

    override fun initData() {
        BindCardActivity.userId = UserUtils.getInstance().user.userId
    }

    override fun initView() {
        initToolBarText("激活学员")
        changeMenuIcon(-1, "", null)
        initTabLayout()
    }

    fun initTabLayout() {

        // After a recreation the restored fragments are taken up again instead of adding new ones;
        // the one still showing is the one the first selection hides.
        supportFragmentManager.fragments.forEach {
            // Fragments of any other type are skipped, so they never become currentFragment.
            if (it is RealFragment) realFragment = it else if (it is VirtualFragment) virtualFragment = it else return@forEach
            if (!it.isHidden) currentFragment = it
        }
        // Switches between the physical-card and virtual-card fragments, creating each on first use
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    if (tab.position == 0) {

                        if (realFragment == null) {
                            realFragment = RealFragment()
                            // The commit runs at once, so the fragment is attached before
                            // currentFragment moves to it, and it does not throw if the state has
                            // already been saved.
                            supportFragmentManager.beginTransaction().hide(currentFragment).add(R.id.container, realFragment!!).commitNowAllowingStateLoss()
                        } else {
                            supportFragmentManager.beginTransaction().hide(currentFragment).show(realFragment!!).commitNowAllowingStateLoss()
                        }
                        currentFragment = realFragment as Fragment
                    } else {

                        if (virtualFragment == null) {
                            virtualFragment = VirtualFragment()
                            supportFragmentManager.beginTransaction().hide(currentFragment).add(R.id.container, virtualFragment!!).commitNowAllowingStateLoss()
                        } else {
                            supportFragmentManager.beginTransaction().hide(currentFragment).show(virtualFragment!!).commitNowAllowingStateLoss()
                        }
                        currentFragment = virtualFragment as Fragment
                    }
                }


            }
        })

        // The listener is added before the tabs because TabLayout selects the first tab added to
        // an empty layout and reports that selection, so this line puts RealFragment on screen.
        tabLayout.addTab(tabLayout.newTab().setText("实体卡绑定"))
        tabLayout.addTab(tabLayout.newTab().setText("虚拟卡激活"))

    }


}
