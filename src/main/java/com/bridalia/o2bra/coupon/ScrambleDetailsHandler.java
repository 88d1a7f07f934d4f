/*
 * Runs the UI work of ScrambleDetailsActivity once the load and fetch callbacks have stored
 * couponJson. Message 1 renders the coupon, its counts and the claim button state, and message 2
 * calls parseUsers. Every message, known or not, ends by dismissing the loading dialog.
 */
package com.bridalia.o2bra.coupon;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bridalia.common.entity.ScrambleCouponBean;
import com.bridalia.o2bra.R;

import org.json.JSONException;

class ScrambleDetailsHandler extends Handler {
	final ScrambleDetailsActivity activity;
	
	ScrambleDetailsHandler(ScrambleDetailsActivity activity) {
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// 更新列表
			try {
				// A JSONException at any step is swallowed: views already set stay set, fields
				// further down keep their old values, and the dialog is still dismissed.
				int couponStatus = activity.couponJson.getInt("status");
				activity.clickCount = activity.couponJson.getInt("left");
				activity.maxCount = activity.couponJson.getInt("total");
				activity.descText.setText("  "+activity.maxCount+"  ");

				// The claim button is disabled when status is not 0 or no coupons are left. Status
				// 1 gives the claimed label, but a left value of 0 or less overwrites it because
				// that label is set second; e.g. status 1 with left 0 ends with the ended label.
				if (couponStatus!=0 || activity.clickCount<=0) {
					if (couponStatus==1) {
						activity.receiveButton.setText("已领取");
					}
					//若剩余优惠券数量为0
					if (activity.clickCount<=0) {
						activity.receiveButton.setText("活动已结束");
					}
					activity.receiveButton.setEnabled(false);
					activity.receiveButton.setBackgroundResource(R.color.main_clipline);
				}
				ScrambleCouponBean couponInfo = new ScrambleCouponBean(
						activity.couponJson.getJSONObject("coupon"));
				activity.expireDate = couponInfo.getEnd_date();
				activity.couponAmount = couponInfo.getPrice();
				activity.couponMethod = couponInfo.getMethod();
				activity.couponDiscount = couponInfo.getDiscount();

				//若为打折券
				if (activity.couponMethod.equals("discount")) {
					activity.nameText.setText(activity.couponAmount);
					activity.couponValueText.setText(activity.couponAmount);
					activity.countText.setText("元");
					activity.limitText.setText("元");
				}else {
					activity.nameText.setText(activity.couponDiscount);
					activity.couponValueText.setText(activity.couponDiscount);
					activity.countText.setText("折");
					activity.limitText.setText("折");
				}
				activity.couponId = couponInfo.getId();
				// Title and description fill titleText and valueText, which
				// ScrambleDetailsShareClickListener later reads as the share title and text.
				activity.shareImage = couponInfo.getTitle();
				activity.couponCode = couponInfo.getDescription();
				activity.titleText.setText(activity.shareImage);
				activity.valueText.setText(activity.couponCode);
				activity.friendList.setVisibility(View.VISIBLE);
				activity.bottomLayout.setVisibility(View.VISIBLE);
				activity.friendAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
			}
			break;
		case 2:
			activity.parseUsers();
			break;
		default:
			break;
		}
		activity.mLdDialog.dismiss();
	}

}
