/*
 * Plain holder for the widgets of one blog list row together with the BlogAdapter that owns it. It
 * has no logic, and the constructor sets only the adapter, so every widget field starts null and
 * must be assigned before use.
 */
package com.bridalia.o2bra.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.o2bra.ui.widget.CircleImageView;

class BlogItemHolder {
    CircleImageView avatarView;
    ImageView coverImage;
    TextView countView;
    TextView descView;
    TextView labelView;
    TextView nameView;
    ProgressBar loadingBar;
    TextView priceView;
    TextView originPriceView;
    FrameLayout frameContainer;
    ImageView favoriteIcon;
    RelativeLayout rowLayout;
    final BlogAdapter adapter;

    BlogItemHolder(BlogAdapter blogAdapter) {
        this.adapter = blogAdapter;
    }
}
