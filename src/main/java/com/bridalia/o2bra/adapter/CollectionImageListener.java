/*
 * Updates a collection card's image and spinner as ItemAdapter's image load progresses, using the
 * holder passed in at construction. A completed load sets the bitmap, hides the spinner and
 * records the URI as "true" in the adapter's imageLoadState map, which every listener shares. When
 * a load starts, the spinner hides only if that URI was recorded earlier, and shows otherwise or
 * when the map is null. A failure shows the spinner, and cancellation is ignored.
 */
package com.bridalia.o2bra.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CollectionImageListener implements ImageLoadingListener{
    final ProductCardHolder holder;
    final ItemAdapter adapter;
    CollectionImageListener(ItemAdapter adapter, ProductCardHolder holder){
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
