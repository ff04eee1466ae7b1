/*
 * Lists a baby's past height, weight or head-circumference measurements. The "IntKey" extra picks
 * the kind by matching ChartActivity constants, and getRemoteData dispatches to one of three
 * fetchers. Each fetcher sets the header label, requests one page for the current child and turns
 * a non-null reply into HistoryRecordModel rows through getFormatData. The same type value also
 * goes to HistoryRecordAdapter, so the rows are labelled for the kind that was requested.
 */
package com.pelnevo.operation.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.utils.wangx.BabyUtils
import com.pelnevo.operation.R
import com.pelnevo.operation.api.GetHeadListApi
import com.pelnevo.operation.api.GetHeightListApi
import com.pelnevo.operation.api.GetWeightListApi
import com.pelnevo.operation.model.HeadListModel
import com.pelnevo.operation.model.HeightListModel
import com.pelnevo.operation.model.HistoryRecordModel
import com.pelnevo.operation.model.WeightListModel
import com.pelnevo.operation.ui.adapter.HistoryRecordAdapter
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener

import kotlinx.android.synthetic.main.operation_ac_history_record.*

@Route(path = "/operation/OperationHistoryRecordActivity")
class HistroyRecordActivity : BaseActivity() {

    // page and size are never changed here, so each fetch asks for page 0 with 10 records.
    var page: Int = 0
    var type: Int = 0
    var childId = ""
    var size = 10

    override fun attachLayoutRes(): Int {
        return R.layout.operation_ac_history_record
    }

    override fun initData() {
        childId = BabyUtils.getInstance().getBaby().id
        // A missing extra gives 0; if that matches none of the ChartActivity constants,
        // getRemoteData starts no request and the list stays empty.
        type = intent.getIntExtra("IntKey", 0)
    }

    override fun initView() {
        initToolBarText("历史记录")
        changeMenuIcon(-1, "", null)
    }

    override fun start() {
        getRemoteData()
    }

    fun getRemoteData() {

        // 0: height, 1: weight, 2: head circumference
        when (type) {
            ChartActivity.TYPE_HEIGHT -> getHeight()
            ChartActivity.TYPE_WEIGHT -> getWeight()
            ChartActivity.TYPE_HEAD -> getHead()

        }

    }

    fun getHead() {
        typeName.text = "头围"
        val api = GetHeadListApi(object : HttpOnNextListener<List<HeadListModel>>() {
            override fun onNext(t: List<HeadListModel>?) {
                t?.let {
                    // Each reply installs a new adapter instead of appending, so only the latest
                    // fetched page is shown.
                    recyclerView.adapter = HistoryRecordAdapter(type, getFormatData(it))
                }
            }
        }, this, childId, page, size)
        HttpManager.getInstance().doHttpDeal(api)
    }

    fun getHeight() {
        typeName.text = "身高"
        val api = GetHeightListApi(object : HttpOnNextListener<List<HeightListModel>>() {
            override fun onNext(t: List<HeightListModel>?) {
                t?.let {
                    recyclerView.adapter = HistoryRecordAdapter(type, getFormatData(it))
                }
            }
        }, this, childId, page, size)
        HttpManager.getInstance().doHttpDeal(api)
    }

    fun getWeight() {
        typeName.text = "体重"
        val api = GetWeightListApi(object : HttpOnNextListener<List<WeightListModel>>() {
            override fun onNext(t: List<WeightListModel>?) {
                t?.let {
                    recyclerView.adapter = HistoryRecordAdapter(type, getFormatData(it))
                }
            }
        }, this, childId, page, size)
        HttpManager.getInstance().doHttpDeal(api)
    }

    // Maps head, height or weight records to the common history row model
    private fun getFormatData(list: List<Any>): List<HistoryRecordModel> {
        val records: MutableList<HistoryRecordModel> = mutableListOf()
        // An empty list returns at once, before list[0] is read, which would otherwise throw on an
        // empty list.
        if (list.isEmpty()) return records
        // The first item decides the model class, and every later item is cast to that class, so
        // all items must share it or the cast throws ClassCastException.
        if (list[0] is HeadListModel)
            list.forEach {
                val model: HeadListModel = it as HeadListModel
                // Each source item becomes one row of creation time, value and status, in the same
                // order; for example, three head records give three rows.
                records.add(HistoryRecordModel(model.createTime, model.headCircumference, model.headCircumferenceStatus))
            }
        else if (list[0] is HeightListModel) {
            list.forEach {
                val model: HeightListModel = it as HeightListModel
                records.add(HistoryRecordModel(model.createTime, model.height, model.heightStatus))
            }
        } else if (list[0] is WeightListModel) {
            list.forEach {
                val model: WeightListModel = it as WeightListModel
                records.add(HistoryRecordModel(model.createTime, model.weight, model.weightStatus))
            }
        }
        return records
    }
}
