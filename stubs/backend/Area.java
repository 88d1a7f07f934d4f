package backend;

import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's backend server: the base of the handler groups (one per area),
 * with the shared state, the JSON views and small helpers.
 */
abstract class Area {
    final Server srv;
    final Store st;
    final Views v;

    Area(Server srv) {
        this.srv = srv;
        this.st = srv.store;
        this.v = new Views(srv.store);
    }

    abstract void register();

    void get(String path, Server.Handler h) {
        srv.add("GET", path, h);
    }

    void post(String path, Server.Handler h) {
        srv.add("POST", path, h);
    }

    void put(String path, Server.Handler h) {
        srv.add("PUT", path, h);
    }

    void delete(String path, Server.Handler h) {
        srv.add("DELETE", path, h);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object x = kv[i + 1];
            if (x == null) o.add((String) kv[i], com.google.gson.JsonNull.INSTANCE);
            else if (x instanceof com.google.gson.JsonElement) o.add((String) kv[i], (com.google.gson.JsonElement) x);
            else if (x instanceof Number) o.addProperty((String) kv[i], (Number) x);
            else if (x instanceof Boolean) o.addProperty((String) kv[i], (Boolean) x);
            else o.addProperty((String) kv[i], String.valueOf(x));
        }
        return o;
    }

    static Server.Fail fail(String msg) {
        return new Server.Fail(200, Server.err(msg));
    }

    /** The signed-in user (the token decides; the user id the app also sends names the same user). */
    static Store.Account me(Server.Req r) {
        return r.user();
    }
}
