/*
 * Shows one experience report, loaded by id, with its editor's profile, tags, brand tags, related
 * products, picture-and-text blocks with a full-screen image pager, and a tipping panel. findViews
 * reads the id, initView binds the views and calls getData, and a successful load stores mBean,
 * fills the screen through setData and then asks for the tip summary. Taps reach the onClick
 * switch, which likes or unlikes the report, follows or unfollows the editor, shares or reports,
 * and runs the tip flow of getFund, the amount panel and postReward. Related product rows call
 * back here for product likes and adding to cart after a stock check. Each network request carries
 * one of the tag constants, and onDestroy cancels every tag.
 */
package com.bridalia.o2bra.ui.activity.experienceDivision;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.App;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.entity.FundDetail;
import com.bridalia.o2bra.model.ExperienceDivisionDetailsBean;
import com.bridalia.o2bra.model.FollowResultBean;
import com.bridalia.o2bra.model.PictureBean;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.model.ResultBean;
import com.bridalia.o2bra.model.RewardBean;
import com.bridalia.o2bra.model.Skus;
import com.bridalia.o2bra.model.Tag;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.BarInfoActivity;
import com.bridalia.o2bra.ui.activity.EditorBlogActivity;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.activity.brand.BrandDetailsActivity;
import com.bridalia.o2bra.ui.activity.fund.RechargeFundActivity;
import com.bridalia.o2bra.ui.activity.shopping.ShoppingCartActivity;
import com.bridalia.o2bra.ui.adapter.ImagePagerAdapter;
import com.bridalia.o2bra.ui.widget.AddShoppingDialog;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.o2bra.ui.widget.ExperienceDivision.GirlCircleAvatarView;
import com.bridalia.o2bra.ui.widget.ExperienceDivision.RewardSuccessDialog;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.MyPopWindow;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.ui.widget.ReportDialog;
import com.bridalia.o2bra.ui.widget.WordView;
import com.bridalia.o2bra.ui.widget.follow.FollowButton;
import com.bridalia.o2bra.ui.widget.product.ProductCategoryTagView;
import com.bridalia.o2bra.ui.widget.product.RelevantProductView;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.GetQualityUtil;
import com.bridalia.o2bra.util.ImageDisplayUtils;
import com.bridalia.o2bra.util.ImageUtils;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.SharedData;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.wxapi.ShareManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the related-product row callback, so each RelevantProductView built in
 * addRlevantProductViews reports its like and cart taps to onRelevantProductLikeListener and
 * onRelevantProductShoppingListener.
 */
public class ExperienceDivisionDetailsActivity extends BaseToolBarActivity implements RelevantProductView.RelevantProductViewClikcListener {
    private static final String TAG = ExperienceDivisionDetailsActivity.class.getSimpleName();
    /**
     * Request tags, each built from the class name. Every request is tagged with one of them so
     * that onDestroy can cancel whatever is still pending when the screen closes.
     */
    private static final String REQUEST_FOLLOW = TAG + ":request_add_follow";
    private static final String REQUEST_DATA = TAG + ":request_data";
    private static final String REQUEST_REWARD_DETAILS = TAG + ":request_reward_details";
    private static final String REQUEST_CANCLE_FOLLOW = TAG + ":request_cancle_follow";
    private static final String REQUEST_GET_STOCK = TAG + ":request_get_stock";
    private static final String REQUEST_ADD_SHOPPING = TAG + ":request_add_shopping";
    private static final String REQUEST_GET_FUND = TAG + ":request_get_fund";
    private static final String REQUEST_GET_REWARD = TAG + ":request_get_reward";
    /**
     * Intent extra keys written by intentInto and read back in findViews; EXTRA_FROM is also read
     * again and forwarded to several screens opened from here.
     */
    private static final String EXTRA_ID = "extra_id";
    private static final String EXTRA_FROM = "extra_from";
    private LoadFrameLayout loadLayout;
    private O2Toolbar mToolbar;
    /**
     * Source marker from the intent. It is compared with a string resource to hide the follow
     * controls, and it is passed on to tag, product, blog and cart screens.
     */
    private String mFrom;
    /**
     * Report id. It is used by the data, like, tip and report requests and in both share links.
     */
    private String id;
    /**
     * Set only in setData when the report has an editor; the follow and unfollow requests use it,
     * so it stays null if the report has no editor.
     */
    private String editorId;
    /**
     * Assigned only after a load that returns a bean with a non-empty id, so it is null while
     * loading and after a failed load; the share options check it before use.
     */
    private ExperienceDivisionDetailsBean mBean;
    private ImagePagerAdapter adapter;
    /**
     * Quality-adjusted picture URLs, in the same order as the word views, so that tapping view i
     * opens pager page i.
     */
    private List<String> listUrls;
    private MyPopWindow popWindow;

