/*
 * Shows one scheduled health checkup for the current baby and lets the user mark it done or undo
 * that. The baby id comes from the BabyUtils singleton, while the checkup id and starting status
 * come from the launch intent. getRemoteData fetches the checkup's name, description and month age
 * for display. statusFlag is the shared state: setStatus paints both the status label and the
 * button from it. The button's add and delete callbacks flip statusFlag and post an
 * ExaminationStatusEvent on the default EventBus.
 */
package com.pelnevo.operation.ui.activity

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.event.ExaminationStatusEvent
import com.pelnevo.common.utils.CommonUtil
import com.pelnevo.common.utils.wangx.BabyUtils
import com.pelnevo.operation.R
import com.pelnevo.operation.api.AddExaminationRecordModel
import com.pelnevo.operation.api.AddExamintaionRecordApi
import com.pelnevo.operation.api.DeleteExamintaionRecordApi
import com.pelnevo.operation.api.ExaminationDetailApi
import com.pelnevo.operation.model.ExaminationDetailModel
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener

import kotlinx.android.synthetic.main.operation_activity_examination_detail.*

import org.greenrobot.eventbus.EventBus

@Route(path = "/operation/OperationExaminationExaminationActivity")
class ExaminationDetailActivity : BaseActivity() {

    lateinit var babyId: String
    lateinit var healthExamId: String
    /**
     * Only UN_CHECK and CHECKED map to a button action; any other value, for example 2, is shown
     * as timed out, and tapping the button then does nothing.
     */
    var statusFlag:Int=0

    companion object {
        const val UN_CHECK = 0
        const val CHECKED = 1
    }

    override fun attachLayoutRes(): Int {
        return R.layout.operation_activity_examination_detail
    }

    override fun initData() {
        babyId = BabyUtils.getInstance().baby.id
        healthExamId = intent.getStringExtra("StringKey")
        // If the caller omits "status", the default 0 equals UN_CHECK, so the screen starts
        // unchecked and the button adds a record.
        statusFlag = intent.getIntExtra("status",0)
    }

    override fun initView() {
        initToolBarText("体检提醒")
        changeMenuIcon(-1, "", null)

        // statusFlag is read at tap time, so after a successful add the next tap deletes, and
        // after a delete the next tap adds.
        commitVaccine.setOnClickListener {
            if (statusFlag == UN_CHECK) {
                addExaminationRecord()
            }else if (statusFlag == CHECKED){
                deleteExaminationRecord()
            }
        }
    }

    override fun start() {
        getRemoteData()
    }

    /**
     * The view is filled only when the listener receives a non-null model; a null result leaves
     * the layout untouched.
     */
    fun getRemoteData() {
        val api = ExaminationDetailApi(
            object : HttpOnNextListener<ExaminationDetailModel>() {
                override fun onNext(t: ExaminationDetailModel?) {
                    t?.let {
                        name.text = it.healthExamName
                        // The status shown comes from statusFlag, which holds the intent value or
                        // the last successful toggle, not from any field of this response.
                        setStatus()

                        CommonUtil.webViewLoadData(description,it.healthExamDesc)

                        tag1.text = "${it.childMoonAge}月龄"
                        // Only the first tag is used, showing the month age such as "6月龄"; the
                        // other three tags are hidden.
                        tag2.visibility = View.GONE
                        tag3.visibility = View.GONE
                        tag4.visibility = View.GONE

                    }
                }
            },
            this,
            babyId,
            healthExamId)
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * Each branch sets the label text, the label background, the button background and the button
     * text together, so the four always agree.
     */
    private fun setStatus() {
        if (statusFlag == UN_CHECK) {
            status.text = "未体检"
            status.setBackgroundResource(R.drawable.common_status_yellow)
            commitVaccine.setBackgroundResource(R.drawable.common_bg_button_fadein)
            commitVaccine.text = "未体检"
        } else if (statusFlag == CHECKED){
            status.text = "已体检"
            status.setBackgroundResource(R.drawable.common_status_blue)
            commitVaccine.setBackgroundResource(R.drawable.common_bg_button_fadeout)
            commitVaccine.text = "已体检"
        } else{
            status.text = "已超时"
            status.setBackgroundResource(R.drawable.common_status_gray)
            commitVaccine.setBackgroundResource(R.drawable.common_bg_button_fadein)
            commitVaccine.text = "已超时"
        }

    }


    /**
     * On a non-null reply the screen reverts to unchecked and posts the event; on a null reply the
     * state stays CHECKED.
     */
    fun deleteExaminationRecord() {

        val api = DeleteExamintaionRecordApi(
            object : HttpOnNextListener<String>() {
                override fun onNext(t: String?) {
                    t?.let {
                        statusFlag = UN_CHECK
                        setStatus()
                        // The event is posted only after the local state and view are updated, so
                        // listeners are notified only of changes that succeeded.
                        EventBus.getDefault().post(ExaminationStatusEvent())
                    }
                }
            },
            this,
            babyId,
            healthExamId)
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * This mirrors deleteExaminationRecord: a non-null reply sets CHECKED, repaints the view and
     * posts the same event.
     */
    fun addExaminationRecord() {

        val api = AddExamintaionRecordApi(
            object : HttpOnNextListener<AddExaminationRecordModel>() {
                override fun onNext(t: AddExaminationRecordModel?) {
                    t?.let {
                        statusFlag = CHECKED
                        setStatus()
                        EventBus.getDefault().post(ExaminationStatusEvent())
                    }
                }
            },
            this,
            babyId,
            healthExamId)
        HttpManager.getInstance().doHttpDeal(api)
    }

}
