/*
 * Shows one collection feed item: an optional video with its cover, a title, intro text, publish
 * time, an author row, a list of cards, and footer sections for related products and brands. It
 * also offers like, share, add-to-bag, arrival-notice and brand-follow actions. initView starts
 * three independent Volley requests for the details, the related products and the brands, and each
 * callback fills its own part of the screen whenever it arrives. The details response is kept in
 * mCollectionBean, which the share and author-row handlers read later. Every request carries one
 * of the TAG-prefixed tags so onDestroy can cancel it. The accelerometer listener used for
 * automatic video fullscreen is registered in onResume and removed in onPause.
 */
package com.bridalia.o2bra.ui.activity.collection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.aspsine.irecyclerview.IRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.App;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.ArrivalNoticeBean;
import com.bridalia.o2bra.model.Brand;
import com.bridalia.o2bra.model.CollectionBean;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.model.ResultBean;
import com.bridalia.o2bra.model.Skus;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.ArrivalNoticeActivity;
import com.bridalia.o2bra.ui.activity.BarInfoActivity;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.activity.brand.BrandDetailsActivity;
import com.bridalia.o2bra.ui.activity.fightGroup.FightGroupCardProductDetailsActivity;
import com.bridalia.o2bra.ui.activity.shopping.ShoppingCartActivity;
import com.bridalia.o2bra.ui.adapter.CollectionDetailsAdapter;
import com.bridalia.o2bra.ui.fragment.notification.NotificationFragment;
import com.bridalia.o2bra.ui.widget.AddShoppingDialog;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.o2bra.ui.widget.CorrelationBrandView;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.MyPopWindow;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.ui.widget.follow.SubscribeView;
import com.bridalia.o2bra.ui.widget.product.RelevantProductView;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.ImageDisplayUtils;
import com.bridalia.o2bra.util.ImageUtils;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.SharedData;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.wxapi.ShareManager;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the single callback target for three sources: related product views (like and
 * add-to-bag buttons), adapter cards (onItemClick, plus onLikeClick and onShoppingClick) and brand
 * views (onSubscribe).
 */
public class CollectionDetailsActivity extends BaseToolBarActivity implements RelevantProductView.RelevantProductViewClikcListener, CollectionDetailsAdapter.OnItemClickListener, CorrelationBrandView.CorrelationBrandViewClikcListener {

    private FrameLayout frameLayout;
    private static final String TAG = "CollectionDetailsActivity";
    /**
     * Request tags. Every network call sets one of them so onDestroy can cancel it with
     * VolleyRequestQueueManager.cancelAll. REQUEST_FOLLOW marks the collection like toggle,
     * REQUEST_FOLLOW_PRODUCT marks product likes, and REQUEST_FOLLOW_BRAND marks brand follows.
     */
    private static final String REQUEST_FOLLOW = TAG + ":request_add_follow";
    private static final String REQUEST_FOLLOW_PRODUCT = TAG + ":request_add_product_follow";
    private static final String REQUEST_FOLLOW_BRAND = TAG + ":request_add_brand_follow";

    private static final String REQUEST_DATA = TAG + ":request_data"; //获取视频详情数据
    private static final String REQUEST_PRODUCT = TAG + ":request_product"; //获取视频详情相关商品数据
    private static final String REQUEST_BRAND = TAG + ":request_brand"; //获取视频详情相关品牌数据
    private static final String REQUEST_GET_STOCK = TAG + ":request_get_stock"; // 取得商品库存
    private static final String REQUEST_ADD_SHOPPING = TAG + ":request_add_shopping"; // 添加购物车
    private static final String REQUEST_SEND_NOTIC = TAG + ":request_send_notic"; // 发送到货通知

    private static final String EXTRA_ID = "extra_id";
    /**
     * The value stored under this key is read back from the launching intent and forwarded with
     * add-to-bag requests and to ShoppingCartActivity.
     */
    private static final String EXTRA_FROM = "extra_from";

