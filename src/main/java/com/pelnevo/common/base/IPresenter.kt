package com.pelnevo.common.base

/**
 *    desc   : 基础Presenter
 */
interface IPresenter<in V : IView> {
    /**
     * 绑定界面
     * @param mView
     */
    fun attachView(mView: V)

    /**
     * 解绑界面
     */
    fun detachView()
}
