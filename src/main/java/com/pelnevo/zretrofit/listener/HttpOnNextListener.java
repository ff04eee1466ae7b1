package com.pelnevo.zretrofit.listener;

public abstract class HttpOnNextListener<T> {
    public abstract void onNext(T t);

    /** HttpManager has already shown the message (unless the api turned toasts off). */
    public void onError(Throwable e) {
    }
}
