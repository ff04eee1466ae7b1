/*
 * Activity base that creates its presenter in initView and binds this activity to it as the view,
 * then detaches and drops the presenter in onDestroy. Error and message callbacks show a toast;
 * the loading callbacks do nothing unless a subclass overrides them.
 */
package com.pelnevo.common.base

import com.pelnevo.common.ext.showToast

abstract class BaseMvpActivity<in V : IView, P : IPresenter<V>> : BaseActivity(),
    IView {


    protected var mPresenter: P? = null

    override fun initView() {
        // 创建Presenter
        mPresenter = createPresenter()
        // 逻辑层绑定view层
        mPresenter?.attachView(this as V)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching lets the presenter clear its pending Rx work and release this activity.
        mPresenter?.detachView()
        mPresenter = null
    }

    /**
     * 创建Presenter
     */
    protected abstract fun createPresenter(): P

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun showError(errorMsg: String) {
        showToast(this, errorMsg)
    }

    override fun showDefaultMsg(msg: String) {
        showToast(this, msg)
    }

    override fun showMsg(msg: String) {
        showToast(this, msg)
    }

}
