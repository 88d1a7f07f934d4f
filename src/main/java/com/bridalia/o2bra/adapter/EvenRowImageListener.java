/*
 * Reacts to cover loads for the even variant of a channel row, keeping its progress bar in step
 * with the load.
 */
package com.bridalia.o2bra.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class EvenRowImageListener implements ImageLoadingListener {
	
	final ChannelAdapter adapter;
	final ChannelViewHolder holder;

	EvenRowImageListener(ChannelAdapter adapter, ChannelViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {}

	/**
	 * On success the bitmap is set, the bar hidden, and the URL marked in the adapter's map. Later
	 * loads of the same URL then start with the bar hidden.
	 */
	@Override
	public void onLoadingComplete(String imageUri, View arg1, Bitmap loadedImage) {
		holder.evenImage.setImageBitmap(loadedImage);
		holder.evenProgress.setVisibility(View.GONE);

		if(adapter.loadedUrls != null) {
			adapter.loadedUrls.put(imageUri, "true");
		}
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
		holder.evenProgress.setVisibility(View.VISIBLE);
	}

	/**
	 * A URL already marked as loaded keeps the bar hidden. Any other URL, or a missing map, shows
	 * the bar until the load ends.
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		if (adapter.loadedUrls != null) {
			if("true".equals(adapter.loadedUrls.get(imageUri))) {
				holder.evenProgress.setVisibility(View.GONE);
			} else {
				holder.evenProgress.setVisibility(View.VISIBLE);
			}
		} else {
			holder.evenProgress.setVisibility(View.VISIBLE);
		}
	}

}
