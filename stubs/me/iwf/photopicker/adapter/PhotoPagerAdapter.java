// Stand-in for PhotoPicker (me.iwf.photopicker): the pages of the photo pagers, one zoomable
// image per path of the given list; after a change to the list, notifyDataSetChanged rebuilds them.
package me.iwf.photopicker.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.iwf.photopicker.utils.PhotoImages;
import me.iwf.photopicker.widget.TouchImageView;

public class PhotoPagerAdapter extends PagerAdapter {

    private final List<String> mPaths;

    public PhotoPagerAdapter(List<String> paths) {
        mPaths = paths;
    }

    @Override
    public int getCount() {
        return mPaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TouchImageView image = new TouchImageView(container.getContext());
        PhotoImages.show(mPaths.get(position), image, 1600);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
