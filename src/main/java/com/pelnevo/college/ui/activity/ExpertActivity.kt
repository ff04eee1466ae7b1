/*
 * Builds a two-pane expert screen. The left list is a two-level menu loaded by ExpertMainApi, and
 * the right list shows the content that MainClassApi returns for one menu entry. On start the menu
 * is loaded, its first inner entry is marked selected and the right list is loaded for that
 * entry's id. An ExpertChangeTypeEvent received through EventBus moves the selection to the given
 * outer and inner indices, redraws the left list and reloads the right list. Events that arrive
 * before the menu has loaded are ignored, because menu is still null.
 */
package com.pelnevo.college.ui.activity

import android.support.v7.widget.RecyclerView
import android.util.Log

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelnevo.college.R
import com.pelnevo.college.api.ExpertMainApi
import com.pelnevo.college.api.MainClassApi
import com.pelnevo.college.model.ClassModel
import com.pelnevo.college.model.ExpertMainModel
import com.pelnevo.college.model.Menu
import com.pelnevo.college.ui.adapter.ExpertMainRightAdapter
import com.pelnevo.college.ui.adapter.ExpertOuterAdapter
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.event.ExpertChangeTypeEvent
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener

import org.greenrobot.eventbus.Subscribe

@Route(path= "/college/CollegeExpertActivity")
class ExpertActivity : BaseActivity() {

    override fun attachLayoutRes() = R.layout.college_activity_expert

    override fun initData() {

    }

    override fun initView() {
        initToolBarText("听专家讲")
        this.changeMenuIcon(-1, "",null)

    }

    override fun start() {
        getRemoteData()
    }

    /**
     * 获取网络数据
     */
    fun getRemoteData() {
        val expertMainApi = ExpertMainApi(object : HttpOnNextListener<ExpertMainModel>() {
            override fun onNext(t: ExpertMainModel?) {
                t?.run {
                    // The menu is kept so that onChangeTypeEvent can change its selection flags
                    // later.
                    this@ExpertActivity.menu = this.menu
                    //默认选中第一个
                    this.menu[0].list[0].isSelected=true
                    getRigthListData(this.menu[0].list[0].id)
                    val adapter = ExpertOuterAdapter(this@ExpertActivity,this.menu)
                    findViewById<RecyclerView>(R.id.recyclerLeft).adapter = adapter
                }
            }
        }, this)

        HttpManager.getInstance().doHttpDeal(expertMainApi)
    }
    var page = 0
    fun getRigthListData(type:String) {

        val mainClassApi = MainClassApi(object : HttpOnNextListener<ClassModel>() {
            override fun onNext(t: ClassModel?) {
                t?.run {
                    // Each response replaces the right-hand adapter, so only the last selected
                    // type is shown.
                    findViewById<RecyclerView>(R.id.recyclerRight).adapter = ExpertMainRightAdapter(this.content)
                }
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
            }
        }, this, page, type)
        HttpManager.getInstance().doHttpDeal(mainClassApi)
    }

    var menu: List<Menu>?=null
    @Subscribe
    fun onChangeTypeEvent(expertChangeTypeEvent: ExpertChangeTypeEvent) {
        menu?.let {
            for (i in it.indices) {
                // In the end exactly one inner entry is selected, e.g. with outerIndex 1 and
                // innerIndex 2, only item 2 of group 1 stays true. Indices out of range clear
                // every entry.
                if (i ==expertChangeTypeEvent.outerIndex) {//一级菜单
                    it[i].run {
                        this.list?.let {
                            for (j in it.indices) {
                                if (j == expertChangeTypeEvent.innerIndex) {
                                    it[j].isSelected=true
                                } else {
                                    it[j].isSelected=false
                                }
                            }
                        }
                    }

                } else {
                    it[i].run {
                        this.list?.let {
                            for (j in it.indices) {
                                it[j].isSelected=false
                            }
                        }
                    }
                }
            }
            Log.e("glzz", it.toString())

            // The left adapter holds the same menu objects, so a redraw is enough to show the new
            // selection.
            findViewById<RecyclerView>(R.id.recyclerLeft).adapter!!.notifyDataSetChanged()

            // The right list is reloaded with the type carried by the event, not with an id looked
            // up in the menu.
            getRigthListData(expertChangeTypeEvent.type)
        }


    }

}
