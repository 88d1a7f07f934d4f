/*
 * Follows one grid cell's image load for CollectionAdapter: it shows or hides the cell's progress
 * bar and records each finished URI in the adapter's imageLoadedMap. A later load of the same URI
 * then starts without the spinner.
 */
package com.bridalia.o2bra.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CollectionImageListener2 implements ImageLoadingListener
{
    final CollectionViewHolder holder;
    final CollectionAdapter adapter;

    CollectionImageListener2(CollectionAdapter adapter, CollectionViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
        // If the URI is already marked "true", the spinner stays hidden; for a first load, or when
        // the map is null, it is shown.
        if(adapter.imageLoadedMap!=null){
            if("true".equals(adapter.imageLoadedMap.get(imageUri))){
                holder.progressBar.setVisibility(View.GONE);
            }else{
                holder.progressBar.setVisibility(View.VISIBLE);
            }
        }else{
            holder.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        // On failure the spinner stays visible, and the URI is not marked as loaded.
        holder.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        holder.image.setImageBitmap(loadedImage);
        holder.progressBar.setVisibility(View.GONE);
        if(adapter.imageLoadedMap!=null){
            // Once the URI is marked, any later load of it in any cell of this adapter starts with
            // the spinner hidden.
            adapter.imageLoadedMap.put(imageUri, "true");
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
