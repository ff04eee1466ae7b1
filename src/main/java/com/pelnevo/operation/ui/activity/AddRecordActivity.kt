/*
 * Screen for entering a baby's height, weight and head circumference. Each value has a ruler view,
 * a text field and a centre label, and the ruler's change listener keeps all three in step.
 * start() sends two requests: one fetches default values that seed the fields and rulers, and one
 * reuses the last measurement's id if that measurement was taken today. Saving reads the three
 * rulers and posts the record. On success it broadcasts a chart refresh event and closes the
 * screen.
 */
package com.pelnevo.operation.ui.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.event.RefrushChartEvent
import com.pelnevo.common.utils.CommonUtil
import com.pelnevo.common.utils.wangx.BabyDateUtils
import com.pelnevo.common.utils.wangx.BabyUtils
import com.pelnevo.operation.R
import com.pelnevo.operation.api.AddBabyRecordApi
import com.pelnevo.operation.api.GrowthDefaultDataApi
import com.pelnevo.operation.api.GrowthDefaultModel
import com.pelnevo.operation.api.LastMeasureApi
import com.pelnevo.operation.model.BodyListModel
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.operation_activity_addrecord.*

import org.greenrobot.eventbus.EventBus

@Route(path = "/operation/OperationAddRecordActivity")
class AddRecordActivity : BaseActivity() {


    override fun attachLayoutRes(): Int {
        return R.layout.operation_activity_addrecord
    }

    override fun initView() {
        initToolBarText("添加记录")
        // The toolbar's text menu item is the save action and calls addRecord().
        changeMenuIcon(-1, "保存   ", View.OnClickListener { addRecord() })

        // The birthday argument is ignored. The index comes from BabyDateUtils.getBornIndex, using
        // the baby's pregnancy flag and birthday, and then selects an entry of bornDays for the
        // header text.
        var bornIndex = stringToIntForBirthDay(BabyUtils.getInstance().baby.childBirthday)
        var bornDay = BabyUtils.getInstance().baby.bornDays.get(bornIndex)

        var today = SimpleDateFormat("yyyy年MM月dd日").format(Date(System.currentTimeMillis()))
        findViewById<TextView>(R.id.toptip).text = "今天是${today},  宝宝第${bornDay}"

        //初始化 身长黄线
        rulerView.setDefualtValues(editHeight.text.toString().toFloat())
        rulerView_2.setDefualtValues(editWeight.text.toString().toFloat())
        rulerView_3.setDefualtValues(editHead.text.toString().toFloat())

        centerShowHeight.text = editHeight.text
        // Only weight and head are set to gray here, so height keeps the colour it has in the
        // layout.
        editWeight.setTextColor(resources.getColor(R.color.gray_333333))
        editHead.setTextColor(resources.getColor(R.color.gray_333333))
        centerShowWeight.text = editWeight.text
        centerShowHead.text = editHead.text

        llHeight.setOnClickListener {
            showWhichOne(1)
        }

        // Moving a ruler writes its value, formatted by CommonUtil.getBigDecimalStr, into both the
        // field and the centre label. The same pattern repeats for weight and head.
        rulerView.setOnValueChangeListener {
            editHeight.text = CommonUtil.getBigDecimalStr(it)
            centerShowHeight.text = CommonUtil.getBigDecimalStr(it)
        }

        llWeight.setOnClickListener {
            showWhichOne(2)
        }

        rulerView_2.setOnValueChangeListener {
            editWeight.text = CommonUtil.getBigDecimalStr(it)
            centerShowWeight.text = CommonUtil.getBigDecimalStr(it)
        }

        llHead.setOnClickListener {
            showWhichOne(3)
        }

        rulerView_3.setOnValueChangeListener {
            editHead.text = CommonUtil.getBigDecimalStr(it)
            centerShowHead.text = CommonUtil.getBigDecimalStr(it)
        }

    }

    override fun start() {
        // The two requests run asynchronously and in no guaranteed order. A save before the
        // measurement reply arrives sends an empty id.
        getMeasureInfo()
        getDefaultData()
    }

    /**
     * These values are filled from the rulers only when saving, never from the text fields.
     */
    var headCircumference = 0.00
    var height = 0.00
    var weight = 0.00


    /**
     * The saved values are the rulers' current positions, so a value counts only once the ruler
     * shows it.
     */
    fun getCurrentValue() {
        headCircumference = rulerView_3.currentValue
        height = rulerView.currentValue
        weight = rulerView_2.currentValue
    }


