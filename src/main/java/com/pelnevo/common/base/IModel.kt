/*
 * Model contract: a detach hook called by the presenter, plus Rx disposable registration.
 */
package com.pelnevo.common.base

import io.reactivex.disposables.Disposable

/**
 *    desc   : model基类.
 */
interface IModel {
    /**
     * Presenter解绑界面时调用
     */
    fun onDetach()

    fun addDisposable(disposable: Disposable?)
}
