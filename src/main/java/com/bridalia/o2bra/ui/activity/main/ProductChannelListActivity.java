/*
 * Lists all product channels page by page, and a tap opens that channel's screen.
 * getProductChannelList wraps a Volley request in an RxJava Observable and filters out null or
 * empty pages. When a page is filtered out, the filter shows the empty view for the first page or
 * marks the end of the list for later pages. Non-empty pages are appended on the main thread. The
 * first load in onCreate and the load-more listener share mPage and mLoading: mLoading drops
 * overlapping requests, and mPage advances only when a request completes.
 */
package com.bridalia.o2bra.ui.activity.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.ProductChannel;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.ProductChannelActivity;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.adapter.product.ProductChannelAdapter;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.ui.widget.O2Toolbar;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 所有的商品频道list
 */
public class ProductChannelListActivity extends BaseToolBarActivity {

    /**
     * Next page to request, starting at 1. It is incremented only in onCompleted, so after a
     * failure the next load-more asks for the same page number again.
     */
    private int mPage = 1;
    /**
     * True while a request is in flight. It is set at the start of getProductChannelList and
     * cleared in onCompleted or onError.
     */
    private boolean mLoading;
    private IRecyclerView mRecyclerView;
    ProductChannelAdapter mChannelAdapter;
    private LoadFrameLayout mLayout;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_channel_list_act);
        mLayout = (LoadFrameLayout) findViewById(R.id.product_channel_load_layout);
        mRecyclerView = (IRecyclerView) findViewById(R.id.product_channel_load_list);
        mChannelAdapter = new ProductChannelAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setIAdapter(mChannelAdapter);
        mChannelAdapter.setOnItemClickListener(new OnItemClickListener<ProductChannel>() {
            @Override public void onItemClick(int position, ProductChannel item, View view) {
                ProductChannelActivity.intentInto(ProductChannelListActivity.this, item);
            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore(View loadMoreView) {
                // Drops load-more triggers that arrive while a page is still loading, so the same
                // page is never requested twice at once.
                if (mLoading) {
                    return;
                }
                LoadMoreFooterView foot =
                    (LoadMoreFooterView) mRecyclerView.getLoadMoreFooterView();
                foot.setStatus(LoadMoreFooterView.Status.LOADING);
                getProductChannelList(mPage);
            }
        });
        getProductChannelList(mPage);
    }

    @Override protected void initToolBar(O2Toolbar toolbar) {
        super.initToolBar(toolbar);
        toolbar.setTitle("全部商品频道");
    }

    private void getProductChannelList(final int page) {
        mLoading = true;
        Observable.create(new Observable.OnSubscribe<List<ProductChannel>>() {
            @Override public void call(final Subscriber<? super List<ProductChannel>> subscriber) {
                // The Volley callback is turned into Rx events: success emits one list followed by
                // completion, and failure emits an error.
                VolleyRequestQueueManager.add(
                    NetWorkApiManager.getInstance().getProductChannels(page,
                        new NetWorkApi.Callback<List<ProductChannel>>() {
                            @Override public void success(List<ProductChannel> productChannels) {
                                subscriber.onNext(productChannels);
                                subscriber.onCompleted();
                            }

                            @Override public void failure(Exception e) {
                                subscriber.onError(e);
                            }
                        })
                );
            }
        }).filter(new Func1<List<ProductChannel>, Boolean>() {
            @Override public Boolean call(List<ProductChannel> productChannels) {
                // Rejected lists never reach onNext, but onCompleted still runs, so mPage advances
                // past an empty page too. For example, an empty page 1 shows the empty view, while
                // an empty page 3 turns off load-more and sets the footer to THE_END.
                boolean accept = productChannels != null && productChannels.size() > 0;
                if (!accept) {
                    if (page == 1) {
                        mLayout.showEmptyView();
                    } else {
                        mRecyclerView.setLoadMoreEnabled(false);
                        LoadMoreFooterView foot =
                            (LoadMoreFooterView) mRecyclerView.getLoadMoreFooterView();
                        foot.setStatus(LoadMoreFooterView.Status.THE_END);
                    }
                }
                return accept;
            }
        }).subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<List<ProductChannel>>() {
                @Override public void onCompleted() {
                    mPage++;
                    mLoading = false;
                }

                // Any failure, even on a later page, switches the whole layout to the error view
                // and leaves mPage unchanged.
                @Override public void onError(Throwable e) {
                    mLayout.showErrorView();
                    mLoading = false;
                }

                // Each accepted page switches the layout to content and is appended after the
                // earlier pages.
                @Override public void onNext(List<ProductChannel> productChannels) {
                    mLayout.showContentView();
                    mChannelAdapter.append(productChannels);
                }
            });
    }
}
