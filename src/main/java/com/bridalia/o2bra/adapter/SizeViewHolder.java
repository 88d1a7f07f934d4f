/*
 * Holds the size text view of one size_layout row and stores itself as that row's tag for
 * SizeAdapter.getView to reuse.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;
import android.widget.TextView;

import com.bridalia.o2bra.R;

class SizeViewHolder {
    final SizeAdapter adapter;
    TextView sizeText;

    public SizeViewHolder(SizeAdapter adapter, View view) {
        this.adapter = adapter;
        sizeText = (TextView) view.findViewById(R.id.spec_size);
        view.setTag(this);
    }
}
