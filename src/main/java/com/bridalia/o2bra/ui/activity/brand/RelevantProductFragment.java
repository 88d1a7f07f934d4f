/*
 * Shows the products related to one brand in a two-column grid. Pages are fetched from
 * getBrandDetailsRelevantProduct: page 1 on start or retry, then later pages as the user scrolls.
 * `mPage` holds the next page number and advances only on a non-empty response. Refresh and
 * load-more requests carry separate Volley tags, so a refresh cancels a pending load-more and
 * onDestroy cancels both. Tapping a product opens its detail screen.
 */
package com.bridalia.o2bra.ui.activity.brand;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.BarInfoActivity;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.adapter.product.ProductAdapter;
import com.bridalia.o2bra.ui.fragment.base.BaseFragment;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.util.ListUtils;

import java.util.List;

/**
 * 品牌相关商品
 */
public class RelevantProductFragment extends BaseFragment implements OnLoadMoreListener, OnItemClickListener<Product> {

    public static final String TAG = "RelevantProductFragment";

    public static final String TAG_REFRESH = TAG + ":refresh";
    /**
     * Separate tags allow refresh() to cancel only load-more requests, while onDestroy clears both
     * kinds.
     */
    public static final String TAG_LOAD_MORE = TAG + ":refresh_load_more";

    private static final String EXTRA_ID = "extra_id";

    private IRecyclerView iRecyclerView;
    private LoadFrameLayout loadFrameLayout;
    private LoadMoreFooterView loadMoreFooterView;
    private ProductAdapter mAdapter;

    /**
     * Next page to request: reset to 1 by refresh() and raised by one after each non-empty page,
     * so the first load-more asks for page 2.
     */
    private int mPage;
    private String id;

    /**
     * The brand id travels in the arguments bundle so it survives fragment re-creation; onCreate
     * reads it back with EXTRA_ID.
     */
    public static Fragment newInstance(String id) {
        Fragment fragment = new RelevantProductFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Assumes construction through newInstance; without arguments, getArguments returns null
        // and this throws.
        id = args.getString(EXTRA_ID);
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
                autoRefresh();
            }
        });
        iRecyclerView = (IRecyclerView) view.findViewById(R.id.iRecyclerView);
        iRecyclerView.setOnLoadMoreListener(this);
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 2);
        iRecyclerView.setLayoutManager(linearLayoutManager);
        iRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ProductAdapter(1);
        // This fragment is the adapter's click listener, so taps arrive in onItemClick with the
        // tapped Product.
        mAdapter.setOnItemClickListener(this);
        iRecyclerView.setIAdapter(mAdapter);
    }

    private void autoRefresh() {
        loadFrameLayout.showLoadingView();
        refresh();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load happens once the views from onViewCreated exist, because both callbacks
        // use them.
        autoRefresh();
    }

    private void refresh() {
        mPage = 1;
        // Cancels any pending load-more so that a late page from the old list is not appended
        // after the reset.
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        resetLoadMoreFooter();
        Request request = NetWorkApiManager.getInstance().getBrandDetailsRelevantProduct(id, mPage + "", new NetWorkApi.Callback<List<Product>>() {
            @Override
            public void success(List<Product> list) {
                loadFrameLayout.showContentView();
                iRecyclerView.setRefreshing(false);
                // An empty first page shows the empty view and leaves mPage at 1.
                if (!ListUtils.isEmpty(list)) {
                    mPage++;
                    mAdapter.setList(list);
                } else {
                    loadFrameLayout.showEmptyView();
                }
            }

            @Override
            public void failure(Exception e) {
                loadFrameLayout.showErrorView();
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
        // The footer's canLoadMore gates paging. An empty adapter means the first page is missing
        // or was empty, so no further page is requested.
        if (loadMoreFooterView.canLoadMore() && mAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }

    private void loadMore() {
        Request request = NetWorkApiManager.getInstance().getBrandDetailsRelevantProduct(id, mPage + "", new NetWorkApi.Callback<List<Product>>() {
            @Override
            public void success(List<Product> list) {
                if (!ListUtils.isEmpty(list)) {
                    mPage++;
                    mAdapter.append(list);
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    // An empty page switches the footer to its end state without advancing mPage.
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
            }

            @Override
            public void failure(Exception e) {
                // A failure only hides the footer. mPage is unchanged, so the next scroll to the
                // bottom requests the same page again.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                e.printStackTrace();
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
        // Cancels both request kinds so that no callback touches views after destruction.
        VolleyRequestQueueManager.cancelAll(TAG_REFRESH);
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
    }
}
