/*
 * Builds an Order from the server reply to a purchase-creation request and opens
 * OrderCreatedActivity with it. Every outcome first dismisses the loading dialog. An error field
 * in the reply is toasted, and any parsing exception is logged, and both stop the flow. Shipping
 * details come from the activity's selected address, not from the reply. On success the cart id is
 * stamped with the current time in the application-wide map.
 */
package com.bridalia.o2bra.buy;

import android.content.Intent;

import com.bridalia.common.base.Tapplication;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.feedsbra.GoodsItem;

import java.util.List;

import org.json.JSONObject;

class PurchaseCreateCallback implements OperatorCallback {
    final OrderCreateActivity activity;

    PurchaseCreateCallback(OrderCreateActivity createActivity) {
        super();
        activity = createActivity;
    }

    @Override
    public void error() {
        activity.mLdDialog.dismiss();
    }

    @Override
    public void failed() {
        activity.mLdDialog.dismiss();
    }

    @Override
    public void success(List<?> list) {
        activity.mLdDialog.dismiss();
        String json = list.get(0).toString();
        JSONObject jsonObject;
        // This stays null unless the whole parse succeeds, and every failure path returns before
        // it is used.
        Order orderItem = null;
        try {
            jsonObject = new JSONObject(json);
            String msg = jsonObject.optString("error");
            if (msg == null || "".equals(msg)) {
                JSONObject obj = new JSONObject(
                        jsonObject.getString("purchase"));
                orderItem = new Order();
                orderItem.setId(obj.optString("id"));
                // status_desc, status, product_id and product are read with strict getters, so a
                // missing one throws and no order screen opens. The optString fields fall back to
                // empty.
                orderItem.setStatusDesc(obj.getString("status_desc"));
                orderItem.setStatus(obj.getString("status"));
                orderItem.setTotal(obj.optString("total"));
                orderItem.setProductId(obj.getString("product_id"));
                orderItem.setSerialNumber(obj.optString("serial_number"));
                orderItem.setShipmentAddress(activity.address.getAddress());
                orderItem.setShipmentName(activity.address.getRealName());
                orderItem.setShipmentMobile(activity.address.getPhoneNumber());
                orderItem.setIsGift(obj.optString("is_gift"));
                JSONObject productJson = obj.getJSONObject("product");
                GoodsItem gitem = new GoodsItem(productJson);
                orderItem.setProduct(gitem);
                // Records when this cart became a purchase, keyed by cart id.
                Tapplication.map.put(activity.cart.getId(),
                        System.currentTimeMillis() + "");
            } else {
                activity.showToast(msg);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;

        }
        Intent intent = new Intent(activity, OrderCreatedActivity.class);
        intent.putExtra("yt.intent.params1", orderItem);
        // Request code 888 tags the result coming back from the order screen.
        activity.startActivityForResult(intent, 888);
    }
}
