/*
 * Lists the brands followed by the user whose id is passed in the fragment arguments, with
 * pull-to-refresh, paging, follow and unfollow buttons, and taps that open brand details. The
 * adapter is built once in onCreate and attached to the list in onViewCreated. The first load runs
 * from onActivityCreated. refresh() and loadMore() share mPage in the same way: refresh restarts
 * at page 1 and each non-empty page moves it forward. Following requires a stored login,
 * unfollowing is confirmed through a popup, and every request kind carries a tag so onDestroyView
 * can cancel it.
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
import com.bridalia.o2bra.model.Brand;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.brand.BrandDetailsActivity;
import com.bridalia.o2bra.ui.activity.user.LoginRegistActivity;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.adapter.follow.FollowedBrandAdapter;
import com.bridalia.o2bra.ui.adapter.follow.OnFollowButtonClickListener;
import com.bridalia.o2bra.ui.fragment.base.BaseFragment;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.ui.widget.MyPopWindow;
import com.bridalia.o2bra.ui.widget.follow.FollowButton;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.List;

/**
 * 关注的品牌
 */
public class FollowedBrandsFragment extends BaseFragment implements OnRefreshListener,
        OnLoadMoreListener, OnFollowButtonClickListener<Brand>, OnItemClickListener<Brand> {

    public static final String TAG = "FollowedBrandsFragment";
    private static final String TAG_REFRESH = TAG + ":refresh";
    private static final String TAG_LOAD_MORE = TAG + ":loadMore";
    private static final String TAG_FOLLOW = TAG + ":follow";
    private static final String TAG_CANCEL_FOLLOW = TAG + ":cancelFollow";

    private static final String EXTRA_USER_ID = "extra_user_id";

    private LoadFrameLayout loadFrameLayout;
    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    private FollowedBrandAdapter mAdapter;

    /**
     * The user whose followed brands are listed. It is read once from the arguments. Follow and
     * unfollow requests use the logged-in user id from preferences instead.
     */
    private String mUserId;
    private int mPage;

    private MyPopWindow myPop;

    public FollowedBrandsFragment() {

    }

    /**
     * onCreate reads the user id from the arguments, so instances are meant to be created through
     * this factory.
     */
    public static FollowedBrandsFragment newInstance(String userId) {
        FollowedBrandsFragment bradnsFragment = new FollowedBrandsFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_USER_ID, userId);
        bradnsFragment.setArguments(args);
        return bradnsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserId = getArguments().getString(EXTRA_USER_ID);
        // The adapter and its listeners belong to the fragment and are attached again each time a
        // view is created.
        mAdapter = new FollowedBrandAdapter();
        mAdapter.setOnFollowButtonClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_followed_brands, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadFrameLayout = (LoadFrameLayout) view.findViewById(R.id.loadLayout);
        Button tryAgainBtn = (Button) loadFrameLayout.findViewById(R.id.btnTryAgain);
        // The try-again button in the error view reruns refresh() without showing the loading
        // view.
        tryAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        iRecyclerView = (IRecyclerView) view.findViewById(R.id.iRecyclerView);
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        iRecyclerView.setLayoutManager(llm);
        iRecyclerView.setItemAnimator(new DefaultItemAnimator());
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        iRecyclerView.setIAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here, after onViewCreated has set up the views that the callbacks
        // update.
        autoRefresh();
    }

    @Override
    public void onDestroyView() {
        // The requests are cancelled before the view is torn down so their callbacks do not reach
        // released views.
        VolleyRequestQueueManager.cancelAll(TAG_FOLLOW);
        VolleyRequestQueueManager.cancelAll(TAG_CANCEL_FOLLOW);
        VolleyRequestQueueManager.cancelAll(TAG_REFRESH);
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(int position, Brand brand, View view) {
        BrandDetailsActivity.intentInto(getActivity(), brand.getId());
    }

    @Override
    public void onFollowButtonClick(final int position, final Brand brand, final FollowButton followButton) {
        // Without a stored login, a tap opens the login screen instead.
        if (PreferencesUtil.getLogin(getActivity())) {
            if (brand.isFollowing()) {
                // An already-followed brand asks for confirmation first. Only a click on pop_mu
                // unfollows, and the popup reference is dropped after it is dismissed.
                myPop = new MyPopWindow(getActivity(), R.layout.layout_cancel_follow_pop, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.pop_mu:
                                myPop.dismiss();
                                unFollowBrand(position, brand, followButton);
                                myPop = null;
                                break;
                        }
                    }
                });
                myPop.setMessage("不再订阅" + brand.getName(), "不再订阅", "取消");
                myPop.showAtLocation(loadFrameLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                // A brand that is not followed is followed at once, with no confirmation.
                followBrand(position, brand, followButton);
            }
        } else {
            // 跳转到登录界面
            startActivity(new Intent(getActivity(), LoginRegistActivity.class));
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        if (loadMoreFooterView.canLoadMore() && mAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    private void followBrand(final int position, final Brand brand, final FollowButton followButton) {
        String userId = String.valueOf(PreferencesUtil.getUserId(getActivity()));
        // On success the server's returned Brand supplies the follow state and follow count, which
        // are copied onto the list item and reflected on the button. On failure the error is only
        // logged and the button stays as it was.
        Request request = NetWorkApiManager.getInstance().followBrand(userId, brand.getId(), new NetWorkApi.Callback<Brand>() {
            @Override
            public void success(Brand result) {
                brand.setFollowing(result.isFollowing());
                brand.setFollowsCount(result.getFollowsCount());
                followButton.subscribe(result.isFollowing());
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
            }
        });
        request.setTag(TAG_FOLLOW);
        VolleyRequestQueueManager.add(request);
    }

    private void unFollowBrand(final int position, final Brand brand, final FollowButton followButton) {
        String userId = String.valueOf(PreferencesUtil.getUserId(getActivity()));
        Request request = NetWorkApiManager.getInstance().cancelFollowBrand(userId, brand.getId(), new NetWorkApi.Callback<String>() {
            @Override
            public void success(String result) {
                // The server returns only a string here, so the item is simply marked as not
                // followed.
                brand.setFollowing(false);
                followButton.subscribe(false);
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
        // The user id is captured before the request is built. Pending load-more requests are
        // cancelled and paging restarts at page 1.
        final String userId = mUserId;
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        mPage = 1;
        Request request = NetWorkApiManager.getInstance().getFollowedBrands(userId, mPage, new NetWorkApi.Callback<List<Brand>>() {
            @Override
            public void success(List<Brand> result) {
                iRecyclerView.setRefreshing(false);
                // A non-empty result moves mPage from 1 to 2 and replaces the list. An empty
                // result shows the empty view and leaves the adapter unchanged.
                if (!ListUtils.isEmpty(result)) {
                    ++mPage;
                    loadFrameLayout.showContentView();
                    mAdapter.setList(result);
                } else {
                    loadFrameLayout.showEmptyView();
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
        // The footer is hidden right after the request is queued, which clears a THE_END or ERROR
        // state from earlier paging.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    private void loadMore() {
        final String userId = mUserId;
        Request request = NetWorkApiManager.getInstance().getFollowedBrands(userId, mPage, new NetWorkApi.Callback<List<Brand>>() {
            @Override
            public void success(List<Brand> result) {
                // An empty page sets THE_END and leaves mPage unchanged. A non-empty page is
                // appended and the page number moves forward.
                if (ListUtils.isEmpty(result)) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                } else {
                    ++mPage;
                    mAdapter.append(result);
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
                // A failed request sets the footer to ERROR rather than THE_END.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
            }
        });
        request.setTag(TAG_LOAD_MORE);
        VolleyRequestQueueManager.add(request);
    }
}
