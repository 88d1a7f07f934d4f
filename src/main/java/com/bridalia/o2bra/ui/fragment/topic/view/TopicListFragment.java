/*
 * Lists the feeds for one tag, optionally under a header image, as the passive view of a presenter
 * assigned through setPresenter. Paging lives in mPage: pull-to-refresh and load-more both ask the
 * presenter for page mPage, and displayTopicList clears the list on page 1 and advances the
 * counter after every batch. Tapping an item asks the presenter to open it. Likes skip the
 * presenter: they send their own network requests and change the feed and its footer view only on
 * success.
 */
package com.bridalia.o2bra.ui.fragment.topic.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.topic.TopicDetailActivity;
import com.bridalia.o2bra.ui.adapter.feed.AllFeedsAdapter;
import com.bridalia.o2bra.ui.adapter.feed.callback.OnFeedItemViewClickListener;
import com.bridalia.o2bra.ui.adapter.feed.callback.OnFeedSocialFooterItemViewClickListener;
import com.bridalia.o2bra.ui.fragment.base.BaseFragment;
import com.bridalia.o2bra.ui.fragment.topic.contract.TopicListContract;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.ScaleImageView;
import com.bridalia.o2bra.ui.widget.feed.FeedSocialFooterView;
import com.bridalia.o2bra.util.StrUtils;

import java.util.List;

public class TopicListFragment extends BaseFragment implements TopicListContract.View {

    private TopicListContract.Presenter mPresenter;

    private static final String PARAMS_TAG_NAME = "PARAMS_TAG_NAME";
    private static final String PARAMS_TAG_IMAGE = "PARAMS_TAG_IMAGE";

    private AllFeedsAdapter mAdapter;

    private IRecyclerView mRecyclerView;

    private LoadFrameLayout mLoadFrameLayout;

    private String mTagName;

    private String mImageUrl;

