package com.bridalia.o2bra.fragment;

import com.bridalia.common.util.FileUtil;

import java.io.IOException;

/**
 * Started by FirstPageCallback after a non-empty page 1: writes the blog items to the cache file
 * that loadCachedBlogs reads ("bolg.txt"), so the next start shows them at once. The list itself
 * is redrawn by the callback through refreshList.
 */
class UiUpdateRunnable extends Thread {

	final FirstPageCallback callback;

	UiUpdateRunnable(FirstPageCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			FileUtil.writeItemInfo(callback.fragment.items, "bolg.txt");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
