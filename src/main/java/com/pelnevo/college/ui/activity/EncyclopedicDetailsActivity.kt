/*
 * Shows one encyclopedia entry, lets the user rate it once as useful, general or useless, and lets
 * them add or remove it as a favorite. initData reads the entry id from the launching intent, and
 * every request sends that id together with the current user id. start fetches the entry; the
 * reply fills the title, web content and three counters, and restores any earlier rating and
 * favorite state. Rating and favorite changes only update the screen in their success callbacks,
 * so the selected state of imgMenu and the isJudgment flag follow what the server has accepted.
 */
package com.pelnevo.college.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelnevo.college.R
import com.pelnevo.college.api.EncyclopedicAppraisalApi
import com.pelnevo.college.api.EncyclopedicDetailApi
import com.pelnevo.college.api.EncyclopedicDetailModel
import com.pelnevo.common.api.AddFavoriteApi
import com.pelnevo.common.api.DeleteFavoriteApi
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.model.FavoriteModel
import com.pelnevo.common.utils.CommonUtil
import com.pelnevo.common.utils.wangx.UserUtils
import com.pelnevo.common.widget.wangx.MyWebView
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener

@Route(path = "/college/CollegeEncyclopidecDetailActivity")
class EncyclopedicDetailsActivity : BaseActivity() {

    /**
     * Its selected state is the favorite flag: the menu click reads it to choose between add and
     * delete, and only server replies change it.
     */
    lateinit var imgMenu: ImageView
    /**
     * Once true, the three rating rows ignore taps; it is set from the loaded judgment or after a
     * rating reply, and nothing clears it.
     */
    var isJudgment = false
    /**
     * Entry id shared by the detail, rating and favorite requests.
     */
    var id: String = ""
    //>>0-未鉴别  1-有用  2-一般  3-无用
    var remarks: String = "0"

    override fun attachLayoutRes(): Int {
        return R.layout.college_ac_encyclopedic_detail
    }

    override fun initData() {
        // The id comes from the extra under RouterConstant.STRING_KEY; getRemoteData, appraisal
        // and both favorite calls send whatever is stored here.
        id = intent.getStringExtra(RouterConstant.STRING_KEY)
    }

    override fun initView() {
        imgMenu = findViewById(R.id.imgMenu)

        initToolBarText("百科详情")
        // Selected means the entry is already a favorite, so a tap removes it; otherwise a tap
        // adds it.
        changeMenuIcon(R.drawable.common_favorite, "", View.OnClickListener {
            if(imgMenu.isSelected) {
                deleteFavorite()
            } else {
                addFavorite()
            }
        })

        // Each row stores its code in remarks before calling appraisal, which copies that value at
        // once.
        findViewById<RelativeLayout>(R.id.rlUseful).setOnClickListener {
            if (!isJudgment) {
                remarks = "1"
                appraisal()
            }
        }

        findViewById<RelativeLayout>(R.id.rlGeneral).setOnClickListener {
            if (!isJudgment) {
                remarks = "2"
                appraisal()
            }
        }

        findViewById<RelativeLayout>(R.id.rlUseless).setOnClickListener {
            if (!isJudgment) {
                remarks = "3"
                appraisal()
            }
        }
    }

    override fun start() {
        getRemoteData()
    }

