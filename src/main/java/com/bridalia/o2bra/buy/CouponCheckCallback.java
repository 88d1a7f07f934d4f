/*
 * Handles the server's answer to a coupon exchange on OrderCreateActivity. Every outcome closes
 * mLdDialog. A reply whose "error" is empty becomes a Couponnumber with its Coupon and is applied
 * to the order; any other reply is shown as a toast.
 */
package com.bridalia.o2bra.buy;

import android.view.View;

import com.bridalia.o2bra.common.entity.Coupon;
import com.bridalia.o2bra.common.entity.Couponnumber;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CouponCheckCallback implements OperatorCallback {
    final OrderCreateActivity activity;

    CouponCheckCallback(OrderCreateActivity createActivity) {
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
    public void
            success(List<?> list) {
        // The reply text is the first list element. This get and cast sit outside the try, so an
        // empty list, or one not holding a String, throws past this handler.
        String json = (String) list.get(0);
        JSONObject jsonObject;
        try {
            activity.mLdDialog.dismiss();
            jsonObject = new JSONObject(json);
            String msg = jsonObject.optString("error");
            // optString gives "" both when "error" is absent and when it is empty, so either case
            // counts as success.
            if ("".equals(msg)) {
                activity.showToast("兑换成功");
                // selectedCoupon is replaced before any field is read. Each getString below throws
                // JSONException on a missing key, which is only printed, so a short reply leaves a
                // partly filled coupon on the activity and applyCoupon is not called.
                activity.selectedCoupon = new Couponnumber();
                JSONObject obj = jsonObject.optJSONObject("couponnumber");
                activity.selectedCoupon.setId(obj.getString("id"));
                activity.selectedCoupon.setCoupon_id(obj
                        .getString("coupon_id"));
                activity.selectedCoupon.setNumber(obj.getString("number"));
                activity.selectedCoupon.setPurchase_id(obj
                        .getString("purchase_id"));
                activity.selectedCoupon.setIs_used(obj.getString("is_used"));
                activity.selectedCoupon.setCreated_at(obj
                        .getString("created_at"));
                activity.selectedCoupon.setUpdated_at(obj
                        .getString("updated_at"));
                JSONObject coupon = obj.getJSONObject("coupon");
                Coupon coponobj = new Coupon();
                coponobj.setId(coupon.getString("id"));
                coponobj.setPrice(coupon.getString("price"));
                coponobj.setActive(coupon.getString("active"));
                coponobj.setIs_user_scope(coupon.getString("is_user_scope"));
                coponobj.setOrder_scope(coupon.getString("order_scope"));
                // order_scope is also kept on the activity itself, apart from the coupon object.
                activity.couponOrderScope = coupon.getString("order_scope");
                coponobj.setIs_order_scope(coupon.getString("is_order_scope"));
                coponobj.setUser_scope(coupon.getString("user_scope"));
                coponobj.setTitle(coupon.getString("title"));
                coponobj.setNumbers(coupon.getString("numbers"));
                coponobj.setStart_date(coupon.getString("start_date"));
                coponobj.setEnd_date(coupon.getString("end_date"));
                coponobj.setCreated_at(coupon.getString("created_at"));
                coponobj.setUpdated_at(coupon.getString("updated_at"));
                coponobj.setDiscount(coupon.getString("discount"));
                coponobj.setMethod(coupon.getString("method"));
                activity.selectedCoupon.setCoupons(coponobj);
                // The code input is hidden and the coupon applied only after both objects are
                // filled.
                activity.invitationCodeInput.setVisibility(View.GONE);
                activity.applyCoupon(activity.selectedCoupon);
            } else {
                // On an error, the coupon icon is shown again with its normal image, and the
                // server's text becomes the toast.
                activity.couponIcon.setVisibility(View.VISIBLE);
                activity.couponIcon.setImageResource(R.drawable.elec_coupons_normal);
                activity.showToast(msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
