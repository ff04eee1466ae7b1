/*
 * Endpoints of the baby area's HttpService (com.pelnevo.xiyuan_baby.api.service) for the stand-in API
 * server: stage tabs, articles, nearby items, questions and answers, scores, stage texts, the knowledge
 * tree, the baby's picture and its last measurement.
 */
package com.pelnevo.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnevo.apiserver.ApiServer.ApiError;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class BabyApi {
    public void register(ApiServer s) {
        Store st = s.store();

        s.on("GET", "/recommend/slice/index", r -> slices(st, r, true));
        s.on("GET", "/recommend/slice/all", r -> slices(st, r, false));

        s.on("GET", "/recommend/index/list", r ->
                page(articles(st, r.param("sliceId"), null), r.intParam("page", 0), r.intParam("size", 20)));

        s.on("GET", "/recommend/list", r ->
                page(articles(st, r.param("sliceId"), r.param("userId")), r.intParam("page", 0), r.intParam("size", 20)));

        s.on("GET", "/recommend/{id}/article", r -> {
            JsonObject article;
            synchronized (st) {
                article = st.find("articles", "id", r.path("id"));
                if (article == null) throw new ApiError("文章不存在");
                article.addProperty("count", article.get("count").getAsInt() + 1);
                article = article.deepCopy();
            }
            article.addProperty("collection", CommonApi.favorite(st, r.path("id"), r.param("userId")) != null);
            return article;
        });

        s.on("GET", "/recommend/content", r -> {
            JsonObject out = new JsonObject();
            out.add("courseInfo", items(st, "courses", "photoPath"));
            out.add("activityInfo", items(st, "activities", "photo"));
            out.add("searchInfo", items(st, "detectionServices", "picture"));
            return out;
        });

        s.on("GET", "/user/question/bank", r -> {
            int day = day(r.param("babyDate"), "BORN");
            for (JsonObject q : st.all("babyQuestions")) {
                if (inRange(q, day) && answer(st, r.param("babyId"), Store.str(q, "id")) == null) return question(q);
            }
            return null;
        });

        s.on("POST", "/user/question/answer", r -> {
            String userId = r.param("userId"), babyId = r.param("babyId"), answer = r.param("answerTypeEnum");
            JsonObject q = st.find("babyQuestions", "id", r.param("questionId"));
            if (q == null) throw new ApiError("问题不存在");
            if (!"YES".equals(answer) && !"NO".equals(answer)) throw new ApiError("答案无效");
            synchronized (st) {
                if (answer(st, babyId, Store.str(q, "id")) != null) throw new ApiError("问题已回答");
                JsonObject record = new JsonObject();
                record.addProperty("userId", userId);
                record.addProperty("babyId", babyId);
                record.addProperty("questionId", Store.str(q, "id"));
                record.addProperty("answer", answer);
                st.add("babyAnswers", record);
                JsonObject rank = rank(st, userId);
                rank.addProperty("score", rank.get("score").getAsInt() + 1);
                if ("YES".equals(answer)) rank.addProperty("scoreGrowth", rank.get("scoreGrowth").getAsInt() + 1);
            }
            return question(q);
        });

        s.on("GET", "/education/base/info", r -> {
            String userId = r.param("userId");
            if (st.find("users", "userId", userId) == null) throw new ApiError("用户不存在");
            synchronized (st) {
                JsonObject mine = rank(st, userId);
                int score = mine.get("score").getAsInt(), growth = mine.get("scoreGrowth").getAsInt();
                int others = 0, lowerScore = 0, lowerGrowth = 0;
                for (JsonObject o : st.all("ranks")) {
                    if (o == mine) continue;
                    others++;
                    if (o.get("score").getAsInt() < score) lowerScore++;
                    if (o.get("scoreGrowth").getAsInt() < growth) lowerGrowth++;
                }
                JsonObject out = new JsonObject();
                out.addProperty("score", score);
                out.addProperty("scoreGrowth", growth);
                out.addProperty("scoreRate", others == 0 ? 0 : (double) lowerScore / others);
                out.addProperty("scoreGrowthRate", others == 0 ? 0 : (double) lowerGrowth / others);
                return out;
            }
        });

        // The latest stage of each type that the baby's month of age has reached.
        s.on("GET", "/stage/description", r -> {
            int month = month(r.param("localDate"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject stage : st.all("stages")) {
                if (stage.get("stageValue").getAsInt() > month) continue;
                JsonObject same = null;
                for (JsonObject o : out) if (Store.str(o, "stageType").equals(Store.str(stage, "stageType"))) same = o;
                if (same == null) out.add(stage);
                else if (same.get("stageValue").getAsInt() < stage.get("stageValue").getAsInt()) out.set(out.indexOf(same), stage);
            }
            return out;
        });

        s.on("GET", "/body/description", r -> {
            int month = month(r.param("localDate"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : st.all("trunks")) {
                if (t.get("fromMonth").getAsInt() <= month && month <= t.get("toMonth").getAsInt()) out.add(t);
            }
            return out;
        });

        s.on("GET", "/index/baby/picture", r -> {
            JsonObject baby = baby(st, r.param("babyId"));
            if (baby == null) throw new ApiError("宝宝不存在");
            int month = month(Store.str(baby, "childBirthday"));
            String picture = null;
            int best = -1;
            for (JsonObject p : st.all("babyPictures")) {
                int from = p.get("fromMonth").getAsInt();
                if (from <= month && from > best) {
                    best = from;
                    picture = Store.str(p, "picture");
                }
            }
            return picture;
        });

    }

    /** Tabs of the baby's state whose day range holds its day; index tabs only when asked. */
    private static List<JsonObject> slices(Store st, ApiServer.Request r, boolean index) throws ApiError {
        String status = "BORN".equalsIgnoreCase(r.param("status")) ? "BORN" : "PREGNANT";
        int day = day(r.param("babyDate"), status);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.where("slices", "status", status)) {
            if (inRange(o, day) && (!index || o.get("index").getAsBoolean())) out.add(o);
        }
        return out;
    }

    /** The slice's articles, newest first, each marked collected for the user. */
    private static List<JsonObject> articles(Store st, String sliceId, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : st.where("articles", "sliceId", sliceId)) {
            JsonObject copy = a.deepCopy();
            copy.remove("content");
            copy.addProperty("collection", userId != null && CommonApi.favorite(st, Store.str(a, "id"), userId) != null);
            out.add(copy);
        }
        out.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "createdDate")).reversed());
        return out;
    }

    /** Pages counted from 0. */
    private static List<JsonObject> page(List<JsonObject> list, int page, int size) {
        return Store.page(list, page + 1, size);
    }

    private static JsonArray items(Store st, String collection, String pictureField) {
        JsonArray out = new JsonArray();
        for (JsonObject o : st.all(collection)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", Store.str(o, "id"));
            item.addProperty("title", Store.str(o, "title"));
            item.addProperty(pictureField, Store.str(o, pictureField));
            out.add(item);
        }
        return out;
    }

    private static JsonObject question(JsonObject q) {
        JsonObject out = new JsonObject();
        out.addProperty("id", Store.str(q, "id"));
        out.addProperty("question", Store.str(q, "question"));
        return out;
    }

    private static JsonObject answer(Store st, String babyId, String questionId) {
        for (JsonObject a : st.where("babyAnswers", "babyId", babyId)) {
            if (questionId.equals(Store.str(a, "questionId"))) return a;
        }
        return null;
    }

    /** The user's score record, made on first use. */
    private static JsonObject rank(Store st, String userId) {
        JsonObject rank = st.find("ranks", "userId", userId);
        if (rank == null) {
            rank = new JsonObject();
            rank.addProperty("userId", userId);
            rank.addProperty("score", 0);
            rank.addProperty("scoreGrowth", 0);
            st.add("ranks", rank);
        }
        return rank;
    }

    private static JsonObject baby(Store st, String babyId) {
        for (JsonObject user : st.all("users")) {
            JsonElement babies = user.get("babyInfoList");
            if (babies == null || !babies.isJsonArray()) continue;
            for (JsonElement b : babies.getAsJsonArray()) {
                if (babyId != null && babyId.equals(Store.str(b.getAsJsonObject(), "id"))) return b.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean inRange(JsonObject o, int day) {
        return o.get("fromDay").getAsInt() <= day && day <= o.get("toDay").getAsInt();
    }

    /** As the app counts: days since birth (0..1094), or the day of pregnancy, 260 from the due date on. */
    private static int day(String date, String status) throws ApiError {
        long days = ChronoUnit.DAYS.between(date(date), LocalDate.now());
        return "BORN".equals(status) ? (int) Math.max(0, Math.min(1094, days)) : (int) Math.max(0, Math.min(260, 260 + days));
    }

    private static int month(String birthday) throws ApiError {
        return (int) Math.max(0, ChronoUnit.MONTHS.between(date(birthday), LocalDate.now()));
    }

    private static LocalDate date(String date) throws ApiError {
        try {
            return LocalDate.parse(date.substring(0, 10));
        } catch (RuntimeException e) {
            throw new ApiError("日期格式错误");
        }
    }
}
