/*
 * Shows the product tab of the main screen: a two-column product grid under a header that holds a
 * looping banner, a category menu, a tab strip of discount, new-arrival and coupon panels, and a
 * column of product channels. refresh() queues the banner and category requests directly through
 * Volley and asks ProductNavPresenter for channels, and the presenter answers through the
 * ProductNavView methods at the end. showChannel resets the grid and requests page 1, then each
 * load-more call requests the next page until the page counter reaches 6. showTabView fills the
 * header tabs from a Preferential, and onResume calls the presenter's getProductActivity on every
 * resume.
 */
package com.bridalia.o2bra.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.Banner;
import com.bridalia.o2bra.model.BannerWrapper;
import com.bridalia.o2bra.model.Category;
import com.bridalia.o2bra.model.Preferential;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.model.ProductChannel;
import com.bridalia.o2bra.model.Tag;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.BarInfoActivity;
import com.bridalia.o2bra.ui.activity.ProductChannelActivity;
import com.bridalia.o2bra.ui.activity.ProductFilterActivity;
import com.bridalia.o2bra.ui.activity.coupon.ProductCouponDetailActivity;
import com.bridalia.o2bra.ui.activity.fightGroup.FightGroupCardProductDetailsActivity;
import com.bridalia.o2bra.ui.activity.main.ProductChannelListActivity;
import com.bridalia.o2bra.ui.activity.user.MyStatureInfoActivity;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.adapter.product.ProductAdapter2;
import com.bridalia.o2bra.ui.adapter.product.ProductChannelAdapter2;
import com.bridalia.o2bra.ui.fragment.main.Presenter.ProductDisplayItem;
import com.bridalia.o2bra.ui.fragment.main.Presenter.ProductNavPresenter;
import com.bridalia.o2bra.ui.fragment.main.Presenter.ProductNavView;
import com.bridalia.o2bra.ui.fragment.main.base.BaseNavigationTabFragment;
import com.bridalia.o2bra.ui.widget.CountDownChronometer;
import com.bridalia.o2bra.ui.widget.CouponDisplayView;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.ui.widget.LoopBannerView;
import com.bridalia.o2bra.ui.widget.StoreCategoryTagView;
import com.bridalia.o2bra.ui.widget.TitleTabLayout;
import com.bridalia.o2bra.ui.widget.feed.FeedProductChannelView;
import com.bridalia.o2bra.ui.widget.main.NavigationTabBar;
import com.bridalia.o2bra.ui.widget.product.ProductCategoryMenuView;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.DateUtils;
import com.bridalia.o2bra.util.ImageDisplayUtils;
import com.bridalia.o2bra.util.ImageUtils;
import com.bridalia.o2bra.util.StrUtils;

import java.util.List;

public class ProductNavTabFragment extends BaseNavigationTabFragment implements OnLoadMoreListener, ProductCategoryMenuView.OnProductCategoryMenuItemClickListener, OnItemClickListener<ProductChannel>,StoreCategoryTagView.OnTagItemClickListener, ProductNavView {

    public final static String TAG = "ProductNavTabFragment";
    /**
     * These three tags are what onDestroyView cancels by; getBannerData is the only code here that
     * puts one of them on a request.
     */
    private static final String REQUEST_GET_BANNER = TAG + ":request_get_banner";
    private static final String REQUEST_REFRESH_PRODUCT_CHANNEL = TAG + ":request_refresh_product_channel";
    private static final String REQUEST_LOAD_MORE_PRODUCT_CHANNEL = TAG + ":request_load_more_product_channel";

    public static BaseNavigationTabFragment newInstance() {
        return new ProductNavTabFragment();
    }

    /**
     * Used only for banner images: resetting the view before loading keeps a reused banner page
     * from showing its previous picture, images are cached in memory and on disk, and EXIF
     * orientation is applied.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();
    private NavigationTabBar navigationTabBar;

    private LoadFrameLayout loadLayout;
    private LoopBannerView loopBannerView;
    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    private ProductCategoryMenuView productCategoryMenuView;
    private ProductChannelAdapter2 mAdapter;
    private CouponDisplayView mCouponDisplay;
    private TextView mCouponName;
    private TextView mCouponCount;
    private TextView mCouponScope;
    private Button mCouponDetail;
    private TitleTabLayout mTabLayout;

    private ProductAdapter2 mProductAdapter;
    private RecyclerView mNewList;
    private TextView mDiscountSalePrice;
    private TextView mDiscountOriginPrice;
    private TextView mDiscountName;
    private ImageView mDiscountImage;
    private TextView mDiscountTimeLabel;
    private CountDownChronometer mDiscountTime;
    private View mTabNew;
    private View mTabDiscount;
    private View mTabCoupon;
    private View mDiscountDetail;
    private View mNewAll;
    private View mCategoryAll;
    /**
     * Last product page requested; showChannel sets it to 1 and loadMore raises it, so pages 1 to
     * 5 are the only ones ever fetched.
     */
    private int mPage = 1;
    private LinearLayout mChannelContainer;
    /**
     * The closing footer added once the page limit is hit; a non-null value stops loadMore from
     * adding a second one.
     */
    private View mEndFooter;

