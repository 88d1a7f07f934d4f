/*
 * Shows a paged list of the followers of the user whose id is passed in the fragment arguments,
 * with a follow or unfollow button on each row. onCreate reads the id and builds the adapter,
 * routing row and button clicks back to this fragment. onViewCreated wires the recycler's refresh
 * and load-more callbacks. onActivityCreated then fetches page 1. mPage tracks the next page to
 * request across refresh() and loadMore(). Every network request carries one of four tags, so
 * refresh can drop a pending load-more and onDestroyView can cancel everything still in flight.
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

public class FollowersFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OnFollowButtonClickListener<User>, OnItemClickListener<User> {

    /**
     * Bundle key under which newInstance stores the user id that onCreate reads back.
     */
    private static final String EXTRA_USER_ID = "extra_user_id";
    public static final String TAG = "FollowersFragment";
    /**
     * Each kind of request gets its own tag, so refresh() can cancel only load-more requests while
     * onDestroyView cancels all four kinds.
     */
    private static final String TAG_REFRESH = TAG + ":refresh";
    private static final String TAG_LOAD_MORE = TAG + ":loadMore";
    private static final String TAG_FOLLOW = TAG + ":follow";
    private static final String TAG_CANCEL_FOLLOW = TAG + ":cancelFollow";
    /**
     * Next page number to request. refresh() resets it to 1, and each non-empty response adds one.
     * For example, after page 1 arrives it is 2, so the next loadMore asks for page 2.
     */
    private int mPage;
    private String mUserId;

    private LoadFrameLayout          loadFrameLayout;
    private IRecyclerView            iRecyclerView;
    private LoadMoreFooterView       loadMoreFooterView;
    private FollowedUserAdapter      mAdapter;
    private MyPopWindow             myPop;

    // The user and button the cancel-follow popup currently applies to
    private User                    mPendingUser;
    private FollowButton            mPendingFollowButton;

    /**
     * onCreate reads the id from getArguments(), so the fragment is expected to be created through
     * this factory, which always sets the arguments bundle.
     */
    public static FollowersFragment newInstance(String userId) {
        FollowersFragment fragment = new FollowersFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserId = getArguments().getString(EXTRA_USER_ID);
        // The adapter is created here rather than with the view, so it outlives view recreation
        // and is re-attached to each new recycler in onViewCreated.
        mAdapter = new FollowedUserAdapter();
        mAdapter.setOnFollowButtonClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_followers, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadFrameLayout = (LoadFrameLayout) view.findViewById(R.id.loadLayout);

        iRecyclerView = (IRecyclerView) view.findViewById(R.id.iRecyclerView);
        // The footer's status decides whether onLoadMore may fire a request and shows loading, end
        // and error states.
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        iRecyclerView.setLayoutManager(manager);
        iRecyclerView.setItemAnimator(new DefaultItemAnimator());
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        iRecyclerView.setIAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, because autoRefresh uses loadFrameLayout and the footer, which
        // are only assigned there.
        autoRefresh();
    }

    @Override
    public void onDestroyView() {
        // Cancelling by tag stops this fragment's queued Volley requests once its views are gone,
        // so responses for them are not delivered.
        VolleyRequestQueueManager.cancelAll(TAG_FOLLOW);
        VolleyRequestQueueManager.cancelAll(TAG_CANCEL_FOLLOW);
        VolleyRequestQueueManager.cancelAll(TAG_REFRESH);
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        super.onDestroyView();
    }

    @Override
    public void onFollowButtonClick(int position, final User user, final FollowButton followButton) {
        // A user who is not logged in gets the login screen, and nothing is sent.
        if (PreferencesUtil.getLogin(getActivity())) {
            // Status 1 or 3 counts as already following and asks for confirmation before
            // unfollowing. Any other status follows immediately without a popup.
            if (user.getFollowStatus() == 1 || user.getFollowStatus() == 3) {
                mPendingUser = user;
                mPendingFollowButton = followButton;
                // The popup is built once and reused. Its listener reads mPendingUser and
                // mPendingFollowButton at click time, which is why each opening overwrites those
                // fields with the row just tapped.
                if(myPop==null){
                    myPop = new MyPopWindow(getActivity(), R.layout.layout_cancel_follow_pop, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the view with id pop_mu triggers the unfollow; other clicks
                            // reaching this listener do nothing here.
                            if (v.getId() == R.id.pop_mu) {
                                myPop.dismiss();
                                unFollowUser(mPendingUser, mPendingFollowButton);
                            }
                        }
                    });
                }
                // The message is reset on every opening so it names the user of the row that was
                // tapped.
                myPop.setMessage("确定不在关注"+user.getName(),"确定","取消");
                myPop.showAtLocation(loadFrameLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                followUser(user, followButton);
            }
        } else {
            startActivity(new Intent(getActivity(), LoginRegistActivity.class));
        }

    }

    @Override
    public void onItemClick(int position, User user, View view) {
        UserDetailActivity.startActivity(getContext(),user);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Two guards apply: the footer must allow loading, and the list must be non-empty. So no
        // load-more fires before the first page arrives, or when refresh found nothing.
        if (loadMoreFooterView.canLoadMore() && mAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    private void followUser(final User user, final FollowButton followButton) {
        String userId = String.valueOf(PreferencesUtil.getUserId(getActivity()));
        // On success, the status returned by the server is copied into both the model and the
        // button, so the row shows the server's value rather than a guess.
        Request request = NetWorkApiManager.getInstance().followUser(userId, user.getId(), new NetWorkApi.Callback<User>() {
            @Override
            public void success(User result) {
                user.setFollowStatus(result.getFollowStatus());
                followButton.setStatus(result.getFollowStatus());
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
            }
        });
        request.setTag(TAG_FOLLOW);
        VolleyRequestQueueManager.add(request);
    }

    private void unFollowUser(final User user, final FollowButton followButton) {
        String userId = String.valueOf(PreferencesUtil.getUserId(getActivity()));
        Request request = NetWorkApiManager.getInstance().cancelFollowUser(userId, user.getId(), new NetWorkApi.Callback<String>() {
            @Override
            public void success(String result) {
                // The cancel response is a plain string, so status 0 and the FOLLOW look are set
                // locally.
                user.setFollowStatus(0);
                followButton.setStatus(FollowButton.Status.FOLLOW);
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
            }
        });
        request.setTag(TAG_CANCEL_FOLLOW);
        VolleyRequestQueueManager.add(request);
    }

    private void autoRefresh() {
        loadFrameLayout.showLoadingView();
        refresh();
    }

    private void refresh() {
        // A load-more still in flight would append its page to the list that this refresh is about
        // to replace, so it is cancelled first.
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        final String userId = mUserId;
        mPage = 1;
        Request request = NetWorkApiManager.getInstance().getFollowers(userId, mPage, new NetWorkApi.Callback<List<User>>() {
            @Override
            public void success(List<User> result) {
                iRecyclerView.setRefreshing(false);
                // An empty first page shows the empty view and leaves mPage at 1.
                if (ListUtils.isEmpty(result)) {
                    loadFrameLayout.showEmptyView();
                } else {
                    mPage++;
                    loadFrameLayout.showContentView();
                    mAdapter.setList(result);
                }
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
                iRecyclerView.setRefreshing(false);
                loadFrameLayout.showErrorView();
            }
        });
        request.setTag(TAG_REFRESH);
        VolleyRequestQueueManager.add(request);
        // Hides the footer as soon as the request is queued, before any response arrives.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    private void loadMore() {
        final String userId = mUserId;
        Request request = NetWorkApiManager.getInstance().getFollowers(userId, mPage, new NetWorkApi.Callback<List<User>>() {
            @Override
            public void success(List<User> result) {
                // An empty page marks the end of the list. mPage is left alone, both here and on
                // failure, so a retry asks for the same page again.
                if (ListUtils.isEmpty(result)) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                } else {
                    mPage++;
                    mAdapter.append(result);
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
            }
        });
        request.setTag(TAG_LOAD_MORE);
        VolleyRequestQueueManager.add(request);
    }
}
