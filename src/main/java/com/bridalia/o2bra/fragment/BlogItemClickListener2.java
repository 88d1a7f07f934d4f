/*
 * Opens the tapped blog post in EditorBlogActivity. Position 0 is ignored, and later positions
 * index items shifted down by one.
 */
package com.bridalia.o2bra.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.bridalia.o2bra.common.entity.Item;
import com.bridalia.o2bra.feedseditor.EditorBlogActivity;

class BlogItemClickListener2 implements OnItemClickListener {
	final BlogListFragment fragment;

	BlogItemClickListener2(BlogListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		if (position >= 1) {
			// Position 1 maps to items index 0.
			Item item = fragment.items.get(position - 1);
			intent.setClass(fragment.activity, EditorBlogActivity.class);
			intent.putExtra("yt.intent.params1", item);
			fragment.startActivity(intent);
		}
	}
}
