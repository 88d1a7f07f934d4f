/*
 * Forwards a tap to the adapter's listener as onTextClick. It passes the blog and position
 * captured when the listener was built, plus the holder's originPriceView.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.bridalia.common.entity.DayBlog;

class DayBlogTextClickListener implements OnClickListener {
    final DayBlog blog;
    final BlogAdapter adapter;
    final BlogViewHolder holder;
    final int position;

    DayBlogTextClickListener(BlogAdapter blogAdapter, DayBlog dayBlog, BlogViewHolder blogViewHolder, int i) {
        this.adapter = blogAdapter;
        this.blog = dayBlog;
        this.holder = blogViewHolder;
        this.position = i;
    }

    public void onClick(View v) {
        // Listener and holder widget are read on each tap, not copied at construction.
        this.adapter.listener.onTextClick(this.blog, this.holder.originPriceView, this.position);
    }
}
