package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's backend server: people. The buyers (accounts made from the
 * seed's "buyers"), recommended and followed; what a user wrote (the user's topic answers, newest
 * first) and the user's experience reports as feeds.
 */
class PeopleHandlers extends Area {
    /** Account ids of the buyers, in seed order. */
    final List<Integer> buyers = new ArrayList<>();

    PeopleHandlers(Server srv) {
        super(srv);
        if (st.seed.has("buyers")) for (com.google.gson.JsonElement e : st.seed.getAsJsonArray("buyers")) {
            JsonObject b = e.getAsJsonObject();
            Store.Account a = st.newAccount(Store.s(b, "name"));
            a.avatar = Store.s(b, "avatar");
            a.tweet = Store.s(b, "tweet");
            a.city = Store.s(b, "city");
            buyers.add(a.id);
        }
    }

    @Override
    void register() {
        get("/recommends/buyers", r -> buyers(r, null));
        get("/users/{uid}/follows/buyers", r -> buyers(r, st.account(r.vi("uid"))));
        get("/users/{uid}/wrotes", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.recsWhere("comments", "user_id", st.account(r.vi("uid")).id)) {
                JsonObject f = v.feed("topics", st.get("topics", Store.n(c, "topic_id")), r.userOrNull());
                int cid = Store.n(c, "id");
                f.add("comment", obj("id", cid, "content", Store.s(c, "content"), "created_at", Store.s(c, "created_at"), "pictures", c.get("pictures"),
                        "likes_count", st.likeCount("comment", cid), "is_liked", r.userOrNull() != null && r.userOrNull().likes.contains("comment:" + cid),
                        "user", v.user(st.accounts.get(Store.n(c, "user_id")), r.userOrNull())));
                f.addProperty("created_at", Store.s(c, "created_at"));
                out.add(0, f);
            }
            return Store.arr(Store.page(out, r.page()));
        });
        get("/users/{uid}/user_reports", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : st.recsWhere("user_reports", "user_id", r.vi("uid"))) out.add(0, v.feed("user_reports", x, r.userOrNull()));
            return Store.arr(Store.page(out, r.page()));
        });
    }

    /** The buyers, all or those the given user follows, as users seen by the signed-in viewer. */
    private JsonArray buyers(Server.Req r, Store.Account follower) {
        List<JsonObject> out = new ArrayList<>();
        for (int id : buyers)
            if (st.accounts.containsKey(id) && (follower == null || follower.followUsers.contains(id))) out.add(v.user(st.accounts.get(id), r.userOrNull()));
        return Store.arr(Store.page(out, r.page()));
    }
}
