package com.bridalia.o2bra.fragment;

import com.bridalia.common.util.FileUtil;

import java.io.IOException;

/**
 * Started by FeedRefreshCallback after a non-empty load: writes the feed items to the cache file
 * that loadCachedFeeds reads ("feedss.txt"), then sends message 2, on which RefreshHandler redraws
 * the list through initLoadingDialog. A failed write still redraws.
 */
class SaveFeedsThread extends Thread {

	final FeedRefreshCallback callback;

	SaveFeedsThread(FeedRefreshCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		FeedListFragment fragment = callback.fragment;
		try {
			FileUtil.writeGetInfo(fragment.items, "feedss.txt");
		} catch (IOException e) {
			e.printStackTrace();
		}
		fragment.handler.sendEmptyMessage(2);
	}
}
