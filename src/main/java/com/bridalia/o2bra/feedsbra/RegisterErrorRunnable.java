/*
 * Reports a failed registration for the callback's activity: it closes the progress dialog, toasts
 * a message chosen from the error code, and finishes the activity.
 */
package com.bridalia.o2bra.feedsbra;

import android.widget.Toast;

class RegisterErrorRunnable implements Runnable {
    final AnonymousLoginCallBack outer;
    final int errorCode;
    final String errorMsg;

    RegisterErrorRunnable(AnonymousLoginCallBack outer, int errorCode, String errorMsg) {
        this.outer = outer;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public void run() {
        // Skips dismissal when the activity is already finishing; the toast and finish still run.
        if (!this.outer.activity.isFinishing()) {
            this.outer.activity.progressDialog.dismiss();
        }

        // Four specific codes each map to a fixed message; any other code shows a fixed prefix
        // followed by errorMsg.
        if (this.errorCode == -1001) {
            // Toasts use the application context, since the activity is finished right after.
            Toast.makeText(this.outer.activity.getApplicationContext(), "网络不可用", Toast.LENGTH_SHORT).show();
        } else if (this.errorCode == -1015) {
            Toast.makeText(this.outer.activity.getApplicationContext(), "用户已存在", Toast.LENGTH_SHORT).show();
        } else if (this.errorCode == -1021) {
            Toast.makeText(this.outer.activity.getApplicationContext(), "无开放注册权限", Toast.LENGTH_SHORT).show();
        } else if (this.errorCode == -1025) {
            Toast.makeText(this.outer.activity.getApplicationContext(), "用户名非法", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.outer.activity.getApplicationContext(), "注册失败：" + this.errorMsg, Toast.LENGTH_SHORT).show();
        }

        this.outer.activity.finish();
    }
}
