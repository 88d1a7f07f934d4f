/*
 * Runnable that ends the pull-to-refresh animation of the LookbookFragment reached through the
 * given RefreshListener.
 */
package com.bridalia.o2bra.fragment;

class RefreshCompleteTask implements Runnable {
  private final RefreshListener outer;

  RefreshCompleteTask(RefreshListener outer) {
    this.outer = outer;
  }

  @Override
  public void run() {
    outer.outer.listView.onRefreshComplete();
  }
}
