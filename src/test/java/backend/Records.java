package backend;

/** For tests: how many records of a kind the backend replacement stored with key = value. */
public class Records {
    public static int count(Server server, String kind, String key, Object value) {
        synchronized (server.store) {
            return server.store.recsWhere(kind, key, value).size();
        }
    }
}
