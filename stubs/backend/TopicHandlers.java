package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's backend server: topics and their answers (comments, replies),
 * comment reports, messages, follows of users and brands, body measurements and feedback.
 */
class TopicHandlers extends Area {

    TopicHandlers(Server srv) {
        super(srv);
        // The seed's members (accounts no one signs in to) and their answers, likes and replies.
        java.util.Map<Integer, Store.Account> members = new java.util.HashMap<>();
        for (JsonObject m : st.table("members").values()) {
            Store.Account a = st.newAccount(Store.s(m, "name"));
            a.avatar = Store.s(m, "avatar");
            members.put(Store.n(m, "id"), a);
        }
        java.util.Map<Integer, JsonObject> made = new java.util.HashMap<>();
        for (JsonObject c : st.table("comments").values()) {
            JsonObject replyTo = made.get(Store.n(c, "reply_to"));
            JsonArray pics = new JsonArray();
            for (int i = 0; c.has("pictures") && i < c.getAsJsonArray("pictures").size(); i++) pics.add(obj("url", c.getAsJsonArray("pictures").get(i).getAsString(), "text", ""));
            JsonObject x = st.addRec("comments", obj("topic_id", Store.n(c, "topic_id"), "user_id", members.get(Store.n(c, "member_id")).id, "content", Store.s(c, "content"),
                    "is_anonymous", false, "parent_id", made.containsKey(Store.n(c, "parent_id")) ? Store.n(made.get(Store.n(c, "parent_id")), "id") : 0,
                    "created_at", "2024-05-05 10:00:00", "pictures", pics, "reply_to_user_id", replyTo == null ? 0 : Store.n(replyTo, "user_id")));
            made.put(Store.n(c, "id"), x);
            for (int who : Store.ids(c, "liked_by")) members.get(who).likes.add("comment:" + Store.n(x, "id"));
        }
    }

    JsonObject comment(JsonObject c, Store.Account viewer) {
        int id = Store.n(c, "id");
        Store.Account u = st.accounts.get(Store.n(c, "user_id"));
        JsonObject o = obj("id", id, "content", Store.s(c, "content"), "is_anonymous", c.get("is_anonymous").getAsBoolean(), "likes_count", st.likeCount("comment", id),
                "replies_count", st.recsWhere("comments", "parent_id", id).size(), "is_liked", viewer != null && viewer.likes.contains("comment:" + id),
                "is_reward", false, "created_at", Store.s(c, "created_at"), "user", u == null ? obj("id", "0", "name", "已注销") : v.user(u, viewer),
                "pictures", c.get("pictures"), "is_at_user_anonymous", false, "is_replied", false);
        Store.Account at = st.accounts.get(Store.n(c, "reply_to_user_id"));
        if (at != null) o.add("at_user", v.user(at, viewer));
        return o;
    }

