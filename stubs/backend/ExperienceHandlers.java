/*
 * Serves the trial-wear routes in memory, and its constructor makes a Store account for each girls
 * record and writes that account's id back as user_id. trialStatus sums an account's girl_deposits
 * amounts and counts its girl_purchases, and the routes rely on it. A recharge orders the
 * shortfall up to 300, while a new trial order needs no unreturned order and at least 206
 * deposited, then takes one unit off that size's stock. Returning a trial order with an express
 * code moves it from STATUS_PAYED to STATUS_RETURNED, and ownPurchase checks ownership first.
 * Follows sit in each account's followGirls set, which fans counts.
 */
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
        // Each division's user account: the editor of her reports, whom a reader follows as a user.
        for (JsonObject g : st.table("girls").values()) {
            Store.Account a = st.newAccount(Store.s(g, "name"));
            a.avatar = Store.s(g, "avatar");
            g.addProperty("user_id", a.id);
        }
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

    /** The account's trial status (ApplyExperienceDivisionBean): deposit and counters from its stored trial orders and reports. */
    JsonObject trialStatus(Store.Account a) {
        double deposit = 0;
        for (JsonObject d : st.recsWhere("girl_deposits", "user_id", a.id)) deposit += Store.dbl(d, "amount");
        int purchases = st.recsWhere("girl_purchases", "user_id", a.id).size(), open = 0;
        for (JsonObject o : st.recsWhere("girl_purchases", "user_id", a.id)) if (!"STATUS_RETURNED".equals(Store.s(o, "status"))) open++;
        return obj("user_id", a.id, "name", a.name, "avatar", a.avatar, "deposit", deposit, "exp_deposit", String.format("%.2f", deposit),
                "exp_deposit_need_recharge", String.format("%.2f", Math.max(0, 300 - deposit)), "exp_purchases_count", String.valueOf(purchases),
                "exp_reports_count", String.valueOf(st.recsWhere("girl_reports", "user_id", a.id).size()), "is_first_exp", purchases == 0,
                "can_exp_new", open == 0);
    }

    /** ApplyBean of the account: its application (status 0 = under review) or none (status -1), with its trial status. */
    JsonObject apply(Store.Account a) {
        List<JsonObject> mine = st.recsWhere("girl_applies", "user_id", a.id);
        JsonObject out = mine.isEmpty() ? obj("status", -1) : mine.get(0).deepCopy();
        out.add("girl", trialStatus(a));
        return out;
    }

    /** Stores the application's fields from {"apply": ApplyBean}; gives an error text when one is missing. */
    String fill(JsonObject apply, JsonObject in) {
        for (String k : new String[]{"name", "phone", "email", "address", "birthdate", "job", "intro", "cup_size"})
            if (Store.s(in, k).isEmpty()) return "请完整填写申请信息";
        for (String k : new String[]{"name", "birthdate", "job", "phone", "upper_bust_size", "under_bust_size", "email", "address", "cup_size", "intro", "id_number"})
            apply.addProperty(k, Store.s(in, k));
        for (String k : new String[]{"images", "id_images"}) apply.add(k, in.has(k) && in.get(k).isJsonArray() ? in.get(k) : new JsonArray());
        return null;
    }

    /** OrderBean of a trial order: its one item (with the return package) and shipment. */
    JsonObject purchase(JsonObject o) {
        JsonObject p = st.get("products", Store.n(o, "product_id"));
        JsonObject item = obj("id", Store.n(o, "id"), "size", Store.s(o, "size"), "count", 1, "price", 0, "real_price", "0.00", "sale_price", 0,
                "purchase_id", Store.n(o, "id"), "product_id", Store.n(p, "id"), "product", v.product(p, null), "created_at", Store.s(o, "created_at"),
                "is_return", "STATUS_RETURNED".equals(Store.s(o, "status")) ? 1 : 0,
                "return_package", obj("id", Store.s(o, "id"), "express_code", Store.s(o, "express_code"), "due_date", Store.s(o, "due_date")));
        JsonArray items = new JsonArray();
        items.add(item);
        return obj("id", Store.s(o, "id"), "serial_number", "E" + Store.s(o, "id"), "status", Store.s(o, "status"), "status_desc", Store.s(o, "status_desc"),
                "report_status", st.recsWhere("girl_reports", "purchase_item_id", Store.n(o, "id")).isEmpty() ? 0 : 1,
                "return_status", "STATUS_RETURNED".equals(Store.s(o, "status")) ? 1 : 0, "created_at", Store.s(o, "created_at"), "items", items,
                "shipment", obj("address", Store.s(o, "address"), "name", Store.s(o, "name"), "phone", Store.s(o, "phone"),
                        "express_code", Store.s(o, "shipment_trade_no"), "express_name", Store.s(o, "shipment_company")));
    }

    JsonObject ownPurchase(Store.Account a, int id) {
        JsonObject o = st.recs("girl_purchases").get(id);
        if (o == null || Store.n(o, "user_id") != a.id) throw new Server.Fail(404, Server.err("订单不存在"));
        return o;
    }

    @Override
    void register() {
        post("/girls/recharges", r -> {
            Store.Account a = me(r);
            double need = Math.max(0, 300 - Store.dbl(trialStatus(a), "deposit"));
            if (need <= 0) return Server.err("体验押金已足够");
            JsonObject o = st.addRec("fund_orders", obj("user_id", a.id, "kind", "deposit", "created_at", Store.now(), "status", "STATUS_PAY", "total", String.format("%.2f", need),
                    "validity", 1800, "product", obj("id", "0", "sale_price", String.format("%.2f", need), "fund", "0", "bg_color", "", "title", "体验押金")));
            o.addProperty("serial_number", "D" + Store.today().replace("-", "") + Store.s(o, "id"));
            JsonObject out = o.deepCopy();
            out.remove("user_id");
            return out;
        });
        get("/girls/purchases", r -> {
            List<JsonObject> mine = st.recsWhere("girl_purchases", "user_id", me(r).id);
            java.util.Collections.reverse(mine);
            JsonArray a = new JsonArray();
            for (JsonObject o : Store.page(mine, r.page())) a.add(purchase(o));
            return a;
        });
        get("/girls/purchases/{id}", r -> purchase(ownPurchase(me(r), r.vi("id"))));
        post("/girls/purchases", r -> {
            Store.Account a = me(r);
            JsonObject in = r.jo("purchase"), status = trialStatus(a);
            if (!status.get("can_exp_new").getAsBoolean()) return Server.err("您有一件内衣正在体验中哦~");
            if (Store.dbl(status, "deposit") < 206) return Server.err("体验押金不足");
            JsonObject addr = st.recs("addresses").get(Store.n(in, "user_address_id"));
            if (addr == null || Store.n(addr, "user_id") != a.id) return Server.err("请选择收货地址");
            JsonObject p = in.has("product") && in.get("product").isJsonObject() ? in.getAsJsonObject("product") : new JsonObject();
            int pid = Store.n(p, "id");
            if (Store.n(st.get("products", pid), "girl_product") != 1) return Server.err("该商品不能体验");
            if (CartHandlers.stock(st, pid, Store.s(p, "size")) < 1) return Server.err("该尺码库存不足");
            JsonObject stock = st.get("products", pid).getAsJsonObject("stock");
            stock.addProperty(Store.s(p, "size"), stock.get(Store.s(p, "size")).getAsInt() - 1);
            JsonObject o = st.addRec("girl_purchases", obj("user_id", a.id, "product_id", pid, "size", Store.s(p, "size"), "status", "STATUS_PAYED", "status_desc", "待发货",
                    "created_at", Store.now(), "due_date", "", "express_code", "", "name", Store.s(addr, "name"), "phone", Store.s(in, "contact_mobile"),
                    "address", Store.s(addr, "area_name") + Store.s(addr, "address")));
            return purchase(o);
        });
        put("/girls/returns/{id}", r -> {
            JsonObject o = ownPurchase(me(r), r.vi("id"));
            String code = Store.s(r.jo("return"), "express_code");
            if (code.isEmpty()) return Server.err("请填写快递单号");
            o.addProperty("express_code", code);
            o.addProperty("status", "STATUS_RETURNED");
            o.addProperty("status_desc", "已寄回");
            return purchase(o);
        });
        get("/girls/reports", r -> {
            Store.Account a = me(r);
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject x : st.recsWhere("girl_reports", "user_id", a.id)) {
                JsonObject f = v.feed("user_reports", x, a);
                f.addProperty("title", Store.s(st.get("products", Store.ids(x, "product_ids").get(0)), "title"));
                f.addProperty("size", Store.s(x, "size"));
                all.add(f);
            }
            java.util.Collections.reverse(all);
            return Store.arr(Store.page(all, r.page()));
        });
        post("/girls/reports", r -> {
            Store.Account a = me(r);
            JsonObject in = r.jo("report");
            JsonObject o = ownPurchase(a, Store.n(in, "purchase_item_id"));
            if (Store.s(in, "content").isEmpty()) return Server.err("请填写体验内容");
            JsonArray pids = new JsonArray();
            pids.add(Store.n(o, "product_id"));
            JsonArray pics = in.has("images") && in.get("images").isJsonArray() ? in.getAsJsonArray("images") : new JsonArray();
            JsonObject x = st.addRec("girl_reports", obj("user_id", a.id, "purchase_item_id", Store.n(o, "id"), "title", "", "content", Store.s(in, "content"),
                    "is_anonymous", in.has("is_anonymous") && in.get("is_anonymous").getAsBoolean(), "tags", in.has("tags") ? in.get("tags") : new JsonArray(),
                    "product_ids", pids, "pictures", pics, "cover", pics.size() > 0 ? pics.get(0).getAsString() : "", "created_at", Store.now(), "size", Store.s(o, "size")));
            return obj("success", true, "id", Store.s(x, "id"));
        });
        get("/girls/applies", r -> apply(me(r)));
        post("/girls/applies", r -> {
            Store.Account a = me(r);
            if (!st.recsWhere("girl_applies", "user_id", a.id).isEmpty()) return Server.err("您已提交过申请");
            JsonObject x = obj("user_id", a.id, "status", 0, "created_at", Store.now());
            String error = fill(x, r.jo("apply"));
            if (error != null) return Server.err(error);
            st.addRec("girl_applies", x);
            return apply(a);
        });
        put("/girls/applies/{id}", r -> {
            Store.Account a = me(r);
            JsonObject x = st.recs("girl_applies").get(r.vi("id"));
            if (x == null || Store.n(x, "user_id") != a.id) return Server.err("找不到该申请");
            String error = fill(x, r.jo("apply"));
            if (error != null) return Server.err(error);
            x.addProperty("status", 0);
            return apply(a);
        });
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
                    "editor", obj("id", Store.s(g, "user_id"), "name", Store.s(g, "name"), "avatar", Store.s(g, "avatar"), "url", "o2bra://user?id=" + Store.s(g, "user_id"), "follow_status", a != null && a.followUsers.contains(Store.n(g, "user_id")) ? 1 : 0),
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
            JsonObject x = st.recs("user_reports").getOrDefault(r.vi("id"), st.recs("girl_reports").get(r.vi("id")));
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
