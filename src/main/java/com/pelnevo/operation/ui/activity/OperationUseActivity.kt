/*
 * Displays three drawable resources as a list through UseAdapter in a RecyclerView under the
 * toolbar title, with nothing loaded in initData or start.
 */
package com.pelnevo.operation.ui.activity

import android.support.v7.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.operation.R
import com.pelnevo.operation.ui.adapter.UseAdapter

@Route(path = "/operation/OperationUseActivity")
class OperationUseActivity : BaseActivity() {

    /**
     * Drawable resource ids handed to UseAdapter in this order.
     */
    val listData: List<Int> = arrayListOf(
        R.drawable.operation_growth_curve,
        R.drawable.operation_vaccine,
        R.drawable.operation_examination
    )

    override fun attachLayoutRes(): Int {
        return R.layout.operation_activity_use
    }

    override fun initView() {
        initToolBarText("用一用")
        changeMenuIcon(-1, "", null)

        val adapter = UseAdapter(listData)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            this.adapter = adapter
        }
    }

    override fun initData() {

    }

    override fun start() {

    }
}
