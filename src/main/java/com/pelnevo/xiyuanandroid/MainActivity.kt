package com.pelnevo.xiyuanandroid

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelnevo.common.base.BaseActivity

/**
 * The home screen.
 */
@Route(path = "/app/HomeActivity")
class MainActivity : BaseActivity() {

    companion object {
        /** The district the splash resolved from GPS. */
        var ADDRESS: String? = null
    }

    override fun attachLayoutRes() = R.layout.app_activity_main

    override fun initData() {}

    override fun initView() {}

    override fun start() {}
}
