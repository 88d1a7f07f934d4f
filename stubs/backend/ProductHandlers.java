package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's backend server: products, stocks, kinds, channels, tags, search,
 * filters, promotion bundles, arrival notices and product likes.
 */
class ProductHandlers extends Area {

    ProductHandlers(Server srv) {
        super(srv);
    }

    /** The id of a tag given by id or by its text; -1 when none matches. */
    int tagId(String tag) {
        for (JsonObject t : st.table("tags").values())
            if (Store.s(t, "id").equals(tag) || Store.s(t, "text").equals(tag)) return Store.n(t, "id");
        return -1;
    }

    /**
     * The products that pass every filter that was given (empty values are no filter; kind "0" and
     * tag "0" are "all"; tag "新品入荷" lists the newest first; a cup with a band size is a bra size
     * such as 75B; "600+" is a price band without an upper bound).
     */
    List<JsonObject> search(Server.Req r) {
        List<JsonObject> out = new ArrayList<>();
        String title = r.p("title", r.p("kw", "")), price = r.p("price_min"), max = r.p("price_max");
        String kind = r.p("product_kind_id"), tag = r.p("tag"), cup = r.p("size"), band = r.p("bandsize");
        boolean newest = "新品入荷".equals(tag);
        if (newest || "0".equals(tag)) tag = null;
        for (JsonObject p : st.table("products").values()) {
            JsonObject brand = st.table("brands").get(Store.n(p, "brand_id"));
            JsonObject stock = p.getAsJsonObject("stock");
            if (!title.isEmpty() && !Store.s(p, "title").contains(title) && !(brand != null && Store.s(brand, "name").contains(title))) continue;
            if (kind != null && !kind.equals("0") && !Store.s(p, "kind_id").equals(kind)) continue;
            if (r.p("product_channel_id") != null && !Store.s(p, "channel_id").equals(r.p("product_channel_id"))) continue;
            if (r.p("brand_id") != null && !Store.s(p, "brand_id").equals(r.p("brand_id"))) continue;
            if (tag != null && !Store.ids(p, "tag_ids").contains(tagId(tag))) continue;
            if (r.p("girl_product") != null && Store.n(p, "girl_product") != 1) continue;
            if (cup != null && band != null && !stock.has(band + cup)) continue;
            if (cup != null && band == null && !Store.s(p, "cup").equals(cup)) continue;
            if (r.p("l_size") != null && !stock.has(r.p("l_size"))) continue;
            double sale = Store.dbl(p, "sale_price");
            if (price != null && sale < Double.parseDouble(price.replace("+", ""))) continue;
            if (max != null && !max.endsWith("+") && sale > Double.parseDouble(max)) continue;
            out.add(p);
        }
        if (newest) out.sort((a, b) -> Store.s(b, "created_at").compareTo(Store.s(a, "created_at")));
        return out;
    }

    JsonObject channel(JsonObject c, Store.Account viewer) {
        List<Integer> ids = Store.ids(c, "product_ids");
        return obj("id", Store.s(c, "id"), "title", Store.s(c, "title"), "sub_title", Store.s(c, "sub_title"), "content", Store.s(c, "content"),
                "cover", Store.s(c, "cover"), "head_cover", Store.s(c, "head_cover"), "products_count", String.valueOf(ids.size()),
                "view_count", String.valueOf(Store.n(c, "views")), "products", v.products(ids, viewer));
    }

    JsonArray kinds(boolean withTags) {
        JsonArray a = new JsonArray();
        for (JsonObject k : st.table("product_kinds").values()) {
            JsonObject o = obj("id", Store.s(k, "id"), "name", Store.s(k, "name"), "icon_url", Store.s(k, "icon_url"), "cover", Store.s(k, "icon_url"), "is_filterable", true);
            if (withTags) {
                JsonArray t = new JsonArray();
                for (JsonElement e : v.tags(Store.ids(k, "tag_ids"))) {
                    JsonObject tag = e.getAsJsonObject();
                    t.add(obj("id", Store.s(tag, "id"), "name", Store.s(tag, "text"), "icon_url", Store.s(tag, "cover"), "is_filterable", true));
                }
                o.add("tags", t);
            }
            a.add(o);
        }
        return a;
    }

