/*
 * Connects the delete confirmation dialog to MyInfoActivity: yes passes the stored item to
 * requestDeleteSomatype, and no only dismisses deleteDialog.
 */
package com.bridalia.o2bra.settings;

import com.bridalia.common.view.MyDialog;
import com.bridalia.o2bra.feedsbra.SomatoTypes;

class MyInfoDeleteDialogCallback implements MyDialog.DialogCallBack {
  final MyInfoActivity activity;
  final SomatoTypes item;

  MyInfoDeleteDialogCallback(MyInfoActivity activity, SomatoTypes item) {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public void isYes() {
    MyInfoActivity.requestDeleteSomatype(this.activity, item);
  }

  @Override
  public void isNo() {
    this.activity.deleteDialog.dismiss();
  }
}
