/*
 * Endpoints of the app's common HttpService (com.pelnevo.common.api) for the stand-in API server.
 */
package com.pelnevo.apiserver;

import com.google.gson.JsonObject;
import com.pelnevo.apiserver.ApiServer.ApiError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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

        // Favourites come as form fields (common) or query parameters (baby, account) alike.
        s.on("POST", "usercenter/collection/save", r -> {
            String id = r.param("collectionId"), type = r.param("collectionType"), userId = r.param("userId");
            if (id == null || type == null || userId == null) throw new ApiError("参数错误");
            synchronized (st) {
                JsonObject favorite = favorite(st, id, userId);
                if (favorite != null) return favorite;
                favorite = new JsonObject();
                favorite.addProperty("userId", userId);
                favorite.addProperty("collectionId", id);
                favorite.addProperty("collectionType", type);
                favorite.addProperty("createTime", now());
                return st.add("collections", favorite);
            }
        });

        s.on("POST", "usercenter/collection/del", r -> {
            synchronized (st) {
                JsonObject favorite = favorite(st, r.param("collectionId"), r.param("userId"));
                if (favorite != null) st.remove("collections", "id", Store.str(favorite, "id"));
            }
            return null;
        });

        s.on("POST", "usercenter/collection/query", r -> favorite(st, r.param("collectionId"), r.param("userId")));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** The user's favourite record of an item, or null. */
    static JsonObject favorite(Store st, String collectionId, String userId) {
        for (JsonObject f : st.where("collections", "userId", userId)) {
            if (collectionId != null && collectionId.equals(Store.str(f, "collectionId"))) return f;
        }
        return null;
    }
}
