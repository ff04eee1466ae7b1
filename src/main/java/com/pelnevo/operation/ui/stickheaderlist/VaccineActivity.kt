/*
 * Loads the current baby's vaccine schedule and shows it as one flat list with sticky group
 * headers. The response is a list of moonAge groups, and formatData flattens it into ScheduleItem
 * rows. initGroupDataXiYuan then writes each row's group id, position in its group and group
 * length. The sticky decoration's callback and the click listener both read dataList by adapter
 * position, so the group fields must be filled before the decoration is attached. A
 * VaccineStatusEvent repeats the whole load.
 */
package com.pelnevo.operation.ui.stickheaderlist

import android.util.Log
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.event.VaccineStatusEvent
import com.pelnevo.common.utils.wangx.BabyUtils
import com.pelnevo.operation.R
import com.pelnevo.operation.api.VaccineListApi
import com.pelnevo.operation.model.ScheduleItem
import com.pelnevo.operation.model.VaccineListModel
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import kotlinx.android.synthetic.main.operatin_activity_stick.*
import org.greenrobot.eventbus.Subscribe

@Route(path = "/operation/OperationVaccineActivity")
class VaccineActivity : BaseActivity() {
    override fun attachLayoutRes(): Int = R.layout.operatin_activity_stick
    override fun initData() {

    }

    /**
     * Read once when the activity is constructed, so every request and reload uses that baby's id.
     */
    private val babyId: String = BabyUtils.getInstance().getBaby().id
    override fun initView() {
        initToolBarText("疫苗信息")
        changeMenuIcon(-1, "", null)
    }

    override fun start() {
        getRemoteData()
    }

    //列表
    internal var dataList: List<ScheduleItem>? = null

    internal var adapter: GloryAdapter? = null
    internal var currentDecoration: StickySectionDecoration? = null

    internal var currentGroupId: Int = 0
    internal var cursor: Int = 0
    /**
     * Index of the last tapped row, -1 until an item is clicked.
     */
    internal var position = -1
    /**
     * 获取疫苗列表
     */
    private fun getRemoteData(){
        val subscriberOnNextListener = object : HttpOnNextListener<List<VaccineListModel>>() {
            override fun onNext(models: List<VaccineListModel>?) {
                // A null response leaves the previous list, adapter and decoration untouched.
                if (models != null) {
                    dataList = formatData(models)



                    initGroupDataXiYuan(dataList!!)
                    // Removing the old decoration before adding the new one keeps event-driven
                    // reloads from stacking headers.
                    if (currentDecoration != null) {
                        recyclerView.removeItemDecoration(currentDecoration!!)
                    }
                    adapter = GloryAdapter(dataList, true)
                    recyclerView.adapter = adapter
                    Log.e("glz", dataList.toString())


                    val listener = object : StickySectionDecoration.GroupInfoCallback {
                        override fun getGroupInfo(position: Int): GroupInfo {
                            // Destructuring is positional: components five to eight of ScheduleItem
                            // feed the group info, so reordering its constructor changes this.
                            val (_, _, _, _, groupId, title, groupLength, groupPosition) = dataList!![position]
                            val info = GroupInfo(groupId, title)
                            info.groupLength = groupLength
                            info.position = groupPosition
                            return info
                        }
                    }//初始化点击
                    adapter!!.setOnItemClickListener(object : GloryAdapter.onItemClickListener {
                        override fun onItemClick(position: Int) {
                            this@VaccineActivity.position = position
                            // Opens the detail route with the tapped row's id and status.
                            ARouter.getInstance().build(RouterConstant.OPERATION_VACCINE_DETAIL).withString(RouterConstant.STRING_KEY,dataList!![position].id).withInt("status",dataList!![position].status).navigation()
                        }
                    })

                    currentDecoration = StickySectionDecoration(this@VaccineActivity, listener)
                    recyclerView.addItemDecoration(currentDecoration!!)


                }
            }
        }
        val api = VaccineListApi(subscriberOnNextListener, this, babyId)
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * Each model becomes one group in order; its first item is marked as the header (type 0) and
     * the rest as type 1, and all get the title "<moonAge>月龄". For example, moonAge 2 with three
     * items and moonAge 4 with two give five rows typed 0,1,1,0,1. Null input or null inner lists
     * add nothing, and the items are modified in place.
     */
    fun formatData(list: List<VaccineListModel>?):List<ScheduleItem>{
        val returnList = ArrayList<ScheduleItem>()
        list?.forEach{it ->
            val array = it.list
            val title = it.moonAge.toString()+"月龄"
            array?.let {
                array.forEachIndexed { index, item ->
                   if(index==0){ //第一位为标题头

                       item.type = 0 //标题头
                   }else{
                       item.type = 1
                   }
                    item.groupTitle = title
                    returnList.add(item)
                }
            }
        }
        return returnList
    }

    /**
     * 按小标题分组，设置组Id、组内位置和组长度
     */
    private fun initGroupDataXiYuan(datas: List<ScheduleItem>) {
        if (datas.isEmpty()) {
            return
        }
        var currentId = 0
        var currentGroupLength = 0
        var currentGroupId = 0
        // Stays 0 when every row shares one title, so even the first row goes through the else
        // branch and that single group gets groupId 1.
        var length = 0
        var catalog = datas[0].groupTitle
        for ((i, data) in datas.withIndex()) {
            if (i == 0) { //第一条不用判断了
                continue
            }
            if (data.groupTitle != catalog) { //第一组结束的位置
                length = i
                currentGroupLength = i
                break
            }
        }
        Log.e("glz", "glaz")
        for ((j, data) in datas.withIndex()) {
            // Refreshed on every row, so the scan below compares against the title of the row that
            // starts the new group.
            catalog = data.groupTitle
            //开始分配组与组长
            if (j < length) {//前length个是同一组
                data.groupId = (currentGroupId)
                data.innerId = (currentId++)
                data.groupLength =(currentGroupLength)//组长度
                data.groupTitle = catalog//小标题
            } else { //从j开始就是新数据了
                // The scan starts at j itself, whose title always matches, so a mismatch can only
                // break at a later row. The last-index check handles the final group, which has no
                // following title to mismatch.
                for (k in j until datas.size) {
                    if (catalog != datas[k].groupTitle) {//新组的大小
                        currentGroupLength = k - j
                        length = k //下个大组的开始
                        break
                    }

                    if (k == datas.size - 1) { //如果是最后一组
                        currentGroupLength = datas.size - j  //如果是最后一组数据没收集完
                        length = datas.size
                        break
                    }
                }

                // Restarts in-group numbering so the first row of each new group gets innerId 0.
                currentId = 0
                currentGroupId++
                data.groupId = currentGroupId
                data.innerId = (currentId++)
                data.groupLength = currentGroupLength//组长度
                data.groupTitle = catalog//小标题
            }

        }
    }
    /**
     * Each delivered status event fetches the list again and rebuilds the adapter and decoration.
     */
    @Subscribe
    fun onVaccineStatusEvent(event: VaccineStatusEvent){
        getRemoteData()
    }
}
