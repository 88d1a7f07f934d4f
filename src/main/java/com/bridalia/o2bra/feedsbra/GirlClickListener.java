/*
 * Opens DayItemOneActivity for the product id captured when the listener is built, passing that id
 * on every tap.
 */
package com.bridalia.o2bra.feedsbra;

import android.content.Intent;
import android.view.View;

class GirlClickListener implements View.OnClickListener {
    final BarInfoActivity activity;
    final String productId;

    GirlClickListener(BarInfoActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    /**
     * The product id goes under "yt.intent.params8", which DayItemOneActivity has to read.
     */
    public void onClick(View view) {
        // A new Intent on each tap keeps extras from one tap out of the next.
        Intent intent = new Intent(this.activity, DayItemOneActivity.class);
        intent.putExtra("yt.intent.params8", this.productId);
        this.activity.startActivity(intent);
    }
}
