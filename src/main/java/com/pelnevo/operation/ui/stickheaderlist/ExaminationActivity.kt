/*
 * Loads the baby's exam schedule, flattens the groups for each month into one list of rows, and
 * shows it through GloryAdapter in exam mode, with StickySectionDecoration drawing the month
 * headers. Each row carries its own group data, so the decoration's callback reads that data
 * straight from the list. An ExaminationStatusEvent reloads everything.
 */
package com.pelnevo.operation.ui.stickheaderlist

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.event.ExaminationStatusEvent
import com.pelnevo.common.utils.wangx.BabyUtils
import com.pelnevo.operation.R
import com.pelnevo.operation.api.ExamintaionListApi
import com.pelnevo.operation.model.VaccineListModel
import com.pelnevo.operation.model.ScheduleItem
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import kotlinx.android.synthetic.main.operatin_activity_stick.*
import org.greenrobot.eventbus.Subscribe

/**
 * The health exams by month of age; a tap opens the exam with its status.
 */
@Route(path = "/operation/OperationExaminationActivity")
class ExaminationActivity : BaseActivity() {
    override fun attachLayoutRes(): Int = R.layout.operatin_activity_stick

    /**
     * Read once, when the activity object is built, so this screen does not see a later change of
     * the current baby.
     */
    private val babyId: String = BabyUtils.getInstance().getBaby().id
    private var decoration: StickySectionDecoration? = null

    override fun initData() {
    }

    override fun initView() {
        initToolBarText("体检信息")
        changeMenuIcon(-1, "", null)
    }

    override fun start() {
        getRemoteData()
    }

    private fun getRemoteData() {
        val listener = object : HttpOnNextListener<List<VaccineListModel>>() {
            override fun onNext(t: List<VaccineListModel>?) {
                if (t == null) return
                val rows = ArrayList<ScheduleItem>()
                // The ScheduleItem objects from the response are changed in place and reused as
                // rows. For months with 2 and 3 exams, the rows get groupId 0,0,1,1,1, innerId
                // 0,1,0,1,2 and groupLength 2,2,3,3,3; type is 0 only for the first row of a
                // group.
                t.forEachIndexed { group, month ->
                    month.list.forEachIndexed { i, x ->
                        x.type = if (i == 0) 0 else 1
                        x.groupId = group
                        x.groupTitle = "${month.moonAge}月龄"
                        x.groupLength = month.list.size
                        x.innerId = i
                        rows.add(x)
                    }
                }
                val adapter = GloryAdapter(rows, false)
                adapter.setOnItemClickListener(object : GloryAdapter.onItemClickListener {
                    override fun onItemClick(position: Int) {
                        // rows is the list captured for this load, so the clicked position maps to
                        // the item shown, and that item's id and status go to the detail screen.
                        ARouter.getInstance().build(RouterConstant.OPERATION_EXAMINATION_DETAIL)
                            .withString(RouterConstant.STRING_KEY, rows[position].id).withInt("status", rows[position].status).navigation()
                    }
                })
                recyclerView.adapter = adapter
                // Each reload adds a new decoration, so the old one is removed first. Otherwise
                // the headers would be offset and drawn once for every load.
                decoration?.let { recyclerView.removeItemDecoration(it) }
                decoration = StickySectionDecoration(this@ExaminationActivity, object : StickySectionDecoration.GroupInfoCallback {
                    override fun getGroupInfo(position: Int) = GroupInfo(rows[position].groupId, rows[position].groupTitle).apply {
                        groupLength = rows[position].groupLength
                        this.position = rows[position].innerId
                    }
                })
                recyclerView.addItemDecoration(decoration!!)
            }
        }
        HttpManager.getInstance().doHttpDeal(ExamintaionListApi(listener, this, babyId))
    }

    @Subscribe
    fun onStatusChanged(event: ExaminationStatusEvent) {
        getRemoteData()
    }
}
