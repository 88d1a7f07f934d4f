package com.bridalia.o2bra.settings;

import com.bridalia.o2bra.common.entity.NoticeBean;
import com.bridalia.o2bra.adapter.NoticeDeleteListener;

/**
 * Listener for deleting an item from the notice list
 */
class NoticeItemDeleteListener implements NoticeDeleteListener {
  final NoticeActivity activity;

  NoticeItemDeleteListener(NoticeActivity activity) {
    this.activity = activity;
  }

  /** Deletes a single selected notice */
  @Override
  public void delete(NoticeBean item) {
    activity.noticeListView.resetItems();

    // Passes the tapped notice straight to the activity; this listener keeps no selection of its
    // own.
    activity.deleteNotice(item);
  }
}
