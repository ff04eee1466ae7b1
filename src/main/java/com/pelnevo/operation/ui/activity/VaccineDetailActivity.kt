/*
 * Shows one vaccine's details for the current baby and lets the user mark it as given or not
 * given. initData reads the baby id from BabyUtils and the vaccine id and a status code from the
 * intent, then start loads the details through VaccineDetailApi and fills the views. statusFlag is
 * the state currently shown, while original is the state to return to after a record is deleted;
 * original is worked out from the due date in the detail response. The button adds or deletes a
 * record depending on statusFlag. Each successful call updates statusFlag, redraws the badge and
 * button through setStatus, and posts a VaccineStatusEvent on the default EventBus.
 */
package com.pelnevo.operation.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.event.VaccineStatusEvent
import com.pelnevo.common.utils.CommonUtil
import com.pelnevo.common.utils.wangx.BabyUtils
import com.pelnevo.operation.R
import com.pelnevo.operation.api.AddVaccineRecordApi
import com.pelnevo.operation.api.DeleteVaccineRecordApi
import com.pelnevo.operation.api.VaccineDetailApi
import com.pelnevo.operation.model.AddVaccineRecordModel
import com.pelnevo.operation.model.VaccineDetailModel
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import kotlinx.android.synthetic.main.operation_activity_vaccine_details.*
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Date

@Route(path = "/operation/OperationVaccineDetailActivity")
class VaccineDetailActivity : BaseActivity() {

    /**
     * State shown on screen: 0 shows "未打", 1 shows "已打", and any other value shows "已超时" in
     * setStatus; it starts from the intent's "status" extra.
     */
    var statusFlag: Int = 0
    /**
     * Holds 2 when the due date has already passed and 0 otherwise, and is set only once the
     * detail response arrives, so until then it keeps its default of 0.
     */
    var original: Int = 0
    lateinit var babyId: String
    lateinit var vaccineId: String

    override fun attachLayoutRes(): Int = R.layout.operation_activity_vaccine_details

    override fun initData() {
        babyId = BabyUtils.getInstance().baby.id
        vaccineId = intent.getStringExtra("StringKey")
        // A missing "status" extra falls back to 0, the not-given state.
        statusFlag = intent.getIntExtra("status", 0)
    }

    override fun initView() {
        initToolBarText("疫苗提醒")
        changeMenuIcon(-1, "", null)
        commitVaccine.setOnClickListener {
            // State 1 deletes the existing record, while states 0 and 2 create one; any other
            // state makes the button do nothing.
            when (statusFlag) {
                0 -> {
                    addVaccineRecord()
                }
                1 -> {
                    deleteVaccineRecord()
                }
                2 -> {
                    addVaccineRecord()
                }
            }
        }
    }

    override fun start() {
        getRemoteData()
    }

    fun getRemoteData() {
        val onNextListener = object : HttpOnNextListener<VaccineDetailModel>() {
            override fun onNext(vaccineDetailModel: VaccineDetailModel?) {

                if (vaccineDetailModel != null) {
                    name.text = vaccineDetailModel.vaccineName
                    // The badge is drawn from the intent's status, not from any field of the
                    // detail response.
                    setStatus()
                    CommonUtil.webViewLoadData(description, vaccineDetailModel.vaccineDesc)
                    tag1.text = "${vaccineDetailModel.childMoonAge}月龄"
                    tag2.text = "${vaccineDetailModel.vaccineClass}类"
                    tag3.text = when (vaccineDetailModel.isNecessary) {
                        0 -> "非必打"
                        else -> "必打"
                    }

                    tag4.text = when (vaccineDetailModel.isCharge) {
                        0 -> "免费"
                        else -> "收费"
                    }
                    // For example, a due date earlier than now gives original = 2, so a later
                    // delete shows the vaccine as overdue instead of not given.
                    if (isOverTime(vaccineDetailModel.shouldVaccinationDate)) {
                        original = 2
                    } else {
                        original = 0
                    }
                }
            }
        }
        HttpManager.getInstance().doHttpDeal(
                VaccineDetailApi(onNextListener, this, babyId, vaccineId))
    }

    private fun setStatus() {
        when (statusFlag) {
            0 -> {
                status.text = "未打"
                status.setBackgroundResource(R.drawable.common_status_yellow)
                commitVaccine.setBackgroundResource(R.drawable.common_bg_button_fadein)
                commitVaccine.text = "未打"
            }
            1 -> {
                status.text = "已打"
                status.setBackgroundResource(R.drawable.common_status_blue)
                commitVaccine.setBackgroundResource(R.drawable.common_bg_button_fadeout)
                commitVaccine.text = "已打"
            }
            else -> {
                status.text = "已超时"
                status.setBackgroundResource(R.drawable.common_status_gray)
                commitVaccine.setBackgroundResource(R.drawable.common_bg_button_fadein)
                commitVaccine.text = "已超时"
            }
        }
    }

    fun deleteVaccineRecord() {
        val onNextListener = object : HttpOnNextListener<String>() {
            override fun onNext(t: String?) {
                if (t != null) {
                    // Undoing a record returns to the state derived from the due date, 0 or 2,
                    // rather than always to 0.
                    statusFlag = original
                    setStatus()
                    EventBus.getDefault().post(VaccineStatusEvent(statusFlag))
                }
            }
        }
        HttpManager.getInstance().doHttpDeal(DeleteVaccineRecordApi(onNextListener, this, babyId, vaccineId))
    }

    fun addVaccineRecord() {
        val onNextListener = object : HttpOnNextListener<AddVaccineRecordModel>() {
            override fun onNext(addVaccineRecordModel: AddVaccineRecordModel?) {
                // Any non-null response counts as success and moves the state to 1.
                addVaccineRecordModel?.let {
                    statusFlag = 1
                    setStatus()
                    EventBus.getDefault().post(VaccineStatusEvent(statusFlag))
                }

            }
        }
        HttpManager.getInstance().doHttpDeal(AddVaccineRecordApi(onNextListener, this, babyId, vaccineId))

    }

    /**
     * Parses the first 10 characters as yyyy-MM-dd, which gives local midnight of that day, so a
     * due date of today already counts as past; input shorter than 10 characters makes substring
     * throw.
     */
    fun isOverTime(shouldDate: String): Boolean {
        val dateFormatter = SimpleDateFormat("yyyy-MM-dd")
        val date = dateFormatter.parse(shouldDate.substring(0, 10))
        return date.before(Date(System.currentTimeMillis()))
    }


}
