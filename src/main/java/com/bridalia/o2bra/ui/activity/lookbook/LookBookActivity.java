/*
 * Shows one lookbook's detail page. The page fetches the lookbook by an id that comes either from
 * a link's query parameter or from an intent extra, then fills a recycler list. The list's header
 * holds the video, title, photo count and first picture, its rows hold the remaining pictures, and
 * its footer receives the division and product sections loaded by two follow-up requests. The
 * action bar toggles a favourite behind a login check and keeps the favourite count inside the
 * title text, and a popup offers sharing. Callbacks from the related-product rows like or unlike
 * products and add them to the cart after a stock lookup.
 */
package com.bridalia.o2bra.ui.activity.lookbook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.aspsine.irecyclerview.IRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.entity.LookBookBean;
import com.bridalia.o2bra.common.entity.LookBookWrapper;
import com.bridalia.o2bra.model.LookbookDivision;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.model.ResultBean;
import com.bridalia.o2bra.model.Skus;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.BarInfoActivity;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.ui.activity.shopping.ShoppingCartActivity;
import com.bridalia.o2bra.ui.activity.user.LoginRegistActivity;
import com.bridalia.o2bra.ui.activity.user.UserDetailActivity;
import com.bridalia.o2bra.ui.adapter.ImagePagerAdapter;
import com.bridalia.o2bra.ui.widget.AddShoppingDialog;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.MyPopWindow;
import com.bridalia.o2bra.ui.widget.ScaleImageView;
import com.bridalia.o2bra.ui.widget.product.ExperienceDivisionView;
import com.bridalia.o2bra.ui.widget.product.RelevantProductView;
import com.bridalia.o2bra.util.ImageUtils;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.SharedData;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.wxapi.ShareManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the related-product row listener so that like and cart taps on each product row in
 * the footer section come back to this activity.
 */
public class LookBookActivity extends BaseActivity implements RelevantProductView.RelevantProductViewClikcListener {
    private static final String TAG = "LookBookActivity";

    /**
     * Tags attached to requests before they are queued, so those requests can be picked out in the
     * Volley queue by tag.
     */
    private static final Object REFRESH_DIVISION = TAG + "refresh_division";
    private static final Object REFRESH_DIVISION_PRODUCT = TAG + "refresh_product";
    private static final Object REQUEST_CANCLE_FOLLOW = TAG + "cancle_follow";
    private static final Object REQUEST_FOLLOW = TAG + "cancle_follow_like";
    private static final Object REQUEST_GET_STOCK = TAG + "cancle_stock";
    private static final Object REQUEST_ADD_SHOPPING = TAG + "add_shopping";

    /**
     * Intent extra keys; the "from" value is passed on to the product detail screen, the cart
     * screen and the add-to-cart request.
     */
    private static final String EXTRA_ID = "extra_id";
    private static final String EXTRA_FROM = "extra_from";
    /**
     * Request code used when the login screen is started from intentToLogin.
     */
    public static final int REQUEST_LOGIN = 0xce;

    IRecyclerView iRecyclerView;
    CommonAdapter mAdapter;
    View headerView;
    /**
     * Lookbook id that all three lookbook requests send; findViews sets it and it stays null if
     * neither source supplies an id.
     */
    private String typeId;

    private FrameLayout linear_base;

    private LoadFrameLayout loadFrameLayout;

    /**
     * Relative picture paths rebuilt on each successful load; both the recycler adapter and the
     * full-screen pager are given this same list.
     */
    private ArrayList<String> mImageUrls;
    private JCVideoPlayerStandard jcVideoPlayerStandard;
    private LinearLayout layoutTop;

    private ViewPager viewPager;


    private TextView tvHeaderTitle;
    private TextView tvPhotoNum;
    /**
     * Null until a load succeeds; the share popup returns early while it is null, and cancelLove
     * and saveLove read its id.
     */
    private LookBookBean mLookBook;


    private ImageView ivActionBarLove;
    private ImageView ivActionBarShare;
    private ImageView ivActionBarBack;
    private ImageView ivActionBarBackWhite;

    private TextView tv_actionbar_title;
    private View line;

