/*
 * Uses the same ResetPasswordApi as ForgetActivity. The phone and code extras are read on each
 * click rather than stored in initView, and navigation waits for the request's onNext.
 */
package com.pelnevo.xiyuan_login.ui;

import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnevo.common.base.BaseActivity;
import com.pelnevo.common.bean.UserBean;
import com.pelnevo.common.model.bean.BaseBean;
import com.pelnevo.xiyuan_login.R;
import com.pelnevo.xiyuan_login.api.ResetPasswordApi;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;

/**
 * Sets the password of the phone just bound (its "phone" and "code"), then signs in as the
 * bound "user".
 */
@Route(path = "/login/bindMima")
public class BindMimaActivity extends BaseActivity {

    private EditText mPasswordEt;

    @Override
    protected int attachLayoutRes() {
        return R.layout.login_ac_bind_mima;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        mPasswordEt = findViewById(R.id.et_password);
        findViewById(R.id.btn_submit).setOnClickListener(v ->
                HttpManager.getInstance().doHttpDeal(new ResetPasswordApi(new HttpOnNextListener<BaseBean>() {
                    @Override
                    public void onNext(BaseBean bean) {
                        // Read only after the reset succeeds. toNext then stores this user, sets
                        // its token in Cons.TOKEN_ID and finishes this screen.
                        UserBean user = getIntent().getParcelableExtra("user");
                        LoginActivity.toNext(BindMimaActivity.this, user);
                    }
                }, this, getIntent().getStringExtra("phone"), getIntent().getStringExtra("code"),
                        mPasswordEt.getText().toString())));
    }

    @Override
    public void start() {
        initToolBarText("设置密码");
    }
}
