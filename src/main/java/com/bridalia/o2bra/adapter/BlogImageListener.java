/*
 * Keeps a blog card's avatar and progress spinner in step with an image load started by
 * ItemAdapter, and always acts on the holder given at construction. onLoadingComplete puts the
 * bitmap in the circular avatar, hides the spinner and marks the URI "true" in the adapter's
 * shared imageLoadState. onLoadingStarted hides the spinner only for a URI already marked and
 * shows it otherwise. A failure leaves the spinner visible, and cancellation does nothing.
 */
package com.bridalia.o2bra.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BlogImageListener implements ImageLoadingListener{
    final ProductGroupHolder holder;
    final ItemAdapter adapter;
    BlogImageListener(ItemAdapter adapter, ProductGroupHolder holder){
    	this.adapter = adapter;
    	this.holder = holder;
    }
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bm) {
    holder.avatar.setImageBitmap(bm);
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
