/*
 * Pages through a list of image URIs, creating one ImageView per page. The image loader fills each
 * ImageView after the URI is normalised with ImageUtils.judgeUrl. Pages are added in
 * instantiateItem and removed in destroyItem, and the ImageView itself serves as the page key.
 * Tapping any page hides the view passed to the constructor.
 */
package com.bridalia.o2bra.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.bridalia.o2bra.util.ImageUtils;

import java.util.List;

/**
 * 图片查看，点击图片隐藏所在视图
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final List<String> mUris;
    private final DisplayImageOptions mOption;
    private View mView;

    public ImagePagerAdapter(List<String> uris, View view) {
        mUris = uris;
        // Shared by every page: it clears the view before loading, caches on disk, scales exactly,
        // honours EXIF orientation and fades in over 300 ms.
        mOption = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true)
            .displayer(new FadeInBitmapDisplayer(300))
            .build();
        mView = view;
    }

    @Override
    public int getCount() {
        return mUris.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem, so it can be removed directly.
        container.removeView(((View) object));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        ImageView view = new ImageView(container.getContext());
        view.setLayoutParams(new ViewPager.LayoutParams());
        ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(mUris.get(position)), view, mOption);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE hides the passed view and frees its layout space.
                mView.setVisibility(View.GONE);
            }
        });
        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity match works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

}
