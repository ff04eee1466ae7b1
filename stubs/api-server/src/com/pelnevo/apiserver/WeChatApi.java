/*
 * A plain stand-in for WeChat's sign-in API (a sign-in service, not rebuilt): the code exchange
 * that WXEntryActivity calls. The openid and unionid are made from the code; an empty code is
 * refused in WeChat's error form.
 */
package com.pelnevo.apiserver;

import com.google.gson.JsonObject;
import com.pelnevo.apiserver.ApiServer.Raw;

public class WeChatApi {
    public void register(ApiServer s) {
        s.on("GET", "/sns/oauth2/access_token", r -> {
            String code = r.param("code");
            JsonObject out = new JsonObject();
            if (code == null || code.isEmpty()) {
                out.addProperty("errcode", 40029);
                out.addProperty("errmsg", "invalid code");
                return new Raw(out);
            }
            out.addProperty("access_token", "wx-token-" + code);
            out.addProperty("expires_in", 7200);
            out.addProperty("openid", "wx-open-" + code);
            out.addProperty("scope", "snsapi_userinfo");
            out.addProperty("unionid", "wx-union-" + code);
            return new Raw(out);
        });
    }
}
