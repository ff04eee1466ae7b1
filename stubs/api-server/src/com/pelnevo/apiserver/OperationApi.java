/*
 * Endpoints of the operation area's HttpService (com.pelnevo.operation.api) and the common ones its
 * screens call (uploads, the question form) for the stand-in API server: growth records judged
 * against the growth standards, the vaccine and health-exam schedules with their records, search,
 * experts, questions with their rating, and recognising an uploaded picture by its colours.
 */
package com.pelnevo.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnevo.apiserver.ApiServer.ApiError;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class OperationApi {
    private static final String[] METRICS = {"height", "weight", "headCircumference"};
    /** The collection each search tab looks through, by its searchTypeEnum. */
    private static final Map<String, String> SEARCHED = new HashMap<>();
    static {
        SEARCHED.put("SEARCH", "detectionServices");
        SEARCHED.put("LIBRARY", "libraries");
        SEARCHED.put("ACTIVITY", "activities");
        SEARCHED.put("COURSE", "courses");
    }

    public void register(ApiServer s) {
        Store st = s.store();

        s.on("POST", "baby/body/list", r -> measurements(st, r.param("babyId"), false));
        s.on("GET", "/baby/{babyId}/body", r -> {
            List<JsonObject> all = measurements(st, r.path("babyId"), true);
            return all.isEmpty() ? null : all.get(0);
        });
        s.on("POST", "baby/body/info", r -> {
            JsonObject baby = baby(st, r.param("childId"));
            JsonObject m = null;
            synchronized (st) {
                String id = r.param("id");
                if (id != null && !id.isEmpty()) {
                    m = st.find("measurements", "id", id);
                    if (m == null || !r.param("childId").equals(Store.str(m, "childId"))) throw new ApiError("记录不存在");
                }
                if (m == null) {
                    m = new JsonObject();
                    m.addProperty("childId", r.param("childId"));
                    st.add("measurements", m);
                }
                m.addProperty("createTime", now());
                JsonObject standard = standard(st, months(baby, LocalDate.now()));
                for (String f : METRICS) {
                    double v = number(r.param(f));
                    m.addProperty(f, v);
                    m.addProperty(f + "Status", status(v, standard.getAsJsonArray(f)));
                }
                return Store.str(m, "id");
            }
        });
        s.on("GET", "baby/growth/height", r -> history(st, r, "height"));
        s.on("GET", "baby/growth/weight", r -> history(st, r, "weight"));
        s.on("GET", "baby/growth/head/circumference", r -> history(st, r, "headCircumference"));
        s.on("GET", "/baby/growth/default", r -> {
            List<JsonObject> all = measurements(st, r.param("childId"), true);
            JsonObject out = new JsonObject();
            JsonObject standard = all.isEmpty() ? standard(st, months(baby(st, r.param("childId")), LocalDate.now())) : null;
            for (String f : METRICS) {
                if (standard == null) out.add(f, all.get(0).get(f));
                else {
                    JsonArray range = standard.getAsJsonArray(f);
                    out.addProperty(f, Math.round((range.get(0).getAsDouble() + range.get(1).getAsDouble()) * 5) / 10.0);
                }
            }
            return out;
        });

        Schedule vaccines = new Schedule("vaccines", "vaccineRecords", "vaccineInfoId", "vaccineName");
        s.on("POST", "vaccine/list", r -> vaccines.list(st, r.param("babyId")));
        s.on("POST", "vaccine/detail", r -> {
            JsonObject v = vaccines.item(st, r.param("vaccineId"));
            JsonObject baby = baby(st, r.param("babyId"));
            JsonObject record = vaccines.record(st, r.param("babyId"), r.param("vaccineId"));
            JsonObject out = v.deepCopy();
            out.addProperty("isVaccinated", record == null ? 0 : 1);
            out.addProperty("vaccinationDate", record == null ? "" : Store.str(record, "vaccinationTime"));
            out.addProperty("shouldVaccinationDate", vaccines.due(baby, v).toString());
            return out;
        });
        s.on("POST", "vaccineRecord/save", r -> {
            JsonObject rec = vaccines.save(st, r.param("babyId"), r.param("vaccineId"));
            rec.addProperty("vaccinationTime", Store.str(rec, "time"));
            return rec;
        });
        s.on("POST", "vaccineRecord/del", r -> vaccines.delete(st, r.param("babyId"), r.param("vaccineId")));

        Schedule exams = new Schedule("healthExams", "healthExamRecords", "healthExamId", "healthExamName");
        s.on("POST", "healthexam/list", r -> exams.list(st, r.param("babyId")));
        s.on("POST", "healthexam/detail", r -> {
            JsonObject e = exams.item(st, r.param("healthExamId"));
            JsonObject record = exams.record(st, r.param("babyId"), r.param("healthExamId"));
            JsonObject out = e.deepCopy();
            out.addProperty("isExamined", record == null ? 0 : 1);
            out.addProperty("healthExamDate", record == null ? "" : Store.str(record, "time"));
            out.addProperty("shouldHealthExamDate", exams.due(baby(st, r.param("babyId")), e).toString());
            return out;
        });
        s.on("POST", "/healthexamrecord/save", r -> {
            JsonObject rec = exams.save(st, r.param("babyId"), r.param("healthExamId"));
            rec.addProperty("healthExamDate", Store.str(rec, "time"));
            return rec;
        });
        s.on("POST", "/healthexamrecord/del", r -> exams.delete(st, r.param("babyId"), r.param("healthExamId")));

        s.on("GET", "search/type", r -> st.all("searchTypes").get(0));
        s.on("GET", "search/list", r -> {
            String type = r.param("searchTypeEnum"), title = r.param("title") == null ? "" : r.param("title").toLowerCase(Locale.ROOT);
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject c : SEARCHED.containsKey(type) ? st.all(SEARCHED.get(type)) : new ArrayList<JsonObject>()) {
                if (!Store.str(c, "title").toLowerCase(Locale.ROOT).contains(title)) continue;
                JsonObject hit = c.deepCopy();
                hit.addProperty("articleId", Store.str(c, "id"));
                if (type.equals("LIBRARY")) hit.addProperty("createdDate", Store.str(c, "createTime").substring(0, 10));
                hits.add(hit);
            }
            JsonObject out = new JsonObject();
            out.add("content", array(Store.page(hits, r.intParam("pageNum", 0) + 1, r.intParam("pageSize", 10))));
            return out;
        });

        s.on("GET", "user/question/data", r -> {
            JsonObject out = new JsonObject();
            out.add("expertList", array(experts(st, null)));
            out.add("questionTypeList", array(st.all("questionTypes")));
            return out;
        });
        s.on("GET", "user/expert/list", r -> experts(st, r.param("payType")));
        s.on("GET", "expert/detail", r -> {
            JsonObject e = st.find("experts", "id", r.param("id"));
            if (e == null) throw new ApiError("专家不存在");
            return e;
        });
        s.on("POST", "user/question/form", r -> {
            JsonObject type = st.find("questionTypes", "id", r.param("questionType"));
            if (type == null) throw new ApiError("请选择问题类别");
            if (r.param("problemDescription") == null || r.param("problemDescription").trim().isEmpty()) throw new ApiError("请输入问题描述");
            if (r.param("userPhone") == null || r.param("userPhone").trim().isEmpty()) throw new ApiError("请输入接听者电话");
            JsonObject user = st.find("users", "userId", r.param("userId"));
            if (user == null) throw new ApiError("用户不存在");
            boolean free = r.intParam("payType", 0) == 1;
            synchronized (st) {
                if (free) {
                    JsonObject member = st.find("members", "userId", r.param("userId"));
                    JsonObject record = member == null ? null : member.getAsJsonObject("memberRecordInfo");
                    int left = record == null ? 0 : record.get("questionResidueNumber").getAsInt();
                    if (left <= 0) throw new ApiError("免费提问次数已用完");
                    record.addProperty("questionResidueNumber", left - 1);
                } else {
                    // A paid question (payType 2) is paid with the user's coins.
                    double price = type.get("price").getAsDouble();
                    double balance = user.has("userBalance") ? user.get("userBalance").getAsDouble() : 0;
                    if (balance < price) throw new ApiError("佑贝币余额不足");
                    user.addProperty("userBalance", balance - price);
                }
                JsonObject q = new JsonObject();
                for (String f : new String[]{"userId", "userPhone", "problemDescription", "uploadData", "uploadVideo"}) q.addProperty(f, r.param(f));
                q.addProperty("questionType", Store.str(type, "typeName"));
                q.addProperty("price", free ? 0.0 : type.get("price").getAsDouble());
                q.addProperty("paymentStatus", true);
                q.addProperty("replyStatus", false);
                q.addProperty("createTime", now());
                q.addProperty("expertReply", "");
                q.addProperty("replyTime", "");
                q.addProperty("appraisal", "0");
                return Store.str(st.add("questions", q), "id");
            }
        });
        s.on("POST", "user/question/detail", r -> question(st, r.param("id"), r.param("userId")));
        s.on("POST", "user/question/appraisal", r -> {
            JsonObject q = st.find("questions", "id", r.param("id"));
            if (q == null) throw new ApiError("问题不存在");
            String appraisal = r.param("appraisal");
            if (!"1".equals(appraisal) && !"2".equals(appraisal) && !"3".equals(appraisal)) throw new ApiError("评价无效");
            synchronized (st) {
                if (Store.str(q, "replyTime") == null || Store.str(q, "replyTime").isEmpty()) throw new ApiError("专家尚未回复");
                q.addProperty("appraisal", appraisal);
            }
            return appraisal;
        });

        s.on("POST", "/picture/study", r -> recognise(s, r.param("url")));
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    /** A child's measurements, oldest first or newest first. */
    private static List<JsonObject> measurements(Store st, String childId, boolean newestFirst) {
        List<JsonObject> all = st.where("measurements", "childId", childId);
        Comparator<JsonObject> byTime = Comparator.comparing(o -> Store.str(o, "createTime"));
        all.sort(newestFirst ? byTime.reversed() : byTime);
        return all;
    }

    /** One metric's history, newest first, paged from page 0. */
    private static List<JsonObject> history(Store st, ApiServer.Request r, String metric) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : Store.page(measurements(st, r.param("childId"), true), r.intParam("page", 0) + 1, r.intParam("size", 10))) {
            JsonObject row = new JsonObject();
            row.add("createTime", m.get("createTime"));
            row.add(metric, m.get(metric));
            row.add(metric + "Status", m.get(metric + "Status"));
            out.add(row);
        }
        return out;
    }

    /** The growth standard of the nearest month at or below the age. */
    private static JsonObject standard(Store st, int months) {
        JsonObject best = null;
        for (JsonObject o : st.all("growthStandards")) {
            if (o.get("month").getAsInt() <= months && (best == null || o.get("month").getAsInt() > best.get("month").getAsInt())) best = o;
        }
        return best;
    }

    /** 1 normal, 2 above, 3 below, 4 high, 5 low (a range's width beyond), 6 impossible. */
    static String status(double v, JsonArray range) {
        double low = range.get(0).getAsDouble(), high = range.get(1).getAsDouble(), width = high - low;
        if (v <= 0 || v > high * 3) return "6";
        if (v > high + width) return "4";
        if (v > high) return "2";
        if (v < low - width) return "5";
        if (v < low) return "3";
        return "1";
    }

    private static double number(String v) throws ApiError {
        try {
            return Double.parseDouble(v);
        } catch (RuntimeException e) {
            throw new ApiError("参数错误");
        }
    }

    /** The baby with this id, whichever user it belongs to. */
    static JsonObject baby(Store st, String babyId) throws ApiError {
        for (JsonObject u : st.all("users")) {
            JsonElement list = u.get("babyInfoList");
            if (list == null || !list.isJsonArray()) continue;
            for (JsonElement b : list.getAsJsonArray()) {
                if (babyId != null && babyId.equals(Store.str(b.getAsJsonObject(), "id"))) return b.getAsJsonObject();
            }
        }
        throw new ApiError("宝宝不存在");
    }

    private static int months(JsonObject baby, LocalDate day) {
        LocalDate birthday = LocalDate.parse(Store.str(baby, "childBirthday").substring(0, 10));
        return Math.max(0, (int) java.time.temporal.ChronoUnit.MONTHS.between(birthday, day));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** Experts shown to users, those of a question type when one is given. */
    private static List<JsonObject> experts(Store st, String typeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : st.all("experts")) {
            if (!e.get("display").getAsBoolean()) continue;
            if (typeId == null || e.getAsJsonArray("questionTypes").toString().contains("\"" + typeId + "\"")) out.add(e);
        }
        return out;
    }

    private static JsonObject question(Store st, String id, String userId) throws ApiError {
        JsonObject q = st.find("questions", "id", id);
        if (q == null || !Store.str(q, "userId").equals(userId)) throw new ApiError("问题不存在");
        return q;
    }

    /** The kind whose colour is nearest to the uploaded picture's average colour. */
    private static JsonObject recognise(ApiServer s, String url) throws ApiError {
        if (url == null || !url.startsWith(s.url() + "files/")) throw new ApiError("请先上传图片");
        BufferedImage img;
        try (InputStream in = new URL(url).openStream()) {
            img = ImageIO.read(in);
        } catch (IOException e) {
            img = null;
        }
        if (img == null) throw new ApiError("无法识别该图片");
        long r = 0, g = 0, b = 0, n = (long) img.getWidth() * img.getHeight();
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int p = img.getRGB(x, y);
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
        }
        JsonObject best = null;
        long bestDistance = Long.MAX_VALUE;
        for (JsonObject kind : s.store().all("pictureKinds")) {
            int c = Integer.parseInt(Store.str(kind, "color").substring(1), 16);
            long dr = ((c >> 16) & 0xff) - r / n, dg = ((c >> 8) & 0xff) - g / n, db = (c & 0xff) - b / n;
            long d = dr * dr + dg * dg + db * db;
            if (d < bestDistance) {
                bestDistance = d;
                best = kind;
            }
        }
        JsonObject out = new JsonObject();
        out.add("name", best.get("name"));
        out.add("description", best.get("description"));
        return out;
    }

    /** A schedule by month of age (vaccines or health exams) and the records of what was done. */
    private static class Schedule {
        final String items, records, key, name;

        Schedule(String items, String records, String key, String name) {
            this.items = items;
            this.records = records;
            this.key = key;
            this.name = name;
        }

        JsonObject item(Store st, String id) throws ApiError {
            JsonObject o = st.find(items, "id", id);
            if (o == null) throw new ApiError("记录不存在");
            return o;
        }

        LocalDate due(JsonObject baby, JsonObject item) {
            return LocalDate.parse(Store.str(baby, "childBirthday").substring(0, 10)).plusMonths(item.get("childMoonAge").getAsInt());
        }

        JsonObject record(Store st, String babyId, String itemId) {
            for (JsonObject o : st.where(records, "babyId", babyId)) if (itemId != null && itemId.equals(Store.str(o, key))) return o;
            return null;
        }

        /** Months in order, each {moonAge, list: [{id, title, status 0 due, 1 done, 2 overdue}]}. */
        List<JsonObject> list(Store st, String babyId) throws ApiError {
            JsonObject baby = baby(st, babyId);
            List<JsonObject> all = st.all(items);
            all.sort(Comparator.comparing(o -> o.get("childMoonAge").getAsInt()));
            List<JsonObject> months = new ArrayList<>();
            JsonObject month = null;
            for (JsonObject o : all) {
                int age = o.get("childMoonAge").getAsInt();
                if (month == null || month.get("moonAge").getAsInt() != age) {
                    month = new JsonObject();
                    month.addProperty("moonAge", age);
                    month.add("list", new JsonArray());
                    months.add(month);
                }
                JsonObject x = new JsonObject();
                x.add("id", o.get("id"));
                x.add("title", o.get(name));
                x.addProperty("status", record(st, babyId, Store.str(o, "id")) != null ? 1 : due(baby, o).isBefore(LocalDate.now()) ? 2 : 0);
                month.getAsJsonArray("list").add(x);
            }
            return months;
        }

        JsonObject save(Store st, String babyId, String itemId) throws ApiError {
            baby(st, babyId);
            item(st, itemId);
            synchronized (st) {
                if (record(st, babyId, itemId) != null) throw new ApiError("已有记录");
                JsonObject rec = new JsonObject();
                rec.addProperty("babyId", babyId);
                rec.addProperty(key, itemId);
                rec.addProperty("time", now());
                return st.add(records, rec).deepCopy();
            }
        }

        String delete(Store st, String babyId, String itemId) throws ApiError {
            synchronized (st) {
                JsonObject rec = record(st, babyId, itemId);
                if (rec == null) throw new ApiError("没有记录");
                st.remove(records, "id", Store.str(rec, "id"));
                return Store.str(rec, "id");
            }
        }
    }

}
