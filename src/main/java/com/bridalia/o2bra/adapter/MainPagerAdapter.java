/*
 * Supplies a ViewPager with four fragments created once in the constructor: feed list, topic list,
 * lookbook and blog list, at positions 0 to 3. getItem returns those same instances on every call,
 * and a position outside 0 to 3 throws from ArrayList.get.
 */
package com.bridalia.o2bra.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bridalia.o2bra.fragment.BaseFragment;
import com.bridalia.o2bra.fragment.BlogListFragment;
import com.bridalia.o2bra.fragment.FeedListFragment;
import com.bridalia.o2bra.fragment.LookbookFragment;
import com.bridalia.o2bra.fragment.TopicListFragment;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<BaseFragment> fragments;

	public MainPagerAdapter(FragmentManager fm) {
		super(fm);
		fragments = new ArrayList<BaseFragment>();
		fragments.add(new FeedListFragment());
		fragments.add(new TopicListFragment());
		fragments.add(new LookbookFragment());
		fragments.add(new BlogListFragment());
	}

	@Override
	public int getCount() {
		return fragments != null ? fragments.size() : 0;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments != null ? fragments.get(position) : null;
	}
}
