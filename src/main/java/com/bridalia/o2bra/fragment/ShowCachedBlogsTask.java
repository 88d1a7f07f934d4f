/*
 * Runnable that refreshes the blog list on the UI thread once cached blogs are loaded.
 */
package com.bridalia.o2bra.fragment;

class ShowCachedBlogsTask implements Runnable {
	final BlogListFragment fragment;

	ShowCachedBlogsTask(BlogListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refreshList();

	}
}
