/*
 * Handles the three buttons of MoreActivity's avatar popup. Cancel only dismisses it. Camera and
 * photo dismiss it and start an activity for a result, and MoreActivity must tell the two results
 * apart by request code. Any other view id does nothing.
 */
package com.bridalia.o2bra.settings;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.feedsbra.CameraActivity;

class MoreDialogClickListener implements View.OnClickListener {
	final MoreActivity activity;

	MoreDialogClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel:
				activity.avatarPopWindow.dismiss();
				break;
			case R.id.item_popupwindows_camera:
				activity.avatarPopWindow.dismiss();
				Intent intent = new Intent(activity, CameraActivity.class);
				intent.putExtra("yt.intent.params1", true);
				// Request code 1 marks results from CameraActivity, launched with the boolean
				// extra set to true.
				activity.startActivityForResult(intent, 1);
				break;
			case R.id.item_popupwindows_Photo:
				activity.avatarPopWindow.dismiss();
				Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				pickIntent.setType("image/*");
				// Request code 2 marks results from the system image picker, limited to image
				// types.
				activity.startActivityForResult(pickIntent, 2);
				break;
		}
	}
}
