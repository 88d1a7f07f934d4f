/*
 * Full-screen image viewer that pages through a list of image URLs, starting at a given index,
 * with a shared-element transition from the view that was tapped. start packs the URLs and
 * position into the intent, and onCreate reads them back. onCreate then sets up the pager, the "n
 * / total" indicator and a gesture detector, and any single tap exits by reversing the transition.
 * Each page is a zoomable TouchImageView whose image ImageLoader loads from its URL.
 */
package com.bridalia.o2bra.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.util.ImageDisplayUtils;

import java.util.ArrayList;

import me.iwf.photopicker.widget.TouchImageView;

public class ImageViewerActivity extends AppCompatActivity {

    private static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_POSITION = "EXTRA_POSITION";

    private ViewPager mViewPager;
    private TextView mIndicator;

    ArrayList<String> mUrls;
    private int mPosition;

    /**
     * The transition name "image" + position must match the name ViewerAdapter gives the page at
     * that same position, so the opening animation links the source view to the right page.
     */
    public static void start(Activity activity, View view, ArrayList<String> urls, int position) {
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        intent.putStringArrayListExtra(EXTRA_URL, urls);
        intent.putExtra(EXTRA_POSITION, position);
        ActivityCompat.startActivity(
                activity,
                intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, "image" + position)
                        .toBundle()
        );
    }

    private void resolveIntent() {
        mUrls = new ArrayList<>();
        // Copies the URL list into a fresh list; the intent must carry EXTRA_URL, because addAll
        // of a missing list throws. A missing position falls back to the first image.
        mUrls.addAll(getIntent().getStringArrayListExtra(EXTRA_URL));
        mPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_viewer_act);

        resolveIntent();

        mViewPager = (ViewPager) findViewById(R.id.viewer_pager);

        mIndicator = (TextView) findViewById(R.id.viewer_indicator);

        mViewPager.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                supportFinishAfterTransition();
            }
        });
        mViewPager.setAdapter(new ViewerAdapter());
        mViewPager.setCurrentItem(mPosition);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so with 10 URLs the page at index 2 shows "3 / 10".
                mIndicator.setText(String.format("%s / %s", position + 1, mUrls.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        gd = new GestureDetectorCompat(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A single tap anywhere closes the viewer, reversing the shared-element transition
                // where one was started.
                supportFinishAfterTransition();
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        // The page listener was added after setCurrentItem, so the label for the starting page is
        // set here.
        mIndicator.setText(String.format("%s / %s", mPosition + 1, mUrls.size()));

    }

    GestureDetectorCompat gd;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the gesture detector before normal dispatch, so taps are seen even
        // when the zoomable image views consume the events; the detector's return value is
        // ignored.
        gd.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    class ViewerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TouchImageView imageView = new TouchImageView(container.getContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Transition names exist only from Lollipop on; this name matches the one start
                // passes for the same position.
                imageView.setTransitionName("image" + position);
            }
            // displayImage is called again whenever the pager recreates a page that destroyItem
            // removed.
            ImageLoader.getInstance().displayImage(mUrls.get(position), imageView, ImageDisplayUtils.NORMAL);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
