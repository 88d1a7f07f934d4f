/*
 * Pages a fixed list of prebuilt views in a ViewPager. instantiateItem adds the view for a
 * position to the pager and returns that same view as its key. destroyItem removes it again.
 */
package com.bridalia.o2bra.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * ViewPager单元页面适配器
 */
public class ViewListPagerAdapter extends PagerAdapter {
	/** 数据源 */
	private List<View> pages;

	/**
	 * 构造函数
	 * 
	 * @param pages
	 *            视图数据序列
	 */
	public ViewListPagerAdapter(List<View> pages) {
		// The list is kept as given; the adapter holds no copy and never calls
		// notifyDataSetChanged itself.
		this.pages = pages;
	}

	/**
	 * 回收指定位置的视图
	 * 
	 * @param container
	 *            容器
	 * @param position
	 *            视图位置
	 * @param object
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	/**
	 * 获取视图的个数
	 * 
	 * @return 视图的个数
	 */
	@Override
	public int getCount() {
		// A null list reports zero pages instead of failing.
		return (pages != null) ? pages.size() : 0;
	}

	/**
	 * 获取指定位置的视图
	 * 
	 * @param container
	 *            容器
	 * @param position
	 *            视图位置
	 * @return 指定位置的视图
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity works here because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No state is saved and restoreState ignores whatever it gets, so the pager rebuilds its
		// pages from the list.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}
