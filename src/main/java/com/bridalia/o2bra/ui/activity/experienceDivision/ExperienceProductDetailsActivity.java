/*
 * Shows one product in the experience program and lets the user start an experience with it.
 * initView fires two independent requests, product details and stock, and each fills its own part
 * of the screen when it returns. onResume asks the status presenter for the user's experience
 * state, which comes back through showStatus and sets the eligibility flags and deposit balance.
 * The experience button combines that state with the loaded product and the in-stock SKUs to pick
 * a dialog, a toast or the cart screen. Tab clicks switch between the detail and size panels.
 */
package com.bridalia.o2bra.ui.activity.experienceDivision;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.Constants;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.entity.Product;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.model.ApplyBean;
import com.bridalia.o2bra.model.Skus;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.DayInfoWebViewActivity;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.activity.shopping.ShoppingCartActivity;
import com.bridalia.o2bra.ui.activity.user.ServerActivity;
import com.bridalia.o2bra.ui.widget.AskDialog;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.util.DetailImageLoaderListener;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情活动 类
 */
public class ExperienceProductDetailsActivity extends BaseToolBarActivity implements ExperienceDivisionStatusView {

    /**
     * Intent key under which intentInto stores the product id that findViews reads back.
     */
    public static final String EXTRA_ID = "extra_id";
    private String mProductId;
    private ScrollView scrollView;
    private ImageView imgTitle;
    private ImageView ivBottomSize;
    private TextView tvTitle;
    private TextView tvPrice;
    private TextView tvSelectSize;
    private RelativeLayout rlSelectSize;
    private TextView tvBraTitle;
    private LinearLayout llBraImg;
    private RelativeLayout rlSizeSuggest;
    private RelativeLayout llSize;
    private LinearLayout llone;
    private RelativeLayout llDetails;
    private LinearLayout llDetailsContent;
    private LinearLayout llSizeContent;
    private LinearLayout llTag;
    private TextView tvXj;
    private TextView tvCc;
    private ImageView imgXj;
    private ImageView imgCc;
    private LinearLayout llSizeDetails1;
    private LinearLayout llSizeDetails2;
    private ImageView ivExperienceNotic;
    private TextView tvExplain;
    private TextView tvProductCode;
    private TextView tvBottomSize;
    private Button btnExperience;
    /**
     * Set only by a successful product request; the cart branch of onClick reads it.
     */
    private Product product;          //商品对象
    /**
     * The size_recommends array from the product response; setProductDetails calls length() on it.
     */
    private JSONArray sizeSuggest;   //尺码建议
    /**
     * In-stock SKUs only, rebuilt by getKucun and handed to the cart screen when an experience
     * starts.
     */
    private ArrayList<Skus> skuss = new ArrayList<Skus>();

    private ExperienceDivisionStatusPresenter mExperienceDivisionStatusPresenter;
    /**
     * Written only by showStatus and false by default, so a button tap before the status arrives
     * takes the in-progress toast branch.
     */
    private boolean isCanExp;//判断是否可以新建，能否体验
    private boolean isFristExp = false;//判断是否是第一次体验
    /**
     * Deposit balance parsed from the status response; it stays 0 until a non-empty value arrives,
     * which routes the button to the pay-deposit dialog.
     */
    private double mExpDeposit;
    private AskDialog askDialog;
    /**
     * Both button dialogs share this callback, so confirming either one opens the deposit screen
     * and cancelling does nothing.
     */
    private AskDialog.DialogCallBack callBack = new AskDialog.DialogCallBack() {
        @Override
        public void isYes() {
            ExperienceDepositActivity.intentInto(ExperienceProductDetailsActivity.this);
        }

        @Override
        public void isNo() {
        }
    };
    private String chatContent;

    /**
     * Entry point for other screens; the product id must be non-null, because getProductInfo and
     * getKucun silently skip a null id.
     */
    public static void intentInto(Context context, String productId) {
        Intent intent = new Intent(context, ExperienceProductDetailsActivity.class);
        intent.putExtra(EXTRA_ID, productId);
        context.startActivity(intent);
    }