    private IRecyclerView iRecyclerView;
    private View headView;
    private View footView;
    private CollectionDetailsAdapter adapter;
    private TextView tvTime;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvName, tvByName;
    private CircleImageView ivAvatar;
    private LinearLayout llEditorInfo;
    private LinearLayout layoutTop;
    private LoadFrameLayout loadLayout;
    private LinearLayout llRelevantProduct;
    private LinearLayout llRelevantProductContent;
    private LinearLayout llBrand;
    private O2Toolbar mToolbar;
    private AddShoppingDialog addShoppingDialog;

    JCVideoPlayerStandard jcVideoPlayerStandard;
    JCVideoPlayer.JCAutoFullscreenListener sensorEventListener;
    SensorManager sensorManager;

    /**
     * The feed id is sent with every request here and is built into the share URLs, so it must be
     * set before initView runs.
     */
    private String feedId;
    /**
     * Stays null until the details request succeeds with a non-null bean. The share handlers check
     * for null, but the author-row click reads it directly.
     */
    private CollectionBean mCollectionBean;
    /**
     * Mirrors the server's like state for this collection. It is flipped only inside a success
     * callback, so a failed request leaves it unchanged.
     */
    private boolean isLike;

    /**
     * Kept in a field so the popup's own click listener can dismiss it.
     */
    private MyPopWindow popWindow;

    // 加入购物袋商品,相应的可选cise列表，可能是等待到货，可能是直接添加购物车
    private ArrayList<Skus> skuss = new ArrayList<>();

