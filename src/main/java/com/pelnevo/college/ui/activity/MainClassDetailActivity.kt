/*
 * Shows the class-details layout; its data, view and start hooks do nothing.
 */
package com.pelnevo.college.ui.activity

import com.pelnevo.college.R
import com.pelnevo.common.base.BaseActivity

class MainClassDetailActivity : BaseActivity() {
    override fun attachLayoutRes() = R.layout.college_ac_class_details

    override fun initData() {
    }

    override fun initView() {
    }

    override fun start() {
    }
}
