/*
 * Plain field bundle for a list row with left and right icons, four text views, top and bottom
 * bars and a content frame.
 */
package com.bridalia.o2bra.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ListItemHolder {
    ImageView leftIcon;
    ImageView rightIcon;
    TextView noteText;
    TextView titleText;
    TextView subtitleText;
    TextView priceText;
    LinearLayout topBar;
    LinearLayout bottomBar;
    FrameLayout contentFrame;
}
