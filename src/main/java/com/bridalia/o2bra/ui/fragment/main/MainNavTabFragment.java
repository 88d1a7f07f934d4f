/*
 * Builds the home navigation tab: a paged strip of feed tabs plus a toolbar with search, cart and
 * a site-certificates icon. The pager base class gets the four fixed titles from getTitles and
 * asks getFragment for each page, passing the optional special-activities data that inserts extra
 * tabs. onViewCreated sets up the toolbar, the tab fonts and the click handlers. Cart-count
 * changes switch the cart alert on or off, and activity results are passed on to the visible page.
 */
package com.bridalia.o2bra.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.SpecialActivitiesBean;
import com.bridalia.o2bra.ui.activity.DayInfoWebViewActivity;
import com.bridalia.o2bra.ui.activity.search.SearchActivity;
import com.bridalia.o2bra.ui.activity.shopping.ShoppingInfoActivity;
import com.bridalia.o2bra.ui.fragment.main.base.BaseNavigationTabFragment;
import com.bridalia.o2bra.ui.fragment.main.base.BaseNavigationTabPagerFragment;
import com.bridalia.o2bra.ui.fragment.main.feed.MainFeedTabFragment;
import com.bridalia.o2bra.ui.fragment.main.feed.O2FeedTabFragment;
import com.bridalia.o2bra.ui.fragment.main.feed.SpecialTabFragment;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.ui.widget.main.O2TabLayout;
import com.bridalia.o2bra.util.FontsUtils;

import java.util.ArrayList;
import java.util.List;

public class MainNavTabFragment extends BaseNavigationTabPagerFragment {

    public static final java.lang.String TAG = "MainNavTabFragment";

    public static
    BaseNavigationTabFragment newInstance() {
        return new MainNavTabFragment();
    }

    /**
     * Holds the pages in the order getFragment creates them, so index i is the page for tab
     * position i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private O2Toolbar toolbar;
    private O2TabLayout o2Tabs;

    @Override
    protected ArrayList<String> getTitles() {
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.main_tab_o2_choice));
        titles.add(getString(R.string.main_tab_theme_collection));
        titles.add(getString(R.string.main_tab_look_book));
        titles.add(getString(R.string.main_tab_editor_blog));
        return titles;
    }

    // Tab order: O2 choice, activity tabs, then the three fixed blog tabs at the end.
    @Override
    protected Fragment getFragment(boolean isActivity, int position, SpecialActivitiesBean value) {
        // With activities, the tab count is the activity count plus the four fixed titles; for
        // example, two activities give size 6. Without activities it is 4.
        int size = isActivity ? (value.activities.size() + getTitles().size()) : getTitles().size();
        if (position == 0) {
            // The first page is built from the fragment's own arguments, so this fragment needs an
            // arguments bundle.
            fragments.add(O2FeedTabFragment.newInstance(getArguments().getSerializable("yt.intent.params1")));
        } else if (position == size - 1) {
            // The last three positions map to feed types 6, 4 and 1 counted from the end. With
            // size 6 that means positions 5, 4 and 3. With size 4 they are 3, 2 and 1.
            fragments.add(MainFeedTabFragment.newInstance(6));
        } else if (position == size - 2) {
            fragments.add(MainFeedTabFragment.newInstance(4));
        } else if (position == size - 3) {
            fragments.add(MainFeedTabFragment.newInstance(1));
        } else {
            // Activity tabs sit between position 0 and the fixed tabs, so position 1 reads
            // activity 0.
            SpecialActivitiesBean.ActivitiesBean bean = value.activities.get(position - 1);
            if (bean != null) {
                // A zero special_id means a plain activity feed of type 14 keyed by the activity
                // id. Any other value opens a special page.
                if (bean.special_id == 0) {
                    fragments.add(MainFeedTabFragment.newInstance(14, value.activities.get(position - 1).id));
                } else {
                    fragments.add(SpecialTabFragment.newInstance(bean.id, bean.special_id));
                }
            }
        }
        // Each call appends one page and then reads it back by position, so pages must be
        // requested once each in ascending order starting at 0.
        return fragments.get(position);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar = (O2Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setShowDivider(false);

        ImageView ivSiteCerts = (ImageView) view.findViewById(R.id.iv_site_certs);
        ivSiteCerts.setVisibility(View.VISIBLE);
        ivSiteCerts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DayInfoWebViewActivity.intenInto(getActivity(), "营业执照", "https://api.shop.example/sites/site_certs");
            }
        });

        FrameLayout fl_search = (FrameLayout) view.findViewById(R.id.fl_search);
        o2Tabs = (O2TabLayout) view.findViewById(R.id.o2Tabs);
        FontsUtils.setDefaultFonts(o2Tabs);
        toolbar.inflateMenu(R.menu.menu_search);
        MenuItem search = toolbar.getMenu().findItem(R.id.action_search);
        // The search menu item stays hidden, because the fl_search frame opens search instead.
        search.setVisible(false);
        // The cart alert starts off and is turned on only when onTrolleyOrderNumChange reports a
        // nonzero count.
        setCartAlert(false);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_search:
                        startActivity(new Intent(getContext(), SearchActivity.class));
                        return true;
                    case R.id.action_cart:
                        // When the user is not logged in, nothing opens, but the click still
                        // counts as handled.
                        if (isLogin()) {
                            startActivity(new Intent(getContext(), ShoppingInfoActivity.class));
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
        fl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SearchActivity.class));
            }
        });
    }

    @Override
    public void onTrolleyOrderNumChange(int num) {
        super.onTrolleyOrderNumChange(num);
        setCartAlert(num != 0 ? true : false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach only the page currently shown, not the others kept in the pager.
        getCurrentFragment().onActivityResult(requestCode, resultCode, data);
    }
}
