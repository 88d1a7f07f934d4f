/*
 * Looks up one order row's views once and applies the adapter's typeface to the status and price
 * views. It gives the name view and the order-number label their fonts through FontsUtils, then
 * stores itself as the row's tag so OrderAdapter.getView can reuse it.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.R;

class OrderViewHolder {
    /**
     * Set by OrderAdapter after construction; getView reuses a row only when this matches the
     * requested position.
     */
    int position;
    TextView nameView;
    TextView statusView;
    TextView priceView;
    ImageView picView;
    RelativeLayout evalLayout;
    LinearLayout itemsLayout;
    final OrderAdapter adapter;
    public OrderViewHolder(final OrderAdapter adapter, View view) {
        this.adapter = adapter;
        this.nameView = (TextView)view.findViewById(R.id.order_list_text_view);
        this.statusView = (TextView)view.findViewById(R.id.order_list_status_view);
        this.priceView = (TextView)view.findViewById(R.id.order_list_price_view);
        this.picView = (ImageView)view.findViewById(R.id.order_list_item_image);
        this.evalLayout = (RelativeLayout)view.findViewById(R.id.order_list_eval_layout);
        this.itemsLayout = (LinearLayout)view.findViewById(R.id.comment_list_container);
        this.statusView.setTypeface(adapter.typeface);
        FontsUtils.getInstance().setFonts(this.nameView, "", FontsUtils.FONTS_GO);
        TextView numberView = (TextView)view.findViewById(R.id.order_list_number_view);
        FontsUtils.getInstance().setFonts(numberView, "订单号:", FontsUtils.FONTS_FZ);
        this.priceView.setTypeface(adapter.typeface);
        // getView casts this tag back to OrderViewHolder, so every row view must carry it.
        view.setTag(this);
    }
}
