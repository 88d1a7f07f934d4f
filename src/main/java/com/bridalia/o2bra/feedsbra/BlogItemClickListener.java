package com.bridalia.o2bra.feedsbra;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.common.entity.Item;
import com.bridalia.o2bra.feedseditor.EditorBlogActivity;

/**
 * Opens the detail screen for a tapped blog of GirlSizeActivity. Position 0 is the list's refresh
 * header, so the blog index is position minus 1.
 */
class BlogItemClickListener implements AdapterView.OnItemClickListener {
	final GirlSizeActivity activity;

	BlogItemClickListener(GirlSizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 1 || position > activity.blogs.size()) {
			return;
		}
		DayBlog blog = activity.blogs.get(position - 1);
		Intent intent = null;
		// "user" blogs pass only their id; "tweet" blogs pass an Item built from id, cover and
		// title. Other types open nothing.
		if ("user".equals(blog.getType())) {
			intent = new Intent(activity, DayItemOneActivity.class);
			intent.putExtra("yt.intent.params8", blog.getId());
		} else if ("tweet".equals(blog.getType())) {
			intent = new Intent(activity, EditorBlogActivity.class);
			Item item = new Item();
			item.setType_id(blog.getId());
			item.setCover(blog.getCover_url());
			item.setTitle(blog.getTitle());
			intent.putExtra("yt.intent.params1", item);
		}
		if (intent != null) {
			activity.startActivity(intent);
		}
	}
}
