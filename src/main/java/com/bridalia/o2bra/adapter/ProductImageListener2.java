/*
 * Drives the loading spinner of one ProductViewHolder around an ImageLoader request and records
 * finished URIs in the owning ProductAdapter's loadedImages map.
 */
package com.bridalia.o2bra.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ProductImageListener2 implements ImageLoadingListener {
    final ProductAdapter owner;
    final ProductViewHolder holder;
    ProductImageListener2(ProductAdapter owner, ProductViewHolder holder){
        this.owner = owner;
        this.holder = holder;
    }
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Sets the bitmap on the holder's image itself, then hides the spinner and marks the URI
        // as loaded.
        holder.image.setImageBitmap(bitmap);
        holder.loading.setVisibility(View.GONE);
        if (owner.loadedImages != null) {
            owner.loadedImages.put(imageUri, "true");
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // On failure the spinner is left visible and no URI is recorded, so the next bind of the
        // same URI shows the spinner again.
        holder.loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (owner.loadedImages != null) {
            // A URI already marked "true" by an earlier completed load starts with the spinner
            // hidden, for example when a recycled row rebinds the same product.
            if (!"true".equals(owner.loadedImages.get(imageUri))) {
                holder.loading.setVisibility(View.VISIBLE);
            }else{
                holder.loading.setVisibility(View.GONE);
            }
        } else {
            holder.loading.setVisibility(View.VISIBLE);
        }
    }
}
