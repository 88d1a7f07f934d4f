/*
 * Plain field bundle for a coupon-style row: a root layout, an image frame, left and right icons
 * and four text views.
 */
package com.bridalia.o2bra.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CouponHolder {
    LinearLayout root;
    FrameLayout imageFrame;
    ImageView leftIcon;
    ImageView rightIcon;
    TextView noteText;
    TextView titleText;
    TextView subtitle;
    TextView priceText;
}
