package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's backend server: orders (from cart items), cancel and delete,
 * evaluations, payment charges (always unpaid until paid is reported for a charge made here),
 * addresses, contacts and coupons.
 */
class OrderHandlers extends Area {

    OrderHandlers(Server srv) {
        super(srv);
    }

    JsonObject own(String kind, Store.Account a, int id) {
        JsonObject o = st.recs(kind).get(id);
        if (o == null || Store.n(o, "user_id") != a.id) throw new Server.Fail(404, Server.err("找不到该记录"));
        return o;
    }

    JsonObject order(String idOrSerial) {
        for (JsonObject o : st.recs("orders").values())
            if (Store.s(o, "id").equals(idOrSerial) || Store.s(o, "serial_number").equals(idOrSerial)) return o;
        for (JsonObject o : st.recs("fund_orders").values()) if (Store.s(o, "id").equals(idOrSerial)) return o;
        throw new Server.Fail(404, Server.err("订单不存在"));
    }

    /** A fund order (fund card or deposit) as common.entity.Order: its product as the one product, deletable once paid or cancelled. */
    JsonObject fundView(JsonObject o) {
        JsonObject out = o.deepCopy(), p = o.getAsJsonObject("product");
        out.remove("user_id");
        out.remove("charge_id");
        out.remove("kind");
        String status = Store.s(o, "status");
        if (!o.has("status_desc")) out.addProperty("status_desc", "STATUS_PAYED".equals(status) ? "已支付" : "待支付");
        out.addProperty("purchase_attr", "deposit".equals(Store.s(o, "kind")) ? "girl_recharge" : "fund_card");
        out.addProperty("is_cancel", "STATUS_CANCEL".equals(status) ? "1" : "0");
        out.addProperty("is_delete", "1".equals(Store.s(o, "is_deletable")) ? "1" : "0");
        JsonObject product = obj("id", Store.s(p, "id"), "title", p.has("title") ? Store.s(p, "title") : "体验押金", "orig_price", Store.s(o, "total"),
                "cost_price", p.has("fund") ? Store.s(p, "fund") : Store.s(o, "total"), "sale_price", Store.s(o, "total"), "count", "1", "size", "");
        out.add("product", product);
        out.add("products", Store.arr(java.util.Collections.singletonList(product)));
        return out;
    }

