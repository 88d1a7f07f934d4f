package backend;

import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's backend server: coupons handed to users (coupon numbers) and
 * what a coupon takes off an order.
 */
class CouponNumbers {

    /** Gives the user one number of the coupon. */
    static JsonObject give(Store st, Store.Account a, JsonObject coupon) {
        JsonObject n = Area.obj("user_id", a.id, "coupon_id", Store.s(coupon, "id"), "number", "C" + Long.toString(System.nanoTime() % 100000000L, 36).toUpperCase(),
                "purchase_id", "", "is_used", "0", "created_at", Store.now(), "updated_at", Store.now());
        return st.addRec("coupon_numbers", n);
    }

    /** Couponnumber with its coupon under both keys the app reads ("coupon" by hand, "coupons" by Gson). */
    static JsonObject view(Store st, JsonObject n) {
        JsonObject o = n.deepCopy();
        o.addProperty("id", Store.s(n, "id"));
        JsonObject c = coupon(st.get("coupons", Store.n(n, "coupon_id")));
        o.addProperty("user_restriction", Store.s(c, "use_restriction"));
        o.add("coupon", c);
        o.add("coupons", c);
        return o;
    }

    static JsonObject coupon(JsonObject c) {
        JsonObject o = c.deepCopy();
        for (String k : new String[]{"id", "price", "discount", "title", "description", "method", "start_date", "end_date", "use_restriction", "order_scope"})
            o.addProperty(k, Store.s(c, k));
        o.addProperty("active", "1");
        o.addProperty("status", Store.s(c, "end_date").compareTo(Store.today()) < 0 ? "outdate" : "normal");
        o.addProperty("is_user_scope", "0");
        o.addProperty("user_scope", "");
        o.addProperty("is_order_scope", Store.dbl(c, "order_scope") > 0 ? "1" : "0");
        o.addProperty("numbers", Store.s(c, "count"));
        o.addProperty("created_at", Store.s(c, "start_date"));
        o.addProperty("updated_at", Store.s(c, "start_date"));
        return o;
    }

    /** What the coupon number takes off an order of this amount; an error message when it can't be used. */
    static double discount(Store st, Store.Account a, JsonObject n, double amount) {
        if (Store.n(n, "user_id") != a.id) throw Area.fail("优惠券不存在");
        if ("1".equals(Store.s(n, "is_used"))) throw Area.fail("优惠券已使用");
        JsonObject c = st.get("coupons", Store.n(n, "coupon_id"));
        if (Store.s(c, "end_date").compareTo(Store.today()) < 0) throw Area.fail("优惠券已过期");
        if (amount < Store.dbl(c, "order_scope")) throw Area.fail("订单金额未满" + Store.s(c, "order_scope") + "元");
        if ("off".equals(Store.s(c, "method"))) return Math.round(amount * (1 - Store.dbl(c, "discount") / 10) * 100) / 100.0;
        return Math.min(amount, Store.dbl(c, "price"));
    }

    static JsonObject byNumber(Store st, String number) {
        for (JsonObject n : st.recs("coupon_numbers").values()) if (Store.s(n, "number").equalsIgnoreCase(number)) return n;
        // A code handed out on paper (seed "coupon_codes") becomes an unowned number the first time it is typed.
        if (st.seed.has("coupon_codes"))
            for (com.google.gson.JsonElement e : st.seed.getAsJsonArray("coupon_codes"))
                if (Store.s(e.getAsJsonObject(), "code").equalsIgnoreCase(number))
                    return st.addRec("coupon_numbers", Area.obj("user_id", 0, "coupon_id", Store.s(e.getAsJsonObject(), "coupon_id"), "number", Store.s(e.getAsJsonObject(), "code"),
                            "purchase_id", "", "is_used", "0", "created_at", Store.now(), "updated_at", Store.now()));
        return null;
    }
}
