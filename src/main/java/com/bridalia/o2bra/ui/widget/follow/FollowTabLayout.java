/*
 * Builds a horizontal, scrollable strip with one tab view per ViewPager page and a thin divider
 * between neighbours. setUpWithViewPager checks for an adapter and hands it to
 * setTabsFromPagerAdapter, which empties the strip and then adds tabs and dividers in page order.
 * Every addition goes through getTabsContainer, which attaches the inner LinearLayout the first
 * time it is needed, and the two lists mirror the views added to it.
 */
package com.bridalia.o2bra.ui.widget.follow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;

import java.util.LinkedList;
import java.util.List;

public class FollowTabLayout extends HorizontalScrollView {
	
	/**
	 * Tabs in page order; index i is the tab for adapter page i, kept in step with the container
	 * by addTab and removeAllTabs.
	 */
	private List<TextView> mTabViews;
	private List<View> mDividerViews;
	private LinearLayout mRootView;
	
	public FollowTabLayout(Context context) {
		super(context);
		init(context, null, 0);
	}
	
	public FollowTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public FollowTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		LinearLayout rootView = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT
				);
		rootView.setOrientation(LinearLayout.HORIZONTAL);
		rootView.setLayoutParams(lp);
		mTabViews = new LinkedList<TextView>();
		mDividerViews = new LinkedList<View>();
		mRootView = rootView;
	}
	
	/**
	 * Reads the page count once, at call time; a later change in the adapter's count is not picked
	 * up unless this or setTabsFromPagerAdapter runs again.
	 */
	public void setUpWithViewPager(ViewPager viewPager) {
    	final PagerAdapter adapter = viewPager.getAdapter();
    	
    	if (adapter == null) {
    		throw new IllegalArgumentException("ViewPager does not have a PagerAdapter set");
    	}
    	
    	setTabsFromPagerAdapter(adapter);
    }
    
    public void setTabsFromPagerAdapter(@NonNull PagerAdapter adapter) {
		removeAllTabs();
		
		// With 3 pages the container ends up as tab, divider, tab, divider, tab: 3 tabs and 2
		// dividers; 0 pages leaves it empty.
		final int adapterCount = adapter.getCount();
		// For every page but the first, the divider is added ahead of that page's tab.
		for (int i = 0; i < adapterCount; i++) {
			if (i != 0) {
				View divider = newDivider();
				addDivider(divider);
			}
			
			final TextView tab = newTab(adapterCount);
			addTab(tab);
		}
	}
    
    /**
     * Clears both lists along with the container's children, so indexes in mTabViews start again
     * at 0.
     */
    private void removeAllTabs() {
		mTabViews.clear();
		mDividerViews.clear();
		getTabsContainer().removeAllViews();
	}
    
    public TextView newTab(int tabNum) {
		TextView tabView = new TextView(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT
				);
		return tabView;
    }
    
    public void addTab(TextView tab) {
		mTabViews.add(tab);
		getTabsContainer().addView(tab);
	}
    
    public View newDivider() {
    	View divider = new View(getContext());
    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				1,
				LinearLayout.LayoutParams.MATCH_PARENT
				);
    	// Dividers are 1 pixel wide and full height minus the size_12 margin at top and bottom.
    	int margin = getContext().getResources().getDimensionPixelOffset(R.dimen.size_12);
    	lp.setMargins(0, margin, 0, margin);
    	divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_divider));
    	divider.setLayoutParams(lp);
    	return divider;
    }
    
    public void addDivider(View divider) {
    	mDividerViews.add(divider);
    	getTabsContainer().addView(divider);
    }
    
    /**
     * A HorizontalScrollView takes one direct child, so the first call adds mRootView and every
     * later call returns it as child 0.
     */
    private ViewGroup getTabsContainer() {
    	if (getChildCount() == 0) {
    		addView(mRootView);
    	}
    	return (ViewGroup) getChildAt(0);
    }
}
