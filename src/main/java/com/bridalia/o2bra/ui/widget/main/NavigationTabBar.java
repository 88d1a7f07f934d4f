/*
 * A bottom tab bar whose direct children each report clicks, as their child index, to the listener
 * when one is registered, and which marks one child selected on request. It also supplies a
 * RecyclerView scroll listener that hides the bar on downward scrolls, shows it on upward ones,
 * and always shows it once the list is back at the top. The tabView field is shared state:
 * setCurrentTab leaves it on the last child, and the scroll listener and setTabEnabled act on that
 * view, so setCurrentTab must run before either is used.
 */
package com.bridalia.o2bra.ui.widget.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bridalia.o2bra.util.AnimationUtil;

public class NavigationTabBar extends LinearLayout {
    private OnNavigationTabItemClickListener mListener;
    private int mCurrentTab;
    private int mScrollThreshold;
    /**
     * Tracks whether the bar is shown, so each hide or show step in the scroll listener runs once
     * per change rather than on every scroll event.
     */
    public boolean isShow = true;
    private NavigationTabView tabView;

    public NavigationTabBar(Context context) {
        this(context, null);
    }

    public NavigationTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Each child's index is captured at inflate time; children added or reordered later keep
        // the index they had here.
        for (int i = 0; i < getChildCount(); i++) {
            final int finalI = i;
            View child = getChildAt(i);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.navigationTabItemClick(finalI);
                    }
                }
            });
        }
    }

    public interface OnNavigationTabItemClickListener {
        void navigationTabItemClick(int position);
    }

    public void setOnNavigationTabItemClickListener(OnNavigationTabItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Children are cast to NavigationTabView, so every direct child must be one; for example,
     * position 1 of three selects the middle child and deselects the other two.
     */
    public void setCurrentTab(int position) {
        mCurrentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            tabView = (NavigationTabView) getChildAt(i);
            if (i == position) {
                tabView.setSelected(true);
            } else {
                tabView.setSelected(false);
            }
        }
    }

    /**
     * Attach it through getRecyclerViewOnScrollListener. A positive dy means the content moved up,
     * which hides the bar.
     */
    RecyclerView.OnScrollListener mRecyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // dy must exceed mScrollThreshold in magnitude; with a threshold of 0, a dy of 3 hides
            // the bar and a dy of -3 shows it.
            if (Math.abs(dy) > mScrollThreshold) {
                if (dy > 0) {
                    if (isShow == true) {
                        isShow = false;
                        setVisibility(View.GONE);
                        tabView.setEnabled(false);
                        setAnimation(AnimationUtil.moveToViewBottom());
                    }
                } else {
                    if (isShow == false) {
                        isShow = true;
                        setVisibility(View.VISIBLE);
                        tabView.setEnabled(true);
                        setAnimation(AnimationUtil.moveToViewLocation());
                    }
                }
            }

            // At the top (the list cannot scroll further up), the bar is forced visible whatever the
            // direction of dy.
            if (!recyclerView.canScrollVertically(-1)) {
                if (isShow == false) {
                    isShow = true;
                    setVisibility(View.VISIBLE);
                    tabView.setEnabled(true);
                    setAnimation(AnimationUtil.moveToViewLocation());
                }
            }
        }
    };

    public RecyclerView.OnScrollListener getRecyclerViewOnScrollListener() {
        return mRecyclerViewOnScrollListener;
    }

    /**
     * Enables or disables only the view held in tabView, which setCurrentTab leaves on the last
     * child, not the whole bar.
     */
    public void setTabEnabled(boolean mCurrentTab){
        tabView.setEnabled(mCurrentTab);
    }
}
