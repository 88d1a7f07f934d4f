/*
 * A base fragment that shows a tab strip bound to a pager of child fragments, with subclasses
 * supplying the pages and titles through getFragment and getTitles. The adapter is created once in
 * onCreate, and the inflated root view is kept and reused across onCreateView calls. onViewCreated
 * binds the pager to the adapter and the tabs to the pager. callBack later removes the old child
 * fragments, refills the adapter through addFragment and rebuilds the tabs, so it needs
 * onViewCreated to have run first.
 */
package com.bridalia.o2bra.ui.fragment.main.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.SpecialActivitiesBean;
import com.bridalia.o2bra.ui.widget.FontHomeTabLayout;
import com.bridalia.o2bra.util.FontsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 有tab a pager 的 Fragment
 */

public abstract class BaseNavigationTabPagerFragment extends BaseNavigationTabFragment {
    /**
     * Tag under which pending Volley requests are cancelled in onDestroy.
     */
    private static final String REQUEST_SPECIAL = "request_Special";
    private Adapter mAdapter;
    private FontHomeTabLayout tabLayout;
    private ViewPager viewPager;
    private View rootView;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps a single adapter, and with it the same page list, for the
        // fragment's whole lifetime.
        if (null == mAdapter) {
            mAdapter = new Adapter(getChildFragmentManager());
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is detached from its old parent before being returned, because a view
        // can have only one parent and adding it to the new container would otherwise throw.
        if (null != rootView) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_base_nav_pager, container, false);
        return rootView;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = (FontHomeTabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        viewPager.setAdapter(mAdapter);
        // Keeps up to eight pages on each side of the current one alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(8); // 缓存多份
        tabLayout.setupWithViewPager(viewPager);
    }

    protected BaseFeedTabFragment getCurrentFragment() {
        int index = getCurrentPosition();
        // The cast requires every page the subclass supplies to be a BaseFeedTabFragment.
        return (BaseFeedTabFragment) mAdapter.getItem(index);
    }

    protected int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    /*判断是否有活动，自定义tab*/
    public void callBack(boolean isOrder, SpecialActivitiesBean special_activities) {
        // Every added child fragment is removed and the transaction is executed at once, so old
        // pages leave the child manager before new pages fill the same positions.
        // commitAllowingStateLoss lets this run even after state has been saved.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : mAdapter.fragments) {
            if (fragment.isAdded()) {
                transaction.remove(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        getChildFragmentManager().executePendingTransactions();
        // With isOrder, the tabs are the first title, one icon-only tab per activity, then three
        // more titles. For 2 activities, the tabs read title 0, two icons, then titles 3, 4 and 5.
        if (isOrder) {
            mAdapter.fragments.clear();
            mAdapter.titles.clear();
            addFragment(isOrder, special_activities);
            viewPager.setAdapter(mAdapter);
            tabLayout.removeAllTabs();
            tabLayout.addTab(tabLayout.newTab(mAdapter.titles.get(0), 0, true));
            for (int i = 0; i < special_activities.activities.size(); i++) {
                tabLayout.addTab(tabLayout.newTab("", special_activities.activities.get(i).icon, false));
            }
            // Activities occupy adapter positions 1 to n, so titles n+1 to n+3 are the last three
            // entries that addFragment added.
            tabLayout.addTab(tabLayout.newTab(mAdapter.titles.get(special_activities.activities.size() + 1), 0, false));
            tabLayout.addTab(tabLayout.newTab(mAdapter.titles.get(special_activities.activities.size() + 2), 0, false));
            tabLayout.addTab(tabLayout.newTab(mAdapter.titles.get(special_activities.activities.size() + 3), 0, false));
            tabLayout.setupWithViewPager(viewPager);
        } else {
            mAdapter.fragments.clear();
            mAdapter.titles.clear();
            addFragment(isOrder, special_activities);
            viewPager.setAdapter(mAdapter);
            // Without an order, the adapter holds exactly the four subclass titles, shown in
            // order.
            tabLayout.addTab(tabLayout.newTab(mAdapter.titles.get(0), 0, true));
            tabLayout.addTab(tabLayout.newTab(mAdapter.titles.get(1), 0, false));
            tabLayout.addTab(tabLayout.newTab(mAdapter.titles.get(2), 0, false));
            tabLayout.addTab(tabLayout.newTab(mAdapter.titles.get(3), 0, false));
            tabLayout.setupWithViewPager(viewPager);
        }
        // Any activity pushes the count past four and makes the tabs scrollable so they all fit.
        if (mAdapter.getCount() > 4) {
            tabLayout.setTabMode(0); // scrollable
        } else {
            tabLayout.setTabMode(1); // fixed
        }
        // Fonts are applied again because every tab here was newly created.
        FontsUtils.setDefaultFonts(tabLayout);
    }

    @Override public void onDestroy() {
        VolleyRequestQueueManager.cancelAll(REQUEST_SPECIAL);
        super.onDestroy();
    }

    protected abstract Fragment getFragment(boolean isOrder, int position, SpecialActivitiesBean special_activities);

    protected abstract ArrayList<String> getTitles();

    /*添加fragment*/
    private void addFragment(boolean index, SpecialActivitiesBean special_activities) {
        // Position 0 takes title 0, the last three positions take titles 1, 2 and 3, and any
        // positions between take activity titles. For 2 activities and 4 titles, tab_size is 6:
        // i=1 and 2 use activities 0 and 1, and i=3, 4 and 5 use titles 1, 2 and 3. Indexing needs
        // getTitles to return at least four entries.
        ArrayList<String> tab_titles = getTitles();
        int tab_size;
        if (index) {
            tab_size = special_activities.activities.size() + tab_titles.size();
        } else {
            tab_size = tab_titles.size();
        }
        for (int i = 0; i < tab_size; i++) {
            if (i == 0) {
                mAdapter.addFragment(getFragment(index, i, special_activities), tab_titles.get(0));
            } else if (i == (tab_size - 1)) {
                mAdapter.addFragment(getFragment(index, i, special_activities), tab_titles.get(3));
            } else if (i == (tab_size - 2)) {
                mAdapter.addFragment(getFragment(index, i, special_activities), tab_titles.get(2));
            } else if (i == (tab_size - 3)) {
                mAdapter.addFragment(getFragment(index, i, special_activities), tab_titles.get(1));
            } else {
                mAdapter.addFragment(getFragment(index, i, special_activities),
                        special_activities.activities.get(i - 1).title);
            }
        }
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    protected class Adapter extends FragmentPagerAdapter {
        /**
         * Parallel lists that addFragment keeps index-aligned, so a page and its title share a
         * position.
         */
        private List<CharSequence> titles = new ArrayList<CharSequence>();
        private List<Fragment> fragments = new ArrayList<Fragment>();
        private FragmentManager mFragmentManager;

        public Adapter(FragmentManager fm) {
            super(fm);
            this.mFragmentManager = fm;
        }

        public void addFragment(Fragment fragment, CharSequence title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override public int getCount() {
            return fragments.size();
        }

        @Override public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * With this left empty, the pager never removes pages itself, and fragments stay in the
         * child manager until callBack removes them.
         */
        @Override public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override public int getItemPosition(Object object) {
            // Reporting every item as gone makes the pager request each page again on a data-set
            // change instead of keeping old positions.
            return POSITION_NONE;
        }
    }
}
