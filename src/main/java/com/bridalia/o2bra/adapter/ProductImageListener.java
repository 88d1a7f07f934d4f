/*
 * Follows a product row's image load for ItemAdapter, always acting on the ProductRowHolder
 * captured at construction. A finished load shows the bitmap, hides the spinner and records the
 * URI as "true" in the adapter's shared imageLoadState map. When a load starts, the spinner stays
 * hidden only for a URI recorded earlier and appears for any other URI or when the map is null. A
 * failure shows the spinner, and cancellation changes nothing.
 */
package com.bridalia.o2bra.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ProductImageListener implements ImageLoadingListener{
    final ProductRowHolder holder;
    final ItemAdapter adapter;
    ProductImageListener(ItemAdapter adapter, ProductRowHolder holder){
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
