/*
 * Pages through DayItemOneActivity's photoUrls with one ImageView per page. Each image is loaded
 * by putting the image host prefix before its relative path. Each page's click listener switches
 * the screen back to contentLayout.
 */
package com.bridalia.o2bra.feedsbra;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class PicturePagerAdapter extends PagerAdapter {

    final DayItemOneActivity activity;

    public PicturePagerAdapter(DayItemOneActivity dayitemoneactivity) {
        super();
        activity = dayitemoneactivity;
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        viewgroup.removeView((View)obj);
    }

    @Override
    public int getCount() {
        // Read live from photoUrls, so any later change to that list needs notifyDataSetChanged
        // for the pager to follow it.
        return activity.photoUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i) {
        ImageView imageview = new ImageView(activity);
        ImageLoader imageloader = ImageLoader.getInstance();
        String s = (new StringBuilder()).append("http://img.shop.example").append(activity.photoUrls.get(i)).toString();
        imageloader.displayImage(s, imageview);
        imageview.setOnClickListener(new PictureClickListener(this));
        ((ViewPager)viewgroup).addView(imageview);
        // The ImageView itself is returned as the page key, which isViewFromObject and destroyItem
        // rely on.
        return imageview;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // The key returned by instantiateItem is the view, so an identity comparison is enough.
        return view == obj;
    }
}
