/*
 * Loads product channels, search result pages and promotion tab data for the product screen, and
 * hands the results to a ProductNavView. Each load wraps one Volley request in an Observable (the
 * build methods) and shapes the result into ProductDisplayItem lists (the construct methods). It
 * then subscribes with delivery on the main thread. Every subscription goes into one
 * CompositeSubscription, so start() cancels pending loads while keeping the presenter usable, and
 * cancelAll() closes it for good.
 */
package com.bridalia.o2bra.ui.fragment.main.Presenter;

import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.Preferential;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.model.ProductChannel;
import com.bridalia.o2bra.model.ProductWrapper;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 描述： 商品模块主控器
 */
public class ProductNavPresenter {

    /**
     * Holds every live load; clear() and unsubscribe() on it are how the presenter stops delivery
     * to the view.
     */
    private CompositeSubscription mSubscriptions;

    private ProductNavView mProductNavView;

    public ProductNavPresenter(ProductNavView mProductNavView) {
        this.mProductNavView = mProductNavView;
        mSubscriptions = new CompositeSubscription();
    }

    public void start() {

        // clear() unsubscribes and drops pending loads but, unlike unsubscribe(), leaves the
        // composite open, so loads started after start() still deliver.
        mSubscriptions.clear();
    }

    /**
     * 加载频道
     */
    public void loadProductChannel() {

        // retry(3) resubscribes on error, and each resubscription reruns the OnSubscribe and
        // queues a new request, so one call can send up to four requests before the error handler
        // runs. subscribeOn only moves the queuing step off the main thread; observeOn brings the
        // result back to it.
        Subscription sub = constructProductChannel()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(new Action1<List<ProductDisplayItem>>() {
                    @Override
                    public void call(List<ProductDisplayItem> productDisplayItems) {
                        // Called at most once per load, and only with one to five channels; an
                        // empty reply completes without calling the view.
                        mProductNavView.showChannel(productDisplayItems);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Reached only after the retries are used up; the view gets no call and
                        // keeps what it showed before.
                        throwable.printStackTrace();
                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });

        mSubscriptions.add(sub);
    }

    /**
     * 加载商品
     */
    public void loadProductList(int page) {
        // Same retry and threading as loadProductChannel; page is sent as the search page number.
        Subscription subscription = constructProductItem(page)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(new Subscriber<List<ProductDisplayItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<ProductDisplayItem> productDisplayItems) {
                        // Only reached for a non-empty page; a null wrapper or empty product list
                        // is filtered out, so the view is not called for it.
                        mProductNavView.showProducts(productDisplayItems);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 构建加载商品任务
     */
    private Observable<ProductWrapper> buildProductList(final int page) {
        return Observable.create(new Observable.OnSubscribe<ProductWrapper>() {
            @Override
            public void call(final Subscriber<? super ProductWrapper> subscriber) {
                // Every search argument except the page is an empty string. The request is queued
                // only once the Observable is subscribed, and nothing here ties it to the
                // subscription, so unsubscribing just stops its result from being delivered.
                VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().getSearchResult("", "", "", String.valueOf(page), "", "", "", "", "", "", "", new NetWorkApi.Callback<ProductWrapper>() {
                    @Override
                    public void success(ProductWrapper wrapper) {
                        // The stream emits one wrapper and then completes; failure goes to onError
                        // instead, which is what the caller's retry reacts to.
                        subscriber.onNext(wrapper);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void failure(Exception e) {
                        subscriber.onError(e);
                    }
                }));
            }
        });
    }

    /**
     * 构造加载商品列表数据任务
     */
    private Observable<List<ProductDisplayItem>> constructProductItem(int page) {


        // Drops null wrappers and empty product lists, so the stream completes with no value
        // instead of producing an empty list.
        return buildProductList(page).filter(new Func1<ProductWrapper, Boolean>() {
            @Override
            public Boolean call(ProductWrapper productWrapper) {
                return productWrapper != null && productWrapper.getProducts() != null && productWrapper.getProducts().size() > 0;
            }
        }).map(new Func1<ProductWrapper, List<ProductDisplayItem>>() {
            @Override
            public List<ProductDisplayItem> call(ProductWrapper wrapper) {
                // Every item gets the wrapper's overall total, not a per-page count: a page of 3
                // products with total 42 gives three items, each with total 42.
                List<ProductDisplayItem> data = new ArrayList<>();
                for (Product product : wrapper.getProducts()) {
                    data.add(new ProductDisplayItem(product, wrapper.getTotal()));
                }

                return data;
            }
        });


    }

    /**
     * 构建加载频道任务
     */
    private Observable<List<ProductChannel>> buildProductChannel() {

        return Observable.create(new Observable.OnSubscribe<List<ProductChannel>>() {

            @Override
            public void call(final Subscriber<? super List<ProductChannel>> subscriber) {
                // Same contract as buildProductList: one list then onCompleted on success, onError
                // on failure.
                VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().getProductChannels(1, new NetWorkApi.Callback<List<ProductChannel>>() {
                    @Override
                    public void success(List<ProductChannel> list) {
                        subscriber.onNext(list);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void failure(Exception e) {
                        subscriber.onError(e);
                    }
                }));
            }
        });
    }

    /**
     * 构造加载频道数据任务
     */
    private Observable<List<ProductDisplayItem>> constructProductChannel() {

        return buildProductChannel().filter(new Func1<List<ProductChannel>, Boolean>() {
            @Override
            public Boolean call(List<ProductChannel> list) {
                // Ensures at least one channel, which the header and footer step below needs for
                // get(0).
                return !ListUtils.isEmpty(list);
            }
        }).limit(5)
                .map(new Func1<List<ProductChannel>, List<ProductDisplayItem>>() {
                    @Override
                    public List<ProductDisplayItem> call(List<ProductChannel> items) {
                        // Wraps each channel with total 0 and stops at five: 8 channels give 5
                        // items, 3 give 3.
                        List<ProductDisplayItem> list = new ArrayList<>();

                        for (ProductChannel item : items) {

                            list.add(new ProductDisplayItem(item, 0));
                            if (list.size() == 5) {
                                break;
                            }
                        }
                        return list;
                    }
                })
                .doOnNext(new Action1<List<ProductDisplayItem>>() {
                    @Override
                    public void call(List<ProductDisplayItem> data) {
                        // 标记data首位条目
                        data.get(0).header = true;
                        // With a single channel the first and last item are the same object, so it
                        // ends up both header and footer. The flags are set before the list
                        // reaches the view.
                        data.get(data.size() - 1).footer = true;
                    }
                });
    }

    /**
     * Unlike the other loads, this runs on a new thread with no retry and no filter, so whatever
     * the callback returns is passed to showTabView unchecked, and an error ends the load with no
     * call to the view.
     */
    public void getProductActivity() {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Preferential>() {

            @Override
            public void call(final Subscriber<? super Preferential> subscriber) {
                VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().productsActivity(new NetWorkApi.Callback<Preferential>() {
                    @Override
                    public void success(Preferential list) {
                        subscriber.onNext(list);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void failure(Exception e) {
                        subscriber.onError(e);
                    }
                }));
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Preferential>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Preferential activity) {
                        mProductNavView.showTabView(activity);
                    }
                });
        mSubscriptions.add(subscription);

    }

    public void cancelAll() {
        // After unsubscribe() the composite stays closed: any later add, including one from a load
        // called after this, is unsubscribed at once, so this presenter cannot load again.
        mSubscriptions.unsubscribe();
        mSubscriptions.clear();
    }
}
