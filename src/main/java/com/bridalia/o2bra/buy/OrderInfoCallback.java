/*
 * Loads an order's details into OrderInfoActivity, then takes one of two paths chosen at
 * construction: request a payment charge, or show the order on screen. The purchase fields are
 * copied into the activity's Order, which is created if absent. The products array is turned into
 * Product items. error and failed only dismiss the loading dialog.
 */
package com.bridalia.o2bra.buy;

import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.feedsbra.GoodsItem;
import com.bridalia.o2bra.feedsbra.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderInfoCallback implements OperatorCallback {
	final OrderInfoActivity activity;
	final boolean showPayment;

	OrderInfoCallback(OrderInfoActivity activity, boolean showPayment) {
		this.activity = activity;
		this.showPayment = showPayment;
	}

	@Override
	public void success(List<?> result) {
		JSONObject obj = null;
		String strJson = result.get(0).toString();
		try {
			obj = new JSONObject(strJson);
			JSONObject purchaseObj = obj.getJSONObject("purchase");
			if (activity.order == null) {
				activity.order = new Order();
			}
			// Keys read with getString must be present. A missing one throws and stops the copy
			// with earlier fields already updated, and neither path then runs. Only sale_total may
			// be absent, in which case it becomes an empty string.
			activity.order.setStatusDesc(purchaseObj.getString("status_desc"));
			activity.order.setSerialNumber(purchaseObj
					.getString("serial_number"));
			activity.order.setTotal(purchaseObj.getString("total"));
			activity.order.setSaleTotal(purchaseObj.optString("sale_total"));
			activity.order.setId(purchaseObj.getString("id"));
			activity.order.setIsGift(purchaseObj.getString("is_gift"));
			activity.order.setNote(purchaseObj.getString("note"));
			activity.order.setContactMobile(purchaseObj
					.getString("contact_mobile"));
			activity.order.setStatus(purchaseObj.getString("status"));
			activity.order.setContactName(purchaseObj.getString("contact_name"));
			activity.order.setShipmentAddress(purchaseObj
					.getString("shipment_address"));
			activity.order.setShipmentMobile(purchaseObj
					.getString("shipment_mobile"));
			activity.order.setShipmentName(purchaseObj
					.getString("shipment_name"));
			activity.order.setShipmentPostcode(purchaseObj
					.getString("shipment_postcode"));
			activity.order.setShipmentTradeNo(purchaseObj
					.getString("shipment_trade_no"));
			activity.order.setCreatedAt(purchaseObj.getString("created_at"));
			activity.order.setEvaluation(purchaseObj.getString("evaluation"));
			// The result is discarded. The call only makes parsing fail when the purchase lacks a
			// product object.
			purchaseObj.getJSONObject("product");
			JSONArray productArray = purchaseObj.getJSONArray("products");
			ArrayList<GoodsItem> products = new ArrayList<>();
			for (int i = 0; i < productArray.length(); i++) {
				products.add(new Product(productArray.getJSONObject(i)));
			}			
			// Only the display path attaches the parsed products to the order. The payment path
			// sends the order with whatever product list it already held.
			if (showPayment) {
				activity.requestCharge(activity.order);
			} else {
				activity.order.setProducts(products);
				activity.showOrder(activity.order);
			}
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
