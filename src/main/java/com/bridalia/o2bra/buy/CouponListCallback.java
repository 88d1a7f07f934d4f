/*
 * Builds UseVoucherActivity's coupon list from the server's "couponnumbers" array, where each
 * entry wraps a nested "coupon" object. When coupons are found, it shows the list with a
 * total-amount line; when there are none, it hides the list and shows the bottom layout. This
 * callback writes the activity's coupons list, its selectedPosition counter, its adapter and its
 * views, while error and failure only close the loading dialog.
 */
package com.bridalia.o2bra.buy;

import android.view.View;

import com.bridalia.o2bra.common.entity.Coupon;
import com.bridalia.o2bra.common.entity.Couponnumber;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.adapter.CouponAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CouponListCallback implements OperatorCallback {
	final UseVoucherActivity activity;

	CouponListCallback(UseVoucherActivity uservoucheractivity) {
		activity = uservoucheractivity;
	}

	public void error() {
		activity.mLdDialog.dismiss();
	}

	public void failed() {
		activity.mLdDialog.dismiss();
	}

	public void success(List list) {
		// The first result element is cast to String. A different type there fails with
		// ClassCastException, which the JSONException catch below does not handle.
		String s = (String) list.get(0);
		try {
			// If "couponnumbers" is missing, this throws, the catch below dismisses the dialog, and
			// the previous list and views stay as they were.
			JSONArray jsonArray = new JSONObject(s)
					.getJSONArray("couponnumbers");
			activity.mLdDialog.dismiss();
			// Clearing happens only after the array is found, so a reply without it keeps the old
			// coupons; from here on the parsed entries replace them.
			activity.coupons.clear();
			for (int i = 0; i < jsonArray.length(); i++) {
				// Every key is read with getString. A missing key in an entry or in its coupon
				// throws, which keeps the coupons added so far and skips the view updates below.
				Couponnumber couponnumber = new Couponnumber();
				JSONObject couponnumberJson = jsonArray.getJSONObject(i);
				couponnumber.setId(couponnumberJson.getString("id"));
				couponnumber.setCoupon_id(couponnumberJson.getString("coupon_id"));
				couponnumber.setNumber(couponnumberJson.getString("number"));
				couponnumber.setPurchase_id(couponnumberJson
						.getString("purchase_id"));
				couponnumber.setIs_used(couponnumberJson.getString("is_used"));
				couponnumber.setCreated_at(couponnumberJson.getString("created_at"));
				couponnumber.setUpdated_at(couponnumberJson.getString("updated_at"));
				JSONObject couponJson = couponnumberJson.getJSONObject("coupon");
				Coupon coupon = new Coupon();
				coupon.setId(couponJson.getString("id"));
				coupon.setPrice(couponJson.getString("price"));
				coupon.setActive(couponJson.getString("active"));
				coupon.setIs_user_scope(couponJson.getString("is_user_scope"));
				coupon.setOrder_scope(couponJson.getString("order_scope"));
				coupon.setIs_order_scope(couponJson
						.getString("is_order_scope"));
				coupon.setUser_scope(couponJson.getString("user_scope"));
				coupon.setTitle(couponJson.getString("title"));
				coupon.setNumbers(couponJson.getString("numbers"));
				coupon.setStart_date(couponJson.getString("start_date"));
				coupon.setEnd_date(couponJson.getString("end_date"));
				coupon.setCreated_at(couponJson.getString("created_at"));
				coupon.setUpdated_at(couponJson.getString("updated_at"));
				coupon.setUse_restriction(couponJson
						.getString("use_restriction"));
				coupon.setStatus(couponJson.getString("status"));
				coupon.setDiscount(couponJson.getString("discount"));
				coupon.setMethod(couponJson.getString("method"));
				// Each Couponnumber holds its Coupon through setCoupons, and the whole coupons
				// list is later handed to CouponAdapter.
				couponnumber.setCoupons(coupon);
				// The entry is added before its price is parsed. A price that is not a number
				// throws NumberFormatException, which the JSONException catch does not handle.
				activity.coupons.add(couponnumber);
				// selectedPosition is used here as a running total of prices and is not reset in
				// this method, e.g. 0 + 10 + 20 = 30. A price with a decimal part such as "10.5"
				// adds only its whole part.
				activity.selectedPosition = activity.selectedPosition
						+ (int) Double.parseDouble(coupon.getPrice());
			}
			// With an empty array, only the visibilities change, and the discount text and adapter
			// keep their previous state.
			if (activity.coupons.isEmpty()) {
				activity.couponList.setVisibility(View.GONE);
				activity.bottomLayout.setVisibility(View.VISIBLE);
			} else {
				// Shows the accumulated selectedPosition between two fixed text parts.
				activity.discountText.setText((new StringBuilder("已获得"))
						.append(activity.selectedPosition).append("元代金卷")
						.toString());
				// A new adapter is created on each non-empty load and stored on the activity;
				// CouponApplyCallback later reads the chosen coupon from it by position.
				activity.couponAdapter = new CouponAdapter(activity.coupons,
						activity, activity.getTypeface());
				activity.couponList.setAdapter(activity.couponAdapter);
				activity.couponList.setVisibility(View.VISIBLE);
				activity.bottomLayout.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.mLdDialog.dismiss();
		}
	}
}
