/*
 * Shows one brand's detail screen: it reads the brand id from a deep-link URI or an intent extra,
 * fetches the brand over Volley, and fills the header, follow state and a three-tab pager from the
 * result. The layout is set in findViews, and initView looks up the views, so it depends on that
 * layout being set first; initView then starts the fetch. The fetched brand is kept in mBrand, and
 * the follow, unfollow and share handlers read and update it. Every request carries one of two
 * tags, and onDestroy cancels both.
 */
package com.bridalia.o2bra.ui.activity.brand;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.Brand;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.adapter.tabs.TabPagerAdapter;
import com.bridalia.o2bra.ui.fragment.user.widget.FontUserTabLayout;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.MyPopWindow;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.ui.widget.follow.SubscribeView;
import com.bridalia.o2bra.util.ImageDisplayUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.wxapi.ShareManager;

//品牌详情
public class BrandDetailsActivity extends BaseToolBarActivity {

    //日志标签
    private static final String TAG = "BrandDetailsActivity";

    //品牌跳转及数据获取 Intent 标签
    private static final String EXTRA_ID = "extra_id";

    //请求取消标签
    private static final String REQUEST_FOLLOW_BRAND = TAG + ":request_add_brand_follow";
    /**
     * Tag on the brand-details fetch; onDestroy cancels requests by this tag.
     */
    private static final String REQUEST_DATA = TAG + ":request_data";

    /**
     * Set once in findViews and reused by the fetch, the follow calls, the tab fragments and the
     * share links.
     */
    private String brandId;
    /**
     * Whether the brand story is fully expanded; false at start, which matches the two-line
     * collapsed state.
     */
    private boolean isOpen;

    private O2Toolbar mToolbar;
    private LinearLayout root;
    private LoadFrameLayout loadLayout;
    private ImageView ivBrand;
    private CircleImageView ivBrandAvatar;
    private ImageView ivArrow;
    private RelativeLayout rlArrow;
    private TextView tvFrom;
    private TextView tvSubscribeCount;
    private TextView tvBrandStore;
    private SubscribeView subscribeView;
    private ViewPager viewPager;
    private FontUserTabLayout mTabLayout;
    /**
     * Rebuilt on every share click, so each click makes a new popup.
     */
    private MyPopWindow popWindow;

    //品牌详情数据
    private Brand mBrand;
    //是否订阅
    private boolean isSubscribe;

    /**
     * Rebuilt by bindData on each successful fetch, so a reload after login replaces the tab
     * fragments.
     */
    private TabPagerAdapter mAdapter;

    //To 品牌详情(String id)
    //id: 品牌ID
    public static void intentInto(Activity activity, String id) {
        // Puts the id under EXTRA_ID, which findViews reads back when the intent carries no data
        // URI.
        Intent intent = new Intent(activity, BrandDetailsActivity.class);
        intent.putExtra(EXTRA_ID, id);
        activity.startActivity(intent);
    }

    @Override
    protected void initToolBar(O2Toolbar mToolbar) {
        super.initToolBar(mToolbar);
        this.mToolbar = mToolbar;
        // Keeps the toolbar so bindData can later set the brand name as its title.
        initShare(mToolbar);
        ivLike.setVisibility(View.GONE);
    }

    @Override
    protected void findViews() {
        // The layout must be set here, because initView looks up views from it.
        setContentView(R.layout.activity_brand);
        //获取品牌ID
        if (getIntent().getData() != null) {
            // A deep-link URI takes priority, and the id comes from its "id" query parameter.
            brandId = getIntent().getData().getQueryParameter("id");
        } else {
            // Without a URI, the id comes from the extra set by intentInto.
            brandId = getIntent().getStringExtra(EXTRA_ID);
        }
    }

