/*
 * Reports a failed registration with a toast and then finishes the activity. It touches views, so
 * it must run on the main thread.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.widget.Toast;

class RegisterErrorRunnable implements Runnable {
   final RegisterCallback registerCallback;
   final int errorCode;
   final String errorMessage;

   RegisterErrorRunnable(RegisterCallback registerCallback, int errorCode, String errorMessage) {
      this.registerCallback = registerCallback;
      this.errorCode = errorCode;
      this.errorMessage = errorMessage;
   }

   @Override
   public void run() {
      // The dismiss is skipped when the activity is already finishing.
      if(!this.registerCallback.activity.isFinishing()) {
         this.registerCallback.activity.progressDialog.dismiss();
      }

      // Four SDK error codes each get a fixed message, and the checks stop at the first match. Any
      // other code shows a generic failure prefix followed by errorMessage.
      if(this.errorCode == -1001) {
         Toast.makeText(this.registerCallback.activity.getApplicationContext(), "网络不可用", Toast.LENGTH_SHORT).show();
      } else if(this.errorCode == -1015) {
         Toast.makeText(this.registerCallback.activity.getApplicationContext(), "用户已存在", Toast.LENGTH_SHORT).show();
      } else if(this.errorCode == -1021) {
         Toast.makeText(this.registerCallback.activity.getApplicationContext(), "无开放注册权限", Toast.LENGTH_SHORT).show();
      } else if(this.errorCode == -1025) {
         Toast.makeText(this.registerCallback.activity.getApplicationContext(), "用户名非法", Toast.LENGTH_SHORT).show();
      } else {
         Toast.makeText(this.registerCallback.activity.getApplicationContext(), "注册失败：" + this.errorMessage, Toast.LENGTH_SHORT).show();
      }

      // The activity finishes whatever the error code was.
      this.registerCallback.activity.finish();
   }
}
