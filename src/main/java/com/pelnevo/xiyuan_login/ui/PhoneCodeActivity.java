/*
 * Base screen for flows that need a phone, an SMS code and a password on one shared layout. The
 * code button asks the server to text the phone. The submit button gathers the three fields and
 * calls the subclass's submit, which chooses the request to send.
 */
package com.pelnevo.xiyuan_login.ui;

import android.widget.EditText;

import com.pelnevo.common.base.BaseActivity;
import com.pelnevo.common.model.bean.BaseBean;
import com.pelnevo.common.utils.wangx.ToastUtils;
import com.pelnevo.xiyuan_login.R;
import com.pelnevo.xiyuan_login.api.SmsCodeApi;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;

/**
 * A form of phone, SMS code and password: the code is sent to the phone, the form is submitted
 * by the subclass.
 */
abstract class PhoneCodeActivity extends BaseActivity {

    /**
     * Package-private, so subclasses in this package can read these fields directly.
     */
    EditText mPhoneEt, mCodeEt, mPasswordEt;

    @Override
    protected int attachLayoutRes() {
        return R.layout.login_ac_phone_code;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        mPhoneEt = findViewById(R.id.et_phone);
        mCodeEt = findViewById(R.id.et_code);
        mPasswordEt = findViewById(R.id.et_password);
        findViewById(R.id.tv_code).setOnClickListener(v ->
                HttpManager.getInstance().doHttpDeal(new SmsCodeApi(new HttpOnNextListener<BaseBean>() {
                    @Override
                    public void onNext(BaseBean bean) {
                        ToastUtils.show("验证码已发送");
                    }
                }, this, mPhoneEt.getText().toString().trim())));
        // The phone and code are trimmed and the password is passed as typed. No field is checked
        // for emptiness before submit.
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit(mPhoneEt.getText().toString().trim(),
                mCodeEt.getText().toString().trim(), mPasswordEt.getText().toString()));
    }

    abstract void submit(String phone, String code, String password);
}
