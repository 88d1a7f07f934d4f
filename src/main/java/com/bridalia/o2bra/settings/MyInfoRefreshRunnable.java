package com.bridalia.o2bra.settings;

/**
 * Runnable that refreshes the info list UI
 */
class MyInfoRefreshRunnable implements Runnable {
  final MyInfoDeleteCallback callback;

  MyInfoRefreshRunnable(MyInfoDeleteCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    // Reaches the adapter through the callback's activity; the runnable keeps no other state.
    callback.activity.somatypeAdapter.notifyDataSetChanged();
  }
}
