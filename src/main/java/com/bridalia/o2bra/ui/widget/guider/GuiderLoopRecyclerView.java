/*
 * A LoopRecyclerView that fades and hides itself in step with a ViewPager's first two pages. The
 * caller must register the listener returned by getOnPageChangedListener on the pager: scrolling
 * drives the alpha, and page selection shows the view and calls start() or calls stop() and hides
 * it.
 */
package com.bridalia.o2bra.ui.widget.guider;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.bridalia.o2bra.ui.widget.LoopRecyclerView;

public class GuiderLoopRecyclerView extends LoopRecyclerView {
    public GuiderLoopRecyclerView(Context context) {
        super(context);
    }

    public GuiderLoopRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GuiderLoopRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Leaving page 0, alpha falls as the offset grows, so offset 0.25 gives alpha 0.75.
            // Past page 1, alpha equals the offset and rises toward 1.
            if (position == 0) {
                ViewCompat.setAlpha(GuiderLoopRecyclerView.this, 1 - positionOffset);
            } else if (position == 1) {
                ViewCompat.setAlpha(GuiderLoopRecyclerView.this, positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                // Page 0 makes the view visible before calling the inherited start(). Page 1 calls
                // stop() before removing the view with GONE.
                setVisibility(VISIBLE);
                start();
            } else if (position == 1) {
                stop();
                setVisibility(GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Every state change resets alpha to fully opaque, including the start of a drag; the
            // next onPageScrolled call sets it again.
            ViewCompat.setAlpha(GuiderLoopRecyclerView.this,1.0f);
        }
    };

    public ViewPager.OnPageChangeListener getOnPageChangedListener() {
        return mOnPageChangeListener;
    }
}
