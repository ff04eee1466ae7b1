/*
 * Shows the expert behind the class open in ClassDetailsActivity. It reads the professor id from
 * the model shared on that activity and requests that expert's profile and recommended courses.
 * The reply fills the avatar, the name, a title line, the experience web view and the course list.
 * No request is sent when the shared model or its professor id is null, so the page then stays as
 * inflated. The request is bound to the hosting activity, which must be an RxAppCompatActivity.
 */
package com.pelnevo.college.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelnevo.college.R
import com.pelnevo.college.api.ClassDetailExpertRecommendApi
import com.pelnevo.college.api.ClassDetailExpertRecommendModel
import com.pelnevo.college.ui.activity.ClassDetailsActivity
import com.pelnevo.college.ui.adapter.ExpertRecommentAdapter
import com.pelnevo.common.utils.CommonUtil
import com.pelnevo.common.widget.wangx.MyWebView
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

/**
 *  专家推荐
 */
class ClassExpertFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.college_fg_details_expert, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The request starts only once the view exists, because the response handler finds its
        // views through its view.
        getRecommend()
    }


    /**
     * 获取专家推荐课程
     */
    fun getRecommend() {
        // classDetailModel is read from ClassDetailsActivity itself rather than from this
        // fragment's arguments, so it must be set before this fragment's view is created.
        var classDetailModel = ClassDetailsActivity.classDetailModel
        if (classDetailModel == null) {
            return
        }
        var professorId = classDetailModel.professorId
        if (professorId == null) {
            return
        }
        var listener = object : HttpOnNextListener<ClassDetailExpertRecommendModel>() {
            override fun onNext(t: ClassDetailExpertRecommendModel?) {
                // A null reply leaves every view as it was inflated.
                if (t != null) {
                    var recyclerView = view!!.findViewById<RecyclerView>(R.id.recycler)
                    recyclerView.adapter = ExpertRecommentAdapter(t.courseInfo)
                    var img_Avatar = view!!.findViewById<ImageView>(R.id.img_Avatar)
                    // The avatar is cropped to a circle and shows the expert placeholder until the
                    // picture has loaded.
                    Glide.with(img_Avatar.context).load(t.professorInfo.picture).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.common_icon_expert_avatar)).into(view!!.findViewById<ImageView>(R.id.img_Avatar))
                    var tv_title = view!!.findViewById<TextView>(R.id.tv_Title)
                    // The title line joins territorial and introduce with three spaces between
                    // them.
                    tv_title.text = t.professorInfo.territorial + "   " + t.professorInfo.introduce
                    var tv_Name = view!!.findViewById<TextView>(R.id.tv_Name)
                    tv_Name.text = t.professorInfo.expertName
                    var experience=t.professorInfo.experience
                    // The web view is loaded only when there is experience text; otherwise it
                    // keeps the content it had.
                    if (experience!=null){
                        var webView = view!!.findViewById<MyWebView>(R.id.webView)
                        CommonUtil.webViewLoadData(webView,experience)
                    }
                }

            }
        }
        // The cast throws if the fragment is hosted by an activity that is not an
        // RxAppCompatActivity.
        var api = ClassDetailExpertRecommendApi(listener, this.activity as RxAppCompatActivity, professorId)
        HttpManager.getInstance().doHttpDeal(api)
    }
}
