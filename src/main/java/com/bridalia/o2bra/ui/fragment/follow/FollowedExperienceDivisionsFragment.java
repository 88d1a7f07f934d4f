/*
 * Shows a paged list of the GirlBean entries followed by the user whose id is passed to
 * newInstance, with pull-to-refresh, load-more paging and a follow button on each row. onCreate
 * reads the id and builds the adapter, onViewCreated wires the views, and onActivityCreated starts
 * the first load, so the views exist before any request callback touches them. refresh resets
 * mPage to 1 and replaces the list, while loadMore asks for mPage and appends, and each non-empty
 * page moves mPage on by one. Every network request carries a tag so onDestroyView can cancel it.
 * Follow taps need a login, and unfollowing goes through a confirmation popup.
 */
package com.bridalia.o2bra.ui.fragment.follow;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.volley.Request;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.GirlBean;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.user.LoginRegistActivity;
import com.bridalia.o2bra.ui.activity.user.UserDetailActivity;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.adapter.follow.FollowedExperienceDivisionAdapter;
import com.bridalia.o2bra.ui.adapter.follow.OnFollowButtonClickListener;
import com.bridalia.o2bra.ui.fragment.base.BaseFragment;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.ui.widget.MyPopWindow;
import com.bridalia.o2bra.ui.widget.follow.FollowButton;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.List;

