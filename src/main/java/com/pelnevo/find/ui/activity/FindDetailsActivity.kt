/*
 * Shows the details of one service item named by an intent extra, and lets the user favorite it,
 * call its merchant, or get it by paying or by spending a VIP free-use count. start() fetches the
 * member level first. That callback updates the shared UserUtils counts and, only on the first
 * response, chains the detail request, which fills the views and stores model. The favorite state
 * lives in imgMenu's selected flag, which getIsFavorite, the detail response and the add/delete
 * calls set. Calling needs a loaded model and the CALL_PHONE permission, which is requested with
 * code 596 and resumed in onRequestPermissionsResult.
 */
package com.pelnevo.find.ui.activity

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.pelnevo.common.api.AddFavoriteApi
import com.pelnevo.common.api.DeleteFavoriteApi
import com.pelnevo.common.api.GetMemberLevelApi
import com.pelnevo.common.api.IsFavoriteApi
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.bean.MemberLevelCommonModel
import com.pelnevo.common.event.PayResultEvent
import com.pelnevo.common.model.FavoriteModel
import com.pelnevo.common.utils.CommonUtil
import com.pelnevo.common.utils.StringUtils
import com.pelnevo.common.utils.wangx.UserUtils
import com.pelnevo.common.widget.AdvertisingDialog
import com.pelnevo.find.R
import com.pelnevo.find.api.FindDetailsApi
import com.pelnevo.find.api.VipFreeServiceApi
import com.pelnevo.find.model.FindDetailsModel
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.pelnevo.common.model.PayActivityModel
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils

import org.greenrobot.eventbus.Subscribe

@Route(path = "/find/FindDetailsActivity")
class FindDetailsActivity : BaseActivity() {

    /**
     * Its selected flag doubles as the favorite state: the menu click reads it to choose between
     * delete and add.
     */
    lateinit var imgMenu: ImageView
    /**
     * Stays null until the detail request succeeds. The call and buy handlers return early while
     * it is null, and callPhone's !! relies on that guard.
     */
    var model: FindDetailsModel? = null

    override fun attachLayoutRes(): Int {
        return R.layout.find_activity_find_details
    }

    /**
     * Filled from the "StringKey" extra in initData and passed as the item id to every request in
     * this class.
     */
    var id = ""
    /**
     * Set in initView and replaced on each buy tap. onPaySuccess and vipFreeService dismiss
     * whichever instance is current.
     */
    lateinit var advertisingDialog: AdvertisingDialog

    override fun initData() {
        id = intent.getStringExtra("StringKey")
    }