    @Override
    protected void initToolBar(O2Toolbar toolbar) {
        super.initToolBar(toolbar);
        // The toolbar's right icon is routed to onClick, where it opens customer service.
        ImageView imgService = (ImageView) toolbar.findViewById(R.id.iv_right_icon);
        imgService.setOnClickListener(this);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_experience_product_details);
        Intent intent = this.getIntent();
        // Read here so that initView can use the id to start both network requests.
        mProductId = intent.getStringExtra(EXTRA_ID);

    }

    @Override
    protected void initView() {
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        imgTitle = (ImageView) findViewById(R.id.iv_product);
        tvTitle = (TextView) findViewById(R.id.tv_ptitle);
        tvPrice = (TextView) findViewById(R.id.tv_pcost_price);
        tvSelectSize = (TextView) findViewById(R.id.ac_bra_info_select_size);
        rlSelectSize = (RelativeLayout) findViewById(R.id.rl_select_size);
        tvBraTitle = (TextView) findViewById(R.id.tv_pdescription);
        llBraImg = (LinearLayout) findViewById(R.id.ll_ppics);
        rlSizeSuggest = (RelativeLayout) findViewById(R.id.rl_size_suggest);
        llTag = (LinearLayout) findViewById(R.id.ll_tag);
        llDetails = (RelativeLayout) findViewById(R.id.ll_details);
        llSize = (RelativeLayout) findViewById(R.id.ll_size);
        llone = (LinearLayout) findViewById(R.id.ll_one);
        llDetailsContent = (LinearLayout) findViewById(R.id.ll_details_introduction);
        llSizeContent = (LinearLayout) findViewById(R.id.ll_size_content);
        llSizeDetails1 = (LinearLayout) findViewById(R.id.ll_size_suggest1);
        llSizeDetails2 = (LinearLayout) findViewById(R.id.ll_size_suggest2);
        tvXj = (TextView) findViewById(R.id.tv_xijie);
        tvCc = (TextView) findViewById(R.id.tv_chic);
        imgXj = (ImageView) findViewById(R.id.img_xijie);
        imgCc = (ImageView) findViewById(R.id.img_cc);
        ivExperienceNotic = (ImageView) findViewById(R.id.iv_experience_notic);
        tvExplain = (TextView) findViewById(R.id.tv_underware_size);
        tvProductCode = (TextView) findViewById(R.id.tv_product_code_num);
        tvBottomSize = (TextView) findViewById(R.id.tv_bottom_size);
        ivBottomSize = (ImageView) findViewById(R.id.img_bottom_size);
        btnExperience = (Button) findViewById(R.id.button);

        // Details and stock are requested independently, so either callback may finish first; each
        // touches only its own views.
        getProductInfo(mProductId);
        getKucun(mProductId);

        // Created after the requests start; onResume's null check keeps getStatus from running
        // before this line.
        mExperienceDivisionStatusPresenter = new ExperienceDivisionStatusPresenter(this);
    }

    @Override
    protected void onResume() {
        // Re-queried on every resume, so deposit and eligibility changes made on other screens are
        // picked up on return.
        if (mExperienceDivisionStatusPresenter != null)
            mExperienceDivisionStatusPresenter.getStatus();
        super.onResume();
    }


    @Override
    protected void setListeners() {
        llDetails.setOnClickListener(this);
        llSize.setOnClickListener(this);
        btnExperience.setOnClickListener(this);
        ivExperienceNotic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_service:
                // chatContent stays null until setProductDetails builds it from the loaded
                // product.
                if (isLogin(this)) {
                    ServerActivity.intentInto(this, chatContent);
                }
                break;
            case R.id.iv_right_icon:
                if (isLogin(this)) {
                    ServerActivity.intentInto(this, chatContent);
                }
                break;
            case R.id.iv_experience_notic:
                DayInfoWebViewActivity.intenInto(this, "体验师注意事项", Constants.Url.EXPERIENCE_DIVISION_ATTENTIONS);
                break;
            case R.id.button:
                // Only eligible users reach the deposit checks; the others get a toast saying an
                // item is already being tried.
                if (isCanExp) {
                    // A deposit of 0 or less asks the user to pay one; the Yes button goes to the
                    // deposit screen through callBack.
                    if (mExpDeposit <= 0) {//支付押金
                        // The dialog is created lazily once and reused, with only its message
                        // replaced for each case.
                        if (askDialog == null) {
                            askDialog = new AskDialog(ExperienceProductDetailsActivity.this, callBack);
                        }
                        askDialog.setMessage("需要支付300元体验押金才可以\n开始体验内衣哦", "是的", "取消");
                        askDialog.show();
                    } else {
                        // Worked case: a deposit of 250 passes this check and opens the cart,
                        // while 100 falls through to the recharge dialog.
                        if (mExpDeposit >= 206) {//体验押金足够
                            // The cart screen takes the model Product type, so the fields it needs
                            // are copied from the entity Product, with only the first picture used
                            // as the front image.
                            com.bridalia.o2bra.model.Product cartProduct = new com.bridalia.o2bra.model.Product();
                            cartProduct.setTitle(product.getTitle());
                            Product.Picture[] pictures = product.getPictures();
                            if (pictures != null && pictures.length > 0) {
                                cartProduct.setFront(pictures[0].getOriginal());
                            }
                            cartProduct.setId(product.getId());
                            cartProduct.setSalePrice("¥" + product.getSale_price());
                            // Passes the filtered stock list and the first-experience flag read
                            // from the status response.
                            ShoppingCartActivity.intentInto(ExperienceProductDetailsActivity.this, cartProduct, skuss, "", 2, isFristExp);
                        } else {
                            if (askDialog == null) {
                                askDialog = new AskDialog(ExperienceProductDetailsActivity.this, callBack);
                            }
                            askDialog.setMessage("体验押金不足，需要充值体验押金\n才可以开始体验哦～", "是的", "取消");
                            askDialog.show();
                        }
                    }
                } else {
                    showToast("您有一件内衣正在体验中哦~");
                }
                break;
            case R.id.ll_details:
                setTag(tvXj, llDetailsContent);
                // Set after setTag, because setTag resets this icon to its default image.
                imgXj.setImageResource(R.drawable.bra_info_detail_check);
                break;
            case R.id.ll_size:
                setTag(tvCc, llSizeContent);
                // The size tab shows its state through the selected flag, which setTag clears on
                // both tabs first.
                imgCc.setSelected(true);
                break;
            default:
                break;


        }
    }


    /**
     * 点击触发切换tag效果
     */
    private void setTag(TextView tag, LinearLayout content) {
        // Resets both tabs and hides both panels first, then highlights and shows only the chosen
        // pair, so exactly one panel stays visible.
        tvCc.setTextColor(getResources().getColor(R.color.title2));
        tvXj.setTextColor(getResources().getColor(R.color.title2));
        tag.setTextColor(getResources().getColor(R.color.title));
        imgXj.setImageResource(R.drawable.bra_info_detail_default);
        imgCc.setSelected(false);
        llDetailsContent.setVisibility(View.GONE);
        llSizeContent.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }


    private void getProductInfo(String id) {
        // The loading dialog is dismissed by setProductDetails on success, or by the catch, failed
        // and error branches.
        mLdDialog.show();
        if (id == null) {
            return;
        }
        Operator operator = new Operator();
        operator.operator("/products/" + id, null, null, null, 0, new OperatorCallback() {
            @Override
            public void success(List<?> result) {
                // Only the first element of the result is used; it is parsed as a JSON object
                // holding product, relations and size_recommends.
                String json = result.get(0).toString();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                    JSONObject product_view = new JSONObject(jsonObject.getString("product"));
                    product = new Product(product_view, 0);
                    product.setJson2Rels(jsonObject.getJSONArray("relations"));
                    sizeSuggest = jsonObject.getJSONArray("size_recommends");
                    // Runs only when all three keys parse; a missing key jumps to the catch, which
                    // closes the loading dialog and leaves the screen hidden.
                    setProductDetails();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mLdDialog.dismiss();
                }
            }

            @Override
            public void failed() {
                mLdDialog.dismiss();
            }

            @Override
            public void error() {
                mLdDialog.dismiss();
            }
        });
    }

    private void setProductDetails() {
        tvPrice.setText("￥" + product.getSale_price());
        tvTitle.setText(product.getTitle());
        tvBraTitle.setText(product.getDescription());
        tvProductCode.setText(product.getP_code());
        String kindCode = product.getKind$code();
        // Only the UNDERWARE kind shows the size explanation text.
        if (!StrUtils.isNullStr(kindCode) && kindCode.equals("UNDERWARE")) {
            tvExplain.setVisibility(View.VISIBLE);
        }
        Product.Picture[] pictures = product.getPictures();
        // The customer-service message is the product title followed by the mobile page address
        // for this product id.
        chatContent = product.getTitle() + "https://api.shop.example/products/mobile/" + product.getId();
        if (pictures != null && pictures.length > 0) {
            // The first picture is the header image; pictures from index 1 on become the inflated
            // rows below it.
            ImageLoader.getInstance().displayImage("http://img.shop.example" + pictures[0].getOriginal(), imgTitle);

            //图片显示,适配屏幕宽度，动态调整高度
            DetailImageLoaderListener detailImageLoaderListener = new DetailImageLoaderListener(ExperienceProductDetailsActivity.this, 16);
            for (int i = 1; i < pictures.length; i++) {
                View view = View.inflate(this, R.layout.item_bar_picture, null);
                String des = pictures[i].getDescription();
                TextView tvDes = (TextView) view.findViewById(R.id.tv_description);
                // Rows without a description hide the caption instead of showing an empty line.
                if (TextUtils.isEmpty(des)) {
                    tvDes.setVisibility(View.GONE);
                } else {
                    tvDes.setText(des);
                }
                ImageView body = (ImageView) view.findViewById(R.id.iv_original);
                ImageLoader.getInstance().displayImage("http://img.shop.example" + pictures[i].getOriginal(), body, detailImageLoaderListener);
                llBraImg.addView(view);
            }
        }
        // With recommendations, the size panel is filled and both containers get their own copy of
        // every recommendation row. With none, the size tab is hidden, which triggers the
        // single-panel layout below.
        if (sizeSuggest.length() > 0) {
            rlSizeSuggest.setVisibility(View.VISIBLE);
            showSizeSuggest(llSizeDetails1);
            showSizeSuggest(llSizeDetails2);
        } else {
            llSize.setVisibility(View.GONE);
        }
        // Tip type 2 relabels the size tab and the bottom label as usage instructions and swaps
        // their icons.
        if (!StrUtils.isNullStr(product.getTip_type()) && product.getTip_type().equals("2")) {
            tvCc.setText("使用说明");
            tvBottomSize.setText("使用说明");
            imgCc.setImageResource(R.drawable.selector_product_instructions);
            ivBottomSize.setImageResource(R.drawable.ic_bra_info_instructions_check);
        }
        // Without a size tab there is nothing to switch between, so the tab bar is replaced by the
        // single-section layout and the suggestion panel is hidden.
        if (llSize.getVisibility() == View.GONE) {
            llTag.setVisibility(View.GONE);
            llone.setVisibility(View.VISIBLE);
            rlSizeSuggest.setVisibility(View.GONE);
        }
        // An is_show value of 0 marks the product as off the shelf, and the button is disabled
        // with that label.
        if (product.getIs_show() == 0) {
            btnExperience.setText("该商品已下架");
            btnExperience.setEnabled(false);
        }
        mLdDialog.dismiss();
        // The scroll view is revealed only after every view has been filled, so a failed load
        // leaves it hidden.
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示商品尺码建议
     */
    private void showSizeSuggest(LinearLayout parent) {
        // Each recommendation becomes one inflated row; the picture views start hidden and are
        // shown only when their data is present.
        for (int i = 0; i < sizeSuggest.length(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_size_suggest, null);
            TextView tvSizeIntro = (TextView) view.findViewById(R.id.tv_size_intro);
            ImageView ivSizeRule = (ImageView) view.findViewById(R.id.iv_size_rule);
            ImageView ivSizeMap = (ImageView) view.findViewById(R.id.iv_size_map);
            try {
                JSONObject json = sizeSuggest.getJSONObject(i);
                // optString gives an empty string for a missing detail, so the intro text stays
                // hidden.
                String detail = json.optString("detail");
                // getJSONObject throws when either object is missing; the catch then skips this
                // row, because addView runs only after both lookups succeed.
                JSONObject rule = json.getJSONObject("product_size_rule");
                JSONObject map = json.getJSONObject("product_map");
                if (!StrUtils.isNullStr(detail)) {
                    tvSizeIntro.setVisibility(View.VISIBLE);
                    tvSizeIntro.setText(detail);
                }
                if (!StrUtils.isNullStr(rule)) {
                    String imgUrl = rule.getString("picture");
                    if (!StrUtils.isNullStr(imgUrl)) {
                        ivSizeRule.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage("http://img.shop.example" + imgUrl, ivSizeRule);
                    }
                }
                if (!StrUtils.isNullStr(map)) {
                    String mapUrl = map.getString("picture");
                    if (!StrUtils.isNullStr(mapUrl)) {
                        ivSizeMap.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage("http://img.shop.example" + mapUrl, ivSizeMap);
                    }
                }
                parent.addView(view);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showStatus(ApplyBean bean) {
        // A response without girl data leaves every flag and the deposit unchanged.
        if (bean.girl != null) {
            isFristExp = bean.girl.is_first_exp;
            isCanExp = bean.girl.can_exp_new;
            // An empty deposit string keeps the previous value instead of resetting it.
            if (!StrUtils.isNullStr(bean.girl.exp_deposit)) {
                mExpDeposit = Double.parseDouble(bean.girl.exp_deposit);
            }
            //可以体验的状态,返回true,否则返回false
            // The selected state marks the button as unavailable for a new experience.
            btnExperience.setSelected(!isCanExp);
        }
    }

    /**
     * Required by the view interface; the status request itself is started through the presenter
     * in onResume.
     */
    @Override
    public void getStatus() {

    }

    /**
     * Fills the size summary and may disable the button; an empty or failed stock response changes
     * nothing on screen.
     */
    private void getKucun(String id) {
        if (id == null) {
            return;
        }
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().getStock(id, new NetWorkApi.Callback<List<Skus>>() {
            @Override
            public void success(List<Skus> skuses) {
                // skuss is cleared only when a non-empty list arrives, then keeps just the SKUs
                // whose count is above zero.
                if (!ListUtils.isEmpty(skuses)) {
                    skuss.clear();
                    for (int i = 0; i < skuses.size(); i++) {
                        Skus skus = skuses.get(i);
                        if (Integer.parseInt(skus.getCount()) > 0) {
                            skuss.add(skus);
                        }

                    }
                    if (!skuss.isEmpty()) {
                        rlSelectSize.setVisibility(View.VISIBLE);
                        StringBuilder sb = new StringBuilder();
                        // Worked case: in-stock sizes A, B and C become "A    B    C", with four
                        // spaces between sizes and none after the last.
                        if (skuss.size() == 1) {
                            tvSelectSize.setText(skuss.get(0).getSize());
                        } else {
                            for (int i = 0; i < skuss.size(); i++) {
                                Skus skus = skuss.get(i);
                                if (i != skuss.size() - 1) {
                                    sb.append(skus.getSize() + "    ");
                                } else {
                                    sb.append(skus.getSize());
                                }
                            }
                            tvSelectSize.setText(sb.toString());
                        }


                    } else {
                        btnExperience.setText("该商品已售罄");
                        btnExperience.setEnabled(false);
                    }

                }
            }

            // Stock errors are ignored, so the size row stays hidden and the button stays enabled.
            @Override
            public void failure(Exception e) {

            }
        }));
    }
}
