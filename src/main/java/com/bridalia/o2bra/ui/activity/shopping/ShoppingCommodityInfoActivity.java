/*
 * Shows one product channel's products in a two-column grid that loads page by page from the
 * network. onCreate reads the channel id and title from the intent and binds the views.
 * initRecyclerView then sets up the adapter and listeners and starts the first load. refresh and
 * loadMore share mPage and the footer state: refresh reloads from page 1 and replaces the list,
 * while loadMore appends the next page. Every request is tagged so it can be cancelled by kind,
 * and onDestroy cancels both kinds.
 */
package com.bridalia.o2bra.ui.activity.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.android.volley.Request;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.model.ShoppingInfoProduct;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.BarInfoActivity;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.activity.fightGroup.FightGroupCardProductDetailsActivity;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.adapter.product.ProductAdapter;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.util.StrUtils;

public class ShoppingCommodityInfoActivity extends BaseToolBarActivity
        implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Extra keys written by intentInto and read back in onCreate; the two sides must use the same
     * constants.
     */
    private static final String EXTRA_CATEGORY_ID = "productchannen_id";
    private static final String EXTRA_CATEGORY_NAME = "category_name";


    public static final String TAG = "ShoppingCommodityInfoActivity";
    /**
     * Volley request tags, one per request kind, so cancelAll can drop pending refreshes or
     * pending page loads on their own.
     */
    public static final String TAG_REFRESH = TAG + ":refresh";
    public static final String TAG_LOAD_MORE = TAG + ":loadmore";

    private ProductAdapter mAdapter;

    private LoadFrameLayout loadFrameLayout;

    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;

    /**
     * Next page to request. refresh sets it to 1 and it grows only after a non-empty page arrives:
     * refresh loads page 1 and leaves 2, then loadMore loads 2 and leaves 3. An empty or failed
     * page leaves it unchanged.
     */
    private int mPage;
    private String productChannelId;


    /**
     * Entry point for other screens: the channel id selects the products to fetch, and the
     * category name becomes the toolbar title.
     */
    public static void intentInto(Context context, String productChannelId, String categoryName) {
        Intent intent = new Intent(context, ShoppingCommodityInfoActivity.class);
        intent.putExtra(EXTRA_CATEGORY_ID, productChannelId);
        intent.putExtra(EXTRA_CATEGORY_NAME, categoryName);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shopping_product);
        Intent intent = getIntent();
        productChannelId = intent.getStringExtra(EXTRA_CATEGORY_ID);
        setTitle(intent.getStringExtra(EXTRA_CATEGORY_NAME));
        loadFrameLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);
        iRecyclerView = (IRecyclerView) findViewById(R.id.iRecyclerView);
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();

        loadFrameLayout.findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        // Must run after the views above are bound, because it ends by calling autoRefresh, which
        // uses loadFrameLayout and the footer.
        initRecyclerView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling by tag stops Volley from delivering callbacks that would update views of a
        // destroyed activity.
        VolleyRequestQueueManager.cancelAll(TAG_REFRESH);
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh takes the same path as the retry button, so both reload from page 1.
        ShoppingCommodityInfoActivity.this.refresh();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Skips when the footer says it cannot load more, or when the adapter is still empty
        // because no refresh has filled it yet.
        if (loadMoreFooterView.canLoadMore() && mAdapter.getItemCount() > 0) {
            // The footer stays LOADING until loadMore's callback sets it to GONE, THE_END or
            // ERROR.
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }

    private void initRecyclerView() {
        iRecyclerView = (IRecyclerView) findViewById(R.id.iRecyclerView);
        loadFrameLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);
        iRecyclerView = (IRecyclerView) findViewById(R.id.iRecyclerView);
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        loadFrameLayout.findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        GridLayoutManager manager = new GridLayoutManager(ShoppingCommodityInfoActivity.this, 2);
        iRecyclerView.setItemAnimator(new DefaultItemAnimator());
        iRecyclerView.setLayoutManager(manager);
        // Shows two products per row.
        mAdapter = new ProductAdapter(1);
        iRecyclerView.setIAdapter(mAdapter);

        iRecyclerView.setOnRefreshListener(ShoppingCommodityInfoActivity.this);
        iRecyclerView.setOnLoadMoreListener(ShoppingCommodityInfoActivity.this);
        mAdapter.setOnItemClickListener(new OnItemClickListener<Product>() {
            @Override
            public void onItemClick(int position, Product product, View view) {
                // Products whose product_attr is "fund_card" open the group card detail screen.
                // Every other product, including one with no attribute, opens BarInfoActivity.
                // Both screens get the product id and an empty string.
                if (!StrUtils.isNullStr(product.product_attr) && product.product_attr.equals("fund_card"))
                    FightGroupCardProductDetailsActivity.intentInto(ShoppingCommodityInfoActivity.this, product.getId(), "");
                else
                    BarInfoActivity.intentInto(ShoppingCommodityInfoActivity.this, product.getId(), "");
            }
        });

        // Shows the full-screen loading view for the first load only; later pulls to refresh rely
        // on the list's own indicator.
        autoRefresh();
    }

    private void loadMore() {

        // Requests mPage, the page after the last one that arrived with products.
        Request request = NetWorkApiManager.getInstance().getShoppingCommodityInfo(mPage, productChannelId , new NetWorkApi.Callback<ShoppingInfoProduct>() {
            @Override
            public void success(ShoppingInfoProduct classification) {
                // A null response or an empty product list both end paging with THE_END and leave
                // mPage unchanged.
                if (classification != null) {
                    if (classification.products != null && !classification.products.isEmpty()) {

                        mAdapter.append(classification.products);
                        // The page count grows only here, so a retry after ERROR asks for the same
                        // page again.
                        mPage++;
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    } else {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    }
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                // Failure marks the footer ERROR and keeps mPage, so the page can be fetched
                // again.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
            }

        });
        // The tag lets refresh and onDestroy cancel this request before it appends anything.
        request.setTag(TAG_LOAD_MORE);

        VolleyRequestQueueManager.add(request);
    }

    private void resetLoadMoreFooter() {
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    private void autoRefresh() {
        loadFrameLayout.showLoadingView();
        refresh();
    }

    private void refresh() {
        // Resets paging and cancels any pending page load, so a late page cannot be appended onto
        // the new first page.
        mPage = 1;
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        // Clears any THE_END or ERROR state left over from the previous list.
        resetLoadMoreFooter();
        Request request = NetWorkApiManager.getInstance().getShoppingCommodityInfo(mPage, productChannelId, new NetWorkApi.Callback<ShoppingInfoProduct>() {
            @Override
            public void success(ShoppingInfoProduct classification) {
                // Both callbacks stop the pull-to-refresh indicator, whether the load succeeded or
                // failed.
                iRecyclerView.setRefreshing(false);
                // Clearing first means an empty result shows the empty view without stale items
                // behind it.
                mAdapter.clear();
                if (classification != null && classification.products != null && !classification.products.isEmpty()) {
                    loadFrameLayout.showContentView();
                    mAdapter.setList(classification.products);
                    // Page 1 is in place, so the next loadMore asks for page 2.
                    mPage++;
                } else {
                    loadFrameLayout.showEmptyView();
                }
            }

            @Override
            public void failure(Exception e) {
                iRecyclerView.setRefreshing(false);
                // The error view holds btnTryAgain, which is wired to refresh.
                loadFrameLayout.showErrorView();
                e.printStackTrace();
            }
        });
        request.setTag(TAG_REFRESH);

        VolleyRequestQueueManager.add(request);
    }

}