    private MyPopWindow popWindow;
    /**
     * In-stock SKUs from the latest stock lookup; each lookup clears the list before filling it,
     * and it is handed to the cart screen.
     */
    private ArrayList<Skus> skuss = new ArrayList<>();
    private AddShoppingDialog addShoppingDialog;

    private ImageView iv_follow_top;
    private LinearLayout llContainer;

    /**
     * Starts this screen for a lookbook id; the from value is kept so that screens opened from
     * here can receive it.
     */
    public static void intentInto(Activity activity, String id, String from) {
        Intent intent = new Intent(activity, LookBookActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_FROM, from);
        activity.startActivity(intent);
    }

    /**
     * Two thirds of the display height, computed in initHeaderView.
     */
    private int mHeaderHeight;


    private int mLastScrollY;

    /**
     * The accelerometer listener from the video library is created in onCreate, registered in
     * onResume and unregistered in onPause, so it only receives events while the screen is in the
     * foreground.
     */
    SensorManager sensorManager;
    JCVideoPlayer.JCAutoFullscreenListener sensorEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sensor fields are built before refresh starts the lookbook request; refresh itself
        // reads typeId and the load layout.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorEventListener = new JCVideoPlayer.JCAutoFullscreenListener();
        refresh();
    }

    @Override
    protected void findViews() {
        // If a link opens the screen without an id parameter, getQueryParameter returns null and
        // typeId stays null.
        setContentView(R.layout.activity_lookbook_update);
        //通过 URL 跳转 和 通过 APP 跳转获取 id 的方式不同
        if (getIntent().getData() != null) {
            typeId = getIntent().getData().getQueryParameter("id");
        } else {
            typeId = getIntent().getStringExtra(EXTRA_ID);
        }
    }

    @Override
    protected void initView() {

        // Sets up the action bar views first, then the pager, then the list with its header and
        // footer.
        initActionBar();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        initHeaderView();

    }

    private void initActionBar() {
        linear_base = (FrameLayout) findViewById(R.id.linear_base);
        ivActionBarBack = (ImageView) findViewById(R.id.iv_actionbar_back);
        ivActionBarBackWhite = (ImageView) findViewById(R.id.iv_actionbar_back_white);
        ivActionBarLove = (ImageView) findViewById(R.id.iv_actionbar_love);
        ivActionBarShare = (ImageView) findViewById(R.id.iv_actionbar_share);
        tv_actionbar_title = (TextView) findViewById(R.id.tv_actionbar_title);
        line = findViewById(R.id.line);


        // The dark back arrow starts visible and the white one hidden;
        // changeActionBarDrawableState swaps the two.
        ivActionBarBack.setVisibility(View.VISIBLE);
        ivActionBarBackWhite.setVisibility(View.GONE);


        // All four action bar icons route their clicks to this activity's onClick.
        ivActionBarBackWhite.setOnClickListener(this);
        ivActionBarBack.setOnClickListener(this);
        ivActionBarLove.setOnClickListener(this);
        ivActionBarShare.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getSystemService can return null, so the accelerometer listener is only registered when
        // a sensor manager exists.
        if (sensorManager!=null){
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private void initHeaderView() {
        loadFrameLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);
        // The retry button on the error view reruns refresh, which requests the lookbook again.
        loadFrameLayout.findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });


        iRecyclerView = (IRecyclerView) findViewById(R.id.iRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        iRecyclerView.setLayoutManager(linearLayoutManager);
        iRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Header and footer are inflated without a parent. The header holds the video player, the
        // first picture, the title and the photo count. The footer holds llContainer, to which the
        // division and product sections are appended.
        headerView = LayoutInflater.from(this).inflate(R.layout.profile_head_view, null);
        jcVideoPlayerStandard = (JCVideoPlayerStandard) headerView.findViewById(R.id.custom_videoplayer_standard);
        View footerView = LayoutInflater.from(this).inflate(R.layout.profile_zoom_view, null);
        iv_follow_top = (ImageView) headerView.findViewById(R.id.iv_follow_top);
        llContainer= (LinearLayout) footerView.findViewById(R.id.linear_main);
        tvHeaderTitle = (TextView) headerView.findViewById(R.id.tv_header_title);
        tvPhotoNum = (TextView) headerView.findViewById(R.id.tvPhotoNum);
        layoutTop = (LinearLayout) headerView.findViewById(R.id.layoutTop);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int displayHeight = dm.heightPixels;
        int displayWidth = dm.widthPixels;
        // For example, a 1920-pixel-high display gives 1920 / 1.5 = 1280.
        mHeaderHeight = (int) (displayHeight * (1.0f / 1.5f));
        // Header and footer are added once here, while the adapter itself is only set later in
        // initImageUrls.
        iRecyclerView.addHeaderView(headerView);
        iRecyclerView.addFooterView(footerView);

        // The loading view stays until the lookbook callback switches to the content view or the
        // error view.
        loadFrameLayout.showLoadingView();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops all playing videos and stops the accelerometer listener.
        JCVideoPlayer.releaseAllVideos();
        if (sensorManager!=null){
            sensorManager.unregisterListener(sensorEventListener);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbar_back:
                finish();
                break;
            case R.id.iv_actionbar_back_white:
                finish();
                break;
            case R.id.iv_actionbar_love:
                tryToggleLove();
                break;

            case R.id.iv_actionbar_share:
                showSharePopWindow();
                break;
        }
    }

    /**
     * Without a login this opens the login screen for a result. Otherwise the love icon's selected
     * state chooses the request: selected cancels the favourite and unselected saves it. That
     * state comes from the server's is_liked flag in bindLove and is flipped after each successful
     * request.
     */
    private void tryToggleLove() {
        //如果没有登录
        if (!PreferencesUtil.getLogin(getApplicationContext())) {

            intentToLogin();

        } else {

            if (ivActionBarLove.isSelected()) {

                cancelLove();

            } else if (!ivActionBarLove.isSelected()) {

                saveLove();

            } else {
                Log.e(TAG, "love status error!");
            }
        }
    }

    /**
     * On success with a non-null bean, this shows the content, builds the picture list and
     * adapter, binds the header and video (which starts the two section requests), and sets the
     * love state. A null bean or a failed request shows the error view.
     */
    private void refresh() {


        /**
         * refresh Look Book
         */
        Request lookBookReq = NetWorkApiManager.getInstance().getLookBookDetail(typeId, new NetWorkApi.Callback<LookBookWrapper>() {
            @Override
            public void success(LookBookWrapper lookBookWrapper) {

                mLookBook = lookBookWrapper.getLookBookBean();

                if (mLookBook != null) {
                    loadFrameLayout.showContentView();
                    initImageUrls(mLookBook);
                    bindLookBookData(mLookBook);
                    bindLove(mLookBook);
                } else {
                    loadFrameLayout.showErrorView();
                }
            }

            @Override
            public void failure(Exception e) {
                loadFrameLayout.showErrorView();
                e.printStackTrace();
            }
        });

        VolleyRequestQueueManager.add(lookBookReq);

    }


    /**
     * 获取 搭配灵感
     */
    private void refreshDivision() {

        // On success the division list goes to bindBottomDivision; a failure is only logged, so
        // the page shows no division section.
        final Request luBan = NetWorkApiManager.getInstance().lookbookDivision(typeId, new NetWorkApi.Callback<List<LookbookDivision>>() {
            @Override
            public void success(List<LookbookDivision> lookbookDivisions) {
                bindBottomDivision(lookbookDivisions);
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }
        });
        luBan.setTag(REFRESH_DIVISION);
        VolleyRequestQueueManager.add(luBan);

    }


    /**
     * 获取 提及单品
     */
    private void refreshDivisionProduct() {
        // On success the product list goes to bindBottomGridViewData; a failure is only logged and
        // no product section appears.
        final Request request = NetWorkApiManager.getInstance().lookbookProduct(typeId, new NetWorkApi.Callback<List<Product>>() {
            @Override
            public void success(List<Product> products) {
                //搭配单品
                bindBottomGridViewData(products);
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }
        });
        request.setTag(REFRESH_DIVISION_PRODUCT);
        VolleyRequestQueueManager.add(request);

    }


    /**
     * Collects each picture's original path. The first path is loaded into the header image, and
     * an empty list leaves finalUriOne null. Rows whose path equals the first one are blanked, so
     * any later duplicate of the first picture is blanked too. Their pending load is cancelled
     * because recycled views may still have one. Other rows load their image and open the pager at
     * adapter position minus two, so position 3 opens page 1.
     */
    private void initImageUrls(LookBookBean lookBook) {
        mImageUrls = new ArrayList<>();
        List<com.bridalia.o2bra.common.entity.Product.Picture> pictures = lookBook.getPictures();
        for (int i = 0; i < pictures.size(); i++) {
            com.bridalia.o2bra.common.entity.Product.Picture picture = pictures.get(i);
            mImageUrls.add(picture.getOriginal());
        }
        String uri0 = null;
        if (!mImageUrls.isEmpty()) {
            uri0 = mImageUrls.get(0);
            ImageLoader.getInstance().displayImage("http://img.shop.example" + mImageUrls.get(0), iv_follow_top);

        }
        final String finalUriOne = uri0;
        mAdapter = new CommonAdapter(this, R.layout.item_picture_lookbook, mImageUrls) {

            @Override
            protected void convert(ViewHolder holder, Object item, final int position) {
                // the first picture is already shown in the header
                final ScaleImageView lookbookImageView = (ScaleImageView) holder.itemView.findViewById(R.id.iv_original_lookbook);
                if (!item.equals(finalUriOne)) {
                    ImageLoader.getInstance().displayImage("http://img.shop.example" + item, lookbookImageView);
                    lookbookImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showViewPager(position - 2);
                        }
                    });
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(lookbookImageView);
                    lookbookImageView.setImageDrawable(null);
                    lookbookImageView.setOnClickListener(null);
                }
            }
        };

        // Tapping anywhere on the header opens the pager at its first page.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showViewPager(0);
            }
        });
        iRecyclerView.setIAdapter(mAdapter);

        //设置 VIewPager
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(mImageUrls, viewPager);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Binds the title and photo count. When the video URL is non-empty, it sets up the player with
     * the cover as the thumbnail and shows layoutTop; otherwise layoutTop is hidden. It then fires
     * the division and product requests.
     */
    private void bindLookBookData(LookBookBean lookBook) {
        bindHeader(lookBook);

        if (lookBook!=null&&!TextUtils.isEmpty(lookBook.getVideo_url())) {
            jcVideoPlayerStandard.setUp(
                    lookBook.getVideo_url(), JCVideoPlayer.SCREEN_LAYOUT_LIST,
                    lookBook.getTitle());
            layoutTop.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(lookBook.getCover()), jcVideoPlayerStandard.thumbImageView);

        } else {
            layoutTop.setVisibility(View.GONE);
        }

        /**
         * 搭配灵感
         */
        refreshDivision();
        /**
         * 提及单品
         */
        refreshDivisionProduct();

    }

    private void bindHeader(LookBookBean lookBook) {
        tvHeaderTitle.setText(lookBook.getTitle());
        // For example, a picture number of 12 displays as "12 Photos".
        tvPhotoNum.setText(String.format("%s Photos",lookBook.getPictureNumber()));
    }

    /**
     * Shows the pager over the page and jumps to the page without animation; onBackPressed hides
     * it again.
     */
    private void showViewPager(int i) {
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(i, false);
    }


    /**
     * 绑定 搭配单品 宝贝推荐
     *
     * @param data
     */
    private void bindBottomGridViewData(List<Product> data) {
        // A null or empty list returns before anything is added to the container, so no product
        // section appears. Each product row gets two listeners: the item listener sends like and
        // cart taps to this activity, and a click on the whole row opens product detail with the
        // original from value.
        LayoutInflater inflater = LayoutInflater.from(this);
        final View bottomView = inflater.inflate(R.layout.lookbook_product, null, false);
        if (data==null||data.isEmpty()) {
            bottomView.setVisibility(View.GONE);
            return;
        }
        bottomView.setVisibility(View.VISIBLE);
        LinearLayout ll_relevant_product_conten = (LinearLayout) bottomView.findViewById(R.id.ll_relevant_product_conten);

        int count = data.size();
        for (int i = 0; i < count; i++) {
            final Product product = data.get(i);
            RelevantProductView relevantProductView = new RelevantProductView(this);
            relevantProductView.bindData(product);
            relevantProductView.setOnItemClickListener(this);
            //直接设置点击事件
            relevantProductView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BarInfoActivity.intentInto(LookBookActivity.this, product.getId(), getIntent().getStringExtra(EXTRA_FROM));
                }
            });
            ll_relevant_product_conten.addView(relevantProductView);
        }

        // Appended to the footer container; this section and the division section each append when
        // their own response arrives, so their order follows arrival order.
        llContainer.addView(bottomView);
    }

    /**
     * 绑定 搭配灵感
     *
     * @param lookbookDivisions
     */
    private void bindBottomDivision(List<LookbookDivision> lookbookDivisions) {
        // A null or empty list adds nothing. Each division row opens the user detail screen for
        // the row's user_id when clicked.
        LayoutInflater inflater = LayoutInflater.from(this);
        final View bottomView = inflater.inflate(R.layout.lookbook_product_experience, null, false);
        if (lookbookDivisions==null||lookbookDivisions.isEmpty()) {
            bottomView.setVisibility(View.GONE);
            return;
        }
        LinearLayout ll_relevant_product_conten = (LinearLayout) bottomView.findViewById(R.id.ll_relevant_product_conten);
        int count = lookbookDivisions.size();
        for (int i = 0; i < count; i++) {
            final LookbookDivision look = lookbookDivisions.get(i);
            ExperienceDivisionView luBanDivisionView = new ExperienceDivisionView(this);
            luBanDivisionView.bindData(look);
            luBanDivisionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the id is set on this User before it is passed to the user detail
                    // screen.
                    User user = new User();
                    user.setId(look.user_id);
                    UserDetailActivity.startActivity(LookBookActivity.this, user);
                }
            });
            ll_relevant_product_conten.addView(luBanDivisionView);
        }
        llContainer.addView(bottomView);
    }

    /**
     * 取消收藏
     */
    private void cancelLove() {

        // Sends the stored user id and the lookbook id with type "lookbook". Success updates the
        // icon and count through bindCancelLove; failure shows a toast and leaves the state
        // unchanged.
        String uid = String.valueOf(PreferencesUtil.getUserId(LookBookActivity.this));
        Request cancelRequest = NetWorkApiManager.getInstance().getCancelLoveResult(
                uid, mLookBook.getId(), "lookbook", new NetWorkApi.Callback<String>() {
                    @Override
                    public void success(String s) {
                        bindCancelLove();

                    }

                    @Override
                    public void failure(Exception e) {
                        e.printStackTrace();
                        Toast.makeText(LookBookActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                    }
                });
        VolleyRequestQueueManager.add(cancelRequest);

    }

    /**
     * 添加收藏
     */
    private void saveLove() {
        // Sends the same ids with the string "lookbook_id". Success runs bindSaveLove; failure
        // shows a toast and leaves the state unchanged.
        String uid = String.valueOf(PreferencesUtil.getUserId(LookBookActivity.this));
        Request request = NetWorkApiManager.getInstance().getLoveResult(
                uid, mLookBook.getId(), "lookbook_id", new NetWorkApi.Callback<String>() {
                    @Override
                    public void success(String s) {
                        bindSaveLove();
                    }

                    @Override
                    public void failure(Exception e) {
                        e.printStackTrace();
                        Toast.makeText(LookBookActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
                    }
                });
        VolleyRequestQueueManager.add(request);


    }

    //绑定
    private void bindLove(LookBookBean product) {
        // Sets the title to "<count>人收藏". bindSaveLove and bindCancelLove later parse the number
        // back out of this text, so the format must keep the number first.
        setLove(product.is_liked);
        tv_actionbar_title.setText(product.getFollowCount() + "人收藏");

    }

    //收藏之后的 UI变化
    private void bindSaveLove() {
        // Marks the icon selected, swaps in the selected animation and starts it, then parses the
        // count before "人收藏" out of the title: "15人收藏" becomes 15 and then 16. Title text that
        // does not begin with a number makes Integer.valueOf throw NumberFormatException.
        setLove(true);
        ivActionBarLove.setImageResource(R.drawable.head_like_select_gif);
        // This cast only succeeds when the drawable resource is an animation list.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivActionBarLove.getDrawable();
        animationDrawable.start();
        String string = tv_actionbar_title.getText().toString();
        int count = Integer.valueOf(string.split("人收藏")[0]);
        tv_actionbar_title.setText(String.valueOf(count + 1) + "人收藏");

    }

    //取消收藏之后的 UI变化
    private void bindCancelLove() {
        // Mirrors bindSaveLove in reverse: "16人收藏" becomes "15人收藏" with the unselected animation.
        setLove(false);
        ivActionBarLove.setImageResource(R.drawable.head_like_gif);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivActionBarLove.getDrawable();
        animationDrawable.start();
        String string = tv_actionbar_title.getText().toString();
        int count = Integer.valueOf(string.split("人收藏")[0]);

        tv_actionbar_title.setText(String.valueOf(count - 1) + "人收藏");
    }

    private void setLove(boolean love) {
        ivActionBarLove.setSelected(love);
    }


    /**
     * Below 100 only the white back arrow shows; at 100 or more the dark back arrow, love and
     * share icons show. So 99 hides love and share, while 100 shows them.
     */
    private void changeActionBarDrawableState(int distanceY) {
        if (distanceY < 100) {
            ivActionBarLove.setVisibility(View.GONE);
            ivActionBarShare.setVisibility(View.GONE);
            ivActionBarBackWhite.setVisibility(View.VISIBLE);
            ivActionBarBack.setVisibility(View.GONE);
        } else {
            ivActionBarLove.setVisibility(View.VISIBLE);
            ivActionBarShare.setVisibility(View.VISIBLE);
            ivActionBarBackWhite.setVisibility(View.GONE);
            ivActionBarBack.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 跳转到产品详情页
     *
     * @param product
     */
    private void intentToBarInfoActivity(com.bridalia.o2bra.common.entity.Product product) {
        // Opens the product detail screen and passes along the from value this screen received.
        BarInfoActivity.intentInto(this, product.getId(), getIntent().getStringExtra(EXTRA_FROM));
    }

    private void intentToLogin() {
        // Started for a result so the login screen can report back with REQUEST_LOGIN.
        startActivityForResult(new Intent(this, LoginRegistActivity.class), REQUEST_LOGIN);
    }


    /**
     * Each share target dismisses the popup before sharing. The image, title and text are computed
     * once, when the popup is built, so they reflect mLookBook at that moment.
     */
    private void showSharePopWindow() {
        if (mLookBook == null) {
            return;
        }
        final ShareManager shareManager = ShareManager.getInstance(this);
        // Both share targets read the first picture and the first relation. Without a picture the
        // share has no image; without a relation the lookbook title and an empty text stand in.
        // The friend share uses the relation's title, while the WeChat share uses the lookbook
        // title and adds a page path carrying the id and the type.
        final String imageUrl = ListUtils.isEmpty(mLookBook.getPictures()) ? ""
                : "http://img.shop.example/" + mLookBook.getPictures().get(0).getOriginal();
        final boolean hasRelation = !ListUtils.isEmpty(mLookBook.getRelations());
        final String relationTitle = hasRelation ? mLookBook.getRelations().get(0).getTitle() : mLookBook.getTitle();
        final String relationText = hasRelation ? mLookBook.getRelations().get(0).getDescription() : "";
        popWindow = new MyPopWindow(this, R.layout.share_pop,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.pop_mu:
                                popWindow.dismiss();
                                shareManager.shareFriend("https://api.shop.example/lookbooks/mobile/" + mLookBook.getId(),
                                        imageUrl, relationTitle, relationText);
                                break;
                            case R.id.pop_xi:
                                popWindow.dismiss();
                                shareManager.shareWX("https://api.shop.example/lookbooks/mobile/" + mLookBook.getId(),
                                        imageUrl, mLookBook.getTitle(), relationText,
                                        "pages/lookbook?id=" + mLookBook.getId() + "&type=Lookbook");
                                break;
                            case R.id.pop_no:
                                popWindow.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
        // Anchored at the bottom centre of the root frame layout.
        popWindow.showAtLocation(linear_base, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * The video player gets the back press first. If it does not consume it, an open picture pager
     * is hidden; only when neither applies does the screen close normally.
     */
    @Override
    public void onBackPressed() {
        if (JCVideoPlayer.backPress()){
            return;
        }
        if (viewPager.getVisibility() == View.VISIBLE) {
            viewPager.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * When logged in, the product's current liked flag chooses between the delete and post
     * requests. Success flips both the flag and the icon's selected state, so the next tap takes
     * the other branch. Failure shows a toast and changes neither. Without a login the tap goes to
     * isLogin, and its result is not used here.
     */
    @Override
    public void onRelevantProductLikeListener(final Product product, final ImageView likeImageView) {
        if (PreferencesUtil.getLogin(getApplicationContext())) {
            Request request = null;
            if (product.is_liked()) {
                request = NetWorkApiManager.getInstance().deleteProductLike(product.getId(), PreferencesUtil.getUserId(getApplicationContext()) + "", new NetWorkApi.Callback<String>() {
                    @Override
                    public void success(String s) {
                        product.setIs_liked(false);
                        likeImageView.setSelected(false);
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
                        likeImageView.setSelected(true);
                    }

                    @Override
                    public void failure(Exception e) {
                        showToast(getString(R.string.actions_failure));
                    }
                });
            }
            // Both branches assign a request, so the tag and queue calls always have one.
            request.setTag(REQUEST_FOLLOW);
            VolleyRequestQueueManager.add(request);
        } else {
            isLogin(LookBookActivity.this);
        }
    }

    /**
     * Runs only when isLogin is true. No SKUs means sold out. Otherwise SKUs with a count above
     * zero go into skuss, and isSize is set when any SKU, even one with a zero count, has size
     * "Free". An empty skuss also means sold out. If isSize is set, one unit of size "Free" is
     * added directly; otherwise the cart screen opens with the in-stock SKUs. For example, S with
     * count 0 and M with count 2 give [M], isSize false, and the cart screen.
     */
    @Override
    public void onRelevantProductShoppingListener(final Product product) {
        if (isLogin(this)) {
            final Request stock = NetWorkApiManager.getInstance().getStock(product.getId(), new NetWorkApi.Callback<List<Skus>>() {
                @Override
                public void success(List<Skus> skuses) {
                    if (ListUtils.isEmpty(skuses)) {
                        showToast("该商品已售罄");
                        return;
                    }
                    skuss.clear();
                    boolean isSize = false;
                    for (int i = 0; i < skuses.size(); i++) {

                        Skus skus = skuses.get(i);
                        // Integer.parseInt throws NumberFormatException if a SKU count is not a
                        // whole number.
                        int count = Integer.parseInt(skus.getCount());
                        if (count > 0) {
                            skuss.add(skus);
                        }

                        if (skus.getSize().equals("Free")) {
                            isSize = true;
                        }
                    }

                    if (ListUtils.isEmpty(skuss)) {
                        showToast("该商品已售罄");
                        return;
                    }

                    if (isSize) {
                        postAddShopping(product.getId(), "Free", "1");
                    } else {

                        ShoppingCartActivity.intentInto(LookBookActivity.this, product, skuss, getIntent().getStringExtra(EXTRA_FROM), 0);
                    }

                }

                // A failed stock lookup shows a failure toast.
                @Override
                public void failure(Exception e) {
                    showToast(getString(R.string.actions_failure));

                }
            });
            stock.setTag(REQUEST_GET_STOCK);
            VolleyRequestQueueManager.add(stock);
        }
    }

    /**
     * 添加购物车
     *
     * @param productId
     * @param size
     * @param count
     */
    private void postAddShopping(String productId, String size, String count) {
        // A null result is ignored. With no error, a success value of "true" stores the
        // shopping_notic flag and shows the confirmation dialog, and any other value shows a
        // low-stock toast. When an error string is present, that string is shown as the toast.
        Request request = NetWorkApiManager.getInstance().addShopping(productId, size, count, getIntent().getStringExtra(EXTRA_FROM), PreferencesUtil.getUserId(getApplicationContext()) + "", new NetWorkApi.Callback<ResultBean>() {
            @Override
            public void success(ResultBean resultBean) {
                if (StrUtils.isNullStr(resultBean)) return;
                if (StrUtils.isNullStr(resultBean.getError())) {
                    if (resultBean.getSuccess().equals("true")) {
                        SharedData.addBoolean(getApplicationContext(), "shopping_notic", true);
                        // The dialog is created on first success and then reused for later
                        // additions.
                        if (addShoppingDialog == null) {
                            addShoppingDialog = new AddShoppingDialog(LookBookActivity.this);
                        }
                        addShoppingDialog.show();
                    } else {
                        showToast("库存不足");
                    }
                } else {
                    showToast(resultBean.getError());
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

}
