/*
 * Parses the profile home response into the fragment's order, coupon and favorite lists, then
 * rebuilds each list's adapter and count label. After that it shows the views that fit the tab
 * chosen when the request was sent. It writes straight into package-private fields of
 * MyProfileFragment, so the fragment's views must already be bound by onCreateView. On success, on
 * a caught JSON error, on failed() and on error(), the loading dialog is dismissed and the three
 * tab layouts are re-enabled, which undoes the disabling done in onResume.
 */
package com.bridalia.o2bra.fragment;

import android.view.View;

import com.bridalia.o2bra.common.entity.Coupon;
import com.bridalia.o2bra.common.entity.Couponnumber;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.adapter.CouponAdapter;
import com.bridalia.o2bra.adapter.ProductAdapter2;
import com.bridalia.o2bra.buy.Order;
import com.bridalia.o2bra.feedsbra.GoodsItem;
import com.bridalia.o2bra.feedsbra.OrderAdapter;
import com.bridalia.o2bra.feedsbra.Product;
import com.bridalia.o2bra.feedsbra.ProductItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomeDataCallback implements OperatorCallback {
	final MyProfileFragment profile;
	/**
	 * Tab selected when the request was sent: 1 favorites, 2 orders, 3 coupons. It decides only
	 * which views become visible after parsing; all three lists are parsed regardless.
	 */
	final int tabMode;

	HomeDataCallback(MyProfileFragment profile, int tabMode) {
		this.profile = profile;
		this.tabMode = tabMode;
	}
	@Override
	public void success(List<?> data) {
		// The response body is expected as the first element and must be a String, or the cast
		// throws.
		String response = (String) data.get(0);
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONArray	orderArray = jsonObject
					.optJSONArray("purchases");
			// All three lists are cleared before refilling, so a reload replaces the data rather
			// than appending to it. A JSON error part way through leaves the lists partly filled.
			profile.orders.clear();
			profile.favorites.clear();
			profile.coupons.clear();
			// A missing "purchases" array simply yields no orders. By contrast, "couponnumbers"
			// below is read with getJSONArray, so a missing key throws and skips everything after
			// it.
			for (int i = 0; orderArray != null && i < orderArray.length(); i++) {
				ArrayList<GoodsItem> products = new ArrayList<GoodsItem>();
				JSONObject purchaseObject = orderArray
						.optJSONObject(i);
				Order order = new Order(purchaseObject);
				JSONArray productArray = purchaseObject
						.getJSONArray("products");
				for (int j = 0; j < productArray.length(); j++) {
					JSONObject productObj = productArray
							.getJSONObject(j);
					Product product = new Product(productObj);
					// Sizes are matched by index: product j takes the size of items[j]. So "items"
					// must have at least as many entries as "products", or getJSONObject throws a
					// JSONException.
					String size = purchaseObject.getJSONArray(
							"items").getJSONObject(j)
							.getString("size");
					product.setSizes(size);
					products.add(product);
				}
				order.setProducts(products);
				profile.orders.add(order);
			}
			// A new adapter is built on every load rather than updating the old one.
			// OrderItemClickListener reads from whichever adapter was assigned here last.
			profile.orderAdapter = new OrderAdapter(profile.activity, profile.orders,
					profile.getTypeface());
			profile.orderList.setAdapter(profile.orderAdapter);
			profile.orderCountView.setText(profile.orders.size() + "");

			JSONArray couponNumbers = jsonObject
					.getJSONArray("couponnumbers");
			// The total is reset before summing so repeated loads do not pile up. For example, two
			// coupons with prices "10" and "20" leave couponTotal at 30.
			profile.couponTotal = 0;
			for (int i = 0; i < couponNumbers.length(); i++) {
				Couponnumber couponNumber = new Couponnumber();
				JSONObject couponNumObj = couponNumbers
						.getJSONObject(i);
				couponNumber.setId(couponNumObj
						.getString("id"));
				couponNumber.setCoupon_id(couponNumObj
						.getString("coupon_id"));
				couponNumber.setNumber(couponNumObj
						.getString("number"));
				couponNumber.setPurchase_id(couponNumObj
						.getString("purchase_id"));
				couponNumber.setIs_used(couponNumObj
						.getString("is_used"));
				couponNumber.setCreated_at(couponNumObj
						.getString("created_at"));
				couponNumber.setUpdated_at(couponNumObj
						.getString("updated_at"));
				JSONObject couponObj = couponNumObj
						.getJSONObject("coupon");
				Coupon coupon = new Coupon();
				coupon.setId(couponObj.getString("id"));
				coupon.setPrice(couponObj.getString("price"));
				coupon.setActive(couponObj.getString("active"));
				coupon.setIs_user_scope(couponObj
						.getString("is_user_scope"));
				coupon.setOrder_scope(couponObj
						.getString("order_scope"));
				coupon.setIs_order_scope(couponObj
						.getString("is_order_scope"));
				coupon.setUser_scope(couponObj
						.getString("user_scope"));
				coupon.setTitle(couponObj.getString("title"));
				coupon.setNumbers(couponObj.getString("numbers"));
				coupon.setStart_date(couponObj
						.getString("start_date"));
				coupon.setEnd_date(couponObj
						.getString("end_date"));
				coupon.setCreated_at(couponObj
						.getString("created_at"));
				coupon.setUpdated_at(couponObj
						.getString("updated_at"));
				coupon.setUse_restriction(couponObj
						.getString("use_restriction"));
				coupon.setStatus(couponObj.getString("status"));
				coupon.setMethod(couponObj.getString("method"));
				coupon.setDiscount(couponObj
						.getString("discount"));
				couponNumber.setCoupons(coupon);
				profile.coupons.add(couponNumber);
				// The price must be an integer string. A value such as "10.5" makes parseInt throw
				// NumberFormatException, which the JSONException catch does not take. That leaves
				// the dialog and the tab layouts as they were.
				profile.couponTotal += Integer.parseInt(couponNumber
						.getCoupons().getPrice());
			}
			profile.couponCountView.setText(profile.coupons.size() + "");
			profile.couponAdapter = new CouponAdapter(profile.coupons,
					profile.activity, profile.getTypeface());
			profile.couponList.setAdapter(profile.couponAdapter);
			// The hint text is set only when coupons exist. With none, the list is hidden and the
			// hint keeps whatever text it already had.
			if (!profile.coupons.isEmpty()) {
				profile.couponList.setVisibility(View.VISIBLE);
				profile.couponHintView.setText("已获得" + profile.couponTotal
						+ "元代金卷");
			} else {
				profile.couponList.setVisibility(View.GONE);
			}

			JSONArray favoriteArray = jsonObject
					.optJSONArray("products");
			// Favorites come from the optional "products" array; if it is absent the favorites
			// list stays empty.
			for (int i = 0; favoriteArray != null && i < favoriteArray.length(); i++) {
				JSONObject favoriteObj = favoriteArray
						.getJSONObject(i);
				ProductItem product = new ProductItem(
						favoriteObj);
				profile.favorites.add(product);
			}
			
			// loadHomeData hid all three lists before the request, so only the branch for the
			// requested tab shows anything here.
			switch (tabMode) {
			case 1:
				// With favorites the grid is shown; with none the empty view shows the
				// no-favorites message. This is the same logic onClick uses for the favorite tab.
				if (profile.favorites != null && (!profile.favorites.isEmpty())) {
					profile.favoriteGrid.setVisibility(View.VISIBLE);
				} 
				
				if (profile.favorites.isEmpty()) {
					profile.emptyView.setVisibility(View.VISIBLE);
					profile.emptyMessageView.setText("你还没有收藏过东西哦");
                }
				
				break;
			case 2:
				// The orders list is never null at this point, so the test reduces to emptiness:
				// either the empty message or the order list is shown.
				if (profile.orders != null && profile.orders.isEmpty()) {
					profile.emptyView.setVisibility(View.VISIBLE);
					profile.emptyMessageView.setText("你还没有买过东西哦");
				} else {
					profile.emptyView.setVisibility(View.GONE);
					profile.orderList.setVisibility(View.VISIBLE);
				}
				break;
			// The coupon container is shown even when there are no coupons; in that case the list
			// inside it was hidden above.
			case 3:
				profile.emptyView.setVisibility(View.GONE);
				profile.couponListContainer.setVisibility(View.VISIBLE);
				profile.favoriteGrid.setVisibility(View.GONE);
				profile.orderList.setVisibility(View.GONE);
				break;
			default:
				break;
			}

			// The favorites adapter is attached after the switch. So in case 1 the grid becomes
			// visible first and gets its new data later in this same callback.
			profile.favoriteCountView.setText(profile.favorites.size() + "");
			profile.favoriteAdapter = new ProductAdapter2(profile.favorites,
					profile.activity);
			profile.favoriteGrid.setAdapter(profile.favoriteAdapter);
			profile.scrollView.setVisibility(View.VISIBLE);

			// The catch below dismisses the dialog as well, so both parse outcomes close it.
			profile.loadingDialog.dismiss();
		} catch (JSONException e) {
			e.printStackTrace();
			profile.loadingDialog.dismiss();
		}
		// Reached after both the success path and a caught JSONException.
		profile.favoriteTabLayout.setEnabled(true);
		profile.orderTabLayout.setEnabled(true);
		profile.couponTabLayout.setEnabled(true);
	}

	@Override
	public void failed() {
		// On failure or error the dialog is closed and the tabs are re-enabled, and the lists
		// keep their previous contents.
		profile.loadingDialog.dismiss();
		profile.favoriteTabLayout.setEnabled(true);
		profile.orderTabLayout.setEnabled(true);
		profile.couponTabLayout.setEnabled(true);
	}

	/**
	 * Same cleanup as failed(): no list data is touched, so the lists keep what the last
	 * successful load left.
	 */
	@Override
	public void error() {
		profile.loadingDialog.dismiss();
		profile.favoriteTabLayout.setEnabled(true);
		profile.orderTabLayout.setEnabled(true);
		profile.couponTabLayout.setEnabled(true);
	}
}
