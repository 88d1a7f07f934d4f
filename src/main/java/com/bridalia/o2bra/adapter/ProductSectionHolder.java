/*
 * Plain field bundle for a product section: header and body layouts, an image frame, four text
 * views and a ProductRecyclerView.
 */
package com.bridalia.o2bra.adapter;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.common.view.ProductRecyclerView;

class ProductSectionHolder {
    LinearLayout header, body;
    FrameLayout imageFrame;
    TextView titleText, subtitle, footerText, moreText;
    ProductRecyclerView productList;
}
