package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend server: the fund (balance and records, fund cards and
 * their orders, rewards to reports) and the points (records, rule, exchange for coupons).
 */
class FundHandlers extends Area {

    FundHandlers(Server srv) {
        super(srv);
    }

    /** How many numbers of the coupon are still to be had. */
    int left(int couponId) {
        return Store.n(st.get("coupons", couponId), "count") - st.recsWhere("coupon_numbers", "coupon_id", couponId).size();
    }

    /** A paid fund-card order puts the card's fund on the buyer's balance, a paid deposit order the deposit; either is then finished and deletable (orders of other kinds are left alone). */
    static void paid(Store st, Store.Account a, JsonObject o) {
        if (!st.recs("fund_orders").containsValue(o)) return;
        o.addProperty("is_deletable", "1");
        if ("deposit".equals(Store.s(o, "kind"))) {
            st.addRec("girl_deposits", obj("user_id", a.id, "amount", Store.dbl(o, "total"), "time", Store.now()));
            return;
        }
        double fund = Store.dbl(o.getAsJsonObject("product"), "fund");
        a.fund += fund;
        a.fundItems.add(0, obj("title", "充值" + Store.s(o.getAsJsonObject("product"), "title"), "time", Store.now(), "money", String.format("%.2f", fund), "income", true));
    }

