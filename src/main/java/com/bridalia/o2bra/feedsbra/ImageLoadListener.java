/*
 * Follows one grid cell's image load for GirlAdapter. It shows the finished bitmap, toggles the
 * cell's progress bar, and records each completed URI in the adapter's loadedImages map. With that
 * record, onLoadingStarted can hide the spinner at once for a URI loaded before, such as when a
 * cell scrolls back into view.
 */
package com.bridalia.o2bra.feedsbra;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener{
    final GirlAdapter adapter;
    final ProductViewHolder holder;
    
    ImageLoadListener(GirlAdapter adapter, ProductViewHolder holder){
        this.adapter =adapter;
        this.holder =holder;
    }
    
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        holder.imageView.setImageBitmap(loadedImage);
        holder.progressBar.setVisibility(View.GONE);
        
        if(adapter.loadedImages != null){
            adapter.loadedImages.put(imageUri, "true");
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed load leaves the spinner visible and records nothing, so the next start for this
        // URI shows the spinner again.
        holder.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingStarted(String resourceUri, View view) {
        if(adapter.loadedImages != null){
            String isLoaded = adapter.loadedImages.get(resourceUri);
            if("true".equals(isLoaded)){
                holder.progressBar.setVisibility(View.GONE);
               
            }else{
                holder.progressBar.setVisibility(View.VISIBLE);
              
            }
            
        }else{
            holder.progressBar.setVisibility(View.VISIBLE);
          
        }
        
        
    }
}
