/*
 * Plain holder for the widgets of one blog row and its owning BlogAdapter; only the adapter is set
 * by the constructor. The DayBlog click listeners read its originPriceView and imageTwo fields
 * when a tap happens.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridalia.o2bra.ui.widget.CircleImageView;

class BlogViewHolder {
    CircleImageView avatarView;
    ImageView coverImage;
    TextView countView;
    TextView descView;
    TextView titleView;
    TextView nameView;
    TextView priceView;
    TextView originPriceView;
    ProgressBar loadingBar;
    TextView brandView;
    ImageView imageOne;
    ImageView imageTwo;
    ImageView imageThree;
    LinearLayout rowOne;
    LinearLayout rowTwo;
    View loveView;
    final BlogAdapter adapter;

    BlogViewHolder(BlogAdapter blogAdapter) {
        this.adapter = blogAdapter;
    }
}