    JsonArray searchResults(List<JsonObject> ps) {
        JsonArray a = new JsonArray();
        for (JsonObject p : ps)
            a.add(obj("id", Store.n(p, "id"), "image_url", Store.s(p, "front"), "name", Store.s(p, "title"), "type", "product",
                    "price", Store.dbl(p, "sale_price"), "tag_id", 0, "product_attr", Store.s(p, "product_attr")));
        return a;
    }

    /**
     * The size recommendation of a bra (sizes such as 75B) for the viewer: the size that the viewer's latest
     * measurements give, and whether the product has it; none without measurements or for other products.
     */
    JsonArray sizeRecommends(JsonObject p, Store.Account viewer) {
        JsonArray out = new JsonArray();
        List<JsonObject> mine = viewer == null ? new ArrayList<>() : st.recsWhere("somatotypes", "user_id", viewer.id);
        JsonObject stock = p.getAsJsonObject("stock");
        if (mine.isEmpty() || !stock.keySet().stream().allMatch(k -> k.matches("\\d+[A-Z]"))) return out;
        JsonObject m = mine.get(mine.size() - 1);
        if (Store.dbl(m, "top_cup") <= 0 || Store.dbl(m, "bottom_cup") <= 0) return out;
        String size = TopicHandlers.braSize(Store.dbl(m, "top_cup"), Store.dbl(m, "bottom_cup"));
        out.add(obj("detail", "根据您的上胸围" + Store.s(m, "top_cup") + "cm、下胸围" + Store.s(m, "bottom_cup") + "cm，"
                        + (stock.has(size) ? "推荐您选择 " + size : "您的尺码是 " + size + "，本款暂无此尺码"),
                "product_size_rule", obj("picture", ""), "product_map", obj("picture", "")));
        return out;
    }

