/*
 * Receives a newly created order from the server and copies its purchase fields into the
 * activity's Order, creating one if it is absent. It then asks the activity to request a payment
 * charge for that order. error and failed only dismiss the loading dialog, while success leaves
 * the dialog showing.
 */
package com.bridalia.o2bra.buy;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OrderCreatedCallback implements OperatorCallback {
	final OrderCreatedActivity activity;

	OrderCreatedCallback(OrderCreatedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List<?> result) {
		JSONObject obj = null;
		String strJson = result.get(0).toString();
		// Fields are set in place one at a time. Every key except sale_total is read with
		// getString, so a missing key throws and stops the copy midway. Earlier fields stay
		// updated and requestCharge is not called.
		try {
			obj = new JSONObject(strJson);
			JSONObject purchaseObj = obj.getJSONObject("purchase");
			if(activity.order == null){
				activity.order = new Order();
			}
			activity.order.setStatusDesc(purchaseObj.getString("status_desc"));
			activity.order.setSerialNumber(purchaseObj.getString("serial_number"));
			activity.order.setTotal(purchaseObj.getString("total"));
			// optString gives an empty string when sale_total is absent, so this key may be
			// missing.
			activity.order.setSaleTotal(purchaseObj.optString("sale_total"));
			activity.order.setId(purchaseObj.getString("id"));
			activity.order.setIsGift(purchaseObj.getString("is_gift"));
			activity.order.setNote(purchaseObj.getString("note"));
			activity.order.setContactMobile(purchaseObj.getString("contact_mobile"));
			activity.order.setStatus(purchaseObj.getString("status"));
			activity.order.setContactName(purchaseObj.getString("contact_name"));
			activity.order.setShipmentAddress(purchaseObj.getString("shipment_address"));
			activity.order.setShipmentMobile(purchaseObj.getString("shipment_mobile"));
			activity.order.setShipmentName(purchaseObj.getString("shipment_name"));
			activity.order.setShipmentPostcode(purchaseObj.getString("shipment_postcode"));
			activity.order.setShipmentTradeNo(purchaseObj.getString("shipment_trade_no"));
			activity.order.setCreatedAt(purchaseObj.getString("created_at"));
			activity.order.setEvaluation(purchaseObj.getString("evaluation"));
			activity.requestCharge(activity.order);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
	}
}
