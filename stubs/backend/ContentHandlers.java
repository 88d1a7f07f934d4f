/*
 * Maps content routes to lambdas in register: each one reads records from the store tables, turns
 * them into response JSON objects, and cuts lists to the requested page through page, which wraps
 * Store.page and Store.arr. Likes and favourites are kept as "kind:id" strings in the likes set of
 * a Store.Account, added or removed by like, and hiding an arrival puts a "hidden_arrive:" string
 * into the same set. The counts shown beside them come from likeCount on the store. Opening a blog
 * or report adds one to its stored views before the reply is built.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's backend server: feed lists, likes and favourites (stored per
 * user), collections, lookbooks, editor blogs and brands.
 */
class ContentHandlers extends Area {

    ContentHandlers(Server srv) {
        super(srv);
    }

    JsonArray page(List<JsonObject> all, Server.Req r) {
        return Store.arr(Store.page(all, r.page()));
    }

    /** Stores a like of kind:id for the signed-in user (on) or drops it (off). */
    Object like(Server.Req r, String kind, int id, boolean on) {
        Store.Account a = me(r);
        if (on) a.likes.add(kind + ":" + id);
        else a.likes.remove(kind + ":" + id);
        return null;
    }

    static int idIn(JsonObject o) {
        return o.has("id") ? o.get("id").getAsInt() : 0;
    }

