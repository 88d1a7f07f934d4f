package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend server (which can't be had): a small HTTP server on 127.0.0.1 with
 * state in memory, seeded from stubs/backend/seed.json. One router; the handlers are grouped by area.
 * Paths are those of the real hosts: "/api/..." (Constants.Url.API), "/api/v1/..." (the hard-coded
 * store host) and the UpYun form upload "/upyun/upload" (plus "/o2bra-static", the UpYun bucket path).
 */
public class Server {

    /** A handler answers a request: a JsonElement or other object (sent as JSON), a String (sent as is) or null (empty body). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Ends a request with an HTTP status and a body. */
    public static class Fail extends RuntimeException {
        final int code;
        final Object body;

        public Fail(int code, Object body) {
            super(String.valueOf(body));
            this.code = code;
            this.body = body;
        }
    }

    /** A body sent with a content type of its own (uploaded files, plain text). */
    public static class Raw {
        final byte[] bytes;
        final String type;

        public Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    static final Gson GSON = new com.google.gson.GsonBuilder().serializeNulls().create();

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.substring(1).split("/");
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] segs) {
            if (!this.method.equals(method) || segs.length != parts.length) return null;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) vars.put(parts[i].substring(1, parts[i].length() - 1), segs[i]);
                else if (!parts[i].equals(segs[i])) return null;
            }
            return vars;
        }
    }

    public final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;

    public Server(Store store) {
        this.store = store;
        new AccountHandlers(this).register();
        new StartHandlers(this).register();
        new ProductHandlers(this).register();
        new CartHandlers(this).register();
        new OrderHandlers(this).register();
        new ContentHandlers(this).register();
        new TopicHandlers(this).register();
        new ExperienceHandlers(this).register();
        new FundHandlers(this).register();
        new UploadHandlers(this).register();
        new PeopleHandlers(this).register();
    }

    /** Starts a server seeded from stubs/backend/seed.json (relative to the working directory); port 0 = any free port. */
    public static Server start(int port) throws IOException {
        return start(port, "stubs/backend/seed.json");
    }

    public static Server start(int port, String seedPath) throws IOException {
        Server s = new Server(Store.load(seedPath));
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newFixedThreadPool(4));
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the o2bra.server property, e.g. http://127.0.0.1:8765 */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    void add(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern, h));
    }

    /** Maps the path of any of the app's hosts onto the one route table. */
    static String normalize(String path) {
        path = path.replaceAll("/+", "/");
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        if (path.startsWith("/api/v1/")) return path.substring(7);
        if (path.startsWith("/api/")) return path.substring(4);
        return path;
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        try {
            Req r = new Req(this, ex);
            String[] segs = r.path.substring(1).split("/");
            Route found = null;
            Map<String, String> vars = null;
            int best = -1;
            for (Route rt : routes) {
                Map<String, String> m = rt.match(r.method, segs);
                if (m != null && rt.parts.length - m.size() > best) {
                    best = rt.parts.length - m.size();
                    found = rt;
                    vars = m;
                }
            }
            if (found == null) throw new Fail(404, err("not found: " + r.method + " " + r.path));
            r.vars = vars;
            synchronized (store) {
                out = found.handler.handle(r);
            }
        } catch (Fail f) {
            code = f.code;
            out = f.body;
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = err(String.valueOf(e));
        }
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        if (out == null) bytes = new byte[0];
        else if (out instanceof Raw) {
            bytes = ((Raw) out).bytes;
            type = ((Raw) out).type;
        } else if (out instanceof String) {
            bytes = ((String) out).getBytes(StandardCharsets.UTF_8);
            if (!((String) out).startsWith("{") && !((String) out).startsWith("[")) type = "text/plain; charset=utf-8";
        } else bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(bytes);
        }
        ex.close();
    }

    static JsonObject err(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error", msg);
        return o;
    }

    /** One request: method (after _method), normalized path, query + form + multipart fields, files, JSON body. */
    public static class Req {
        final Server server;
        final String method;
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final String token;
        final boolean multipart;
        JsonObject json;
        Map<String, String> vars;

        Req(Server server, HttpExchange ex) throws IOException {
            this.server = server;
            String raw = ex.getRequestURI().getRawQuery();
            parseForm(raw, params);
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            ct = ct == null ? "" : ct;
            multipart = ct.startsWith("multipart/");
            if (multipart) Multipart.parse(body, ct, params, files, fileNames);
            else if (ct.contains("json") && body.length > 0) {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) json = e.getAsJsonObject();
            } else if (body.length > 0) parseForm(new String(body, StandardCharsets.UTF_8), params);
            String m = ex.getRequestMethod().toUpperCase();
            if (params.containsKey("_method")) m = params.get("_method").toUpperCase();
            if (m.equals("PATCH")) m = "PUT";
            this.method = m;
            this.path = normalize(ex.getRequestURI().getRawPath());
            this.token = ex.getRequestHeaders().getFirst("X-Auth-Token");
        }

        static void parseForm(String s, Map<String, String> into) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i);
                String v = i < 0 ? "" : kv.substring(i + 1);
                into.put(dec(k), dec(v));
            }
        }

        private static String dec(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
            return bo.toByteArray();
        }

        /** A field's value; absent, empty and the literal "null" all give null. */
        String p(String k) {
            String v = params.get(k);
            return v == null || v.isEmpty() || v.equals("null") ? null : v.trim();
        }

        String p(String k, String def) {
            String v = p(k);
            return v == null ? def : v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p(k));
            } catch (Exception e) {
                return def;
            }
        }

        double d(String k, double def) {
            try {
                return Double.parseDouble(p(k));
            } catch (Exception e) {
                return def;
            }
        }

        String v(String name) {
            return vars.get(name);
        }

        int vi(String name) {
            try {
                return Integer.parseInt(vars.get(name));
            } catch (Exception e) {
                throw new Fail(404, err("no such id: " + vars.get(name)));
            }
        }

        int page() {
            return Math.max(1, i("page", 1));
        }

        /** The user of the X-Auth-Token header, or null. */
        Store.Account userOrNull() {
            return server.store.byToken(token);
        }

        /** The signed-in user; HTTP 401 when the token is missing or wrong. */
        Store.Account user() {
            Store.Account a = userOrNull();
            if (a == null) throw new Fail(401, err("请重新登录"));
            return a;
        }

        /** A JSON body's object under key (e.g. {"blog":{"id":1}}). */
        JsonObject jo(String key) {
            if (json == null || !json.has(key) || !json.get(key).isJsonObject()) return new JsonObject();
            return json.getAsJsonObject(key);
        }
    }
}
