/*
 * Shows another user's profile header and three tab pages with that user's feeds, topics and
 * experience reports. The user comes from a link's id parameter or from a serialized extra. The
 * passed data is drawn at once, then getData fetches the full profile and, on success, replaces
 * mUser and redraws the header, the tabs and the topic count. The follow button sends a follow or
 * unfollow request based on mUser's current status and refetches the profile when it succeeds.
 * Both request kinds are tagged so onDestroy can cancel any that are still pending.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.adapter.tabs.TabPagerAdapter;
import com.bridalia.o2bra.ui.fragment.user.presenter.UserFeedsPresenter;
import com.bridalia.o2bra.ui.fragment.user.presenter.UserTopicPresenter;
import com.bridalia.o2bra.ui.fragment.user.view.ExperienceReportFragment;
import com.bridalia.o2bra.ui.fragment.user.view.TopicFeedFragment;
import com.bridalia.o2bra.ui.fragment.user.view.UserFeedFragment;
import com.bridalia.o2bra.ui.fragment.user.widget.FontUserTabLayout;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.util.ImageDisplayUtils;
import com.bridalia.o2bra.util.ImageUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

/**
 * Another user's profile: avatar, name, signature, follow and fan counts and a follow button over
 * three pages (the user's feeds, topics and experience reports). The passed user shows at once;
 * the full profile is then fetched and fills the counts.
 */
public class UserDetailActivity extends BaseToolBarActivity {

    public static final String TAG = "UserDetailActivity";
    private static final String EXTRA_USER = "yt.intent.params1";
    /**
     * Tags for Volley requests; onDestroy cancels by these, so every profile fetch and follow
     * request must carry one of them.
     */
    private static final String REQUEST_GET_USER = TAG + ":request_get_user";
    private static final String REQUEST_FOLLOW = TAG + ":request_follow";

    private O2Toolbar mToolbar;
    private LoadFrameLayout loadLayout;
    private CircleImageView ivAvatar;
    private TextView tvName;
    private TextView tvDescription;
    private TextView tvFollow;
    private TextView tvFollower;
    private TextView tvFollowStatus;
    private ViewPager viewPager;
    private FontUserTabLayout mTabLayout;
    private TabPagerAdapter mAdapter;

    /**
     * Replaced by the fetched user after each successful getData; toggleFollow reads the follow
     * status from it.
     */
    private User mUser;
    /**
     * Kept so getData can push the fetched comment count to the topic page; stays null when
     * initView shows the empty view.
     */
    private UserTopicPresenter mTopicPresenter;

