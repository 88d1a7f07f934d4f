package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Part of the stand-in for the app's backend server: group buys. A group-buy order joins the oldest
 * open group of its product that has room and doesn't hold the buyer yet, or starts a new one that
 * stays open for a day; a group is "success" once it holds its size and "fail" when its time ran out
 * (while open it keeps the product's own label, e.g. "3人团").
 */
final class FightGroups {

    /** Puts the buyer of a new group order into a group of its product; gives the group. */
    static JsonObject join(Store st, Store.Account a, int productId, int orderId) {
        int size = Integer.parseInt(Store.s(st.get("products", productId).getAsJsonObject("fight_group"), "count"));
        for (JsonObject g : st.recsWhere("fight_groups", "product_id", productId))
            if ("".equals(status(g)) && g.getAsJsonArray("user_ids").size() < size && !g.getAsJsonArray("user_ids").contains(new com.google.gson.JsonPrimitive(a.id))) {
                g.getAsJsonArray("user_ids").add(a.id);
                g.getAsJsonArray("order_ids").add(orderId);
                return g;
            }
        JsonArray users = new JsonArray(), orders = new JsonArray();
        users.add(a.id);
        orders.add(orderId);
        return st.addRec("fight_groups", Area.obj("product_id", productId, "count", size, "user_ids", users, "order_ids", orders,
                "end_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L))));
    }

    /** "success" when full, "fail" when its time ran out, "" while open. */
    static String status(JsonObject g) {
        if (g.getAsJsonArray("user_ids").size() >= Store.n(g, "count")) return "success";
        return Store.s(g, "end_time").compareTo(Store.now()) < 0 ? "fail" : "";
    }

    /** The FightGroupBean of a group: its members (starter first), what is missing and its end. */
    static JsonObject view(Store st, JsonObject product, JsonObject g, boolean payed) {
        JsonObject out = product.getAsJsonObject("fight_group").deepCopy();
        JsonArray users = new JsonArray();
        for (com.google.gson.JsonElement e : g.getAsJsonArray("user_ids")) users.add(Area.obj("avatar_url", st.account(e.getAsInt()).avatar));
        int less = Store.n(g, "count") - users.size();
        if (!status(g).isEmpty()) out.addProperty("fight_group", status(g));
        out.addProperty("fight_group_id", Store.s(g, "id"));
        out.addProperty("author", st.account(g.getAsJsonArray("user_ids").get(0).getAsInt()).name);
        out.addProperty("less_count", String.valueOf(Math.max(0, less)));
        out.addProperty("end_time", Store.s(g, "end_time"));
        out.addProperty("system_time", String.valueOf(System.currentTimeMillis() / 1000));
        out.addProperty("in_group", "".equals(status(g)));
        out.addProperty("is_payed", payed);
        out.add("users", users);
        return out;
    }

    /** The group of a group-buy order. */
    static JsonObject ofOrder(Store st, JsonObject order, JsonObject product) {
        for (JsonObject g : st.recsWhere("fight_groups", "product_id", Store.n(product, "id")))
            if (g.getAsJsonArray("order_ids").contains(new com.google.gson.JsonPrimitive(Store.n(order, "id"))))
                return view(st, product, g, "1".equals(Store.s(order, "payment")));
        return null;
    }

    /** The product's group data as the viewer sees it: the group the viewer is in, if any. */
    static JsonObject forViewer(Store st, JsonObject product, Store.Account viewer) {
        if (viewer != null)
            for (JsonObject o : st.recsWhere("orders", "user_id", viewer.id))
                if ("groups".equals(Store.s(o, "purchase_attr")) && !"STATUS_CANCEL".equals(Store.s(o, "status"))
                        && o.getAsJsonArray("lines").get(0).getAsJsonObject().get("product_id").getAsInt() == Store.n(product, "id")) {
                    JsonObject g = ofOrder(st, o, product);
                    if (g != null && g.get("in_group").getAsBoolean()) return g;
                }
        return null;
    }
}
