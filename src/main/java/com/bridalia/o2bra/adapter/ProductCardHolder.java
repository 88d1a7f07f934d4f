package com.bridalia.o2bra.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Field-only holder; all fields stay null until they are assigned.
 */
class ProductCardHolder {
    LinearLayout root;
    FrameLayout imageFrame;
    ImageView image;
    TextView titleText, subText, priceText;
    ProgressBar loading;
}
