/*
 * Toggles the host activity's cart button as the home channel list scrolls. It is hidden when
 * scrolling stops and shown during a touch scroll.
 */
package com.bridalia.o2bra.fragment;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class HomeScrollListener implements OnScrollListener {
	final HomeFragment fragment;

	HomeScrollListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A fling falls to default and leaves the button unchanged. Both casts assume the host is
		// a MainFragmentActivity.
		switch (scrollState) {
		// 当不滚动时
		case OnScrollListener.SCROLL_STATE_IDLE:
			((MainFragmentActivity) fragment.getActivity())
					.setCartButtonVisible(false);
			break;
		// 正在滚动时
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			((MainFragmentActivity) fragment.getActivity())
					.setCartButtonVisible(true);
			break;
		default:
			break;
		}
	}
}