    /**
     * Either value may be null; onCreate reads both back, and an image URL for which
     * StrUtils.isNullStr is true just leaves out the header.
     */
    public static TopicListFragment instance(String tagName, String tagImageUrl) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString(PARAMS_TAG_NAME, tagName);
        bundle.putString(PARAMS_TAG_IMAGE, tagImageUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if ( bundle != null ) {
            mTagName = bundle.getString(PARAMS_TAG_NAME);
            mImageUrl = bundle.getString(PARAMS_TAG_IMAGE);
        }


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.topic_list_act, container, false);
        mLoadFrameLayout = (LoadFrameLayout) root.findViewById(R.id.loadLayout);
        mRecyclerView = (IRecyclerView) root.findViewById(R.id.topic_list);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAdapter = new AllFeedsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The image path is appended to a fixed image host and shown in a ScaleImageView, which is
        // added as a list header before the adapter is set.
        if (!StrUtils.isNullStr(mImageUrl)) {
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ScaleImageView iv = new ScaleImageView(getContext());
            iv.setLayoutParams(params);

            ImageLoader.getInstance().displayImage("http://img.shop-images.example" + mImageUrl, iv);
            mRecyclerView.addHeaderView(iv);
        }
        mRecyclerView.setIAdapter(mAdapter);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                // Requests whichever page displayTopicList last advanced to; once noMoreData
                // disables load-more, this stops firing until a refresh.
                mPresenter.loadTopicList(mPage);
            }
        });
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and undoes an earlier noMoreData; the old items are
                // dropped only when page 1 arrives in displayTopicList.
                mPage = 1;
                mRecyclerView.setLoadMoreEnabled(true);
                mPresenter.loadTopicList(mPage);
            }
        });

        mAdapter.setOnFeedItemViewClickListener(new OnFeedItemViewClickListener() {
            @Override
            public void onFeedItemViewClick(int position, Feed item, View view) {
                mPresenter.topicClick(item.getId());
            }
        });

        mAdapter.setOnFeedSocialFooterItemViewClickListener(new OnFeedSocialFooterItemViewClickListener() {
            @Override
            public void onLikeClick(Feed feeds, View view) {
                // Likes need a login, and the clicked view must be a FeedSocialFooterView because
                // it is cast before use.
                if (isLogin()) {
                    if ( feeds.isLiked() ) {
                        cancelLike(feeds, (FeedSocialFooterView) view);
                    } else {
                        doLike(feeds, (FeedSocialFooterView) view);
                    }
                }

            }
        });
        mPresenter.start();
    }

    /**
     * Only a success changes local state: the count string is parsed, raised by one and stored
     * back, e.g. "12" becomes "13", then the footer is shown as liked with the new number. A
     * failure leaves everything as it was and shows a toast only while the fragment still has an
     * activity.
     */
    private void doLike(final Feed feeds, final FeedSocialFooterView view) {
        NetWorkApi.Callback<String> callback = new NetWorkApi.Callback<String>() {

            @Override
            public void success(String json) {
                feeds.setLikesCount(String.valueOf(Integer.valueOf(feeds.getLikesCount()) + 1));
                feeds.setLiked(true);
                view.selectLike(true, true);
                view.setLikeNumber(feeds.getLikesCount());
            }

            @Override
            public void failure(Exception e) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                }
                e.printStackTrace();
            }
        };
        NetWorkApi api = NetWorkApiManager.getInstance();
        Request request = null;
        // only feeds of type 5 (topics) are liked here
        if (feeds.getType() == 5) {
            request = api.postFeedTopicLike(feeds.getId(), callback);
        }
        if (request != null) {
            VolleyRequestQueueManager.add(request);
        }
    }

    /**
     * Works like doLike in reverse: on success the count drops by one, e.g. "13" to "12", and the
     * footer is shown as not liked. On failure nothing changes except the toast.
     */
    private void cancelLike(final Feed feeds, final FeedSocialFooterView view) {
        NetWorkApi.Callback<String> callback = new NetWorkApi.Callback<String>() {
            @Override
            public void success(String json) {
                feeds.setLikesCount(String.valueOf(Integer.valueOf(feeds.getLikesCount()) - 1));
                feeds.setLiked(false);
                view.selectLike(true, false);
                view.setLikeNumber(feeds.getLikesCount());
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        };
        NetWorkApi api = NetWorkApiManager.getInstance();
        Request request = null;
        // only feeds of type 5 (topics) are unliked here
        if (feeds.getType() == 5) {
            request = api.deleteFeedTopicLike(feeds.getId(), callback);
        }
        if (request != null) {
            VolleyRequestQueueManager.add(request);
        }
    }

    /**
     * Next page to request; it starts at 1, only a refresh sets it back to 1, and only
     * displayTopicList advances it.
     */
    private int mPage = 1;

    @Override
    public void onDestroyView() {
        // Asks the presenter to cancel its pending requests when the views are torn down.
        super.onDestroyView();
        mPresenter.cancelAll();
    }

    @Override
    public void setPresenter(TopicListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void displayTopicList(List<Feed> feedsList) {
        // Page 1 means a first load or a refresh, so the old items are dropped and the refresh
        // spinner is stopped; later pages are appended. For example, after a refresh this batch
        // replaces the list and mPage becomes 2 for the next load-more.
        if ( mPage == 1 ) {
            mAdapter.clear();
            mRecyclerView.setRefreshing(false);
        }
        mPage += 1;
        mAdapter.append(feedsList);
    }

    @Override
    public void showIndicator() {
        mLoadFrameLayout.showLoadingView();
    }

    @Override
    public void showEmpty() {
        mLoadFrameLayout.showEmptyView();
    }

    @Override
    public void showError() {
        mLoadFrameLayout.showErrorView();
    }

    @Override
    public void showContent() {
        mLoadFrameLayout.showContentView();
    }

    @Override
    public void noMoreData() {
        // Only a refresh switches load-more back on.
        mRecyclerView.setLoadMoreEnabled(false);
    }

    @Override
    public void showTopicDetail(String topicId) {
        TopicDetailActivity.start(getContext(), topicId,getString(R.string.from_topic));
    }

}
