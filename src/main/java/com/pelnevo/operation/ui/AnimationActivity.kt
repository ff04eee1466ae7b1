/*
 * Shows a menu of three bouncing image buttons that route to the search, ask and use screens, plus
 * a close button that finishes the activity. The background comes from a sticky EventBus bitmap
 * event, which the handler consumes and then removes from the bus. startAnim slides a center view
 * up and two side views diagonally into place over 200 ms.
 */
package com.pelnevo.operation.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.BitmapDrawable
import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.event.OperationBitmapPassEvent
import com.pelnevo.operation.R
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.backgroundDrawable

@Route(path = "/operation/OperationAnimationActivity")
class AnimationActivity : BaseActivity() {

    override fun attachLayoutRes(): Int {
        return R.layout.operation_activity_animation
    }

    override fun initView() {
        //弹跳
        val animation = AnimationUtils.loadAnimation(this, R.anim.popup_shake)
        // The same Animation instance is assigned to all three icons, so they share one timeline
        // and bounce in step.
        val askView = findViewById<ImageView>(R.id.imgAsk)
        askView.animation = animation
        val useView = findViewById<ImageView>(R.id.imgUse)
        useView.animation = animation
        val searchView = findViewById<ImageView>(R.id.imgSearch)
        searchView.animation = animation

        //点击事件
        findViewById<ImageView>(R.id.imgSearch).setOnClickListener {
            RouterUtils.transition(RouterConstant.OPERATION_SEARCH)
        }

        findViewById<ImageView>(R.id.imgAsk).setOnClickListener {
            RouterUtils.transition(RouterConstant.OPERATION_ASK)
        }

        findViewById<ImageView>(R.id.imgUse).setOnClickListener {
            RouterUtils.transition(RouterConstant.OPERATION_USE)
        }

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            this@AnimationActivity.finish()
        }


    }

    override fun initData() {


    }

    override fun start() {

    }

    /**
     * 主视图向上滑入，左右两侧视图斜向滑入
     */
    fun startAnim(view: View, viewLeft: View, viewRight: View) {
        // Offsets are in pixels: the center view starts 400 below its place; the left view starts
        // 200 below and 200 to the right; the right view starts 200 below and 200 to the left. All
        // end at zero.
        val objAnim1 = ObjectAnimator.ofFloat(view, "translationY", 400f, 0f)
        val objAnim2 = ObjectAnimator.ofFloat(viewLeft, "translationY", 200f, 0f)
        val objAnim3 = ObjectAnimator.ofFloat(viewLeft, "translationX", 200f, 0f)
        val objAnim4 = ObjectAnimator.ofFloat(viewRight, "translationY", 200f, 0f)
        val objAnim5 = ObjectAnimator.ofFloat(viewRight, "translationX", -200f, 0f)
        val animatorSetLeft = AnimatorSet()
        val animatorSetRight = AnimatorSet()
        // play().with() runs the X and Y animators together, which gives each side view a diagonal
        // path.
        animatorSetLeft.play(objAnim3).with(objAnim2)
        animatorSetRight.play(objAnim5).with(objAnim4)
        animatorSetLeft.setDuration(200)
        animatorSetRight.setDuration(200)
        objAnim1.setDuration(200)
        // The three animations are started back to back, so they run concurrently.
        animatorSetLeft.start()
        animatorSetRight.start()
        objAnim1.start()


    }

    /**
     * 将传入的位图作为背景
     */
    @Subscribe(sticky = true)
    fun onOperationBitmapEvent(operationBitmapPassEvent: OperationBitmapPassEvent) {
        // A null bitmap leaves the layout's current background unchanged.
        operationBitmapPassEvent.bitmap?.let {
            findViewById<ConstraintLayout>(R.id.layoutAnimation).backgroundDrawable = BitmapDrawable(it)

        }
        // Clearing the sticky event stops the same bitmap from being delivered again to a later
        // subscriber.
        val stickyEvent = EventBus.getDefault().getStickyEvent(OperationBitmapPassEvent::class.java)
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }

    }


}
