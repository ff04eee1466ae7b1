/*
 * In-memory state of the stand-in API server (see ApiServer): named collections of JSON objects,
 * seeded from the class path resource store.json.
 */
package com.pelnevo.apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private long seq = 1000;

    public Store() {
        InputStream in = Store.class.getClassLoader().getResourceAsStream("store.json");
        if (in == null) return;
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
                List<JsonObject> l = new ArrayList<>();
                for (JsonElement o : e.getValue().getAsJsonArray()) l.add(o.getAsJsonObject());
                collections.put(e.getKey(), l);
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    private List<JsonObject> coll(String name) {
        List<JsonObject> l = collections.get(name);
        if (l == null) collections.put(name, l = new ArrayList<>());
        return l;
    }

    static String str(JsonObject o, String field) {
        JsonElement v = o.get(field);
        if (v == null || v.isJsonNull()) return null;
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    public synchronized List<JsonObject> all(String collection) { return new ArrayList<>(coll(collection)); }

    public synchronized JsonObject find(String collection, String field, String value) {
        for (JsonObject o : coll(collection)) if (value != null && value.equals(str(o, field))) return o;
        return null;
    }

    public synchronized List<JsonObject> where(String collection, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : coll(collection)) if (value != null && value.equals(str(o, field))) out.add(o);
        return out;
    }

    public synchronized JsonObject add(String collection, JsonObject o) {
        if (str(o, "id") == null) o.addProperty("id", nextId());
        coll(collection).add(o);
        return o;
    }

    public synchronized boolean remove(String collection, String field, String value) {
        return coll(collection).removeIf(o -> value != null && value.equals(str(o, field)));
    }

    public synchronized String nextId() {
        while (true) {
            String id = String.valueOf(++seq);
            boolean used = false;
            for (List<JsonObject> l : collections.values())
                for (JsonObject o : l) used |= id.equals(str(o, "id"));
            if (!used) return id;
        }
    }

    public static <T> List<T> page(List<T> list, int pageNo, int pageSize) {
        if (pageSize <= 0) return list;
        int from = Math.max(0, (pageNo - 1)) * pageSize;
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }
}
