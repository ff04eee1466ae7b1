package com.pelnevo.common.base

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelnevo.common.R
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Sets the content view, registers subclasses that subscribe to events, then runs
 * initData, initView and start in that order.
 */
abstract class BaseActivity : RxAppCompatActivity() {

    private val subscribes by lazy { javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(attachLayoutRes())
        if (subscribes) {
            EventBus.getDefault().register(this)
        }
        initData()
        initView()
        start()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (subscribes) {
            EventBus.getDefault().unregister(this)
        }
    }

    protected abstract fun attachLayoutRes(): Int

    abstract fun initData()

    abstract fun initView()

    abstract fun start()

    /** Sets the shared toolbar's title; its back button closes the screen. */
    fun initToolBarText(title: String) {
        findViewById<TextView>(R.id.titlebarText)?.text = title
        findViewById<View>(R.id.titlebarBack)?.setOnClickListener { finish() }
    }

    /** iconRes -1 hides the menu icon; a null listener leaves the menu without action. */
    fun changeMenuIcon(iconRes: Int, text: String, listener: View.OnClickListener?) {
        findViewById<ImageView>(R.id.imgMenu)?.apply {
            if (iconRes == -1) {
                visibility = View.GONE
            } else {
                setImageResource(iconRes)
                visibility = View.VISIBLE
            }
        }
        findViewById<TextView>(R.id.menu)?.text = text
        findViewById<View>(R.id.llMenu)?.setOnClickListener(listener)
    }
}
