/*
 * Forgotten-password screen built on the shared phone, code and password form. Submit sends the
 * three values through ResetPasswordApi, and on success the screen shows a toast and closes.
 */
package com.pelnevo.xiyuan_login.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnevo.common.model.bean.BaseBean;
import com.pelnevo.common.utils.wangx.ToastUtils;
import com.pelnevo.xiyuan_login.api.ResetPasswordApi;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;

@Route(path = "/login/forget")
public class ForgetActivity extends PhoneCodeActivity {

    @Override
    public void start() {
        initToolBarText("忘记密码");
    }

    @Override
    void submit(String phone, String code, String password) {
        HttpManager.getInstance().doHttpDeal(new ResetPasswordApi(new HttpOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean bean) {
                ToastUtils.show("密码修改成功");
                // Does not sign in; only this screen is closed.
                finish();
            }
        }, this, phone, code, password));
    }
}