    static Server.Raw page(String title, String text) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
        return new Server.Raw(html.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    @Override
    void register() {
        get("/ecash/today_e_cash", r -> {
            Store.Account a = me(r);
            double in = 0, out = 0;
            for (JsonObject i : a.fundItems)
                if (Store.s(i, "time").startsWith(Store.today())) {
                    if (i.get("income").getAsBoolean()) in += Store.dbl(i, "money");
                    else out += Store.dbl(i, "money");
                }
            // The fund is given in whole yuan when it is whole: the reward screen reads it as an
            // int, the fund screen as a decimal.
            String fund = a.fund == Math.rint(a.fund) ? String.valueOf((long) a.fund) : String.format("%.2f", a.fund);
            return obj("fund", fund, "income", String.format("%.2f", in), "expense", String.format("%.2f", out));
        });
        get("/ecash/{uid}", r -> {
            Store.Account a = me(r);
            Map<String, JsonObject> months = new LinkedHashMap<>();
            for (JsonObject i : Store.page(a.fundItems, r.page())) {
                String m = Store.s(i, "time").substring(0, 7);
                if (!months.containsKey(m)) months.put(m, obj("date", m, "income", 0.0, "expense", 0.0, "month_fund_items", new JsonArray()));
                JsonObject mo = months.get(m);
                String k = i.get("income").getAsBoolean() ? "income" : "expense";
                mo.addProperty(k, mo.get(k).getAsDouble() + Store.dbl(i, "money"));
                mo.getAsJsonArray("month_fund_items").add(i);
            }
            return obj("error", false, "message", "", "month_fund_records", Store.arr(months.values()));
        });
        get("/girls/recharges", r -> {
            Map<String, JsonObject> months = new LinkedHashMap<>();
            java.util.List<JsonObject> mine = st.recsWhere("girl_deposits", "user_id", me(r).id);
            java.util.Collections.reverse(mine);
            for (JsonObject d : Store.page(mine, r.page())) {
                String m = Store.s(d, "time").substring(0, 7);
                if (!months.containsKey(m)) months.put(m, obj("date", m, "income", 0.0, "expense", 0.0, "month_fund_items", new JsonArray()));
                months.get(m).addProperty("income", months.get(m).get("income").getAsDouble() + Store.dbl(d, "amount"));
                months.get(m).getAsJsonArray("month_fund_items").add(obj("title", "充值体验押金", "time", Store.s(d, "time"), "money", String.format("%.2f", Store.dbl(d, "amount")), "income", true));
            }
            return obj("error", false, "message", "", "month_fund_records", Store.arr(months.values()));
        });
        get("/fund_cards", r -> Store.arr(st.table("fund_cards").values()));
        post("/fund_purchases/fund_card_save", r -> {
            Store.Account a = me(r);
            JsonObject card = st.get("fund_cards", r.i("product_id", 0));
            JsonObject o = st.addRec("fund_orders", obj("user_id", a.id, "created_at", Store.now(), "status", "STATUS_PAY", "total", Store.s(card, "sale_price"), "validity", 1800,
                    "product", obj("id", Store.s(card, "id"), "sale_price", Store.s(card, "sale_price"), "fund", Store.s(card, "fund"), "bg_color", Store.s(card, "bg_color"),
                            "title", Store.s(card, "fund") + "元基金卡")));
            o.addProperty("serial_number", "F" + Store.today().replace("-", "") + Store.s(o, "id"));
            JsonObject out = o.deepCopy();
            out.remove("user_id");
            return out;
        });
        post("/users/{uid}/gratuity", r -> {
            Store.Account a = me(r);
            double amount = r.d("amount", 0);
            JsonObject report = st.get("reports", r.i("report_id", 0));
            if (amount <= 0) return Server.err("请选择打赏金额");
            if (a.fund < amount) return Server.err("基金余额不足");
            a.fund -= amount;
            a.fundItems.add(0, obj("title", "打赏体验报告", "time", Store.now(), "money", String.format("%.2f", amount), "income", false));
            st.addRec("rewards", obj("user_id", a.id, "report_id", Store.n(report, "id"), "amount", amount, "created_at", Store.now()));
            return obj("success", true, "fund", String.format("%.2f", a.fund));
        });
        get("/blogs/{id}/ecashes", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject x : Store.page(st.recsWhere("rewards", "report_id", r.vi("id")), r.page())) {
                Store.Account u = st.accounts.get(Store.n(x, "user_id"));
                out.add(obj("name", u == null ? "" : u.name, "avatar", u == null ? "" : u.avatar, "fund", Store.s(x, "amount"), "detail", Store.s(x, "created_at")));
            }
            return out;
        });
        get("/blogs/{id}/ecashes/gratuity", r -> {
            JsonArray icons = new JsonArray();
            double sum = 0;
            for (JsonObject x : st.recsWhere("rewards", "report_id", r.vi("id"))) {
                Store.Account u = st.accounts.get(Store.n(x, "user_id"));
                if (u != null && icons.size() < 8) icons.add(obj("url", u.avatar, "text", u.name));
                sum += Store.dbl(x, "amount");
            }
            return obj("icons", icons, "count", String.valueOf(st.recsWhere("rewards", "report_id", r.vi("id")).size()), "fund", String.format("%.2f", sum), "name", "", "avatar", "", "detail", "");
        });
        // the rule pages the app opens in a web view (on the site host)
        get("/fund_rule", r -> page("内衣基金使用规则", st.seed.get("fund_rule").getAsString()));
        get("/fund_card/rule.html", r -> page("如何获取内衣基金", st.seed.get("fund_card_rule").getAsString()));
        // points (on the store host: /api/v1/member_points...)
        get("/member_points", r -> Store.arr(Store.page(me(r).pointItems, r.page())));
        get("/member_points/rule", r -> st.seed.get("points_rule").getAsString());
        get("/member_points/my_points", r -> {
            Store.Account a = me(r);
            return obj("points", a.points, "amount", "", "send_date", a.lastSignDay == null ? "" : a.lastSignDay, "detail", "", "gain_mode", "", "use_type", "", "login_day_count", a.signDays);
        });
        get("/member_points/default_coupons", r -> {
            Store.Account a = me(r);
            JsonArray out = new JsonArray();
            for (com.google.gson.JsonElement e : st.seed.getAsJsonArray("point_exchanges")) {
                JsonObject x = e.getAsJsonObject();
                out.add(obj("title", Store.s(x, "title"), "points", Store.s(x, "points"), "available_count", String.valueOf(left(Store.n(x, "coupon_id"))),
                        "login_day_count", String.valueOf(a.signDays), "amount", Store.s(st.get("coupons", Store.n(x, "coupon_id")), "price"), "content", Store.s(x, "desc"),
                        "desc", Store.s(x, "desc"), "type", Store.s(x, "type")));
            }
            return out;
        });
        post("/member_points/change_coupon_with_points", r -> {
            Store.Account a = me(r);
            for (com.google.gson.JsonElement e : st.seed.getAsJsonArray("point_exchanges")) {
                JsonObject x = e.getAsJsonObject();
                if (!Store.s(x, "type").equals(r.p("type"))) continue;
                if (a.points < Store.n(x, "points")) return obj("success", false, "is_show", false, "data", obj("message", "积分不足"), "error_code", "1");
                if (left(Store.n(x, "coupon_id")) <= 0) return obj("success", false, "is_show", false, "data", obj("message", "兑换完毕"), "error_code", "3");
                a.points -= Store.n(x, "points");
                a.pointItems.add(0, obj("points", a.points, "amount", Store.s(x, "points"), "send_date", Store.now(), "detail", "兑换" + Store.s(x, "title"),
                        "gain_mode", "exchange", "use_type", "2", "login_day_count", a.signDays));
                CouponNumbers.give(st, a, st.get("coupons", Store.n(x, "coupon_id")));
                return obj("success", true, "is_show", true, "data", obj("message", "兑换成功"), "error_code", "0");
            }
            return obj("success", false, "is_show", false, "data", obj("message", "没有这种兑换"), "error_code", "2");
        });
        post("/illegality_reports", r -> {
            st.addRec("illegality_reports", obj("contact", r.p("contact", ""), "detail", r.p("detail", ""), "report_type", r.p("report_type", ""),
                    "context_id", r.p("context_id", ""), "context_type", r.p("context_type", ""), "created_at", Store.now()));
            return obj("success", true);
        });
    }
}
