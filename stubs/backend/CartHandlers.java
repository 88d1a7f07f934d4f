/*
 * Cart items are records in the store's cart_items table. The cart proper holds a user's records
 * that lack the direct flag; buy-now (type 1) and group-buy (type 3) records are stored with that
 * flag and answered at once as their own one-group CartsData. Prices are read from the product
 * each time, using the fight_group sale price for type 3, and stock comes from the product's
 * per-size stock object, which gives 0 for an unknown size. The check route prices the
 * comma-separated ids, counts and sizes it receives without storing them. Adding a product and
 * size already in the cart raises that item's count, after checking stock against the summed
 * count.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's backend server: the cart (add, list, check, update, delete) and
 * "buy now" / group-buy carts that go straight to the order screen.
 */
class CartHandlers extends Area {

    CartHandlers(Server srv) {
        super(srv);
    }

    static int stock(Store st, int productId, String size) {
        JsonObject p = st.get("products", productId);
        JsonObject s = p.getAsJsonObject("stock");
        return s != null && size != null && s.has(size) ? s.get(size).getAsInt() : 0;
    }

    static double price(Store st, JsonObject cartItem) {
        JsonObject p = st.get("products", Store.n(cartItem, "product_id"));
        if (Store.n(cartItem, "type") == 3 && p.has("fight_group")) return Store.dbl(p.getAsJsonObject("fight_group"), "sale_price");
        return Store.dbl(p, "sale_price");
    }

    /** model.CartItem. */
    static JsonObject item(Store st, JsonObject c) {
        JsonObject p = st.get("products", Store.n(c, "product_id"));
        return obj("id", Store.s(c, "id"), "item_id", Store.s(c, "id"), "product_id", Store.s(c, "product_id"), "size", Store.s(c, "size"),
                "image_url", Store.s(p, "front"), "title", Store.s(p, "title"), "count", Store.n(c, "count"), "no_return", 0,
                "price", price(st, c), "product_stock_count", stock(st, Store.n(c, "product_id"), Store.s(c, "size")),
                "condition", "", "from", Store.s(c, "from"));
    }

    /** CartsData of one group holding the given cart items. */
    static JsonObject cartsData(Store st, List<JsonObject> items, String title, int type) {
        JsonArray a = new JsonArray();
        double total = 0, orig = 0;
        for (JsonObject c : items) {
            a.add(item(st, c));
            total += price(st, c) * Store.n(c, "count");
            orig += Store.dbl(st.get("products", Store.n(c, "product_id")), "orig_price") * Store.n(c, "count");
        }
        JsonArray carts = new JsonArray();
        if (a.size() > 0)
            carts.add(obj("title", title, "group_id", "0", "items", a, "total", total, "satisfied", true, "orig_total", orig,
                    "sale_total", total, "type", type, "tags", new JsonArray()));
        return obj("total", total, "carts", carts);
    }

    List<JsonObject> cart(Store.Account a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.recsWhere("cart_items", "user_id", a.id)) if (!c.has("direct")) out.add(c);
        return out;
    }

    JsonObject own(Store.Account a, int id) {
        JsonObject c = st.recs("cart_items").get(id);
        if (c == null || Store.n(c, "user_id") != a.id) throw fail("购物车中没有该商品");
        return c;
    }

    /** A cart item outside the cart, for "buy now" (type 1) or a group buy (type 3). */
    Object direct(Server.Req r, int type) {
        Store.Account a = me(r);
        int pid = r.i("product_id", 0), count = Math.max(1, r.i("count", 1));
        if (stock(st, pid, r.p("size")) < count) return Server.err("该尺码库存不足");
        JsonObject c = st.addRec("cart_items", obj("user_id", a.id, "product_id", pid, "size", r.p("size"), "count", count,
                "from", r.p("from", ""), "direct", true, "type", type));
        List<JsonObject> one = new ArrayList<>();
        one.add(c);
        return cartsData(st, one, type == 3 ? "拼团" : "立即购买", type);
    }

    @Override
    void register() {
        post("/carts/add", r -> {
            Store.Account a = me(r);
            int pid = r.i("product_id", 0), count = Math.max(1, r.i("count", 1));
            String size = r.p("size");
            JsonObject same = null;
            for (JsonObject c : cart(a)) if (Store.n(c, "product_id") == pid && Store.s(c, "size").equals(size)) same = c;
            int want = count + (same == null ? 0 : Store.n(same, "count"));
            if (stock(st, pid, size) < want) return obj("success", "false", "error", "该尺码库存不足");
            if (same != null) same.addProperty("count", want);
            else st.addRec("cart_items", obj("user_id", a.id, "product_id", pid, "size", size, "count", count, "from", r.p("from", ""), "type", 0));
            return obj("success", "true");
        });
        get("/users/{uid}/carts", r -> cartsData(st, cart(me(r)), "购物车", 0));
        get("/users/{uid}/carts/check", r -> {
            Store.Account a = me(r);
            String[] ids = r.p("product_id", "").split(","), counts = r.p("product_count", "").split(","), sizes = r.p("product_size", "").split(",");
            List<JsonObject> sel = new ArrayList<>();
            for (int i = 0; i < ids.length && !ids[i].isEmpty(); i++)
                sel.add(obj("user_id", a.id, "product_id", Integer.parseInt(ids[i]), "size", i < sizes.length ? sizes[i] : "",
                        "count", i < counts.length ? Integer.parseInt(counts[i]) : 1, "id", 0));
            return cartsData(st, sel, "购物车", 0);
        });
        post("/carts/update_item", r -> {
            Store.Account a = me(r);
            JsonObject c = own(a, r.i("cart_item_id", 0));
            String size = r.p("size", Store.s(c, "size"));
            int count = Math.max(1, r.i("count", Store.n(c, "count")));
            if (stock(st, Store.n(c, "product_id"), size) < count) return Server.err("该尺码已经卖完~");
            c.addProperty("size", size);
            c.addProperty("count", count);
            JsonArray items = new JsonArray();
            double total = 0;
            String now = Store.now();
            for (JsonObject x : cart(a)) {
                JsonObject it = item(st, x), p = st.get("products", Store.n(x, "product_id"));
                it.addProperty("cart_id", a.id);
                it.addProperty("created_at", now);
                it.addProperty("updated_at", now);
                it.add("product", obj("front", Store.s(p, "front"), "sale_price", Store.s(p, "sale_price"), "title", Store.s(p, "title")));
                JsonArray stocks = new JsonArray();
                for (String z : p.getAsJsonObject("stock").keySet()) stocks.add(obj("size", z, "count", String.valueOf(stock(st, Store.n(p, "id"), z))));
                it.add("storage", obj("stocks", stocks));
                items.add(it);
                total += price(st, x) * Store.n(x, "count");
            }
            return obj("cart", obj("id", a.id, "user_id", a.id, "cart_items", items, "created_at", now, "updated_at", now, "total", total));
        });
        post("/carts/delete_item", r -> {
            Store.Account a = me(r);
            JsonObject c = st.recs("cart_items").get(r.i("cart_item_id", 0));
            if (c == null || Store.n(c, "user_id") != a.id) return obj("success", false);
            st.recs("cart_items").remove(Store.n(c, "id"));
            return obj("success", true);
        });
        post("/users/{uid}/carts/buy", r -> direct(r, 1));
        post("/product_fight_group/buy", r -> direct(r, 3));
    }
}
