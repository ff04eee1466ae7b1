/*
 * Runs the shared base startup, then initializes RxRetrofitApp with this application.
 */
package com.pelnevo.operation

import com.pelnevo.common.app.BaseApplication
import com.pelnevo.zretrofit.RxRetrofitApp

class OperationApplication:BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        // Comes after super.onCreate so the base setup finishes before networking starts.
        RxRetrofitApp.init(this,true)
    }
}
