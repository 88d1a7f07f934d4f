/*
 * Shows the user feed in a paged list backed by AllFeedsAdapter, and shows a pager of buyers to
 * follow when showEmpty is called. The UserFeedContract presenter, given through setPresenter,
 * loads pages and calls back displayFeeds, showEmpty, onAgreeAnswer and the state methods; mPage
 * decides whether a batch replaces the list or extends it. One FeedCallBack field handles four
 * kinds of item taps: plain item taps open an activity chosen by feed type and raise the view
 * count, product taps open BarInfoActivity, and like taps go through the presenter. Follow and
 * unfollow taps in the empty pager call the network API directly and update the tapped buyer and
 * its icon on success.
 */
package com.bridalia.o2bra.ui.fragment.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.BarInfoActivity;
import com.bridalia.o2bra.ui.activity.BuyerActivity;
import com.bridalia.o2bra.ui.activity.DayItemTwoActivity;
import com.bridalia.o2bra.ui.activity.EditorBlogActivity;
import com.bridalia.o2bra.ui.activity.ProductChannelActivity;
import com.bridalia.o2bra.ui.activity.collection.CollectionDetailsActivity;
import com.bridalia.o2bra.ui.activity.topic.TopicCommentActivity;
import com.bridalia.o2bra.ui.activity.topic.TopicDetailActivity;
import com.bridalia.o2bra.ui.adapter.feed.AllFeedsAdapter;
import com.bridalia.o2bra.ui.adapter.feed.callback.FeedCallBack;
import com.bridalia.o2bra.ui.fragment.base.BaseFragment;
import com.bridalia.o2bra.ui.fragment.user.adapter.EmptyBuyerAdapter;
import com.bridalia.o2bra.ui.fragment.user.contract.UserFeedContract;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.ui.widget.feed.FeedSocialFooterView;
import com.bridalia.o2bra.ui.widget.feed.FeedType;
import com.bridalia.o2bra.util.DensityUtils;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.List;

/**
 * 用户动态
 */

public class UserFeedFragment extends BaseFragment implements UserFeedContract.View {

    private IRecyclerView mRecyclerView;
    private LoadFrameLayout mLoadLayout;
    private UserFeedContract.Presenter mPresenter;
    private AllFeedsAdapter mFeedsAdapter;
    private View mEmptyView;
    private View mAllBuyer;
    private ViewPager mEmptyPager;
    /**
     * Created anew on each showEmpty call; null before the first one.
     */
    EmptyBuyerAdapter buyerAdapter;

    /**
     * Next page to request, sent as a string. A value of 1 means the next batch replaces the list.
     */
    private int mPage = 1;

    public static UserFeedFragment instance() {
        return new UserFeedFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_written, container, false);