    override fun initView() {
        advertisingDialog = AdvertisingDialog(this@FindDetailsActivity)
        imgMenu = findViewById<ImageView>(R.id.imgMenu)
        initToolBarText("服务详情")
        // The icon flips only when the server answers, not on the tap itself, so a failed request
        // leaves the old state showing.
        changeMenuIcon(R.drawable.common_favorite, "", object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (imgMenu.isSelected) {
                    deleteFavorite()
                } else {
                    addFavorite()
                }
            }

        })
        findViewById<RelativeLayout>(R.id.layoutCall).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (model!=null){
                    // The same StringUtils.getFirst(phone, ',') value shown here is the one
                    // callPhone dials. The dialog's positive button only checks the permission;
                    // the call happens there or after the grant.
                    AlertDialog.Builder(this@FindDetailsActivity).setTitle("拨打电话").
                            setMessage("是否拨打商家电话:${StringUtils.getFirst(model!!.phone,',')}")
                            .setPositiveButton("确定", object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                    checkPhonePermission()
                                }
                            }).setNegativeButton("取消", object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface?, which: Int) {

                                }
                            }).create().show()
                }

            }

        })
        findViewById<TextView>(R.id.buyNow).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A fresh dialog is built on every tap, so the listeners and texts below are set
                // on a new instance each time.
                advertisingDialog= AdvertisingDialog(this@FindDetailsActivity)
                if (model==null) return;
                advertisingDialog.setOnBuyNow(object : AdvertisingDialog.OnBuyNow{
                    override fun onBuyNow() {
                        // Packs the discounted price, title, picture and item id into the model
                        // handed to the pay screen.
                        val paModel= PayActivityModel(1,model!!.favourablePrice,model!!.title,model!!.picture,id,4)
                        RouterUtils.toPayActivity(paModel)
                    }

                })
                advertisingDialog.setOnBuyVIP(object : AdvertisingDialog.OnBuyVIP {
                    override fun onBuyVIP() {
                        // The free route needs both values above zero. For example, member 2 with
                        // serviceFreeNum 0, or the -1 that getMemberLevel writes when it gets no
                        // data, opens the member screen instead.
                        if (UserUtils.getInstance().member > 0 && UserUtils.getInstance().serviceFreeNum > 0) {
                            vipFreeService()
                        } else {
                            RouterUtils.transition(RouterConstant.COLLEGE_ACTIVITY_MEMBER)
                        }
                    }
                })
                // Only members see the remaining free count on the button; non-members keep the
                // dialog's default text.
                if (UserUtils.getInstance().member > 0) {
                    Log.e("glzzzz",UserUtils.getInstance().serviceFreeNum.toString())
                    advertisingDialog.setButtonText("vip获取服务(剩余${UserUtils.getInstance().serviceFreeNum}次)")
                }
                advertisingDialog.setTipText("可使用vip免费权限次数获取服务")
                advertisingDialog.show()
            }

        })
    }

    /**
     * The detail fetch is not started here; it is chained from the first getMemberLevel response,
     * so the free-use counts are known before the item shows.
     */
    override fun start() {
        getMemberLevel()
        getIsFavorite()
    }

    fun getRemoteData() {
        var listener = object : HttpOnNextListener<FindDetailsModel>() {
            override fun onNext(t: FindDetailsModel?) {
                if (t != null) {
                    // A non-empty collectionId marks the item as favorited. An empty one never
                    // clears the flag, so a true set by getIsFavorite survives.
                    if (!TextUtils.isEmpty(t.collectionId)) imgMenu.isSelected = true
                    model = t
                    // Items with chargeStatus false hide the buy button, which leaves no path to
                    // the purchase dialog.
                    if (!t.chargeStatus) findViewById<TextView>(R.id.buyNow).visibility = View.GONE
                    findViewById<TextView>(R.id.productName).text = t.title
                    findViewById<TextView>(R.id.address).text = "地址: ${t.address}"
                    findViewById<TextView>(R.id.phone).text = "电话: ${t.phone}"
                    // If the picture URL fails to load, the default service drawable is shown
                    // instead.
                    Glide.with(this@FindDetailsActivity).load(t.picture).error(Glide.with(this@FindDetailsActivity).load(R.drawable.common_default_service)).into(findViewById<ImageView>(R.id.iv_pic))
                    CommonUtil.webViewLoadData(findViewById<WebView>(R.id.webView), t.activityDetail)
                }
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                Toast.makeText(this@FindDetailsActivity, e.toString(), Toast.LENGTH_SHORT).show()
            }
        }
        var findDetailsApi = FindDetailsApi(listener, this, id, UserUtils.getInstance().user.userId)
        HttpManager.getInstance().doHttpDeal(findDetailsApi)
    }

    fun getIsFavorite() {
        var listener = object : HttpOnNextListener<FavoriteModel>() {
            override fun onNext(t: FavoriteModel?) {
                // Any non-null response counts as favorited; a null response clears the icon.
                if (t != null) imgMenu.isSelected = true else imgMenu.isSelected = false
            }

        }
        var getIsFavoriteApi = IsFavoriteApi(listener, this, id, UserUtils.getInstance().user.userId)
        HttpManager.getInstance().doHttpDeal(getIsFavoriteApi)
    }

    fun addFavorite() {
        var listener = object : HttpOnNextListener<FavoriteModel>() {
            override fun onNext(t: FavoriteModel?) {
                // Only a non-null response marks the icon; a null one leaves it unselected.
                if (t != null) imgMenu.isSelected = true
            }

        }
        var addFavoriteApi = AddFavoriteApi(listener, this, id, "SERVICE", UserUtils.getInstance().user.userId)
        HttpManager.getInstance().doHttpDeal(addFavoriteApi)
    }

    fun deleteFavorite() {
        var listener = object : HttpOnNextListener<String>() {
            override fun onNext(t: String?) {
                // The response body is ignored: any successful reply clears the favorite icon.
                imgMenu.isSelected = false
            }

        }
        var deleteFavoriteApi = DeleteFavoriteApi(listener, this, id, "SERVICE", UserUtils.getInstance().user.userId)
        HttpManager.getInstance().doHttpDeal(deleteFavoriteApi)
    }

    /**
     * The request code 596 must match the one checked in onRequestPermissionsResult, or a granted
     * permission would never lead to a call.
     */
    fun checkPhonePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.CALL_PHONE),
                    596)

        } else {
            callPhone()
        }
    }

    private fun callPhone() {
        val intent = Intent()
        intent.setAction(Intent.ACTION_CALL);
        // ACTION_CALL dials at once without opening the dialer, which is why the CALL_PHONE
        // permission is checked first.
        intent.setData(Uri.parse("tel:" + StringUtils.getFirst(model!!.phone,',')));
        startActivity(intent);
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 596) {//calling
            // An empty grantResults or a denial ends here with no call and no message to the user.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone()
            }
        }
    }

    /**
     * Stays true until the first member-level response. Later refreshes, such as the one after a
     * VIP purchase, update the counts without reloading the details.
     */
    var isReload: Boolean = true

    fun vipFreeService() {
        var listener = object : HttpOnNextListener<String>() {
            override fun onNext(t: String?) {
                Toast.makeText(this@FindDetailsActivity, "购买成功", Toast.LENGTH_SHORT).show()
                // Refreshes the counts so the next dialog shows the reduced number. Because
                // isReload is already false, the details are not fetched again.
                getMemberLevel()
                advertisingDialog.dismiss()
            }

        }
        var api = VipFreeServiceApi(listener, this, id, UserUtils.getInstance().user.userId)
        HttpManager.getInstance().doHttpDeal(api)
    }

    fun getMemberLevel() {
        var listener = object : HttpOnNextListener<MemberLevelCommonModel>() {
            override fun onNext(t: MemberLevelCommonModel?) {
                if (t != null) {
                    // Writes into the UserUtils singleton, so other screens see these values too.
                    // The service count comes from searchResidueNumber.
                    UserUtils.getInstance().member = t.memberDetailInfo.memberLevel
                    UserUtils.getInstance().activityFreeNum = t.memberRecordInfo.activitiesResidueNumber
                    UserUtils.getInstance().serviceFreeNum = t.memberRecordInfo.searchResidueNumber
                    UserUtils.getInstance().askFreeNum = t.memberRecordInfo.questionResidueNumber
                    UserUtils.getInstance().courseFreeNum = t.memberRecordInfo.courseResidueNumber
                } else {
                    // With no level data, the member level becomes 0 and every count becomes -1,
                    // so the check in onBuyVIP sends the user to the member screen.
                    UserUtils.getInstance().member = 0
                    UserUtils.getInstance().activityFreeNum = -1
                    UserUtils.getInstance().serviceFreeNum = -1
                    UserUtils.getInstance().askFreeNum = -1
                    UserUtils.getInstance().courseFreeNum = -1
                }
                // isReload is cleared after the check, so only the first response triggers
                // getRemoteData.
                if (isReload)
                    getRemoteData()
                isReload = false
                Log.e("glzz",UserUtils.getInstance().serviceFreeNum.toString())
            }

        }
        var getMemberLevelApi = GetMemberLevelApi(listener, this, UserUtils.getInstance().user.userId)
        HttpManager.getInstance().doHttpDeal(getMemberLevelApi)
    }

    /**
     * Closes the purchase dialog whenever a payment result event arrives, whatever that event
     * contains.
     */
    @Subscribe
    fun onPaySuccess(event: PayResultEvent) {
        advertisingDialog.dismiss()
    }

    fun initBanner(pics: String?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the WebView that holds the activityDetail content after the activity itself is
        // torn down.
        findViewById<WebView>(R.id.webView).destroy()
    }
}
