package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Part of the stand-in for the app's backend server: all state, in memory. The catalogue comes from
 * one seed file (stubs/backend/seed.json), with a sample account of the older e-mail sign-up; accounts, devices, carts, orders, likes, follows, comments
 * and the rest are created by the requests and read back.
 */
public class Store {

    /** A signed-up user. */
    public static class Account {
        int id;
        String name, phone, email, password, avatar = "", token, tweet = "", birthday = "", city = "", job = "";
        int gender;
        String weiboToken, weixinOpenid;
        String deviceId;
        String chatPassword;                                // its chat account's, made on first login
        int points;
        double fund;
        String lastSignDay;
        int signDays;
        String invitationCode;
        boolean newPackageTaken;
        final Set<String> likes = new HashSet<>();          // "kind:id", e.g. "product:3", "blogs:2"
        final Set<Integer> followUsers = new LinkedHashSet<>();
        final Set<Integer> followBrands = new LinkedHashSet<>();
        final Set<Integer> followGirls = new LinkedHashSet<>();
        final List<JsonObject> fundItems = new ArrayList<>();  // {title, time, money, income}
        final List<JsonObject> pointItems = new ArrayList<>(); // IntegralBean rows
    }

    final JsonObject seed;
    /** Catalogue tables from the seed, by kind then id. */
    final Map<String, Map<Integer, JsonObject>> tables = new HashMap<>();

    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> tokens = new HashMap<>();
    final Map<Integer, JsonObject> devices = new LinkedHashMap<>();
    final Map<String, String> phoneCodes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, String> uploadTypes = new HashMap<>();
    /** Mutable lists of records created by requests, by kind ("cart_items", "orders", "addresses", ...). */
    final Map<String, Map<Integer, JsonObject>> records = new HashMap<>();
    private int nextId = 1000;

    Store(JsonObject seed) {
        this.seed = seed;
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            Map<Integer, JsonObject> t = new LinkedHashMap<>();
            for (JsonElement x : e.getValue().getAsJsonArray())
                if (x.isJsonObject() && x.getAsJsonObject().has("id")) t.put(x.getAsJsonObject().get("id").getAsInt(), x.getAsJsonObject());
            tables.put(e.getKey(), t);
        }
        // Accounts made by the older version's e-mail sign-up, which the current app no longer offers.
        if (seed.has("accounts")) for (JsonElement x : seed.getAsJsonArray("accounts")) {
            Account a = newAccount(s(x.getAsJsonObject(), "name"));
            a.phone = "";
            a.email = s(x.getAsJsonObject(), "email");
            a.password = s(x.getAsJsonObject(), "password");
        }
    }

    /** Reads the seed file: the given path, or stubs/backend/seed.json relative to the working directory. */
    public static Store load(String path) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(path == null ? "stubs/backend/seed.json" : path)), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseString(text).getAsJsonObject());
    }

    synchronized int newId() {
        return nextId++;
    }

    Map<Integer, JsonObject> table(String kind) {
        Map<Integer, JsonObject> t = tables.get(kind);
        if (t == null) tables.put(kind, t = new LinkedHashMap<>());
        return t;
    }

    JsonObject get(String kind, int id) {
        JsonObject o = table(kind).get(id);
        if (o == null) throw new Server.Fail(404, Server.err("找不到该内容"));
        return o;
    }

    Map<Integer, JsonObject> recs(String kind) {
        Map<Integer, JsonObject> t = records.get(kind);
        if (t == null) records.put(kind, t = new LinkedHashMap<>());
        return t;
    }

    JsonObject addRec(String kind, JsonObject o) {
        int id = newId();
        o.addProperty("id", id);
        recs(kind).put(id, o);
        return o;
    }

    List<JsonObject> recsWhere(String kind, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : recs(kind).values())
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(String.valueOf(value))) out.add(o);
        return out;
    }

    Account byToken(String token) {
        return token == null || token.isEmpty() ? null : tokens.get(token);
    }

    Account account(int id) {
        Account a = accounts.get(id);
        if (a == null) throw new Server.Fail(404, Server.err("用户不存在"));
        return a;
    }

    Account byLogin(String username) {
        for (Account a : accounts.values())
            if (username.equals(a.phone) || username.equalsIgnoreCase(String.valueOf(a.email))) return a;
        return null;
    }

    Account newAccount(String name) {
        Account a = new Account();
        a.id = newId();
        a.name = name;
        a.invitationCode = Integer.toString(a.id * 7919 + 100000, 36).toUpperCase();
        accounts.put(a.id, a);
        return a;
    }

    /** A fresh token for the account (earlier tokens stay valid until the account is deleted). */
    String issueToken(Account a) {
        a.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(a.token, a);
        return a.token;
    }

    /** For tests, as a user reads the SMS: the code last sent to the phone, or null. */
    public synchronized String phoneCode(String phone) {
        return phoneCodes.get(phone);
    }

    /** For tests: the password of the account with that phone or e-mail, or null when there is none. */
    public synchronized String passwordOf(String login) {
        Account a = byLogin(login);
        return a == null ? null : a.password;
    }

    /** For tests: the name of the account with that phone or e-mail, or null when there is none. */
    public synchronized String nameOf(String login) {
        Account a = byLogin(login);
        return a == null ? null : a.name;
    }

    /** For tests: the name of the account the token signs in, or null. */
    public synchronized String nameOfToken(String token) {
        Account a = byToken(token);
        return a == null ? null : a.name;
    }

    void deleteAccount(Account a) {
        accounts.remove(a.id);
        tokens.values().removeIf(x -> x == a);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The page'th slice (1-based) of a list, 10 a page. */
    static <T> List<T> page(List<T> all, int page) {
        int from = (page - 1) * 10;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)));
    }

    static JsonArray arr(Iterable<? extends JsonElement> xs) {
        JsonArray a = new JsonArray();
        for (JsonElement x : xs) a.add(x);
        return a;
    }

    static List<Integer> ids(JsonObject o, String key) {
        List<Integer> out = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsInt());
        return out;
    }

    static String s(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    static int n(JsonObject o, String key) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    static double dbl(JsonObject o, String key) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Counts how many users like kind:id. */
    int likeCount(String kind, int id) {
        int c = 0;
        for (Account a : accounts.values()) if (a.likes.contains(kind + ":" + id)) c++;
        return c;
    }
}
