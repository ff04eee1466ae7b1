/*
 * Endpoints of the college area's HttpService (com.pelnevo.college.api) for the stand-in API server.
 * Courses with their lessons ("courseDirectory"), their categories ("courseSorts"), experts
 * ("professors"), encyclopedia categories and entries ("librarySorts", "libraries"), activities,
 * service providers, member levels, price ladders and cards are seeded; carts, purchases, orders,
 * ratings, sign-ups, coin balances (users.userBalance) and memberships change for real. Pages are
 * counted from 0, as the app does. Favourites are CommonApi's.
 */
package com.pelnevo.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnevo.apiserver.ApiServer.ApiError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CollegeApi {
    private static final int PAGE_SIZE = 10;

    public void register(ApiServer s) {
        Store st = s.store();

        // ---- courses
        on(s, "POST", "school/course/sort", r -> {
            JsonArray menu = new JsonArray();
            for (JsonObject sort : st.where("courseSorts", "parentId", "0")) {
                JsonObject m = sort.deepCopy();
                JsonArray list = new JsonArray();
                for (JsonObject x : st.where("courseSorts", "parentId", Store.str(sort, "id"))) {
                    JsonObject item = x.deepCopy();
                    item.addProperty("isSelected", false);
                    list.add(item);
                }
                m.add("list", list);
                menu.add(m);
            }
            JsonObject out = new JsonObject();
            out.add("menu", menu);
            return out;
        });

        on(s, "POST", "course/list", r -> {
            String sort = r.param("id");
            List<JsonObject> courses = "0".equals(sort) || sort == null ? st.all("courses") : st.where("courses", "type", sort);
            JsonArray content = new JsonArray();
            for (JsonObject c : page(courses, r.intParam("page", 0))) content.add(course(st, c, null));
            JsonObject out = new JsonObject();
            out.add("content", content);
            return out;
        });

        on(s, "POST", "course/detail", r -> {
            String userId = r.param("userId");
            JsonObject c = existing(st, "courses", r.param("id"), "课程不存在");
            JsonObject out = course(st, c, userId);
            boolean bought = bought(st, userId, Store.str(c, "id"));
            JsonArray dirs = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("courseDirectory")) {
                JsonObject d = e.getAsJsonObject();
                JsonObject dir = new JsonObject();
                int charge = d.get("chargeType").getAsInt();
                dir.addProperty("chargeType", charge == 1 && bought ? 2 : charge);
                dir.add("directoryName", d.get("directoryName"));
                dir.add("id", d.get("id"));
                dir.add("courseId", c.get("id"));
                dir.add("state", d.get("state"));
                dirs.add(dir);
            }
            out.add("courseDirectory", dirs);
            out.add("picture", c.get("picture"));
            out.add("professorId", c.get("professorId"));
            return out;
        });

        on(s, "GET", "course/professor/recommend", r -> {
            String professorId = r.param("professorId");
            JsonObject professor = existing(st, "professors", professorId, "专家不存在");
            JsonArray courses = new JsonArray();
            for (JsonObject c : st.where("courses", "professorId", professorId)) {
                JsonObject info = course(st, c, null);
                info.add("professorId", c.get("professorId"));
                info.add("createdTime", c.get("createdTime"));
                courses.add(info);
            }
            JsonObject out = new JsonObject();
            out.add("courseInfo", courses);
            out.add("professorInfo", professor);
            return out;
        });

        on(s, "POST", "course/directoryDetail", r -> {
            JsonObject c = existing(st, "courses", r.param("courseId"), "课程不存在");
            for (JsonElement e : c.getAsJsonArray("courseDirectory")) {
                JsonObject d = e.getAsJsonObject();
                if (!Store.str(d, "id").equals(r.param("id"))) continue;
                if (d.get("chargeType").getAsInt() == 1 && !bought(st, r.param("userId"), Store.str(c, "id")))
                    throw new ApiError("请购买后观看");
                JsonObject out = new JsonObject();
                out.add("videoPath", d.get("videoPath"));
                out.add("directoryName", d.get("directoryName"));
                out.add("content", d.get("content"));
                return out;
            }
            throw new ApiError("课程目录不存在");
        });

        // A member's free view of a course.
        on(s, "POST", "course/getCoursePay", r -> {
            String userId = r.param("userId");
            JsonObject c = existing(st, "courses", r.param("courseId"), "课程不存在");
            synchronized (st) {
                JsonObject record = memberRecord(st, userId);
                if (record == null) throw new ApiError("您还不是会员");
                if (bought(st, userId, Store.str(c, "id"))) throw new ApiError("您已购买该课程");
                int left = record.get("courseResidueNumber").getAsInt();
                if (left <= 0) throw new ApiError("免费观看次数已用完");
                record.addProperty("courseResidueNumber", left - 1);
                purchase(st, userId, Store.str(c, "id"), "FREE");
            }
            return "success";
        });

        // ---- cart and coins
        on(s, "POST", "shopCart", r -> {
            String userId = r.param("userId"), productId = r.param("productId");
            existing(st, "courses", productId, "课程不存在");
            synchronized (st) {
                if (inCart(st, userId, productId) != null) throw new ApiError("该课程已加入购物车");
                if (bought(st, userId, productId)) throw new ApiError("您已购买该课程");
                JsonObject item = new JsonObject();
                item.addProperty("userId", userId);
                item.addProperty("productId", productId);
                st.add("carts", item);
            }
            return "success";
        });

        on(s, "POST", "shopCart/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject item : st.where("carts", "userId", r.param("userId"))) {
                JsonObject c = st.find("courses", "id", Store.str(item, "productId"));
                if (c == null) continue;
                JsonObject m = new JsonObject();
                m.add("introduce", c.get("courseDescription"));
                m.add("productId", c.get("id"));
                m.add("productLogo", c.get("photoPath"));
                m.add("productName", c.get("title"));
                m.addProperty("productPrice", price(st, c, r.param("userId")));
                m.addProperty("userId", r.param("userId"));
                m.addProperty("isSelected", false);
                m.addProperty("productNum", 1);
                m.addProperty("productType", 1);
                m.addProperty("isShoppingcart", false);
                out.add(m);
            }
            return out;
        });

        on(s, "POST", "shopCart/singleEmpty", r -> {
            synchronized (st) {
                for (String productId : r.params("productId[]")) {
                    JsonObject item = inCart(st, r.param("userId"), productId);
                    if (item != null) st.remove("carts", "id", Store.str(item, "id"));
                }
            }
            return "success";
        });

        on(s, "POST", "shopCart/empty", r -> {
            synchronized (st) {
                for (JsonObject item : st.where("carts", "userId", r.param("userId"))) st.remove("carts", "id", Store.str(item, "id"));
            }
            return "success";
        });

        on(s, "POST", "currency", r -> {
            JsonObject user = st.find("users", "userId", r.param("userId"));
            return user == null || !user.has("userBalance") ? 0.0 : user.get("userBalance").getAsDouble();
        });

        // Pays the listed courses from the user's coins: all or none.
        on(s, "POST", "order/currency", r -> {
            String userId = r.param("userId");
            JsonArray items;
            try {
                items = JsonParser.parseString(r.param("shopCartInfo")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new ApiError("订单信息有误");
            }
            if (items.size() == 0) throw new ApiError("未选择商品");
            synchronized (st) {
                JsonObject user = st.find("users", "userId", userId);
                if (user == null || !user.has("userBalance")) throw new ApiError("找不到该用户的佑贝币账户");
                double total = 0;
                List<String> ids = new ArrayList<>();
                for (JsonElement e : items) {
                    String productId = Store.str(e.getAsJsonObject(), "productId");
                    JsonObject c = existing(st, "courses", productId, "课程不存在");
                    if (bought(st, userId, productId)) throw new ApiError("您已购买课程: " + Store.str(c, "title"));
                    total += price(st, c, userId);
                    ids.add(productId);
                }
                double balance = user.get("userBalance").getAsDouble();
                if (balance + 1e-9 < total) throw new ApiError("佑贝币余额不足");
                user.addProperty("userBalance", Math.round((balance - total) * 100) / 100.0);
                for (String productId : ids) {
                    purchase(st, userId, productId, "CURRENCY");
                    JsonObject item = inCart(st, userId, productId);
                    if (item != null) st.remove("carts", "id", Store.str(item, "id"));
                }
            }
            return "success";
        });

        on(s, "POST", "priceLadder", r -> st.all("priceLadders"));

        // An unpaid order; the pay service's order string is in "sdk".
        on(s, "POST", "order", r -> {
            int number = r.intParam("number", 1), sourceType = r.intParam("sourceType", 0), payType = r.intParam("payType", 0);
            String productId = r.param("productId"), userId = r.param("userId");
            if (payType != 1 && payType != 2) throw new ApiError("请选择支付方式");
            if (number < 1) throw new ApiError("购买数量有误");
            double amount;
            String subject;
            if (sourceType == 3) {
                JsonObject a = existing(st, "activities", productId, "活动不存在");
                if (!"0".equals(Store.str(a, "activitiesType"))) throw new ApiError("活动已结束");
                if (remaining(a) < number) throw new ApiError("报名人数已满");
                amount = (memberRecord(st, userId) == null ? a.get("initialPrice") : a.get("favourablePrice")).getAsDouble() * number;
                subject = Store.str(a, "title");
            } else if (sourceType == 4) {
                JsonObject service = existing(st, "detectionServices", productId, "服务不存在");
                amount = service.get("favourablePrice").getAsDouble() * number;
                subject = Store.str(service, "title");
            } else if (sourceType == 5) {
                JsonObject level = existing(st, "memberLevels", productId, "会员等级不存在");
                amount = level.get("levelPrice").getAsDouble() * number;
                subject = Store.str(level, "levelName");
            } else if (sourceType == 6) {
                JsonObject ladder = existing(st, "priceLadders", productId, "充值套餐不存在");
                amount = ladder.get("releaseAmount").getAsDouble() * number;
                subject = Store.str(ladder, "currencyAmount") + "佑贝币";
            } else {
                throw new ApiError("商品不存在");
            }
            JsonObject order = new JsonObject();
            order.addProperty("userId", userId);
            order.addProperty("productId", productId);
            order.addProperty("sourceType", sourceType);
            order.addProperty("payType", payType);
            order.addProperty("number", number);
            order.addProperty("amount", Math.round(amount * 100) / 100.0);
            order.addProperty("state", "UNPAID");
            st.add("orders", order);
            JsonObject out = new JsonObject();
            out.add("orderId", order.get("id"));
            out.addProperty("sdk", "out_trade_no=" + Store.str(order, "id") + "&total_amount=" + Store.str(order, "amount")
                    + "&subject=" + subject + "&pay_type=" + (payType == 1 ? "ALIPAY" : "WECHAT"));
            return out;
        });

        // ---- membership and cards
        on(s, "POST", "memberLevel/list", r -> page(st.all("memberLevels"), r.intParam("page", 0)));

        on(s, "POST", "memberLevel/detail", r -> existing(st, "memberLevels", r.param("id"), "会员等级不存在"));

        on(s, "POST", "findByCard", r -> activate(st, card(st, r.param("cardNumber"), r.param("cardPassword"), "REAL"), r.param("userId")));

        on(s, "POST", "findByCardPassword", r -> activate(st, card(st, null, r.param("cardPassword"), "VIRTUAL"), r.param("userId")));

        // ---- activities
        on(s, "POST", "serviceProvider/list", r -> st.where("serviceProviders", "serviceCity", r.param("serviceCity")));

        on(s, "POST", "activities/list", r -> {
            String provider = r.param("facilitator");
            List<JsonObject> all = provider == null || provider.isEmpty() ? st.all("activities") : st.where("activities", "facilitator", provider);
            JsonArray content = new JsonArray();
            for (JsonObject a : page(all, r.intParam("page", 0))) content.add(a.deepCopy());
            JsonObject out = new JsonObject();
            out.add("content", content);
            return out;
        });

        on(s, "POST", "activities/detail", r -> {
            String userId = r.param("userId");
            JsonObject a = existing(st, "activities", r.param("id"), "活动不存在").deepCopy();
            int joined = 0;
            for (JsonObject j : st.where("signUps", "activitiesId", Store.str(a, "id")))
                if (Store.str(j, "userId").equals(userId)) joined += j.get("signUpNumber").getAsInt();
            a.addProperty("isActivities", joined);
            a.addProperty("isCollection", CommonApi.favorite(st, Store.str(a, "id"), userId) == null ? 0 : 1);
            return a;
        });

        // Sign-up with a member's free entry.
        on(s, "POST", "join/activities", r -> {
            String userId = r.param("userId");
            int number = r.intParam("signUpNumber", 1);
            synchronized (st) {
                JsonObject a = existing(st, "activities", r.param("activitiesId"), "活动不存在");
                if (!"0".equals(Store.str(a, "activitiesType"))) throw new ApiError("活动已结束");
                if (number < 1 || remaining(a) < number) throw new ApiError("报名人数已满");
                for (JsonObject j : st.where("signUps", "activitiesId", Store.str(a, "id")))
                    if (Store.str(j, "userId").equals(userId)) throw new ApiError("您已报名该活动");
                JsonObject record = memberRecord(st, userId);
                if (record == null) throw new ApiError("您还不是会员");
                int left = record.get("activitiesResidueNumber").getAsInt();
                if (left <= 0) throw new ApiError("免费参与次数已用完");
                record.addProperty("activitiesResidueNumber", left - 1);
                a.addProperty("registration", a.get("registration").getAsInt() + number);
                JsonObject j = new JsonObject();
                j.add("activitiesId", a.get("id"));
                j.addProperty("userId", userId);
                j.addProperty("signUpNumber", number);
                j.addProperty("createdTime", CommonApi.now());
                st.add("signUps", j);
            }
            return "success";
        });

        // ---- encyclopedia
        on(s, "POST", "/school/library/sort", r -> st.where("librarySorts", "parentId", r.param("parentId")));

        on(s, "POST", "/school/library/page", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : Store.page(st.where("libraries", "librarySort", r.param("librarySort")), r.intParam("page", 0) + 1, r.intParam("size", PAGE_SIZE)))
                out.add(entry(e));
            return out;
        });

        on(s, "POST", "school/library/finding", r -> {
            String title = r.param("title") == null ? "" : r.param("title").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject e : st.all("libraries"))
                if (Store.str(e, "title").toLowerCase(Locale.ROOT).contains(title)) found.add(entry(e));
            return Store.page(found, r.intParam("page", 0) + 1, r.intParam("size", PAGE_SIZE));
        });

        on(s, "POST", "school/library/detail", r -> {
            String userId = r.param("userId");
            JsonObject e = existing(st, "libraries", r.param("id"), "百科不存在");
            synchronized (st) {
                e.addProperty("libraryCount", e.get("libraryCount").getAsInt() + 1);
            }
            JsonObject out = e.deepCopy();
            String judgment = "0";
            for (JsonObject rating : st.where("libraryRatings", "libraryId", Store.str(e, "id")))
                if (Store.str(rating, "userId").equals(userId)) judgment = Store.str(rating, "remarks");
            out.addProperty("judgment", judgment);
            JsonObject fav = CommonApi.favorite(st, Store.str(e, "id"), userId);
            out.add("collectionId", fav == null ? null : fav.get("collectionId"));
            return out;
        });

        on(s, "POST", "school/library/appraisal", r -> {
            String userId = r.param("userId"), remarks = r.param("remarks");
            String field = "1".equals(remarks) ? "useful" : "2".equals(remarks) ? "general" : "3".equals(remarks) ? "useless" : null;
            if (field == null) throw new ApiError("评价有误");
            synchronized (st) {
                JsonObject e = existing(st, "libraries", r.param("id"), "百科不存在");
                for (JsonObject rating : st.where("libraryRatings", "libraryId", Store.str(e, "id")))
                    if (Store.str(rating, "userId").equals(userId)) throw new ApiError("您已评价过");
                e.addProperty(field, e.get(field).getAsInt() + 1);
                JsonObject rating = new JsonObject();
                rating.add("libraryId", e.get("id"));
                rating.addProperty("userId", userId);
                rating.addProperty("remarks", remarks);
                st.add("libraryRatings", rating);
            }
            return "success";
        });
    }

    /** Stored pictures and videos ("files/...") are served by this server. */
    private static void on(ApiServer s, String verb, String path, ApiServer.Handler h) {
        s.on(verb, path, r -> {
            Object result = h.handle(r);
            if (result instanceof List) {
                JsonArray copy = new JsonArray();
                for (Object o : (List<?>) result) copy.add(((JsonElement) o).deepCopy());
                result = copy;
            } else if (result instanceof JsonElement) {
                result = ((JsonElement) result).deepCopy();
            }
            return result instanceof JsonElement ? hosted((JsonElement) result, s.url()) : result;
        });
    }

    private static JsonElement hosted(JsonElement e, String url) {
        if (e.isJsonObject()) {
            for (java.util.Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) f.setValue(hosted(f.getValue(), url));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, hosted(a.get(i), url));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().contains("files/")) {
            return new com.google.gson.JsonPrimitive(e.getAsString().replaceAll("(^|\\|)files/", "$1" + url + "files/"));
        }
        return e;
    }

    private static <T> List<T> page(List<T> list, int page) {
        return Store.page(list, page + 1, PAGE_SIZE);
    }

    private static JsonObject existing(Store st, String collection, String id, String message) throws ApiError {
        JsonObject o = st.find(collection, "id", id);
        if (o == null) throw new ApiError(message);
        return o;
    }

    /** A course as the lists show it, with this user's flags (none without a user). */
    private static JsonObject course(Store st, JsonObject c, String userId) {
        JsonObject out = new JsonObject();
        for (String f : new String[]{"courseDescription", "favourablePrice", "id", "initialPrice", "photoPath", "state", "title", "type", "views", "vipPrice"})
            out.add(f, c.get(f));
        String id = Store.str(c, "id");
        out.addProperty("isCollection", userId != null && CommonApi.favorite(st, id, userId) != null ? 1 : 0);
        out.addProperty("isPay", userId != null && bought(st, userId, id) ? 1 : 0);
        out.addProperty("isShopCart", userId != null && inCart(st, userId, id) != null ? 1 : 0);
        return out;
    }

    /** Members pay the member price. */
    private static double price(Store st, JsonObject course, String userId) {
        return (memberRecord(st, userId) != null ? course.get("vipPrice") : course.get("favourablePrice")).getAsDouble();
    }

    private static boolean bought(Store st, String userId, String courseId) {
        for (JsonObject p : st.where("coursePurchases", "userId", userId))
            if (Store.str(p, "courseId").equals(courseId)) return true;
        return false;
    }

    private static void purchase(Store st, String userId, String courseId, String payType) {
        JsonObject p = new JsonObject();
        p.addProperty("userId", userId);
        p.addProperty("courseId", courseId);
        p.addProperty("payType", payType);
        p.addProperty("createdTime", CommonApi.now());
        st.add("coursePurchases", p);
    }

    private static JsonObject inCart(Store st, String userId, String productId) {
        for (JsonObject item : st.where("carts", "userId", userId))
            if (Store.str(item, "productId").equals(productId)) return item;
        return null;
    }

    private static JsonObject memberRecord(Store st, String userId) {
        JsonObject m = st.find("members", "userId", userId);
        return m == null ? null : m.getAsJsonObject("memberRecordInfo");
    }

    private static int remaining(JsonObject activity) {
        return activity.get("activitiesNumber").getAsInt() - activity.get("registration").getAsInt();
    }

    private static JsonObject entry(JsonObject e) {
        JsonObject out = new JsonObject();
        for (String f : new String[]{"id", "picture", "title", "updateTime", "libraryCount"}) out.add(f, e.get(f));
        return out;
    }

    private static JsonObject card(Store st, String number, String password, String type) throws ApiError {
        for (JsonObject c : st.where("cards", "cardType", type))
            if ((number == null || number.equals(Store.str(c, "cardNumber"))) && Store.str(c, "cardPassword").equals(password)) return c;
        throw new ApiError(number == null ? "激活码错误" : "卡号或密码错误");
    }

    /** Makes the card's level the user's membership for the card's months. */
    private static String activate(Store st, JsonObject card, String userId) throws ApiError {
        synchronized (st) {
            if (Store.str(card, "userId") != null) throw new ApiError("该卡已被激活");
            JsonObject level = existing(st, "memberLevels", Store.str(card, "levelId"), "会员等级不存在");
            int months = card.get("monthNumber").getAsInt();
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
            Calendar end = Calendar.getInstance();
            end.add(Calendar.MONTH, months);
            JsonObject detail = new JsonObject();
            detail.addProperty("endTime", fmt.format(end.getTime()));
            detail.addProperty("id", Store.str(card, "id"));
            detail.add("memberLevel", level.get("levelType"));
            detail.add("memberName", level.get("levelName"));
            detail.add("memberPrice", level.get("levelPrice"));
            detail.add("memberType", level.get("levelType"));
            detail.addProperty("monthNumber", months);
            detail.addProperty("startTime", CommonApi.now());
            detail.addProperty("state", 1);
            detail.addProperty("userId", userId);
            JsonObject record = new JsonObject();
            record.add("activitiesDiscount", level.get("activitiesDiscount"));
            record.add("activitiesResidueNumber", level.get("freeActivitiesNumber"));
            record.add("courseDiscount", level.get("courseDiscount"));
            record.add("courseResidueNumber", level.get("freeCourseNumber"));
            record.addProperty("failureTime", fmt.format(end.getTime()));
            record.addProperty("id", Store.str(card, "id"));
            record.add("memberLevel", level.get("levelType"));
            record.add("questionDiscount", level.get("questionDiscount"));
            record.add("questionResidueNumber", level.get("freeQuestionNumber"));
            record.add("searchDiscount", level.get("searchDiscount"));
            record.add("searchResidueNumber", level.get("freeSearchNumber"));
            record.addProperty("state", 1);
            record.addProperty("userId", userId);
            st.remove("members", "userId", userId);
            JsonObject member = new JsonObject();
            member.addProperty("userId", userId);
            member.add("memberDetailInfo", detail);
            member.add("memberRecordInfo", record);
            st.add("members", member);
            card.addProperty("userId", userId);
            card.addProperty("activatedTime", CommonApi.now());
        }
        return "激活成功";
    }
}
