package com.bridalia.o2bra.fragment;

import com.bridalia.common.util.FileUtil;

import java.io.IOException;

/**
 * Started by LookbookCallback after a non-empty load: writes the lookbook items to the cache file
 * that LookbookFragment.loadCache reads ("lookBook.txt"). The list itself is redrawn by the
 * callback.
 */
class SaveLookbooksTask extends Thread {
  private final LookbookCallback callback;

  SaveLookbooksTask(LookbookCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    try {
      FileUtil.writeItemInfo(callback.outer.items, "lookBook.txt");
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
