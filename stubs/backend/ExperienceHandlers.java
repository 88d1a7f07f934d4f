package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's backend server: experience divisions ("girls"), their reports,
 * follows of divisions, and the reports users write themselves.
 */
class ExperienceHandlers extends Area {

    ExperienceHandlers(Server srv) {
        super(srv);
    }

    static int fans(Store st, int girlId) {
        int c = 0;
        for (Store.Account a : st.accounts.values()) if (a.followGirls.contains(girlId)) c++;
        return c;
    }

    static List<JsonObject> reportsOf(Store st, int girlId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : st.table("reports").values()) if (Store.n(x, "girl_id") == girlId) out.add(x);
        return out;
    }

    JsonObject girl(JsonObject g, Store.Account viewer) {
        int id = Store.n(g, "id");
        JsonArray reports = new JsonArray();
        for (JsonObject x : reportsOf(st, id)) reports.add(v.feed("reports", x, viewer));
        return obj("id", Store.s(g, "id"), "name", Store.s(g, "name"), "avatar", Store.s(g, "avatar"), "image_url", Store.s(g, "image_url"),
                "bust_size", Store.s(g, "bust_size"), "fans_count", String.valueOf(fans(st, id)), "follow_status", viewer != null && viewer.followGirls.contains(id) ? "1" : "0",
                "reports_count", String.valueOf(reports.size()), "reports", reports);
    }

    JsonArray girls(Server.Req r, boolean followedOnly) {
        Store.Account a = followedOnly ? me(r) : r.userOrNull();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject g : st.table("girls").values()) if (!followedOnly || a.followGirls.contains(Store.n(g, "id"))) all.add(girl(g, a));
        return Store.arr(Store.page(all, r.page()));
    }

    JsonObject report(JsonObject x, Store.Account viewer, String likeKind) {
        int id = Store.n(x, "id");
        JsonObject f = v.feed("user_reports".equals(likeKind) ? "user_reports" : "reports", x, viewer);
        return obj("id", Store.s(x, "id"), "image_url", Store.s(x, "cover"), "up_size", Store.s(x, "up_size"), "bottom_size", Store.s(x, "bottom_size"),
                "likes_count", f.get("likes_count").getAsString(), "is_liked", f.get("is_liked").getAsBoolean(), "is_visited", false,
                "is_anonymous", f.get("is_anonymous").getAsBoolean(), "comments_count", "0", "views_count", String.valueOf(Store.n(x, "views")),
                "content", Store.s(x, "content"), "products", f.get("products"), "user", f.get("user"), "is_star", false, "size", Store.s(x, "size"),
                "cup", Store.s(x, "cup"), "pass_status", "1", "pictures", f.get("pictures"));
    }

    @Override
    void register() {
        get("/blog_reports", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject x : st.table("reports").values())
                if ((r.p("cup") == null || Store.s(x, "size").equals(r.p("cup"))) && (r.p("tag") == null || Store.s(x, "tag").equals(r.p("tag"))))
                    all.add(v.feed("reports", x, r.userOrNull()));
            return Store.arr(Store.page(all, r.page()));
        });
        get("/blog_reports/{id}", r -> {
            JsonObject x = st.get("reports", r.vi("id"));
            x.addProperty("views", Store.n(x, "views") + 1);
            Store.Account a = r.userOrNull();
            JsonObject g = st.get("girls", Store.n(x, "girl_id"));
            return obj("id", Store.s(x, "id"), "title", Store.s(x, "title"), "image_url", Store.s(x, "cover"), "content", Store.s(x, "content"),
                    "editor", obj("id", Store.s(g, "id"), "name", Store.s(g, "name"), "avatar", Store.s(g, "avatar"), "follow_status", a != null && a.followGirls.contains(Store.n(g, "id")) ? 1 : 0),
                    "products", v.products(Store.ids(x, "product_ids"), a), "tags", v.tags(Store.ids(x, "tag_ids")), "brand_tags", new JsonArray(),
                    "fansCount", String.valueOf(fans(st, Store.n(g, "id"))), "pictures", v.pictures(x), "is_liked", a != null && a.likes.contains("girls:" + r.vi("id")),
                    "is_anonymous", false, "copyright_url", "");
        });
        get("/girls/tags", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject t : st.table("girl_tags").values()) a.add(obj("id", Store.s(t, "id"), "name", Store.s(t, "text"), "is_filterable", true));
            return a;
        });
        get("/girls/recommends", r -> girls(r, false));
        get("/recommends/girls", r -> girls(r, false));
        get("/users/{uid}/follows/reports", r -> girls(r, true));
        post("/users/{uid}/follows/girls", r -> {
            Store.Account a = me(r);
            int gid = ContentHandlers.idIn(r.jo("girl"));
            JsonObject g = st.get("girls", gid);
            a.followGirls.add(gid);
            JsonObject out = girl(g, a);
            out.addProperty("follow_status", 1);
            return out;
        });
        delete("/users/{uid}/follows/girls/{id}", r -> {
            me(r).followGirls.remove(r.vi("id"));
            return null;
        });
        get("/users/{uid}/follows/girls", r -> {
            Store.Account a = me(r);
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject x : st.table("reports").values()) if (a.followGirls.contains(Store.n(x, "girl_id"))) all.add(v.feed("reports", x, a));
            return Store.arr(Store.page(all, r.page()));
        });
        get("/reports/{id}", r -> {
            JsonObject x = st.recs("user_reports").get(r.vi("id"));
            return x != null ? report(x, r.userOrNull(), "user_reports") : report(st.get("reports", r.vi("id")), r.userOrNull(), "reports");
        });
        get("/users/{uid}/reports", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject x : Store.page(st.recsWhere("user_reports", "user_id", r.vi("uid")), r.page())) a.add(report(x, r.userOrNull(), "user_reports"));
            return a;
        });
        post("/experience_reports", r -> {
            Store.Account a = me(r);
            if (r.p("content") == null) return obj("success", false, "message", "请填写体验内容");
            JsonArray pids = new JsonArray();
            for (String s : r.p("product_ids", "").split(",")) if (!s.isEmpty()) pids.add(Integer.parseInt(s));
            JsonObject x = st.addRec("user_reports", obj("user_id", a.id, "title", "", "content", r.p("content"), "created_at", Store.now(), "purchase_id", r.p("purchase_id", ""),
                    "product_ids", pids, "up_size", r.p("top_cup", ""), "bottom_size", r.p("bottom_cup", ""), "cup", r.p("used_cup", ""), "size", r.p("product_size", ""),
                    "is_anonymous", "2".equals(r.p("is_anonymity")), "pictures", new JsonArray(), "cover", ""));
            return obj("success", true, "message", "提交成功", "report_id", Store.s(x, "id"));
        });
    }
}
