/*
 * Handles the avatar-source pop-up on the registration screen. Each button dismisses the pop-up,
 * and the two photo buttons start an activity for a result that RegistActivity.onActivityResult
 * tells apart by request code: 1 for the camera, 2 for the gallery.
 */
package com.bridalia.o2bra.main;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.feedsbra.CameraActivity;

/**
 * 获取头像来源是相机,相册点击事件
 */
class AvatarSourceClickListener implements View.OnClickListener {
	final RegistActivity activity;
	AvatarSourceClickListener(RegistActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.btn_take_photo:
			activity.avatarPopWindow.dismiss();
			intent = new Intent(activity, CameraActivity.class);
			// onActivityResult reads this key back from the returned intent. True or absent
			// selects a plain 90° rotation; false selects a 270° rotation plus a horizontal flip.
			intent.putExtra("yt.intent.params1", true);
			activity.startActivityForResult(intent, 1);
			break;
		case R.id.btn_pick_photo:
			activity.avatarPopWindow.dismiss();
			intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			activity.startActivityForResult(intent,
					2);
			break;
		case R.id.btn_cancel:
			activity.avatarPopWindow.dismiss();
			break;
		}
	}
}