    /**
     * The argument i chooses which ruler panel is visible and highlights its field in blue: 1 is
     * height, 2 is weight, 3 is head. Any other value changes nothing.
     */
    fun showWhichOne(i: Int) {
        when (i) {
            1 -> {
                rl.visibility = View.VISIBLE
                rl_2.visibility = View.GONE
                rl_3.visibility = View.GONE
                editHeight.setTextColor(resources.getColor(R.color.blue_4fb8ff))
                editWeight.setTextColor(resources.getColor(R.color.gray_333333))
                editHead.setTextColor(resources.getColor(R.color.gray_333333))
            }

            2 -> {
                rl.visibility = View.GONE
                rl_2.visibility = View.VISIBLE
                rl_3.visibility = View.GONE
                editHeight.setTextColor(resources.getColor(R.color.gray_333333))
                editWeight.setTextColor(resources.getColor(R.color.blue_4fb8ff))
                editHead.setTextColor(resources.getColor(R.color.gray_333333))
            }
            3 -> {
                rl.visibility = View.GONE
                rl_2.visibility = View.GONE
                rl_3.visibility = View.VISIBLE
                editHeight.setTextColor(resources.getColor(R.color.gray_333333))
                editWeight.setTextColor(resources.getColor(R.color.gray_333333))
                editHead.setTextColor(resources.getColor(R.color.blue_4fb8ff))


            }
        }
    }

    var childId = ""
    var size = 10
    var page = 0
    /**
     * This id stays empty unless getMeasureInfo finds a measurement created today, and it is
     * passed unchanged to AddBabyRecordApi.
     */
    var id = ""
    override fun initData() {
        this.childId = BabyUtils.getInstance().baby.id
    }


    lateinit var currentSelected: EditText
    fun addRecord() {
        getCurrentValue()
        // On success the screen posts RefrushChartEvent through EventBus so subscribers can
        // reload, then finishes.
        val api = AddBabyRecordApi(object : HttpOnNextListener<String>() {
            override fun onNext(t: String?) {
                EventBus.getDefault().post(RefrushChartEvent())
                finish()

            }

        }, this, childId, headCircumference, height, weight, id)
        HttpManager.getInstance().doHttpDeal(api)
    }

    fun stringToIntForBirthDay(birthDay: String): Int {
        return BabyDateUtils.getBornIndex(BabyUtils.getInstance().baby.pregnantOrNot, BabyUtils.getInstance().baby.childBirthday)
    }

    fun getDefaultData() {
        // A null reply leaves the starting layout values in place. Otherwise the fields, labels
        // and rulers are all overwritten with the server values.
        val api = GrowthDefaultDataApi(object : HttpOnNextListener<GrowthDefaultModel>() {
            override fun onNext(t: GrowthDefaultModel?) {
                t?.let {
                    editHeight.text = it.height.toString()
                    editWeight.text = it.weight.toString()
                    editHead.text = it.headCircumference.toString()

                    centerShowHeight.text = editHeight.text
                    centerShowWeight.text = editWeight.text
                    centerShowHead.text = editHead.text

                    //初始化 身长黄线
                    rulerView.setDefualtValues(it.height.toFloat())
                    rulerView_2.setDefualtValues(it.weight.toFloat())
                    rulerView_3.setDefualtValues(it.headCircumference.toFloat())

                }
            }

        }, this, BabyUtils.getInstance().baby.id)
        HttpManager.getInstance().doHttpDeal(api)
    }


    //获取最后一次测量的id
    private fun getMeasureInfo() {
        val api = LastMeasureApi(object : HttpOnNextListener<BodyListModel>() {
            override fun onNext(measure: BodyListModel?) {
                // The record's id is reused only when the first ten characters of createTime,
                // trimmed, equal today's date formatted as yyyy-MM-dd. For example, a measurement
                // made earlier today matches, while one from yesterday leaves id empty.
                if (measure?.createTime != null) {
                    var todayDate = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis()))
                    var createDate = measure.createTime?.substring(0, 10)
                    if (createDate?.trim() == todayDate) {
                        id = measure.id
                    }

                }
            }

        }, this, BabyUtils.getInstance().baby.id)
        HttpManager.getInstance().doHttpDeal(api)
    }

}
