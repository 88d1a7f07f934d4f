/*
 * Shows a two-column grid of experience products, fetched page by page over Volley, under a header
 * holding a notice link and a tips view. onViewCreated builds the views, starts a first refresh
 * behind a loading screen, and creates an ExperienceDivisionStatusPresenter with this fragment as
 * its view; showStatus uses the status it reports to show or hide the tips. Pull-to-refresh
 * reloads page one and replaces the list. Reaching the footer fetches the page held in mPage and
 * appends it. Each request carries one of two tags, so refresh can drop a pending load-more and
 * onDestroy can drop both.
 */
package com.bridalia.o2bra.ui.fragment.experienceDivision;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.bridalia.o2bra.Constants;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.ApplyBean;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.model.ProductWrapper;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.DayInfoWebViewActivity;
import com.bridalia.o2bra.ui.activity.experienceDivision.ExperienceDivisionStatusPresenter;
import com.bridalia.o2bra.ui.activity.experienceDivision.ExperienceDivisionStatusView;
import com.bridalia.o2bra.ui.activity.experienceDivision.ExperienceProductDetailsActivity;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.adapter.product.ProductAdapter;
import com.bridalia.o2bra.ui.fragment.base.BaseFragment;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.StrUtils;

public class ExperienceMallFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, ExperienceDivisionStatusView {

    public static final String TAG = "ExperienceMallFragment";

    public static final String TAG_REFRESH = TAG + ":refresh";
    /**
     * Builds on the refresh tag to give "ExperienceMallFragment:refresh_load_more", a separate
     * string so load-more requests can be cancelled without touching a refresh in flight.
     */
    public static final String TAG_LOAD_MORE = TAG_REFRESH + "_load_more";

    private IRecyclerView mRecyclerView;
    private View mNotice;
    private View mTips;

    /**
     * Number of the next page to request. Refresh sets it to 1, and each non-empty response moves
     * it on. For example, a refresh loads page 1 and leaves 2, then a load-more fetches page 2 and
     * leaves 3.
     */
    private int mPage;
    private LoadFrameLayout loadFrameLayout;
    private LoadMoreFooterView loadMoreFooterView;

    private ProductAdapter mAdapter;

    public static ExperienceMallFragment instance() {
        return new ExperienceMallFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.layout_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setListener();
    }

    private void initView(View view) {
        loadFrameLayout = view.findViewById(R.id.loadLayout);
        mRecyclerView = view.findViewById(R.id.layout_list);
        // Keeps a typed reference to the recycler view's own footer so the paging code can switch
        // its status.
        loadMoreFooterView = (LoadMoreFooterView) mRecyclerView.getLoadMoreFooterView();
        mRecyclerView.setBackgroundResource(R.color.white);
        // Inflated with no parent and later attached through addHeaderView, so it sits in the list
        // as a header row rather than as a product cell.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_experience_mall_header, null, false);
        mNotice = headerView.findViewById(R.id.experience_mall_notice);
        mTips = headerView.findViewById(R.id.experience_mall_tips);
        mAdapter = new ProductAdapter(1);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.addHeaderView(headerView);
        mRecyclerView.setIAdapter(mAdapter);
        // Must come after the assignments above, because refresh uses loadFrameLayout, the footer
        // and mAdapter.
        autoRefresh();

        // The presenter takes this fragment as its ExperienceDivisionStatusView, and showStatus
        // below applies the ApplyBean it delivers to the tips view.
        ExperienceDivisionStatusPresenter presenter = new ExperienceDivisionStatusPresenter(this);
        presenter.getStatus();
    }

    /**
     * Relies on initView having run first, because mNotice and mAdapter are only assigned there.
     */
    private void setListener() {
        mNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the notice page in a web view, with the URL built from the Constants.Url
                // base plus the apply path.
                DayInfoWebViewActivity.intenInto(getActivity(), "体验师注意事项", Constants.Url.URL + "/mobile/blogs/apply");
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener<Product>() {
            @Override
            public void onItemClick(int position, Product product, View itemView) {
                // Opens the detail screen for the tapped product, passing only its id.
                ExperienceProductDetailsActivity.intentInto(getContext(), product.getId());
            }
        });
    }


    private void autoRefresh() {
        loadFrameLayout.showLoadingView();
        refresh();
    }

    private void refresh() {
        mPage = 1;
        // Drops any pending load-more first; otherwise a later page fetched for the old list could
        // be appended after the new page 1 replaces it. The footer is then set back to GONE so
        // paging can start over after an earlier end.
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        resetLoadMoreFooter();
        Request request = NetWorkApiManager.getInstance().getExperienceMall(mPage, new NetWorkApi.Callback<ProductWrapper>() {
            @Override
            public void success(ProductWrapper productWrapper) {
                // The content view is shown before the result is checked. A wrapper flagged null,
                // or an empty product list, switches to the empty view and leaves the adapter's
                // current items untouched. Only a non-empty page replaces the list and advances
                // mPage from 1 to 2.
                loadFrameLayout.showContentView();
                mRecyclerView.setRefreshing(false);
                if (StrUtils.isNullStr(productWrapper)) {
                    loadFrameLayout.showEmptyView();
                } else {
                    if (ListUtils.isEmpty(productWrapper.getProducts())) {
                        loadFrameLayout.showEmptyView();
                    } else {
                        mAdapter.setList(productWrapper.getProducts());
                        mPage++;
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                loadFrameLayout.showErrorView();
                mRecyclerView.setRefreshing(false);
                e.printStackTrace();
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
        // Loads only when the footer allows it and the adapter already holds products, so no
        // further page is asked for before a refresh has filled the first one. The footer is set
        // to LOADING before the request is sent.
        if (loadMoreFooterView.canLoadMore() && mAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }

    private void loadMore() {
        Request request = NetWorkApiManager.getInstance().getExperienceMall(mPage, new NetWorkApi.Callback<ProductWrapper>() {
            @Override
            public void success(ProductWrapper productWrapper) {
                // An empty page sets the footer to THE_END and leaves mPage unchanged. A non-empty
                // page is appended, mPage moves on, and the footer is hidden again for the next
                // scroll.
                if (ListUtils.isEmpty(productWrapper.getProducts())) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                } else {
                    mPage++;
                    mAdapter.append(productWrapper.getProducts());
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            }

            @Override
            public void failure(Exception e) {
                // A failed load-more also shows THE_END rather than an error state; only a refresh
                // sets the footer back to GONE.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            }
        });

        request.setTag(TAG_LOAD_MORE);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onDestroy() {
        // Cancels requests still pending under either tag before the fragment is torn down.
        VolleyRequestQueueManager.cancelAll(TAG_REFRESH);
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        super.onDestroy();
    }

    @Override
    public void getStatus() {

    }

    @Override
    public void showStatus(ApplyBean applyBean) {
        // The tips show only when the status reports girl.can_exp_new as false and are hidden when
        // it is true. A bean or girl that StrUtils flags as null leaves the visibility as it was.
        if (!StrUtils.isNullStr(applyBean) && !StrUtils.isNullStr(applyBean.girl)) {
            if (!applyBean.girl.can_exp_new) {
                mTips.setVisibility(View.VISIBLE);
            } else {
                mTips.setVisibility(View.GONE);
            }
        }
    }
}
