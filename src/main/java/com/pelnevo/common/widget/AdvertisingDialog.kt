/*
 * Builds a bottom sheet from a fixed layout and passes taps on its two buttons to listeners set
 * afterwards. The setters change the buy-VIP button's text and background, the tip text, and
 * whether the buy-now button shows.
 */
package com.pelnevo.common.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.pelnevo.common.R

/**
 * The sheet at the bottom that offers to buy an item or to get it with the VIP membership.
 */
class AdvertisingDialog(context: Context) : Dialog(context) {

    interface OnBuyNow {
        fun onBuyNow()
    }

    interface OnBuyVIP {
        fun onBuyVIP()
    }

    private var onBuyNow: OnBuyNow? = null
    private var onBuyVIP: OnBuyVIP? = null

    init {
        setContentView(R.layout.common_dialog_advertising)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The click lambdas read the listener fields at tap time, so listeners set after
        // construction still take effect. A tap with no listener set does nothing.
        findViewById<TextView>(R.id.tv_buy_now).setOnClickListener { onBuyNow?.onBuyNow() }
        findViewById<TextView>(R.id.tv_buy_vip).setOnClickListener { onBuyVIP?.onBuyVIP() }
    }

    fun setOnBuyNow(listener: OnBuyNow) {
        onBuyNow = listener
    }

    fun setOnBuyVIP(listener: OnBuyVIP) {
        onBuyVIP = listener
    }

    fun setButtonText(text: String) {
        findViewById<TextView>(R.id.tv_buy_vip).text = text
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    fun setBuyNowVisiblity(visibility: Int) {
        findViewById<TextView>(R.id.tv_buy_now).visibility = visibility
    }

    fun setButtonBackgroud(drawableRes: Int) {
        findViewById<TextView>(R.id.tv_buy_vip).setBackgroundResource(drawableRes)
    }

    fun setTipText(text: String) {
        findViewById<TextView>(R.id.tv_tip).text = text
    }
}
