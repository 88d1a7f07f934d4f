/*
 * On click starts GirlSizeActivity through the adapter's context, passing the size of the blog's
 * girl as an intent extra.
 */
package com.bridalia.o2bra.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.feedsbra.GirlSizeActivity;

class GirlSizeClickListener implements OnClickListener {
    final DayBlog blog;
    final BlogAdapter adapter;

    GirlSizeClickListener(BlogAdapter blogAdapter, DayBlog dayBlog) {
        this.adapter = blogAdapter;
        this.blog = dayBlog;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, GirlSizeActivity.class);
        // The size is read when the tap happens, so it reflects the blog's state at that moment.
        intent.putExtra("yt.intent.params2", this.blog.getGirl().getSize());
        this.adapter.context.startActivity(intent);
    }
}
