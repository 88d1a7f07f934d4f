/*
 * Handles the coupon share pop-up: each of the two share buttons closes the pop-up and passes
 * ShareManager a coupon link built from couponId, an 80×80 icon, and the title and value texts
 * that ScrambleDetailsHandler filled. Cancel only closes the pop-up.
 */
package com.bridalia.o2bra.coupon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.wxapi.ShareManager;

class ScrambleDetailsShareClickListener implements View.OnClickListener {
	final ScrambleDetailsActivity activity;
	ScrambleDetailsShareClickListener(ScrambleDetailsActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		ShareManager shareManager = ShareManager.getInstance(activity);
		// 获取bitmap
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
				2130838080);
		// Decoding and scaling run before the switch, so they also run for cancel and for unknown
		// ids.
		bitmap = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
		// Both share targets receive identical arguments; only the ShareManager method differs.
		switch (v.getId()) {
		case R.id.wexin_share:
			activity.sharePopWindow.dismiss();
			// 分享朋友圈
			shareManager.shareWX("http://www.shop.example/coupons/"+activity.couponId,
					bitmap, activity.titleText.getText().toString().trim(), activity.valueText.getText().toString()
					.trim());
			break;
		case R.id.cancel_btn:
			activity.sharePopWindow.dismiss();
			break;
		case R.id.wexin_f_share:
			activity.sharePopWindow.dismiss();
			// 分享朋友
			shareManager.shareFriend("http://www.shop.example/coupons/"+activity.couponId,
					bitmap, activity.titleText.getText().toString().trim(), activity.valueText.getText().toString()
					.trim());
			break;

		default:
			break;
		}
	}

}
