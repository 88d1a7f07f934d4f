package backend;

import com.google.gson.JsonObject;

/** For tests: the shop ships or finishes an order (staff work the backend replacement has no endpoint for). */
public class Shipping {
    public static void ship(Server server, String orderId, String tradeNo, boolean finished) {
        synchronized (server.store) {
            JsonObject o = server.store.recs("orders").get(Integer.parseInt(orderId));
            o.addProperty("status", finished ? "STATUS_FINISHED" : "STATUS_SHIPED");
            o.addProperty("status_desc", finished ? "已完成" : "已发货");
            o.addProperty("shipment_trade_no", tradeNo);
            o.addProperty("shipment_company", "顺丰速运");
            if (finished) o.addProperty("is_finished", "1");
            if (finished) o.addProperty("is_deletable", "1");
        }
    }

    /** The shop sends a trial order (experience division) with its tracking number. */
    public static void shipTrial(Server server, String purchaseId, String tradeNo) {
        synchronized (server.store) {
            JsonObject o = server.store.recs("girl_purchases").get(Integer.parseInt(purchaseId));
            o.addProperty("status", "STATUS_SHIPED");
            o.addProperty("status_desc", "已发货");
            o.addProperty("shipment_trade_no", tradeNo);
            o.addProperty("shipment_company", "顺丰速运");
        }
    }
}
