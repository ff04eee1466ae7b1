/*
 * Shows one college activity and lets the user sign up for it or favorite it. Every resume calls
 * getMemberLevel, which saves the member level and free-use counts into UserUtils and then calls
 * getRemoteData. getRemoteData loads the activity details, fills the views and sets the price,
 * remaining, joined and in-progress fields. The join button reads those fields and then opens a
 * count dialog, followed by an AdvertisingDialog that either routes to payment, uses a free VIP
 * entry through joinActivity, or opens the membership page. A successful join calls getMemberLevel
 * again, so both the counts and the details are reloaded.
 */
package com.pelnevo.college.ui.activity

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelnevo.college.R
import com.pelnevo.college.api.ActivityDetailsApi
import com.pelnevo.college.api.JoinActivityApi
import com.pelnevo.college.model.ActivityDetailsModel
import com.pelnevo.college.ui.SelecteCountDialog
import com.pelnevo.common.api.AddFavoriteApi
import com.pelnevo.common.api.DeleteFavoriteApi
import com.pelnevo.common.api.GetMemberLevelApi
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.bean.MemberLevelCommonModel
import com.pelnevo.common.model.FavoriteModel
import com.pelnevo.common.model.PayActivityModel
import com.pelnevo.common.utils.CommonUtil
import com.pelnevo.common.utils.wangx.UserUtils
import com.pelnevo.common.widget.AdvertisingDialog
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import kotlinx.android.synthetic.main.college_activity_activity_details.*

@Route(path = "/college/CollegeActivityDetailActivity")
class ActivityDetailActivity : BaseActivity() {
    // Filled from the intent in initData and sent with every request; reading it before that
    // throws because the property is lateinit.
    lateinit var id: String
    // Set from the server's isActivities flag and set to true after a successful join; once true,
    // the join button only shows a toast.
    var isJoinSuccess = false
    // The per-person price, which is initialPrice for non-members and favourablePrice for members,
    // as chosen in getRemoteData.
    var price = 0.0
    var registration = 0
    // Open places, computed as activitiesNumber minus registration; a value of 0 blocks the join
    // button.
    var remaining = 0
    var selecteCountDialog: SelecteCountDialog? = null
    var isReLoad: Boolean = true
    // Read once when the activity object is built and used only by joinActivity; the favorite and
    // member-level calls read the user id again each time.
    var userId = UserUtils.getInstance().user.userId
    var signUpNumber: Int = 1
    lateinit var imgMenu: ImageView
    var coverUrl: String = ""
    // False when the server's activitiesType is anything other than "0".
    var isInProgress: Boolean = true

    var advertisingDialog: AdvertisingDialog?=null
    override fun attachLayoutRes(): Int      = R.layout.college_activity_activity_details

    override fun start() {
    }


    override fun initData() {
        id = intent.getStringExtra(RouterConstant.STRING_KEY)

    }

