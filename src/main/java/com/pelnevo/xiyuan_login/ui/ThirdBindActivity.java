/*
 * Reuses the phone-and-code form of PhoneCodeActivity with the password field hidden, so submit
 * ignores its password argument. The bind request carries the two provider extras from the
 * launching intent. On success, the returned user, the phone and the code go on to the password
 * screen, and this screen closes.
 */
package com.pelnevo.xiyuan_login.ui;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelnevo.common.bean.UserBean;
import com.pelnevo.xiyuan_login.api.BindPhoneApi;
import com.pelnevo.zarouter.RouterConstant;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;

/**
 * Binds a phone to the WeChat or QQ identity given as "providerId" and "providerUserId"; the
 * password is set next, on BindMimaActivity.
 */
@Route(path = "/login/bind")
public class ThirdBindActivity extends PhoneCodeActivity {

    @Override
    public void start() {
        initToolBarText("绑定手机号");
        mPasswordEt.setVisibility(View.GONE);
    }

    @Override
    void submit(String phone, String code, String password) {
        HttpManager.getInstance().doHttpDeal(new BindPhoneApi(new HttpOnNextListener<UserBean>() {
            @Override
            public void onNext(UserBean user) {
                ARouter.getInstance().build(RouterConstant.Login.PAGER_BIND_MIMA)
                        .withString("phone", phone)
                        .withString("code", code)
                        .withParcelable("user", user)
                        .navigation(ThirdBindActivity.this);
                // finish runs right after navigation, so pressing back on the password screen does
                // not return here.
                finish();
            }
        }, this, phone, code, getIntent().getStringExtra("providerId"), getIntent().getStringExtra("providerUserId")));
    }
}
