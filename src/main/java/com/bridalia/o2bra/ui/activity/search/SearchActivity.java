/*
 * Search screen whose pages sit in a ViewPager linked to a TabLayout. initView builds the hot and
 * product pages, both HotSearchFragment instances, and creates presenters for the fragments. Each
 * change in the search field goes to the fragment on the current page with 300L. A page switch
 * re-sends the latest keyword to the new page with 0L. mType, kept in step with the selected page,
 * decides whether submitting opens the product filter search. Cancel hides the keyboard and closes
 * the screen.
 */
package com.bridalia.o2bra.ui.activity.search;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.db.HistoryCache;
import com.bridalia.o2bra.common.db.SearchHistory;
import com.bridalia.o2bra.ui.activity.ProductFilterActivity;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.ui.fragment.base.FragmentBaseAdapter;
import com.bridalia.o2bra.ui.fragment.search.presenter.HotSearchPresenter;
import com.bridalia.o2bra.ui.fragment.search.presenter.ProductSearchPresenter;
import com.bridalia.o2bra.ui.fragment.search.presenter.UserSearchPresenter;
import com.bridalia.o2bra.ui.fragment.search.view.HotSearchFragment;
import com.bridalia.o2bra.ui.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现tab页搜索
 */
public class SearchActivity extends BaseActivity {
    private static final String TAG = "SearchActivity";

    private TextView mCancel;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private SearchView mSearchView;
    /**
     * Filled in matching order, so each page index pairs a fragment with its tab title.
     */
    private List<Fragment> mFragments = new ArrayList<>(3);
    private List<String> mTitles = new ArrayList<>(3);
    private FragmentBaseAdapter mPagerAdapter;

    /**
     * Name of the selected page. It starts as "hot" to match page 0 and is updated in
     * onPageSelected.
     */
    private String mType = "hot";
    /**
     * Latest text from the search field. It stays null until the user types, and a page switch
     * before any typing passes that null on.
     */
    private String mKeyword;
    @Override protected void findViews() {
        super.findViews();
        // The layout must be set before the lookups below, or findViewById would find none of
        // these views.
        setContentView(R.layout.search_act);
        mTabLayout = (TabLayout) findViewById(R.id.search_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.search_pager);
        mSearchView = (SearchView) findViewById(R.id.search_View);
        mCancel = (TextView) findViewById(R.id.search_cancel);
    }

    @Override protected void onResume() {
        super.onResume();

    }

    @Override protected void initView() {
        super.initView();
        // Titles and fragments are added in the same order, so page 0 is the hot page and page 1
        // the product page.
        mTitles.add("热门搜索");
        HotSearchFragment hotSearchFragment = HotSearchFragment.instance();
        HotSearchFragment productSearchFragment = HotSearchFragment.instance();
        HotSearchFragment userSearchFragment = HotSearchFragment.instance();
        mFragments.add(hotSearchFragment);
        mTitles.add("商品");
        mFragments.add(productSearchFragment);

        mPagerAdapter =
            new FragmentBaseAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // With only two pages, a limit of 2 keeps both fragments alive across switches.
        mViewPager.setOffscreenPageLimit(2);

        // The presenters are not stored here. The hot presenter gets SearchHistory, while the
        // product and user presenters get HistoryCache.
        new HotSearchPresenter(hotSearchFragment, SearchHistory.instance(getApplicationContext()));
        new ProductSearchPresenter(productSearchFragment,
            HistoryCache.instance(getApplicationContext()));
        new UserSearchPresenter(userSearchFragment,
            HistoryCache.instance(getApplicationContext()));
    }

    @Override protected void setListeners() {
        super.setListeners();
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                hideKeyboard();
                finish();
            }
        });
        mSearchView.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {
            @Override public boolean onQueryTextSubmit(String query) {
                mKeyword = query;
                // Only the hot and product pages open the product filter search on submit.
                if(mType.equals("hot") || mType.equals("product")) {
                    ProductFilterActivity.startSearch(SearchActivity.this, mKeyword);
                }
                return false;
            }

            @Override public boolean onQueryTextChange(String newText) {
                mKeyword = newText;
                // The cast holds because every fragment placed in mFragments is a
                // HotSearchFragment.
                HotSearchFragment fragment =
                    (HotSearchFragment) mFragments.get(mViewPager.getCurrentItem());
                fragment.setKeyword(mKeyword, 300L);
                return true;
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {

            }

            @Override public void onPageScrollStateChanged(int state) {
            }

            @Override public void onPageSelected(int position) {
                if(position == 0) {
                    mType = "hot";
                } else if(position == 1) {
                    mType = "product";
                } else if(position == 2) {
                    mType = "user";
                }
                // Passes the latest keyword to the newly shown page with 0L, instead of the 300L
                // used while typing, so text entered on another page reaches this one too.
                HotSearchFragment fragment =
                    (HotSearchFragment) mFragments.get(position);
                fragment.setKeyword(mKeyword, 0L);
            }
        });
    }
}
