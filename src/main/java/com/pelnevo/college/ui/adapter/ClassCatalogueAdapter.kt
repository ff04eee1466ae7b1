/*
 * Binds each course chapter row to its title and a price-status label, and decides what a tap
 * does. Chapters whose chargeType is not 1 open the chapter screen directly. Paid chapters open
 * one AdvertisingDialog shared by all rows, and its buttons are rewired on each tap. Buying builds
 * a one-item cart from the course held in ClassDetailsActivity.classDetailModel and routes to
 * payment, while the VIP path either spends a free view through vipFreeCourse or opens the
 * membership screen; every path that reads classDetailModel needs it to be non-null.
 */
package com.pelnevo.college.ui.adapter

import android.content.Context
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnevo.college.R
import com.pelnevo.college.api.VipFreeCourseApi
import com.pelnevo.college.model.CourseDirectory
import com.pelnevo.college.model.ShoppingCartModel
import com.pelnevo.college.ui.activity.ClassDetailsActivity
import com.pelnevo.common.event.CoursePaySuccessEvent
import com.pelnevo.common.utils.wangx.UserUtils
import com.pelnevo.common.widget.AdvertisingDialog
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import org.greenrobot.eventbus.EventBus

class ClassCatalogueAdapter(var context: Context, data: List<CourseDirectory>) :
    BaseQuickAdapter<CourseDirectory, BaseViewHolder>(R.layout.college_item_catalogue, data) {
    /**
     * Created once per adapter, so listeners, visibility and button text set by an earlier tap
     * stay on the dialog until a later tap overwrites them.
     */
    var advertisingDialog = AdvertisingDialog(context)

    override fun convert(helper: BaseViewHolder?, item: CourseDirectory?) {

        if (helper == null || item == null) {
            return
        }

        val tvTitle = helper.getView<TextView>(R.id.title)
        tvTitle.text = item.directoryName

        val tvStatus = helper.getView<TextView>(R.id.status)

        // The listener captures this row's item and is replaced each time the row is rebound.
        helper.itemView.setOnClickListener {

            if (item.chargeType == 1) {
                // The buy-now button is wired only when no free views remain; with, say, 2 free
                // views left it is hidden, so only the VIP button is offered.
                if (UserUtils.getInstance().courseFreeNum <= 0) {
                    advertisingDialog.setOnBuyNow(object : AdvertisingDialog.OnBuyNow {
                        override fun onBuyNow() {
                            // The price is read when the button is pressed, not when the row is
                            // bound.
                            val price =
                                if (UserUtils.getInstance().member > 0) ClassDetailsActivity.classDetailModel!!.vipPrice
                                else ClassDetailsActivity.classDetailModel!!.favourablePrice//确定用户原价还是vip价格
                            val list = ArrayList<Parcelable>()
                            list.add(
                                ShoppingCartModel(
                                    "",
                                    item.courseId,
                                    ClassDetailsActivity.classDetailModel!!.photoPath,
                                    ClassDetailsActivity.classDetailModel!!.title,
                                    price,
                                    UserUtils.getInstance().user.userId,
                                    false,
                                    1,
                                    1
                                )
                            )
                            RouterUtils.toPayCoinActivity(list)
                        }

                    })
                } else {
                    advertisingDialog.setBuyNowVisiblity(View.GONE)
                }

                // With free views left this spends one; with 0 left it always routes to the
                // membership screen instead.
                advertisingDialog.setOnBuyVIP(object : AdvertisingDialog.OnBuyVIP {
                    override fun onBuyVIP() {
                        if (UserUtils.getInstance().courseFreeNum > 0) {
                            vipFreeCourse()
                        } else {
                            RouterUtils.transition(RouterConstant.COLLEGE_ACTIVITY_MEMBER)
                        }
                    }

                })
                // Members see the remaining free-view count on the VIP button, while non-members
                // with exactly zero free views get the grey background.
                if (UserUtils.getInstance().member > 0) {
                    advertisingDialog.setButtonText("vip观看(剩余${UserUtils.getInstance().courseFreeNum}次)")
                } else {
                    if (UserUtils.getInstance().courseFreeNum == 0) {
                        advertisingDialog.setButtonBackgroud(R.drawable.common_status_gray)
                    }
                }

                advertisingDialog.setTipText("当前内容需购买后观看")
                advertisingDialog.show()

            } else {

                RouterUtils.transition(
                    RouterConstant.COLLEGE_COURSE_DIRECTORY_ACTIVITY,
                    item.id,
                    item.courseId
                )
            }

        }

        // chargeType 1 marks a paid chapter, 0 a free one and 2 one already bought; any other
        // value leaves the label text and background as they were.
        if (item.chargeType == 1) {
            tvStatus.text = "购买观看"
            tvStatus.setBackgroundResource(R.drawable.common_gold_2_bg_rounded)
        } else if (item.chargeType == 0) {
            tvStatus.text = "免费观看"
            tvStatus.setBackgroundResource(R.drawable.common_gold_bg_rounded)
        } else if (item.chargeType == 2) {
            tvStatus.text = "已购买"
            tvStatus.setBackgroundResource(R.drawable.common_gold_bg_rounded)
        }

    }

    /**
     * Redeems one free VIP view for the course in ClassDetailsActivity.classDetailModel. The
     * context is cast unchecked to RxAppCompatActivity, so the adapter must be built with such an
     * activity. On success a CoursePaySuccessEvent is posted on the default EventBus and the
     * shared dialog closes.
     */
    fun vipFreeCourse() {
        val listener = object : HttpOnNextListener<String>() {
            override fun onNext(t: String?) {
                EventBus.getDefault().post(CoursePaySuccessEvent())
                advertisingDialog.dismiss()
            }

        }
        val vipFreeCourseApi = VipFreeCourseApi(
            listener,
            context as RxAppCompatActivity,
            ClassDetailsActivity.classDetailModel!!.id,
            UserUtils.getInstance().user.userId
        )
        HttpManager.getInstance().doHttpDeal(vipFreeCourseApi)
    }

}
