package com.bridalia.o2bra.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Handles a product cell's image load from Universal Image Loader. It shows the cell's progress
 * view while loading and hides it once the bitmap is set, then records the URI in the adapter's
 * loadedMap. onLoadingStarted checks that map so URIs that already finished hide the progress view
 * immediately. Failure leaves the progress view showing, and cancellation does nothing.
 */
class ProductImageListener3 implements ImageLoadingListener {

    final ProductAdapter2 adapter;
    final CompactProductHolder tag;

    ProductImageListener3(ProductAdapter2 adapter, CompactProductHolder tag) {
        super();
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View arg1, Bitmap loadedImage) {
        // The holder was captured at bind time, so the bitmap goes to the cell that started this
        // load.
        tag.image.setImageBitmap(loadedImage);
        tag.loading.setVisibility(View.GONE);
        if (adapter.loadedMap != null) {
            adapter.loadedMap.put(imageUri, "true");
        }
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
        tag.loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View arg1) {
        if (adapter.loadedMap != null) {
            // Only the stored value "true" hides the bar; a missing entry yields null and shows
            // it.
            if ("true".equals(adapter.loadedMap.get(imageUri))) {
                tag.loading.setVisibility(View.GONE);
            } else {
                tag.loading.setVisibility(View.VISIBLE);
            }
        } else {
            tag.loading.setVisibility(View.VISIBLE);
        }
    }

}
