/*
 * Handles ImageLoader events for one grid row. On success it sets the bitmap, hides the row's
 * progress bar and records the URI in the adapter's loadedImages map. Later start events for the
 * same URI check that map and skip the progress bar.
 */
package com.bridalia.o2bra.feedseditor;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadCallback implements ImageLoadingListener {
	final FeedsAdapter adapter;
	final ViewHolder holder;
	
	ImageLoadCallback(FeedsAdapter adapter, ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		holder.image.setImageBitmap(loadedImage);
		holder.progressBar.setVisibility(View.GONE);
		
		//запоминаем загруженную картинку
		if (adapter.loadedImages != null) {
			adapter.loadedImages.put(imageUri, "true");
		}
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// A failed load leaves the progress bar visible and sets no bitmap.
		holder.progressBar.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		//если картинка уже загружалась, прогресс не показываем
		if (adapter.loadedImages != null) {
			// Only URIs marked by onLoadingComplete count as loaded. An unseen URI returns null
			// from the map and shows the progress bar.
			if ("true".equals(adapter.loadedImages.get(imageUri))) {
				holder.progressBar.setVisibility(View.GONE);
			} else {
				holder.progressBar.setVisibility(View.VISIBLE);
			}
		} else {
			holder.progressBar.setVisibility(View.VISIBLE);
		}
	}
}
