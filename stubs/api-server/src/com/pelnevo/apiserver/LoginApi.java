/*
 * Endpoints of the login screens' HttpService (com.pelnevo.xiyuan_login.api) and /social/check for
 * the stand-in API server: SMS codes kept per phone in "sms", users in "users".
 */
package com.pelnevo.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnevo.apiserver.ApiServer.ApiError;

import java.util.UUID;

public class LoginApi {

    public void register(ApiServer s) {
        Store st = s.store();

        s.on("POST", "/login", r -> {
            JsonObject user = st.find("users", "phone", r.param("phone"));
            if (user == null) throw new ApiError("该手机号未注册");
            String password = Store.str(user, "password");
            if (password == null || !password.equals(r.param("password"))) throw new ApiError("密码错误");
            return signIn(st, user);
        });

        s.on("POST", "/register", r -> {
            String phone = r.param("phone");
            checkCode(st, phone, r.param("code"));
            synchronized (st) {
                if (st.find("users", "phone", phone) != null) throw new ApiError("该手机号已注册");
                JsonObject out = new JsonObject();
                out.add("id", newUser(st, phone, r.param("password")).get("id"));
                return out;
            }
        });

        s.on("POST", "/password/reset", r -> {
            JsonObject user = st.find("users", "phone", r.param("phone"));
            if (user == null) throw new ApiError("该手机号未注册");
            checkCode(st, r.param("phone"), r.param("code"));
            synchronized (st) { user.addProperty("password", r.param("password")); }
            return null;
        });

        s.on("POST", "/social/check", r -> {
            JsonObject user = bound(st, r.param("providerId"), r.param("providerUserId"));
            if (user == null) return null;
            JsonObject out = new JsonObject();
            out.add("id", user.get("userId"));
            return out;
        });

        // Binds the identity to the phone's user, made without a password when the phone is new.
        s.on("POST", "/social/phone/band", r -> {
            String phone = r.param("phone"), providerId = r.param("providerId");
            checkCode(st, phone, r.param("code"));
            synchronized (st) {
                JsonObject other = bound(st, providerId, r.param("providerUserId"));
                if (other != null && !phone.equals(Store.str(other, "phone"))) throw new ApiError("该账号已绑定其他手机号");
                JsonObject user = st.find("users", "phone", phone);
                if (user == null) user = newUser(st, phone, null);
                JsonObject social = user.has("social") ? user.getAsJsonObject("social") : new JsonObject();
                social.addProperty(prefix(providerId) + "ProviderId", providerId);
                social.addProperty(prefix(providerId) + "ProviderUserId", r.param("providerUserId"));
                user.add("social", social);
                return signIn(st, user);
            }
        });
    }

    private static void checkCode(Store st, String phone, String code) throws ApiError {
        JsonObject sms = st.find("sms", "phone", phone);
        if (sms == null || !Store.str(sms, "code").equals(code)) throw new ApiError("验证码错误");
    }

    private static JsonObject newUser(Store st, String phone, String password) {
        JsonObject u = new JsonObject();
        String id = st.nextId();
        u.addProperty("id", id);
        u.addProperty("userId", id);
        u.addProperty("phone", phone);
        if (password != null) u.addProperty("password", password);
        u.addProperty("userName", phone);
        u.addProperty("username", phone);
        u.add("babyInfoList", new JsonArray());
        u.add("social", new JsonObject());
        return st.add("users", u);
    }

    /** A new token for the user; the reply is the user without its password. */
    private static JsonObject signIn(Store st, JsonObject user) {
        JsonObject out;
        synchronized (st) {
            user.addProperty("access_token", UUID.randomUUID().toString());
            out = user.deepCopy();
        }
        out.remove("password");
        return out;
    }

    private static String prefix(String providerId) {
        return "qq".equals(providerId) ? "QQ" : "WeiXin";
    }

    private static JsonObject bound(Store st, String providerId, String providerUserId) {
        for (JsonObject u : st.all("users")) {
            JsonObject social = u.has("social") ? u.getAsJsonObject("social") : null;
            if (social != null && providerUserId != null
                    && providerUserId.equals(Store.str(social, prefix(providerId) + "ProviderUserId"))) return u;
        }
        return null;
    }
}
