// Stand-in for PhotoPicker (me.iwf.photopicker): a pager over the given photo paths, starting
// at the given one; it fades in and runs a fade-out before it is taken away.
package me.iwf.photopicker.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.adapter.PhotoPagerAdapter;

public class ImagePagerFragment extends Fragment {

    public static final String TAG = "ImagePagerFragment";

    private static final String ARG_PATHS = "PATHS";
    private static final String ARG_CURRENT_ITEM = "ARG_CURRENT_ITEM";
    private static final String ARG_THUMBNAIL_LOCATION = "THUMBNAIL_LOCATION";
    private static final String ARG_THUMBNAIL_WIDTH = "THUMBNAIL_WIDTH";
    private static final String ARG_THUMBNAIL_HEIGHT = "THUMBNAIL_HEIGHT";
    private static final long ANIMATION_DURATION = 200;

    private ArrayList<String> mPaths = new ArrayList<>();
    private ViewPager mViewPager;

    public ImagePagerFragment() {
    }

    public static ImagePagerFragment newInstance(List<String> paths, int currentItem, int[] screenLocation,
                                                 int thumbnailWidth, int thumbnailHeight) {
        ImagePagerFragment fragment = new ImagePagerFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_PATHS, new ArrayList<>(paths));
        args.putInt(ARG_CURRENT_ITEM, currentItem);
        args.putIntArray(ARG_THUMBNAIL_LOCATION, screenLocation);
        args.putInt(ARG_THUMBNAIL_WIDTH, thumbnailWidth);
        args.putInt(ARG_THUMBNAIL_HEIGHT, thumbnailHeight);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        int currentItem = 0;
        if (args != null) {
            ArrayList<String> paths = args.getStringArrayList(ARG_PATHS);
            if (paths != null) {
                mPaths = paths;
            }
            currentItem = args.getInt(ARG_CURRENT_ITEM);
        }
        mViewPager = new ViewPager(inflater.getContext());
        mViewPager.setBackgroundColor(Color.BLACK);
        mViewPager.setAdapter(new PhotoPagerAdapter(mPaths));
        mViewPager.setCurrentItem(currentItem);
        if (savedInstanceState == null) {
            mViewPager.setAlpha(0f);
            mViewPager.animate().alpha(1f).setDuration(ANIMATION_DURATION);
        }
        return mViewPager;
    }

    public void runExitAnimation(final Runnable endAction) {
        if (mViewPager == null) {
            endAction.run();
            return;
        }
        mViewPager.animate().alpha(0f).setDuration(ANIMATION_DURATION).withEndAction(endAction);
    }
}
