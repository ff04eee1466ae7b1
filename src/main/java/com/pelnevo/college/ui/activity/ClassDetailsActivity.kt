/*
 * Shows one course's detail screen and lets the user favourite it, add it to the cart, buy it or
 * spend a member's free course view. start() fetches membership first; its reply stores the
 * remaining free counts in UserUtils and then calls getRemoteData(), so the detail and the buy
 * dialog read current counts. The loaded detail goes into the shared companion field, which the
 * click handlers check before acting. Pay-success and cart-delete events re-run the membership or
 * detail load, so the buttons match the server again.
 */
package com.pelnevo.college.ui.activity

import android.content.Context
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView

import cn.bingoogolapple.bgabanner.BGABanner

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelnevo.college.R
import com.pelnevo.college.api.AddShoppingCartApi
import com.pelnevo.college.api.ClassDetailApi
import com.pelnevo.college.api.VipFreeCourseApi
import com.pelnevo.college.model.ClassDetailModel
import com.pelnevo.college.model.ShoppingCartModel
import com.pelnevo.college.ui.fragment.CatalogueFragment
import com.pelnevo.college.ui.fragment.ClassExpertFragment
import com.pelnevo.common.api.AddFavoriteApi
import com.pelnevo.common.api.DeleteFavoriteApi
import com.pelnevo.common.api.GetMemberLevelApi
import com.pelnevo.common.api.IsFavoriteApi
import com.pelnevo.common.app.BaseApplication
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.base.PagerAdapter
import com.pelnevo.common.bean.MemberLevelCommonModel
import com.pelnevo.common.event.CoursePaySuccessEvent
import com.pelnevo.common.event.ShoppincartDelete
import com.pelnevo.common.model.FavoriteModel
import com.pelnevo.common.utils.SpannabelTextUtils
import com.pelnevo.common.utils.wangx.ToastUtils
import com.pelnevo.common.utils.wangx.UserUtils
import com.pelnevo.common.widget.AdvertisingDialog
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener

import kotlinx.android.synthetic.main.college_ac_class_details.*

import org.greenrobot.eventbus.Subscribe

@Route(path = "/college/ClassDetailActivity")
class ClassDetailsActivity : BaseActivity() {

    /**
     * Mirrors the star's selected state and is set only by the three favourite replies.
     */
    var isCollection = false//是否收藏
    var isPay = false
    var isShopCart = false
    /**
     * Read once when the activity is constructed; every request from this screen sends this value.
     */
    var userId = UserUtils.getInstance().user.userId
    var id = ""
    var isReLoad = true
    /**
     * Built in initView(); getMemberLevel() reads isShowing on it, so initView() must run before
     * any membership load.
     */
    lateinit var advertisingDialog: AdvertisingDialog

    /**
     * Held in the companion, so the last loaded detail is shared by every instance of this screen
     * and its fragments; each screen puts back its own detail (null until it has loaded) when it
     * resumes, and click handlers check it for null until that load finishes.
     */
    companion object {
        var classDetailModel: ClassDetailModel? = null
    }
    /**
     * This screen's own copy of the detail, kept so onResume() can put it back after another
     * screen has replaced the shared companion value.
     */
    private var loadedModel: ClassDetailModel? = null

    override fun attachLayoutRes(): Int {
        return R.layout.college_ac_class_details
    }

    init {
        id = "30188cab68ef38360168ef383cc565A1"
    }

    override fun initData() {
        id = intent.getStringExtra(RouterConstant.STRING_KEY)
    }

