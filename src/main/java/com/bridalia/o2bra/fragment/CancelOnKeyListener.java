/*
 * Dialog key listener that cancels the dialog on every key event it gets. It returns false, so the
 * key event is not treated as consumed.
 */
package com.bridalia.o2bra.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CancelOnKeyListener implements DialogInterface.OnKeyListener {
  private final BaseFragment outer;

  CancelOnKeyListener(BaseFragment outer) {
    this.outer = outer;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    dialog.cancel();
    return false;
  }
}
