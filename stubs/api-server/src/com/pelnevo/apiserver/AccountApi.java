/*
 * Endpoints of the personal centre's HttpService (com.pelnevo.xiyuan_account.api.service) for the
 * stand-in API server. Lists are paged from page 0; babies live in their user's babyInfoList; SMS
 * codes are kept per phone in "sms".
 */
package com.pelnevo.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnevo.apiserver.ApiServer.ApiError;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountApi {
    private static final int MAX_BABIES = 3;
    /** Where the item behind a collection of each type is kept. */
    private static final Map<String, String> ITEMS = new HashMap<>();

    static {
        ITEMS.put("ARTICLE", "articles");
        ITEMS.put("ACTIVITY", "activities");
        ITEMS.put("ENCY", "libraries");
        ITEMS.put("COURSE", "courses");
        ITEMS.put("SERVICE", "detectionServices");
    }

    private final SecureRandom random = new SecureRandom();

    public void register(ApiServer s) {
        Store st = s.store();

        s.on("POST", "/currencyRecord", r -> content(page(st.where("currencyRecords", "userId", r.param("userId")), r, 20)));
        s.on("POST", "/memberDetailList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : st.where("members", "userId", r.param("userId"))) {
                JsonObject v = new JsonObject();
                v.add("memberDetailInfo", m.get("memberDetailInfo"));
                v.add("memberRecordInfo", m.get("memberRecordInfo"));
                out.add(v);
            }
            return out;
        });
        s.on("POST", "/myMemberSourceRecord", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : st.where("memberSourceRecords", "userId", r.param("userId"))) {
                if (String.valueOf(r.intParam("sourceType", 0)).equals(Store.str(o, "sourceType"))) out.add(o);
            }
            return content(page(out, r, 20));
        });
        // Bought services, signed-up activities and bought courses, each shown with its item.
        s.on("POST", "/detection/bought", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : st.where("detectionBought", "userId", r.param("userId"))) {
                JsonObject item = item(st, "detectionServices", Store.str(b, "searchId"));
                JsonObject o = new JsonObject();
                o.addProperty("searchId", Store.str(b, "searchId"));
                o.addProperty("title", pick(item, b, "title"));
                o.addProperty("picture", pick(item, b, "picture"));
                o.addProperty("createTime", Store.str(b, "createTime"));
                out.add(o);
            }
            return page(out, r, 20);
        });
        s.on("POST", "/myActivities/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject j : st.where("signUps", "userId", r.param("userId"))) {
                JsonObject item = item(st, "activities", Store.str(j, "activitiesId"));
                JsonObject o = new JsonObject();
                o.addProperty("activitiesId", Store.str(j, "activitiesId"));
                o.addProperty("activitiesTitle", pick(item, j, "title"));
                o.addProperty("activitiesLogo", pick(item, j, "photo"));
                o.addProperty("activitiesTime", pick(item, j, "startTime"));
                o.addProperty("signUpTime", Store.str(j, "createdTime"));
                o.add("signUpNumber", j.get("signUpNumber"));
                out.add(o);
            }
            return content(page(out, r, 20));
        });
        s.on("POST", "/myCourse", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : st.where("coursePurchases", "userId", r.param("userId"))) {
                JsonObject item = item(st, "courses", Store.str(p, "courseId"));
                JsonObject o = new JsonObject();
                o.addProperty("sourceId", Store.str(p, "courseId"));
                o.addProperty("sourceTitle", pick(item, p, "title"));
                o.addProperty("sourceLogo", pick(item, p, "photoPath"));
                o.addProperty("createdTime", Store.str(p, "createdTime"));
                out.add(o);
            }
            return content(page(out, r, 20));
        });
        s.on("POST", "/user/question/list", r -> page(questions(st, r.param("userId"), false), r, 20));
        s.on("POST", "/user/question/reply", r -> page(questions(st, r.param("userId"), true), r, 20));

        // A collection shows its item (looked up by type) under the item's id.
        s.on("POST", "/usercenter/collection/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.where("collections", "userId", r.param("userId"))) {
                String type = Store.str(c, "collectionType");
                if (type == null || !type.equals(r.param("typeEnum"))) continue;
                String id = Store.str(c, "collectionId");
                JsonObject shown = ITEMS.containsKey(type) ? item(st, ITEMS.get(type), id).deepCopy() : new JsonObject();
                for (Map.Entry<String, JsonElement> e : c.entrySet()) if (!shown.has(e.getKey())) shown.add(e.getKey(), e.getValue());
                shown.addProperty("id", id);
                out.add(shown);
            }
            return page(out, r, 20);
        });

        s.on("POST", "/logout/user", r -> {
            String token = r.header("token");
            for (JsonObject u : st.all("users")) {
                if (token != null && token.equals(Store.str(u, "access_token"))) synchronized (st) { u.remove("access_token"); }
            }
            return new JsonObject();
        });

        s.on("POST", "/usercenter/feedbackinfo/save", r -> {
            user(st, r.param("userId"));
            String description = r.param("description");
            if (description == null || description.trim().length() < 5 || description.trim().length() > 200) throw new ApiError("描述内容长度不符");
            JsonObject f = new JsonObject();
            f.addProperty("userId", r.param("userId"));
            f.addProperty("description", description);
            f.addProperty("contactInfo", r.param("contactInfo"));
            f.addProperty("pictureUrl", r.param("pictureUrl"));
            f.addProperty("createTime", CommonApi.now());
            return id(st.add("feedbacks", f));
        });

        // The code goes to the phone (here: stays in the store) and is not in the reply.
        s.on("GET", "/code/sms", r -> {
            String phone = r.param("mobile");
            if (phone == null || !phone.matches("1\\d{10}")) throw new ApiError("手机号格式不正确");
            sendCode(st, phone);
            return new JsonObject();
        });
        s.on("GET", "/code/sms/update", r -> {
            sendCode(st, Store.str(user(st, r.param("userId")), "phone"));
            return new JsonObject();
        });
        s.on("POST", "/check/old/phone", r -> {
            checkCode(st, Store.str(user(st, r.param("userId")), "phone"), r.param("smsCode"));
            return "success";
        });
        s.on("POST", "/update/user/phone", r -> {
            JsonObject user = user(st, r.param("userId"));
            String phone = r.param("phone");
            checkCode(st, phone, r.param("smsCode"));
            synchronized (st) {
                JsonObject other = st.find("users", "phone", phone);
                if (other != null && other != user) throw new ApiError("该手机号已注册");
                user.addProperty("phone", phone);
                user.remove("access_token");
                st.remove("sms", "phone", phone);
            }
            return new JsonObject();
        });

        // The body is a UserBean holding the id and the fields to change.
        s.on("POST", "/update/user", r -> {
            JsonObject body = JsonParser.parseString(r.body()).getAsJsonObject();
            JsonObject user = user(st, Store.str(body, "id"));
            synchronized (st) {
                String picture = Store.str(body, "userPicture");
                if (picture != null) user.addProperty("userPicture", picture.contains("://") ? picture : s.url() + picture.replaceFirst("^/", ""));
                String name = Store.str(body, "username");
                if (name != null) {
                    if (!name.matches("[\\u4E00-\\u9FA5]{2,10}")) throw new ApiError("昵称格式有误");
                    user.addProperty("username", name);
                    user.addProperty("userName", name);
                }
                String password = Store.str(body, "password");
                if (password != null) {
                    if (password.isEmpty()) throw new ApiError("请输入新密码");
                    user.addProperty("password", password);
                }
                return user.deepCopy();
            }
        });

        s.on("GET", "/social/phone/band", r -> {
            String providerId = r.param("providerId"), providerUserId = r.param("providerUserId");
            if (providerUserId == null || providerUserId.isEmpty()) throw new ApiError("参数错误");
            JsonObject user = user(st, r.param("userId"));
            synchronized (st) {
                for (JsonObject u : st.all("users")) {
                    if (u != user && providerUserId.equals(Store.str(social(u), prefix(providerId) + "ProviderUserId"))) throw new ApiError("该账号已绑定其他手机号");
                }
                social(user).addProperty(prefix(providerId) + "ProviderId", providerId);
                social(user).addProperty(prefix(providerId) + "ProviderUserId", providerUserId);
            }
            return new JsonObject();
        });
        s.on("DELETE", "/social/phone/unband", r -> {
            String providerId = r.param("providerId");
            JsonObject user = user(st, r.param("userId"));
            synchronized (st) {
                JsonObject social = social(user);
                String bound = Store.str(social, prefix(providerId) + "ProviderUserId");
                if (bound == null || !bound.equals(r.param("providerUserId"))) throw new ApiError("未绑定该账号");
                social.remove(prefix(providerId) + "ProviderId");
                social.remove(prefix(providerId) + "ProviderUserId");
            }
            return new JsonObject();
        });

        s.on("POST", "/usercenter/reminduserinfo/list", r -> page(messages(st, r.param("userId"), r.param("type")), r, 20));
        s.on("POST", "/usercenter/reminduserinfo/center/check", r -> unread(messages(st, r.param("userId"), null)));
        s.on("POST", "/usercenter/reminduserinfo/list/check", r -> unread(messages(st, r.param("userId"), r.param("type"))));
        s.on("POST", "/usercenter/reminduserinfo/detail", r -> {
            for (JsonObject m : messages(st, r.param("userId"), r.param("type"))) {
                if (m.get("remindUserInfoId").getAsString().equals(r.param("remindUserInfoId"))) {
                    synchronized (st) {
                        m.addProperty("read", true);
                        return m.deepCopy();
                    }
                }
            }
            throw new ApiError("消息不存在");
        });
        s.on("POST", "/usercenter/reminduserinfo/list/read", r -> {
            synchronized (st) {
                for (JsonObject m : messages(st, r.param("userId"), null)) m.addProperty("read", true);
            }
            return "success";
        });

        s.on("POST", "/baby/info/list", r -> babies(user(st, r.param("userId"))));
        s.on("POST", "/baby/info", r -> {
            JsonObject user = user(st, r.param("userId"));
            String state = r.param("pregnantOrNot");
            if (r.param("childName") == null || r.param("childBirthday") == null || r.param("childSex") == null || state == null) throw new ApiError("参数错误");
            synchronized (st) {
                JsonArray babies = babies(user);
                if (babies.size() >= MAX_BABIES) throw new ApiError("已达到宝宝数量的最大上限");
                for (JsonElement b : babies) {
                    if (!"PREGNANT".equalsIgnoreCase(state)) break;
                    if (!"BORN".equalsIgnoreCase(Store.str(b.getAsJsonObject(), "pregnantOrNot"))) throw new ApiError("您已添加预产期宝宝，无法再次添加");
                }
                JsonObject baby = new JsonObject();
                baby.addProperty("id", st.nextId());
                for (String f : new String[]{"childName", "childPicture", "childSex", "childBirthday", "pregnantOrNot"}) baby.addProperty(f, r.param(f));
                baby.addProperty("childHeight", 0.0);
                baby.addProperty("childWeight", 0.0);
                baby.addProperty("headCircumference", 0.0);
                babies.add(baby);
                return baby.deepCopy();
            }
        });
        s.on("DELETE", "/baby/drop", r -> {
            JsonArray babies = babies(user(st, r.param("userId")));
            synchronized (st) {
                if (babies.size() <= 1) throw new ApiError("只有一个宝宝信息不能删除");
                if (!babies.remove(baby(babies, r.param("babyId")))) throw new ApiError("宝宝不存在");
            }
            return new JsonObject();
        });
        s.on("PUT", "/baby/info", r -> {
            JsonObject baby = anyBaby(st, r.param("babyId"));
            if (r.param("localDate") == null || !r.param("localDate").matches("\\d{4}-\\d{2}-\\d{2}")) throw new ApiError("日期格式有误");
            synchronized (st) {
                baby.addProperty("childBirthday", r.param("localDate"));
                return baby.deepCopy();
            }
        });
        s.on("PUT", "/baby/status", r -> {
            JsonObject baby = anyBaby(st, r.param("babyId"));
            if (!"BORN".equals(r.param("trackStageEnum"))) throw new ApiError("参数错误");
            synchronized (st) {
                if ("BORN".equalsIgnoreCase(Store.str(baby, "pregnantOrNot"))) throw new ApiError("宝宝已出生");
                baby.addProperty("pregnantOrNot", "BORN");
                baby.addProperty("childBirthday", r.param("localDate"));
                return baby.deepCopy();
            }
        });

        // Regions under a parent region's id; "0" is the top level.
        s.on("GET", "/region/list", r -> {
            String parentId = r.param("parentId");
            String code = "0";
            if (parentId != null && !"0".equals(parentId)) {
                JsonObject parent = st.find("regions", "id", parentId);
                if (parent == null) throw new ApiError("未找到该城市");
                code = Store.str(parent, "code");
            }
            return st.where("regions", "parentCode", code);
        });

        s.on("POST", "/upload/object", r -> {
            List<ApiServer.Upload> files = r.files("file");
            if (files.isEmpty()) throw new ApiError("请选择文件");
            return picture(s, files.get(0));
        });
        s.on("POST", "/upload/batch/object", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (ApiServer.Upload u : r.files("files")) out.add(picture(s, u));
            if (out.isEmpty()) throw new ApiError("请选择文件");
            return out;
        });
    }

    private static JsonObject picture(ApiServer s, ApiServer.Upload u) {
        JsonObject pic = new JsonObject();
        String url = s.saveUpload(u);
        pic.addProperty("url", url);
        pic.addProperty("relativeUrl", url.substring(s.url().length()));
        return pic;
    }

    /** The item of that id, or an empty one. */
    private static JsonObject item(Store st, String collection, String id) {
        JsonObject o = st.find(collection, "id", id);
        return o == null ? new JsonObject() : o;
    }

    /** The item's field, else the record's own. */
    private static String pick(JsonObject item, JsonObject record, String field) {
        String v = Store.str(item, field);
        return v != null ? v : Store.str(record, field);
    }

    private static JsonObject user(Store st, String userId) throws ApiError {
        JsonObject user = st.find("users", "userId", userId);
        if (user == null) throw new ApiError("用户不存在");
        return user;
    }

    private static JsonObject social(JsonObject user) {
        if (!user.has("social") || !user.get("social").isJsonObject()) user.add("social", new JsonObject());
        return user.getAsJsonObject("social");
    }

    private static String prefix(String providerId) {
        return "qq".equals(providerId) ? "QQ" : "WeiXin";
    }

    private static JsonArray babies(JsonObject user) {
        if (!user.has("babyInfoList") || !user.get("babyInfoList").isJsonArray()) user.add("babyInfoList", new JsonArray());
        return user.getAsJsonArray("babyInfoList");
    }

    private static JsonObject baby(JsonArray babies, String id) {
        for (JsonElement b : babies) if (id != null && id.equals(Store.str(b.getAsJsonObject(), "id"))) return b.getAsJsonObject();
        return null;
    }

    private static JsonObject anyBaby(Store st, String id) throws ApiError {
        for (JsonObject u : st.all("users")) {
            JsonObject b = baby(babies(u), id);
            if (b != null) return b;
        }
        throw new ApiError("宝宝不存在");
    }

    private void sendCode(Store st, String phone) {
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        synchronized (st) {
            st.remove("sms", "phone", phone);
            st.add("sms", sms);
        }
    }

    private static void checkCode(Store st, String phone, String code) throws ApiError {
        JsonObject sms = st.find("sms", "phone", phone);
        if (sms == null || !Store.str(sms, "code").equals(code)) throw new ApiError("验证码错误");
    }

    private static List<JsonObject> questions(Store st, String userId, boolean answered) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : st.where("questions", "userId", userId)) {
            String reply = Store.str(q, "expertReply");
            if (answered == (reply != null && !reply.isEmpty())) out.add(q);
        }
        return out;
    }

    private static List<JsonObject> messages(Store st, String userId, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : st.where("messages", "userId", userId)) {
            if (type == null || type.equals(Store.str(m, "type"))) out.add(m);
        }
        return out;
    }

    private static int unread(List<JsonObject> messages) {
        int n = 0;
        for (JsonObject m : messages) if (!m.has("read") || !m.get("read").getAsBoolean()) n++;
        return n;
    }

    /** One page of the list; the app counts pages from 0. */
    private static List<JsonObject> page(List<JsonObject> list, ApiServer.Request r, int size) {
        return Store.page(list, r.intParam("page", 0) + 1, r.intParam("size", size));
    }

    private static JsonObject content(List<JsonObject> list) {
        JsonObject out = new JsonObject();
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        out.add("content", a);
        return out;
    }

    private static JsonObject id(JsonObject o) {
        JsonObject out = new JsonObject();
        out.add("id", o.get("id"));
        return out;
    }
}
