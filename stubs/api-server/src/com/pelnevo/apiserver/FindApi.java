/*
 * Endpoints of the find area's HttpService (com.pelnevo.find.api.service) for the stand-in API server:
 * the discover home, a category's services (paged from 0, by city), their search, a service's
 * details and the members' free claim.
 */
package com.pelnevo.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnevo.apiserver.ApiServer.ApiError;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public class FindApi {
    public void register(ApiServer s) {
        Store st = s.store();

        s.on("GET", "detection/index", r -> {
            JsonObject out = new JsonObject();
            JsonArray pictures = new JsonArray();
            st.all("detectionPictures").forEach(pictures::add);
            out.add("picturesList", pictures);
            JsonArray sorts = new JsonArray();
            for (JsonObject top : bySequence(st.where("detectionSorts", "parentId", "0"))) {
                JsonObject sort = top.deepCopy();
                JsonArray list = new JsonArray();
                bySequence(st.where("detectionSorts", "parentId", Store.str(top, "id"))).forEach(list::add);
                sort.add("list", list);
                sorts.add(sort);
            }
            out.add("sortList", sorts);
            return out;
        });

        s.on("POST", "detection/page", r -> services(st, r, null));
        s.on("POST", "detection/finding", r -> services(st, r, r.param("title")));

        s.on("POST", "detection/detail", r -> {
            JsonObject service = st.find("detectionServices", "id", r.param("id"));
            if (service == null) throw new ApiError("服务不存在");
            JsonObject out;
            synchronized (st) {
                service.addProperty("searchCount", service.get("searchCount").getAsInt() + 1);
                out = service.deepCopy();
            }
            out.addProperty("creatTime", Store.str(service, "createTime"));
            JsonObject favorite = CommonApi.favorite(st, r.param("id"), r.param("userId"));
            out.addProperty("collectionId", favorite == null ? "" : Store.str(favorite, "id"));
            return out;
        });

        s.on("POST", "detection/freeSearch", r -> {
            if (st.find("detectionServices", "id", r.param("searchId")) == null) throw new ApiError("服务不存在");
            JsonObject member = st.find("members", "userId", r.param("userId"));
            synchronized (st) {
                JsonObject record = member == null ? null : member.getAsJsonObject("memberRecordInfo");
                if (record == null || member.getAsJsonObject("memberDetailInfo").get("memberLevel").getAsInt() <= 0
                        || record.get("searchResidueNumber").getAsInt() <= 0) {
                    throw new ApiError("没有可用的vip免费次数");
                }
                record.addProperty("searchResidueNumber", record.get("searchResidueNumber").getAsInt() - 1);
            }
            JsonObject bought = new JsonObject();
            bought.addProperty("userId", r.param("userId"));
            bought.addProperty("searchId", r.param("searchId"));
            bought.addProperty("createTime", CommonApi.now());
            return Store.str(st.add("detectionBought", bought), "id");
        });
    }

    private static List<JsonObject> bySequence(List<JsonObject> list) {
        list.sort(Comparator.comparingInt(o -> o.get("sequence").getAsInt()));
        return list;
    }

    /** The published services of a category in a city whose title holds the words (any case), newest first. */
    private static List<JsonObject> services(Store st, ApiServer.Request r, String title) {
        String words = title == null ? "" : title.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> list = st.where("detectionServices", "sort", r.param("searchSort")).stream()
                .filter(o -> o.get("published").getAsBoolean() && Store.str(o, "city").equals(r.param("city"))
                        && Store.str(o, "title").toLowerCase(Locale.ROOT).contains(words))
                .sorted(Comparator.comparing((JsonObject o) -> Store.str(o, "createTime")).reversed())
                .collect(Collectors.toList());
        return Store.page(list, r.intParam("page", 0) + 1, r.intParam("size", 10));
    }
}
