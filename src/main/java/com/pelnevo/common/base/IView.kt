/*
 * Callbacks a presenter uses to show loading state, errors and messages.
 */
package com.pelnevo.common.base

/**
 *    desc   : 基础View
 */
interface IView {
    fun showLoading()

    fun hideLoading()

    fun showError(errorMsg: String)

    fun showDefaultMsg(msg: String)

    fun showMsg(msg: String)
}