    fun getRemoteData() {
        val listener = object : HttpOnNextListener<EncyclopedicDetailModel>() {
            override fun onNext(t: EncyclopedicDetailModel?) {
                if (t != null) {
                    findViewById<TextView>(R.id.name).text = t.title

                    // A non-null collectionId marks the entry as already a favorite; a null one
                    // leaves the icon unselected.
                    if (t.collectionId != null) {
                        imgMenu.isSelected = true
                    }
                    CommonUtil.webViewLoadData(findViewById<MyWebView>(R.id.webView), t.detail)
                    // Counters are written as a number in parentheses; appraisal strips the first
                    // and last characters to read the number back, so this format must stay in
                    // step with it.
                    findViewById<TextView>(R.id.counterUseful).text = "(" + t.useful + ")"
                    findViewById<TextView>(R.id.counterGeneral).text = "(" + t.general + ")"
                    findViewById<TextView>(R.id.counterUseless).text = "(" + t.useless + ")"

                    //>/0-未鉴别  1-有用  2-一般  3-无用
                    when (t.judgment) {
                        "0" -> ""
                        "1" -> {
                            // A stored judgment of 1, 2 or 3 locks rating and highlights that row;
                            // 0 or any other value leaves all rows active.
                            isJudgment = true
                            findViewById<TextView>(R.id.solidUse).setTextColor(resources.getColor(R.color.color_money))
                            findViewById<TextView>(R.id.counterUseful).setTextColor(resources.getColor(R.color.color_money))
                        }
                        "2" -> {
                            isJudgment = true
                            findViewById<TextView>(R.id.solidGeneral).setTextColor(resources.getColor(R.color.color_money))
                            findViewById<TextView>(R.id.counterGeneral).setTextColor(resources.getColor(R.color.color_money))
                        }
                        "3" -> {
                            isJudgment = true
                            findViewById<TextView>(R.id.solidUseless).setTextColor(resources.getColor(R.color.color_money))
                            findViewById<TextView>(R.id.counterUseless).setTextColor(resources.getColor(R.color.color_money))
                        }
                    }

                }

            }

        }

        val api = EncyclopedicDetailApi(listener, this, id, UserUtils.getInstance().user.userId)
        HttpManager.getInstance().doHttpDeal(api)
    }

    fun appraisal() {
        // The option tapped for this request, whatever is tapped before its reply.
        val chosen = remarks
        val listener = object : HttpOnNextListener<Any>() {
            override fun onNext(t: Any?) {
                isJudgment = true
                // chosen is the option this request rated, so a later tap cannot change what is
                // counted.
                when (chosen) {
                    "1" -> {
                        findViewById<TextView>(R.id.solidUse).setTextColor(resources.getColor(R.color.color_money))
                        val temp = findViewById<TextView>(R.id.counterUseful).text.toString()
                        // Increments the shown count rather than refetching: "(12)" gives
                        // substring "12", then 13, then "(13)".
                        findViewById<TextView>(R.id.counterUseful).text = "(" + (temp.substring(1, temp.length - 1).toInt() + 1) + ")"
                        findViewById<TextView>(R.id.counterUseful).setTextColor(resources.getColor(R.color.color_money))
                    }
                    "2" -> {
                        findViewById<TextView>(R.id.solidGeneral).setTextColor(resources.getColor(R.color.color_money))
                        val temp = findViewById<TextView>(R.id.counterGeneral).text.toString()
                        findViewById<TextView>(R.id.counterGeneral).text = "(" + (temp.substring(1, temp.length - 1).toInt() + 1) + ")"
                        findViewById<TextView>(R.id.counterGeneral).setTextColor(resources.getColor(R.color.color_money))
                    }
                    "3" -> {
                        findViewById<TextView>(R.id.solidUseless).setTextColor(resources.getColor(R.color.color_money))
                        val temp = findViewById<TextView>(R.id.counterUseless).text.toString()
                        findViewById<TextView>(R.id.counterUseless).text = "(" + (temp.substring(1, temp.length - 1).toInt() + 1) + ")"
                        findViewById<TextView>(R.id.counterUseless).setTextColor(resources.getColor(R.color.color_money))
                    }
                }
            }
        }
        // Sends chosen, not remarks, so the request and its callback agree on the option.
        val api = EncyclopedicAppraisalApi(listener, this, id, chosen, UserUtils.getInstance().user.userId)
        HttpManager.getInstance().doHttpDeal(api)
    }

    //添加收藏
    fun addFavorite() {
        val listener = object : HttpOnNextListener<FavoriteModel>() {
            override fun onNext(t: FavoriteModel?) {
                if(t != null) {
                    imgMenu.isSelected = true
                }
            }
        }

        // ENCY is the type tag also passed on delete; the icon is selected only when the reply
        // holds a model.
        val api = AddFavoriteApi(listener, this, id, "ENCY", UserUtils.getInstance().user.userId)
        HttpManager.getInstance().doHttpDeal(api)
    }

    //删除收藏
    fun deleteFavorite() {
        val listener = object : HttpOnNextListener<String>() {
            override fun onNext(t: String?) {
                // Any reply, even a null one, clears the selected state.
                imgMenu.isSelected = false
            }
        }

        val api = DeleteFavoriteApi(listener, this, id, "ENCY", UserUtils.getInstance().user.userId)
        HttpManager.getInstance().doHttpDeal(api)
    }

}
