/*
 * Base for one HTTP request run by HttpManager. A subclass supplies the Retrofit call in
 * getObservable. The base keeps the listener, a soft reference to the calling activity and the
 * per-request options. Its call method unwraps the envelope's data once HttpManager has checked
 * the code.
 */
package com.pelnevo.zretrofit.api;

import com.pelnevo.common.constant.HttpConstant;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.lang.ref.SoftReference;

import retrofit2.Retrofit;
import rx.Observable;
import rx.functions.Func1;

/**
 * One request: the service call it makes and how HttpManager runs it.
 */
public abstract class BaseApi<T> implements Func1<BaseResultEntity<T>, T> {
    private final HttpOnNextListener<T> listener;
    /**
     * Soft, so a pending request doesn't keep the activity alive. Once the reference is cleared,
     * getRxAppCompatActivity returns null, and HttpManager skips the lifecycle binding and the
     * progress dialog.
     */
    private final SoftReference<RxAppCompatActivity> activity;
    private boolean showProgress;
    private boolean cancel = true;
    private boolean canToast = true;
    private int lifeCycleCode;
    private int connectionTime = (int) HttpConstant.DEFAULT_TIMEOUT_SECONDE;

    public BaseApi(HttpOnNextListener<T> listener, RxAppCompatActivity activity) {
        this.listener = listener;
        this.activity = new SoftReference<>(activity);
    }

    /**
     * HttpManager treats the result as an Observable of BaseResultEntity, so a subclass must emit
     * envelopes.
     */
    public abstract Observable getObservable(Retrofit retrofit);

    @Override
    public T call(BaseResultEntity<T> result) {
        // HttpManager maps with this after the code check. A null data is passed on to the
        // listener's onNext as it is.
        return result.getData();
    }

    public HttpOnNextListener<T> getListener() {
        return listener;
    }

    public RxAppCompatActivity getRxAppCompatActivity() {
        return activity.get();
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isCanToast() {
        return canToast;
    }

    public void setCanToast(boolean canToast) {
        this.canToast = canToast;
    }

    public int getLifeCycleCode() {
        return lifeCycleCode;
    }

    /** 1: the request lives until the activity is destroyed; otherwise it ends with the activity's current stage. */
    public void setLifeCycleCode(int lifeCycleCode) {
        this.lifeCycleCode = lifeCycleCode;
    }

    public int getConnectionTime() {
        return connectionTime;
    }

    /** Connect, read and write timeout in seconds. */
    public void setConnectionTime(int connectionTime) {
        this.connectionTime = connectionTime;
    }
}
