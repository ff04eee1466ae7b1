/*
 * Stand-in for the app's own HTTP API server, which cannot be had here: a small loopback server on the
 * JDK's com.sun.net.httpserver that answers the endpoints of the app's HttpService interfaces in the
 * {"code","msg","data"} envelope, working on the in-memory Store seeded from store.json.
 */
package com.pelnevo.apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {

    public interface Handler { Object handle(Request r) throws ApiError; }

    /** A reply sent as it is, without the envelope (WeChat's API answers in its own form). */
    public static class Raw {
        final JsonElement body;
        public Raw(JsonElement body) { this.body = body; }
    }

    public static class ApiError extends Exception {
        public ApiError(String message) { super(message); }
    }

    public static class Upload {
        public final String fileName, contentType;
        public final byte[] data;
        Upload(String fileName, String contentType, byte[] data) {
            this.fileName = fileName; this.contentType = contentType; this.data = data;
        }
    }

    public static class Request {
        public final String verb, path;
        private final HttpExchange ex;
        private final String body;
        private final Map<String, List<String>> params = new LinkedHashMap<>();
        private final Map<String, List<Upload>> files = new LinkedHashMap<>();
        private final Map<String, String> pathVars = new HashMap<>();

        Request(HttpExchange ex, String path, byte[] raw) {
            this.ex = ex; this.verb = ex.getRequestMethod().toUpperCase(); this.path = path;
            this.body = new String(raw, StandardCharsets.UTF_8);
            parseForm(ex.getRequestURI().getRawQuery());
            String ct = header("Content-Type");
            String lct = ct == null ? "" : ct.toLowerCase();
            if (lct.startsWith("application/x-www-form-urlencoded")) parseForm(body);
            else if (lct.startsWith("multipart/form-data")) parseMultipart(raw, ct);
        }

        public String param(String name) { List<String> v = params(name); return v.isEmpty() ? null : v.get(0); }

        public List<String> params(String name) {
            List<String> v = params.get(name);
            if (v == null && !name.endsWith("[]")) v = params.get(name + "[]");
            return v == null ? Collections.<String>emptyList() : v;
        }

        public int intParam(String name, int dflt) {
            try { return Integer.parseInt(param(name).trim()); } catch (RuntimeException e) { return dflt; }
        }

        public String path(String name) { return pathVars.get(name); }
        public String header(String name) { return ex.getRequestHeaders().getFirst(name); }
        public String body() { return body; }

        public List<Upload> files(String field) {
            List<Upload> v = files.get(field);
            return v == null ? Collections.<Upload>emptyList() : v;
        }

        private void add(String k, String v) {
            List<String> l = params.get(k);
            if (l == null) params.put(k, l = new ArrayList<>());
            l.add(v);
        }

        private void parseForm(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                add(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
            }
        }

        private void parseMultipart(byte[] raw, String ct) {
            String boundary = attr(ct, "boundary");
            if (boundary == null) return;
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(raw, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
                int hEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(raw, delim, start);
                if (hEnd < 0 || next < 0) break;
                String headers = new String(raw, start, hEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next - 2 >= hEnd + 4 ? next - 2 : hEnd + 4;   // drop CRLF before the delimiter
                byte[] data = new byte[dataEnd - (hEnd + 4)];
                System.arraycopy(raw, hEnd + 4, data, 0, data.length);
                String disp = null, type = null;
                for (String h : headers.split("\r\n")) {
                    String l = h.toLowerCase();
                    if (l.startsWith("content-disposition:")) disp = h;
                    else if (l.startsWith("content-type:")) type = h.substring(13).trim();
                }
                String name = disp == null ? null : attr(disp, "name"), fileName = disp == null ? null : attr(disp, "filename");
                if (name != null) {
                    if (fileName != null) {
                        List<Upload> l = files.get(name);
                        if (l == null) files.put(name, l = new ArrayList<>());
                        l.add(new Upload(fileName, type, data));
                    } else add(name, new String(data, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String attr(String header, String key) {
            for (String p : header.split(";")) {
                p = p.trim();
                int i = p.indexOf('=');
                if (i > 0 && p.substring(0, i).trim().equalsIgnoreCase(key)) {
                    String v = p.substring(i + 1).trim();
                    return v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
                }
            }
            return null;
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = from; i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
                return i;
            }
            return -1;
        }

        private static String decode(String s) {
            try { return URLDecoder.decode(s, "UTF-8"); } catch (UnsupportedEncodingException | IllegalArgumentException e) { return s; }
        }
    }

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Store store = new Store();
    private final Gson gson = new Gson();
    private final Gson envelopeGson = new GsonBuilder().serializeNulls().create();
    private HttpServer server;
    private ExecutorService pool;
    private Path filesDir;

    public ApiServer() {
        new CommonApi().register(this);
        new LoginApi().register(this);
        new FindApi().register(this);
        new AccountApi().register(this);
        new CollegeApi().register(this);
        new OperationApi().register(this);
        new BabyApi().register(this);
        new WeChatApi().register(this);
    }

    public static ApiServer start(int port) {
        ApiServer s = new ApiServer();
        try {
            s.filesDir = Files.createTempDirectory("apiserver-files");
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        s.pool = Executors.newCachedThreadPool();
        s.server.setExecutor(s.pool);
        s.server.createContext("/", s::serve);
        s.server.start();
        return s;
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public void stop() { server.stop(0); pool.shutdownNow(); }

    public Store store() { return store; }

    public void on(String verb, String path, Handler h) { routes.put(verb.toUpperCase() + " " + normalize(path), h); }

    public synchronized String saveUpload(Upload u) {
        String base = u.fileName == null ? "file" : u.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String name = store.nextId() + "_" + base;
        try {
            Files.write(filesDir.resolve(name), u.data);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        fileTypes.put(name, u.contentType);
        return url() + "files/" + name;
    }

    static String normalize(String path) {
        String p = ("/" + (path == null ? "" : path)).replaceAll("/+", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            byte[] raw = readAll(ex.getRequestBody());
            String rawPath = ex.getRequestURI().toString().split("[?#]", 2)[0];   // not getPath(): "//x" would parse as authority
            String path = normalize(Request.decode(rawPath.replace("+", "%2B")));
            String verb = ex.getRequestMethod().toUpperCase();
            if (verb.equals("GET") && path.startsWith("/files/")) { serveFile(ex, path.substring(7)); return; }
            Request r = new Request(ex, path, raw);
            Handler h = match(verb, path, r);
            if (h == null) { send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8)); return; }
            JsonObject env = new JsonObject();
            try {
                Object result = h.handle(r);
                if (result instanceof Raw) {
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(((Raw) result).body).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                env.addProperty("code", 0);
                env.addProperty("msg", "success");
                env.add("data", result == null ? JsonNull.INSTANCE : gson.toJsonTree(result));
            } catch (ApiError e) {
                env.addProperty("code", 1);
                env.addProperty("msg", e.getMessage());
                env.add("data", JsonNull.INSTANCE);
            }
            send(ex, 200, "application/json; charset=utf-8", envelopeGson.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Handler match(String verb, String path, Request r) {
        Handler h = routes.get(verb + " " + path);
        if (h != null) return h;
        String[] segs = path.split("/");
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String key = e.getKey();
            if (!key.startsWith(verb + " ") || !key.contains("{")) continue;
            String[] pat = key.substring(verb.length() + 1).split("/");
            if (pat.length != segs.length) continue;
            Map<String, String> vars = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < pat.length && ok; i++) {
                if (pat[i].startsWith("{") && pat[i].endsWith("}")) vars.put(pat[i].substring(1, pat[i].length() - 1), Request.decode(segs[i]));
                else ok = pat[i].equals(segs[i]);
            }
            if (ok) { r.pathVars.putAll(vars); return e.getValue(); }
        }
        return null;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path f = filesDir.resolve(name).normalize();
        if (name.contains("/") || !f.startsWith(filesDir) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = fileTypes.get(name);
        if (type == null) type = URLConnection.guessContentTypeFromName(name);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.url());
        Thread.currentThread().join();
    }
}
