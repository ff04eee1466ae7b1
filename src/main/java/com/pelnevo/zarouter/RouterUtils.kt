/*
 * Static helpers that build an ARouter postcard for a path, attach extras under the RouterConstant
 * key constants, and navigate. The transition overloads differ only in which extras they add. The
 * pay helpers fix the target path and send a Parcelable or a list of them, while toPlayActivity
 * uses literal extra keys.
 */
package com.pelnevo.zarouter

import android.content.Context
import android.os.Parcelable
import com.alibaba.android.arouter.launcher.ARouter

class RouterUtils {

    companion object {

        //页面跳转

        /**
         * 全局页面跳转
         */
        fun transition(target: String) {
            ARouter.getInstance().build(target)
                    .navigation()
        }

        /**
         * 全局页面跳转
         */
        fun transition(target: String, value: String) {
            ARouter.getInstance().build(target)
                    .withString(RouterConstant.STRING_KEY, value)
                    .navigation()
        }

        /**
         * 全局页面跳转
         */
        fun transition(target: String, value: String, value2: String) {
            // The receiving screen has to read both STRING_KEY and STRING_KEY2 to get the two
            // values.
            ARouter.getInstance().build(target)
                    .withString(RouterConstant.STRING_KEY, value)
                    .withString(RouterConstant.STRING_KEY2, value2)
                    .navigation()
        }

        /**
         * 全局页面跳转
         */
        fun transition(target: String, value: Int) {
            ARouter.getInstance().build(target)
                    .withInt(RouterConstant.INT_KEY, value)
                    .navigation()
        }

        /**
         * The only overload that takes a context and sets the page_from_right enter and
         * page_to_left exit animations; the others pass neither.
         */
        fun transition(cxt: Context, target: String) {
            ARouter.getInstance()
                    .build(target)
                    .withTransition(R.anim.page_from_right, R.anim.page_to_left)
                    .navigation(cxt)
        }


        /**
         * 跳转到付款页面
         */
        fun toPayActivity(parcelable: Parcelable?) {
            // The parameter is nullable and is passed to withParcelable without a check.
            ARouter.getInstance().build(RouterConstant.COLLEGE_PAY_ACTIVITY)
                    .withParcelable(RouterConstant.PARCELABLE_KEY, parcelable)
                    .navigation()
        }

        fun toPayCoinActivity(parcelableList: ArrayList<Parcelable>) {
            // Sends the whole list as one ArrayList extra under PARCELABLE_KEY, the same key the
            // single-item pay helpers use, so each destination must expect the form it is sent.
            ARouter.getInstance().build(RouterConstant.COLLEGE_PAY_COIN_ACTIVITY)
                    .withParcelableArrayList(RouterConstant.PARCELABLE_KEY, parcelableList)
                    .navigation()
        }

        fun toPayQuestionActivity(parcelable: Parcelable) {
            ARouter.getInstance().build(RouterConstant.COLLEGE_PAY_QUESTION_ACTIVITY)
                    .withParcelable(RouterConstant.PARCELABLE_KEY, parcelable)
                    .navigation()
        }


        fun toPlayActivity(url:String,title: String,cover:String){
            ARouter.getInstance().build(RouterConstant.AV_PLAYER_ACTIVITY)
                    .withString("url",url)
                    .withString("title",title)
                    .withString("cover",cover)
                    .navigation()

        }
    }

}