public class FollowedExperienceDivisionsFragment extends BaseFragment implements OnRefreshListener,
        OnLoadMoreListener, OnFollowButtonClickListener<GirlBean>, OnItemClickListener<GirlBean> {

    public static final String TAG = "FollowedExperienceDivisionsFragment";

    /**
     * One tag per kind of request, so each group can be cancelled by itself: refresh cancels only
     * pending load-more requests, and onDestroyView cancels all four.
     */
    private static final String TAG_REFRESH = TAG + ":refresh";
    private static final String TAG_LOAD_MORE = TAG + ":loadMore";
    private static final String TAG_FOLLOW = TAG + ":follow";
    private static final String TAG_CANCEL_FOLLOW = TAG + ":cancelFollow";
    /**
     * Confirmation popup for the current unfollow tap; the confirm handler dismisses it and then
     * clears this field.
     */
    private MyPopWindow myPop;

    /**
     * Bundle key under which newInstance stores the id of the user whose followed list is loaded.
     */
    private static final String EXTRA_USER_ID = "extra_user_id";

    /**
     * Next page to request. refresh sets it to 1 and each non-empty page adds one: after refresh
     * gets page 1 it is 2, then loadMore asks for page 2 and, if data comes back, it becomes 3. An
     * empty or failed response leaves it as is, so the next attempt asks for the same page.
     */
    private int mPage;
    private String mUserId;
    private FollowedExperienceDivisionAdapter mAdapter;

    private LoadFrameLayout loadFrameLayout;
    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;



    /**
     * Passes the user id through the fragment arguments, which onCreate reads back; the arguments
     * bundle is kept when the system recreates the fragment.
     */
    public static FollowedExperienceDivisionsFragment newInstance(String userId) {

        FollowedExperienceDivisionsFragment followedExperienceDivisionsFragment = new FollowedExperienceDivisionsFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_USER_ID, userId);
        followedExperienceDivisionsFragment.setArguments(args);
        return followedExperienceDivisionsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Relies on the fragment having been made through newInstance, which is what sets the
        // arguments.
        mUserId = args.getString(EXTRA_USER_ID);

        // The adapter is made here rather than in onViewCreated, so it and its rows last as long
        // as the fragment, even if the view is rebuilt. Its follow-button and row-click events
        // call back into this fragment.
        mAdapter = new FollowedExperienceDivisionAdapter();
        mAdapter.setOnFollowButtonClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_followed_experience_divisions, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadFrameLayout = (LoadFrameLayout) view.findViewById(R.id.loadLayout);
        // The retry button inside the load layout calls refresh directly, without first showing
        // the loading view.
        Button btnTryAgain = (Button) loadFrameLayout.findViewById(R.id.btnTryAgain);
        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        iRecyclerView = (IRecyclerView) view.findViewById(R.id.iRecyclerView);
        // The footer's status limits when onLoadMore may fetch, and it shows the loading, end and
        // error states of paging.
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        iRecyclerView.setLayoutManager(layoutManager);
        iRecyclerView.setItemAnimator(new DefaultItemAnimator());
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        iRecyclerView.setIAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here, after onViewCreated has set the views that refresh and its
        // callbacks use.
        autoRefresh();
    }

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled before the view goes away, because their callbacks update
        // views, the adapter and row buttons.
        VolleyRequestQueueManager.cancelAll(TAG_FOLLOW);
        VolleyRequestQueueManager.cancelAll(TAG_CANCEL_FOLLOW);
        VolleyRequestQueueManager.cancelAll(TAG_REFRESH);
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Fetches only when the footer allows it and at least one row is shown, so nothing is
        // paged before the first page has arrived. The footer is set to LOADING before the request
        // is queued.
        if (loadMoreFooterView.canLoadMore() && mAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }

    @Override
    public void onFollowButtonClick(final int position, final GirlBean girlBean, final FollowButton followButton) {
        // A user who is not logged in is sent to the login screen, and nothing else happens.
        if (PreferencesUtil.getLogin(getActivity())) {
            // A follow status of "1" or "3" opens a confirmation popup that leads to unfollowing.
            // Any other value follows right away.
            if (girlBean.getFollow_status().equals("1") || girlBean.getFollow_status().equals("3")) {
                myPop = new MyPopWindow(getActivity(), R.layout.layout_cancel_follow_pop, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a click on pop_mu starts the unfollow. The popup's message and its
                        // two labels are set just below.
                        if (v.getId() == R.id.pop_mu) {
                            myPop.dismiss();
                            cancelFollowExperienceDivision(position, girlBean, followButton);
                            myPop = null;
                        }
                    }
                });
                myPop.setMessage("不再关注" + girlBean.getName(), "不再关注", "取消");
                // The popup is anchored to loadFrameLayout at the bottom centre of the screen.
                myPop.showAtLocation(loadFrameLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                followExperienceDivision(position, girlBean, followButton);
            }
        } else {
            startActivity(new Intent(getActivity(), LoginRegistActivity.class));
        }

    }

    @Override
    public void onItemClick(int position, GirlBean data, View view) {
        // Opens the detail screen with a User built from nothing but the entry's id.
        UserDetailActivity.startActivity(getContext(), new User(data.getId()));
    }

    /**
     * Sends the follow request with the logged-in user id from preferences and the entry id. On
     * success, it copies the fans count and follow status into the row's bean, so a rebound row
     * shows them, and parses the status string to an int for the button. On failure it only logs,
     * and the button stays as it was.
     */
    private void followExperienceDivision(final int position, final GirlBean girlBean, final FollowButton followButton) {
        String userId = String.valueOf(PreferencesUtil.getUserId(getActivity()));
        Request follewUserRequest = NetWorkApiManager.getInstance().followExperienceDivision(userId, girlBean.getId(), new NetWorkApi.Callback<GirlBean>() {
            @Override
            public void success(GirlBean resultGirlBean) {
                girlBean.setFans_count(resultGirlBean.getFans_count());
                girlBean.setFollow_status(resultGirlBean.getFollow_status());
                followButton.setStatus(Integer.valueOf(resultGirlBean.getFollow_status()));
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }
        });
        follewUserRequest.setTag(TAG_FOLLOW);
        VolleyRequestQueueManager.add(follewUserRequest);
    }

    /**
     * On success, the response text is ignored: the bean's status becomes "0" and the button shows
     * FOLLOW. On failure it only logs.
     */
    private void cancelFollowExperienceDivision(final int position, final GirlBean girlBean, final FollowButton followButton) {
        String userId = String.valueOf(PreferencesUtil.getUserId(getActivity()));
        Request cancelFollowUserRequest = NetWorkApiManager.getInstance().cancelFollowExperienceDivision(userId, girlBean.getId(), new NetWorkApi.Callback<String>() {
            @Override
            public void success(String result) {
                girlBean.setFollow_status(0 + "");
                followButton.setStatus(FollowButton.Status.FOLLOW);
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }
        });
        cancelFollowUserRequest.setTag(TAG_CANCEL_FOLLOW);
        VolleyRequestQueueManager.add(cancelFollowUserRequest);
    }

    /**
     * Shows the full-screen loading view once before the first request; pull-to-refresh and retry
     * skip this.
     */
    private void autoRefresh() {
        loadFrameLayout.showLoadingView();
        refresh();
    }

    private void refresh() {
        // Cancelling load-more first stops a late page from being appended to the freshly replaced
        // list, or from moving mPage on.
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        String userId = mUserId;
        mPage = 1;
        Request application = NetWorkApiManager.getInstance().getFollowedExperienceDivisions(userId, mPage,
                new NetWorkApi.Callback<List<GirlBean>>() {
                    @Override
                    public void success(List<GirlBean> data) {
                        iRecyclerView.setRefreshing(false);
                        // An empty first page shows the empty view, and mPage stays at 1.
                        if (ListUtils.isEmpty(data)) {
                            loadFrameLayout.showEmptyView();
                        } else {
                            // After page 1 succeeds, mPage is 2, so the first loadMore asks for
                            // page 2.
                            mPage++;
                            loadFrameLayout.showContentView();
                            mAdapter.setList(data);
                        }
                    }

                    @Override
                    public void failure(Exception e) {
                        e.printStackTrace();
                        iRecyclerView.setRefreshing(false);
                        loadFrameLayout.showErrorView();
                    }
                });
        application.setTag(TAG_REFRESH);
        VolleyRequestQueueManager.add(application);

        // The footer is hidden as soon as the request is queued, which clears any end or error
        // state from an earlier pass.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    /**
     * Asks for page mPage for the same user id and appends the result to the rows already shown.
     */
    private void loadMore() {
        String userId = mUserId;
        Request application = NetWorkApiManager.getInstance().getFollowedExperienceDivisions(userId, mPage,
                new NetWorkApi.Callback<List<GirlBean>>() {
                    @Override
                    public void success(List<GirlBean> data) {
                        if (ListUtils.isEmpty(data)) {
                            // An empty page marks the end of the list on the footer, and mPage is
                            // left as it is.
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        } else {
                            mPage++;
                            mAdapter.append(data);
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    }

                    @Override
                    public void failure(Exception e) {
                        e.printStackTrace();
                        // The footer shows the error state, and mPage is unchanged, so another
                        // attempt asks for the same page.
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
                    }
                });
        application.setTag(TAG_LOAD_MORE);
        VolleyRequestQueueManager.add(application);
    }
}
