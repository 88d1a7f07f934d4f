/*
 * Links Universal Image Loader progress to one blog row. The row's loading bar is shown while a
 * load starts or after it fails. A finished load puts the bitmap into coverImage, hides the bar
 * and records the URI as "true" in the adapter's loadedImages map. A null map records nothing.
 */
package com.bridalia.o2bra.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadStateListener implements ImageLoadingListener {
    final BlogAdapter adapter;
    final BlogViewHolder holder;

    ImageLoadStateListener(BlogAdapter blogAdapter, BlogViewHolder blogViewHolder) {
        this.adapter = blogAdapter;
        this.holder = blogViewHolder;
    }

    /**
     * A cancel leaves the bar in whatever state onLoadingStarted set.
     */
    public void onLoadingCancelled(String imageUri, View view) {
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The bitmap goes to the holder's coverImage, not to the view argument, so it lands in
        // whichever image the holder holds when loading ends.
        this.holder.coverImage.setImageBitmap(bitmap);
        this.holder.loadingBar.setVisibility(View.GONE);
        if (this.adapter.loadedImages != null) {
            // The "true" marker is what onLoadingStarted checks, so a repeat load of this URI
            // starts with the bar hidden.
            this.adapter.loadedImages.put(imageUri, "true");
        }
    }

    public void onLoadingFailed(String imageUri, View view, FailReason reason) {
        this.holder.loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * A URI already marked "true" starts with the bar hidden. Every other case,
     * including a null map, shows it.
     */
    public void onLoadingStarted(String imageUri, View view) {
        if (this.adapter.loadedImages == null) {
            this.holder.loadingBar.setVisibility(View.VISIBLE);
        } else if ("true".equals(this.adapter.loadedImages.get(imageUri))) {
            this.holder.loadingBar.setVisibility(View.GONE);
        } else {
            this.holder.loadingBar.setVisibility(View.VISIBLE);
        }
    }
}
