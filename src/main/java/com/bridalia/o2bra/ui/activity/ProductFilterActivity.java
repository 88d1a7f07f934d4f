/*
 * Shows products in a two-column grid, filtered by category, tag, cup, cup size, size, brand and
 * price, or found by a keyword search. The three static launchers put different extras on the
 * intent. onCreate turns the deep-link URI, the string extras or a serialized Category into a kind
 * id and a title, builds the views, then requests the tag list and the brand options. Each tag
 * callback binds the header filters and calls autoRefresh, which fetches page 1; reaching the list
 * end calls onLoadMore, which appends the next page. refresh and loadMore share mPage and
 * mRefreshSeq, so a load-more response that arrives after a newer refresh is dropped.
 */
package com.bridalia.o2bra.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.Category;
import com.bridalia.o2bra.model.Condition;
import com.bridalia.o2bra.model.FilterCondition;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.model.ProductWrapper;
import com.bridalia.o2bra.model.Tag;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.activity.fightGroup.FightGroupCardProductDetailsActivity;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.adapter.product.ProductAdapter;
import com.bridalia.o2bra.ui.widget.CategoryTabLayout;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.ui.widget.product.ProductFilterDrawer;
import com.bridalia.o2bra.ui.widget.product.ProductFilterView;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.ProductFilterUtils;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ************************** 通道商品 ***********************
 */

public class ProductFilterActivity extends BaseToolBarActivity implements OnLoadMoreListener {
    /**
     * Intent extra keys. EXTRA_CATEGORY carries a serialized Category; the others carry strings
     * read in onCreate.
     */
    private static final String EXTRA_KEYWORD = "extra_keyword";
    private static final String EXTRA_CATEGORY = "EXTRA_CATEGORY";
    private static final String EXTRA_CATEGORY_ID = "extra_category_id";
    private static final String EXTRA_CATEGORY_NAME = "extra_category_name";
    private static final String EXTRA_DEFAULT_TAG_ID = "extra_default_tag_id";

    // 关键字搜索
    private String mKeyword = "";
    /**
     * Set only in resolveIntent when the activity was opened through start(). Its tags fill the
     * secondary category tabs, and an is_filterable of false hides the filter header.
     */
    private Category mCategory;
    private View mCategoryView;
    /**
     * Read once in initFilterView. resolveIntent runs earlier in onCreate, so the value is settled
     * by then.
     */
    private boolean isShowFilter = true; //显示或者隐藏筛选条件

    /**
     * The default tag id is matched later against the loaded tag ids in bindSearchFilterView to
     * preselect that tag.
     */
    public static void intentInto(Context context, String productKindId, String title, String defaultTagId) {
        Intent intent = new Intent(context, ProductFilterActivity.class);
        intent.putExtra(EXTRA_CATEGORY_ID, productKindId);
        intent.putExtra(EXTRA_CATEGORY_NAME, title);
        intent.putExtra(EXTRA_DEFAULT_TAG_ID, defaultTagId);
        context.startActivity(intent);
    }

    /**
     * A Category passed here wins over any string extras, because resolveIntent runs after
     * onCreate has read them and overwrites the title and kind id.
     */
    public static void start(Context context, Category category) {
        Intent intent = new Intent(context, ProductFilterActivity.class);
        intent.putExtra(EXTRA_CATEGORY, category);
        context.startActivity(intent);
    }

    /**
     * The keyword becomes the title and is sent with every page request. No category id is given,
     * so the kind id becomes "0" and sales tags are loaded.
     */
    public static void startSearch(Context context, String keyword) {
        Intent intent = new Intent(context, ProductFilterActivity.class);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        context.startActivity(intent);
    }

    //分类二级切换
    private CategoryTabLayout mCategoryTabLayout;

    /**
     * 处理intent
     */
    private void resolveIntent() {
        // Returns null when start() was not used, and then nothing is overridden. If the category
        // id is empty, the id of the first tag is used, so tags must hold at least one element in
        // that case.
        mCategory = (Category) (getIntent().getSerializableExtra(EXTRA_CATEGORY));
        if (mCategory != null) {
            mTitle = mCategory.name;
            mProductKindId = mCategory.id;
            if (TextUtils.isEmpty(mProductKindId)) {
                mProductKindId = mCategory.tags.get(0).id;
            }
            if (!mCategory.is_filterable) {
                isShowFilter = false;
            }
        }
    }

