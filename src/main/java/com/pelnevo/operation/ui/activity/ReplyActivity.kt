/*
 * Shows a user's question, the expert's reply and the user's rating of that reply, and lets the
 * user submit a new rating. initData reads the question id from the "StringKey" intent extra, and
 * start then loads the details for that id and the current user's id. Tapping one of the three
 * rating rows sets appraisalType to "1", "2" or "3" and sends it. The labels are recoloured only
 * after the server replies, based on whatever appraisalType holds at that moment.
 */
package com.pelnevo.operation.ui.activity

import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.utils.wangx.UserUtils
import com.pelnevo.operation.R
import com.pelnevo.operation.api.QuestionDetailModel
import com.pelnevo.operation.api.QuestionDetailsApi
import com.pelnevo.operation.api.ReplyAppraisalApi
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener

@Route(path = "/operation/reply")
class ReplyActivity : BaseActivity() {

    /**
     * Set in initData and used by both the details request and the rating request.
     */
    lateinit var id: String

    /**
     * "0" until a stored rating is loaded or a row is tapped; "1", "2" and "3" map to the useful,
     * normal and useless labels.
     */
    var appraisalType: String = "0"

    override fun attachLayoutRes(): Int {
        return R.layout.operation_activity_reply
    }

    override fun initView() {
        initToolBarText("专家回复")
        changeMenuIcon(-1, "", null)
        findViewById<LinearLayout>(R.id.llGood).setOnClickListener {
            appraisalType = "1"
            appraisal()
        }
        findViewById<LinearLayout>(R.id.llNormal).setOnClickListener {
            appraisalType = "2"
            appraisal()
        }
        findViewById<LinearLayout>(R.id.llDisappoint).setOnClickListener {
            appraisalType = "3"
            appraisal()
        }
    }

    override fun initData() {
        id = intent.getStringExtra("StringKey")
    }

    override fun start() {
        getRemoteData()
    }


    fun getRemoteData() {
        val onNext = object : HttpOnNextListener<QuestionDetailModel>() {
            override fun onNext(t: QuestionDetailModel?) {
                t?.let {
                    // Keeps the first ten characters, which is the yyyy-MM-dd part of a value
                    // shaped like yyyy-MM-dd HH:mm:ss.
                    findViewById<TextView>(R.id.time).text = it.createTime.substring(0, 10)
                    findViewById<TextView>(R.id.replyTime).text = it.replyTime.substring(0, 10)
                    findViewById<TextView>(R.id.question).text = it.problemDescription
                    findViewById<TextView>(R.id.replyDetail).text = it.expertReply
                    // A null question type is shown as an empty label.
                    findViewById<TextView>(R.id.category).text = it.questionType ?: ""
                    // Only the matching label is darkened, and the other labels keep their layout
                    // colour; any other value leaves appraisalType unchanged.
                    when (it.appraisal) {
                        "1" -> {
                            appraisalType = "1"
                            findViewById<TextView>(R.id.useful).setTextColor(resources.getColor(R.color.gray_333333))
                        }
                        "2" -> {
                            appraisalType = "2"
                            findViewById<TextView>(R.id.normal).setTextColor(resources.getColor(R.color.gray_333333))
                        }
                        "3" -> {
                            appraisalType = "3"
                            findViewById<TextView>(R.id.useless).setTextColor(resources.getColor(R.color.gray_333333))
                        }
                    }
                }
            }
        }
        val api = QuestionDetailsApi(onNext, this, id, UserUtils.getInstance().user.userId)
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * Sends the current appraisalType for this question; the UI changes only in onNext.
     */
    fun appraisal() {
        val onNext = object : HttpOnNextListener<String>() {
            override fun onNext(t: String?) {
                // Exactly one label ends up dark (333333) and the other two grey (999999); if two
                // taps land before a reply, the colours follow the later tap.
                when (appraisalType) {
                    "1" -> {
                        findViewById<TextView>(R.id.useful).setTextColor(resources.getColor(R.color.gray_333333))
                        findViewById<TextView>(R.id.normal).setTextColor(resources.getColor(R.color.gray_999999))
                        findViewById<TextView>(R.id.useless).setTextColor(resources.getColor(R.color.gray_999999))
                    }
                    "2" -> {
                        findViewById<TextView>(R.id.useful).setTextColor(resources.getColor(R.color.gray_999999))
                        findViewById<TextView>(R.id.normal).setTextColor(resources.getColor(R.color.gray_333333))
                        findViewById<TextView>(R.id.useless).setTextColor(resources.getColor(R.color.gray_999999))
                    }
                    "3" -> {
                        findViewById<TextView>(R.id.useful).setTextColor(resources.getColor(R.color.gray_999999))
                        findViewById<TextView>(R.id.normal).setTextColor(resources.getColor(R.color.gray_999999))
                        findViewById<TextView>(R.id.useless).setTextColor(resources.getColor(R.color.gray_333333))
                    }
                }
            }
        }
        val api = ReplyAppraisalApi(onNext, this, id, appraisalType)
        HttpManager.getInstance().doHttpDeal(api)
    }
}
