/*
 * Shows a paged list of the users followed by the user whose id is passed to newInstance, with
 * pull-to-refresh, load-more paging and a follow button on each row. onCreate reads the id and
 * builds the adapter, onViewCreated wires the views, and onActivityCreated starts the first load,
 * so the views exist before any callback uses them. refresh resets mPage to 1 and replaces the
 * rows, while loadMore asks for mPage and appends, and each non-empty page moves mPage on by one.
 * All requests are tagged so onDestroyView can cancel them. Follow taps need a login, and
 * unfollowing is confirmed through a popup.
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
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.user.LoginRegistActivity;
import com.bridalia.o2bra.ui.activity.user.UserDetailActivity;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.adapter.follow.FollowedUserAdapter;
import com.bridalia.o2bra.ui.adapter.follow.OnFollowButtonClickListener;
import com.bridalia.o2bra.ui.fragment.base.BaseFragment;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.ui.widget.MyPopWindow;
import com.bridalia.o2bra.ui.widget.follow.FollowButton;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.List;

public class FollowedUserFragment extends BaseFragment implements OnRefreshListener,
        OnLoadMoreListener, OnFollowButtonClickListener<User>, OnItemClickListener<User> {

    public static final String TAG = "FollowedUserFragment";

    /**
     * Separate tags let refresh cancel only pending load-more requests, while onDestroyView
     * cancels every group.
     */
    private static final String TAG_REFRESH = TAG + ":refresh";
    private static final String TAG_LOAD_MORE = TAG + ":loadMore";
    private static final String TAG_FOLLOW = TAG + ":follow";
    private static final String TAG_CANCEL_FOLLOW = TAG + ":cancelFollow";
    /**
     * Popup for the current unfollow confirmation; it is cleared after its confirm button runs.
     */
    private MyPopWindow myPop;

    /**
     * Bundle key holding the id of the user whose followed list is fetched.
     */
    private static final String EXTRA_USER_ID = "extra_user_id";

    /**
     * Next page to fetch: refresh sets it to 1, and each non-empty page adds one, so after two
     * successful pages it is 3. Empty or failed responses leave it unchanged.
     */
    private int mPage;
    private String mUserId;
    private FollowedUserAdapter mAdapter;

    private LoadFrameLayout loadFrameLayout;
    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;



    /**
     * Stores the user id in the fragment arguments, which onCreate reads and which are kept when
     * the system recreates the fragment.
     */
    public static FollowedUserFragment newInstance(String userId) {

        FollowedUserFragment fragment = new FollowedUserFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mUserId = args.getString(EXTRA_USER_ID);

        // The adapter outlives any single view, because it is made once per fragment and attached
        // again in onViewCreated. Row and follow-button events come back to this fragment.
        mAdapter = new FollowedUserAdapter();
        mAdapter.setOnFollowButtonClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_followed_friends, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadFrameLayout = (LoadFrameLayout) view.findViewById(R.id.loadLayout);
        // The retry button inside the load layout reruns refresh without showing the loading view.
        Button btnTryAgain = (Button) loadFrameLayout.findViewById(R.id.btnTryAgain);
        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        iRecyclerView = (IRecyclerView) view.findViewById(R.id.iRecyclerView);
        // The footer's status limits when onLoadMore may fetch, and it shows the loading, end and
        // error states.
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
        // The first load is started only after onViewCreated has set the views that refresh
        // touches.
        autoRefresh();
    }

    @Override
    public void onDestroyView() {

        // Cancels every tagged request before the view is destroyed, since their callbacks update
        // views and row buttons.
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
        // Fetches only when the footer allows it and rows are already shown, so paging cannot
        // start before the first page arrives.
        if (loadMoreFooterView.canLoadMore() && mAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }

    @Override
    public void onFollowButtonClick(final int position, final User user, final FollowButton followButton) {
        // When there is no login, only the login screen is opened.
        if (PreferencesUtil.getLogin(getActivity())) {
            // A follow status of 1 or 3 asks for confirmation before unfollowing. Any other value
            // follows at once.
            if (user.getFollowStatus() == 1 || user.getFollowStatus() == 3) {
                myPop = new MyPopWindow(getActivity(), R.layout.layout_cancel_follow_pop, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the pop_mu button starts the unfollow, after the popup has been
                        // dismissed.
                        if (v.getId() == R.id.pop_mu) {
                            myPop.dismiss();
                            cancelFollowUser(user, followButton);
                            myPop = null;
                        }
                    }
                });
                myPop.setMessage("不再关注" + user.getName(), "不再关注", "取消");
                // Anchored to loadFrameLayout, at the bottom centre.
                myPop.showAtLocation(loadFrameLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                followUser(user, followButton);
            }
        } else {
            startActivity(new Intent(getActivity(), LoginRegistActivity.class));
        }

    }

    @Override
    public void onItemClick(int position, User data, View view) {
        // Unlike a row built from an id alone, the whole row User is passed to the detail screen.
        UserDetailActivity.startActivity(getContext(), data);
    }

    /**
     * Follows with the logged-in user id from preferences. On success, only the follow status from
     * the response is copied into the row's User and its button. On failure it only logs.
     */
    private void followUser(final User user, final FollowButton followButton) {
        String userId = String.valueOf(PreferencesUtil.getUserId(getActivity()));
        Request follewUserRequest = NetWorkApiManager.getInstance().followUser(userId, user.getId(), new NetWorkApi.Callback<User>() {
            @Override
            public void success(User resultUser) {
                user.setFollowStatus(resultUser.getFollowStatus());
                followButton.setStatus(resultUser.getFollowStatus());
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
     * On success, the response text is ignored: the status is set to 0 and the button shows
     * FOLLOW. On failure it only logs.
     */
    private void cancelFollowUser(final User user, final FollowButton followButton) {
        String userId = String.valueOf(PreferencesUtil.getUserId(getActivity()));
        Request cancelFollowUserRequest = NetWorkApiManager.getInstance().cancelFollowUser(userId, user.getId(), new NetWorkApi.Callback<String>() {
            @Override
            public void success(String result) {
                user.setFollowStatus(0);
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
     * Shows the loading view only for the first load; later refreshes keep the current screen
     * until the callback runs.
     */
    private void autoRefresh() {
        loadFrameLayout.showLoadingView();
        refresh();
    }

    private void refresh() {
        // Drops pending load-more requests so a late page cannot append onto the replaced list, or
        // move mPage on.
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        String userId = mUserId;
        mPage = 1;
        Request application = NetWorkApiManager.getInstance().getFollowedUsers(userId, mPage,
                new NetWorkApi.Callback<List<User>>() {
                    @Override
                    public void success(List<User> data) {
                        iRecyclerView.setRefreshing(false);
                        // An empty first page shows the empty view and leaves mPage at 1.
                        if (ListUtils.isEmpty(data)) {
                            loadFrameLayout.showEmptyView();
                        } else {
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

        // Hides the footer as soon as the request is queued, clearing any end or error state from
        // an earlier pass.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    /**
     * Fetches page mPage and appends it to the rows already shown.
     */
    private void loadMore() {
        String userId = mUserId;
        Request application = NetWorkApiManager.getInstance().getFollowedUsers(userId, mPage,
                new NetWorkApi.Callback<List<User>>() {
                    @Override
                    public void success(List<User> data) {
                        if (ListUtils.isEmpty(data)) {
                            // An empty page marks the end of the list on the footer, and mPage
                            // stays the same.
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
                        // The failure shows on the footer; mPage is unchanged, so the next attempt
                        // repeats the same page.
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
                    }
                });
        application.setTag(TAG_LOAD_MORE);
        VolleyRequestQueueManager.add(application);
    }
}