        mLoadLayout = (LoadFrameLayout) view.findViewById(R.id.loadLayout);
        mRecyclerView = (IRecyclerView) view.findViewById(R.id.iRecyclerView);
        mAllBuyer = view.findViewById(R.id.empty_user_write_buyer);
        mEmptyPager = (ViewPager) view.findViewById(R.id.empty_user_write_pager);
        mEmptyView = view.findViewById(R.id.empty_view);
        // Only load-more paging is used here; pull-to-refresh is off.
        mRecyclerView.setRefreshEnabled(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFeedsAdapter = new AllFeedsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setIAdapter(mFeedsAdapter);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                // Relies on a presenter having been set by the time the list asks for more. mPage
                // is read on each call.
                mPresenter.loadFeeds(String.valueOf(mPage));
            }
        });
        mFeedsAdapter.setOnFeedItemViewClickListener(mFeedCallBack);
        mFeedsAdapter.setOnFeedSocialFooterItemViewClickListener(mFeedCallBack);
        mFeedsAdapter.setOnFeedProductViewItemClickListener(mFeedCallBack);
        mFeedsAdapter.setOnFeedTopicItemViewClickListener(mFeedCallBack);
        mAllBuyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyerActivity.intenInto(getActivity());
            }
        });
        // Resets the page so that the first batch after a view rebuild goes through setList rather
        // than append.
        mPage = 1;
        // The presenter is optional at this point: without one, nothing is started.
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.cancelAll();
        }
    }

    @Override
    public void setPresenter(UserFeedContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void displayFeeds(List<Feed> result) {
        // Example: with mPage 1 the batch replaces the list and mPage becomes 2. A load-more then
        // asks for "2", that batch is appended, and mPage becomes 3.
        if (mPage == 1) {
            mFeedsAdapter.setList(result);
        } else {
            mFeedsAdapter.append(result);
        }
        mPage++;
    }

    @Override
    public void onAgreeAnswer(Feed info, View listFooterView) {
        // Footer changes apply only to a FeedSocialFooterView with a non-null result. Any other
        // case only shows a retry toast, while the fragment is attached.
        if (info != null && listFooterView instanceof FeedSocialFooterView) {
            FeedSocialFooterView view = (FeedSocialFooterView) listFooterView;
            view.selectLike(true, info.isLiked());
            // Both the like state and the count come from the returned Feed, not from toggling the
            // view locally.
            view.setLikeNumber(info.getLikesCount());
        } else if (getActivity() != null) {
            showToast("操作失败，请重试");
        }
    }

    @Override
    public void showTopicDetail(Feed feed) {
        TopicDetailActivity.start(getContext(), feed.getId(), getString(R.string.from_friend_user));
    }

    @Override
    public void showAnswerDetail(Feed feed) {
        // The feed must carry a comment, because getComment().getId() is read without a check.
        TopicCommentActivity.start(getContext(), feed.getId(), feed.getComment().getId());
    }

    @Override
    public void showIndicator() {
        mLoadLayout.showLoadingView();
    }

    @Override
    public void showEmpty(List<User> buyerBean) {
        // Switches to the content view and reveals the buyer pager as the empty state, instead of
        // using the layout's own empty view.
        mLoadLayout.showContentView();
        mEmptyView.setVisibility(View.VISIBLE);
        // Keeps three pages on each side of the current page alive in the pager.
        mEmptyPager.setOffscreenPageLimit(3);

        buyerAdapter = new EmptyBuyerAdapter(getContext(), buyerBean);
        mEmptyPager.setPageMargin(DensityUtils.dip2px(getContext(), 8));
        mEmptyPager.setAdapter(buyerAdapter);
        buyerAdapter.setmListener(new EmptyBuyerAdapter.onFollowClickListener() {
            @Override
            public void follow(ImageView imageViewFollow, User follow, int position) {
                // Nothing happens unless the user is logged in. The stored user id is sent as a
                // string.
                if (isLogin()) {
                    String userId = String.valueOf(PreferencesUtil.getUserId(getContext()));
                    followbuyer(imageViewFollow, follow, userId);
                }
            }

            @Override
            public void unFollow(ImageView imageViewFollow, User follow, int position) {
                if (isLogin()) {
                    String userId = String.valueOf(PreferencesUtil.getUserId(getContext()));
                    unFollowbuyer(imageViewFollow, follow, userId);
                }
            }
        });

    }

    public void followbuyer(final ImageView imageViewFollow, final User follow, String userId) {
        // The request is queued through VolleyRequestQueueManager. On success the callback writes
        // the server's follow status back onto the tapped User and swaps the icon to the followed
        // image.
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance()
                .followUser(userId, follow.getId(), new NetWorkApi.Callback<User>() {
                    @Override
                    public void success(User user) {
                        follow.setFollowStatus(user.getFollowStatus());
                        imageViewFollow.setImageResource(R.drawable.ic_buyer_followed);
                    }

                    @Override
                    public void failure(Exception e) {

                    }
                }));
    }
    public void unFollowbuyer(final ImageView imageViewFollow, final User follow, String userId) {
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance()
                .cancelFollowUser(userId, follow.getId(), new NetWorkApi.Callback<String>() {
                    @Override
                    public void success(String obj) {
                        // The status is set to 0 locally, because this response carries only a
                        // String and not a User.
                        follow.setFollowStatus(0);
                        imageViewFollow.setImageResource(R.drawable.ic_buyer_follow_add);
                    }

                    @Override
                    public void failure(Exception e) {

                    }
                }));
    }
    @Override
    public void showContent() {
        mLoadLayout.showContentView();
    }

    @Override
    public void noMoreData() {
        View loadMoreFooterView = mRecyclerView.getLoadMoreFooterView();
        if (loadMoreFooterView instanceof LoadMoreFooterView) {
            // Load-more is turned off in either case. A LoadMoreFooterView footer also gets the
            // GONE status.
            mRecyclerView.setLoadMoreEnabled(false);
            ((LoadMoreFooterView) loadMoreFooterView).setStatus(LoadMoreFooterView.Status.GONE);
        } else {
            mRecyclerView.setLoadMoreEnabled(false);
        }
    }

    /**
     * Registered on the adapter in onViewCreated. It reads mPresenter and mFeedsAdapter at tap
     * time rather than holding its own copies.
     */
    FeedCallBack mFeedCallBack = new FeedCallBack() {
        @Override
        public void onEditorNameClick(Feed item, View finalFollowButton) {

        }

        @Override
        public void onLikeClick(Feed item, View footerView) {
            // Taps from logged-out users do nothing. The user id is read through the application
            // context and sent as a string, and the footer view travels with the request.
            if (isLogin()) {
                mPresenter.agreeAnswer(item, footerView, "" + PreferencesUtil.getUserId(getActivity().getApplicationContext()));
            }
        }

        @Override
        public void onFeedTopicAvatarViewClick(Feed feed, View view) {

        }

        @Override
        public void onFeedTopicTitleViewClick(Feed feed, View view) {

        }

        @Override
        public void onFeedTopicCommentViewClick(Feed feed, View view) {

        }

        @Override
        public void onFeedTopicSupportViewClick(Feed feed, View view) {

        }

        @Override
        public void onFeedProductViewItemClick(int position, Product product, View view) {
            // Opens BarInfoActivity with the product's id and the R.string.from_friend_user
            // string.
            BarInfoActivity.intentInto(getActivity(), product.getId(), getString(R.string.from_friend_user));
        }

        @Override
        public void onFeedItemViewClick(int position, Feed feed, View view) {
            // Types not listed here open nothing, but they still reach the view-count update
            // below.
            switch (feed.getType()) {
                case FeedType.TYPE_COLLECTION:
                    CollectionDetailsActivity.intenInto(getActivity(), feed.getId(), getString(R.string.from_feed));
                    break;
                case FeedType.TYPE_EDITOR_BLOG:
                    EditorBlogActivity.intentInto(getActivity(), feed.getId(), getString(R.string.from_user));
                    break;
                case FeedType.TYPE_BUYER_RECOMMEND:
                    Intent intent = new Intent(getActivity(), DayItemTwoActivity.class);
                    intent.putExtra("yt.intent.params9", feed.getId());
                    startActivity(intent);
                    break;
                case FeedType.TYPE_PRODUCT_CHANNEL:
                    ProductChannelActivity.intentInto(getActivity(), feed.getId(), feed.getTitle(), feed.getContent(),null);
                    break;
                default:
                    break;
            }
            // This runs for every type, including the default case. Example: a view count of "12"
            // becomes "13". A count that is not a decimal integer makes Integer.valueOf throw
            // NumberFormatException before the row is redrawn.
            feed.setVisited(true);
            feed.setViewCount(String.valueOf((Integer.valueOf(feed.getViewCount()) + 1)));
            // Redraws only the tapped row, so its visited state and new count show.
            mFeedsAdapter.notifyItemChanged(position);
        }
    };

    @Override
    public void onFollowChange(int buyerFollow, int status) {
                // Needs showEmpty to have run first, because buyerAdapter is created only there.
                buyerAdapter.setFollow(buyerFollow, status);
    }
}
