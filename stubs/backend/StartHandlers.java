package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend server: start content (splash, the daily feed, banners
 * for each position, the activity tabs), the daily sign-in, the new-user package and the cart count.
 */
class StartHandlers extends Area {

    StartHandlers(Server srv) {
        super(srv);
    }

    JsonObject bannerWrapper(JsonArray banners) {
        return obj("banners", banners, "notices", banners);
    }

    JsonArray banners(String position) {
        JsonObject all = st.seed.getAsJsonObject("banners");
        return all.has(position) ? all.getAsJsonArray(position) : new JsonArray();
    }

    @Override
    void register() {
        get("/splashes", r -> st.seed.get("splash"));
        get("/feeds", r -> {
            // Days of the newest feeds first, 10 feeds a page.
            // New-arrival cards the user dismissed stay away.
            List<JsonObject> all = v.feeds(r.userOrNull(), "collections", "lookbooks", "blogs", "topics", "reports", "channels", "arrives");
            Store.Account me = r.userOrNull();
            all.removeIf(f -> f.get("type").getAsInt() == 13 && me != null && me.likes.contains("hidden_arrive:" + f.get("id").getAsString()));
            List<JsonObject> page = Store.page(all, r.page());
            Map<String, JsonArray> days = new LinkedHashMap<>();
            for (JsonObject f : page) {
                String day = f.get("created_at").getAsString().substring(0, 10);
                if (!days.containsKey(day)) days.put(day, new JsonArray());
                days.get(day).add(f);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> e : days.entrySet()) out.add(obj("day", e.getKey(), "feeds", e.getValue()));
            return out;
        });
        get("/notices", r -> bannerWrapper(banners(r.p("position", "feed"))));
        get("/girls/banners", r -> banners("girls"));
        get("/activities/activity_list", r -> {
            JsonArray acts = new JsonArray();
            for (JsonObject a : st.table("activities").values())
                acts.add(obj("id", Store.n(a, "id"), "title", Store.s(a, "title"), "icon", Store.s(a, "icon"), "special_id", Store.n(a, "special_id")));
            return obj("is_show", acts.size() > 0, "activities", acts);
        });
        get("/activities/{id}/notices", r -> {
            JsonObject a = st.get("activities", r.vi("id"));
            return bannerWrapper(a.has("banners") ? a.getAsJsonArray("banners") : new JsonArray());
        });
        get("/users/{uid}/user_login_day", r -> obj("can_check", !Store.today().equals(me(r).lastSignDay)));
        post("/users/{uid}/login_count", r -> {
            Store.Account a = me(r);
            if (Store.today().equals(a.lastSignDay))
                return obj("success", false, "desc", "今天已经签到过了", "amount", 0, "count", a.signDays, "content", "", "is_show", false);
            a.lastSignDay = Store.today();
            a.signDays++;
            int amount = Math.min(a.signDays, 7) * 5;
            a.points += amount;
            a.pointItems.add(0, obj("points", a.points, "amount", String.valueOf(amount), "send_date", Store.now(), "detail", "每日签到",
                    "gain_mode", "sign_in", "use_type", "1", "login_day_count", a.signDays));
            // Every sign-in shows the reward dialog; a full week adds its note.
            boolean week = a.signDays % 7 == 0;
            return obj("success", true, "desc", "签到成功，获得" + amount + "积分", "amount", amount, "count", a.signDays,
                    "content", week ? "连续签到" + a.signDays + "天" : "", "is_show", true);
        });
        get("/carts", r -> {
            Store.Account a = me(r);
            JsonArray items = new JsonArray();
            for (JsonObject c : st.recsWhere("cart_items", "user_id", a.id)) items.add(CartHandlers.item(st, c));
            return obj("cart", obj("cart_items", items));
        });
        get("/new_packages", r -> {
            Store.Account a = me(r);
            if (a.newPackageTaken) return Server.err("新人礼包已经领取过了");
            a.newPackageTaken = true;
            JsonArray got = new JsonArray();
            for (JsonObject c : st.table("coupons").values())
                if (c.has("new_user") && c.get("new_user").getAsBoolean()) got.add(CouponNumbers.give(st, a, c).get("number"));
            return obj("success", true, "numbers", got);
        });
    }
}