    override fun initView() {
        initToolBarText("课程详情")

        vipLayout.setOnClickListener {
            RouterUtils.transition(RouterConstant.COLLEGE_ACTIVITY_MEMBER)
        }

        changeMenuIcon(R.drawable.common_icon_shoppingcart, " ", View.OnClickListener {
            RouterUtils.transition(RouterConstant.COLLEGE_SHOPPINGCART)
        })

        advertisingDialog = AdvertisingDialog(this)

        //收藏
        addFavoriteRl.setOnClickListener {
            // Until the detail has loaded, taps do nothing; the current star state decides whether
            // the favourite is removed or added.
            if (classDetailModel == null) return@setOnClickListener

            if (star.isSelected) {
                deleteFavorite()
            } else {
                addFavorite()
            }
        }

        //开始学习
        readNow.setOnClickListener {
            // Needs a loaded detail with at least one directory entry; the first entry's id and
            // this course's id are passed to the directory screen.
            val lesson = classDetailModel?.courseDirectory?.firstOrNull() ?: return@setOnClickListener
            RouterUtils.transition(RouterConstant.COLLEGE_COURSE_DIRECTORY_ACTIVITY, lesson.id, id)
        }
        //加入购物车
        addToShoppingcart.setOnClickListener {
            if (classDetailModel == null) return@setOnClickListener

            addShoppingCart()
        }
        //立即购买
        buyNow.setOnClickListener {
            if (classDetailModel == null) return@setOnClickListener

            showAlert()
        }
    }

    /**
     * With no free views left (zero or the -1 set after an empty membership reply), Buy Now builds
     * a one-item cart list and goes to payment; otherwise Buy Now is hidden so the free view is
     * the only choice.
     */
    private fun showAlert() {
        if (UserUtils.getInstance().getCourseFreeNum() <= 0) {
            advertisingDialog.setOnBuyNow(object : AdvertisingDialog.OnBuyNow {
                override fun onBuyNow() {
                    // Safe to unwrap only because buyNow's handler returned early while the shared
                    // detail was null.
                    val favourablePrice = classDetailModel!!.favourablePrice
                    val list = ArrayList<Parcelable>()
                    list.add(ShoppingCartModel("", id, classDetailModel!!.photoPath, classDetailModel!!.title, favourablePrice, userId, false, 1, 1))
                    RouterUtils.toPayCoinActivity(list)
                }
            })
        } else {
            advertisingDialog.setBuyNowVisiblity(View.GONE)
        }

        advertisingDialog.setOnBuyVIP(object : AdvertisingDialog.OnBuyVIP {
            override fun onBuyVIP() {
                // Reads the count again at tap time: a positive count spends a free view, anything
                // else sends the user to the membership page.
                if (UserUtils.getInstance().getCourseFreeNum() > 0) {
                    vipFreeCourse()
                } else {
                    RouterUtils.transition(RouterConstant.COLLEGE_ACTIVITY_MEMBER)
                }
            }
        })

        // Members see the remaining count on the button. For non-members only an exact zero greys
        // it, so after an empty membership reply the -1 leaves the normal background.
        if (UserUtils.getInstance().getMember() > 0) {

            advertisingDialog.setButtonText("vip观看(剩余" + UserUtils.getInstance().getCourseFreeNum() + "次)")
        } else {
            if (UserUtils.getInstance().getCourseFreeNum() == 0) {
                advertisingDialog.setButtonBackgroud(R.drawable.common_status_gray)
            }
        }
        advertisingDialog.setTipText("当前内容需购买后观看")
        advertisingDialog.show()
    }

    /**
     * Starts the membership-then-detail chain and the favourite check; the two requests run
     * independently.
     */
    override fun start() {
        getMemberLevel()
        getIsFavorite()
    }

    override fun onResume() {
        super.onResume()
        classDetailModel = loadedModel
    }

    /**
     * Fetches the course detail and redraws the price block, banner, tabs and cart button from it.
     */
    fun getRemoteData() {
        val subscriber = object : HttpOnNextListener<ClassDetailModel>() {
            override fun onNext(t: ClassDetailModel?) {

                if (t != null && t.courseDirectory != null) {
                    // Stamps each directory entry with this screen's course id before the model is
                    // shared.
                    for (courseDirectoryBean in t.courseDirectory!!) {
                        courseDirectoryBean.courseId = id
                    }

                }
                // Both fields are set even when t is null, so a failed-empty reply clears the
                // shared detail and the click handlers stop acting.
                classDetailModel = t
                loadedModel = t
                if (t != null) {
                    isPay = t.isPay == 1
                    // readNow is only ever made visible here, never hidden again by a later load.
                    if (isPay) {
                        readNow.visibility = View.VISIBLE
                    }
                    if (t.isShopCart == 1) {
                        addToShoppingcart.setText("已加入购物车")
                        addToShoppingcart.setTextColor(resources.getColor(R.color.gray_999999))
                    } else {
                        addToShoppingcart.setText("加入购物车")
                        addToShoppingcart.setTextColor(resources.getColor(R.color.gray_333333))
                    }
                    initBanner(t.picture)
                    initTopLayout(t)
                    initTabLayout(t)
                }
            }


        }
        val classDetailApi = ClassDetailApi(subscriber, this, id, userId)
        HttpManager.getInstance().doHttpDeal(classDetailApi)
    }

