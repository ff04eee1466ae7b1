/*
 * Application subclass that, when the process starts, stores itself and its application context in
 * companion fields. It then initializes push, networking, permission, utility and WeChat login
 * libraries in sequence. The companion fields are set only once onCreate runs, so reading either
 * of them earlier throws.
 */
package com.pelnevo.xiyuanandroid

import android.app.Application
import android.content.Context
import cn.jpush.android.api.JPushInterface
import com.pelnevo.common.app.BaseApplication
import com.pelnevo.common.utils.wangx.Utils
import com.pelnevo.common.utils.wangx.WeChatLoginUtils
import com.pelnevo.permission.wangx.PermissionApp
import com.pelnevo.zretrofit.RxRetrofitApp
import kotlin.properties.Delegates

class MyAppLication : BaseApplication() {

    companion object {
        private const val TAG = "BaseApp"
        var context: Context by Delegates.notNull()
            private set
        lateinit var instance: Application
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        context = applicationContext
        //极光推送
        JPushInterface.setDebugMode(true)
        JPushInterface.init(this)
        //初始化
        RxRetrofitApp.init(this, true)
        //初始化
        PermissionApp.init(this)
        Utils.init(this)
        WeChatLoginUtils.regToWx(this)
    }
}
