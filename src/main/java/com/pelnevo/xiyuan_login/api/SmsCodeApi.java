/*
 * Requests an SMS code for one mobile number through HttpService.getCode, a GET with the number as
 * a query parameter. PhoneCodeActivity sends the trimmed phone field and only shows a toast on
 * success.
 */
package com.pelnevo.xiyuan_login.api;

import com.pelnevo.common.model.bean.BaseBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class SmsCodeApi extends BaseApi<BaseBean> {
    private String mobile;

    public SmsCodeApi(HttpOnNextListener listener, RxAppCompatActivity context, String mobile) {
        super(listener, context);
        this.mobile = mobile;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).getCode(mobile);
    }
}
