/*
 * Shows a paged list of news feeds for one brand: onActivityCreated starts the first load and the
 * list's load-more callback fetches further pages from getBrandNews. `mPage` holds the next page
 * to ask for. Refresh and load-more requests carry separate Volley tags, so a refresh can drop a
 * pending load-more and onDestroy can cancel both. A single FeedCallBack instance handles every
 * click coming from the feed adapter. Depending on the feed's numeric type, it opens a detail
 * screen or sends a like or unlike request, and it updates the clicked Feed in place so its row
 * can be re-bound.
 */
package com.bridalia.o2bra.ui.activity.brand;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.ArriveExtends;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.model.Topic;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.BarInfoActivity;
import com.bridalia.o2bra.ui.activity.DayItemTwoActivity;
import com.bridalia.o2bra.ui.activity.EditorBlogActivity;
import com.bridalia.o2bra.ui.activity.ProductChannelActivity;
import com.bridalia.o2bra.ui.activity.collection.CollectionDetailsActivity;
import com.bridalia.o2bra.ui.activity.coupon.ProductCouponDetailActivity;
import com.bridalia.o2bra.ui.activity.experienceDivision.ExperienceDivisionDetailsActivity;
import com.bridalia.o2bra.ui.activity.experienceDivision.ExperienceReportDetailsActivity;
import com.bridalia.o2bra.ui.activity.lookbook.LookBookActivity;
import com.bridalia.o2bra.ui.activity.topic.TopicCommentActivity;
import com.bridalia.o2bra.ui.activity.topic.TopicDetailActivity;
import com.bridalia.o2bra.ui.activity.user.UserDetailActivity;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.adapter.feed.AllFeedsAdapter;
import com.bridalia.o2bra.ui.adapter.feed.callback.FeedCallBack;
import com.bridalia.o2bra.ui.fragment.base.BaseFragment;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.ui.widget.feed.FeedSocialFooterView;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.List;

/**
 * 品牌资讯列表
 */
public class BrandNewsFragment extends BaseFragment implements OnLoadMoreListener, OnItemClickListener<Product> {

    public static final String TAG = "BrandNewsFragment";

    /**
     * Each request kind gets its own tag, so refresh() can cancel only load-more requests without
     * touching its own request.
     */
    public static final String TAG_REFRESH = TAG + ":refresh";
    public static final String TAG_LOAD_MORE = TAG + ":refresh_load_more";

    private static final String EXTRA_ID = "extra_id";
    private static final String EXTRA_TYPE = "extra_type";

    private IRecyclerView iRecyclerView;
    private LoadFrameLayout loadFrameLayout;
    private LoadMoreFooterView loadMoreFooterView;
    private AllFeedsAdapter mAdapter;

    /**
     * Next page number to request. refresh() resets it to 1, and each successful non-empty
     * response adds one. After the first page arrives it is 2, so the next load-more asks for page
     * 2. A failed or empty response leaves it unchanged.
     */
    private int mPage;
    /**
     * Brand id and feed type sent with every getBrandNews call; onCreate copies both from the
     * arguments that newInstance wrote.
     */
    private String id;
    private String type;

