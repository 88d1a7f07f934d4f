/*
 * Caches a picture row's image view and progress bar, and tags itself on the row so
 * PictureAdapter.getView can get it back from recycled rows.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bridalia.o2bra.R;

class PictureViewHolder {
    
    final PictureAdapter adapter;

    ImageView image;
    ProgressBar loading;

    public PictureViewHolder(PictureAdapter adapter, View view) {
        super();
        this.adapter = adapter;
        image = (ImageView) view.findViewById(R.id.picture);
        loading = (ProgressBar) view.findViewById(R.id.progress);
        
        view.setTag(this);
    }

}
