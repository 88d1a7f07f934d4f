/*
 * Tracks a lookbook tile's image load for ItemAdapter through the ProductTileHolder given at
 * construction. Once a load completes, the bitmap goes into the tile image, the spinner hides and
 * the URI is stored as "true" in the adapter's shared imageLoadState. At the start of a load, a
 * URI already stored keeps the spinner hidden, while any other URI, or a null map, shows it. A
 * failure keeps the spinner visible, and cancellation is a no-op.
 */
package com.bridalia.o2bra.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class LookbookImageListener implements ImageLoadingListener{
    final ProductTileHolder holder;
    final ItemAdapter adapter;
    LookbookImageListener(ItemAdapter adapter, ProductTileHolder holder){
    	this.adapter =adapter;
    	this.holder = holder;
    }
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bm) {
    holder.image.setImageBitmap(bm);
    holder.loading.setVisibility(View.GONE);
    if (adapter.imageLoadState != null) {
    	adapter.imageLoadState.put(imageUri, "true");
	}

    }
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    	holder.loading.setVisibility(View.VISIBLE);        
    }
    @Override
    public void onLoadingStarted(String imageUri, View view) {
    	if (adapter.imageLoadState != null) {
    		if ("true".equals(adapter.imageLoadState.get(imageUri))) {
        	  	 holder.loading.setVisibility(View.GONE);
        	}else {
        		holder.loading.setVisibility(View.VISIBLE);
        	}
	   }else {
		   holder.loading.setVisibility(View.VISIBLE);
	   }
    }
}
