/*
 * Shows a paged feed list of reports for one item, identified by the id and type in the fragment
 * arguments. onActivityCreated triggers the first load through autoRefresh and refresh, which
 * fetch page 1 and replace the adapter's contents; onLoadMore then appends later pages. mPage is
 * the state both paths share, and the TAG_REFRESH and TAG_LOAD_MORE request tags let the fragment
 * cancel in-flight loads. Taps on a feed open a detail screen, and like taps send like or unlike
 * requests that update the feed and its footer view only on success.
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
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.BarInfoActivity;
import com.bridalia.o2bra.ui.activity.EditorBlogActivity;
import com.bridalia.o2bra.ui.activity.experienceDivision.ExperienceDivisionDetailsActivity;
import com.bridalia.o2bra.ui.activity.experienceDivision.ExperienceReportDetailsActivity;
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
 * Acts as the list's load-more listener; its Product click handler opens BarInfoActivity with the
 * product id.
 */
public class ReportFragment extends BaseFragment implements OnLoadMoreListener, OnItemClickListener<Product> {

    public static final String TAG = "ReportFragment";
    public static final String TAG_REFRESH = TAG + ":refresh";
    /**
     * Tag for page-append requests; refresh cancels every request carrying it before starting
     * over.
     */
    public static final String TAG_LOAD_MORE = TAG + ":refresh_load_more";
    protected static final String EXTRA_ID = "extra_id";
    protected static final String EXTRA_TYPE = "extra_type";
    /**
     * Number of the next page to request. Refresh sets it to 1 and each non-empty response
     * increments it, so after the first page loads a scroll asks for page 2.
     */
    private int mPage;
    private LoadFrameLayout loadFrameLayout;
    protected IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    private AllFeedsAdapter mAdapter;
    private String id;//postId
    private String type;//type 产品类型、品牌类型、用户类型

