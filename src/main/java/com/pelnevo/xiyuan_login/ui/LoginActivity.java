/*
 * Phone-and-password sign-in screen that also opens the register, forgot-password and agreement
 * pages and starts WeChat or QQ sign-in. A password login passes the returned UserBean to toNext,
 * which BindMimaActivity also calls after setting a password for a bound phone. QQ sign-in passes
 * its openid to checkThird, which asks the server whether that identity already has a phone bound.
 */
package com.pelnevo.xiyuan_login.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelnevo.common.api.CheckThirdApi;
import com.pelnevo.common.base.BaseActivity;
import com.pelnevo.common.bean.UserBean;
import com.pelnevo.common.model.bean.BaseBean;
import com.pelnevo.common.utils.wangx.SPUtils;
import com.pelnevo.common.utils.wangx.ToastUtils;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.common.utils.wangx.WeChatLoginUtils;
import com.pelnevo.xiyuan_login.R;
import com.pelnevo.xiyuan_login.api.LoginApi;
import com.pelnevo.zarouter.RouterConstant;
import com.pelnevo.zarouter.RouterUtils;
import com.pelnevo.zretrofit.constant.Cons;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号密码登录；也可用微信、QQ登录，未绑定手机号的第三方账号先去绑定。
 */
@Route(path = "/login/login")
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText mPhoneEt, mPasswordEt;

    @Override
    protected int attachLayoutRes() {
        return R.layout.login_ac_login;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        mPhoneEt = findViewById(R.id.et_phone);
        mPasswordEt = findViewById(R.id.et_password);
        // ModifyActivity leaves a newly bound phone here.
        mPhoneEt.setText(SPUtils.getString(this, "sp_phone"));
        // One listener serves six views, and onClick tells them apart by view id. A new clickable
        // view needs both an id in this array and a branch in onClick.
        for (int id : new int[]{R.id.btn_login, R.id.tv_register, R.id.tv_forget, R.id.tv_xieyi, R.id.tv_wechat, R.id.tv_qq}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            // Sends the phone trimmed and the password as typed. Only onNext is overridden, so
            // this screen adds no handling of its own on failure.
            HttpManager.getInstance().doHttpDeal(new LoginApi(new HttpOnNextListener<UserBean>() {
                @Override
                public void onNext(UserBean user) {
                    toNext(LoginActivity.this, user);
                }
            }, this, mPhoneEt.getText().toString().trim(), mPasswordEt.getText().toString()));
        } else if (id == R.id.tv_register) {
            RouterUtils.Companion.transition(this, RouterConstant.Login.PAGER_REGISTER);
        } else if (id == R.id.tv_forget) {
            RouterUtils.Companion.transition(this, RouterConstant.Login.PAGER_FORGET);
        } else if (id == R.id.tv_xieyi) {
            // Opens the agreement page with a fixed title and URL as extras and a slide-in
            // animation.
            ARouter.getInstance().build(RouterConstant.Login.PAGER_XIEYI)
                    .withString("title", "示例注册协议")
                    .withString("url", "https://manager.example/userfiles/Registrationagreement.html")
                    .withTransition(R.anim.page_from_right, R.anim.page_to_left)
                    .navigation(this);
        } else if (id == R.id.tv_wechat) {
            loginWeChat();
        } else if (id == R.id.tv_qq) {
            loginQQ();
        }
    }

    /**
     * Keeps the signed-in user and its token, then opens home, or the first baby's page when the
     * user has no baby yet.
     */
    static void toNext(Activity activity, UserBean user) {
        // Stores the user and sets the shared static token before navigating, so both are in place
        // before the next screen starts.
        UserUtils.getInstance().setUser(user);
        Cons.TOKEN_ID = user.getAccess_token();
        // A null baby list and an empty one both lead to the picture-management page with isFirst
        // set to true.
        if (user.getBabyInfoList() != null && !user.getBabyInfoList().isEmpty()) {
            ARouter.getInstance().build(RouterConstant.MAIN_ACTIVITY)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation(activity);
        } else {
            ARouter.getInstance().build(RouterConstant.Account.PAGER_MANAGE_PIC)
                    .withBoolean("isFirst", true)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation(activity);
        }
        // Also finishes the caller, for example BindMimaActivity when toNext is called from there.
        activity.finish();
    }

    /**
     * The reply comes back through WeChat to WXEntryActivity, not here.
     */
    private void loginWeChat() {
        // Stops with a toast when WeChat is not set up or not installed.
        if (WeChatLoginUtils.api == null || !WeChatLoginUtils.api.isWXAppInstalled()) {
            ToastUtils.show("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat returns state with its response, so the receiver can match the response to this
        // request.
        req.state = "yubei_wx_login";
        WeChatLoginUtils.api.sendReq(req);
    }

    private void loginQQ() {
        // Requests scope "all". The result object is expected to be a JSONObject that holds
        // openid.
        Tencent.createInstance("YOUR_QQ_APP_ID", this).login(this, "all", new IUiListener() {
            @Override
            public void onComplete(Object o) {
                try {
                    // A JSONException is only logged, so the user gets no feedback and stays on
                    // this screen.
                    checkThird(LoginActivity.this, "qq", ((JSONObject) o).getString("openid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.show("登录错误");
            }

            @Override
            public void onCancel() {
                ToastUtils.show("登录取消");
            }
        });
    }

    /**
     * An identity with no phone yet goes to binding; a bound one signs in with its phone.
     * WeChat's answer comes through WXEntryActivity, which runs this check too.
     */
    public static void checkThird(RxAppCompatActivity activity, String providerId, String providerUserId) {
        HttpManager.getInstance().doHttpDeal(new CheckThirdApi(new HttpOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean bean) {
                // A null bean is taken to mean the identity is unbound, and opens the bind page
                // with both ids. Any non-null bean only shows a toast, so no sign-in happens here.
                if (bean == null) {
                    ARouter.getInstance().build(RouterConstant.Login.PAGER_BIND)
                            .withString("providerId", providerId)
                            .withString("providerUserId", providerUserId)
                            .navigation(activity);
                } else {
                    ToastUtils.show("该账号已绑定手机号，请用手机号登录");
                }
            }
        }, activity, providerId, providerUserId));
    }
}
