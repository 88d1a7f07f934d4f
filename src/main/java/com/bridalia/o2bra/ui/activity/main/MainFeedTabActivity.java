/*
 * Shows a two-page feed, "all" and "followed", for feed types 5, 7 and 8. The type arrives in the
 * launch intent, is kept in mType, and picks both the page fragments and the title. The two
 * TextViews serve as tab headers. A click only moves the ViewPager, and the pager's page-change
 * callback then marks the matching header selected. Header state therefore follows the pager for
 * both clicks and swipes.
 */
package com.bridalia.o2bra.ui.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.adapter.tabs.TabPagerAdapter;
import com.bridalia.o2bra.ui.fragment.main.feed.FollowedBuyerFeedsFragment;
import com.bridalia.o2bra.ui.fragment.main.feed.FollowedExperienceDivisionReportFragment;
import com.bridalia.o2bra.ui.fragment.main.feed.MainFeedTabFragment;
import com.bridalia.o2bra.ui.fragment.main.topic.FollowedUserTopicParticipateFragment;

public class MainFeedTabActivity extends BaseToolBarActivity implements View.OnClickListener {

    private static final String EXTRA_FEED_TYPE = "extra_feed_type";

    private TextView tvTabOne, tvTabTwo;
    private ViewPager viewPager;
    private TabPagerAdapter mAdapter;
    /**
     * Feed type read from the intent, and used only during setup.
     */
    private int mType;

    public static void intentInto(Activity activity, int type) {
        Intent intent = new Intent(activity, MainFeedTabActivity.class);
        intent.putExtra(EXTRA_FEED_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_feed_tab);

        // Defaults to 0 when the extra is absent. No branch in initViewPager or setActionBarTitle
        // matches 0.
        mType = getIntent().getIntExtra(EXTRA_FEED_TYPE, 0);

        initTabs();
        initViewPager();

        setActionBarTitle(mType);
    }

    private void initTabs() {
        tvTabOne = (TextView) findViewById(R.id.tvTabOne);
        tvTabTwo = (TextView) findViewById(R.id.tvTabTwo);

        tvTabOne.setText("全部");
        tvTabTwo.setText("我关注的");
        // The first header starts selected because the pager opens on page 0, and the headers
        // change only on a later page change.
        tvTabOne.setSelected(true);
        tvTabOne.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking only moves the pager; the header highlight is updated by the
                        // page-change listener.
                        setCurrentTab(0);
                    }
                }
        );
        tvTabTwo.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentTab(1);
                    }
                }
        );
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        mAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Each supported type gets the general feed for that type as page 0 and a followed-only
        // fragment as page 1. For example, type 7 pairs MainFeedTabFragment.newInstance(7) with
        // FollowedExperienceDivisionReportFragment. For any other type the adapter stays empty and
        // the pager shows no pages.
        if (mType == 7) {
            mAdapter.addFragment(MainFeedTabFragment.newInstance(7), "全部");
            mAdapter.addFragment(FollowedExperienceDivisionReportFragment.newInstance(), "我关注的");
        } else if (mType == 5) {
            mAdapter.addFragment(MainFeedTabFragment.newInstance(5), "全部");
            mAdapter.addFragment(FollowedUserTopicParticipateFragment.newInstance(), "我关注的");
        } else if (mType == 8) {
            mAdapter.addFragment(MainFeedTabFragment.newInstance(8), "全部");
            mAdapter.addFragment(FollowedBuyerFeedsFragment.newInstance(), "我关注的");
        }
        viewPager.setAdapter(mAdapter);
        // This listener keeps the headers in step with swipes as well as header clicks, because
        // setCurrentTab never touches the headers itself.
        viewPager.setOnPageChangeListener(
                new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        selectTab(position);
                    }
                }
        );
    }

    /**
     * Only positions 0 and 1 are handled. Any other position leaves both headers unchanged.
     */
    public void selectTab(int tab) {
        if (tab == 0) {
            tvTabOne.setSelected(true);
            tvTabTwo.setSelected(false);
        } else if (tab == 1) {
            tvTabOne.setSelected(false);
            tvTabTwo.setSelected(true);
        }
    }

    public void setCurrentTab(int item) {
        viewPager.setCurrentItem(item);
    }

    /**
     * Only the three types that initViewPager builds pages for get a title here. Other types keep
     * the existing title.
     */
    public void setActionBarTitle(int type) {
        switch (type) {
            case 5:
                setTitle(getResources().getString(R.string.main_tab_topic));
                break;
            case 7:
                setTitle(getResources().getString(R.string.main_tab_experience_division));
                break;
            case 8:
                setTitle(getResources().getString(R.string.main_tab_buyer_recommend));
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }
}
