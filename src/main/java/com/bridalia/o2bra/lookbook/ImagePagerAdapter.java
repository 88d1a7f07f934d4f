/*
 * Supplies one ImageView page per URL to a ViewPager and loads each image through the shared
 * ImageLoader. The views list is sized lazily on the first instantiateItem call. Each page then
 * comes from createPageView, which builds an ImageView with a back-press click listener whenever
 * the slot holds null.
 */
package com.bridalia.o2bra.lookbook;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

class ImagePagerAdapter extends PagerAdapter {

	private final List<String> urls;
	private final DisplayImageOptions options;
	private List<ImageView> views;

	public ImagePagerAdapter(List<String> urls) {
		this.urls = urls;
		// Views are reset before loading so they do not show a previous image. Images are cached
		// on disk, scaled exactly to the view, rotated per EXIF data and faded in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();

	}

	private View createPageView(int position, ImageView view, ViewGroup container) {
		if (view == null) {
			view = new ImageView(container.getContext());
			view.setLayoutParams(new ViewPager.LayoutParams());
			view.setOnClickListener(new BackClickListener(this, container));
		}
		ImageLoader.getInstance().displayImage(urls.get(position), view, options);
		return view;
	}

	/**
	 * Fills the list with nulls so get(position) returns null, not an exception, for any index
	 * below the URL count at this moment.
	 */
	private void initPageViews() {
		int size = urls.size();
		views = new ArrayList<ImageView>(size);
		for (int i = 0; i < size; i++) {
			views.add(null);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (views == null) {
			initPageViews();
		}
		View view = createPageView(position, views.get(position), container);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is its own view, so an identity check is enough.
		return view == object;
	}

}
