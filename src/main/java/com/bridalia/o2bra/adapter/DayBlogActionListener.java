/*
 * Receives taps on a day blog row, with the blog, a row text view and the position; image taps add
 * an image view.
 */
package com.bridalia.o2bra.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.common.entity.DayBlog;

public interface DayBlogActionListener {
    void onImageClick(DayBlog dayBlog, TextView textView, int position, ImageView imageView);

    void onTextClick(DayBlog dayBlog, TextView textView, int position);
}
