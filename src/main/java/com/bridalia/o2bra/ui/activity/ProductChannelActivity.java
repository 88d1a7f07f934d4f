/*
 * Shows the products of one product channel as a two-column grid under a header holding the
 * channel banner, title, text, view count and a filter panel. onCreate takes the channel id from a
 * link's id query parameter or from an extra and builds the list. autoRefresh then loads
 * categories, binds the filter and runs the first search. Each filter change goes through doSearch
 * to search, which restarts at page 1, while scrolling to the end calls loadMore for the next
 * page. search resets and bumps mPage and mSearchGeneration, and loadMore reads both to drop
 * replies made stale by a later search.
 */
package com.bridalia.o2bra.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.App;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.Category;
import com.bridalia.o2bra.model.Condition;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.model.ProductChannel;
import com.bridalia.o2bra.model.ProductWrapper;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.activity.fightGroup.FightGroupCardProductDetailsActivity;
import com.bridalia.o2bra.ui.activity.shopping.ShoppingInfoActivity;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.adapter.product.ProductAdapter;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.ui.widget.MyPopWindow;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.ui.widget.product.ProductFilterView;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.ProductFilterUtils;
import com.bridalia.o2bra.util.SharedData;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.wxapi.ShareManager;

import java.util.List;

public class ProductChannelActivity extends BaseToolBarActivity implements OnItemClickListener<Product>, OnLoadMoreListener {

    /**
     * Keys for the extras that intentInto writes and onCreate reads back.
     */
    private static final String EXTRA_PRODUCT_CHANNEL_ID = "extra_product_channel_id";
    private static final String EXTRA_PRODUCT_CHANNEL_TITLE = "extra_product_channel_title";
    private static final String EXTRA_PRODUCT_CHANNLE_CONTENT = "extra_product_channle_content";
    private static final String EXTRA_PRODUCT_CHANNEL_IMAGE = "extra_product_channel_image";

    private LoadFrameLayout loadFrameLayout;
    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    private ProductAdapter mAdapter;
    private View footView;

    private ProductFilterView productFilterView;

    /**
     * Next page number to request: search sets it to 1 and each non-empty reply adds one, so once
     * the first page loads a loadMore asks for page 2.
     */
    private int mPage;
    /**
     * Counter raised by every search; loadMore keeps its value and ignores its own reply if the
     * counter has moved since, e.g. a load sent at 3 is dropped after a filter change makes it 4.
     */
    private int mSearchGeneration;

    private String mProductChannelId;
    private String mProductChannelTitle;
    private String mProductChannelContent;
    private String mProductChannelImage;

    public static void intentInto(Activity activity, ProductChannel channel) {
        intentInto(activity, channel.getId(), channel.getTitle(), channel.getContent(), channel.getHeadCover());
    }

