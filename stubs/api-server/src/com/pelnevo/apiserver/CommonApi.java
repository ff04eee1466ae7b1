/*
 * Endpoints of the app's common HttpService (com.pelnevo.common.api) for the stand-in API server.
 */
package com.pelnevo.apiserver;

import com.google.gson.JsonObject;
import com.pelnevo.apiserver.ApiServer.ApiError;

public class CommonApi {
    public void register(ApiServer s) {
        Store st = s.store();

        s.on("POST", "memberDetail", r -> {
            JsonObject m = st.find("members", "userId", r.param("userId"));
            if (m == null) return null;
            JsonObject out = new JsonObject();
            out.add("memberDetailInfo", m.get("memberDetailInfo"));
            out.add("memberRecordInfo", m.get("memberRecordInfo"));
            return out;
        });

        s.on("POST", "/region/result", r -> {
            JsonObject region = st.find("regions", "name", r.param("name"));
            if (region == null) throw new ApiError("未找到该城市");
            return region;
        });

        s.on("POST", "/region/new", r -> {
            JsonObject region = st.find("regions", "code", r.param("code"));
            if (region == null || !region.get("name").getAsString().equals(r.param("name"))) throw new ApiError("未找到该城市");
            JsonObject user = st.find("users", "userId", r.param("userId"));
            if (user != null) synchronized (st) { user.add("city", region.deepCopy()); }
            return region;
        });
    }
}
