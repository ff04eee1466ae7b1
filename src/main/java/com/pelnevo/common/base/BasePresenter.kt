/*
 * Presenter base that holds a view, an optional model from createModel, and a lazily built
 * CompositeDisposable of pending Rx work. attachView stores the view and builds the model; when
 * the view is a LifecycleOwner, it also registers this presenter and any LifecycleObserver model
 * on the view's lifecycle. detachView disposes the pending work, calls the model's onDetach and
 * drops the view.
 */
package com.pelnevo.common.base

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 *    desc   : 基础P层实现
 */
abstract class BasePresenter<M : IModel, V : IView> : IPresenter<V>, LifecycleObserver {
    protected var mView: V? = null
    protected var mModel: M? = null
    private var mCompositeDisposable: CompositeDisposable? = null

    override fun attachView(mView: V) {
        this.mView = mView
        this.mModel = createModel()
        // A view that is not a LifecycleOwner still works, but neither the presenter nor the model
        // gets lifecycle events.
        if (mView is LifecycleOwner) {
            mView.lifecycle.addObserver(this)
            if (mModel != null && mModel is LifecycleObserver) {
                mView.lifecycle.addObserver(mModel as LifecycleObserver)
            }
        }

    }

    open fun createModel(): M? = null

    private fun isViewAttached(): Boolean {
        return  mView != null
    }

    override fun detachView() {
        unDisPose()
        mModel?.onDetach()
        mView = null
        mCompositeDisposable = null
    }

    @Throws(Throwable::class)
    fun checkViewAttached() {
        // Throws before attachView has run or after detachView has run.
        if (!isViewAttached()) throw MvpViewNotAttachedException()
    }

    fun addDisposable(disposable: Disposable?) {
        // The container is built on first use, so an add after detachView starts a new one.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }
        if (disposable != null) {
            mCompositeDisposable?.add(disposable)
        }
    }

    fun addSubscription(disposable: Disposable?) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }
        if (disposable != null) {
            mCompositeDisposable?.add(disposable)
        }
    }

    private fun unDisPose() {
        // clear disposes every added item; the container is then dropped as well.
        mCompositeDisposable?.clear()
        mCompositeDisposable = null
    }

    private class MvpViewNotAttachedException : RuntimeException(
        "Please call IPresenter.attachView(IBaseView) before" +
                " requesting data to the IPresenter"
    )

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestory(owner: LifecycleOwner) {
        /**
         * Only this presenter is removed here; an observing model stays registered.
         */
        owner.lifecycle.removeObserver(this)
    }
}