    public static void intentInto(Activity activity, String productChannelId, String productChannelTitle, String productChannelContent, String productChannelImage) {
        Intent intent = new Intent(activity, ProductChannelActivity.class);
        intent.putExtra(EXTRA_PRODUCT_CHANNEL_ID, productChannelId);
        intent.putExtra(EXTRA_PRODUCT_CHANNEL_TITLE, productChannelTitle);
        intent.putExtra(EXTRA_PRODUCT_CHANNLE_CONTENT, productChannelContent);
        intent.putExtra(EXTRA_PRODUCT_CHANNEL_IMAGE, productChannelImage);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        relativeLayout = View.inflate(this, R.layout.activity_product_channel, null);
        setContentView(relativeLayout);
        Intent intent = getIntent();
        // A launch through a link URI supplies only the id query parameter; title, content and
        // image are then absent and stay null until a search reply fills them in.
        if (intent.getData() != null) {
            mProductChannelId = intent.getData().getQueryParameter("id");
        } else {
            mProductChannelId = intent.getStringExtra(EXTRA_PRODUCT_CHANNEL_ID);
        }
        mProductChannelTitle = intent.getStringExtra(EXTRA_PRODUCT_CHANNEL_TITLE);
        mProductChannelContent = intent.getStringExtra(EXTRA_PRODUCT_CHANNLE_CONTENT);
        mProductChannelImage = intent.getStringExtra(EXTRA_PRODUCT_CHANNEL_IMAGE);

        loadFrameLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);
        iRecyclerView = (IRecyclerView) findViewById(R.id.iRecyclerView);

        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        iRecyclerView.setLayoutManager(manager);
        iRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new ProductAdapter(1);
        mAdapter.setOnItemClickListener(this);
        iRecyclerView.setIAdapter(mAdapter);
        iRecyclerView.setOnLoadMoreListener(this);
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_product_channel_header, iRecyclerView, false);
        // The empty-result view sits in the footer and stays hidden until a search returns no
        // products.
        footView = LayoutInflater.from(this).inflate(R.layout.layout_empty_product_view, iRecyclerView, false);
        footView.setVisibility(View.GONE);
        iRecyclerView.addHeaderView(headerView);
        iRecyclerView.addFooterView(footView);
        initHeaderView(headerView);
        // Header views must be found before these three calls, since all of them write to the
        // header; banner and texts first show the values from the intent.
        autoRefresh();
        bindBanner();
        bindContentView();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Skips paging while the list is empty, which also covers the time before the first search
        // reply, and while the footer says it cannot load more; otherwise marks the footer as
        // loading and fetches the next page.
        if (mAdapter.getItemCount() > 0 && loadMoreFooterView.canLoadMore()) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }

    @Override
    protected void initToolBar(O2Toolbar o2Toolbar) {
        super.initToolBar(o2Toolbar);
        ImageView share = (ImageView) o2Toolbar.findViewById(R.id.iv_share);
        ImageView like = (ImageView) o2Toolbar.findViewById(R.id.iv_like);

        // The cart icon shows its alert variant when the stored flag shopping_notic is true.
        if (SharedData.readBoolean(this, "shopping_notic"))
            like.setImageResource(R.drawable.ic_action_cart_alert);
        else like.setImageResource(R.drawable.ic_action_cart);
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the cart screen only when isLogin accepts the app context.
                if (isLogin(App.context))
                    startActivity(new Intent(ProductChannelActivity.this, ShoppingInfoActivity.class));
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a channel id; when StrUtils.isNullStr rejects it the button does
                // nothing.
                if (!StrUtils.isNullStr(mProductChannelId)) {
                    // The popup listener picks the share target by clicked view id: one button
                    // uses shareWX with an extra page path carrying the id, another uses
                    // shareFriend without it, and the third only closes the popup. Both share
                    // links are built from the channel id, and the image path comes from
                    // mProductChannelShareImage, which only a search reply sets.
                    popWindow = new MyPopWindow(ProductChannelActivity.this, R.layout.share_pop, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareManager shareManager = ShareManager.getInstance(ProductChannelActivity.this);
                            switch (v.getId()) {
                                case R.id.pop_xi:
                                    popWindow.dismiss();
                                    shareManager.shareWX("https://api.shop.example/product_channels/" + mProductChannelId,
                                            "http://img.shop.example" + mProductChannelShareImage, mProductChannelTitle, mProductChannelContent,
                                            "pages/prochannel?id=" + mProductChannelId + "&type=ProductChannel");
                                    break;
                                case R.id.pop_mu:
                                    popWindow.dismiss();
                                    shareManager.shareFriend("https://api.shop.example/product_channels/" + mProductChannelId,
                                            "http://img.shop.example" + mProductChannelShareImage, mProductChannelTitle, mProductChannelContent);
                                    break;
                                case R.id.pop_no:
                                    popWindow.dismiss();
                                    break;
                            }
                        }
                    });
                    // Anchored to the root view inflated in onCreate, centered at the bottom.
                    popWindow.showAtLocation(relativeLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });
    }

    private MyPopWindow popWindow;
    private String mProductChannelShareImage;
    /**
     * Root view of the layout, kept as the anchor for the share popup.
     */
    private View relativeLayout;

    private void initHeaderView(View headerView) {
        ivBanner = (ImageView) headerView.findViewById(R.id.ivBanner);
        productFilterView = (ProductFilterView) headerView.findViewById(R.id.productFilterView);
        productFilterView.showArrow(false);
        tvTitle = (TextView) headerView.findViewById(R.id.tvTitle);
        tvContent = (TextView) headerView.findViewById(R.id.tvContent);
        tvLookCount = (TextView) headerView.findViewById(R.id.tvLookCount);

        productFilterView.setCupSizeEnable(false);

        // Picking a product kind selects it and restarts the search.
        productFilterView.setOnTagItemClickListener(new OnItemClickListener<Condition>() {
            @Override
            public void onItemClick(int position, Condition condition, View view) {
                productFilterView.selectTag(position);
                doSearch();
            }
        });

        // Picking a cup clears any band size and enables the cup-size row but does not search; the
        // search runs once a cup size is picked.
        productFilterView.setOnCupItemClickListener(new OnItemClickListener<Condition>() {
            @Override
            public void onItemClick(int position, Condition item, View view) {
                productFilterView.clearSizeSelection();
                productFilterView.selectCup(position);
                productFilterView.setCupSizeEnable(true);
            }
        });

        productFilterView.setOnCupSizeItemClickListener(new OnItemClickListener<Condition>() {
            @Override
            public void onItemClick(int position, Condition item, View view) {
                productFilterView.selectCupSize(position);
                doSearch();
            }
        });

        // A band size excludes cup filters: clearing cup and cup size and disabling their row
        // leaves only one of the two filter kinds active at a time.
        productFilterView.setOnSizeItemClickListener(new OnItemClickListener<Condition>() {
            @Override
            public void onItemClick(int position, Condition item, View view) {
                productFilterView.clearCupSelection();
                productFilterView.clearCupSizeSelection();
                productFilterView.setCupSizeEnable(false);

                productFilterView.selectSize(position);
                doSearch();
            }
        });
    }

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvLookCount;

    private ImageView ivBanner;

    /**
     * The image field holds a path that is appended to the image host; with no path the banner is
     * hidden rather than left blank.
     */
    void bindBanner() {
        if (!TextUtils.isEmpty(mProductChannelImage)) {
            ivBanner.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("http://img.shop.example" + mProductChannelImage, ivBanner);
        } else {
            ivBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Kinds come from the server categories, while cups, cup sizes and sizes come from
     * ProductFilterUtils; selecting tag 0 gives the first search a kind to filter by.
     */
    void bindFilterView(List<Category> categories) {
        productFilterView.setTags(ProductFilterUtils.getProductKinds(categories));
        productFilterView.setCups(ProductFilterUtils.getCups());
        productFilterView.setCupSizes(ProductFilterUtils.getCupSizes());
        productFilterView.setSizes(ProductFilterUtils.getSizes());
        productFilterView.selectTag(0);
    }

    /**
     * A missing title or content clears the text, so a value from an earlier bind does not remain.
     */
    void bindContentView() {
        if (TextUtils.isEmpty(mProductChannelTitle)) {
            tvTitle.setText("");
        } else {
            tvTitle.setText(mProductChannelTitle);
        }
        if (TextUtils.isEmpty(mProductChannelContent)) {
            tvContent.setText("");
        } else {
            tvContent.setText(mProductChannelContent);
        }
    }

    @Override
    public void onItemClick(int position, Product product, View view) {
        // Products whose product_attr is fund_card open the card detail screen; any other product,
        // including one with no attribute, opens BarInfoActivity. Both screens get the
        // from_product_channel string as their source.
        if (!StrUtils.isNullStr(product.product_attr) && product.product_attr.equals("fund_card")) {
            FightGroupCardProductDetailsActivity.intentInto(this, product.getId(), getString(R.string.from_product_channel));
        } else {
            BarInfoActivity.intentInto(this, product.getId(), getString(R.string.from_product_channel));
        }
    }

    /**
     * Shows the loading view; the filter needs the categories before the first search can read its
     * selection.
     */
    private void autoRefresh() {
        loadFrameLayout.showLoadingView();
        getProductCategories();
    }

    /**
     * Scrolls to the top and empties the list before searching, so old results do not stay visible
     * while the request is in flight.
     */
    private void doSearch() {
        iRecyclerView.scrollToPosition(0);
        mAdapter.clear();
        search();
    }

    public void getProductCategories() {
        // On success the loading view gives way to content, the filter is filled and the first
        // search starts; on failure content is shown but no search runs, so the list stays empty.
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().getCategories(0, new NetWorkApi.Callback<List<Category>>() {
            @Override
            public void success(List<Category> data) {
                loadFrameLayout.showContentView();
                bindFilterView(data);
                search();
            }

            @Override
            public void failure(Exception e) {
                loadFrameLayout.showContentView();
                e.printStackTrace();
            }
        }));
    }

    /**
     * Fetches page 1 for the current filter and channel. Resetting mPage and bumping
     * mSearchGeneration before sending makes any loadMore reply still pending be ignored.
     */
    private void search() {
        mPage = 1;
        mSearchGeneration++;

        // ProductFilterUtils turns each selected filter item into the string the request expects.
        String productKindId = ProductFilterUtils.getProductKindId(productFilterView.getSelectedTag());
        String selectChannelId = mProductChannelId;
        String page = mPage + "";
        String cup = ProductFilterUtils.getCup(productFilterView.getSelectedCup());
        String cupSize = ProductFilterUtils.getCupSize(productFilterView.getSelectedCupSize());
        String size = ProductFilterUtils.getSize(productFilterView.getSelectedSize());

        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().getSearchResult("", productKindId, selectChannelId, page, "",
                "", "", "", cup, cupSize, size, new NetWorkApi.Callback<ProductWrapper>() {
                    @Override
                    public void success(ProductWrapper data) {
                        List<Product> list = data.getProducts();
                        // An empty first page clears the list, shows the empty footer and a toast,
                        // and leaves mPage at 1.
                        if (ListUtils.isEmpty(list)) {
                            mAdapter.clear();
                            footView.setVisibility(View.VISIBLE);
                            Toast.makeText(ProductChannelActivity.this, "没有商品", Toast.LENGTH_SHORT).show();
                        } else {
                            footView.setVisibility(View.GONE);
                            // mPage goes from 1 to 2, so the next loadMore asks for the second
                            // page.
                            mPage++;
                            mAdapter.setList(list);
                            // Channel data in the reply replaces the header values from the
                            // intent, including the cover used for sharing, and the header is
                            // bound again.
                            if (data.getChannel() != null) {
                                tvLookCount.setText(data.getChannel().getView_count() + " 次浏览");
                                mProductChannelTitle = data.getChannel().getTitle();
                                mProductChannelContent = data.getChannel().getContent();
                                mProductChannelImage = data.getChannel().getHeadCover();
                                mProductChannelShareImage = data.getChannel().getCover();
                                bindBanner();
                                bindContentView();
                            }
                        }
                    }

                    @Override
                    public void failure(Exception e) {
                        Toast.makeText(ProductChannelActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }));
        // Runs right after the request is queued, not in its callback, so every new search starts
        // paging from a hidden footer.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    private void loadMore() {
        // Captured before sending, so the callbacks can tell whether a search has run since.
        final int generation = mSearchGeneration;
        String productKindId = ProductFilterUtils.getProductKindId(productFilterView.getSelectedTag());
        String selectChannelId = mProductChannelId;
        String page = mPage + "";
        String cup = ProductFilterUtils.getCup(productFilterView.getSelectedCup());
        String cupSize = ProductFilterUtils.getCupSize(productFilterView.getSelectedCupSize());
        String size = ProductFilterUtils.getSize(productFilterView.getSelectedSize());

        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().getSearchResult("", productKindId, selectChannelId, page, "",
                "", "", "", cup, cupSize, size, new NetWorkApi.Callback<ProductWrapper>() {

                    @Override
                    public void success(ProductWrapper data) {
                        if (generation != mSearchGeneration) {
                            return;
                        }
                        List<Product> list = data.getProducts();
                        // An empty page marks the end; a non-empty one appends and advances mPage,
                        // e.g. from 2 to 3.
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
                        // A failure from a superseded load is ignored; otherwise the footer shows
                        // its error state.
                        if (generation != mSearchGeneration) {
                            return;
                        }
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
                        e.printStackTrace();
                    }
                }));
    }
}
