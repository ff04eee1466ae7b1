/*
 * Sets up the application by running the base setup first, then initialising the Rx Retrofit layer
 * with this application and a true flag.
 */
package com.pelnevo.college

import com.pelnevo.common.app.BaseApplication
import com.pelnevo.zretrofit.RxRetrofitApp

class CollegeApplication : BaseApplication() {
    override fun onCreate() {
        super.onCreate()

        //必须调用初始化
        RxRetrofitApp.init(this, true)
    }
}
