package com.bridalia.common.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridalia.common.entity.BannerBean;

import java.util.ArrayList;

/**
 * Banner strip: one page per BannerBean, its cover drawn by the listener's displayImage. Once
 * started, it moves to the next page every delay ms and comes back to the first after the last;
 * pushImageCycle stops it. A tap on a page reports the banner and its position.
 */
public class ImageCycleView extends LinearLayout {
	private final ViewPager mPager;
	private final Handler mHandler = new Handler();
	private ArrayList<BannerBean> mBanners = new ArrayList<BannerBean>();
	private ImageCycleViewListener mListener;
	private int mDelay;

	private final Runnable mCycle = new Runnable() {
		@Override
		public void run() {
			int count = mBanners.size();
			if (count > 1) {
				mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count);
			}
			mHandler.postDelayed(this, mDelay);
		}
	};

	public ImageCycleView(Context context) {
		this(context, null);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPager = new ViewPager(context);
		addView(mPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Shows banners, replacing any shown before, from the first page. */
	public void setImageResources(ArrayList<BannerBean> banners, ImageCycleViewListener listener) {
		mBanners = banners == null ? new ArrayList<BannerBean>() : banners;
		mListener = listener;
		mPager.setAdapter(new CyclePagerAdapter());
	}

	/** Moves on every delay ms until pushImageCycle. */
	public void startImageCycle(int delay) {
		mDelay = delay;
		mHandler.removeCallbacks(mCycle);
		mHandler.postDelayed(mCycle, delay);
	}

	/** Stops moving on. */
	public void pushImageCycle() {
		mHandler.removeCallbacks(mCycle);
	}

	private class CyclePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mBanners.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final BannerBean bean = mBanners.get(position);
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onImageClick(bean, position, v);
					}
				}
			});
			container.addView(imageView);
			if (mListener != null) {
				mListener.displayImage(bean.getCover(), imageView);
			}
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/** Draws the banner images and takes their taps. */
	public interface ImageCycleViewListener {
		void displayImage(String imageURL, ImageView imageView);

		void onImageClick(BannerBean bean, int position, View imageView);
	}
}