    @Override
    protected void initView() {
        //初始化控件
        root = (LinearLayout) findViewById(R.id.root);
        loadLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);
        ivBrand = (ImageView) findViewById(R.id.iv_brand);
        ivBrandAvatar = (CircleImageView) findViewById(R.id.iv_brand_avater);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        rlArrow = (RelativeLayout) findViewById(R.id.rl_arrow);
        tvFrom = (TextView) findViewById(R.id.tv_from);
        tvSubscribeCount = (TextView) findViewById(R.id.tv_subscribe_count);
        tvBrandStore = (TextView) findViewById(R.id.tv_brand_store);
        subscribeView = (SubscribeView) findViewById(R.id.subscribe);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (FontUserTabLayout) findViewById(R.id.user_show_tab);
        // Starts the load only after every view field is assigned, because the callbacks write
        // into them.
        getData();
    }

    private void getData(){
        loadLayout.showLoadingView();
        // Loading is shown first; success switches to content, and failure switches to the empty
        // view.
        Request request = NetWorkApiManager.getInstance().getBrandDetails(brandId, new NetWorkApi.Callback<Brand>() {
            @Override
            public void success(Brand brand) {
                loadLayout.showContentView();
                // A null body still shows the content view, but with unbound fields, and mBrand
                // stays as it was.
                if (brand != null) {
                    bindData(brand);
                    // mBrand is assigned after binding; the follow and share handlers read it and
                    // skip their work while it is null.
                    mBrand = brand;
                }
            }

            @Override
            public void failure(Exception e) {
                loadLayout.showEmptyView();
            }
        });
        // The tag lets onDestroy cancel this fetch.
        request.setTag(REQUEST_DATA);
        VolleyRequestQueueManager.add(request);
    }

    private void bindData(Brand brand) {
        mToolbar.setTitle(brand.getName());
        //大图
        if (!StrUtils.isNullStr(brand.getCover())) {
            // The cover image shows only when a cover path exists; otherwise it stays in its
            // layout state.
            ivBrand.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(
                    "http://img.brandshop.example" + brand.getCover(),
                    ivBrand);
        }
        //头像
        ImageLoader.getInstance().displayImage(
                "http://img.brandshop.example" + brand.getLogoUrl(),
                ivBrandAvatar, ImageDisplayUtils.AVATAR);
        //国家
        tvFrom.setText(brand.getFrom());
        //订阅数量
        tvSubscribeCount.setText(brand.getFollowsCount());
        //品牌故事
        tvBrandStore.setText("\t\t\t\t\t\t\t\t\t" + brand.getContent());
        //是否订阅
        isSubscribe = brand.isFollowing();
        // Keeps the follow button in step with isSubscribe, which the click handler reads to
        // choose follow or unfollow.
        if (isSubscribe) {
            subscribeView.setFollowStatus(true);
        } else {
            subscribeView.setFollowStatus(false);
        }

        //ViewPager
        mAdapter = new TabPagerAdapter(getSupportFragmentManager());
        //品牌动态
        mAdapter.addFragment(BrandNewsFragment.newInstance(brandId, ""), "");
        //相关单品
        mAdapter.addFragment(RelevantProductFragment.newInstance(brandId), "");
        //体验报告
        mAdapter.addFragment(ReportFragment.newInstance(brandId, "brands"), "");
        // The adapter's fragment order must match the tab order built below: news, related
        // products, report.
        viewPager.setAdapter(mAdapter);

        //Tab ( 品牌动态 / 相关单品 / 体验报告 )
        if (mTabLayout != null) {
            String mNewsCount;
            String mGoodCount;
            String mReportCount;
            // An empty or null count shows as "0" on its tab.
            mNewsCount = TextUtils.isEmpty(brand.getBlogsCount()) ? "0" : brand.getBlogsCount();
            mGoodCount = TextUtils.isEmpty(brand.getProductsCount()) ? "0" : brand.getProductsCount();
            mReportCount = TextUtils.isEmpty(brand.getReportsCount()) ? "0" : brand.getReportsCount();
            // Clears any old tabs so a reload does not pile up duplicates.
            mTabLayout.removeAllTabs();
            mTabLayout.addTab(mTabLayout.newTab("品牌动态", mNewsCount, false));
            mTabLayout.addTab(mTabLayout.newTab("相关单品", mGoodCount, true));
            mTabLayout.addTab(mTabLayout.newTab("体验报告", mReportCount, false));
            // Links the tabs to the pager set just above.
            mTabLayout.setupWithViewPager(viewPager);
            // Opens on index 1, the middle tab, which is also the one created with true.
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void setListeners() {
        // Both clicks go to this activity's onClick, which routes them by view id.
        rlArrow.setOnClickListener(this);
        subscribeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_arrow:
                // Toggles between a two-line story and an unlimited one, and flips the arrow's
                // selected state to match.
                if (isOpen) {
                    isOpen = false;
                    tvBrandStore.setMaxLines(2);
                    ivArrow.setSelected(false);
                } else {
                    isOpen = true;
                    tvBrandStore.setMaxLines(Integer.MAX_VALUE);
                    ivArrow.setSelected(true);
                }
                break;
            case R.id.subscribe:
                // Users who are not logged in are sent to login; after they return,
                // onActivityResult reloads the data.
                if (PreferencesUtil.getLogin(getApplicationContext())) {
                    Request request ;
                    // The current isSubscribe decides the call: followed means unfollow, and not
                    // followed means follow.
                    if(isSubscribe){
                        //取消订阅品牌
                        request = NetWorkApiManager.getInstance()
                                .cancelFollowBrand("" + PreferencesUtil.getUserId(getApplicationContext()),
                                        brandId, new NetWorkApi.Callback<String>() {
                            @Override
                            public void success(String o) {
                                isSubscribe = false;
                                subscribeView.setFollowStatus(false);
                                // The button still updates when no brand is loaded, but the count
                                // is only changed if mBrand exists.
                                if (mBrand == null) return;
                                // The count is stored as a string: parse it, step it down by one,
                                // and write it back to both the model and the label, so "12"
                                // becomes 11.
                                int count = Integer.parseInt(mBrand.getFollowsCount()) - 1;
                                mBrand.setFollowsCount(count + "");
                                tvSubscribeCount.setText(count + "");
                            }

                            @Override
                            public void failure(Exception e) {
                                showToast(getString(R.string.actions_failure));
                            }
                        });
                    } else {
                        //订阅品牌
                        request = NetWorkApiManager.getInstance()
                                .followBrand("" + PreferencesUtil.getUserId(getApplicationContext()),
                                        brandId, new NetWorkApi.Callback<Brand>() {
                            @Override
                            public void success(Brand brand) {
                                isSubscribe = true;
                                subscribeView.setFollowStatus(true);
                                if (mBrand == null) return;
                                // Same as the unfollow path but one higher, so "12" becomes 13;
                                // the returned brand is ignored, and only mBrand's count changes.
                                int count = Integer.parseInt(mBrand.getFollowsCount()) + 1;
                                mBrand.setFollowsCount(count + "");
                                tvSubscribeCount.setText(count + "");
                            }

                            @Override
                            public void failure(Exception e) {
                                showToast(getString(R.string.actions_failure));
                            }
                        });
                    }
                    // Both follow calls share one tag so onDestroy can cancel whichever is
                    // pending.
                    request.setTag(REQUEST_FOLLOW_BRAND);
                    VolleyRequestQueueManager.add(request);
                } else {
                    isLogin(this);
                }
                break;
            case R.id.iv_share:

                // Each popup button click comes here; every option, cancel included, dismisses the
                // popup before acting.
                popWindow = new MyPopWindow(BrandDetailsActivity.this, R.layout.share_pop, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Does nothing when the brand has not loaded, since the title and content
                        // come from mBrand.
                        if (StrUtils.isNullStr(mBrand)) {
                            return;
                        }
                        ShareManager shareManager = ShareManager.getInstance(BrandDetailsActivity.this);
                        // Title and content come from the loaded brand's name, origin and current
                        // follow count, so a follow made in this screen shows in the share.
                        String title = "内衣品牌:" + mBrand.getName() + "【氧气】";
                        String content = "来自 " + mBrand.getFrom() + " | 订阅 " + mBrand.getFollowsCount();
                        switch (v.getId()) {
                            case R.id.pop_mu:
                                popWindow.dismiss();
                                // Shares the brand page link and logo to the option matching
                                // pop_mu.
                                shareManager.shareFriend("https://api.brandshop.example/brands/" + brandId, "http://img.brandshop.example" + mBrand.getLogoUrl(), title, content);
                                break;
                            case R.id.pop_xi:
                                popWindow.dismiss();
                                // Like the other share option, but also passes a page path built
                                // from brandId.
                                shareManager.shareWX("https://api.brandshop.example/brands/" + brandId, "http://img.brandshop.example" + mBrand.getLogoUrl(), title, content, "pages/brand-new?id=" + brandId);
                                break;
                            case R.id.pop_no:
                                popWindow.dismiss();
                                break;
                        }
                    }
                });
                // Anchors the popup to the root layout, at the bottom center of the screen.
                popWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling by tag stops pending responses from reaching callbacks that touch views after
        // the screen is gone.
        VolleyRequestQueueManager.cancelAll(REQUEST_DATA);
        VolleyRequestQueueManager.cancelAll(REQUEST_FOLLOW_BRAND);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登录返回后重新加载
        if (requestCode == REQUEST_CODE) {
            // Refetches everything so the follow state and counts match the user who just logged
            // in.
            getData();

        }
    }
}
