package com.pelnevo.xiyuanandroid

import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.luck.picture.lib.PictureSelector
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.zarouter.RouterUtils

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

    /** 拍一拍: the photo the centre button's dialog took (request 909) goes to recognition. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 909 && resultCode == RESULT_OK) {
            PictureSelector.obtainMultipleResult(data).firstOrNull()?.let {
                RouterUtils.transition("/operation/paiyipai", it.compressPath ?: it.path)
            }
        }
    }
}