    /**
     * Besides the toolbar text, the title steers filtering: the value "新品入荷" is sent as the tag in
     * refresh and loadMore, and picking a tag resets it to "全部".
     */
    private String mTitle;
    /**
     * The category id sent with every search. The value "0" selects sales tags instead of product
     * tags in onCreate.
     */
    private String mProductKindId;

    private String mDefaultTagId;
    private ProductFilterView productFilterView;
    private ProductFilterDrawer productFilterDrawer;
    private ProductAdapter mAdapter;
    private LoadMoreFooterView loadMoreFooterView;

    /**
     * Next page to request. refresh sets it to 1, and a non-empty first page raises it to 2, so
     * the first loadMore asks for page 2.
     */
    private int mPage;
    /**
     * Raised by each refresh; loadMore captures it to recognise responses that belong to an older
     * filter state.
     */
    private int mRefreshSeq;
    private LoadFrameLayout productLoadLayout;
    private IRecyclerView iRecyclerView;
    private View headView;

    private DrawerLayout drawerLayout;
    private ImageView ivBackTop;
    /**
     * Minimum vertical scroll delta that counts as a downward scroll for showing the back-to-top
     * button.
     */
    private int mScrollThreshold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_filter);
        Intent intent = getIntent();
        String productKindId;
        // When opened from a URI, the kind id comes from its "id" query parameter and the default
        // tag is "0". Otherwise the title, id and default tag come from the extras set by
        // intentInto.
        if (intent.getData() != null) {
            productKindId = intent.getData().getQueryParameter("id");
            mDefaultTagId = "0";
        } else {
            mTitle = intent.getStringExtra(EXTRA_CATEGORY_NAME);
            productKindId = intent.getStringExtra(EXTRA_CATEGORY_ID);
            mDefaultTagId = intent.getStringExtra(EXTRA_DEFAULT_TAG_ID);
        }

        // The keyword may arrive with or without other extras; a non-empty keyword replaces any
        // title.
        mKeyword = intent.getStringExtra(EXTRA_KEYWORD);
        if (!TextUtils.isEmpty(mKeyword)) {
            mTitle = mKeyword;
        }
        // A null or empty id is normalised to "0", so the later equals calls on mProductKindId do
        // not fail on null and the sales-tag path is chosen.
        if (TextUtils.isEmpty(productKindId)) {
            mProductKindId = "0";
        } else {
            mProductKindId = productKindId;
        }

        // Runs after the string extras are read, so a serialized Category overrides them.
        resolveIntent();
        if (!TextUtils.isEmpty(mTitle)) {
            // "新品入荷" is displayed as "全部", but mTitle keeps the original value, so refresh still
            // sends it as the tag.
            if (mTitle.equals("新品入荷")) {
                setTitle("全部");
            } else {
                setTitle(mTitle);
            }
        }
        // Order matters: initRecyclerView inflates headView, which initFilterView and
        // initCategoryTabLayout look up views in. initDrawer sets productFilterDrawer, which
        // refresh reads.
        initDrawer();
        initLoadLayout();
        initRecyclerView();
        initFilterView();
        initCategoryTabLayout();
        // Both tag loaders call autoRefresh in success and failure, so the first product page is
        // only requested after the tag filters have been bound.
        if (mProductKindId.equals("0")) {
            loadSalesTags();//销售分类
        } else {
            loadProductTags();//产品分类
        }
        loadSearchFilterCondition();//品牌筛选项
        // Replaces the loading view that initLoadLayout showed; the list fills in when the first
        // refresh returns.
        productLoadLayout.showContentView();
    }

    private void initCategoryTabLayout() {
        mCategoryTabLayout = (CategoryTabLayout) headView.findViewById(R.id.product_filter_category);
        mCategoryView = headView.findViewById(R.id.product_filter_category_rl);
        // The tab row is shown only when the category came with tags, but the listener is attached
        // either way.
        if (mCategory != null && mCategory.tags != null && mCategory.tags.size() > 0) {
            mCategoryView.setVisibility(View.VISIBLE);
            mCategoryTabLayout.setupWithList(mCategory.tags);
        } else {
            mCategoryView.setVisibility(View.GONE);
        }
        mCategoryTabLayout.setOnCategorySelectedListener(new CategoryTabLayout.OnCategorySelectedListener() {
            @Override
            public void onCategorySelected(int index, Category category) {
                // Switching tabs changes the kind id, then reloads the tags (whose callback
                // refreshes the list) and the brand options. The title is left unchanged.
                mProductKindId = category.id;
                loadProductTags();
                loadSearchFilterCondition();
            }
        });
    }

    @Override
    protected void initToolBar(O2Toolbar toolbar) {
        super.initToolBar(toolbar);
        getSupportActionBar();
        // The toolbar's right text opens and closes the filter drawer.
        TextView tvRight = (TextView) toolbar.findViewById(R.id.tvRight);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDrawer();
            }
        });
    }

    private void initDrawer() {
        //产品筛选侧边栏
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // The drawer is attached at Gravity.END; the open, close and query helpers below all use
        // that edge.
        drawerLayout.setScrimColor(getResources().getColor(R.color.bg_pop));
        productFilterDrawer = (ProductFilterDrawer) findViewById(R.id.productFilterDrawer);
        productFilterDrawer.setOnCloseButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();
            }
        });
        //品牌筛选点击
        productFilterDrawer.setOnBrandItemClickListener(new OnItemClickListener<Condition>() {
            @Override
            public void onItemClick(int position, Condition data, View view) {
                // Marks the brand, reloads the list from page 1 with the new brand, then toggles
                // the drawer, which closes it because it is open.
                productFilterDrawer.selectBrand(position);
                autoRefresh();
                toggleDrawer();
            }
        });
        //价格筛选点击
        productFilterDrawer.setOnPriceItemClickListener(new OnItemClickListener<Condition>() {
            @Override
            public void onItemClick(int position, Condition data, View view) {
                // Same flow as brand selection, for the price range.
                productFilterDrawer.selectPrice(position);
                autoRefresh();
                toggleDrawer();
            }
        });
    }

    private void initFilterView() {
        productFilterView = (ProductFilterView) headView.findViewById(R.id.productFilterView);
        //隐藏或者显示 筛选条件
        if (!isShowFilter) {
            // Applied when the Category passed to start() is not filterable.
            productFilterView.setHideSize();
        }
        //全部
        productFilterView.setOnArrowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productFilterView.isOpen()) {
                    productFilterView.close(true);
                } else {
                    productFilterView.open(true);
                }
            }
        });
        // Cup sizes stay disabled until a cup is picked in the cup listener below.
        productFilterView.setCupSizeEnable(false);
        //分类筛选
        productFilterView.setOnTagItemClickListener(new OnItemClickListener<Condition>() {
            @Override
            public void onItemClick(int position, Condition data, View view) {
                // Resetting the title to "全部" stops refresh from forcing the "新品入荷" tag, so the
                // picked tag is sent.
                productFilterView.selectTag(position);
                mTitle = "全部";
                autoRefresh();
            }
        });
        //杯型筛选
        productFilterView.setOnCupItemClickListener(new OnItemClickListener<Condition>() {
            @Override
            public void onItemClick(int position, Condition data, View view) {
                // Picking a cup enables cup sizes and clears any size, because cup and size
                // filters exclude each other. No refresh happens here; the list reloads once a cup
                // size is picked.
                productFilterView.selectCup(position);
                productFilterView.setCupSizeEnable(true);
                productFilterView.clearSizeSelection();
                productFilterView.updateSelectedSize();
            }
        });
        //罩杯筛选
        productFilterView.setOnCupSizeItemClickListener(new OnItemClickListener<Condition>() {
            @Override
            public void onItemClick(int position, Condition data, View view) {
                // Completes the cup choice and reloads the list with cup plus cup size.
                productFilterView.selectCupSize(position);
                productFilterView.updateSelectedSize();
                autoRefresh();
            }
        });
        //尺寸筛选
        productFilterView.setOnSizeItemClickListener(new OnItemClickListener<Condition>() {
            @Override
            public void onItemClick(int position, Condition data, View view) {
                // Picking a plain size disables cup sizes and clears the cup, then reloads.
                productFilterView.selectSize(position);
                productFilterView.setCupSizeEnable(false);
                productFilterView.clearCupSelection();
                productFilterView.updateSelectedSize();
                autoRefresh();
            }
        });
    }

    private void initRecyclerView() {
        ivBackTop = (ImageView) findViewById(R.id.iv_back_top);
        iRecyclerView = (IRecyclerView) findViewById(R.id.iRecyclerView);
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        // Two columns. The header is inflated with no parent and added to the list, so the filter
        // views scroll with the products.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        iRecyclerView.setItemAnimator(new DefaultItemAnimator());
        iRecyclerView.addOnScrollListener(mOnScrollListener);//滑动状态
        iRecyclerView.setLayoutManager(gridLayoutManager);//列表
        headView = LayoutInflater.from(this).inflate(R.layout.head_product_filter, null);
        iRecyclerView.addHeaderView(headView);
        // The adapter is shared by refresh (setList, clear) and loadMore (append).
        mAdapter = new ProductAdapter(1);
        iRecyclerView.setIAdapter(mAdapter);
        iRecyclerView.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener<Product>() {
            @Override
            public void onItemClick(int position, Product data, View view) {
                //福袋卡片  fund_card
                if (!StrUtils.isNullStr(data.product_attr) && data.product_attr.equals("fund_card")) {
                    FightGroupCardProductDetailsActivity.intentInto(ProductFilterActivity.this, data.getId(), getString(R.string.from_product_channel));

                } else {
                    //普通商品
                    BarInfoActivity.intentInto(ProductFilterActivity.this, data.getId(), getString(R.string.from_product_channel));
                }
            }
        });

        //回到头部
        ivBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivBackTop.setVisibility(View.GONE);
                iRecyclerView.smoothScrollToPosition(0);
            }
        });
    }


    /**
     * 滑动监听
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A downward scroll larger than mScrollThreshold shows the button. Separately, when
            // the first visible child sits at y = 0, the list is at its top and the button is
            // hidden.
            boolean signal = Math.abs(dy) > mScrollThreshold;
            if (signal) {
                if (dy > 0) {
                    if (ivBackTop.getVisibility() == View.GONE) {
                        ivBackTop.setVisibility(View.VISIBLE);
                    }
                }
            }
            //回到顶部
            if (iRecyclerView.getChildAt(0).getY() == 0) {
                ivBackTop.setVisibility(View.GONE);
            }
        }
    };

    private void initLoadLayout() {
        productLoadLayout = (LoadFrameLayout) findViewById(R.id.productLoadLayout);
        // Retry calls refresh directly and does not clear the adapter the way autoRefresh does.
        Button btnTryAgain = (Button) productLoadLayout.findViewById(R.id.btnTryAgain);
        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        // Loading view shown first; onCreate switches to the content view right after setup.
        productLoadLayout.showLoadingView();
    }

    /**
     * Drives the toolbar button and the item clicks in the drawer.
     */
    private void toggleDrawer() {
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            openDrawer();
        }
    }

    /**
     * Reports false before initDrawer has assigned drawerLayout.
     */
    public boolean isDrawerOpen() {
        if (drawerLayout != null) {
            return drawerLayout.isDrawerOpen(Gravity.END);
        } else {
            return false;
        }
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.END);
        }
    }

    public void openDrawer() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.END);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer before it leaves the activity.
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 绑定分类筛选数据
     */
    private void bindSearchFilterView(List<Tag> tagList) {
        // The header options are rebuilt from the tag list plus fixed cup, cup size and size
        // lists. Index 0 is selected first, then a tag whose id equals mDefaultTagId is selected
        // instead. Example: if the match is tagList[2], selectTag(3) is called because the first
        // entry is the "all" option. With an empty list, only index 0 is selected.
        List<Condition> tags = ProductFilterUtils.getTags(tagList);
        List<Condition> cups = ProductFilterUtils.getCups();
        List<Condition> cupSizes = ProductFilterUtils.getCupSizes();
        List<Condition> sizes = ProductFilterUtils.getSizes();
        productFilterView.setTags(tags);
        productFilterView.setCups(cups);
        productFilterView.setCupSizes(cupSizes);
        productFilterView.setSizes(sizes);
        productFilterView.selectTag(0);
        for (Tag tag : tagList) {
            if (tag.getId().equals(mDefaultTagId)) {
                int index = tagList.indexOf(tag) + 1;//因为有全部分类。所以要加一个
                productFilterView.selectTag(index);
                break;
            }
        }
    }

    //绑定品牌列表数据
    private void bindSearchFilterDrawer(FilterCondition filterCondition) {
        // Brand options come from the response, while prices are a fixed list. Both selections
        // reset to the first entry on every bind.
        List<Condition> brands = ProductFilterUtils.getBrands(filterCondition.getBrands());
        List<Condition> prices = ProductFilterUtils.getPrices();
        productFilterDrawer.setBrands(brands);
        productFilterDrawer.setPrices(prices);
        productFilterDrawer.selectBrand(0);
        productFilterDrawer.selectPrice(0);
    }

    /**
     * Clearing first keeps items from the previous filter off screen while page 1 of the new
     * filter loads.
     */
    private void autoRefresh() {
        mAdapter.clear();
        refresh();
    }


    /**
     * A failure is only logged, so the drawer keeps whatever options it had before.
     */
    private void loadSearchFilterCondition() {//品牌筛选

        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().getSearchFilterCondition(
                new NetWorkApi.Callback<FilterCondition>() {

                    @Override
                    public void success(FilterCondition filterCondition) {
                        if (filterCondition != null) {
                            bindSearchFilterDrawer(filterCondition);
                        }
                    }

                    @Override
                    public void failure(Exception exception) {

                        exception.printStackTrace();
                    }
                }));
    }

    //加载 销售分类 返回tag
    private void loadSalesTags() {
        // On failure, an empty tag list is bound and the list is still refreshed, so products load
        // without tag filtering.
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().getSaleTags(
                new NetWorkApi.Callback<List<Tag>>() {
                    @Override
                    public void success(List<Tag> tagList) {
                        bindSearchFilterView(tagList);//分类筛选条件
                        autoRefresh();
                    }

                    @Override
                    public void failure(Exception exception) {
                        exception.printStackTrace();
                        Toast.makeText(ProductFilterActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                        bindSearchFilterView(new ArrayList<Tag>());
                        autoRefresh();
                    }
                }));
    }

    //加载 产品分类 返回tag
    private void loadProductTags() {
        String categoryId = String.valueOf(mProductKindId);

        // Success and failure both end in autoRefresh, matching loadSalesTags.
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().getProductTags(categoryId, new NetWorkApi.Callback<List<Tag>>() {
            @Override
            public void success(List<Tag> tagList) {
                bindSearchFilterView(tagList);//分类筛选
                autoRefresh();//重新加载数据
            }

            @Override
            public void failure(Exception exception) {
                exception.printStackTrace();
                Toast.makeText(ProductFilterActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                bindSearchFilterView(new ArrayList<Tag>());
                autoRefresh();
            }
        }));
    }

    /**
     * 刷新商品列表
     */
    private void refresh() {
        // Starts from page 1 and raises the sequence number, then reads every current selection
        // from the drawer and the header to build the query.
        mPage = 1;
        mRefreshSeq++;
        String id = "" + mProductKindId;
        String page = "" + mPage;

        String brandId = ProductFilterUtils.getBrandId(productFilterDrawer.getSelectedBrand());
        String minPrice = ProductFilterUtils.getPriceMin(productFilterDrawer.getSelectedPrice());
        String maxPrice = ProductFilterUtils.getPriceMax(productFilterDrawer.getSelectedPrice());
        String tag;
        // While the title is "新品入荷", that literal replaces the selected header tag.
        if ("新品入荷".equals(mTitle)) {
            tag = "新品入荷";
        } else {
            tag = ProductFilterUtils.getTag(productFilterView.getSelectedTag());//分类
        }

        String cup = ProductFilterUtils.getCup(productFilterView.getSelectedCup());
        String cupSize = ProductFilterUtils.getCupSize(productFilterView.getSelectedCupSize());
        String size = ProductFilterUtils.getSize(productFilterView.getSelectedSize());
        // Sent empty on every request from this screen.
        String brandTag = "";

        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().getSearchResult(
                mKeyword,
                id,
                brandTag,
                page,
                brandId,
                minPrice,
                maxPrice,
                tag,
                cup,
                cupSize,
                size,
                new NetWorkApi.Callback<ProductWrapper>() {
                    @Override
                    public void success(ProductWrapper productWrapper) {
                        // Empty result: clear the list, hide back-to-top, turn off load-more and
                        // show a toast. Otherwise replace the list, move to page 2 and turn
                        // load-more back on.
                        List<Product> productList = productWrapper.getProducts();
                        if (ListUtils.isEmpty(productList)) {
                            mAdapter.clear();
                            ivBackTop.setVisibility(View.GONE);
                            iRecyclerView.setLoadMoreEnabled(false);
                            Toast.makeText(ProductFilterActivity.this, "没有商品", Toast.LENGTH_SHORT).show();
                        } else {
                            mPage++;
                            mAdapter.setList(productList);
                            // The channel title from the response is used only when no title came
                            // in through the intent or keyword.
                            if (productWrapper.getChannel() != null && StrUtils.isNullStr(mTitle)) { //外面没有传标题  用返回的name
                                ProductFilterActivity.this.setTitle(productWrapper.getChannel().getTitle());
                            }
                            iRecyclerView.setLoadMoreEnabled(true);
                        }
                    }

                    @Override
                    public void failure(Exception exception) {
                        Toast.makeText(ProductFilterActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                        exception.printStackTrace();
                    }
                }));
        // The footer is hidden when the request is queued, not when the response comes back.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }


    private void loadMore() {
        // Captured sequence number. Example: loadMore starts with seq 3, then the user picks a
        // brand and refresh raises it to 4. The old response then fails the check and is neither
        // appended nor allowed to change the footer.
        final int seq = mRefreshSeq;
        String id = "" + mProductKindId;
        // mPage rises only after a non-empty page, so a failed or empty request leaves the same
        // number for the next try.
        String page = "" + mPage;

        String brandId = ProductFilterUtils.getBrandId(productFilterDrawer.getSelectedBrand());
        String minPrice = ProductFilterUtils.getPriceMin(productFilterDrawer.getSelectedPrice());
        String maxPrice = ProductFilterUtils.getPriceMax(productFilterDrawer.getSelectedPrice());
        String tag;
        if ("新品入荷".equals(mTitle)) {
            tag = "新品入荷";
        } else {
            tag = ProductFilterUtils.getTag(productFilterView.getSelectedTag());//分类
        }

        String cup = ProductFilterUtils.getCup(productFilterView.getSelectedCup());
        String cupSize = ProductFilterUtils.getCupSize(productFilterView.getSelectedCupSize());
        String size = ProductFilterUtils.getSize(productFilterView.getSelectedSize());
        String brandTag = "";

        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().getSearchResult(
                mKeyword,
                id,
                brandTag,
                page,
                brandId,
                minPrice,
                maxPrice,
                tag,
                cup,
                cupSize,
                size,
                new NetWorkApi.Callback<ProductWrapper>() {
                    @Override
                    public void success(ProductWrapper productWrapper) {
                        if (seq != mRefreshSeq) {
                            return;
                        }
                        List<Product> productList = productWrapper.getProducts();
                        if (ListUtils.isEmpty(productList)) {
                            // An empty page marks the end, and the footer shows THE_END.
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        } else {
                            mPage++;
                            mAdapter.append(productList);
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    }

                    @Override
                    public void failure(Exception exception) {
                        if (seq != mRefreshSeq) {
                            return;
                        }
                        // ERROR status on the footer for a failed page that still matches the
                        // current sequence.
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
                        exception.printStackTrace();
                    }
                }));
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Only proceeds when the footer reports it can load. Setting LOADING comes before the
        // request is queued.
        if (loadMoreFooterView.canLoadMore()) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }
}
