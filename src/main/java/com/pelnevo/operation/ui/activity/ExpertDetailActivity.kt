/*
 * Shows one expert's profile, fetched with the id from the intent's "StringKey" extra. The
 * response fills a WebView with the experience text, sets the name and the combined area and
 * introduction line, and loads a circular avatar. The submit button routes to the ask screen
 * through RouterUtils.
 */
package com.pelnevo.operation.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.utils.CommonUtil
import com.pelnevo.operation.R
import com.pelnevo.operation.api.ExpertDetailApi
import com.pelnevo.operation.api.ExpertDetailModel
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener

import kotlinx.android.synthetic.main.operation_ac_expert_detail.*

@Route(path = "/operation/OperationVaccineDetailsActivity")
class ExpertDetailActivity:BaseActivity(){
    // This stays empty until initData reads the extra, and getRemoteData sends it unchanged.
    var id = ""
    override fun attachLayoutRes(): Int {
        return R.layout.operation_ac_expert_detail
    }

    override fun initData() {
        id = intent.getStringExtra("StringKey")
    }

    override fun initView() {
        submit.setOnClickListener {
            RouterUtils.transition(RouterConstant.OPERATION_ASK)

        }
    }

    override fun start() {
        getRemoteData()
    }
    fun getRemoteData(){
        val api = ExpertDetailApi(object:HttpOnNextListener<ExpertDetailModel>(){
            override fun onNext(t: ExpertDetailModel?) {
                t?.let {
                    CommonUtil.webViewLoadData(webView,it.experience)
                    name.text = it.expertName
                    // The two fields are joined with two spaces, so "A" and "B" become "A  B".
                    tag.text = it.territorial +"  "+it.introduce

                    // Glide bound to this activity ties the load to the activity's lifecycle;
                    // circleCropTransform crops the picture to a circle before it is placed into
                    // avatar.
                    Glide.with(this@ExpertDetailActivity)
                            .load(it.picture)
                            .apply(RequestOptions.circleCropTransform())
                            .into(avatar)
                }
            }
        }, this, id)
        HttpManager.getInstance().doHttpDeal(api)
    }
}
