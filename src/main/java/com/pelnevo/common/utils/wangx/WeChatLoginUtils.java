package com.pelnevo.common.utils.wangx;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatLoginUtils {
    //appid
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    //appsecret: not built in; the setting xiyuan.wechat.secret gives it at run time
    public static final String APP_SECRET=System.getProperty("xiyuan.wechat.secret");

    public static IWXAPI api;

    /**
     * Call this before using api. It stays null until then, and each call replaces it.
     */
    public static void regToWx(Context context){
        api = WXAPIFactory.createWXAPI(context, APP_ID,true);
        api.registerApp(APP_ID);
    }
}
