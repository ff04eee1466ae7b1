/*
 * Splash screen that shows a background image, stores a device id and seeds a default city when
 * none is saved, then asks for location permission. Whatever the answer, goNext schedules the
 * routing decision on the activity's handler after a delay. That decision sends the user to login
 * or to the home screen based on the saved user and its baby list. onDestroy clears that handler,
 * so the routing does not fire after the splash is gone.
 */
package com.pelnevo.xiyuanandroid

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.pelnevo.common.bean.CityBean
import com.pelnevo.common.event.GpsEvent
import com.pelnevo.common.utils.wangx.CityUtils
import com.pelnevo.common.utils.wangx.DeviceUtils
import com.pelnevo.common.utils.wangx.GPSUtils
import com.pelnevo.common.utils.wangx.LeakUtils
import com.pelnevo.common.utils.wangx.UserUtils
import com.pelnevo.permission.wangx.PermissionUtils
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils
import com.pelnevo.zretrofit.constant.Cons
import org.greenrobot.eventbus.EventBus

class SplashActivity : AppCompatActivity() {

    lateinit var image: ImageView
    /**
     * Held by the activity so that onDestroy can remove the pending delayed routing posted by
     * goNext.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_splash)
        image = findViewById<ImageView>(R.id.iv_pic)
        Glide.with(this)
                .load(R.drawable.app_splash_bg)
                .into(image)
        Cons.DEVICE_ID = DeviceUtils.getUniqueId(this)
        // Falls back to a fixed city name and code only when no city has been stored yet, so a
        // city that is already saved is kept.
        if (CityUtils.getInstance().city == null){
            val cityBean = CityBean()
            cityBean.name = "北京市"
            cityBean.code = "110000"
            CityUtils.getInstance().city = cityBean
        }
        gps()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        LeakUtils.fixInputMethodManagerLeak(this)
    }

    private fun gps() {
        PermissionUtils.permission(Manifest.permission_group.LOCATION)
                .callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(permissionsGranted: List<String>) {
                        // The location lookup is posted to run later on this thread, so goNext
                        // below is scheduled first. The address is stored and posted as an event
                        // only when a provider is enabled and a district is found.
                        Handler().post {
                            if (GPSUtils.getInstance(this@SplashActivity).isLocationProviderEnabled) {
                                val location = GPSUtils.getInstance(this@SplashActivity).location
                                val address = GPSUtils.getDistrict(this@SplashActivity, location)
                                if (address != null) {
                                    Log.d("wangx", "address=" + address)
                                    MainActivity.ADDRESS = address
                                    EventBus.getDefault().post(GpsEvent(address))
                                }
                            }
                        }
                        goNext()
                    }

                    // Denial, including permanent denial, still leads on to the next screen after
                    // the same delay.
                    override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {
                        goNext()
                    }
                })
                .request()

    }

    fun goNext() {
        // Routing happens 1500 ms later, then finish() removes the splash so Back does not return
        // to it. Leaving the splash before then cancels it.
        handler.postDelayed({
            if (UserUtils.getInstance().user == null) {
                RouterUtils.transition(RouterConstant.Login.PAGER_LOGIN)
            } else {
                // Home opens only when the saved user has at least one baby entry, and only that
                // branch copies the access token into Cons. A null or empty list routes to login,
                // the same as having no user.
                if (UserUtils.getInstance().user.babyInfoList != null && UserUtils.getInstance().user.babyInfoList.size != 0){
                    Cons.TOKEN_ID = UserUtils.getInstance().user.access_token
                    RouterUtils.transition(RouterConstant.MAIN_ACTIVITY)
                }else{
                    RouterUtils.transition(RouterConstant.Login.PAGER_LOGIN)
                }
            }
            finish()
        }, 1500)
    }
}
