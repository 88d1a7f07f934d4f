/*
 * Sends a tap on a picture row to the adapter's OnPictureClickListener, with the position captured
 * when the row was bound.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;

class PictureClickListener implements View.OnClickListener {
    
    final PictureAdapter adapter;
    final int position;
    
    PictureClickListener(PictureAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        
        adapter.clickListener.onPictureClick(position);
    }

}
