/*
 * Copies the decor view's current height and width into ImageUtils' static WindowHeight and
 * WindowWidth. Before the view is laid out, both read as zero.
 */
package com.bridalia.o2bra.fragment;

import android.view.View;

import com.bridalia.common.util.ImageUtils;

class WindowSizeRunnable implements Runnable {
  private final MainFragmentActivity activity;

  WindowSizeRunnable(MainFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    View v = activity.getWindow().getDecorView();
    ImageUtils.WindowHeight = v.getHeight();
    ImageUtils.WindowWidth = v.getWidth();
  }
}