    override fun initView() {
        imgMenu = findViewById(R.id.imgMenu)
        initToolBarText("活动详情")
        // The menu icon's selected state decides whether a tap removes or adds the favorite; that
        // state comes from isCollection and from successful favorite calls.
        changeMenuIcon(R.drawable.common_favorite, "", View.OnClickListener {
            if (imgMenu.isSelected){
                deleteFavorite()
            }else{
                addFavorite()
            }
        })
        // The checks run in a fixed order (ended, then full, then already joined), so only the
        // first matching toast is shown and the button is greyed.
        join.setOnClickListener {
            if (!isInProgress){
                join.setBackgroundColor(resources.getColor(R.color.gray_666666))
                Toast.makeText(this, "活动已结束", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (remaining==0){
                join.setBackgroundColor(resources.getColor(R.color.gray_666666))
                Toast.makeText(this, "报名人数已满", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (isJoinSuccess){
                join.setBackgroundColor(resources.getColor(R.color.gray_666666))
                Toast.makeText(this,"您已报名活动成功", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The dialog gets the remaining places and the unit price, and it returns the chosen
            // count and a price through onCommit.
            selecteCountDialog = SelecteCountDialog(this, remaining, price)
            selecteCountDialog!!.onCommitListener = (object : SelecteCountDialog.OnCommitListener {
                override fun onCommit(price: Double, num: Int) {
                    advertisingDialog= AdvertisingDialog(this@ActivityDetailActivity)
                    // With no free activity uses left (0, or -1 after a failed member lookup), the
                    // buy-now button opens payment with type 3; otherwise that button is hidden.
                    if (UserUtils.getInstance().activityFreeNum<=0){
                        advertisingDialog!!.setOnBuyNow(object :AdvertisingDialog.OnBuyNow{
                            override fun onBuyNow() {
                                RouterUtils.toPayActivity(PayActivityModel(num,price,titleTV.text.toString(),coverUrl,id,3))

                            }

                        })
                    }else{
                        advertisingDialog!!.setBuyNowVisiblity(View.GONE)
                    }
                    advertisingDialog!!.setOnBuyVIP(object :AdvertisingDialog.OnBuyVIP{
                        override fun onBuyVIP() {
                            // The VIP button signs up directly only while free uses remain;
                            // otherwise it routes to the membership page.
                            if (UserUtils.getInstance().activityFreeNum>0){
                                joinActivity(num)
                            }else{
                                RouterUtils.transition(RouterConstant.COLLEGE_ACTIVITY_MEMBER)

                            }
                        }
                    })
                    // Members see their remaining free count on the button. Non-members with
                    // exactly 0 free uses get a grey background, but a count of -1 does not match
                    // this check.
                    if (UserUtils.getInstance().member>0){
                        advertisingDialog!!.setButtonText("vip参与活动(剩余"+UserUtils.getInstance().activityFreeNum+"次)")
                    }else{
                        if (UserUtils.getInstance().activityFreeNum==0){
                            advertisingDialog!!.setButtonBackgroud(R.drawable.common_status_gray)
                        }
                    }
                    advertisingDialog!!.show()

                }
            })
            selecteCountDialog!!.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume, including the return from payment or the membership page, refreshes the
        // member data first and then the details.
        getMemberLevel()

    }
     fun getRemoteData(){
         //数据请求成功后，隐藏对话框
         if (selecteCountDialog!=null)
             selecteCountDialog!!.dismiss()
         if (advertisingDialog!=null){
             advertisingDialog!!.dismiss()
         }

        val listener= object : HttpOnNextListener<ActivityDetailsModel>(){
            override fun onNext(t: ActivityDetailsModel?) {
                if (t!=null){
                    // The member level must be stored in UserUtils before this runs, which the
                    // call chain from getMemberLevel ensures.
                    if (UserUtils.getInstance().member==0){
                        price = t!!.initialPrice
                    }else{
                        price = t!!.favourablePrice
                    }

                    isJoinSuccess = t!!.isActivities != 0
                    if (isJoinSuccess) {
                        join.setBackgroundColor(resources.getColor(R.color.gray_666666))
                    }
                    isInProgress = t!!.activitiesType == "0"
                    if (!isInProgress) {
                        //活动是否结束
                        join.setBackgroundColor(resources.getColor(R.color.gray_666666))
                    }
                    titleTV.text = t!!.title
                    addressTv.text = "地址: "+t!!.address
                    reservationTv.text = "预约人均: "+price
                    timeTv.text = "时间: ${t!!.startTime!!.substring(0, 10)} ~ ${t!!.endTime!!.substring(0, 10)}"
                    pioneerTv.text = "联系电话: "+t!!.activitiesPhone
                    // Example: with activitiesNumber 10 and registration 3, remaining becomes 7
                    // and the join button keeps its colour.
                    remaining = t!!.activitiesNumber - t!!.registration
                    registration = t!!.registration
                    if (remaining == 0){
                        join.setBackgroundColor(resources.getColor(R.color.gray_666666))
                    }
                    // For "3位辣妈已经报名,还剩7名", index0 is 1, so the first span colours "3". The second
                    // span runs from just after "剩" to end-1, which leaves out the final "名" and
                    // colours only "7".
                    val string = "${t!!.registration}位辣妈已经报名,还剩${t!!.activitiesNumber - t!!.registration}名"
                    val span = SpannableString(string)
                    val index0 = string.indexOf("位")
                    val index1 = string.indexOf("剩")
                    span.setSpan(
                        ForegroundColorSpan(Color.parseColor("#25d0e4")),
                        0,
                        index0,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    val end = string.length
                    span.setSpan(
                        ForegroundColorSpan(Color.parseColor("#ec8e39")),
                        index1 + 1,
                        end - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    counterTv.text = span

                    CommonUtil.webViewLoadData(webView, t!!.introduction)
                    coverUrl = t!!.photo

                    // Any nonzero isCollection marks the activity as favorited.
                    if (t!!.isCollection ==0){
                        imgMenu.isSelected = false
                    }else{
                        imgMenu.isSelected = true
                    }
                }

            }
        }
        val api = ActivityDetailsApi(listener, this, id)
        HttpManager.getInstance().doHttpDeal(api)

    }

    fun joinActivity(num:Int) {

        val listener= object : HttpOnNextListener<String>(){
            override fun onNext(t: String?) {
                // The counter is updated locally from the old registration and remaining plus the
                // chosen count num. This happens before getMemberLevel, which reloads the real
                // figures.
                val string = "${registration+num}位辣妈已经报名,还剩${remaining-num}名"
                val span = SpannableString(string)
                val index0 = string.indexOf("位")
                val index1 = string.indexOf("剩")
                span.setSpan(ForegroundColorSpan(Color.parseColor("#25d0e4")), 0, index0, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                val end = string.length
                span.setSpan(ForegroundColorSpan(Color.parseColor("#ec8e39")), index1+1, end-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                counterTv.text = span
                isJoinSuccess = true
                join.setBackgroundColor(resources.getColor(R.color.gray_666666))
                // This refreshes the free-use count used up by the join, and through getRemoteData
                // it also refreshes the activity details.
                getMemberLevel()

            }
        }
        val api = JoinActivityApi(listener, this, id, userId, num)
        HttpManager.getInstance().doHttpDeal(api)

    }

    fun addFavorite() {

        val listener= object : HttpOnNextListener<FavoriteModel>(){
            override fun onNext(t: FavoriteModel?) {
                if (t!=null){
                    // The icon is marked selected only when the response body is non-null.
                    imgMenu.isSelected = true
                }

            }
        }
        val api = AddFavoriteApi(listener, this,id, "ACTIVITY", UserUtils.getInstance().user.userId)
        HttpManager.getInstance().doHttpDeal(api)

    }

    fun deleteFavorite() {

        val listener= object : HttpOnNextListener<String>(){
            override fun onNext(t: String?) {
                // The icon is unselected on any successful response, whatever the body holds.
                imgMenu.isSelected = false
            }
        }
        val api = DeleteFavoriteApi(listener, this, id, "ACTIVITY", UserUtils.getInstance().user.userId)
        HttpManager.getInstance().doHttpDeal(api)
    }

    fun getMemberLevel(){
        val listener= object : HttpOnNextListener<MemberLevelCommonModel>(){
            override fun onNext(t: MemberLevelCommonModel?) {
                if (t!=null){
                    UserUtils.getInstance().member = t!!.memberDetailInfo.memberLevel
                    UserUtils.getInstance().activityFreeNum = t!!.memberRecordInfo.activitiesResidueNumber
                    UserUtils.getInstance().serviceFreeNum = t!!.memberRecordInfo.searchResidueNumber
                    UserUtils.getInstance().askFreeNum = t!!.memberRecordInfo.questionResidueNumber
                    UserUtils.getInstance().courseFreeNum = t!!.memberRecordInfo.courseResidueNumber

                }else{
                    // A null response resets the user to non-member and sets every free count to
                    // -1; the join flow then treats this as having no free uses.
                    UserUtils.getInstance().member = 0
                    UserUtils.getInstance().activityFreeNum = -1
                    UserUtils.getInstance().serviceFreeNum = -1
                    UserUtils.getInstance().askFreeNum = -1
                    UserUtils.getInstance().courseFreeNum = -1

                }
                // The details are always reloaded afterwards, whether the member data was found or
                // reset, so the price and the button state match the current level.
                getRemoteData()
            }
        }
        val api = GetMemberLevelApi(listener,this,UserUtils.getInstance().user.userId)
        HttpManager.getInstance().doHttpDeal(api)
    }
}
