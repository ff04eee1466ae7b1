package com.pelnevo.xiyuanandroid.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.pelnevo.common.api.HttpService;
import com.pelnevo.common.bean.WeChatBean;
import com.pelnevo.common.event.WeChatBandEvent;
import com.pelnevo.common.utils.wangx.WeChatLoginUtils;
import com.pelnevo.xiyuan_login.ui.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * WeChat opens this screen with its answer to a SendAuth request. An accepted one's code is
 * exchanged for the user's unionid, which then binds WeChat to the signed-in account
 * ("yubei_wx_band") or goes to the login screen's third-party check ("yubei_wx_login"). Any other
 * answer ends quietly. The screen closes either way.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /** The setting that points the code exchange at WeChat's API; WECHAT_API_URL when unset. */
    public static final String API_URL_PROPERTY = "xiyuan.wechat.url";
    private static final String WECHAT_API_URL = "https://api.weixin.qq.com";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (WeChatLoginUtils.api == null || !WeChatLoginUtils.api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        SendAuth.Resp auth = (SendAuth.Resp) resp;
        new Retrofit.Builder()
                .baseUrl(System.getProperty(API_URL_PROPERTY, WECHAT_API_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(this::runOnUiThread)
                .build()
                .create(HttpService.class)
                .getThirdLoginOpenId(WeChatLoginUtils.APP_ID, WeChatLoginUtils.APP_SECRET, auth.code, "authorization_code")
                .enqueue(new Callback<WeChatBean>() {
                    @Override
                    public void onResponse(Call<WeChatBean> call, Response<WeChatBean> response) {
                        String unionid = response.body() == null ? null : response.body().getUnionid();
                        if (unionid != null && "yubei_wx_band".equals(auth.state)) {
                            EventBus.getDefault().post(new WeChatBandEvent(unionid));
                        } else if (unionid != null && "yubei_wx_login".equals(auth.state)) {
                            // This screen closes now, so the check is bound to no screen.
                            LoginActivity.checkThird(null, "weixin", unionid);
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(Call<WeChatBean> call, Throwable t) {
                        finish();
                    }
                });
    }
}