    /**
     * The only way shown here to attach the id and type arguments that onCreate reads back.
     */
    public static Fragment newInstance(String id, String type) {
        ReportFragment detailsViewpagerFragment = new ReportFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ID, id);
        bundle.putString(EXTRA_TYPE, type);
        detailsViewpagerFragment.setArguments(bundle);
        return detailsViewpagerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the arguments bundle exists, as newInstance sets it; getString on a missing
        // bundle would throw here.
        final Bundle bundle = getArguments();
        id = bundle.getString(EXTRA_ID);
        type = bundle.getString(EXTRA_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_relvant_product, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        loadFrameLayout = (LoadFrameLayout) view.findViewById(R.id.loadLayout);
        loadFrameLayout.findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button sits inside the loading layout and restarts the full page-1
                // load.
                autoRefresh();
            }
        });
        iRecyclerView = (IRecyclerView) view.findViewById(R.id.iRecyclerView);
        iRecyclerView.setOnLoadMoreListener(this);
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        iRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        iRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new AllFeedsAdapter();
        mAdapter.setOnFeedItemViewClickListener(mFeedCallBack);
        mAdapter.setOnFeedSocialFooterItemViewClickListener(mFeedCallBack);
        iRecyclerView.setIAdapter(mAdapter);
    }

    /**
     * Shows the loading state before the network call so the previous empty or content view is
     * replaced while waiting.
     */
    private void autoRefresh() {
        loadFrameLayout.showLoadingView();
        refresh();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the views and adapter that refresh uses already exist.
        autoRefresh();
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Restarts paging: the request below asks for page 1 and, on success, mPage becomes 2.
        mPage = 1;
        // Drops any pending append so an older page can't be added after the list is replaced.
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        resetLoadMoreFooter();
        Request request = NetWorkApiManager.getInstance()
                .getDetailsReport(type, id, mPage + "", new NetWorkApi.Callback<List<Feed>>() {

                    @Override
                    public void success(List<Feed> result) {
                        loadFrameLayout.showContentView();
                        iRecyclerView.setRefreshing(false);
                        // A non-empty page replaces the whole list; an empty one shows the empty
                        // view instead of clearing the adapter.
                        if (!ListUtils.isEmpty(result)) {//结果
                            mPage++;
                            mAdapter.setList(result);
                        } else {//无结果
                            /**跳转去发布内衣体验*/
                            if (type.equals("product")) {
                                // Only for product type does the empty view get a button that
                                // opens the blog editor; other types keep the default empty
                                // layout. type must be non-null or equals throws.
                                loadFrameLayout.setEmptyView(R.layout.layout_empty_view_experience);
                                loadFrameLayout.findViewById(R.id.btn_empty_experience).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EditorBlogActivity.intentInto(getActivity(), "102", getString(R.string.from_girl));
                                    }
                                });
                            }
                            loadFrameLayout.showEmptyView();
                        }
                    }

                    @Override
                    public void failure(Exception e) {
                        // A failed first load shows the same empty view as no results, and the
                        // retry button there calls autoRefresh.
                        loadFrameLayout.showEmptyView();
                    }
                });
        request.setTag(TAG_REFRESH);
        VolleyRequestQueueManager.add(request);
    }

    private void resetLoadMoreFooter() {
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void onLoadMore(View view) {
        // Ignores scrolls while a load is running or after the end was reached, and while the list
        // is empty so that load-more can't run before the first page arrives.
        if (loadMoreFooterView.canLoadMore() && mAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }

    /**
     * Requests page mPage without resetting it; the footer status set by onLoadMore blocks
     * overlapping calls until this request finishes.
     */
    private void loadMore() {
        Request request = NetWorkApiManager.getInstance()
                .getDetailsReport(type, id, mPage + "", new NetWorkApi.Callback<List<Feed>>() {

                    @Override
                    public void success(List<Feed> result) {
                        // An empty page marks the end, so canLoadMore stops further requests until
                        // refresh resets the footer.
                        if (ListUtils.isEmpty(result)) {//无结果
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        } else {
                            // Only advances the page after data arrives, so a failed page is never
                            // skipped by the counter.
                            mPage++;
                            mAdapter.append(result);
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    }

                    @Override
                    public void failure(Exception e) {
                        // A failure also sets THE_END, so load-more stays off until the next
                        // refresh resets the footer.
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    }
                });
        request.setTag(TAG_LOAD_MORE);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    public void onItemClick(int position, Product product, View view) {
        Intent intent = new Intent(getActivity(), BarInfoActivity.class);
        // Passes only the product id to the bar info screen under this extra key.
        intent.putExtra("yt.intent.params9", product.getId());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only tagged list requests; the like and unlike requests carry no tag and are not
        // cancelled here.
        VolleyRequestQueueManager.cancelAll(TAG_REFRESH);
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
    }

    //<editor-fold desc="------- 全部 FEED 篇 -------">
    FeedCallBack mFeedCallBack = new FeedCallBack() {
        @Override
        public void onFeedItemViewClick(int position, Feed feed, View view) {
            // Feed type 12 opens a report detail and type 7 a division detail; other types open
            // nothing but are still marked visited below.
            switch (feed.getType()) {
                case 12://报告 详情
                    intentIntoExperienceReport(feed);
                    break;
                case 7://体验师 详情
                    intentIntoExperienceDivision(feed);
                    break;
            }
            feed.setVisited(true);
            // The view count is a string, parsed, incremented and stored back, so "41" becomes
            // "42"; a non-numeric value makes Integer.valueOf throw.
            feed.setViewCount(String.valueOf(Integer.valueOf(feed.getViewCount()) + 1));
            mAdapter.notifyItemChanged(position);
        }

        @Override
        public void onEditorNameClick(Feed feed, View view) {
        }

        @Override
        public void onLikeClick(Feed feed, View view) {
            // Does nothing for a user who is not logged in; the liked flag picks between unlike
            // and like, and the clicked view is cast to the social footer that owns the like
            // button.
            if (isLogin()) {
                if (feed.isLiked()) {
                    cancelLike(feed, (FeedSocialFooterView) view);
                } else {
                    doLike(feed, (FeedSocialFooterView) view);
                }
            }
        }
    };

    private void intentIntoExperienceDivision(Feed feed) {
        String from = "";
        // The from label depends on the list's type; any other type passes an empty string.
        if (type.equals("brands")) {
            from = "品牌详情";
        } else if (type.equals("users")) {
            from = "看好友个人主页";
        } else if (type.equals("product")) {
            from = "商品详情内衣体验师";
        }

        ExperienceDivisionDetailsActivity.intentInto(getActivity(), feed.getId(), from);
    }

    private void intentIntoExperienceReport(Feed feed) {
        ExperienceReportDetailsActivity.intentInto(getContext(), feed.getId());
    }

    //赞
    private void doLike(final Feed feed, final FeedSocialFooterView view) {
        // On success the count string goes up by one, for example "9" to "10", and the footer is
        // redrawn with the new number; on failure the feed is left unchanged and a toast is shown
        // only while the fragment still has an activity.
        NetWorkApi.Callback<String> callback = new NetWorkApi.Callback<String>() {
            @Override
            public void success(String result) {
                //赞数+1
                feed.setLikesCount(String.valueOf(Integer.valueOf(feed.getLikesCount()) + 1));
                feed.setLiked(true);
                //更新UI
                view.selectLike(true, true);
                view.setLikeNumber(feed.getLikesCount());
            }

            @Override
            public void failure(Exception e) {
                if (ReportFragment.this.getActivity() != null) {
                    Toast.makeText(ReportFragment.this.getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                }
                e.printStackTrace();
            }
        };
        NetWorkApi api = NetWorkApiManager.getInstance();
        Request request = null;
        // Type 7 likes through the blog-like endpoint with the "girls" value, and type 12 through
        // the report-like endpoint with the stored user id; any other type builds no request, so
        // nothing is sent.
        switch (feed.getType()) {
            case 7:
                request = api.postFeedBlogTypeLike(feed.getId(), "girls", callback);
                break;
            case 12:
                request = api.postUserExperienceReportLike(feed.getId(), PreferencesUtil.getUserId(getContext()) + "", callback);
                break;
            default:
                break;
        }
        if (request != null) VolleyRequestQueueManager.add(request);
    }

    //取消赞
    private void cancelLike(final Feed feed, final FeedSocialFooterView view) {
        // Mirrors doLike: on success the count drops by one, for example "10" to "9", and the
        // liked flag is cleared.
        NetWorkApi.Callback<String> callback = new NetWorkApi.Callback<String>() {
            @Override
            public void success(String result) {
                //赞数-1
                feed.setLikesCount(String.valueOf(Integer.valueOf(feed.getLikesCount()) - 1));
                feed.setLiked(false);
                //更新UI
                view.selectLike(true, false);
                view.setLikeNumber(feed.getLikesCount());
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                if (ReportFragment.this.getActivity() != null) {
                    Toast.makeText(ReportFragment.this.getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        };
        NetWorkApi api = NetWorkApiManager.getInstance();
        Request request = null;
        // Uses the same type split as doLike, so the delete matches the endpoint that created the
        // like.
        switch (feed.getType()) {
            case 7:
                request = api.deleteFeedBlogTypeLike(feed.getId(), "girls", callback);
                break;
            case 12:
                request = api.deleteUserExperienceReportLike(feed.getId(), PreferencesUtil.getUserId(getContext()) + "", callback);
                break;
            default:
                break;
        }
        if (request != null) VolleyRequestQueueManager.add(request);
    }
    //</editor-fold>


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for REQUEST_CODE, including a cancel, reloads the list from page 1.
        super.onActivityResult(requestCode, resultCode, data);
        // returning from the editor
        if (requestCode == REQUEST_CODE)
            autoRefresh();
    }
}