    private CircleImageView ivAvatar;
    private TextView tvCup, tvFans, tvConten;
    private LinearLayout llBrandTag, llWord, llRelevantProductContent, llLook, llEditorInfo, llRelevantProduct;
    private ScrollView scrollView;

    private ProductCategoryTagView girlTag, brandTag;
    private FollowButton followButton;
    private ViewPager viewPager;
    private Space space, brandSpace;
    private FrameLayout frameLayout;

    //打赏
    private TextView tvRewardCount;
    private GirlCircleAvatarView avatarViews;
    private ImageView imgReward;
    private RelativeLayout rlRewardDetails, rlRewardMoney;
    private Space spaceReward;

    //打赏弹框
    private TextView tvFundMoney, tvPayFund, tvInsufficient;
    private EditText edRewardMoney; //打赏金额
    /**
     * mRewardCount comes from the tip summary, mMyFund is the balance string from getFund, and
     * mRewardMoney is the amount read when the tip button is pressed.
     */
    private String mRewardCount, mMyFund, mRewardMoney;
    private Button btnReward; //去打赏

    /**
     * Follow state shown on the button. The values 1 and 3 count as following, so a tap unfollows;
     * any other value, including the default 0, follows.
     */
    private int followStatus;
    /**
     * Mirrors the selected state of the like icon, and changes only after the like or unlike
     * request succeeds.
     */
    private boolean isLike = false;
    /**
     * In-stock SKUs of the last product whose stock was checked; it is cleared and rebuilt on each
     * stock response.
     */
    private ArrayList<Skus> skuss = new ArrayList<>();
    private AddShoppingDialog addShoppingDialog;

    private RewardSuccessDialog rewardSuccessDialog;