    /**
     * Builds new fragments and a new adapter on each load, so a reload replaces the tabs; the
     * title array is in the same order as the fragment list.
     */
    fun initTabLayout(t: ClassDetailModel?) {
        if (t == null) return
        val fragments = ArrayList<Fragment>()


        val catalogueFragment = CatalogueFragment()
        val classExpertFragment = ClassExpertFragment()



        fragments.add(catalogueFragment)
        fragments.add(classExpertFragment)
        val myPagerAdapter = PagerAdapter(getSupportFragmentManager())


        myPagerAdapter.setList(fragments)
        myPagerAdapter.setTitles(arrayOf("课程目录&介绍", "课程专家"))
        viewPager.setAdapter(myPagerAdapter)

        tabLayout.setupWithViewPager(viewPager)

    }


    fun initBanner(str: String?) {
        if (TextUtils.isEmpty(str)) {
            return
        }
        // Splits on the pipe and drops trailing empties, e.g. "a.jpg|b.jpg|" gives ["a.jpg",
        // "b.jpg"]; the loop below also skips empties in the middle.
        val array = str!!.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        Log.e("ClassDetails", "array数组长度=" + array.size)
        // The adapter loads each URL with the application context, so image loads are not tied to
        // this activity.
        banner.setAdapter(BGABanner.Adapter<ImageView, String> { banner, itemView, model, position ->
            var context: Context? = BaseApplication.context
            if (context != null) {
                Glide.with(context)
                        .load(model)
                        .into(itemView!!)
            }
        })
        val list = ArrayList<String>()
        for (banner in array) {
            if (TextUtils.isEmpty(banner)) {
                continue
            }
            list.add(banner)
        }
        // Zero or one URL uses the static background image instead of the carousel; "|" alone
        // leaves the list empty, so null is loaded and the error image set here applies.
        if (list.size <= 1) {
            val requestOptions = RequestOptions().error(R.drawable.common_default_course)
            Glide.with(this)
                    .load(list.firstOrNull())
                    .thumbnail(0.2f)
                    .apply(requestOptions)
                    .into(iv_bannerBackground)

        } else {
            banner.setData(list, null)
        }
    }

    fun initTopLayout(model: ClassDetailModel) {

        className.setText("${model.title}")
        price.setText("￥" + model.favourablePrice)
        priceDelete.setText(SpannabelTextUtils.setDeleteLine("￥" + model.initialPrice))
        counter.setText("${model.views}人参与")
    }

    /**
     * Marks the cart button as added on success; the server's duplicate reply also counts as
     * added.
     */
    fun addShoppingCart() {

        val subscriber = object : HttpOnNextListener<String>() {
            override fun onNext(t: String) {

                addToShoppingcart.setText("已加入购物车")
                addToShoppingcart.setTextColor(resources.getColor(R.color.gray_999999))
            }

            override fun onError(e: Throwable?) {
                // A message containing the "already added" text is treated as success; any other
                // error message is shown as a toast.
                if (e?.message?.contains("已加入") == true) {
                    addToShoppingcart.setText("已加入购物车")
                    addToShoppingcart.setTextColor(resources.getColor(R.color.gray_999999))
                } else {
                    ToastUtils.show(e?.message)
                }
            }
        }
        val addShoppingCartApi = AddShoppingCartApi(subscriber, this, userId, id)
        // Error toasts are turned off, so the duplicate-item error above stays silent; any other
        // error is shown there.
        addShoppingCartApi.setCanToast(false)
        HttpManager.getInstance().doHttpDeal(addShoppingCartApi)
    }

