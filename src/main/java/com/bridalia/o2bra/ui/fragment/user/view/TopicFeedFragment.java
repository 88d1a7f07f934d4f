/*
 * Shows a paged list of topic feeds that a UserTopicContract presenter loads and sends back
 * through the View methods. The presenter must be handed in through setPresenter before the view
 * is created, because onViewCreated starts it and the load-more and like listeners call it with no
 * null check. mFeeds is the single list the adapter is built with: displayTopicFeed edits it and
 * notifies the adapter, and mPage tracks which page the next load-more asks for. A like tap goes
 * to the presenter, which answers through like or noLike, and only then are the adapter and the
 * tapped layout updated.
 */
package com.bridalia.o2bra.ui.fragment.user.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.ui.activity.topic.TopicCommentActivity;
import com.bridalia.o2bra.ui.activity.topic.TopicDetailActivity;
import com.bridalia.o2bra.ui.fragment.base.BaseFragment;
import com.bridalia.o2bra.ui.fragment.user.adapter.UserTopicAdapter;
import com.bridalia.o2bra.ui.fragment.user.contract.UserTopicContract;
import com.bridalia.o2bra.ui.widget.CheckableRelativeLayout;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.ui.widget.SpaceItemDecoration;
import com.bridalia.o2bra.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题动态列表
 */

public class TopicFeedFragment extends BaseFragment implements UserTopicContract.View {

    private static final String ARG_PARAMS_USER_ID = "USER_ID";

    private String mUserId;
    private UserTopicAdapter mUserTopicAdapter;
    private IRecyclerView mRecyclerView;
    private LoadFrameLayout mLoadLayout;
    private UserTopicContract.Presenter mUserTopicPresenter;

    /**
     * Next page to request. It starts at 1 and rises by one after every batch shown.
     */
    private int mPage = 1;
    private List<Feed> mFeeds;

    public static TopicFeedFragment instance(String userId) {
        TopicFeedFragment fragment = new TopicFeedFragment();
        Bundle args = new Bundle(1);
        args.putString(ARG_PARAMS_USER_ID, userId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments mUserId stays null. With arguments but no such key it becomes an empty
        // string.
        if (args != null) {
            mUserId = args.getString(ARG_PARAMS_USER_ID, "");
        }

        // The list is created once per fragment instance, not once per view, so feeds survive a
        // view rebuild until the next page-1 result clears them.
        mFeeds = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_relvant_product, container, false);

        mLoadLayout = (LoadFrameLayout) view.findViewById(R.id.loadLayout);
        mRecyclerView = (IRecyclerView) view.findViewById(R.id.iRecyclerView);
        // Only load-more paging is used here; pull-to-refresh stays off.
        mRecyclerView.setRefreshEnabled(false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                // mPage is read at the moment of each load-more, so the request asks for whatever
                // page displayTopicFeed last moved it to.
                mUserTopicPresenter.loadTopicFeed(mPage);
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        mUserTopicAdapter = new UserTopicAdapter(mFeeds, mUserTopicPresenter);
        mUserTopicAdapter.setLikeClickListener(new UserTopicAdapter.OnLikeClickListener() {
            @Override
            public void onLike(CheckableRelativeLayout checkableRelativeLayout, int feedCommentId, String feedId) {
                // Sends the layout's current checked state. The layout is toggled later in
                // startLike, and only if the presenter calls like or noLike and the user is logged
                // in.
                mUserTopicPresenter.agreeAnswer(feedId, checkableRelativeLayout.isChecked(), checkableRelativeLayout);
            }
        });

        // Converts 8 dp and 4 dp to pixels for the item spacing.
        int padding = DensityUtils.dip2px(getContext(), 8);
        int verticalMargin = DensityUtils.dip2px(getContext(), 4);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(padding, padding, verticalMargin, padding, padding));
        mRecyclerView.setAdapter(mUserTopicAdapter);

        // Resets the page so that the first result after a view rebuild replaces the list instead
        // of being appended to it.
        mPage = 1;
        // 加载数据
        mUserTopicPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 释放网络请求
        mUserTopicPresenter.cancelAll();
    }

    @Override
    public void setPresenter(UserTopicContract.Presenter userTopicPresenter) {
        mUserTopicPresenter = userTopicPresenter;
    }

    @Override
    public void displayTopicFeed(List<Feed> result) {
        // Example: the first result arrives with mPage 1, so it clears and fills the list and sets
        // mPage to 2. The next load-more asks for page 2, and that result is appended.
        if (mPage == 1) {
            mFeeds.clear();
        }
        mPage++;

        mFeeds.addAll(result);
        mUserTopicAdapter.notifyDataSetChanged();
    }

    @Override
    public void like(String questionId, CheckableRelativeLayout checkableRelativeLayout) {
        startLike(questionId, true, checkableRelativeLayout);
    }

    @Override
    public void noLike(String questionId, CheckableRelativeLayout checkableRelativeLayout) {
        startLike(questionId, false, checkableRelativeLayout);
    }

    @Override
    public void showAnswerDetail(String questionId, String answerId) {
        TopicCommentActivity.start(getContext(), questionId, answerId);
    }

    @Override
    public void showTopicDetail(String topicId) {
        TopicDetailActivity.start(getContext(), topicId, getString(R.string.from_friend_user));
    }

    @Override
    public void showLoading() {
        mLoadLayout.showLoadingView();
    }

    @Override
    public void showEmpty() {
        mLoadLayout.showEmptyView();
    }

    @Override
    public void showError() {
        mLoadLayout.showErrorView();
    }

    @Override
    public void showContent() {
        mLoadLayout.showContentView();
    }

    @Override
    public void noMoreData() {
        // Load-more is turned off in either case. Only a LoadMoreFooterView footer is also given
        // the THE_END status.
        View loadMoreFooterView = mRecyclerView.getLoadMoreFooterView();
        if (loadMoreFooterView instanceof LoadMoreFooterView) {
            mRecyclerView.setLoadMoreEnabled(false);
            ((LoadMoreFooterView) loadMoreFooterView).setStatus(LoadMoreFooterView.Status.THE_END);
        } else {
            mRecyclerView.setLoadMoreEnabled(false);
        }
    }

    private void startLike(String questionId, boolean like, CheckableRelativeLayout checkableRelativeLayout) {
        // If the user is not logged in, neither the adapter nor the layout changes.
        if (isLogin()) {
            mUserTopicAdapter.agreeAnswer(questionId, like);
            checkableRelativeLayout.toggle();
        }
    }
}
