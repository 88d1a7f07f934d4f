package com.bridalia.o2bra.adapter;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridalia.o2bra.ui.widget.CircleImageView;

/**
 * Field-only holder; every view field stays null until the creator assigns it.
 */
class ProductGroupHolder {
    TextView labelText, nameText, detailText, countText, subtitle;
    LinearLayout header, body;
    FrameLayout imageFrame;
    CircleImageView avatar;
    ProgressBar loading;
}
