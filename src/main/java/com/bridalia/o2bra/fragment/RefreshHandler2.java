/*
 * Handler bound to a LookbookFragment whose handleMessage ignores every message; RefreshListener
 * uses it only to post runnables.
 */
package com.bridalia.o2bra.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshHandler2 extends Handler {
  private final LookbookFragment outer;

  RefreshHandler2(LookbookFragment outer) {
    this.outer = outer;
  }

  @Override
  public void handleMessage(Message msg) {

  }
}
