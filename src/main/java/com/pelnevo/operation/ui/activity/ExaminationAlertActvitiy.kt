/*
 * A screen with a fixed layout and a toolbar titled 检查提醒. initData and start are empty, so it
 * loads no data.
 */
package com.pelnevo.operation.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.operation.R

/**
 * 检查提醒
 */
@Route(path = "/operation/OperationExaminationAlertActivity")
class ExaminationAlertActvitiy : BaseActivity() {
    override fun attachLayoutRes(): Int {
        return R.layout.operation_activity_examination_alert
    }

    override fun initData() {
    }

    override fun initView() {
        initToolBarText("检查提醒")
    }

    override fun start() {
    }

}