    List<JsonObject> comments(int topicId, int parentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.recsWhere("comments", "topic_id", topicId)) if (Store.n(c, "parent_id") == parentId) out.add(c);
        return out;
    }

    /** A notice to the author of answer c about what from did ("comment": the reply shown, "like": a like of c), and a like on the author's timeline. */
    static void notice(Store st, String type, JsonObject c, JsonObject shown, Store.Account from, String note) {
        Store.Account to = st.accounts.get(Store.n(c, "user_id"));
        if (to == null || to == from) return;
        JsonObject t = st.get("topics", Store.n(c, "topic_id"));
        int head = Store.n(c, "parent_id") == 0 ? Store.n(c, "id") : Store.n(c, "parent_id");
        st.addRec("messages", obj("user_id", to.id, "unread", "0", "type", type, "type_id", Store.s(t, "id"), "title", Store.s(t, "title"), "note", note, "content", note,
                "created_at", Store.now(), "relat_user_id", from.id, "obj", obj("id", Store.s(shown, "id"), "name", from.name, "avatar", from.avatar, "content", Store.s(shown, "content"),
                        "comment_id", head, "topic_id", Store.s(t, "id"), "is_private", Store.s(shown, "is_anonymous"))));
        if (type.equals("like")) st.addRec("timelines", obj("user_id", to.id, "type", 21, "from_id", from.id, "comment_id", Store.n(c, "id"), "created_at", Store.now()));
    }

    @Override
    void register() {
        get("/topics", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject t : st.table("topics").values())
                if (r.p("tag") == null || Store.s(t, "tag").equals(r.p("tag")) || v.tags(Store.ids(t, "tag_ids")).toString().contains("\"" + r.p("tag") + "\""))
                    all.add(v.feed("topics", t, r.userOrNull()));
            return Store.arr(Store.page(all, r.page()));
        });
        get("/topics/tags", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject t : st.table("topic_tags").values()) a.add(obj("id", Store.s(t, "id"), "name", Store.s(t, "text"), "is_filterable", true));
            return a;
        });
        get("/topics/{id}", r -> {
            JsonObject t = st.get("topics", r.vi("id"));
            t.addProperty("views", Store.n(t, "views") + 1);
            List<JsonObject> cs = comments(r.vi("id"), 0);
            java.util.Set<Integer> who = new java.util.HashSet<>();
            int hot = 0;
            for (JsonObject c : cs) {
                who.add(Store.n(c, "user_id"));
                if (st.likeCount("comment", Store.n(c, "id")) > 0) hot++;
            }
            return obj("id", r.vi("id"), "title", Store.s(t, "title"), "description", Store.s(t, "description"), "prize", t.get("prize"), "prize_type", Store.s(t, "prize_type"),
                    "prize_description", Store.s(t, "prize_description"), "comments_count", cs.size(), "hot_comments_count", hot, "commenters_count", who.size(),
                    "author", v.authorOf(t), "tags", v.tags(Store.ids(t, "tag_ids")), "content", t.get("content"));
        });
        get("/topics/{id}/comments", r -> {
            List<JsonObject> cs = comments(r.vi("id"), 0);
            if (r.p("hot") != null) {
                cs.removeIf(c -> st.likeCount("comment", Store.n(c, "id")) == 0);
                cs.sort((a, b) -> st.likeCount("comment", Store.n(b, "id")) - st.likeCount("comment", Store.n(a, "id")));
            } else java.util.Collections.reverse(cs);
            JsonArray out = new JsonArray();
            for (JsonObject c : Store.page(cs, r.page())) out.add(comment(c, r.userOrNull()));
            return out;
        });
        get("/topics/{id}/products", r -> {
            JsonArray out = new JsonArray();
            Store.Account a = r.userOrNull();
            for (int pid : Store.ids(st.get("topics", r.vi("id")), "product_ids")) {
                JsonObject p = st.get("products", pid);
                out.add(obj("id", pid, "is_liked", a != null && a.likes.contains("product:" + pid), "brand_name", Store.s(st.get("brands", Store.n(p, "brand_id")), "name"),
                        "is_sale", Store.n(p, "is_sale") == 1, "title", Store.s(p, "title"), "image_url", Store.s(p, "front"), "sale_price", (int) Store.dbl(p, "sale_price"),
                        "orig_price", (int) Store.dbl(p, "orig_price"), "created_at", 0));
            }
            return out;
        });
        get("/topics/{id}/comments/{cid}", r -> {
            JsonObject c = st.recs("comments").get(r.vi("cid"));
            if (c == null || Store.n(c, "topic_id") != r.vi("id")) return Server.err("该回答已被删除");
            JsonArray replies = new JsonArray();
            for (JsonObject x : Store.page(comments(r.vi("id"), r.vi("cid")), r.page())) replies.add(comment(x, r.userOrNull()));
            return obj("comment", comment(c, r.userOrNull()), "replies", replies);
        });
        post("/topics/{id}/comments", r -> {
            Store.Account a = me(r);
            JsonObject t = st.get("topics", r.vi("id"));
            JsonObject b = r.jo("comment");
            if (Store.s(b, "content").trim().isEmpty()) return Server.err("请输入内容");
            int parent = Store.n(b, "parent_id");
            JsonObject replyTo = st.recs("comments").get(Store.n(b, "reply_to_id"));
            JsonArray pics = new JsonArray();
            if (b.has("images") && b.get("images").isJsonArray()) for (JsonElement e : b.getAsJsonArray("images")) pics.add(obj("url", e.getAsString(), "text", ""));
            JsonObject c = st.addRec("comments", obj("topic_id", r.vi("id"), "user_id", a.id, "content", Store.s(b, "content"),
                    "is_anonymous", b.has("is_private") && b.get("is_private").getAsBoolean(), "parent_id", parent, "created_at", Store.now(), "pictures", pics,
                    "reply_to_user_id", replyTo == null ? 0 : Store.n(replyTo, "user_id")));
            if (replyTo != null) notice(st, "comment", replyTo, c, a, a.name + "回复了你");
            return comment(c, a);
        });
        get("/comment_reports", r -> st.seed.get("comment_reports"));
        get("/comment_reports/report", r -> {
            Store.Account a = me(r);
            if (st.recs("comments").get(r.i("comment_id", 0)) == null) return Server.err("该评论不存在");
            st.addRec("comment_reports", obj("user_id", a.id, "comment_id", r.p("comment_id"), "type_id", r.p("type_id", "")));
            return obj("success", true);
        });
        // messages
        get("/messages", r -> {
            List<JsonObject> mine = st.recsWhere("messages", "user_id", me(r).id);
            java.util.Collections.reverse(mine);
            return obj("messages", Store.arr(Store.page(mine, r.page())), "count", mine.size());
        });
        delete("/messages/{id}", r -> {
            Store.Account a = me(r);
            JsonObject m = st.recs("messages").get(r.vi("id"));
            if (m != null && Store.n(m, "user_id") == a.id) st.recs("messages").remove(r.vi("id"));
            return obj("message", "成功");
        });
        get("/messages/read/{id}", r -> {
            JsonObject m = st.recs("messages").get(r.vi("id"));
            if (m != null && Store.n(m, "user_id") == me(r).id) m.addProperty("unread", "1");
            return obj("message", "成功");
        });
        get("/messages/delete_all", r -> {
            for (JsonObject m : st.recsWhere("messages", "user_id", me(r).id)) st.recs("messages").remove(Store.n(m, "id"));
            return obj("status", "删除成功");
        });
        // follows of users and brands
        get("/users/{uid}/follows/users", r -> {
            JsonArray out = new JsonArray();
            for (int id : Store.page(new ArrayList<>(st.account(r.vi("uid")).followUsers), r.page()))
                if (st.accounts.containsKey(id)) out.add(v.user(st.accounts.get(id), r.userOrNull()));
            return out;
        });
        post("/users/{uid}/follows/users", r -> {
            Store.Account a = me(r);
            Store.Account u = st.account(ContentHandlers.idIn(r.jo("user")));
            a.followUsers.add(u.id);
            if (u != a) st.addRec("timelines", obj("user_id", u.id, "type", 23, "from_id", a.id, "created_at", Store.now()));
            JsonObject out = v.user(u, a);
            out.addProperty("follow_status", 1);
            return out;
        });
        delete("/users/{uid}/follows/users/{id}", r -> {
            me(r).followUsers.remove(r.vi("id"));
            return null;
        });
        get("/users/{uid}/fans", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (Store.Account a : st.accounts.values()) if (a.followUsers.contains(r.vi("uid"))) out.add(v.user(a, r.userOrNull()));
            return Store.arr(Store.page(out, r.page()));
        });
        get("/users/{uid}/follows/brands", r -> {
            JsonArray out = new JsonArray();
            for (int id : Store.page(new ArrayList<>(st.account(r.vi("uid")).followBrands), r.page())) out.add(v.brand(st.get("brands", id), r.userOrNull()));
            return out;
        });
        post("/users/{uid}/follows/brands", r -> {
            Store.Account a = me(r);
            int id = ContentHandlers.idIn(r.jo("brand"));
            JsonObject b = st.get("brands", id);
            a.followBrands.add(id);
            return v.brand(b, a);
        });
        delete("/users/{uid}/follows/brands/{id}", r -> {
            me(r).followBrands.remove(r.vi("id"));
            return null;
        });
        get("/recommends/brands", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : Store.page(new ArrayList<>(st.table("brands").values()), r.page())) out.add(v.brand(b, r.userOrNull()));
            return out;
        });
        get("/users/{uid}/topics", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.recsWhere("comments", "user_id", r.vi("uid"))) {
                JsonObject f = v.feed("topics", st.get("topics", Store.n(c, "topic_id")), r.userOrNull());
                f.add("comment", comment(c, r.userOrNull()));
                out.add(f);
            }
            return Store.arr(Store.page(out, r.page()));
        });
        get("/users/{uid}/user_collections", r -> {
            // The products the user keeps (liked or followed), by product id.
            List<JsonObject> out = new ArrayList<>();
            for (String k : me(r).likes)
                if (k.startsWith("product:") && st.table("products").containsKey(Integer.parseInt(k.substring(8)))) {
                    JsonObject p = st.get("products", Integer.parseInt(k.substring(8)));
                    out.add(obj("product_id", Store.s(p, "id"), "front", Store.s(p, "front"), "orig_price", Store.s(p, "orig_price"), "sale_price", Store.s(p, "sale_price"),
                            "title", Store.s(p, "title"), "follow_id", Store.s(p, "id"), "method", "", "description", Store.s(p, "description"), "original", "", "position", "",
                            "is_sale", Store.n(p, "is_sale")));
                }
            out.sort((a, b) -> Store.n(a, "product_id") - Store.n(b, "product_id"));
            return obj("collections", Store.arr(Store.page(out, r.page())));
        });
        get("/users/{uid}/timelines", r -> {
            List<JsonObject> out = new ArrayList<>();
            Store.Account a = me(r);
            for (JsonObject m : st.recsWhere("timelines", "user_id", a.id)) {
                JsonObject o = obj("id", Store.s(m, "id"), "type", Store.n(m, "type"), "created_at", Store.s(m, "created_at"), "user", v.user(st.account(Store.n(m, "from_id")), a));
                JsonObject c = st.recs("comments").get(Store.n(m, "comment_id"));
                if (c != null) {
                    o.add("comment", comment(c, a));
                    o.add("topic", obj("id", Store.s(c, "topic_id"), "title", Store.s(st.get("topics", Store.n(c, "topic_id")), "title")));
                }
                out.add(o);
            }
            java.util.Collections.reverse(out);
            return Store.arr(Store.page(out, r.page()));
        });
        // body measurements
        get("/user_somatotypes", r -> obj("user_somatotypes", Store.arr(st.recsWhere("somatotypes", "user_id", me(r).id))));
        post("/user_somatotypes/suggest_size", r -> {
            double top = r.d("top_cup", 0), bottom = r.d("bottom_cup", 0);
            if (top <= 0 || bottom <= 0) return Server.err("请填写上胸围和下胸围");
            return obj("cup", braSize(top, bottom));
        });
        post("/user_somatotypes", r -> {
            Store.Account a = me(r);
            boolean first = st.recsWhere("somatotypes", "user_id", a.id).isEmpty();
            JsonObject s = st.addRec("somatotypes", somatotype(r, obj("user_id", a.id)));
            if (!first) return obj("status", true, "user_somatotype", s);
            JsonObject n = CouponNumbers.give(st, a, st.table("coupons").values().iterator().next());
            return obj("status", true, "user_somatotype", s, "couponnumber", CouponNumbers.view(st, n));
        });
        put("/user_somatotypes/{id}", r -> {
            JsonObject s = st.recs("somatotypes").get(r.vi("id"));
            if (s == null || Store.n(s, "user_id") != me(r).id) return Server.err("保存失败");
            return obj("status", true, "user_somatotype", somatotype(r, s));
        });
        delete("/user_somatotypes/{id}", r -> {
            JsonObject s = st.recs("somatotypes").get(r.vi("id"));
            if (s != null && Store.n(s, "user_id") == me(r).id) st.recs("somatotypes").remove(r.vi("id"));
            return obj("message", "成功");
        });
        get("/user_somatotypes/brands", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : st.table("brands").values()) out.add(obj("brand_id", Store.s(b, "id"), "brand_name", Store.s(b, "name")));
            return obj("brands", out);
        });
        post("/feedbacks", r -> {
            st.addRec("feedbacks", obj("user_id", r.p("user_id", ""), "contact_way", r.p("contact_way", ""), "detail", r.p("detail", ""), "created_at", Store.now()));
            return obj("success", true);
        });
    }

    /** The bra size for an upper and an under bust in cm: the band from the under bust, the cup from the difference, 10 cm being A (e.g. 85/70 is 70C). */
    static String braSize(double top, double bottom) {
        int band = (int) (Math.round(bottom / 5.0) * 5);
        int diff = (int) Math.max(0, Math.min(5, Math.round((top - bottom - 10) / 2.5)));
        return band + "ABCDEF".substring(diff, diff + 1);
    }

    JsonObject somatotype(Server.Req r, JsonObject s) {
        for (String k : new String[]{"weight", "height", "birthday", "city", "job", "bottom_cup", "top_cup", "cup", "used_cup", "brand_ids", "brand_names", "cupstyles",
                "usedsize", "usedbrand", "brasize", "bandsize", "bustsize"})
            s.addProperty(k, r.p(k, Store.s(s, k)));
        for (String k : new String[]{"wide", "soft", "radian"}) s.addProperty(k, r.i(k, Store.n(s, k)));
        return s;
    }
}