    public static void startActivity(Context context, User user) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra(EXTRA_USER, user);
        context.startActivity(intent);
    }

    @Override
    protected void initToolBar(O2Toolbar mToolbar) {
        super.initToolBar(mToolbar);
        // Stored for bindUser, which sets the title only when this is non-null.
        this.mToolbar = mToolbar;
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_user_detail);
        // A link o2bra://user?id= names the user by its "id" query parameter.
        mUser = getIntent().getData() != null ? new User(getIntent().getData().getQueryParameter("id")) : (User) getIntent().getSerializableExtra(EXTRA_USER);
    }

    @Override
    protected void initView() {
        loadLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);
        ivAvatar = (CircleImageView) findViewById(R.id.ivAvatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        tvFollow = (TextView) findViewById(R.id.tvFollow);
        tvFollower = (TextView) findViewById(R.id.tvFollower);
        tvFollowStatus = (TextView) findViewById(R.id.tv_follow_status);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (FontUserTabLayout) findViewById(R.id.user_show_tab);

        // Without an id, no pages, tabs or request are set up, and mTopicPresenter stays null.
        if (mUser == null || StrUtils.isNullStr(mUser.getId())) {
            loadLayout.showEmptyView();
            return;
        }
        String userId = mUser.getId();
        bindUser(mUser);

        // Pages in the order of the tabs: feeds, topics, experience reports.
        mAdapter = new TabPagerAdapter(getSupportFragmentManager());
        UserFeedFragment feedFragment = UserFeedFragment.instance();
        // The feeds presenter is created with the fragment and the user id but is not kept here.
        new UserFeedsPresenter(feedFragment, userId);
        mAdapter.addFragment(feedFragment, "");
        TopicFeedFragment topicFragment = TopicFeedFragment.instance(userId);
        // Starts from the passed user's comment count, e.g. "12" gives 12 and a missing count
        // gives 0; getData updates it later.
        mTopicPresenter = new UserTopicPresenter(topicFragment, userId, count(mUser.getCommentsCount()));
        mAdapter.addFragment(topicFragment, "");
        mAdapter.addFragment(ExperienceReportFragment.newInstance(userId, "users"), "");
        viewPager.setAdapter(mAdapter);
        setTabs(mUser);

        // Runs after the pages exist, since its success path calls setTabs and mTopicPresenter.
        getData(userId);
    }

    private void getData(String userId) {
        // Shown on every call, including the refetch after a follow change.
        loadLayout.showLoadingView();
        Request request = NetWorkApiManager.getInstance().getUserInfo(userId, new NetWorkApi.Callback<User>() {
            @Override
            public void success(User user) {
                loadLayout.showContentView();
                // A null body leaves the previously drawn user and mUser unchanged.
                if (user != null) {
                    mUser = user;
                    bindUser(user);
                    setTabs(user);
                    mTopicPresenter.setCount(count(user.getCommentsCount()));
                }
            }

            @Override
            public void failure(Exception e) {
                // The passed-in user stays on screen.
                loadLayout.showContentView();
            }
        });
        request.setTag(REQUEST_GET_USER);
        VolleyRequestQueueManager.add(request);
    }

    /**
     * Redraws the header from user; empty counts show "0", and the button text follows isFollowed.
     */
    private void bindUser(User user) {
        if (mToolbar != null) {
            mToolbar.setTitle(user.getName());
        }
        tvName.setText(user.getName());
        ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(user.getAvatar()), ivAvatar, ImageDisplayUtils.AVATAR);
        tvDescription.setText(user.getDescription());
        tvFollow.setText(TextUtils.isEmpty(user.getFollowsCount()) ? "0" : user.getFollowsCount());
        tvFollower.setText(TextUtils.isEmpty(user.getFansCount()) ? "0" : user.getFansCount());
        // The signed-in user is not offered to follow themself.
        boolean isSelf = user.getId().equals(String.valueOf(PreferencesUtil.getUserId(getApplicationContext())));
        // isSelf compares text, so a stored id of 42 matches a user id of "42" but not " 42".
        tvFollowStatus.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        tvFollowStatus.setText(isFollowed(user) ? "已关注" : "关注");
    }

    /**
     * Removes and rebuilds all three tabs on each call, so refreshes do not add duplicates; counts
     * go through count, so bad values show 0.
     */
    private void setTabs(User user) {
        mTabLayout.removeAllTabs();
        mTabLayout.addTab(mTabLayout.newTab("动态", String.valueOf(count(user.getCommentsCount())), true));
        mTabLayout.addTab(mTabLayout.newTab("话题", String.valueOf(count(user.getCommentsCount())), false));
        mTabLayout.addTab(mTabLayout.newTab("体验报告", String.valueOf(count(user.getReportsCount())), false));
        mTabLayout.setupWithViewPager(viewPager);
    }

    /** Status 1 or 3 counts as followed, as in the buyers list. */
    private static boolean isFollowed(User user) {
        // Any other status, such as 0 or 2, counts as not followed.
        return user.getFollowStatus() == 1 || user.getFollowStatus() == 3;
    }

    /**
     * Parses trimmed text: " 7 " gives 7, while null, empty or non-numeric text such as "1.5"
     * gives 0.
     */
    private static int count(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void setListeners() {
        tvFollowStatus.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_follow_status:
                // Nothing is sent unless isLogin returns true and a user is loaded.
                if (isLogin(this) && mUser != null) {
                    toggleFollow();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Chooses unfollow or follow from mUser's current status. Success refetches the profile, so
     * the status and counts come from the server; failure only shows a toast and leaves the screen
     * as it was.
     */
    private void toggleFollow() {
        String myId = String.valueOf(PreferencesUtil.getUserId(getApplicationContext()));
        Request request;
        if (isFollowed(mUser)) {
            request = NetWorkApiManager.getInstance().cancelFollowUser(myId, mUser.getId(), new NetWorkApi.Callback<String>() {
                @Override
                public void success(String result) {
                    getData(mUser.getId());
                }

                @Override
                public void failure(Exception e) {
                    showToast("取消关注失败");
                }
            });
        } else {
            request = NetWorkApiManager.getInstance().followUser(myId, mUser.getId(), new NetWorkApi.Callback<User>() {
                @Override
                public void success(User user) {
                    getData(mUser.getId());
                }

                @Override
                public void failure(Exception e) {
                    showToast("关注失败");
                }
            });
        }
        // Both branches share one tag, so onDestroy cancels whichever is pending.
        request.setTag(REQUEST_FOLLOW);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps Volley from delivering results to the views of a destroyed activity.
        VolleyRequestQueueManager.cancelAll(REQUEST_GET_USER);
        VolleyRequestQueueManager.cancelAll(REQUEST_FOLLOW);
    }
}
