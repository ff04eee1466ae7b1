/*
 * A PhoneCodeActivity screen for signing up: start sets the toolbar title, and submit sends the
 * phone, code and password that the parent screen collects in one RegisterApi request.
 */
package com.pelnevo.xiyuan_login.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnevo.common.model.bean.BaseBean;
import com.pelnevo.common.utils.wangx.ToastUtils;
import com.pelnevo.xiyuan_login.api.RegisterApi;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;

@Route(path = "/login/register")
public class RegisterActivity extends PhoneCodeActivity {

    @Override
    public void start() {
        initToolBarText("注册");
    }

    @Override
    void submit(String phone, String code, String password) {
        HttpManager.getInstance().doHttpDeal(new RegisterApi(new HttpOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean bean) {
                ToastUtils.show("注册成功");
                // Only a success envelope reaches onNext. On failure HttpManager shows the message
                // and the screen stays open.
                finish();
            }
        }, this, phone, code, password));
    }
}