    List<JsonObject> feedsWhere(Server.Req r, String kind, String key, int value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : st.table(kind).values())
            if (Store.n(x, key) == value || Store.ids(x, key + "s").contains(value)) out.add(v.feed(kind, x, r.userOrNull()));
        return out;
    }

    @Override
    void register() {
        get("/feeds/collections", r -> page(v.feeds(r.userOrNull(), "collections"), r));
        get("/feeds/lookbooks", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject x : st.table("lookbooks").values())
                if (r.p("selected") == null || (x.has("selected") && x.get("selected").getAsBoolean())) all.add(v.feed("lookbooks", x, r.userOrNull()));
            return page(all, r);
        });
        get("/feeds/blogs", r -> page(v.feeds(r.userOrNull(), "blogs"), r));
        get("/feeds/product_channels", r -> page(v.feeds(r.userOrNull(), "channels"), r));
        get("/feeds/topics", r -> page(v.feeds(r.userOrNull(), "topics"), r));
        get("/feeds/girls", r -> page(v.feeds(r.userOrNull(), "reports"), r));
        get("/feeds/buyers", r -> new JsonArray());
        get("/activities/{id}/activity_specials", r -> activityFeeds(r, st.get("activities", r.vi("id"))));
        get("/activities/activity_specials/{sid}/feeds", r -> {
            for (JsonObject a : st.table("activities").values()) if (Store.n(a, "special_id") == r.vi("sid")) return activityFeeds(r, a);
            return new JsonArray();
        });
        get("/users/feeds", r -> {
            // Feeds by the people, brands and experience divisions the user follows.
            Store.Account a = me(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : st.table("reports").values())
                if (a.followGirls.contains(Store.n(x, "girl_id")) || a.followBrands.contains(Store.n(x, "brand_id"))) out.add(v.feed("reports", x, a));
            if (!"reports".equals(r.p("type")))
                for (JsonObject x : st.table("blogs").values()) if (a.followBrands.contains(Store.n(x, "brand_id"))) out.add(v.feed("blogs", x, a));
            for (JsonObject x : st.recs("user_reports").values()) if (a.followUsers.contains(Store.n(x, "user_id"))) out.add(v.feed("user_reports", x, a));
            return page(out, r);
        });
        delete("/feeds/arrives/{id}", r -> {
            me(r).likes.add("hidden_arrive:" + r.v("id"));
            return null;
        });
        for (String kind : new String[]{"topics", "blogs", "girls", "products", "lookbooks", "product_channels"}) {
            final String key = kind.equals("topics") ? "topic" : kind.equals("lookbooks") ? "lookbook" : kind.equals("product_channels") ? "product_channel" : "blog";
            post("/feeds/likes/" + kind, r -> like(r, kind, idIn(r.jo(key)), true));
            delete("/feeds/likes/" + kind + "/{id}", r -> like(r, kind, r.vi("id"), false));
        }
        post("/users/{uid}/likes/reports", r -> like(r, "reports", idIn(r.jo("report")), true));
        delete("/users/{uid}/likes/reports/{id}", r -> like(r, "reports", r.vi("id"), false));
        post("/likes", r -> {
            like(r, r.p("type", "comment"), r.i("type_id", 0), true);
            JsonObject c = st.recs("comments").get(r.i("type_id", 0));
            if ("comment".equals(r.p("type", "comment")) && c != null) TopicHandlers.notice(st, "like", c, c, me(r), me(r).name + "赞了你的答案");
            return obj("success", true);
        });
        delete("/likes/{any}", r -> {
            like(r, r.p("type", "comment"), r.i("type_id", 0), false);
            return obj("success", true);
        });
        post("/follows", r -> {
            for (String k : new String[]{"product", "collection", "blog", "lookbook"})
                if (r.p(k + "_id") != null) {
                    like(r, k, r.i(k + "_id", 0), true);
                    return obj("follow", obj(k + "_id", r.p(k + "_id"), "user_id", me(r).id));
                }
            return Server.err("缺少收藏对象");
        });
        post("/follows/delete", r -> {
            like(r, r.p("type", "product"), r.i("type_id", 0), false);
            return obj("message", "成功");
        });
        get("/collections/{id}", r -> {
            JsonObject c = st.get("collections", r.vi("id"));
            JsonArray cards = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("cards")) {
                JsonObject card = e.getAsJsonObject();
                cards.add(obj("title", Store.s(card, "title"), "intro", Store.s(card, "intro"), "product", v.product(st.get("products", Store.n(card, "product_id")), r.userOrNull())));
            }
            Store.Account a = r.userOrNull();
            return obj("id", Store.s(c, "id"), "title", Store.s(c, "title"), "intro", Store.s(c, "intro"), "likes_count", String.valueOf(st.likeCount("collection", r.vi("id"))),
                    "cover_url", Store.s(c, "cover"), "video_url", Store.s(c, "video_url"), "created_at", Store.s(c, "created_at"),
                    "is_liked", a != null && a.likes.contains("collection:" + r.vi("id")), "editor", v.authorOf(c), "user_editor", v.authorOf(c), "cards", cards);
        });
        get("/collections/{id}/products", r -> v.products(Store.ids(st.get("collections", r.vi("id")), "product_ids"), r.userOrNull()));
        get("/collections/{id}/brands", r -> {
            JsonArray a = new JsonArray();
            for (int id : Store.ids(st.get("collections", r.vi("id")), "brand_ids")) a.add(v.brand(st.get("brands", id), r.userOrNull()));
            return a;
        });
        get("/lookbooks/{id}", r -> {
            JsonObject l = st.get("lookbooks", r.vi("id"));
            Store.Account a = r.userOrNull();
            return obj("lookbook", obj("id", Store.s(l, "id"), "title", Store.s(l, "title"), "cover", Store.s(l, "cover"), "video_url", Store.s(l, "video_url"),
                    "follow_count", String.valueOf(st.likeCount("lookbook", r.vi("id"))), "picture_number", String.valueOf(l.getAsJsonArray("pictures").size()),
                    "pictures", lookbookPictures(l), "relations", v.products(Store.ids(l, "product_ids"), a), "is_liked", a != null && a.likes.contains("lookbook:" + r.vi("id"))));
        });
        get("/lookbooks/{id}/girls", r -> {
            JsonArray out = new JsonArray();
            Store.Account a = r.userOrNull();
            for (int gid : Store.ids(st.get("lookbooks", r.vi("id")), "girl_ids")) {
                JsonObject g = st.get("girls", gid);
                out.add(obj("user_id", Store.s(g, "id"), "girl_id", Store.s(g, "id"), "name", Store.s(g, "name"), "size", Store.s(g, "size"), "avatar", Store.s(g, "avatar"),
                        "fans_count", ExperienceHandlers.fans(st, gid), "follow_status", a != null && a.followGirls.contains(gid) ? 1 : 0,
                        "report_count", ExperienceHandlers.reportsOf(st, gid).size()));
            }
            return out;
        });
        get("/lookbooks/{id}/products", r -> v.products(Store.ids(st.get("lookbooks", r.vi("id")), "product_ids"), r.userOrNull()));
        get("/blogs/{id}", r -> {
            JsonObject b = st.get("blogs", r.vi("id"));
            b.addProperty("views", Store.n(b, "views") + 1);
            Store.Account a = r.userOrNull();
            // the blog before it (the highest lower id), which the app's next button opens
            int prev = 0;
            for (int k : st.table("blogs").keySet()) if (k < r.vi("id") && k > prev) prev = k;
            JsonArray prevBlog = new JsonArray();
            if (prev > 0) prevBlog.add(obj("id", prev));
            JsonObject o = obj("id", r.vi("id"), "title", Store.s(b, "title"), "sub_title", Store.s(b, "sub_title"), "content", Store.s(b, "content"),
                    "category", Store.s(b, "category"), "created_at", Store.s(b, "created_at"), "updated_at", Store.s(b, "created_at"), "textual_date", Store.s(b, "created_at"),
                    "cover_url", Store.s(b, "cover"), "web_cover_url", Store.s(b, "cover"), "picture", Store.s(b, "cover"), "video_url", "", "video_cover", "",
                    "view_count", Store.n(b, "views"), "follow_count", st.likeCount("blogs", r.vi("id")), "is_liked", a != null && a.likes.contains("blogs:" + r.vi("id")),
                    "author_id", 1, "author", v.authorOf(b), "type", "blog", "is_cart", 0, "is_online", 1, "name", Store.s(b, "title"),
                    "relations", v.products(Store.ids(b, "product_ids"), a), "tags", v.tags(Store.ids(b, "tag_ids")), "pictures", new JsonArray(),
                    "girl", new JsonArray(), "brands", new JsonArray(), "prevBlog", prevBlog);
            JsonArray pics = new JsonArray();
            for (JsonElement e : b.getAsJsonArray("pictures")) pics.add(obj("original", e.getAsString(), "description", "", "width", 750, "height", 750));
            o.add("pictures", pics);
            return obj("blog", o);
        });
        get("/blogs/{id}/products", r -> v.products(Store.ids(st.get("blogs", r.vi("id")), "product_ids"), r.userOrNull()));
        get("/dynamic/daily_view_follow", r -> {
            Store.Account a = r.userOrNull();
            return obj("view_count", Store.n(st.get("blogs", r.i("blog_id", 0)), "views"), "user_status", a != null && a.likes.contains("blog:" + r.p("blog_id")) ? 1 : 0);
        });
        get("/dynamic/daily_products_follows", r -> {
            Store.Account a = r.userOrNull();
            JsonObject b = st.get("blogs", r.i("blog_id", 0));
            JsonArray ps = new JsonArray();
            for (int pid : Store.ids(b, "product_ids"))
                ps.add(obj("count", st.likeCount("product", pid), "user_status", a != null && a.likes.contains("product:" + pid) ? 1 : 0));
            return obj("blog", obj("view_count", Store.n(b, "views"), "user_status", a != null && a.likes.contains("blog:" + r.p("blog_id")) ? 1 : 0), "products", ps);
        });
        get("/brands/{id}/detail", r -> v.brand(st.get("brands", r.vi("id")), r.userOrNull()));
        get("/brands/{id}/blogs", r -> page(feedsWhere(r, "blogs", "brand_id", r.vi("id")), r));
        get("/brands/{id}/reports", r -> page(feedsWhere(r, "reports", "brand_id", r.vi("id")), r));
        get("/products/{id}/reports", r -> page(feedsWhere(r, "reports", "product_id", r.vi("id")), r));
        get("/brands/{id}/products", r -> {
            List<Integer> ids = new ArrayList<>();
            for (JsonObject p : st.table("products").values()) if (Store.n(p, "brand_id") == r.vi("id")) ids.add(Store.n(p, "id"));
            return v.products(Store.page(ids, r.page()), r.userOrNull());
        });
    }

    /** The lookbook's pictures as common.entity.Product.Picture (original, position). */
    static JsonArray lookbookPictures(JsonObject l) {
        JsonArray out = new JsonArray();
        int pos = 0;
        for (JsonElement e : l.getAsJsonArray("pictures")) out.add(obj("original", e.getAsString(), "front", e.getAsString(), "position", String.valueOf(pos++), "description", ""));
        return out;
    }

    JsonArray activityFeeds(Server.Req r, JsonObject activity) {
        List<JsonObject> out = new ArrayList<>();
        if (activity.has("feeds")) for (JsonElement e : activity.getAsJsonArray("feeds")) {
            JsonArray ref = e.getAsJsonArray();
            out.add(v.feed(ref.get(0).getAsString(), st.get(ref.get(0).getAsString(), ref.get(1).getAsInt()), r.userOrNull()));
        }
        return page(out, r);
    }
}
