/*
 * Scrolls the blog's ScrollView back to the top, reaching the activity through the callback that
 * posts this runnable after a blog is shown.
 */
package com.bridalia.o2bra.feedseditor;

import android.widget.ScrollView;

class ScrollToTopRunnable implements Runnable{
	
	private final BlogDetailCallback callback;
	
	ScrollToTopRunnable(BlogDetailCallback blogDetailCallback){
		this.callback = blogDetailCallback;
	}

	@Override
	public void run() {
		callback.activity.scrollView.fullScroll(ScrollView.FOCUS_UP);  
	}
}
