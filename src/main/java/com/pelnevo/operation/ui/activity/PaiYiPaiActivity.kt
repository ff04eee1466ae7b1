/*
 * Runs two requests in a chain: the upload's result gives a picture url, and only then is the
 * recognition request made with it. Either failure shows 识别失败 (recognition failed) in the name
 * view. initView and start both read path, so initData must have set it first.
 */
package com.pelnevo.operation.ui.activity

import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.bean.PicBean
import com.pelnevo.operation.R
import com.pelnevo.operation.api.PaiYiPaiResultApi
import com.pelnevo.operation.api.PaiYiPaiUploadApi
import com.pelnevo.operation.model.PaiyiPaiBean
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import java.io.File

/**
 * 拍一拍: shows the photo taken (its path in "StringKey"), uploads it and shows what the server
 * recognised in it.
 */
@Route(path = "/operation/paiyipai")
class PaiYiPaiActivity : BaseActivity() {
    var path = ""

    override fun attachLayoutRes(): Int = R.layout.operation_activity_paiyipai

    override fun initData() {
        path = intent.getStringExtra("StringKey") ?: ""
    }

    override fun initView() {
        initToolBarText("拍一拍")
        changeMenuIcon(-1, "", null)
        Glide.with(this).load(File(path)).into(findViewById<ImageView>(R.id.photo))
    }

    override fun start() {
        findViewById<TextView>(R.id.name).text = "正在识别..."
        // The File is built from path when the api is made; this is the same path whose image
        // initView showed.
        val api = PaiYiPaiUploadApi(object : HttpOnNextListener<PicBean>() {
            override fun onNext(t: PicBean?) {
                // A null upload result stops the chain and leaves 正在识别... (recognising) on screen.
                t?.let { recognise(it.url) }
            }

            override fun onError(e: Throwable?) {
                findViewById<TextView>(R.id.name).text = "识别失败"
            }
        }, this, File(path))
        // Only the upload asks for the progress display; the recognition request keeps the api's
        // default.
        api.setShowProgress(true)
        HttpManager.getInstance().doHttpDeal(api)
    }

    private fun recognise(url: String) {
        HttpManager.getInstance().doHttpDeal(PaiYiPaiResultApi(object : HttpOnNextListener<PaiyiPaiBean>() {
            override fun onNext(t: PaiyiPaiBean?) {
                // A null result shows 未能识别 (could not recognise) and clears the description.
                findViewById<TextView>(R.id.name).text = t?.name ?: "未能识别"
                findViewById<TextView>(R.id.description).text = t?.description ?: ""
            }

            override fun onError(e: Throwable?) {
                findViewById<TextView>(R.id.name).text = "识别失败"
            }
        }, this, url))
    }
}