    /** common.entity.Order with its product(s) and items. */
    JsonObject view(JsonObject o) {
        if (!o.has("lines")) return fundView(o);
        JsonObject out = o.deepCopy();
        out.remove("user_id");
        out.remove("charge_id");
        if ("groups".equals(Store.s(o, "purchase_attr")))
            out.add("product_fight_group", FightGroups.ofOrder(st, o, st.get("products", Store.n(o.getAsJsonArray("lines").get(0).getAsJsonObject(), "product_id"))));
        JsonArray products = new JsonArray(), items = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject p = v.productDetail(st.get("products", Store.n(l, "product_id")), null);
            if (!"groups".equals(Store.s(o, "purchase_attr"))) p.remove("fight_group");
            else p.add("product_fight_group", p.get("fight_group"));
            p.addProperty("size", Store.s(l, "size"));
            p.addProperty("count", Store.s(l, "count"));
            p.addProperty("sale_price", Store.s(l, "price"));
            products.add(p);
            items.add(obj("id", Store.n(l, "product_id"), "product_id", Store.n(l, "product_id"), "size", Store.s(l, "size"), "count", Store.n(l, "count"),
                    "price", (int) Store.dbl(l, "price"), "sale_price", (int) Store.dbl(l, "price"), "real_price", Store.s(l, "price"), "product", p,
                    "is_return", 0, "is_cancel", "1".equals(Store.s(o, "is_cancel")) ? 1 : 0, "is_payed", "1".equals(Store.s(o, "payment")) ? 1 : 0,
                    "created_at", Store.s(o, "created_at")));
        }
        out.remove("lines");
        out.add("products", products);
        out.add("items", items);
        out.add("product", products.size() > 0 ? products.get(0) : new JsonObject());
        out.addProperty("product_count", String.valueOf(products.size()));
        out.addProperty("size", products.size() > 0 ? Store.s(products.get(0).getAsJsonObject(), "size") : "");
        out.addProperty("product_id", products.size() > 0 ? Store.s(products.get(0).getAsJsonObject(), "id") : "");
        return out;
    }

    /** Preview of what an order of these lines costs: {success, orig_total, coupon_price, freight, use_fund, fund_total, total}. */
    JsonObject price(Store.Account a, List<JsonObject> lines, String couponNumberId, boolean useFund) {
        double sum = 0;
        for (JsonObject l : lines) sum += Store.dbl(l, "price") * Store.n(l, "count");
        double coupon = 0;
        if (couponNumberId != null) coupon = CouponNumbers.discount(st, a, own("coupon_numbers", a, Integer.parseInt(couponNumberId)), sum);
        double freight = sum - coupon >= st.seed.get("free_shipping_over").getAsDouble() ? 0 : st.seed.get("shipping_price").getAsDouble();
        double fund = useFund ? Math.min(a.fund, sum - coupon + freight) : 0;
        return obj("success", true, "orig_total", sum, "coupon_price", coupon, "freight", freight, "use_fund", fund, "fund_total", a.fund,
                "total", Math.round((sum - coupon + freight - fund) * 100) / 100.0);
    }

    Object create(Server.Req r, boolean group) {
        Store.Account a = me(r);
        JsonObject b = r.json == null ? new JsonObject() : r.json;
        if (!b.has("cart_item_ids") || b.getAsJsonArray("cart_item_ids").size() == 0) return Server.err("请选择商品");
        JsonObject addr = Store.s(b, "user_address_id").isEmpty() ? null : st.recs("addresses").get(Store.n(b, "user_address_id"));
        if (addr == null && !group || addr != null && Store.n(addr, "user_id") != a.id) return Server.err("请选择收货地址");
        if (addr == null) addr = new JsonObject();
        List<JsonObject> lines = new ArrayList<>(), used = new ArrayList<>();
        for (JsonElement e : b.getAsJsonArray("cart_item_ids")) {
            JsonObject c = st.recs("cart_items").get(e.getAsInt());
            if (c == null || Store.n(c, "user_id") != a.id) return Server.err("购物车商品已失效");
            if (CartHandlers.stock(st, Store.n(c, "product_id"), Store.s(c, "size")) < Store.n(c, "count"))
                return Server.err(Store.s(st.get("products", Store.n(c, "product_id")), "title") + " 库存不足");
            lines.add(obj("product_id", Store.n(c, "product_id"), "size", Store.s(c, "size"), "count", Store.n(c, "count"), "price", CartHandlers.price(st, c)));
            used.add(c);
        }
        String cn = Store.s(b, "coupon_number_id").isEmpty() ? null : Store.s(b, "coupon_number_id");
        JsonObject pr;
        try {
            pr = price(a, lines, cn, "1".equals(Store.s(b, "is_fund")) || "true".equals(Store.s(b, "is_fund")));
        } catch (Server.Fail f) {
            return f.body;
        }
        for (JsonObject c : used) {
            JsonObject stock = st.get("products", Store.n(c, "product_id")).getAsJsonObject("stock");
            stock.addProperty(Store.s(c, "size"), stock.get(Store.s(c, "size")).getAsInt() - Store.n(c, "count"));
            st.recs("cart_items").remove(Store.n(c, "id"));
        }
        double fund = pr.get("use_fund").getAsDouble();
        if (fund > 0) {
            a.fund -= fund;
            a.fundItems.add(0, obj("title", "订单抵扣", "time", Store.now(), "money", String.format("%.2f", fund), "income", false));
        }
        JsonObject o = st.addRec("orders", obj("user_id", a.id, "status", "STATUS_PAY", "status_desc", "待支付", "purchase_attr", group ? "groups" : "product", "is_cancel", "0", "is_finished", "0",
                "is_delete", "0", "is_deletable", "0", "is_report", 0, "is_gift", Store.s(b, "is_gift"), "note", Store.s(b, "note"),
                "contact_name", Store.s(b, "contact_name"), "contact_mobile", Store.s(b, "contact_mobile"),
                "shipment_name", Store.s(addr, "name"), "shipment_mobile", Store.s(addr, "phone"), "shipment_areaname", Store.s(addr, "area_name"),
                "shipment_address", Store.s(addr, "address"), "shipment_postcode", Store.s(addr, "postcode"), "shipment_trade_no", "", "shipment_company", "",
                "total", String.format("%.2f", pr.get("total").getAsDouble()), "sale_total", String.format("%.2f", pr.get("orig_total").getAsDouble()),
                "shipping_price", String.valueOf(pr.get("freight").getAsDouble()), "e_cash", String.valueOf(fund), "is_e_cash", fund > 0 ? "1" : "0",
                "payment", "0", "channel", "", "validity", 30, "evaluation", "", "desc", "", "title", "", "binds", new JsonArray(),
                "created_at", Store.now(), "lines", Store.arr(lines), "coupon_number", null,
                "product_fight_group", null));
        o.addProperty("serial_number", "O" + Store.today().replace("-", "") + Store.s(o, "id"));
        if (group) FightGroups.join(st, a, Store.n(lines.get(0), "product_id"), Store.n(o, "id"));
        if (cn != null) {
            JsonObject n = own("coupon_numbers", a, Integer.parseInt(cn));
            n.addProperty("is_used", "1");
            n.addProperty("purchase_id", Store.s(o, "id"));
            o.add("coupon_number", CouponNumbers.view(st, n));
        }
        return obj("purchase", view(o));
    }

    void cancel(JsonObject o) {
        if (!"STATUS_PAY".equals(Store.s(o, "status")) && !"STATUS_PAYED".equals(Store.s(o, "status"))) throw fail("该订单不能取消");
        o.addProperty("status", "STATUS_CANCEL");
        o.addProperty("status_desc", "已经取消");
        o.addProperty("is_cancel", "1");
        o.addProperty("is_deletable", "1");
        if (o.has("lines")) for (JsonElement e : o.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject stock = st.get("products", Store.n(l, "product_id")).getAsJsonObject("stock");
            stock.addProperty(Store.s(l, "size"), stock.get(Store.s(l, "size")).getAsInt() + Store.n(l, "count"));
        }
    }

    @Override
    void register() {
        post("/orders", r -> create(r, false));
        post("/orders/save_group_order", r -> create(r, true));
        get("/ecash/check", r -> {
            Store.Account a = me(r);
            String[] ids = r.p("product_id", "").split(","), counts = r.p("product_count", "").split(",");
            List<JsonObject> lines = new ArrayList<>();
            for (int i = 0; i < ids.length && !ids[i].isEmpty(); i++)
                lines.add(obj("product_id", ids[i], "count", i < counts.length ? counts[i] : "1", "price", Store.dbl(st.get("products", Integer.parseInt(ids[i])), "sale_price")));
            try {
                return price(a, lines, r.p("coupon_number_id"), "1".equals(r.p("is_fund")) || "true".equals(r.p("is_fund")));
            } catch (Server.Fail f) {
                return obj("success", false);
            }
        });
        post("/payments/charge", r -> {
            Store.Account a = me(r);
            JsonObject o = order(r.p("purchase_id", ""));
            if (Store.n(o, "user_id") != a.id) return Server.err("订单不存在");
            if (!"STATUS_PAY".equals(Store.s(o, "status"))) return Server.err("该订单不能支付");
            String id = "ch_" + Long.toString(System.nanoTime(), 36);
            o.addProperty("charge_id", id);
            o.addProperty("channel", r.p("channel", ""));
            return obj("id", id, "object", "charge", "livemode", false, "paid", false, "channel", r.p("channel", ""), "order_no", Store.s(o, "serial_number"),
                    "amount", (int) Math.round(Store.dbl(o, "total") * 100), "currency", "cny", "subject", "订单" + Store.s(o, "serial_number"), "credential", new JsonObject());
        });
        post("/payments", r -> {
            Store.Account a = me(r);
            JsonObject o = order(r.p("alipay_out_trade_no", ""));
            // Paid only when the report names the charge made here for this order.
            if (Store.n(o, "user_id") == a.id && "TRADE_SUCCESS".equals(r.p("alipay_trade_status")) && Store.s(o, "charge_id").equals(r.p("alipay_trade_no"))
                    && "STATUS_PAY".equals(Store.s(o, "status"))) {
                o.addProperty("status", "STATUS_PAYED");
                o.addProperty("status_desc", "已支付");
                o.addProperty("payment", "1");
                FundHandlers.paid(st, a, o);
            }
            return obj("status", Store.s(o, "status"));
        });
        get("/purchases/cancel_reasons", r -> st.seed.get("cancel_reasons"));
        post("/purchases/cancel", r -> {
            Store.Account a = me(r);
            JsonObject b = r.json == null ? new JsonObject() : r.json;
            int id = Integer.parseInt(order(Store.s(b, "purchase_id")).get("id").getAsString());
            JsonObject o = own(st.recs("orders").containsKey(id) ? "orders" : "fund_orders", a, id);
            cancel(o);
            o.addProperty("desc", Store.s(b, "reason"));
            return obj("success", true);
        });
        get("/purchases/cancel", r -> {
            cancel(own("orders", me(r), Integer.parseInt(order(r.p("purchase_id", "")).get("id").getAsString())));
            return obj("success", true);
        });
        get("/purchases/{id}", r -> {
            JsonObject o = order(r.v("id"));
            if (Store.n(o, "user_id") != me(r).id) throw new Server.Fail(404, Server.err("订单不存在"));
            return obj("purchase", view(o));
        });
        delete("/purchases/{id}", r -> {
            int id = Integer.parseInt(order(r.v("id")).get("id").getAsString());
            String kind = st.recs("orders").containsKey(id) ? "orders" : "fund_orders";
            JsonObject o = own(kind, me(r), id);
            if (!"1".equals(Store.s(o, "is_deletable"))) return Server.err("该订单不能删除");
            st.recs(kind).remove(id);
            return obj("message", "成功");
        });
        get("/users/{uid}/purchases/{id}", r -> {
            JsonObject o = order(r.v("id"));
            if (Store.n(o, "user_id") != me(r).id) throw new Server.Fail(404, Server.err("订单不存在"));
            return view(o);
        });
        get("/users/{uid}/purchases", r -> {
            List<JsonObject> mine = st.recsWhere("orders", "user_id", me(r).id);
            mine.addAll(st.recsWhere("fund_orders", "user_id", me(r).id));
            mine.sort((x, y) -> Store.n(y, "id") - Store.n(x, "id"));
            JsonArray a = new JsonArray();
            for (JsonObject o : Store.page(mine, r.page())) a.add(view(o));
            return obj("orders", a);
        });
        post("/orderevaluations", r -> {
            JsonObject o = own("orders", me(r), r.i("purchase_id", 0));
            JsonObject ev = obj("purchase_id", Store.s(o, "id"), "bottom", r.p("bottom", ""), "size", r.p("size", ""), "level", r.p("level", ""), "suggest", r.p("suggest", ""));
            o.addProperty("evaluation", ev.toString());
            return obj("orderevaluation", ev);
        });
        // addresses
        get("/user_addresses", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject x : st.recsWhere("addresses", "user_id", me(r).id)) a.add(x);
            return obj("user_addresses", a);
        });
        post("/user_addresses", r -> {
            Store.Account a = me(r);
            if (r.p("name") == null || r.p("phone") == null || r.p("address") == null) return Server.err("请填写完整的地址");
            return obj("user_address", st.addRec("addresses", obj("user_id", a.id, "name", r.p("name"), "phone", r.p("phone"),
                    "area_name", r.p("area_name", ""), "address", r.p("address"), "postcode", r.p("postcode", ""))));
        });
        put("/user_addresses/{id}", r -> {
            JsonObject x = own("addresses", me(r), r.vi("id"));
            for (String k : new String[]{"name", "phone", "area_name", "address", "postcode"}) if (r.p(k) != null) x.addProperty(k, r.p(k));
            return obj("user_address", x);
        });
        delete("/user_addresses/{id}", r -> {
            own("addresses", me(r), r.vi("id"));
            st.recs("addresses").remove(r.vi("id"));
            return obj("message", "删除成功");
        });
        // contacts
        get("/user_contacts", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject x : st.recsWhere("contacts", "user_id", me(r).id)) a.add(obj("id", Store.s(x, "id"), "name", Store.s(x, "name"), "mobile", Store.s(x, "mobile")));
            return obj("usercontacts", a);
        });
        post("/user_contacts", r -> {
            Store.Account a = me(r);
            if (r.p("name") == null || r.p("mobile") == null) return obj("user_id", a.id, "message", "请填写姓名和手机号");
            JsonObject x = st.addRec("contacts", obj("user_id", a.id, "name", r.p("name"), "mobile", r.p("mobile")));
            return obj("usercontact", obj("id", Store.s(x, "id"), "name", r.p("name"), "mobile", r.p("mobile")));
        });
        delete("/user_contacts/{id}", r -> {
            own("contacts", me(r), r.vi("id"));
            st.recs("contacts").remove(r.vi("id"));
            return obj("message", "success");
        });
        // coupons
        get("/coupon_numbers", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject n : st.recsWhere("coupon_numbers", "user_id", me(r).id)) if (!"1".equals(Store.s(n, "is_used"))) a.add(CouponNumbers.view(st, n));
            return obj("couponnumbers", a);
        });
        get("/coupon_numbers/check", r -> {
            Store.Account a = me(r);
            JsonObject n;
            if (r.p("coupon_number_id") != null) n = own("coupon_numbers", a, r.i("coupon_number_id", 0));
            else {
                n = r.p("number") == null ? null : CouponNumbers.byNumber(st, r.p("number"));
                if (n == null) return Server.err("兑换码不存在");
                if (Store.n(n, "user_id") != a.id) {
                    if (Store.n(n, "user_id") != 0) return Server.err("兑换码已被使用");
                    n.addProperty("user_id", a.id);
                }
            }
            if (r.p("product_ids") != null) {
                String[] ids = r.p("product_ids").split(","), counts = r.p("product_counts", "").split(",");
                double sum = 0;
                for (int i = 0; i < ids.length; i++)
                    sum += Store.dbl(st.get("products", Integer.parseInt(ids[i])), "sale_price") * (i < counts.length ? Integer.parseInt(counts[i]) : 1);
                try {
                    CouponNumbers.discount(st, a, n, sum);
                } catch (Server.Fail f) {
                    return f.body;
                }
            }
            return obj("couponnumber", CouponNumbers.view(st, n));
        });
        get("/users/{uid}/user_coupons", r -> {
            JsonArray a = new JsonArray();
            int usable = 0;
            for (JsonObject n : st.recsWhere("coupon_numbers", "user_id", me(r).id)) {
                a.add(CouponNumbers.view(st, n));
                if (!"1".equals(Store.s(n, "is_used"))) usable++;
            }
            return obj("couponnumbers", a, "usable_total", usable);
        });
        get("/coupons/{id}", r -> {
            Store.Account a = r.userOrNull();
            JsonObject c = st.get("coupons", r.vi("id"));
            int got = st.recsWhere("coupon_numbers", "coupon_id", Store.n(c, "id")).size();
            boolean mine = false;
            if (a != null) for (JsonObject n : st.recsWhere("coupon_numbers", "coupon_id", Store.n(c, "id"))) mine |= Store.n(n, "user_id") == a.id;
            JsonObject v = CouponNumbers.coupon(c);
            v.addProperty("count", Store.n(c, "count"));
            v.addProperty("receive_count", String.valueOf(got));
            v.addProperty("surplus_count", String.valueOf(Store.n(c, "count") - got));
            v.addProperty("receive_end_date", Store.s(c, "end_date"));
            v.addProperty("order_scope", (int) Store.dbl(c, "order_scope"));
            return obj("status", mine ? 1 : 0, "coupon", v);
        });
        get("/coupons/{id}/receive", r -> {
            Store.Account a = me(r);
            JsonObject c = st.get("coupons", r.vi("id"));
            List<JsonObject> given = st.recsWhere("coupon_numbers", "coupon_id", Store.n(c, "id"));
            for (JsonObject n : given) if (Store.n(n, "user_id") == a.id) return Server.err("您已经领取过了");
            if (given.size() >= Store.n(c, "count")) return Server.err("优惠券已被抢光");
            return obj("couponnumber", CouponNumbers.view(st, CouponNumbers.give(st, a, c)));
        });
        get("/coupons/{id}/products", r -> {
            List<Integer> ids = Store.ids(st.get("coupons", r.vi("id")), "product_ids");
            if (ids.isEmpty()) ids.addAll(st.table("products").keySet());
            return v.products(Store.page(ids, r.page()), r.userOrNull());
        });
    }
}
