package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend server: turns stored records into the JSON shapes of the
 * app's model classes (User, Product, Feed, Brand, ...), with the viewer's likes and follows.
 */
class Views {
    final Store st;

    Views(Store st) {
        this.st = st;
    }

    JsonObject user(Store.Account a, Store.Account viewer) {
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(a.id));
        u.addProperty("name", a.name);
        u.addProperty("avatar", a.avatar);
        u.addProperty("phone", a.phone == null ? "" : a.phone);
        u.addProperty("tweet", a.tweet);
        u.addProperty("description", a.tweet);
        u.addProperty("gender", a.gender);
        u.addProperty("birthday", a.birthday);
        u.addProperty("city", a.city);
        u.addProperty("job", a.job);
        u.addProperty("points", String.valueOf(a.points));
        u.addProperty("fund", String.format("%.2f", a.fund));
        int fans = 0;
        for (Store.Account o : st.accounts.values()) if (o.followUsers.contains(a.id)) fans++;
        u.addProperty("fans_count", String.valueOf(fans));
        u.addProperty("follows_count", String.valueOf(a.followUsers.size() + a.followBrands.size() + a.followGirls.size()));
        u.addProperty("user_follows_count", String.valueOf(a.followUsers.size()));
        u.addProperty("brands_follows_count", String.valueOf(a.followBrands.size()));
        u.addProperty("girls_follows_count", String.valueOf(a.followGirls.size()));
        int liked = 0;
        for (String l : a.likes) if (l.startsWith("product:")) liked++;
        u.addProperty("product_likes_count", String.valueOf(liked));
        u.addProperty("coupons_count", String.valueOf(st.recsWhere("coupon_numbers", "user_id", a.id).size()));
        u.addProperty("orders_count", String.valueOf(st.recsWhere("orders", "user_id", a.id).size()));
        u.addProperty("comments_count", String.valueOf(st.recsWhere("comments", "user_id", a.id).size()));
        u.addProperty("reports_count", String.valueOf(st.recsWhere("user_reports", "user_id", a.id).size()));
        u.addProperty("my_reports_count", String.valueOf(st.recsWhere("user_reports", "user_id", a.id).size()));
        u.addProperty("has_body_info", !st.recsWhere("somatotypes", "user_id", a.id).isEmpty());
        u.addProperty("is_show_exp", false);
        u.addProperty("follow_status", viewer != null && viewer.followUsers.contains(a.id) ? 1 : 0);
        return u;
    }

    /** The small user shown as author/editor: {id, name, avatar}. */
    JsonObject editor(JsonObject e) {
        JsonObject u = new JsonObject();
        u.addProperty("id", Store.s(e, "id"));
        u.addProperty("name", Store.s(e, "name"));
        u.addProperty("avatar", Store.s(e, "avatar"));
        return u;
    }

    JsonObject authorOf(JsonObject item) {
        if (item.has("user_id")) {
            Store.Account a = st.accounts.get(Store.n(item, "user_id"));
            if (a != null) {
                JsonObject u = user(a, null);
                u.addProperty("url", "o2bra://user?id=" + a.id); // the editor's link opens the profile
                return u;
            }
        }
        if (item.has("editor") && item.get("editor").isJsonObject()) return editor(item.getAsJsonObject("editor"));
        if (item.has("girl_id") && st.table("girls").containsKey(Store.n(item, "girl_id"))) {
            JsonObject g = editor(st.table("girls").get(Store.n(item, "girl_id")));
            g.addProperty("cup", Store.s(st.table("girls").get(Store.n(item, "girl_id")), "bust_size"));
            return g;
        }
        return editor(st.seed.getAsJsonObject("editor"));
    }

    int stockOf(JsonObject p) {
        int c = 0;
        if (p.has("stock")) for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("stock").entrySet()) c += e.getValue().getAsInt();
        return c;
    }

    /** model.Product (list item). */
    JsonObject product(JsonObject p, Store.Account viewer) {
        JsonObject o = new JsonObject();
        int id = Store.n(p, "id");
        o.addProperty("id", String.valueOf(id));
        o.addProperty("title", Store.s(p, "title"));
        o.addProperty("orig_price", Store.s(p, "orig_price"));
        o.addProperty("sale_price", Store.s(p, "sale_price"));
        o.addProperty("front", Store.s(p, "front"));
        o.addProperty("is_sale", Store.n(p, "is_sale"));
        o.addProperty("count", String.valueOf(stockOf(p)));
        JsonObject b = st.table("brands").get(Store.n(p, "brand_id"));
        o.addProperty("brand_name", b == null ? "" : Store.s(b, "name"));
        o.addProperty("brand_id", Store.s(p, "brand_id"));
        o.addProperty("likes_count", String.valueOf(st.likeCount("product", id)));
        o.addProperty("is_liked", viewer != null && viewer.likes.contains("product:" + id));
        o.addProperty("is_sold_out", stockOf(p) == 0);
        o.addProperty("product_attr", Store.s(p, "product_attr"));
        o.addProperty("created_at", Store.s(p, "created_at"));
        if (p.has("fight_group")) o.add("fight_group", fightGroup(p));
        return o;
    }

    JsonObject fightGroup(JsonObject p) {
        JsonObject g = p.getAsJsonObject("fight_group").deepCopy();
        g.addProperty("system_time", String.valueOf(System.currentTimeMillis() / 1000));
        return g;
    }

    JsonArray products(List<Integer> ids, Store.Account viewer) {
        JsonArray a = new JsonArray();
        for (int id : ids) {
            JsonObject p = st.table("products").get(id);
            if (p != null) a.add(product(p, viewer));
        }
        return a;
    }

    /** common.entity.Product as the detail screens read it with getString (every key present). */
    JsonObject productDetail(JsonObject p, Store.Account viewer) {
        int id = Store.n(p, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(id));
        o.addProperty("title", Store.s(p, "title"));
        o.addProperty("cost_price", Store.s(p, "cost_price"));
        o.addProperty("sale_price", Store.s(p, "sale_price"));
        o.addProperty("orig_price", Store.s(p, "orig_price"));
        o.addProperty("is_sale", Store.n(p, "is_sale"));
        o.addProperty("p_code", Store.s(p, "p_code"));
        o.addProperty("countdown", Store.s(p, "countdown"));
        o.addProperty("description", Store.s(p, "description"));
        o.addProperty("follow_count", String.valueOf(st.likeCount("product", id)));
        o.addProperty("front", Store.s(p, "front"));
        JsonObject kind = st.table("product_kinds").get(Store.n(p, "kind_id"));
        JsonObject k = new JsonObject();
        k.addProperty("name", kind == null ? "" : Store.s(kind, "name"));
        k.addProperty("code", kind == null ? "" : Store.s(kind, "code"));
        o.add("kind", k);
        JsonArray pics = new JsonArray();
        int pos = 0;
        for (JsonElement e : p.getAsJsonArray("pictures")) {
            JsonObject x = new JsonObject();
            x.addProperty("product_id", String.valueOf(id));
            x.addProperty("front", e.getAsString());
            x.addProperty("original", e.getAsString());
            x.addProperty("orig_price", Store.s(p, "orig_price"));
            x.addProperty("sale_price", Store.s(p, "sale_price"));
            x.addProperty("title", Store.s(p, "title"));
            x.addProperty("follow_id", "");
            x.addProperty("method", "");
            x.addProperty("description", "");
            x.addProperty("position", String.valueOf(pos++));
            x.addProperty("is_sale", Store.n(p, "is_sale"));
            pics.add(x);
        }
        o.add("pictures", pics);
        o.addProperty("suit_brasize", Store.s(p, "suit_brasize"));
        o.addProperty("suit_size", Store.s(p, "suit_size"));
        o.addProperty("buy_start", Store.s(p, "buy_start"));
        o.addProperty("buy_end", Store.s(p, "buy_end"));
        o.addProperty("created_at", Store.s(p, "created_at"));
        o.addProperty("is_show", 1);
        JsonObject stock = new JsonObject();
        int count = stockOf(p);
        stock.addProperty("status", count > 0 ? "1" : "0");
        stock.addProperty("desc", count > 0 ? "有货" : "已售罄");
        o.add("stock", stock);
        JsonArray sizes = new JsonArray();
        if (p.has("stock")) for (String s : p.getAsJsonObject("stock").keySet()) sizes.add(s);
        o.add("sizes", sizes);
        o.addProperty("size", sizes.toString());
        o.addProperty("count", String.valueOf(count));
        o.addProperty("noticecount", String.valueOf(st.recsWhere("product_notices", "product_id", id).size()));
        JsonObject brand = st.table("brands").get(Store.n(p, "brand_id"));
        JsonObject b = new JsonObject();
        b.addProperty("id", brand == null ? "" : Store.s(brand, "id"));
        b.addProperty("name", brand == null ? "" : Store.s(brand, "name"));
        b.addProperty("logo", brand == null ? "" : Store.s(brand, "logo_url"));
        b.addProperty("description", brand == null ? "" : Store.s(brand, "description"));
        o.add("brand", b);
        o.addProperty("tip_type", kind == null ? "1" : Store.s(kind, "tip_type"));
        JsonObject mine = p.has("fight_group") ? FightGroups.forViewer(st, p, viewer) : null;
        if (p.has("fight_group")) o.add("fight_group", mine != null ? mine : fightGroup(p));
        o.addProperty("product_attr", Store.s(p, "product_attr"));
        o.addProperty("is_liked", viewer != null && viewer.likes.contains("product:" + id));
        return o;
    }

    /** model.Brand. */
    JsonObject brand(JsonObject b, Store.Account viewer) {
        JsonObject o = b.deepCopy();
        int id = Store.n(b, "id");
        int fans = 0;
        for (Store.Account a : st.accounts.values()) if (a.followBrands.contains(id)) fans++;
        int products = 0, blogs = 0, reports = 0;
        for (JsonObject p : st.table("products").values()) if (Store.n(p, "brand_id") == id) products++;
        for (JsonObject p : st.table("blogs").values()) if (Store.n(p, "brand_id") == id) blogs++;
        for (JsonObject p : st.table("reports").values()) if (Store.n(p, "brand_id") == id) reports++;
        o.addProperty("follows_count", String.valueOf(fans));
        o.addProperty("products_count", String.valueOf(products));
        o.addProperty("blogs_count", String.valueOf(blogs));
        o.addProperty("reports_count", String.valueOf(reports));
        boolean f = viewer != null && viewer.followBrands.contains(id);
        o.addProperty("following", f);
        o.addProperty("is_following", f);
        o.addProperty("follow_status", f ? 1 : 0);
        return o;
    }

    /** model.Feed for a seed item of the given kind; type is the app's FeedType. */
    JsonObject feed(String kind, JsonObject item, Store.Account viewer) {
        int id = Store.n(item, "id");
        int type;
        String likeKind;
        switch (kind) {
            case "collections": type = 1; likeKind = "collection"; break;
            case "channels": type = 3; likeKind = "product_channels"; break;
            case "lookbooks": type = 4; likeKind = "lookbooks"; break;
            case "topics": type = 5; likeKind = "topics"; break;
            case "reports": type = 7; likeKind = "girls"; break;
            case "user_reports": type = 12; likeKind = "reports"; break;
            case "arrives": type = 13; likeKind = "arrives"; break;
            default: type = 6; likeKind = "blogs"; break;
        }
        JsonObject f = new JsonObject();
        f.addProperty("id", String.valueOf(id));
        f.addProperty("type", type);
        f.addProperty("title", Store.s(item, "title"));
        f.addProperty("sub_title", Store.s(item, "sub_title"));
        f.addProperty("image_url", Store.s(item, "cover"));
        f.addProperty("description", Store.s(item, "description"));
        f.addProperty("content", Store.s(item, "content"));
        f.addProperty("created_at", Store.s(item, "created_at"));
        f.addProperty("likes_count", String.valueOf(st.likeCount(likeKind, id)));
        f.addProperty("is_liked", viewer != null && viewer.likes.contains(likeKind + ":" + id));
        f.addProperty("views_count", String.valueOf(Store.n(item, "views")));
        f.addProperty("comments_count", String.valueOf(st.recsWhere("comments", "topic_id", id).size()));
        f.addProperty("is_visited", false);
        f.addProperty("is_anonymous", item.has("is_anonymous") && item.get("is_anonymous").getAsBoolean());
        List<Integer> pids = Store.ids(item, "product_ids");
        f.addProperty("product_count", pids.size());
        f.add("products", products(pids, viewer));
        f.add("editor", authorOf(item));
        f.add("user", authorOf(item));
        f.add("tags", tags(Store.ids(item, "tag_ids")));
        f.add("pictures", pictures(item));
        if (item.has("girl_id")) {
            f.addProperty("girl_id", Store.s(item, "girl_id"));
            f.addProperty("size", Store.s(item, "size"));
            f.addProperty("up_size", Store.s(item, "up_size"));
            f.addProperty("bottom_size", Store.s(item, "bottom_size"));
        }
        if (type == 13) {
            JsonObject b = st.get("brands", Store.n(item, "brand_id"));
            JsonObject x = brand(b, viewer);
            f.add("arrive_extends", Area.obj("country", Store.s(b, "country"), "followed_count", Store.s(x, "follows_count"), "brand_id", Store.s(b, "id")));
        }
        if (type == 5) {
            JsonObject t = new JsonObject();
            t.addProperty("id", String.valueOf(id));
            t.addProperty("title", Store.s(item, "title"));
            t.addProperty("content", Store.s(item, "description"));
            t.addProperty("views_count", String.valueOf(Store.n(item, "views")));
            t.addProperty("comments_count", f.get("comments_count").getAsString());
            t.add("editor", authorOf(item));
            f.add("topic", t);
            f.addProperty("topic_id", String.valueOf(id));
        }
        return f;
    }

    JsonArray pictures(JsonObject item) {
        JsonArray a = new JsonArray();
        if (item.has("pictures")) for (JsonElement e : item.getAsJsonArray("pictures")) {
            JsonObject x = new JsonObject();
            x.addProperty("url", e.getAsString());
            x.addProperty("text", "");
            a.add(x);
        }
        return a;
    }

    JsonArray tags(List<Integer> ids) {
        JsonArray a = new JsonArray();
        for (int id : ids) {
            JsonObject t = st.table("tags").get(id);
            if (t != null) a.add(tag(t));
        }
        return a;
    }

    JsonObject tag(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.s(t, "id"));
        o.addProperty("text", Store.s(t, "text"));
        o.addProperty("name", Store.s(t, "text"));
        o.addProperty("cover", Store.s(t, "cover"));
        o.addProperty("value", Store.s(t, "text"));
        return o;
    }

    /** All feeds of the given seed kinds, newest first. */
    List<JsonObject> feeds(Store.Account viewer, String... kinds) {
        List<JsonObject> out = new ArrayList<>();
        for (String k : kinds) for (JsonObject x : st.table(k).values()) out.add(feed(k, x, viewer));
        out.sort((a, b) -> b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString()));
        return out;
    }
}
