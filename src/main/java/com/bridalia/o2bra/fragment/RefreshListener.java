/*
 * Pull-to-refresh listener for the lookbook list. Pulling down with no network posts a task that
 * stops the refresh animation and shows a toast; with a network it calls loadLookbooks. Pulling up
 * does nothing, since the list pulls from the start only.
 */
package com.bridalia.o2bra.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bridalia.common.util.NetwopkUtil;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
  final LookbookFragment outer;

  RefreshListener(LookbookFragment outer) {
    this.outer = outer;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    if (!NetwopkUtil.isNetworkConnected(outer.activity.getApplicationContext())) {// 检查网络
      outer.handler.post(new RefreshCompleteTask(this));// 停止刷新
      outer.showToastText("\u8bf7\u60a8\u68c0\u67e5\u7f51\u7edc");
    } else {
      outer.loadLookbooks();
    }
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
  }
}