    /**
     * A non-null reply means the course is already favourited; a null reply clears the stars.
     */
    fun getIsFavorite() {
        val subscriber = object : HttpOnNextListener<FavoriteModel>() {
            override fun onNext(t: FavoriteModel?) {
                if (t != null) {

                    isCollection = true
                    star.isSelected = true
                    star_full.isSelected = true
                } else {
                    isCollection = false
                    star.isSelected = false
                    star_full.isSelected = false
                }

            }
        }
        val isFavoriteApi = IsFavoriteApi(subscriber, this, id, userId)
        HttpManager.getInstance().doHttpDeal(isFavoriteApi)
    }

    /**
     * The stars change only on a non-null reply, so an empty reply leaves them unselected.
     */
    fun addFavorite() {
        val subscriber = object : HttpOnNextListener<FavoriteModel>() {
            override fun onNext(t: FavoriteModel?) {
                if (t != null) {
                    isCollection = true
                    star.isSelected = true
                    star_full.isSelected = true
                }

            }
        }

        val addFavoriteApi = AddFavoriteApi(subscriber, this, id, "COURSE", userId)
        HttpManager.getInstance().doHttpDeal(addFavoriteApi)
    }

    fun deleteFavorite() {
        val subscriber = object : HttpOnNextListener<String>() {
            // Any success reply clears the favourite, whatever its body.
            override fun onNext(t: String?) {
                isCollection = false
                star.isSelected = false
                star_full.isSelected = false
            }
        }

        val deleteFavoriteApi = DeleteFavoriteApi(subscriber, this, id, "COURSE", userId)
        HttpManager.getInstance().doHttpDeal(deleteFavoriteApi)
    }


    /**
     * Spends one free view on this course; on success it unlocks readNow and reloads membership,
     * which dismisses the dialog, refreshes the counts and reloads the detail.
     */
    fun vipFreeCourse() {
        val subscriber = object : HttpOnNextListener<String>() {
            override fun onNext(t: String?) {
                isPay = true
                readNow.visibility = View.VISIBLE
                getMemberLevel()
            }
        }
        val vipFreeCourseApi = VipFreeCourseApi(subscriber, this, id, userId)
        HttpManager.getInstance().doHttpDeal(vipFreeCourseApi)
    }

    fun getMemberLevel() {
        // Closes a dialog left open by an earlier purchase or free view before the counts it shows
        // are refreshed.
        if (advertisingDialog.isShowing) {
            advertisingDialog.dismiss()
        }
        val subscriber = object : HttpOnNextListener<MemberLevelCommonModel>() {
            override fun onNext(t: MemberLevelCommonModel?) {
                if (t != null) {

                    UserUtils.getInstance().setMember(t.memberDetailInfo.memberLevel)
                    UserUtils.getInstance().setActivityFreeNum(t.memberRecordInfo.activitiesResidueNumber)
                    UserUtils.getInstance().setServiceFreeNum(t.memberRecordInfo.searchResidueNumber)
                    UserUtils.getInstance().setAskFreeNum(t.memberRecordInfo.questionResidueNumber)
                    UserUtils.getInstance().setCourseFreeNum(t.memberRecordInfo.courseResidueNumber)
                } else {
                    UserUtils.getInstance().setMember(0)
                    UserUtils.getInstance().setActivityFreeNum(-1)
                    UserUtils.getInstance().setServiceFreeNum(-1)
                    UserUtils.getInstance().setAskFreeNum(-1)
                    UserUtils.getInstance().setCourseFreeNum(-1)
                }

                // Called on every reply, so the detail load always follows a membership load and
                // sees the counts just stored.
                getRemoteData()
            }
        }
        val api = GetMemberLevelApi(subscriber, this, UserUtils.getInstance().getUser().getUserId())
        HttpManager.getInstance().doHttpDeal(api)
    }

    @Subscribe
    fun onCoursePaySuccess(coursePaySuccessEvent: CoursePaySuccessEvent) {
        if (advertisingDialog != null) {
            advertisingDialog!!.dismiss()
        }
        getMemberLevel()
    }

    @Subscribe
    fun onShoppingCartDelete(shoppingcartDelete: ShoppincartDelete) {

        getRemoteData()
    }

    @Subscribe
    fun onOperationBuy() {

    }
}