    @Override
    void register() {
        get("/products/search", r -> {
            List<JsonObject> all = search(r);
            JsonArray a = new JsonArray();
            for (JsonObject p : Store.page(all, r.page())) a.add(v.product(p, r.userOrNull()));
            JsonObject c = r.p("product_channel_id") == null ? null : st.table("channels").get(r.i("product_channel_id", 0));
            return obj("total", all.size(), "products", a, "channel", c == null ? null : channel(c, r.userOrNull()));
        });
        get("/products/product_search", r -> searchResults(Store.page(search(r), r.page())));
        get("/products/searchCondition", r -> {
            JsonArray brands = new JsonArray();
            for (JsonObject b : st.table("brands").values())
                brands.add(obj("id", Store.s(b, "id"), "text", Store.s(b, "name"), "name", Store.s(b, "name"), "value", Store.s(b, "id")));
            JsonArray tags = new JsonArray();
            for (JsonObject t : st.table("tags").values()) tags.add(v.tag(t));
            return obj("brands", brands, "tags", tags);
        });
        get("/products/activity", r -> {
            JsonObject sale = null;
            for (JsonObject p : st.table("products").values()) if (sale == null && Store.n(p, "is_sale") == 1) sale = p;
            JsonObject c = st.table("coupons").values().iterator().next();
            JsonObject coupon = CouponNumbers.coupon(c);
            coupon.addProperty("receive_count", st.recsWhere("coupon_numbers", "coupon_id", Store.n(c, "id")).size());
            coupon.addProperty("surplus_count", Store.n(c, "count") - st.recsWhere("coupon_numbers", "coupon_id", Store.n(c, "id")).size());
            JsonArray news = new JsonArray();
            for (JsonObject p : st.table("products").values()) news.add(v.product(p, r.userOrNull()));
            return obj("discount", sale == null ? null : obj("image_url", Store.s(sale, "front"), "origin_price", (int) Store.dbl(sale, "orig_price"),
                    "sale_price", (int) Store.dbl(sale, "sale_price"), "title", Store.s(sale, "title"), "end_date", "2030-12-31 23:59:59", "product_id", Store.n(sale, "id")),
                    "coupon", coupon, "new_products", news);
        });
        get("/products/{id}", r -> {
            JsonObject p = st.get("products", r.vi("id"));
            JsonArray rel = new JsonArray();
            for (JsonObject o : st.table("products").values())
                if (o != p && Store.n(o, "brand_id") == Store.n(p, "brand_id"))
                    rel.add(obj("id", Store.s(o, "id"), "title", Store.s(o, "title"), "brand_name", Store.s(st.get("brands", Store.n(o, "brand_id")), "name"),
                            "sale_price", Store.s(o, "sale_price"), "is_sale", Store.n(o, "is_sale"), "orig_price", Store.s(o, "orig_price"), "cover", Store.s(o, "front")));
            return obj("product", v.productDetail(p, r.userOrNull()), "relations", rel, "size_recommends", sizeRecommends(p, r.userOrNull()));
        });
        get("/products/{id}/stocks", r -> {
            JsonArray a = new JsonArray();
            for (java.util.Map.Entry<String, JsonElement> e : st.get("products", r.vi("id")).getAsJsonObject("stock").entrySet())
                a.add(obj("size", e.getKey(), "count", e.getValue().getAsString()));
            return a;
        });
        get("/products/{id}/reports/relevant", r -> {
            List<JsonObject> reports = new ArrayList<>();
            for (JsonObject x : st.table("reports").values()) if (Store.ids(x, "product_ids").contains(r.vi("id"))) reports.add(x);
            reports.sort((a, b) -> Store.s(b, "created_at").compareTo(Store.s(a, "created_at")));
            JsonArray icons = new JsonArray();
            for (JsonObject x : reports) icons.add(obj("url", Store.s(st.get("girls", Store.n(x, "girl_id")), "avatar"), "text", ""));
            JsonObject first = reports.isEmpty() ? null : reports.get(0);
            return obj("icons", icons, "count", reports.size(), "content", first == null ? null
                    : obj("editor", Store.s(st.get("girls", Store.n(first, "girl_id")), "name"), "pictures", v.pictures(first), "type", "7", "content", Store.s(first, "content")));
        });
        get("/products/{id}/is_bind", r -> {
            for (JsonObject b : st.table("product_binds").values())
                if (Store.ids(b, "product_ids").contains(r.vi("id")))
                    return obj("id", Store.s(b, "id"), "title", Store.s(b, "title"), "start_date", Store.s(b, "start_date"), "end_date", Store.s(b, "end_date"), "can_use_coupon", true);
            return new JsonObject();
        });
        get("/product_binds/{id}/products", r -> {
            JsonObject b = st.get("product_binds", r.vi("id"));
            double total = 0;
            for (int id : Store.ids(b, "product_ids")) total += Store.dbl(st.get("products", id), "sale_price");
            return obj("total", total, "products", v.products(Store.ids(b, "product_ids"), r.userOrNull()));
        });
        get("/tags", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject t : st.table("tags").values()) a.add(v.tag(t));
            return a;
        });
        get("/product_kinds/{id}/tags", r -> v.tags(Store.ids(st.get("product_kinds", r.vi("id")), "tag_ids")));
        get("/product_kinds", r -> kinds(false));
        get("/product_kinds/lists", r -> kinds(true));
        get("/product_channels", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : Store.page(new ArrayList<>(st.table("channels").values()), r.page())) a.add(channel(c, r.userOrNull()));
            return a;
        });
        get("/hot_tags", r -> {
            JsonArray a = new JsonArray();
            String kw = r.p("kw", "");
            for (JsonObject t : st.table("tags").values())
                if (Store.s(t, "text").contains(kw)) a.add(obj("id", Store.n(t, "id"), "name", Store.s(t, "text"), "type", "tag", "tag_id", Store.n(t, "id"), "image_url", Store.s(t, "cover")));
            return a;
        });
        get("/hot_tags/hot_search", r -> searchResults(Store.page(search(r), r.page())));
        post("/product_notices", r -> {
            Store.Account a = me(r);
            int pid = r.i("product_id", 0);
            st.get("products", pid);
            JsonObject n = null;
            for (JsonObject x : st.recsWhere("product_notices", "product_id", pid))
                if (Store.n(x, "user_id") == a.id && Store.s(x, "size").equals(r.p("size", ""))) n = x;
            if (n == null) n = st.addRec("product_notices", obj("user_id", a.id, "product_id", pid, "size", r.p("size", "")));
            return obj("noticecount", String.valueOf(st.recsWhere("product_notices", "product_id", pid).size()),
                    "productsnotice", obj("user_id", Store.s(n, "user_id"), "product_id", Store.s(n, "product_id"), "size", Store.s(n, "size")));
        });
        get("/dynamic/favorites", r -> {
            Store.Account a = r.userOrNull();
            String key = r.p("type", "product") + ":" + r.p("type_id", "");
            return obj("user_status", a != null && a.likes.contains(key) ? "1" : "0", "count", st.likeCount(r.p("type", "product"), r.i("type_id", 0)));
        });
    }
}
