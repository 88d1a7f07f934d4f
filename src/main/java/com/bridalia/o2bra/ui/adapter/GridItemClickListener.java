/*
 * Callback for a grid item click, given the clicked view, its position and its id.
 */
package com.bridalia.o2bra.ui.adapter;

import android.view.View;

public interface GridItemClickListener {

    void onGridItemClicked(final View v, final int position, final long id);
}
