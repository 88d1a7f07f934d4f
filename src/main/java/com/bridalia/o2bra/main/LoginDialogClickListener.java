/*
 * Dialog button listener with an empty onClick, so a press starts no action beyond whatever the
 * dialog itself does.
 */
package com.bridalia.o2bra.main;

import android.content.DialogInterface;

/**
 * 对话框按钮的点击事件, 不做处理
 */
class LoginDialogClickListener implements DialogInterface.OnClickListener {
	final LoginRegistActivity activity;
	LoginDialogClickListener(LoginRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
