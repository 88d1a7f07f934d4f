/*
 * Shows a two-page notification screen: a ViewPager whose pages come from getFragment, with a
 * custom tab strip linked to it. onCreate fills the Adapter with one fragment per entry of titles,
 * adds a tab per title with the first flagged true and the second false, then attaches the adapter
 * and links the tabs to the pager. Selecting a tab hides that tab's dot. getCurrentPosition and
 * setCurrentItem read or move the page, and both need onCreate to have run first.
 */
package com.bridalia.o2bra.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.fragment.main.dynamic.DynamicMeFragment;
import com.bridalia.o2bra.ui.fragment.main.dynamic.NoticeFragment;
import com.bridalia.o2bra.ui.widget.FontNoticTabLayout;
import com.bridalia.o2bra.ui.widget.O2Toolbar;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseToolBarActivity {

    /**
     * Page titles; their count sets how many fragments onCreate requests, and titles[0] and
     * titles[1] feed the two tabs directly, so the array must keep at least two entries.
     */
    private String[] titles = new String[]{"氧气", "我"};
    private Adapter mAdapter;
    private ViewPager mViewPager;
    private FontNoticTabLayout tabLayout;

    public static void intentInto(Activity activity) {
        Intent intent = new Intent(activity, NoticeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        setTitle("通知中心");
        O2Toolbar o2Toolbar = (O2Toolbar) findViewById(R.id.toolbar);
        o2Toolbar.setShowDivider(false);
        mAdapter = new Adapter(getSupportFragmentManager());
        for (int i = 0; i < titles.length; i++) {
            mAdapter.addFragment(getFragment(i), titles[i]);
        }
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        tabLayout = (FontNoticTabLayout) findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab(titles[0], true));
        tabLayout.addTab(tabLayout.newTab(titles[1], false));
        mViewPager.setAdapter(mAdapter);
        // Only selection does anything: it hides the dot on the chosen tab, while unselect and
        // reselect are left empty.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabLayout.setDotShow(tab,false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.setupWithViewPager(mViewPager);
    }


    /**
     * Pager adapter backed by two parallel lists; addFragment appends to both, so fragment i and
     * title i always belong to the same page.
     */
    protected static class Adapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();
        private List<CharSequence> titles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, CharSequence title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Maps a page index to a new fragment: 0 gives NoticeFragment, 1 and 2 give DynamicMeFragment,
     * and any other index throws IllegalArgumentException.
     */
    protected Fragment getFragment(int position) {
        if (position == 0) {
            return NoticeFragment.newInstance();
        } else if (position == 1) {
            return DynamicMeFragment.newInstance();
        } else if (position == 2) {
            return DynamicMeFragment.newInstance();
        } else {
            throw new IllegalArgumentException("Wrong position! position = " + position);
        }
    }

    protected int getCurrentPosition() {
        return mViewPager.getCurrentItem();
    }


    /**
     * Moves the pager only when pos is below the page count, so with two pages a call with 2 is
     * ignored.
     */
    public void setCurrentItem(int pos) {
        if (pos < mAdapter.getCount()) {
            mViewPager.setCurrentItem(pos);
        }
    }
}
