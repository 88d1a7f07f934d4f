/*
 * Callback for a clicked product, with its row position, inner index and view.
 */
package com.bridalia.o2bra.ui.adapter.product;

import android.view.View;

import com.bridalia.o2bra.model.Product;

public interface OnProductItemClickListener {

    void onProductItemClick(int position, int index, Product product, View view);
}
