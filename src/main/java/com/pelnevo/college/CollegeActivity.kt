/*
 * Supplies the college screen's layout resource to the base activity; the view, data and start
 * hooks are left empty.
 */
package com.pelnevo.college

import com.pelnevo.common.base.BaseActivity

class CollegeActivity : BaseActivity() {
    override fun initView() {
    }

    override fun attachLayoutRes(): Int {
        return R.layout.college_activity_college
    }

    override fun start() {

    }

    override fun initData() {
    }
}
