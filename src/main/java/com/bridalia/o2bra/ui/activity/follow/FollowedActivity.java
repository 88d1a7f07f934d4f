/*
 * Shows what a user follows as three swipeable pages under a custom tab strip, with each tab
 * showing a follow count loaded from the server. onCreate reads the view type and user id from the
 * Intent built by intentInto, sets the title, wires the tabs, builds the pager and then asks for
 * the user's info. Tapping a tab goes through setCurrentTab, which highlights it and moves the
 * pager. Swiping calls selectTab from the pager listener, so the highlight follows the page. The
 * counts appear only when the request returns a non-null User.
 */
package com.bridalia.o2bra.ui.activity.follow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.adapter.tabs.TabPagerAdapter;
import com.bridalia.o2bra.ui.fragment.follow.FollowedBrandsFragment;
import com.bridalia.o2bra.ui.fragment.follow.FollowedExperienceDivisionsFragment;
import com.bridalia.o2bra.ui.fragment.follow.FollowedUserFragment;

public class FollowedActivity extends BaseToolBarActivity implements View.OnClickListener {

    /**
     * Public extra keys, read back in onCreate; intentInto fills both.
     */
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_USER_ID = "extra_user_id";

    /**
     * The type value only picks the screen title; the pages and the request are the same for both
     * types.
     */
    public static final int TYPE_MY_FOLLOWED = 0;
    public static final int TYPE_USER_FOLLOWED = 1;

    private ViewPager viewPager;
    private LinearLayout llTabOne;
    private LinearLayout llTabTwo;
    private LinearLayout llTabThree;
    private TextView tvTabOneValue;
    private TextView tvTabTwoValue;
    private TextView tvTabThreeValue;
    private TextView tvTabOne;
    private TextView tvTabTwo;
    private TextView tvTabThree;

    private TabPagerAdapter mAdapter;

    /**
     * Id from the launching Intent, passed to all three fragments and to the user-info request;
     * getStringExtra gives null when the extra was not supplied.
     */
    private String mUserId;

    public static void intentInto(Activity activity, int viewWhat, String userId) {
        Intent intent = new Intent(activity, FollowedActivity.class);
        intent.putExtra(EXTRA_TYPE, viewWhat);
        intent.putExtra(EXTRA_USER_ID, userId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followed);
        Intent aIntent = getIntent();
        // A missing extra defaults to TYPE_MY_FOLLOWED, and any value other than 0 or 1 leaves the
        // title unchanged because the switch has no default.
        int viewWhat = aIntent.getIntExtra(EXTRA_TYPE, TYPE_MY_FOLLOWED);
        mUserId = aIntent.getStringExtra(EXTRA_USER_ID);
        switch (viewWhat) {
            case TYPE_MY_FOLLOWED:
                setTitle("我的关注");
                break;
            case TYPE_USER_FOLLOWED:
                setTitle("Ta的关注");
                break;
        }
        // initTabs must run before initPager because the pager listener calls selectTab on the tab
        // TextViews. refresh comes last because its callback writes into those views.
        initTabs();
        initPager();
        refresh();
    }

    private void initTabs() {
        llTabOne = (LinearLayout) findViewById(R.id.llTabOne);
        llTabTwo = (LinearLayout) findViewById(R.id.llTabTwo);
        llTabThree = (LinearLayout) findViewById(R.id.llTabThree);
        tvTabOneValue = (TextView) findViewById(R.id.tvTabOneValue);
        tvTabTwoValue = (TextView) findViewById(R.id.tvTabTwoValue);
        tvTabThreeValue = (TextView) findViewById(R.id.tvTabThreeValue);
        tvTabOne = (TextView) findViewById(R.id.tvTabOne);
        tvTabTwo = (TextView) findViewById(R.id.tvTabTwo);
        tvTabThree = (TextView) findViewById(R.id.tvTabThree);

        // Each row's index must match the position its fragment was added at in initPager: 0
        // divisions, 1 users, 2 brands.
        llTabOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(0);
            }
        });

        llTabTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(1);
            }
        });

        llTabThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(2);
            }
        });
    }

    private void initPager() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        mAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The order of addFragment fixes the page indexes that the tab clicks and selectTab rely
        // on. Titles are empty because the tab strip is drawn by the activity's own layout.
        mAdapter.addFragment(FollowedExperienceDivisionsFragment.newInstance(mUserId), "");
        mAdapter.addFragment(FollowedUserFragment.newInstance(mUserId), "");
        mAdapter.addFragment(FollowedBrandsFragment.newInstance(mUserId), "");
        viewPager.setAdapter(mAdapter);
        // onPageScrolled fires throughout a drag with the left-hand visible page as position. For
        // example, dragging from page 1 toward page 2 keeps tab 1 highlighted until page 2 settles
        // with position 2.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                selectTab(position);
            }

        });
    }

    /**
     * Marks the chosen tab's label and count as selected and clears the other two, so selector
     * drawables or colours can style the active tab. An index outside 0..2 changes nothing.
     */
    public void selectTab(int index) {
        if (index == 0) {
            tvTabOne.setSelected(true);
            tvTabOneValue.setSelected(true);
            tvTabTwo.setSelected(false);
            tvTabTwoValue.setSelected(false);
            tvTabThree.setSelected(false);
            tvTabThreeValue.setSelected(false);
        } else if (index == 1) {
            tvTabOne.setSelected(false);
            tvTabOneValue.setSelected(false);
            tvTabTwo.setSelected(true);
            tvTabTwoValue.setSelected(true);
            tvTabThree.setSelected(false);
            tvTabThreeValue.setSelected(false);
        } else if (index == 2) {
            tvTabOne.setSelected(false);
            tvTabOneValue.setSelected(false);
            tvTabTwo.setSelected(false);
            tvTabTwoValue.setSelected(false);
            tvTabThree.setSelected(true);
            tvTabThreeValue.setSelected(true);
        }
    }

    /**
     * Highlights first, then moves the pager. The pager's scroll callbacks then call selectTab
     * again with the final page.
     */
    public void setCurrentTab(int index) {
        selectTab(index);
        viewPager.setCurrentItem(index);
    }

    /**
     * A count replaces the layout text only when non-empty, so null or "" keeps what is already
     * shown. Girls count goes to tab one, user count to tab two and brands count to tab three.
     */
    private void bindData(User user) {
        if (!TextUtils.isEmpty(user.getGirlsFollowCount())) {
            tvTabOneValue.setText(user.getGirlsFollowCount());
        }
        if (!TextUtils.isEmpty(user.getUserFollowCount())) {
            tvTabTwoValue.setText(user.getUserFollowCount());
        }
        if (!TextUtils.isEmpty(user.getBrandsFollowsCount())) {
            tvTabThreeValue.setText(user.getBrandsFollowsCount());
        }
    }

    private void refresh() {
        // The request is queued asynchronously. A null User is ignored and a failure is only
        // logged, so the counts keep their layout text in both cases.
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().getUserInfo(mUserId, new NetWorkApi.Callback<User>() {
            @Override
            public void success(User user) {
                if (user != null) {
                    bindData(user);
                }
            }

            @Override
            public void failure(Exception exception) {
                exception.printStackTrace();
            }
        }));
    }
}