    /**
     * Callers pass the feed id and a source string. The source is stored under EXTRA_FROM and
     * later passed through to the cart calls.
     */
    public static void intenInto(Activity activity, String feedId, String from) {
        Intent in = new Intent(activity, CollectionDetailsActivity.class);
        in.putExtra(EXTRA_ID, feedId);
        in.putExtra(EXTRA_FROM, from);
        activity.startActivity(in);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_collection_details);
        // The sensor manager and the listener are created here, but they are only attached to the
        // accelerometer in onResume.
        sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        sensorEventListener = new JCVideoPlayer.JCAutoFullscreenListener();
        // A deep-link URI takes precedence: its "id" query parameter becomes the feed id. Only
        // when the intent has no data is the EXTRA_ID extra used.
        if (null != getIntent().getData()) {
            feedId = getIntent().getData().getQueryParameter("id");
        } else {
            feedId = getIntent().getStringExtra(EXTRA_ID);
        }
    }

    @Override
    protected void initView() {
        frameLayout = (FrameLayout) findViewById(R.id.frame);
        loadLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);
        iRecyclerView = (IRecyclerView) findViewById(R.id.iRecyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        iRecyclerView.setLayoutManager(mLayoutManager);
        // The header holds the video player, the texts and the author row. The footer holds the
        // related-product and brand containers. Both are inflated without a parent and then
        // attached to the recycler as its header and footer.
        headView = View.inflate(this, R.layout.layout_collection_details_head, null);
        footView = View.inflate(this, R.layout.layout_collection_details_foot, null);
        jcVideoPlayerStandard = (JCVideoPlayerStandard) headView.findViewById(R.id.custom_videoplayer_standard);
        tvTime = (TextView) headView.findViewById(R.id.tv_time);
        tvName = (TextView) headView.findViewById(R.id.tv_name);
        tvByName = (TextView) headView.findViewById(R.id.tv_by_name);
        tvTitle = (TextView) headView.findViewById(R.id.tv_title);
        layoutTop = (LinearLayout) headView.findViewById(R.id.layoutTop);
        llEditorInfo = (LinearLayout) headView.findViewById(R.id.ll_editor_info);
        ivAvatar = (CircleImageView) headView.findViewById(R.id.iv_avatar);
        tvContent = (TextView) headView.findViewById(R.id.tv_content);
        llRelevantProduct = (LinearLayout) footView.findViewById(R.id.ll_relevant_product);
        llRelevantProductContent = (LinearLayout) footView.findViewById(R.id.ll_relevant_product_conten);
        llBrand = (LinearLayout) footView.findViewById(R.id.ll_brands);
        adapter = new CollectionDetailsAdapter();
        adapter.setOnItemClickListener(this);
        iRecyclerView.addHeaderView(headView);
        iRecyclerView.addFooterView(footView);
        iRecyclerView.setIAdapter(adapter);
        // The three requests are sent back to back without waiting for each other, so they may
        // complete in any order. getData fills the header and the adapter, while the other two
        // only touch footer containers.
        getData();
        getRlevantProduct();
        getBrand();
    }

    @Override
    protected void initToolBar(O2Toolbar toolbar) {
        super.initToolBar(toolbar);
        // The toolbar is kept so setData can later set the title to the like count.
        mToolbar = toolbar;
        initShare(toolbar);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (null != sensorManager) {
            // The listener is registered on every resume and unregistered in onPause, so it is
            // attached only while the screen is in the foreground.
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(sensorEventListener,sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Builds one RelevantProductView per product and appends it. Nothing is cleared first, so each
     * call adds to any views already in the container.
     */
    private void addRlevantProductViews(List<Product> list) {
        llRelevantProduct.setVisibility(View.VISIBLE);
        for (int i = 0; i < list.size(); i++) {
            final Product product = list.get(i);
            RelevantProductView view = new RelevantProductView(CollectionDetailsActivity.this);
            view.bindData(product);
            // The view's like and add-to-bag buttons report back through this activity
            // (onRelevantProductLikeListener and onRelevantProductShoppingListener). A tap
            // anywhere else on the view opens the product page.
            view.setOnItemClickListener(this);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startProductInfo(product);
                }
            });
            llRelevantProductContent.addView(view);
        }
    }

    private void addBrands(final List<Brand> brands) {
        llBrand.setVisibility(View.VISIBLE);
        for (int i = 0; i < brands.size(); i++) {
            CorrelationBrandView view = new CorrelationBrandView(this);
            view.setOnSubscribeClickListener(this);
            view.bindData(brands.get(i));
            // The loop index is copied into a final local so the anonymous listener can look up
            // the brand id when it is clicked.
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrandDetailsActivity.intentInto(CollectionDetailsActivity.this, brands.get(index).getId());
                }
            });
            llBrand.addView(view);
        }
    }

    /**
     * 获取视频详情数据
     */
    private void getData() {
        // The loading state stays on screen until one of the two callbacks replaces it with the
        // content view or the empty view.
        loadLayout.showLoadingView();
        Request request = NetWorkApiManager.getInstance().getCollectionDetails(feedId, new NetWorkApi.Callback<CollectionBean>() {
            @Override
            public void success(CollectionBean bean) {
                // A null bean is handled like a failure and shows the empty view. setData is
                // reached only with a non-null bean.
                if (StrUtils.isNullStr(bean)) {
                    loadLayout.showEmptyView();
                } else {
                    loadLayout.showContentView();
                    mCollectionBean = bean;
                    setData(bean);
                }
            }

            @Override
            public void failure(Exception e) {
                loadLayout.showEmptyView();
            }
        });
        request.setTag(REQUEST_DATA);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        // Taps on the author row go to this activity's onClick, case R.id.ll_editor_info.
        llEditorInfo.setOnClickListener(this);
    }

    private void getRlevantProduct() {
        // The constant 1 is passed through unchanged together with the feed id. Failure is
        // ignored, so the related-product section is left as it was.
        Request request = NetWorkApiManager.getInstance().getRlevantProduct(1, feedId, new NetWorkApi.Callback<List<Product>>() {
            @Override
            public void success(List<Product> list) {
                if (!ListUtils.isEmpty(list)) {
                    llRelevantProduct.setVisibility(View.VISIBLE);
                    addRlevantProductViews(list);
                }
            }

            @Override
            public void failure(Exception e) {

            }
        });
        request.setTag(REQUEST_PRODUCT);
        VolleyRequestQueueManager.add(request);
    }

    private void getBrand() {
        Request request = NetWorkApiManager.getInstance().getCollectionBrand(feedId, new NetWorkApi.Callback<List<Brand>>() {
            @Override
            public void success(List<Brand> list) {
                // The brand section is populated only for a non-empty list. Failure is ignored,
                // like the related-product request.
                if (!ListUtils.isEmpty(list)) {
                    addBrands(list);
                }
            }

            @Override
            public void failure(Exception e) {

            }
        });
        request.setTag(REQUEST_BRAND);
        VolleyRequestQueueManager.add(request);
    }


    private void setData(CollectionBean bean) {
        // For example, a like count of "25" sets the title to "25人收藏". With no count, the toolbar
        // keeps the title it already had.
        if (!StrUtils.isNullStr(bean.getLikes_count())) {
            mToolbar.setTitle(bean.getLikes_count() + "人收藏");
        }
        // The time view is only hidden here, never shown again, so a null date removes it for the
        // rest of this screen's life.
        if (StrUtils.isNullStr(bean.getCreated_at())) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setText(bean.getCreated_at());
        }
        if (StrUtils.isNullStr(bean.getTitle())) {
            tvTitle.setText("");
        } else {
            tvTitle.setText(bean.getTitle());
        }
        if (StrUtils.isNullStr(bean.getIntro())) {
            tvContent.setText("");
        } else {
            tvContent.setText(bean.getIntro());
        }

        // The video block appears only when the bean has a non-empty video URL. The thumbnail is
        // loaded by prefixing the cover path with the image host.
        if (null != bean && !TextUtils.isEmpty(bean.getVideo_url())) {
            jcVideoPlayerStandard.setUp(bean.getVideo_url()
                    , JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, bean.getTitle());
            layoutTop.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("http://img.store.example" + bean.getCover_url(), jcVideoPlayerStandard.thumbImageView);
        } else {
            layoutTop.setVisibility(View.GONE);
        }

        // A user editor takes priority over a plain editor. If the bean has neither, the author
        // row's visibility is left as the layout set it.
        if (!StrUtils.isNullStr(bean.getUser_editor())) {
            llEditorInfo.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(bean.getUser_editor().getAvatar()), ivAvatar, ImageDisplayUtils.AVATAR);
            if (StrUtils.isNullStr(bean.getUser_editor().getName())) {
                tvName.setText("-");
            } else {
                tvName.setText(bean.getUser_editor().getName());
            }
        } else if (!StrUtils.isNullStr(bean.getEditor())) {
            llEditorInfo.setVisibility(View.VISIBLE);
            // This label matters to onClick, which opens the user editor's URL only when the label
            // reads "By". Setting "From" here sends taps to the editor's URL instead.
            tvByName.setText("From");
            ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(bean.getEditor().getAvatar()), ivAvatar, ImageDisplayUtils.AVATAR);
            if (StrUtils.isNullStr(bean.getEditor().getName())) {
                tvName.setText("-");
            } else {
                tvName.setText(bean.getEditor().getName());
            }
        }

        // The like icon is updated only when the server reports a like state. Otherwise isLike
        // keeps its default of false.
        if (!StrUtils.isNullStr(bean.is_liked())) {
            isLike = bean.is_liked();
            ivLike.setSelected(isLike);
        }

        // Cards are handed to the adapter only when present. An empty or null list leaves the
        // adapter with no items.
        if (!ListUtils.isEmpty(bean.getCards())) {
            adapter.setList(bean.getCards());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players stops playback when the screen leaves the foreground.
        // Unregistering the sensor pairs with the registration in onResume.
        JCVideoPlayer.releaseAllVideos();
        if (null != sensorManager) {
            sensorManager.unregisterListener(sensorEventListener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_like: //点赞收藏视频
                if (!isLogin(this)) {
                    return;
                }
                Request request;
                // The current isLike value decides whether to unlike (delete) or like (post). The
                // flag and the icon change only in the success callback, and failures just show a
                // toast.
                if (isLike) {
                    request = NetWorkApiManager.getInstance().deleteFeedCollectionlLike(feedId, PreferencesUtil.getUserId(getApplicationContext()) + "", new NetWorkApi.Callback<String>() {
                        @Override
                        public void success(String s) {
                            isLike = false;
                            selectLike(true, false);
                        }

                        @Override
                        public void failure(Exception e) {
                            showToast(getString(R.string.actions_failure));
                        }
                    });
                } else {
                    request = NetWorkApiManager.getInstance().postFeedCollectionLike(feedId, PreferencesUtil.getUserId(getApplicationContext()) + "", new NetWorkApi.Callback<String>() {
                        @Override
                        public void success(String s) {
                            isLike = true;
                            selectLike(true, true);
                        }

                        @Override
                        public void failure(Exception e) {
                            showToast(getString(R.string.actions_failure));
                        }
                    });
                }
                request.setTag(REQUEST_FOLLOW);
                VolleyRequestQueueManager.add(request);
                break;
            case R.id.iv_share:
                // Builds a new popup each time share is tapped. Its listener handles the two share
                // targets and the cancel button.
                popWindow = new MyPopWindow(this, R.layout.share_pop, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareManager shareManager = ShareManager.getInstance(CollectionDetailsActivity.this);
                        switch (v.getId()) {
                            case R.id.pop_mu:
                                popWindow.dismiss();
                                // If the details never loaded, the button only closes the popup.
                                // Both share calls need the cover, the title and the intro from
                                // the bean.
                                if (null == mCollectionBean) {
                                    break;
                                }
                                shareManager.shareFriend("https://api.store.example/collections/mobile/" + feedId, "http://img.store.example/" + mCollectionBean.getCover_url(), mCollectionBean.getTitle(), mCollectionBean.getIntro());
                                break;
                            case R.id.pop_no:
                                popWindow.dismiss();
                                break;
                            case R.id.pop_xi:
                                popWindow.dismiss();
                                if (null == mCollectionBean) {
                                    break;
                                }
                                // The second share target also receives a page path containing the
                                // feed id and type=Collection.
                                shareManager.shareWX("https://api.store.example/collections/mobile/" + feedId, "http://img.store.example/" + mCollectionBean.getCover_url(), mCollectionBean.getTitle(), mCollectionBean.getIntro(), "pages/collection?id=" + feedId + "&type=Collection");
                                break;
                        }
                    }
                });
                //设置layout在PopupWindow中显示的位置
                popWindow.showAtLocation(frameLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ll_editor_info://进入用户或者商家
                // The label text decides which editor is opened. "By" means the user editor, and
                // any other text, such as the "From" set by setData, means the plain editor.
                if (tvByName.getText().toString().equals("By")) {
                    if (!StrUtils.isNullStr(mCollectionBean.getUser_editor())) {
                        BaseUtils.statrUrl(mCollectionBean.getUser_editor().getUrl(), this);
                    }
                } else {
                    if (!StrUtils.isNullStr(mCollectionBean.getEditor())) {
                        BaseUtils.statrUrl(mCollectionBean.getEditor().getUrl(), this);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every tag this class sets, including those for stock lookups, add-to-bag and
        // arrival notices, so no callback runs against a destroyed activity.
        VolleyRequestQueueManager.cancelAll(REQUEST_FOLLOW_BRAND);
        VolleyRequestQueueManager.cancelAll(REQUEST_FOLLOW_PRODUCT);
        VolleyRequestQueueManager.cancelAll(REQUEST_FOLLOW);
        VolleyRequestQueueManager.cancelAll(REQUEST_DATA);
        VolleyRequestQueueManager.cancelAll(REQUEST_BRAND);
        VolleyRequestQueueManager.cancelAll(REQUEST_PRODUCT);
        VolleyRequestQueueManager.cancelAll(REQUEST_GET_STOCK);
        VolleyRequestQueueManager.cancelAll(REQUEST_ADD_SHOPPING);
        VolleyRequestQueueManager.cancelAll(REQUEST_SEND_NOTIC);
    }

    //点赞商品
    @Override
    public void onLikeClick(Product product, ImageView iv, TextView tv) {
        // Card likes pass the count TextView along, so requestLike updates both the icon and the
        // displayed count.
        requestLike(product, iv, tv);
    }

    //加入购物车
    @Override
    public void onShoppingClick(Product product) {
        addShopping(product);
    }

    @Override
    public void onItemClick(Product product, int position) {
        startProductInfo(product);
    }

    private void startProductInfo(Product product) {
        // Products whose product_attr equals "fund_card" open the group-card details page. Every
        // other product opens BarInfoActivity. Both are tagged with the from_feed string.
        if (!StrUtils.isNullStr(product.product_attr) && (product.product_attr.equals("fund_card"))) {
            FightGroupCardProductDetailsActivity.intentInto(this, product.getId(), getString(R.string.from_feed));
        } else {
            //id ,from
            BarInfoActivity.intentInto(this, product.getId(), getString(R.string.from_feed));
        }
    }

    // 加入购物车
    private void addShopping(final Product product) {
        if (!isLogin(this)) {
            return;
        }

        // Fetches the product's SKUs first and then chooses one of four paths based on the
        // product's sold-out flag and whether any SKU has size "Free". An empty or null SKU list
        // only shows a sold-out toast.
        Request request = NetWorkApiManager.getInstance().getStock(product.getId(), new NetWorkApi.Callback<List<Skus>>() {
            @Override
            public void success(List<Skus> list) {
                if (ListUtils.isEmpty(list)) {
                    showToast("该商品已售罄");
                } else {
                    // skuss is refilled from scratch on each lookup, because the cart path passes
                    // this shared list on.
                    skuss.clear();
                    boolean isSoldOut = false;
                    for (int i = 0; i < list.size(); i++) {
                        Skus skus = list.get(i);
                        skuss.add(skus);
                        // Despite its name, this flag becomes true when at least one SKU has size
                        // "Free". Every SKU must have a non-null size, because equals is called on
                        // it.
                        if (skus.getSize().equals("Free")) {
                            isSoldOut = true;
                        }
                    }

                    // For example, a sold-out product with one "Free" SKU sends a notice directly.
                    // A product that is not sold out with S, M and L SKUs opens the cart picker
                    // with all three.
                    if (product.is_sold_out()) {
                        if (isSoldOut) {
                            // “等待到货”
                            sendNotify(product.getId());
                        } else {
                            // Sold out without a "Free" size: the arrival-notice screen opens with
                            // the first SKU's size preselected.
                            ArrivalNoticeActivity.intentInto(CollectionDetailsActivity.this, product.getId(), skuss.get(0).getSize(), true);
                        }
                    } else {
                        if (isSoldOut) {
                            // In stock and one-size: the item is added directly with size "Free"
                            // and quantity "1", without showing a picker.
                            postAddShopping(product.getId(), "Free", "1");
                        } else {
                            // In stock with several sizes: the cart screen receives the product,
                            // the full SKU list, the launch source and 0.
                            ShoppingCartActivity.intentInto(CollectionDetailsActivity.this, product, skuss, getIntent().getStringExtra(EXTRA_FROM), 0);
                        }
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                showToast(getString(R.string.actions_failure));
            }
        });
        request.setTag(REQUEST_GET_STOCK);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press (backPress returns true), for example by
        // leaving fullscreen, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 创建购物车
     */
    private void postAddShopping(String productId, String code, String num) {
        Request request = NetWorkApiManager.getInstance().addShopping(productId, code, num, getIntent().getStringExtra(EXTRA_FROM), PreferencesUtil.getUserId(getApplicationContext()) + "", new NetWorkApi.Callback<ResultBean>() {
            @Override
            public void success(ResultBean bean) {
                // A null response gives the user no feedback. A non-empty error string is shown as
                // the toast.
                if (!StrUtils.isNullStr(bean)) {
                    if (StrUtils.isNullStr(bean.getError())) {
                        // success is compared as the string "true", so it must be non-null
                        // whenever error is empty. Any other value is reported as insufficient
                        // stock.
                        if (bean.getSuccess().equals("true")) {
                            // Saves the "shopping_notic" flag as true in shared preferences before
                            // the confirmation dialog is shown.
                            SharedData.addBoolean(getApplicationContext(), "shopping_notic", true);
                            // The dialog is created on first use and reused afterwards.
                            // onActivityResult shows the same instance.
                            if (null != addShoppingDialog) {
                                addShoppingDialog.show();
                            } else {
                                addShoppingDialog = new AddShoppingDialog(CollectionDetailsActivity.this);
                                addShoppingDialog.show();
                            }
                        } else {
                            showToast("库存不足");
                        }
                    } else {
                        showToast(bean.getError());
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                showToast(getString(R.string.actions_failure));
            }
        });
        request.setTag(REQUEST_ADD_SHOPPING);
        VolleyRequestQueueManager.add(request);
    }

    //点赞商品
    private void requestLike(final Product product, final ImageView imageView, final TextView tvLike) {
        if (!isLogin(this)) {
            return;
        }
        Request request;
        // The product's own is_liked flag decides whether to unlike or like. The product, the icon
        // and the optional count are changed only on success.
        if (product.is_liked()) {
            request = NetWorkApiManager.getInstance().deleteProductLike(product.getId(), PreferencesUtil.getUserId(getApplicationContext()) + "", new NetWorkApi.Callback<String>() {
                @Override
                public void success(String s) {
                    product.setIs_liked(false);
                    imageView.setSelected(false);
                    if (null != tvLike) {
                        // The like count must be a decimal string, otherwise parseInt throws. For
                        // example, "12" becomes "11" after an unlike.
                        int likeCount = Integer.parseInt(product.getLikeCount());
                        product.setLikeCount((likeCount - 1) + "");
                        tvLike.setText(product.getLikeCount());
                    }
                }

                @Override
                public void failure(Exception e) {
                    showToast(getString(R.string.actions_failure));
                }
            });
        } else {
            request = NetWorkApiManager.getInstance().postProductLike(product.getId(), PreferencesUtil.getUserId(getApplicationContext()) + "", new NetWorkApi.Callback<String>() {
                @Override
                public void success(String s) {
                    product.setIs_liked(true);
                    imageView.setSelected(true);
                    if (null != tvLike) {
                        // Same parsing rule as above. For example, "12" becomes "13" after a like.
                        int likeCount = Integer.parseInt(product.getLikeCount());
                        product.setLikeCount((likeCount + 1) + "");
                        tvLike.setText(product.getLikeCount());
                    }
                }

                @Override
                public void failure(Exception e) {
                    showToast(getString(R.string.actions_failure));
                }
            });
        }
        request.setTag(REQUEST_FOLLOW_PRODUCT);
        VolleyRequestQueueManager.add(request);
    }

    //订阅品牌
    @Override
    public void onSubscribe(final Brand brand, final SubscribeView subscribe, final TextView tvSubscribeCount) {
        if (!isLogin(this)) {
            return;
        }
        Request request;
        // Following is decided by brand.isFollowing(). On success the brand model, the count text
        // and the subscribe view are all updated together.
        if (brand.isFollowing()) {
            request = NetWorkApiManager.getInstance().cancelFollowBrand(PreferencesUtil.getUserId(getApplicationContext()) + "", brand.getId(), new NetWorkApi.Callback<String>() {
                @Override
                public void success(String s) {
                    // The follow count must parse as an integer. For example, "8" shows "7人订阅"
                    // after unfollowing.
                    int count = Integer.parseInt(brand.getFollowsCount()) - 1;
                    tvSubscribeCount.setText(count + "人订阅");
                    brand.setFollowing(false);
                    brand.setFollowsCount(count + "");
                    subscribe.setFollowStatus(false);
                }

                @Override
                public void failure(Exception e) {
                    showToast(getString(R.string.actions_failure));
                }
            });
        } else {
            request = NetWorkApiManager.getInstance().followBrand(PreferencesUtil.getUserId(getApplicationContext()) + "", brand.getId(), new NetWorkApi.Callback<Brand>() {
                @Override
                public void success(Brand bean) {
                    // For example, "8" shows "9人订阅" after following. The response Brand is not
                    // used.
                    int count = Integer.parseInt(brand.getFollowsCount()) + 1;
                    tvSubscribeCount.setText(count + "人订阅");
                    brand.setFollowsCount(count + "");
                    brand.setFollowing(true);
                    subscribe.setFollowStatus(true);
                }

                @Override
                public void failure(Exception e) {
                    showToast(getString(R.string.actions_failure));
                }
            });
        }
        request.setTag(REQUEST_FOLLOW_BRAND);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    public void onRelevantProductLikeListener(Product product, ImageView iv) {
        // Related-product views pass no count TextView, so only the icon and the product model
        // change on a like.
        requestLike(product, iv, null);
    }

    @Override
    public void onRelevantProductShoppingListener(Product product) {
        addShopping(product);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are acted on only while App.isBack is set. For the arrival notice the result
        // intent must not be null, because its extra is read directly.
        if (App.isBack) {
            switch (requestCode) {
                // A return from the cart screen shows the same add-to-bag confirmation dialog as a
                // direct add.
                case ShoppingCartActivity.EXTRA_FOR_RESULT:
                    if (null != addShoppingDialog) {
                        addShoppingDialog.show();
                    } else {
                        addShoppingDialog = new AddShoppingDialog(CollectionDetailsActivity.this);
                        addShoppingDialog.show();
                    }
                    break;
                case ArrivalNoticeActivity.EXTRA_FOR_RESULT:
                    // A non-empty "yt.intent.params1" extra counts as a successful notice and
                    // shows a toast. Otherwise the notification fragment is shown.
                    if (!StrUtils.isNullStr(data.getStringExtra("yt.intent.params1"))) {
                        showToast("通知成功");
                    } else {
                        // Posting to the main looper shows the fragment only after this callback
                        // has returned.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                showNotification();
                            }
                        });
                    }
                    break;
            }
        }
    }

    // 发送通知
    private void sendNotify(String proId) {
        // Always asks for size "Free". It is reached only from addShopping's sold-out, one-size
        // path.
        Request request = NetWorkApiManager.getInstance().sendArrivalNotice(proId, "Free", PreferencesUtil.getUserId(getApplicationContext()) + "", new NetWorkApi.Callback<ArrivalNoticeBean>() {
            @Override
            public void success(ArrivalNoticeBean noticeBean) {
                // A response carrying a notice count shows the success toast. A null bean or a
                // missing count shows the notification fragment instead, while network errors only
                // toast.
                if (!StrUtils.isNullStr(noticeBean) && !StrUtils.isNullStr(noticeBean.getNoticecount())) {
                    showToast("通知成功");
                } else {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            showNotification();
                        }
                    });
                }
            }

            @Override
            public void failure(Exception e) {
                showToast(getString(R.string.actions_failure));
            }
        });
        request.setTag(REQUEST_SEND_NOTIC);
        VolleyRequestQueueManager.add(request);
    }

    private void showNotification() {
        // The fragment gets a title, a content string, a "继续逛逛" positive button with no listener,
        // and a product background.
        final NotificationFragment fragment = NotificationFragment.instance(getString(R.string.notification_title_3), getString(R.string.notification_content_3)).setOnPositiveClickListener("继续逛逛", null);
        fragment.setBackgroundRes(R.drawable.bg_notification_product);
        // The fragment is shown under the activity's local class name as its tag.
        fragment.show(getSupportFragmentManager(), getLocalClassName());
        // The fragment closes itself after 1000 ms through a delayed handler post.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.dismiss();
            }
        }, 1000);
    }
}
