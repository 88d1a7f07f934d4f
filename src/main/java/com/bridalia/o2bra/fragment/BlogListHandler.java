/*
 * Handler held by BlogListFragment. The refresh listener posts completion tasks to it, and
 * handleMessage acts on no message codes.
 */
package com.bridalia.o2bra.fragment;

import android.os.Handler;
import android.os.Message;

class BlogListHandler extends Handler {
	final BlogListFragment fragment;

	BlogListHandler(BlogListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		switch (what) {
		}
	}
}