    private ProductNavPresenter mPresenter;
    /**
     * Kept so the coupon detail button can read the coupon id after showTabView has run.
     */
    private Preferential mPreferential;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter and presenter are built here, before any view exists; list data only reaches
        // views after refresh() runs from onActivityCreated.
        mAdapter = new ProductChannelAdapter2();
        mPresenter = new ProductNavPresenter(this);
        mPresenter.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_nav_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(getString(R.string.nav_tab_product));
        setMenuHide(false);
        setSearchShopping(view);

        loadLayout = (LoadFrameLayout) view.findViewById(R.id.loadLayout);
        Button btnTryAgain = (Button) loadLayout.findViewById(R.id.btnTryAgain);
        iRecyclerView = (IRecyclerView) view.findViewById(R.id.iRecyclerView);
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();

        // Two spans, so the grid shows two products per row, while the header added below sits
        // above the grid cells.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        iRecyclerView.setLayoutManager(layoutManager);
        iRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Inflated with the recycler as parent but not attached, so its layout params come from
        // the recycler; addHeaderView attaches it.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_product_tab_list_header, iRecyclerView, false);
        mCategoryAll = headerView.findViewById(R.id.nav_product_category_all);
        loopBannerView = (LoopBannerView) headerView.findViewById(R.id.loopBannerView);
        mChannelContainer = (LinearLayout) headerView.findViewById(R.id.product_channel_container);
        productCategoryMenuView = (ProductCategoryMenuView) headerView.findViewById(R.id.productCategoryMenuView);
        initHeaderTabView(headerView);
        iRecyclerView.addHeaderView(headerView);
        iRecyclerView.setIAdapter(mAdapter);
        mAdapter.setListener(new ProductChannelAdapter2.OnProductClickListener() {
            @Override
            public void onProductItemClick(Product product) {
                // A product whose product_attr is "fund_card" opens the group card detail screen
                // and any other product opens BarInfoActivity; the null check comes first so
                // equals is never called on a null attribute.
                if (!StrUtils.isNullStr(product.product_attr) && product.product_attr.equals("fund_card")) {
                    FightGroupCardProductDetailsActivity.intentInto(getActivity(), product.getId(), getString(R.string.from_product_channel));
                } else {
                    BarInfoActivity.intentInto(getActivity(), product.getId(), getString(R.string.from_product_channel));
                }
            }
        });
        iRecyclerView.setOnLoadMoreListener(this);
        productCategoryMenuView.setOnProductCategoryMenuItemClickListener(this);
        // The retry button reruns the full refresh, reissuing all three data requests.
        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    /**
     * Looks up every header panel view once and wires the listeners; inflateHeaderTabView later
     * only fills these views with data.
     */
    private void initHeaderTabView(View view) {
        mTabLayout = (TitleTabLayout) view.findViewById(R.id.nav_product_tab);
        mTabNew = view.findViewById(R.id.nav_product_tab_new);
        mNewAll = view.findViewById(R.id.nav_product_new_all);
        mNewList = (RecyclerView) view.findViewById(R.id.nav_product_new_list);
        // New arrivals scroll horizontally in their own list, separate from the main grid.
        mNewList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mProductAdapter = new ProductAdapter2();
        mNewList.setAdapter(mProductAdapter);
        mTabDiscount = view.findViewById(R.id.nav_product_tab_discount);
        mDiscountOriginPrice = (TextView) view.findViewById(R.id.nav_product_discount_origin_price);
        mDiscountSalePrice = (TextView) view.findViewById(R.id.nav_product_discount_sale_price);
        mDiscountDetail = view.findViewById(R.id.nav_product_discount_detail);
        mDiscountImage = (ImageView) view.findViewById(R.id.nav_product_discount_image);
        mDiscountName = (TextView) view.findViewById(R.id.nav_product_discount_name);
        mDiscountTimeLabel = (TextView) view.findViewById(R.id.nav_product_discount_time_label);
        mDiscountTime = (CountDownChronometer) view.findViewById(R.id.nav_product_discount_time);
        mTabCoupon = view.findViewById(R.id.nav_product_tab_coupon);
        mCouponCount = (TextView) view.findViewById(R.id.nav_product_coupon_count);
        mCouponDetail = (Button) view.findViewById(R.id.nav_product_coupon_detail);
        mCouponDisplay = (CouponDisplayView) view.findViewById(R.id.nav_product_coupon_display);
        mCouponName = (TextView) view.findViewById(R.id.nav_product_coupon_name);
        mCouponScope = (TextView) view.findViewById(R.id.nav_product_coupon_scope);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // selectTab matches on the tab's text, so this depends on each tab's text being
                // the first argument given to newTab in inflateHeaderTabView.
                selectTab(tab.getText().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mProductAdapter.setListener(new ProductAdapter2.OnProductClickListener() {
            @Override
            public void onProductItemClick(Product product) {
                BarInfoActivity.intentInto(getActivity(), product.getId(), getString(R.string.from_product_channel));
            }
        });
        mNewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the filter screen with empty first and last arguments and the new-arrivals
                // title as heading.
                ProductFilterActivity.intentInto(getContext(), "", "新品入荷", "");
            }
        });
        mCouponDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mPreferential.coupon, so it relies on showTabView having stored a
                // Preferential with a coupon before the button is pressed.
                ProductCouponDetailActivity.start(getContext(), mPreferential.coupon.id + "");
            }
        });
        mCategoryAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument is the slot where onTagItemClick passes a tag id; here it is
                // "0", together with the same arguments the end-of-list footer uses.
                ProductFilterActivity.intentInto(getActivity(),"0","全部","0");
            }

        });
    }

    /**
     * May run more than once, so any existing tabs are removed first; otherwise tabs would pile up
     * on each call.
     */
    private void inflateHeaderTabView(final Preferential preferential) {
        if (mTabLayout.getTabCount() > 0) {
            mTabLayout.removeAllTabs();
        }
        // The discount tab is added only when a discount with a nonzero productId exists; tabs are
        // added in the order discount, new arrivals, coupon.
        if (preferential.discount != null && preferential.discount.productId != 0) {
            mTabLayout.addTab(mTabLayout.newTab("今日折扣", "SALES"));
            mDiscountName.setText(preferential.discount.title);
            mDiscountSalePrice.setText("￥" + preferential.discount.salePrice);
            mDiscountOriginPrice.setText("￥" + preferential.discount.originPrice);
            ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(preferential.discount.imageUrl), mDiscountImage, ImageDisplayUtils.NORMAL);
            // The label switches to the ended text either when a tick reports zero time left or
            // when the countdown finishes.
            mDiscountTime.setOnChronometerTickListener(new CountDownChronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(CountDownChronometer c) {
                    if(c.getTime() == 0){
                        mDiscountTimeLabel.setText("活动已结束");
                    }
                }

                @Override
                public void onChronometerFinish(CountDownChronometer c) {
                    mDiscountTimeLabel.setText("活动已结束");
                }
            });
            // endDate must match the "yyyy-MM-dd HH:mm:ss" pattern for DateUtils to turn it into
            // milliseconds for the countdown.
            mDiscountTime.setTime(DateUtils.dateToTimeMillis(preferential.discount.endDate, "yyyy-MM-dd HH:mm:ss"));
            mDiscountTime.start();
            mTabDiscount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BarInfoActivity.intentInto(getActivity(), String.valueOf(preferential.discount.productId), getString(R.string.from_product_channel));
                }
            });
        }
        // The new-arrivals tab is added every time, even when the product list is empty.
        mTabLayout.addTab(mTabLayout.newTab("新品入荷", "NEW"));
        mProductAdapter.setList(preferential.products);
        // The coupon tab is added only for a non-null coupon with a nonzero id.
        if (preferential.coupon != null && preferential.coupon.id != 0) {
            mTabLayout.addTab(mTabLayout.newTab("领取优惠", "COUPON"));
            mCouponCount.setText(String.format("已有 %s 人领取了优惠", preferential.coupon.receive_count));
            // A coupon whose method is "discount" is shown from its price field with mode 0; any
            // other method is shown from its discount field with mode 1.
            if(preferential.coupon.method.equals("discount")){
                mCouponDisplay.setCoupon(preferential.coupon.price,0);
            }else{
                mCouponDisplay.setCoupon(preferential.coupon.discount,1);
            }
            // The scope text is only overwritten when a restriction is present, so an empty
            // restriction leaves the previous text on screen.
            if (!StrUtils.isNullStr(preferential.coupon.use_restriction)) {
                mCouponScope.setText(preferential.coupon.use_restriction);
            }
            mCouponName.setText(preferential.coupon.title);
        }
    }

    /**
     * Shows exactly one of the three panels for a known tab title; an unknown title changes
     * nothing.
     */
    private void selectTab(String text) {
        if (text.equals("新品入荷")) {
            mTabNew.setVisibility(View.VISIBLE);
            mTabDiscount.setVisibility(View.GONE);
            mTabCoupon.setVisibility(View.GONE);
        } else if (text.equals("今日折扣")) {
            mTabNew.setVisibility(View.GONE);
            mTabDiscount.setVisibility(View.VISIBLE);
            mTabCoupon.setVisibility(View.GONE);
        } else if (text.equals("领取优惠")) {
            mTabNew.setVisibility(View.GONE);
            mTabDiscount.setVisibility(View.GONE);
            mTabCoupon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTrolleyOrderNumChange(int size) {
        super.onTrolleyOrderNumChange(size);
        // The cart indicator is shown whenever the order count is nonzero.
        setShopping(size != 0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onViewCreated so the first load starts once the view and
        // activity are both ready.
        refresh();
    }

    @Override
    public void onResume() {
        // Called on every resume, so the header tabs are requested again each time the fragment
        // returns to the foreground.
        mPresenter.getProductActivity();
        // Banner auto-scroll runs only between onResume and onPause, with 3500 as the scroll
        // interval argument.
        loopBannerView.startScllor(3500);
        super.onResume();
    }

    @Override
    public void onPause() {
        loopBannerView.stopScllor();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (navigationTabBar != null) {
            navigationTabBar.setVisibility(View.VISIBLE);
            navigationTabBar.isShow = true;
            navigationTabBar.setTabEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        loopBannerView.stopScllor();
        // Stops any presenter requests still in flight so none of them call back into this
        // fragment after it is destroyed.
        mPresenter.cancelAll();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        VolleyRequestQueueManager.cancelAll(REQUEST_GET_BANNER);
        VolleyRequestQueueManager.cancelAll(REQUEST_REFRESH_PRODUCT_CHANNEL);
        VolleyRequestQueueManager.cancelAll(REQUEST_LOAD_MORE_PRODUCT_CHANNEL);
        // Cleared because a recreated view gets a new recycler; a stale reference would make
        // loadMore skip adding the footer to it.
        mEndFooter = null;
        super.onDestroyView();
    }

    @Override
    public void onProductCategoryMenuItemClick(int id, Category category, View view) {
        ProductFilterActivity.start(getContext(), category);
    }

    @Override
    public void onItemClick(int id, ProductChannel productChannel, View view) {
        ProductChannelActivity.intentInto(getActivity(), productChannel);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        loadMore();
    }

    @Override
    public void onTagItemClick(int i, Tag tag, View view) {
        ProductFilterActivity.intentInto(getActivity(),"0","全部",tag.getId());
    }

    GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return mAdapter.getSpanSize(position);
        }
    };

    /**
     * Shows the loading view and disables load-more until showChannel re-enables it, so no page
     * request can start before page 1 has been asked for.
     */
    private void refresh() {
        loadLayout.showLoadingView();
        getBannerData();
        getProductCategories();
        iRecyclerView.setLoadMoreEnabled(false);
        mPresenter.loadProductChannel();
    }

    private void loadMore() {
        // The counter is raised before the check, so calls that take it to 2, 3, 4 or 5 load those
        // pages, and the call that takes it to 6 ends paging instead.
        mPage++;
        if (mPage >= 6) {
            iRecyclerView.setLoadMoreEnabled(false);
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            // Later calls after the limit only disable load-more again and return, so the end
            // footer is added once per view.
            if (mEndFooter != null) {
                return;
            }
            View footView = LayoutInflater.from(getContext()).inflate(R.layout.product_nav_product_item_footer, null, false);
            mEndFooter = footView;
            iRecyclerView.addFooterView(footView);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductFilterActivity.intentInto(getActivity(),"0","全部","0");
                }
            });
        } else {
            mPresenter.loadProductList(mPage);
        }
    }

    /**
     * The banner holds one page more than the server list; for example, 3 banners give a count of
     * 4, and position 3 shows the fixed drawable.
     */
    private void bindBannerData(final List<Banner> banners) {
        loopBannerView.setDataBindingCallback(new LoopBannerView.DataBindingCallback() {
            @Override
            public void onItemClick(int position, View view) {
                // Server banners open their url when it is non-empty; the extra last page opens
                // the stature info screen only for a logged-in user.
                if (position < banners.size()) {
                    String url = banners.get(position).getUrl();
                    if (!StrUtils.isNullStr(url)) {
                        BaseUtils.statrUrl(url, getContext());
                    }
                } else {
                    if (isLogin()) {
                        startActivity(new Intent(getActivity(), MyStatureInfoActivity.class));
                    }
                }
            }

            @Override
            public void displayImage(int position, ImageView imageView) {
                if (position < banners.size()) {
                    // The cover value is a path appended to a fixed image host prefix.
                    String url = "http://img.shop.example" + banners.get(position).getCover();
                    ImageLoader.getInstance().displayImage(url, imageView, mOptions);
                } else {
                    String url = "drawable://" + R.drawable.img_product_banner_fixed;
                    ImageLoader.getInstance().displayImage(url, imageView, mOptions);
                }
            }
        });
        loopBannerView.setCount(banners.size() + 1);
    }

    public void getBannerData() {
        Request request = NetWorkApiManager.getInstance().getBanners(1, new NetWorkApi.Callback<BannerWrapper>() {
            @Override
            public void success(BannerWrapper bannerWrapper) {
                // Replaces the banner binding and page count each time a response arrives, so a
                // refresh rebinds the banner to the new list.
                bindBannerData(bannerWrapper.getBanners());
            }

            @Override
            public void failure(Exception e) {
                // A failed banner request only logs, leaving the banner as it was.
                e.printStackTrace();
            }
        });
        request.setTag(REQUEST_GET_BANNER);
        VolleyRequestQueueManager.add(request);
    }

    public void getProductCategories() {
        Request request = NetWorkApiManager.getInstance().productCategoryList(new NetWorkApi.Callback<List<Category>>() {
            @Override
            public void success(List<Category> categories) {
                // Whichever of this response or showChannel arrives first swaps the loading view
                // for the content.
                loadLayout.showContentView();
                productCategoryMenuView.setList(categories);
            }

            @Override
            public void failure(Exception e) {
                // A failed category request only logs, so loadLayout keeps whatever view it was
                // showing.
                e.printStackTrace();
            }
        });
        VolleyRequestQueueManager.add(request);
    }

    @Override
    public void showProducts(List<ProductDisplayItem> items) {
        // Products are appended to what the adapter already holds; showChannel empties it first.
        mAdapter.append(items);
    }

    @Override
    public void showChannel(List<ProductDisplayItem> items) {
        // Channel data arriving re-enables load-more, which refresh() had switched off.
        loadLayout.showContentView();
        iRecyclerView.setLoadMoreEnabled(true);
        LayoutInflater layoutInflater = getLayoutInflater(null);
        // Old channel rows are removed first so a repeated refresh does not stack a second set.
        mChannelContainer.removeAllViews();
        for (final ProductDisplayItem item : items) {
            View rootView = layoutInflater.inflate(R.layout.product_nav_channel_item, null, false);
            final View header = rootView.findViewById(R.id.product_channel_item_header);
            final View footer = rootView.findViewById(R.id.product_channel_item_footer);
            FeedProductChannelView productChannelView = (FeedProductChannelView) rootView.findViewById(R.id.product_channel_item_content);
            // Each item's header and footer flags decide whether its section header and footer
            // rows are shown.
            header.setVisibility(item.header?View.VISIBLE:View.GONE);
            footer.setVisibility(item.footer?View.VISIBLE:View.GONE);
            productChannelView.bindData((ProductChannel) item.item);
            productChannelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductChannelActivity.intentInto(getActivity(), (ProductChannel) item.item);
                }
            });
            // Tapping a product inside a channel opens the whole channel, the same as tapping the
            // channel itself.
            productChannelView.setOnItemClickListener(new OnItemClickListener<Product>() {
                @Override
                public void onItemClick(int id, Product product, View view) {
                    ProductChannelActivity.intentInto(getActivity(), (ProductChannel) item.item);
                }
            });
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every channel footer opens the full channel list screen.
                    startActivity(new Intent(getContext(), ProductChannelListActivity.class));
                }
            });
            mChannelContainer.addView(rootView);
        }
        // Page 1 of the product list is requested only after the channel list arrives, into an
        // emptied grid. This keeps mPage in step with what the grid holds.
        mAdapter.clear();
        mPage = 1;
        mPresenter.loadProductList(mPage);
    }

    @Override
    public void showTabView(Preferential data) {
        // Stored before the tabs are built so the coupon detail button reads the same data the
        // tabs show.
        mPreferential = data;
        inflateHeaderTabView(data);
    }
}
