/*
 * Handles the buttons of the topic share pop-up: each of the two share buttons closes the pop-up
 * and hands ShareManager a topic link built from the item's type_id plus an 80×80 icon, while
 * cancel only closes it.
 */
package com.bridalia.o2bra.coupon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.wxapi.ShareManager;

class ApplyDetailsShareClickListener implements View.OnClickListener {
	final ApplyDetailsActivity activity;
	ApplyDetailsShareClickListener(ApplyDetailsActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		ShareManager shareManager = ShareManager.getInstance(activity);
		// 获取bitmap
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.ic_share_topic);
		// The icon is decoded and scaled before the switch, so this work also runs when cancel or
		// an unknown id is tapped.
		bitmap = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
		switch (v.getId()) {
		// The moments share pairs a fixed invitation caption with the trimmed header title; the
		// friend share passes the header title for both text arguments.
		case R.id.wexin_share:
			activity.sharePopWindow.dismiss();
			// 分享朋友圈
			shareManager.shareWX("http://www.shop.example/topics/"+activity.item.getType_id(),
					bitmap, "一起来参与云朵的话题讨论吧", activity.headerTitle.getText().toString().trim());
			break;
		case R.id.cancel_btn:
			activity.sharePopWindow.dismiss();
			break;
		case R.id.wexin_f_share:
			activity.sharePopWindow.dismiss();
			// 分享朋友
			shareManager.shareFriend("http://www.shop.example/topics/"+activity.item.getType_id(),
					bitmap, activity.headerTitle.getText().toString().trim(), activity.headerTitle.getText().toString()
					.trim());
			break;

		default:
			break;
		}
	}

}
