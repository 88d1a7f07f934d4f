/*
 * Callback for item clicks in a ColumnGridAdapter, receiving the clicked view, flat item index and
 * item id.
 */
package com.bridalia.o2bra.adapter2;

import android.view.View;

public interface OnItemClickListener2 {

	void onItemClick(View v, int position, long id);

}
