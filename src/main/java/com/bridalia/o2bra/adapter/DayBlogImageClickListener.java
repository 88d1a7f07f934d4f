/*
 * Forwards a tap to the adapter's listener as onImageClick. It passes the blog and position
 * captured when the listener was built, plus the holder's originPriceView and imageTwo.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.bridalia.common.entity.DayBlog;

class DayBlogImageClickListener implements OnClickListener {
    final DayBlog blog;
    final BlogAdapter adapter;
    final BlogViewHolder holder;
    final int position;

    DayBlogImageClickListener(BlogAdapter blogAdapter, DayBlog dayBlog, BlogViewHolder blogViewHolder, int i) {
        this.adapter = blogAdapter;
        this.blog = dayBlog;
        this.holder = blogViewHolder;
        this.position = i;
    }

    public void onClick(View v) {
        // The adapter's listener and the holder's widgets are read at click time, so they reflect
        // whatever those fields hold then.
        this.adapter.listener.onImageClick(this.blog, this.holder.originPriceView, this.position, this.holder.imageTwo);
    }
}