    /**
     * Puts id and type in the arguments bundle rather than in fields, so the framework can restore
     * them when it re-creates the fragment; onCreate reads them back with the same keys.
     */
    public static Fragment newInstance(String id, String type) {
        Fragment fragment = new BrandNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ID, id);
        bundle.putString(EXTRA_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment having been built through newInstance: with no arguments set,
        // getArguments returns null and the next line throws.
        Bundle args = getArguments();
        id = args.getString(EXTRA_ID);
        type = args.getString(EXTRA_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_relvant_product, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        loadFrameLayout = (LoadFrameLayout) view.findViewById(R.id.loadLayout);
        // The retry button sits inside the load layout's error state; it shows the loading view
        // again and restarts from page 1.
        loadFrameLayout.findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh();
            }
        });
        iRecyclerView = (IRecyclerView) view.findViewById(R.id.iRecyclerView);
        iRecyclerView.setOnLoadMoreListener(this);
        // The footer's status drives load-more: onLoadMore checks it and the callbacks set it to
        // LOADING, GONE or THE_END.
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        iRecyclerView.setLayoutManager(linearLayoutManager);
        iRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new AllFeedsAdapter();
        // The adapter receives the same FeedCallBack for all four of its listener kinds, so every
        // feed, social-footer, product and topic click lands in mFeedCallBack.
        mAdapter.setOnFeedItemViewClickListener(mFeedCallBack);
        mAdapter.setOnFeedSocialFooterItemViewClickListener(mFeedCallBack);
        mAdapter.setOnFeedProductViewItemClickListener(mFeedCallBack);
        mAdapter.setOnFeedTopicItemViewClickListener(mFeedCallBack);
        iRecyclerView.setIAdapter(mAdapter);
    }

    /**
     * Switches to the loading view before refresh(), so the user sees progress on the first load
     * and after a retry.
     */
    private void autoRefresh() {
        loadFrameLayout.showLoadingView();
        refresh();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here, after onViewCreated has bound loadFrameLayout, the list and
        // the adapter that the callbacks use.
        autoRefresh();
    }

    private void refresh() {
        mPage = 1;
        // Drops any pending load-more request so that a late older page cannot be appended to the
        // new first page.
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        // Hides the footer, which also clears a THE_END state from the previous list so that
        // paging can start over.
        resetLoadMoreFooter();
        Request request = NetWorkApiManager.getInstance().getBrandNews(type, id, mPage + "", new NetWorkApi.Callback<List<Feed>>() {
            @Override
            public void success(List<Feed> list) {
                loadFrameLayout.showContentView();
                iRecyclerView.setRefreshing(false);
                // Only a non-empty first page advances mPage and replaces the adapter's list. An
                // empty one switches to the empty view right after the content view was shown.
                if (!ListUtils.isEmpty(list)) {
                    mPage++;
                    mAdapter.setList(list);
                } else {
                    loadFrameLayout.showEmptyView();
                }
            }

            @Override
            public void failure(Exception e) {
                iRecyclerView.setRefreshing(false);
                // Shows the error view, which holds the retry button wired in onViewCreated; mPage
                // stays at 1.
                loadFrameLayout.showErrorView();
            }
        });
        request.setTag(TAG_REFRESH);
        VolleyRequestQueueManager.add(request);
    }

    private void resetLoadMoreFooter() {
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The footer's canLoadMore decides whether another page may be requested. The item-count
        // check blocks paging while the adapter is still empty, either before the first page has
        // arrived or after it came back empty.
        if (loadMoreFooterView.canLoadMore() && mAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }

    private void loadMore() {
        Request request = NetWorkApiManager.getInstance().getBrandNews(type, id, mPage + "", new NetWorkApi.Callback<List<Feed>>() {
            @Override
            public void success(List<Feed> list) {
                // An empty page marks the end of the list; mPage is not advanced.
                if (ListUtils.isEmpty(list)) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                } else {
                    mPage++;
                    mAdapter.append(list);
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            }

            @Override
            public void failure(Exception e) {
                // On failure the footer is hidden and mPage is kept, so the next scroll to the
                // bottom asks for the same page again.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(TAG_LOAD_MORE);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    public void onItemClick(int position, Product object, View view) {
        BarInfoActivity.intentInto(getActivity(), object.getId(), "品牌详情");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels both tags so that no response reaches callbacks after the fragment is destroyed.
        VolleyRequestQueueManager.cancelAll(TAG_REFRESH);
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
    }

    /**
     * Shared handler for every click the adapter reports. The feed clicks route by Feed.getType()
     * to the intentInto helpers, and the like clicks go to doLike or cancelLike.
     */
    FeedCallBack mFeedCallBack = new FeedCallBack() {
        //feed信息流
        @Override
        public void onFeedItemViewClick(int position, Feed feed, View view) {
            // Types without a case here, such as 9, 10 or 11, open nothing, but the lines after
            // the switch still run for them.
            switch (feed.getType()) {
                case 1://collection
                    intentIntoCollection(feed);
                    break;
                case 2://coupon
                    intentIntoCoupon(feed);
                    break;
                case 3://product_channel
                    intentIntoProductChannel(feed);
                    break;
                case 4://lookbook
                    intentIntoLookBook(feed);
                    break;
                case 5://topic
                    intentIntoTopic(feed.getId());
                    break;
                case 6://blog_type/blog
                    intentIntoEditorBlog(feed);
                    break;
                case 7://girls blog
                    intentIntoExperienceDivision(feed);
                    break;
                case 8://buyer_recommend
                    intentIntoBuyerRecommend(feed);
                    break;
                case 12://experience_report
                    intentIntoExperienceReport(feed);
                    break;
                case 13://brand
                    intentIntoBrand(feed);
                    break;
            }
            // The view count is kept as a decimal string, so it is parsed, incremented and stored
            // back; "41" becomes "42". notifyItemChanged re-binds only this row so it shows the
            // visited state and the new count.
            feed.setVisited(true);
            feed.setViewCount((Integer.valueOf(feed.getViewCount()) + 1) + "");
            mAdapter.notifyItemChanged(position);
        }

        @Override
        public void onFeedProductViewItemClick(int position, Product product, View view) {
            intentIntoProduct(product);
        }

        //社交view
        @Override
        public void onLikeClick(Feed feed, View view) {
            // The toggle happens only when isLogin() from the base fragment is true. The view is
            // cast to FeedSocialFooterView, so the adapter must pass that footer view here.
            if (isLogin()) {
                if (feed.isLiked()) {
                    cancelLike(feed, (FeedSocialFooterView) view);
                } else {
                    doLike(feed, (FeedSocialFooterView) view);

                }
            }
        }

        //话题类型
        @Override
        public void onFeedTopicAvatarViewClick(Feed feed, View view) {
            intentIntoFriendUserInfo(feed);
        }

        @Override
        public void onFeedTopicTitleViewClick(Feed feed, View view) {
            // A feed without a topic ignores the title click.
            Topic topic = feed.getTopic();
            if (topic != null) {
                intentIntoTopic(topic.getId());
            }
        }

        @Override
        public void onFeedTopicCommentViewClick(Feed feed, View view) {
            intentIntoTopicComment(feed);
        }

        @Override
        public void onFeedTopicSupportViewClick(Feed feed, View view) {

        }

        @Override
        public void onEditorNameClick(Feed feed, View view) {

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only for the REQUEST_CODE constant inherited from the base class, so
        // other results leave the list as it is.
        if (requestCode == REQUEST_CODE) {
            autoRefresh();
        }
    }

    /**
     * Sends a like request chosen by the feed type; the local state changes only after the server
     * reports success. Types 6, 7 and 8 share one endpoint and differ by the category string.
     * Types 1 and 12 also send the stored user id.
     */
    private void doLike(final Feed feed, final FeedSocialFooterView view) {
        NetWorkApi.Callback<String> callback = new NetWorkApi.Callback<String>() {
            @Override
            public void success(String entry) {
                // Likes count is a decimal string: "7" becomes "8", and the footer view is updated
                // from the stored value.
                feed.setLikesCount(Integer.valueOf(feed.getLikesCount()) + 1 + "");
                feed.setLiked(true);
                view.selectLike(true, true);
                view.setLikeNumber(feed.getLikesCount());
            }

            @Override
            public void failure(Exception e) {
                // The response can arrive after the fragment has been detached, when getActivity()
                // is null; the toast is skipped in that case.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                }
                e.printStackTrace();
            }
        };
        Request request = null;
        NetWorkApi instance = NetWorkApiManager.getInstance();
        switch (feed.getType()) {
            case 1:
                request = instance.postFeedCollectionLike(feed.getId(), PreferencesUtil.getUserId(getActivity().getApplicationContext()) + "", callback);
                break;
            case 3:
                request = instance.postProductChannelLike(feed.getId(), callback);
                break;
            case 4:
                request = instance.postFeedLookBookLike(feed.getId(), callback);
                break;
            case 5:
                request = instance.postFeedTopicLike(feed.getId(), callback);
                break;
            case 6:
                request = instance.postFeedBlogTypeLike(feed.getId(), "blogs", callback);
                break;
            case 7:
                request = instance.postFeedBlogTypeLike(feed.getId(), "girls", callback);
                break;
            case 8:
                request = instance.postFeedBlogTypeLike(feed.getId(), "products", callback);
                break;
            case 12:
                request = instance.postUserExperienceReportLike(feed.getId(), PreferencesUtil.getUserId(getContext()) + "", callback);
                break;
        }
        // Types with no case, such as 2 and 13, leave request null, so nothing is sent and the
        // click has no visible effect.
        if (request != null) {
            VolleyRequestQueueManager.add(request);
        }
    }

    /**
     * Mirrors doLike with the matching delete endpoints. On success it lowers the string count by
     * one, for example "8" to "7", and clears the liked flag.
     */
    private void cancelLike(final Feed feed, final FeedSocialFooterView view) {
        NetWorkApi.Callback<String> callback = new NetWorkApi.Callback<String>() {
            @Override
            public void success(String entry) {
                feed.setLikesCount(Integer.valueOf(feed.getLikesCount()) - 1 + "");
                feed.setLiked(false);
                view.selectLike(true, false);
                view.setLikeNumber(feed.getLikesCount());
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        };
        Request request = null;
        NetWorkApi instance = NetWorkApiManager.getInstance();
        switch (feed.getType()) {
            case 1:
                request = instance.deleteFeedCollectionlLike(feed.getId(), PreferencesUtil.getUserId(getActivity().getApplicationContext()) + "", callback);
                break;
            case 3:
                request = instance.deleteProductChannelLike(feed.getId(), callback);
                break;
            case 4:
                request = instance.deleteFeedLookBookLike(feed.getId(), callback);
                break;
            case 5:
                request = instance.deleteFeedTopicLike(feed.getId(), callback);
                break;
            case 6:
                request = instance.deleteFeedBlogTypeLike(feed.getId(), "blogs", callback);
                break;
            case 7:
                request = instance.deleteFeedBlogTypeLike(feed.getId(), "girls", callback);
                break;
            case 8:
                request = instance.deleteFeedBlogTypeLike(feed.getId(), "products", callback);
                break;
            case 12:
                request = instance.deleteUserExperienceReportLike(feed.getId(), PreferencesUtil.getUserId(getContext()) + "", callback);
                break;
        }
        // As in doLike, a feed type without a matching case sends nothing.
        if (request != null) {
            VolleyRequestQueueManager.add(request);
        }
    }

    private void intentIntoCollection(Feed feed) {
        CollectionDetailsActivity.intenInto(getActivity(), feed.getId(), "品牌详情");
    }

    private void intentIntoCoupon(Feed feed) {
        ProductCouponDetailActivity.start(getContext(), feed.getId());
    }

    private void intentIntoProductChannel(Feed feed) {
        ProductChannelActivity.intentInto(getActivity(), feed.getId(), feed.getTitle(), feed.getContent(), null);
    }

    private void intentIntoLookBook(Feed feed) {
        LookBookActivity.intentInto(getActivity(), feed.getId(), getString(R.string.from_brand));
    }

    private void intentIntoTopic(String id) {
        TopicDetailActivity.start(getContext(), id, getString(R.string.from_brand));
    }

    private void intentIntoEditorBlog(Feed feed) {
        EditorBlogActivity.intentInto(getActivity(), feed.getId(), getString(R.string.from_brand));
    }

    private void intentIntoExperienceDivision(Feed feed) {
        ExperienceDivisionDetailsActivity.intentInto(getActivity(), feed.getId(), "品牌详情");
    }

    private void intentIntoBuyerRecommend(Feed feed) {
        Intent intent = new Intent(getActivity(), DayItemTwoActivity.class);
        // DayItemTwoActivity is started directly with the feed id under this extra key, rather
        // than through a static helper.
        intent.putExtra("yt.intent.params9", feed.getId());
        startActivity(intent);
    }

    private void intentIntoExperienceReport(Feed feed) {
        ExperienceReportDetailsActivity.intentInto(getContext(), feed.getId());
    }

    private void intentIntoBrand(Feed feed) {
        ArriveExtends arriveExtends = feed.getArriveExtends();
        // Opens the brand screen only when the feed carries arrive-extends data with a brand id;
        // otherwise the click only marks the feed visited.
        if (arriveExtends != null && arriveExtends.getBrandId() != null) {
            BrandDetailsActivity.intentInto(getActivity(), arriveExtends.getBrandId());
        }
    }

    private void intentIntoProduct(Product product) {
        BarInfoActivity.intentInto(getActivity(), product.getId(), "品牌详情");
    }

    private void intentIntoTopicComment(Feed feed) {
        // Expects the feed to carry a comment, whose id is passed along with the feed id.
        TopicCommentActivity.start(getContext(), feed.getId(), feed.getComment().getId());
    }

    private void intentIntoFriendUserInfo(Feed feed) {
        UserDetailActivity.startActivity(getContext(), feed.getUser());
    }
}