    /**
     * Starts this screen for a report id; from may be null, and every use of mFrom checks for that
     * first.
     */
    public static void intentInto(Activity activity, String id, String from) {
        Intent intent = new Intent(activity, ExperienceDivisionDetailsActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_FROM, from);
        activity.startActivity(intent);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_experience_division);
        // The toolbar share icon is given a "more" image; its tap still reaches the iv_share case,
        // which opens the share popup.
        ivShare.setImageResource(R.drawable.ic_more_new);
        // When the screen is opened from a URI, the id comes from its "id" query parameter and the
        // extra is ignored; otherwise the extra supplies it.
        if (getIntent().getData() != null) {
            id = getIntent().getData().getQueryParameter("id");
        } else {
            id = getIntent().getStringExtra(EXTRA_ID);
        }
        mFrom = getIntent().getStringExtra(EXTRA_FROM);
    }

    @Override
    protected void initView() {
        frameLayout = (FrameLayout) findViewById(R.id.frame);
        loadLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);
        scrollView = (ScrollView) findViewById(R.id.scroll_experience);
        ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tvCup = (TextView) findViewById(R.id.tv_cup);
        tvFans = (TextView) findViewById(R.id.tv_fans);
        tvConten = (TextView) findViewById(R.id.tv_content);
        girlTag = (ProductCategoryTagView) findViewById(R.id.girlTag);
        brandTag = (ProductCategoryTagView) findViewById(R.id.brand_tag);
        followButton = (FollowButton) findViewById(R.id.follow_button);
        space = (Space) findViewById(R.id.space_relevant_product);
        brandSpace = (Space) findViewById(R.id.space_brand);

        llBrandTag = (LinearLayout) findViewById(R.id.ll_brand_tag);
        llWord = (LinearLayout) findViewById(R.id.ll_word);
        llRelevantProduct = (LinearLayout) findViewById(R.id.ll_relevant_product);
        llRelevantProductContent = (LinearLayout) findViewById(R.id.ll_relevant_product_conten);
        llLook = (LinearLayout) findViewById(R.id.ll_look);
        llEditorInfo = (LinearLayout) findViewById(R.id.ll_editor_info);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        //打赏的
        tvRewardCount = (TextView) findViewById(R.id.tv_reward_count);
        avatarViews = (GirlCircleAvatarView) findViewById(R.id.girl_avatar);
        imgReward = (ImageView) findViewById(R.id.iv_reward);
        rlRewardDetails = (RelativeLayout) findViewById(R.id.rl_reward);
        rlRewardMoney = (RelativeLayout) findViewById(R.id.rl_reward_money);
        spaceReward = (Space) findViewById(R.id.space_reward);
        tvFundMoney = (TextView) findViewById(R.id.tv_fund_money);
        tvPayFund = (TextView) findViewById(R.id.tv_pay_fund);
        edRewardMoney = (EditText) findViewById(R.id.et_reward_money);
        btnReward = (Button) findViewById(R.id.btn_reward);
        tvInsufficient = (TextView) findViewById(R.id.tv_insufficient);
        // When opened with the success source string, the follow button and the look row are
        // hidden. getData runs last so that every view is bound before the response fills it.
        if (!StrUtils.isNullStr(mFrom) && mFrom.equals(getString(R.string.me_tab_apply_experience_division_success))) {
            followButton.setVisibility(View.GONE);
            llLook.setVisibility(View.GONE);
        }
        getData();
    }

    @Override
    protected void initToolBar(O2Toolbar toolbar) {
        super.initToolBar(toolbar);
        mToolbar = toolbar;
        initShare(mToolbar);
    }

    @Override
    public void onBackPressed() {
        // Back closes the full-screen pager first, then the tip panel, and only then leaves the
        // screen.
        if (viewPager.getVisibility() == View.VISIBLE) {
            viewPager.setVisibility(View.GONE);
        } else if (rlRewardMoney.getVisibility() == View.VISIBLE) {
            hideRewardMoney();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows the loading view and fetches the report; the callback switches the layout to content
     * or empty, and a network failure also shows the empty view.
     */
    private void getData() {
        loadLayout.showLoadingView();
        Request request = NetWorkApiManager.getInstance().getExperienceDivisionData(id, new NetWorkApi.Callback<ExperienceDivisionDetailsBean>() {
            @Override
            public void success(ExperienceDivisionDetailsBean experienceDivisionDetailsBean) {
                // A null bean, or a bean without an id, counts as no data: the empty view is shown
                // and mBean stays null.
                if (StrUtils.isNullStr(experienceDivisionDetailsBean) || StrUtils.isNullStr(experienceDivisionDetailsBean.getId())) {
                    loadLayout.showEmptyView();
                } else {
                    loadLayout.showContentView();
                    mBean = experienceDivisionDetailsBean;
                    setData(experienceDivisionDetailsBean);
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

    /**
     * Fills the screen from the loaded report. The editor block runs only when an editor is
     * present, and the brand, product and picture sections appear only when their lists are
     * non-empty. The tip summary is requested at the end.
     */
    private void setData(ExperienceDivisionDetailsBean bean) {
        User editor = bean.getEditor();

        if (!StrUtils.isNullStr(editor)) {//用户信息
            llEditorInfo.setVisibility(View.VISIBLE);
            // An anonymous report gets a fixed title and a stock avatar, hides the follow button
            // and disables the editor row; cup, fans, content and tags are still filled below.
            if (bean.is_anonymous) {
                mToolbar.setTitle("匿名");
                followButton.setVisibility(View.GONE);
                ivAvatar.setImageResource(R.drawable.private_head);
                llEditorInfo.setEnabled(false);
            } else {
                if (StrUtils.isNullStr(editor.getName())) {
                    mToolbar.setTitle("");
                } else {
                    mToolbar.setTitle(editor.getName());
                }
                // With no follow status the button shows 0, but the followStatus field keeps its
                // current value (0 on first load).
                if (StrUtils.isNullStr(editor.getFollowStatus())) {
                    followButton.setStatus(0);
                } else {
                    followButton.setStatus(editor.getFollowStatus());
                    followStatus = editor.getFollowStatus();
                }
                ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(editor.getAvatar()), ivAvatar, ImageDisplayUtils.AVATAR);
            }
            // Missing cup and fan values get the placeholders "-" and "0", so the fields are never
            // left blank.
            if (StrUtils.isNullStr(editor.getCup())) {
                tvCup.setText("-");
            } else {
                tvCup.setText(editor.getCup());
            }
            if (StrUtils.isNullStr(editor.getFansCount())) {
                tvFans.setText("0");
            } else {
                tvFans.setText(editor.getFansCount());
            }
            if (StrUtils.isNullStr(bean.getContent())) {
                tvConten.setText("");
            } else {
                tvConten.setText(bean.getContent());
            }
            if (!ListUtils.isEmpty(bean.getTags())) {
                //标签
                girlTag.setVisibility(View.VISIBLE);
                girlTag.setList(bean.getTags());
            }
            editorId = editor.getId();
        }
        // isLike is updated only when the bean carries a value; otherwise only the icon is
        // cleared.
        if (StrUtils.isNullStr(bean.isLike())) {
            ivLike.setSelected(false);
        } else {
            isLike = bean.isLike();
            ivLike.setSelected(bean.isLike());
        }
        //品牌标签
        if (!ListUtils.isEmpty(bean.getBrand_tags())) {
            llBrandTag.setVisibility(View.VISIBLE);
            brandSpace.setVisibility(View.VISIBLE);
            brandTag.setList(bean.getBrand_tags());
        }
        //相关商品
        if (!ListUtils.isEmpty(bean.getProducts())) {
            llRelevantProduct.setVisibility(View.VISIBLE);
            space.setVisibility(View.VISIBLE);
            addRlevantProductViews(bean.getProducts());
        }
        // The scroll view with the picture blocks is made visible only when there is at least one
        // picture.
        if (!ListUtils.isEmpty(bean.getPictures())) {
            addWordViews(bean.getPictures());
            scrollView.setVisibility(View.VISIBLE);
        }
        // The tip summary is fetched only after the report has loaded, so its request always has a
        // valid id.
        getRewardDetails();
    }

    @Override
    protected void setListeners() {
        // Passing this routes these taps to the onClick switch below, whose cases match these view
        // ids.
        llLook.setOnClickListener(this);
        llEditorInfo.setOnClickListener(this);
        followButton.setOnClickListener(this);
        btnReward.setOnClickListener(this);
        imgReward.setOnClickListener(this);
        tvPayFund.setOnClickListener(this);
        rlRewardDetails.setOnClickListener(this);
        rlRewardMoney.setOnClickListener(this);
        //品牌标签
        brandTag.setOnProductTagItemClickListener(new ProductCategoryTagView.OnTagItemClickListener() {
            @Override
            public void onTagItemClick(int position, Tag tag, View view) {
                // From the success source a brand tag tap only hides the follow button; from any
                // other source it opens the brand page for the tag id.
                if (!StrUtils.isNullStr(mFrom) && mFrom.equals(getString(R.string.me_tab_apply_experience_division_success))) {
                    followButton.setVisibility(View.GONE);
                } else {
                    BrandDetailsActivity.intentInto(ExperienceDivisionDetailsActivity.this, tag.getId());
                }
            }
        });

        girlTag.setOnProductTagItemClickListener(new ProductCategoryTagView.OnTagItemClickListener() { //女神标签
            @Override
            public void onTagItemClick(int position, Tag tag, View view) {
                // Opens the tag list by the tag's text and passes on the original source extra.
                TagExperienceDivisionActivity.intentInto(ExperienceDivisionDetailsActivity.this, tag.getText(), getIntent().getStringExtra(EXTRA_FROM), false);
            }
        });
        edRewardMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // Input and balance are both read as numbers, and mMyFund must already
                    // hold the balance from getFund. For example, a balance of "3" with input "5"
                    // shows the shortfall notice, and input "3" hides it.
                    if (isOverFund(s.toString())) {
                        tvInsufficient.setVisibility(View.VISIBLE);
                    } else {
                        tvInsufficient.setVisibility(View.GONE);
                    }

                    // Strips one leading zero while more digits follow, so "05" becomes "5". The
                    // setText call fires onTextChanged again with "5", which repeats the balance
                    // check, and the cursor is moved to the end. A lone "0" is kept because its
                    // length is 1.
                    if (s.subSequence(0, 1).toString().equals("0") && s.length() > 1) {
                        edRewardMoney.setText(s.subSequence(1, s.length()));
                        edRewardMoney.setSelection(edRewardMoney.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Appends one RelevantProductView per product, in list order. A tap on the row opens the
     * product page, while its like and cart buttons go through the listener methods of this class.
     */
    private void addRlevantProductViews(List<Product> products) {
        for (int i = 0; i < products.size(); i++) {
            final Product product = products.get(i);
            RelevantProductView relevantProductView = new RelevantProductView(this);
            relevantProductView.bindData(product);
            relevantProductView.setOnItemClickListener(this);
            relevantProductView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转
                    BarInfoActivity.intentInto(ExperienceDivisionDetailsActivity.this, product.getId(), getIntent().getStringExtra(EXTRA_FROM));
                }
            });
            llRelevantProductContent.addView(relevantProductView);
        }
    }

    /**
     * Builds one WordView per picture and records each processed URL. The index captured per view
     * selects the matching pager page without animation. listUrls is replaced on each call, but
     * llWord is not cleared first.
     */
    private void addWordViews(List<PictureBean> pictures) {
        listUrls = new ArrayList<>();
        for (int i = 0; i < pictures.size(); i++) {
            final PictureBean pictureBean = pictures.get(i);
            String urlQualityEd = GetQualityUtil.getInstance().getUrlQualityEd(pictureBean.getImage_url());
            WordView wordView = new WordView(this);
            wordView.bindData(pictureBean.getText(), urlQualityEd);
            listUrls.add(urlQualityEd);
            llWord.addView(wordView);
            final int finalI = i;
            wordView.setOnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(finalI, false);
                }
            });
        }

        if (!StrUtils.isNullStr(mBean.getCopyright_url())) {
            WordView wordView = new WordView(this);
            wordView.bindData("", mBean.getCopyright_url());
            llWord.addView(wordView);
        }
        // The adapter is created after the loop, so it holds every picture URL in display order.
        adapter = new ImagePagerAdapter(listUrls, viewPager);
        viewPager.setAdapter(adapter);
    }

    /**
     * Single dispatcher for every view registered with this, including the toolbar share and like
     * icons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share://点击转发
                // Each popup option dismisses the popup first. Both share options do nothing if
                // the report has not loaded, because they read the image, title and content from
                // mBean.
                popWindow = new MyPopWindow(ExperienceDivisionDetailsActivity.this, R.layout.share_pop, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareManager mShareManager = ShareManager.getInstance(ExperienceDivisionDetailsActivity.this);
                        switch (v.getId()) {
                            case R.id.pop_xi://分享给朋友
                                popWindow.dismiss();
                                if (mBean == null) {
                                    break;
                                }
                                // The share link is built from the report id. The share title is
                                // the toolbar title text with a fixed suffix, and the image is the
                                // report's image path joined to an image host.
                                String url = "https://api.sample-shop.example" + "/blogs" + "/mobile" + "/" + id;
                                mShareManager.shareWX(url, "http://img.sample-shop.example" + mBean.getImage_url(),
                                        mToolbar.getTitleTextView().getText() + "的体验报告", mBean.getContent(), "pages/experience-item?id=" + id);
                                break;
                            case R.id.pop_report://举报
                                popWindow.dismiss();
                                new ReportDialog(ExperienceDivisionDetailsActivity.this, id).show();
                                break;
                            case R.id.pop_mu://发布在微信朋友圈
                                popWindow.dismiss();
                                if (mBean == null) {
                                    break;
                                }
                                String shareUrl = "https://api.sample-shop.example" + "/blogs" + "/mobile" + "/" + id;
                                mShareManager.shareFriend(shareUrl, "http://img.sample-shop.example" + mBean.getImage_url(),
                                        mBean.getTitle(), mBean.getContent());
                                break;
                            case R.id.pop_no://取消
                                popWindow.dismiss();
                                break;
                        }
                    }
                });
                popWindow.showAtLocation(frameLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
            case R.id.iv_like:
                // Runs only when isLogin returns true. isLike decides between the delete and post
                // like requests, and the field and icon change only on success; a failure shows a
                // toast and leaves both as they were.
                if (isLogin(this)) {
                    Request<String> request;
                    if (isLike) {
                        request = NetWorkApiManager.getInstance().deleteFeedBlogTypeLike(id, "girls", new NetWorkApi.Callback<String>() {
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
                        request = NetWorkApiManager.getInstance().postFeedBlogTypeLike(id, "girls", new NetWorkApi.Callback<String>() {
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
                    VolleyRequestQueueManager.add(request);
                }
                break;
            case R.id.ll_look:
                EditorBlogActivity.intentInto(ExperienceDivisionDetailsActivity.this, "102", getIntent().getStringExtra(EXTRA_FROM));
                break;
            case R.id.ll_editor_info:
                BaseUtils.statrUrl(mBean.getEditor().getUrl(), this);
                break;
            case R.id.follow_button:
                if (isLogin(this)) {
                    // Status 1 or 3 unfollows; anything else sends a follow request. Each path
                    // updates followStatus and the button only when its request succeeds.
                    if (followStatus == 1 || followStatus == 3) {
                        cancleFollow();
                    } else {
                        addFollow();
                    }
                }
                break;
            case R.id.iv_reward: //点击打赏
                if (isLogin(this)) {
                    // When the stored remind flag is set, a toast is shown instead; otherwise the
                    // balance is loaded, and getFund opens the amount panel.
                    if (PreferencesUtil.getRemindDot(this)) { //如果没绑定手机号
                        showToast("为了您的内衣基金账户安全，请先绑定手机号哦～");
                    } else {
                        getFund();
                    }
                }
                break;
            case R.id.rl_reward: //查看打赏人列表
                // mRewardCount is null until the tip summary has returned a count.
                RewardListActivity.intentInto(ExperienceDivisionDetailsActivity.this, id, mRewardCount);
                break;
            case R.id.btn_reward://打赏按钮
                // Empty input shows one toast. An amount above the balance, an unknown balance or
                // an unparsable number shows another, because isOverFund returns true for all
                // three. Only otherwise is the tip sent.
                mRewardMoney = edRewardMoney.getText().toString();
                if (TextUtils.isEmpty(edRewardMoney.getText().toString())) {
                    showToast("请输入打赏金额");
                } else if (isOverFund(mRewardMoney)) {
                    showToast("打赏金额不能大于您的内衣基金余额");
                } else {
                    postReward();
                }
                break;
            // Tapping the panel's background closes it.
            case R.id.rl_reward_money:
                hideRewardMoney();
                break;
            case R.id.tv_pay_fund:
                hideRewardMoney();
                // The recharge screen receives the balance text currently shown in the panel.
                RechargeFundActivity.intentInto(this, tvFundMoney.getText().toString());
                break;
        }
    }

    /**
     * Hides the keyboard before hiding the panel, so no keyboard stays up over a closed panel.
     */
    private void hideRewardMoney() {
        hideKeyboard();
        rlRewardMoney.setVisibility(View.GONE);
    }

    /**
     * Returns true, blocking the tip, when the balance is unknown or either string fails to parse.
     * Example: a balance of "10.5" with amount "10.50" gives false, and amount "abc" gives true.
     */
    private boolean isOverFund(String amount) {
        if (TextUtils.isEmpty(mMyFund)) {
            return true;
        }
        try {
            return Double.parseDouble(amount) > Double.parseDouble(mMyFund);
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Closes the panel and shows the loading dialog. A response containing "error" is passed to
     * showError; any other non-empty response shows the success dialog with the amount and reloads
     * the tip summary. A null or empty response only dismisses the loading dialog.
     */
    private void postReward() {
        hideRewardMoney();
        mLdDialog.show();
        // The tip goes to the editor of the loaded report, for the amount read at button press, on
        // this report id.
        Request request = NetWorkApiManager.getInstance().postReward(mBean.getEditor().getId(), mRewardMoney, id, new NetWorkApi.Callback<String>() {
            @Override
            public void success(String s) {
                mLdDialog.dismiss();
                if (!StrUtils.isNullStr(s)) {
                    if (s.contains("error")) {
                        showError(s);
                    } else {
                        rewardSuccessDialog = new RewardSuccessDialog(ExperienceDivisionDetailsActivity.this);
                        rewardSuccessDialog.show(mRewardMoney);
                        getRewardDetails();
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                mLdDialog.dismiss();
                showToast(getString(R.string.actions_failure));
            }
        });
        request.setTag(REQUEST_GET_REWARD);
        VolleyRequestQueueManager.add(request);
    }

    /**
     * Loads the current user's fund details and opens the tip panel with a default amount of "1".
     * When the fund value is empty, mMyFund keeps its earlier value (null the first time), so
     * isOverFund then blocks any amount.
     */
    private void getFund() {
        mLdDialog.show();
        Request request = NetWorkApiManager.getInstance().createLoadFundDetailRequest(PreferencesUtil.getUserId(getApplicationContext()) + "", new NetWorkApi.Callback<FundDetail>() {
            @Override
            public void success(FundDetail fundDetail) {
                mLdDialog.dismiss();
                if (!StrUtils.isNullStr(fundDetail)) {
                    if (!TextUtils.isEmpty(fundDetail.getFund())) {
                        mMyFund = fundDetail.getFund();
                        tvFundMoney.setText(mMyFund);
                    }
                    rlRewardMoney.setVisibility(View.VISIBLE);
                    //默认赏1张
                    edRewardMoney.setText("1");
                    edRewardMoney.setSelection(edRewardMoney.getText().length());
                    edRewardMoney.requestFocus();
                    // Posting the keyboard request lets it run after the focus and visibility
                    // changes above have been handled.
                    edRewardMoney.post(mShowImeRunnable);
                }
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                mLdDialog.dismiss();
            }
        });
        request.setTag(REQUEST_GET_FUND);
        VolleyRequestQueueManager.add(request);
    }

    /**
     * Follows the editor through a path built from the signed-in user's id, then sets the button
     * from the follow_status returned by the server.
     */
    private void addFollow() {
        Request request = NetWorkApiManager.getInstance().addFollow("/users/" + PreferencesUtil.getUserId(getApplicationContext()) + "/follows/users", "user", editorId, new NetWorkApi.Callback<FollowResultBean>() {
            @Override
            public void success(FollowResultBean followResultBean) {
                followStatus = Integer.parseInt(followResultBean.follow_status);
                followButton.setStatus(followStatus);
                showToast(getResources().getString(R.string.follow_success));
            }

            @Override
            public void failure(Exception e) {
                showToast(getResources().getString(R.string.follow_failure));
            }
        });
        request.setTag(REQUEST_CANCLE_FOLLOW);
        VolleyRequestQueueManager.add(request);
    }

    /**
     * Unfollows the editor through a path ending in editorId; on success the state goes back to 0.
     */
    private void cancleFollow() {
        Request request = NetWorkApiManager.getInstance().cancelFollow("/users/" + PreferencesUtil.getUserId(getApplicationContext()) + "/follows/users/" + editorId, new NetWorkApi.Callback<String>() {
            @Override
            public void success(String s) {
                showToast(getResources().getString(R.string.cancle_follow));
                followStatus = 0;
                followButton.setStatus(followStatus);
            }

            @Override
            public void failure(Exception e) {
                showToast(getResources().getString(R.string.cancle_failure));
            }
        });
        request.setTag(REQUEST_CANCLE_FOLLOW);
        VolleyRequestQueueManager.add(request);
    }

    /**
     * Checks the stored login flag directly; when it is false, isLogin is called only for its own
     * handling of signed-out users. The product object's liked flag chooses delete or post, and it
     * is updated together with the row icon only on success.
     */
    @Override
    public void onRelevantProductLikeListener(final Product product, final ImageView imageView) {
        if (PreferencesUtil.getLogin(getApplicationContext())) {
            Request<String> request;
            if (product.is_liked()) {
                request = NetWorkApiManager.getInstance().deleteProductLike(product.getId(), PreferencesUtil.getUserId(getApplicationContext()) + "", new NetWorkApi.Callback<String>() {
                    @Override
                    public void success(String s) {
                        product.setIs_liked(false);
                        imageView.setSelected(false);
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
                    }

                    @Override
                    public void failure(Exception e) {
                        showToast(getString(R.string.actions_failure));
                    }
                });
            }
            request.setTag(REQUEST_FOLLOW);
            VolleyRequestQueueManager.add(request);
        } else {
            isLogin(ExperienceDivisionDetailsActivity.this);
        }
    }

    @Override
    public void onRelevantProductShoppingListener(final Product product) {
        if (isLogin(this)) {
            Request<List<Skus>> request = NetWorkApiManager.getInstance().getStock(product.getId(), new NetWorkApi.Callback<List<Skus>>() {
                @Override
                public void success(List<Skus> list) {
                    if (ListUtils.isEmpty(list)) {
                        showToast("该商品已售罄");
                    } else {
                        boolean isFree = false;
                        skuss.clear();
                        for (int i = 0; i < list.size(); i++) {
                            Skus skus = list.get(i);
                            // Each count must be an integer string, because Integer.parseInt
                            // throws on anything else.
                            int isEmpty = Integer.parseInt(skus.getCount());
                            if (isEmpty > 0) {
                                skuss.add(skus);
                            }
                            if (skus.getSize().equals("Free")) {
                                isFree = true;
                            }
                        }
                        if (ListUtils.isEmpty(skuss)) {
                            showToast("该商品已售罄");
                        } else {
                            if (isFree) {
                                postAddShopping(product.getId(), "Free", "1");
                            } else {
                                ShoppingCartActivity.intentInto(ExperienceDivisionDetailsActivity.this, product, skuss, getIntent().getStringExtra(EXTRA_FROM), 0);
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
    }

    /**
     * Cancels every tagged request, so no callback runs against this screen after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        VolleyRequestQueueManager.cancelAll(REQUEST_FOLLOW);
        VolleyRequestQueueManager.cancelAll(REQUEST_DATA);
        VolleyRequestQueueManager.cancelAll(REQUEST_CANCLE_FOLLOW);
        VolleyRequestQueueManager.cancelAll(REQUEST_GET_STOCK);
        VolleyRequestQueueManager.cancelAll(REQUEST_ADD_SHOPPING);
        VolleyRequestQueueManager.cancelAll(REQUEST_GET_FUND);
        VolleyRequestQueueManager.cancelAll(REQUEST_GET_REWARD);
        VolleyRequestQueueManager.cancelAll(REQUEST_REWARD_DETAILS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The add-to-cart dialog is shown only for the cart screen's result while App.isBack is
        // set. One dialog instance is reused.
        if (App.isBack && requestCode == ShoppingCartActivity.EXTRA_FOR_RESULT) {
            if (addShoppingDialog != null) {
                addShoppingDialog.show();
            } else {
                addShoppingDialog = new AddShoppingDialog(this);
                addShoppingDialog.show();
            }
        }
    }

    /**
     * Adds count units of a size to the cart for the current user, sending the source extra. The
     * id parameter is the product id, not the report id field. A non-empty error shows its text;
     * success "true" sets the shared "shopping_notic" flag and shows the reused dialog; any other
     * value shows a stock toast. Network failures are ignored.
     */
    private void postAddShopping(String id, String size, String count) {
        Request<ResultBean> request = NetWorkApiManager.getInstance().addShopping(id, size, count, getIntent().getStringExtra(EXTRA_FROM),
                PreferencesUtil.getUserId(getApplicationContext()) + "",
                new NetWorkApi.Callback<ResultBean>() {
                    @Override
                    public void success(ResultBean resultBean) {
                        if (!StrUtils.isNullStr(resultBean)) {
                            if (StrUtils.isNullStr(resultBean.getError())) {
                                if (resultBean.getSuccess().equals("true")) {
                                    SharedData.addBoolean(getApplicationContext(), "shopping_notic", true);
                                    if (addShoppingDialog != null) {
                                        addShoppingDialog.show();
                                    } else {
                                        addShoppingDialog = new AddShoppingDialog(ExperienceDivisionDetailsActivity.this);
                                        addShoppingDialog.show();
                                    }
                                } else {
                                    showToast("库存不足");
                                }
                            } else {
                                showToast(resultBean.getError());
                            }
                        }
                    }

                    @Override
                    public void failure(Exception e) {
                    }
                });
        request.setTag(REQUEST_ADD_SHOPPING);
        VolleyRequestQueueManager.add(request);
    }

    /**
     * Loads the tip count and tipper avatars for this report; it runs after setData and after each
     * successful tip. The count text is set only when a count is returned, and the avatar row and
     * its spacer appear only when there are icons. Failures are only logged.
     */
    public void getRewardDetails() {
        Request<RewardBean> request = NetWorkApiManager.getInstance().getRewardDetails(id, new NetWorkApi.Callback<RewardBean>() {
            @Override
            public void success(RewardBean rewardBean) {
                if (!StrUtils.isNullStr(rewardBean)) {
                    if (!StrUtils.isNullStr(rewardBean.count)) {
                        mRewardCount = rewardBean.count;
                        tvRewardCount.setText("已有" + rewardBean.count + "人打赏");
                    }
                    if (!ListUtils.isEmpty(rewardBean.icons)) {
                        avatarViews.setAvatar(rewardBean.icons);
                        rlRewardDetails.setVisibility(View.VISIBLE);
                        spaceReward.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }
        });
        request.setTag(REQUEST_REWARD_DETAILS);
        VolleyRequestQueueManager.add(request);
    }

    /**
     * Shows the keyboard for the amount field through the application context's input method
     * service, and skips this when the service is unavailable.
     */
    private Runnable mShowImeRunnable = new Runnable() {
        public void run() {
            InputMethodManager imm = (InputMethodManager) App.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(edRewardMoney, 0);
            }
        }
    };
}
