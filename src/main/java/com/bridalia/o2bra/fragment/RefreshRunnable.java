/*
 * Runnable that calls LookbookFragment.refreshList; loadCache uses it to redraw cached items on
 * the UI thread.
 */
package com.bridalia.o2bra.fragment;

class RefreshRunnable implements Runnable {
  private final LookbookFragment outer;

  RefreshRunnable(LookbookFragment outer) {
    this.outer = outer;
  }

  @Override
  public void run() {
    outer.refreshList();
  }
}
