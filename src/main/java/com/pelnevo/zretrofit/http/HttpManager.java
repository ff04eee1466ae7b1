/*
 * doHttpDeal is the single entry point. On each call it builds an OkHttp client with the api's
 * timeouts and a Retrofit for the current base URL. It then chains the api's observable through
 * the lifecycle binding, the envelope check and the api's own unwrap into a ProgressSubscriber.
 * ProgressSubscriber owns the optional progress dialog, shows error toasts and forwards results to
 * the api's listener.
 */
package com.pelnevo.zretrofit.http;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.pelnevo.zretrofit.RxRetrofitApp;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.api.BaseResultEntity;
import com.pelnevo.zretrofit.constant.Cons;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs a BaseApi: the request on the io scheduler, the result on the main thread, bound to the
 * activity's lifecycle. An envelope whose code is not 0 becomes onError with the server's message.
 */
public class HttpManager {
    private static volatile HttpManager instance;

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public void doHttpDeal(final BaseApi api) {
        // Built anew for each request, since timeouts differ per api and the base URL property may
        // change between calls.
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(api.getConnectionTime(), TimeUnit.SECONDS)
                .readTimeout(api.getConnectionTime(), TimeUnit.SECONDS)
                .writeTimeout(api.getConnectionTime(), TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    // Cons is read when the request is sent, not when doHttpDeal is called. An
                    // unset value simply leaves its header off.
                    if (Cons.TOKEN_ID != null) {
                        request.header("token", Cons.TOKEN_ID);
                    }
                    if (Cons.DEVICE_ID != null) {
                        request.header("deviceId", Cons.DEVICE_ID);
                    }
                    return chain.proceed(request.build());
                });
        if (RxRetrofitApp.isDebug()) {
            // Logging at BASIC level, only in debug, records request and response lines without
            // bodies.
            client.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC));
        }
        Retrofit retrofit = new Retrofit.Builder()
                .client(client.build())
                .baseUrl(RxRetrofitApp.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        Observable<BaseResultEntity> observable = api.getObservable(retrofit).subscribeOn(Schedulers.io());
        RxAppCompatActivity activity = api.getRxAppCompatActivity();
        if (activity != null) {
            // Code 1 keeps the request until DESTROY. Any other code ends it at the event matching
            // the current stage, for example at onPause for a request started in onResume. When
            // that event comes, the stream completes early: the listener gets neither onNext nor
            // onError, and the dialog is dismissed.
            observable = observable.compose(api.getLifeCycleCode() == 1
                    ? activity.bindUntilEvent(ActivityEvent.DESTROY) : activity.bindToLifecycle());
        }
        observable.map(result -> {
            if (result.getCode() != 0) {
                // Example: code 401 with no msg fails as ApiException("code 401"), which reaches
                // ProgressSubscriber.onError.
                throw new ApiException(result.getMsg() == null ? "code " + result.getCode() : result.getMsg());
            }
            return result;
        }).map(api)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(api));
    }

    /** The server's refusal; its message is the server's msg. */
    public static class ApiException extends RuntimeException {
        public ApiException(String message) {
            super(message);
        }
    }

    private static class ProgressSubscriber extends Subscriber<Object> {
        private final BaseApi api;
        private ProgressDialog dialog;

        ProgressSubscriber(BaseApi api) {
            this.api = api;
        }

        @Override
        public void onStart() {
            RxAppCompatActivity activity = api.getRxAppCompatActivity();
            // onStart runs on the subscribing thread before the request starts. A finishing or
            // collected activity gets no dialog.
            if (api.isShowProgress() && activity != null && !activity.isFinishing()) {
                dialog = new ProgressDialog(activity);
                dialog.setCancelable(api.isCancel());
                // Cancelling the dialog unsubscribes, so no onNext, onError or onCompleted
                // follows.
                dialog.setOnCancelListener(d -> unsubscribe());
                dialog.show();
            }
        }

        @Override
        public void onCompleted() {
            dismiss();
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onError(Throwable e) {
            dismiss();
            if (e.getMessage() == null) {
                // An error without a message, such as a bare NullPointerException, is wrapped with
                // its toString so the toast and the listener still get text.
                e = new ApiException(e.toString());
            }
            // No toast before RxRetrofitApp.init has run, but the listener is still told.
            if (api.isCanToast() && RxRetrofitApp.getApplication() != null) {
                Toast.makeText(RxRetrofitApp.getApplication(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            api.getListener().onError(e);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onNext(Object o) {
            api.getListener().onNext(o);
        }

        private void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
