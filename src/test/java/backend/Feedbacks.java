package backend;

/** For tests: the feedback the backend replacement stored, one "user_id|contact_way|detail" a line. */
public class Feedbacks {
    public static String of(Server server) {
        StringBuilder b = new StringBuilder();
        for (com.google.gson.JsonObject f : server.store.recs("feedbacks").values())
            b.append(Store.s(f, "user_id")).append('|').append(Store.s(f, "contact_way")).append('|').append(Store.s(f, "detail")).append('\n');
        return b.toString();
    }
}
