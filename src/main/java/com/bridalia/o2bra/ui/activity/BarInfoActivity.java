/*
 * Shows one product's detail screen. The product id comes from an app-link query parameter or an
 * intent extra. onCreate then starts several asynchronous requests: the product record, the
 * showcase (experience) data, the promotion and the favourite status. The product callback parses
 * the JSON into the product, sizeSuggest and bd fields and sends LIST_OK to a Handler, which fills
 * the price, picture, size, brand and group-buy views. onResume queues stock and favourite
 * refreshes through the same Handler. Click handlers for buying, cart, arrival notice, sharing and
 * favouriting read the shared fields product, skuss, isFree and isBuy, so they depend on those
 * responses having arrived.
 */
package com.bridalia.o2bra.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.App;
import com.bridalia.o2bra.Constants;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.entity.Brand;
import com.bridalia.o2bra.common.entity.Product;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.model.ArrivalNoticeBean;
import com.bridalia.o2bra.model.CartsData;
import com.bridalia.o2bra.model.FightGroupBean;
import com.bridalia.o2bra.model.PictureBean;
import com.bridalia.o2bra.model.ProductGirlBean;
import com.bridalia.o2bra.model.ProductGirlWrapper;
import com.bridalia.o2bra.model.PromotionBean;
import com.bridalia.o2bra.model.ResultBean;
import com.bridalia.o2bra.model.Skus;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.ui.activity.brand.BrandDetailsActivity;
import com.bridalia.o2bra.ui.activity.buy.CreateOrderActivity;
import com.bridalia.o2bra.ui.activity.experienceDivision.ProdcutExperienceActivity;
import com.bridalia.o2bra.ui.activity.shopping.ShoppingCartActivity;
import com.bridalia.o2bra.ui.activity.shopping.ShoppingCommodityInfoActivity;
import com.bridalia.o2bra.ui.activity.shopping.ShoppingInfoActivity;
import com.bridalia.o2bra.ui.activity.user.ServerActivity;
import com.bridalia.o2bra.ui.adapter.GridItemClickListener;
import com.bridalia.o2bra.ui.adapter.ProductSmallAdapter4GV;
import com.bridalia.o2bra.ui.fragment.notification.NotificationFragment;
import com.bridalia.o2bra.ui.widget.AddShoppingDialog;
import com.bridalia.o2bra.ui.widget.ExperienceDivision.GirlCircleAvatarView;
import com.bridalia.o2bra.ui.widget.ExperienceDivision.LookExperienceDivisionView;
import com.bridalia.o2bra.ui.widget.MyPopWindow;
import com.bridalia.o2bra.ui.widget.MyScrollView;
import com.bridalia.o2bra.util.ColorBase;
import com.bridalia.o2bra.util.DetailImageLoaderListener;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.SharedData;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.wxapi.ShareManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns off lint's API-level check for the whole class, which covers calls here such as
 * isDestroyed and View.setBackground.
 */
@SuppressLint("NewApi")
public class BarInfoActivity extends BaseActivity implements GridItemClickListener, LookExperienceDivisionView.OnLookExperienceDivisionItemClickListener {

    /**
     * Also serves as the prefix of every request tag below, so onDestroy can cancel just this
     * screen's tagged requests.
     */
    private static final String TAG = "BarInfoActivity";
    /**
     * The bottom size icon and its label switch to the instructions variant when the product's
     * tip_type is "2".
     */
    private ImageView ivBottomSize;
    private TextView tvBottomSize;
    /**
     * A mutated copy of the action bar background. changeActionBarAlpha changes its alpha as the
     * page scrolls.
     */
    private Drawable mActionBarDrawable;
    private View actionBarLine;
    /**
     * The divider line's background, mutated and faded in step with mActionBarDrawable.
     */
    private Drawable mActionBarLineDrawable;

    private MyScrollView scrollView; // 滚动布局

    private ImageView ivShopping;

    private FrameLayout rlMain;
    private Operator operator;
    /**
     * Filled once from product.getRelations() in the LIST_OK branch. It is the backing list of
     * psAdapter, and onGridItemClicked reads items from the adapter by position.
     */
    private ArrayList<Product> listRelations = new ArrayList<Product>();
    /**
     * Created only when the product has at least one relation. If not, the related-products
     * section is hidden and this stays null.
     */
    private ProductSmallAdapter4GV psAdapter;
    private ListView singleListview;
    private ImageView ivService;

    private RelativeLayout reBrand;
    private ImageView ivCollect;
    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvContent;
    private TextView tvXj;
    private TextView tvCc;

    private LinearLayout layoutLeft;
    private LinearLayout layoutRight;
    private LinearLayout layoutCenter;

    private LinearLayout llDetailsContent;
    private LinearLayout llSizeContent;

    private ImageView imgXj;
    private ImageView imgCc;

    private TextView tvGou;
    private TextView tvLiu;
    private TextView tvShuo;
    private TextView tvShare;
    private TextView tvCollect;
    private TextView tvBrandInfo;// 品牌介绍

    private ImageView imgTitle;
    private TextView tvTitle;// 头文字内容
    private TextView tvBraTitle;// 说明内容
    private TextView tvPrice;// 显示的价格
    private TextView tvOriginalPrice;//原价
    private TextView tvSelectSize;//尺寸
    private LinearLayout llBraImg;// 动态添加图片

    private RelativeLayout rlSelectSize;
    private RelativeLayout rlSizeSuggest;
    private ImageView ivHeadCC;
    private ImageView ivHeadXj;
    private RelativeLayout rlHeadSelect;
    private RelativeLayout rlHeadCc;
    private RelativeLayout rlHeadXj;
    private TextView tvHeadCc;
    private TextView tvHeadXJ;
    /**
     * Written only when the scroll listener reports offset t == 0. The header tabs later use it as
     * the scroll target.
     */
    private int mTagHeight;// 标签至顶部的距离
    private LinearLayout llTag;
    private LinearLayout llBrand;
    private RelativeLayout llDetails;// 详情
    private RelativeLayout llSize;// 尺码
    private LinearLayout llone;
    private LinearLayout llSingle;// 单品推荐

    private LinearLayout llSizeDetails1;
    private LinearLayout llSizeDetails2;
    private TextView tvBuy;// 购买
    private TextView tvAddShopping; // 加入购物车
    private RelativeLayout reSoloOut; // 售罄
    private TextView tvNoticNum; // 通知人数

    private LinearLayout llExperience;
    private GirlCircleAvatarView llExperienceAvatar;

    private TextView tvExperienceCount;
    private TextView tvNoExperience;
    private TextView tvNoSize;

    private LinearLayout llBanner;
    /**
     * Null until getProductInfo parses a response. The LIST_OK branch and most purchase and share
     * handlers read from it.
     */
    private Product product;
    /**
     * Built from the same product JSON object. The brand row opens brand details only when this is
     * non-null.
     */
    private Brand bd;

    /**
     * Created in onCreate with no explicit Looper, so it binds to the main thread. UI updates
     * triggered by network callbacks therefore run there.
     */
    private Handler handler;
    private String productId;
    private TextView tvExplain;
    private TextView tvProductCode;
    private LinearLayout llPromotion;
    private TextView tvPromotion;
    private String chatContent;

    private LookExperienceDivisionView lookView;

    /**
     * Assigned from "size_recommends" in the product response. Its length decides whether the size
     * section and the sticky header tabs are shown.
     */
    private JSONArray sizeSuggest; // json尺码建议

    /**
     * Message code for rendering the loaded product. It is sent only from getProductInfo's success
     * path.
     */
    private final int LIST_OK = 2;
    /**
     * Message code that re-queries favourite status. onResume sends it when a product id is known.
     */
    private final int LIST_OK_TYPE = 3;
    /**
     * Message code that refreshes stock. onResume sends it on every resume.
     */
    private final int LIST_OK_KUCUN = 4;

    private MyPopWindow popWindow;
    private PopupWindow soldOutWindow;

    private TextView tvReportName;
    private TextView tvReportContent;
    private LinearLayout llReport;
    private RelativeLayout rlFaq;
    /**
     * True only when the product has is_show == 1 and status "1". startActivutyOrder uses it to
     * choose between the purchase flow and the arrival-notice flow.
     */
    private Boolean isBuy = false;

    // 购物车
    private AddShoppingDialog addShoppingDialog;
    /**
     * Set by getIsLove only when a non-zero user id is stored. Otherwise it stays null, and
     * postBuy and postCollect still send it.
     */
    private String userid = null;
    /**
     * Holds only the sizes whose stock count is above zero. getKucun clears and rebuilds it on
     * every non-empty stock response, and it is handed to the cart screen.
     */
    private ArrayList<Skus> skuss = new ArrayList<Skus>();
    private static final String EXTRA_ID = "extra_id";
    private static final String EXTRA_FROM = "extra_from";

    /**
     * Only ever set to true, by getKucun, when any returned SKU has size "Free" (even one with
     * zero stock). It routes buying and notices to the single-size shortcuts.
     */
    private boolean isFree = false;

    /**
     * Mirrors the server favourite state and picks whether postCollect deletes or adds the
     * favourite.
     */
    private boolean isCollect = false;
    /**
     * Id and title of the current promotion, stored when the promotion title is non-empty and
     * passed on when the promotion row is tapped.
     */
    private String mPromotionId;
    private String mPromotionTitle;
    /**
     * Read from the launching intent in findViews and forwarded to the buy, cart and add-to-cart
     * requests.
     */
    private String mFrom;

    private LinearLayout llFightGroup;
    /**
     * Copied from the group-buy bean. It is consulted only when the group button shows the
     * in-group text.
     */
    private boolean mIsPay = true;//是否支付了开团订单

    /**
     * One tag per request type. The same constants are passed to cancelAll in onDestroy.
     */
    private static final String REQUEST_GET_GIRL = TAG + ":request_get_girl";
    private static final String REQUEST_ADD_SHOPPING = TAG + ":request_add_shopping";
    private static final String REQUEST_GET_PROMOTION = TAG + ":request_get_promotion ";
    private static final String REQUEST_SEND_NOTIC = TAG + ":request_send_notic";
    private static final String REQUEST_BUY = TAG + ":request_buy";
    private TextView tvFightGroupPrice;
    private TextView tvOpenFightGroupCount;
    private TextView tvFightGroupTitle;
    private Button btnOpenFightGroup;
    private RelativeLayout rlFightGroupDetails;


    /**
     * Starts this screen for a product id and a source string. Both are read back through EXTRA_ID
     * and EXTRA_FROM.
     */
    public static void intentInto(Activity activity, String productId, String from) {
        Intent intent = new Intent(activity, BarInfoActivity.class);
        intent.putExtra(EXTRA_ID, productId);
        intent.putExtra(EXTRA_FROM, from);
        activity.startActivity(intent);
    }


    /**
     * The id is resolved first because all four initial requests need it. With an empty id,
     * nothing is requested and only the Handler is set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null intent data URI means the screen was opened from a link. In that case the id
        // comes from its "id" query parameter and the extra is ignored.
        if (getIntent().getData() != null) {
            // 应用链接跳转的商品详情页面
            productId = getIntent().getData().getQueryParameter("id");
        } else {
            productId = getIntent().getStringExtra(EXTRA_ID);
        }
        // Product, showcase, promotion and favourite requests are started together, and each fills
        // its own views when it returns.
        if (!StrUtils.isNullStr(productId)) {
            getProductInfo(productId);
            // 获取达人晒图数据
            getGrilData(productId);

            getPromotion();
            getIsLove(productId);

        }

        // Handles the three message codes on the main thread. The network callbacks and onResume
        // never touch the product views directly; they go through here.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Favourite status is fetched again here so it reflects a login or a change
                    // made on another screen since the last query.
                    case LIST_OK_TYPE:
                        getIsLove(productId);
                        break;
                    case LIST_OK_KUCUN:
                        getKucun(productId);
                        break;
                    // Renders everything that depends on the parsed product. It relies on product
                    // and sizeSuggest having been set just before LIST_OK was sent.
                    case LIST_OK:
                        // If the activity has already been destroyed by the time the product
                        // arrives, rendering is skipped.
                        if (isDestroyed()) {
                            break;
                        }
                        // The struck-through original price shows only when the product asks for
                        // it. Otherwise it is removed from layout.
                        if (product.isShowOriginalPrice()) {
                            tvOriginalPrice.setVisibility(View.VISIBLE);
                            tvOriginalPrice.setText("￥" + product.getOrig_price());
                        } else {
                            tvOriginalPrice.setVisibility(View.GONE);
                        }
                        tvPrice.setText("￥" + product.getSale_price());
                        tvTitle.setText(product.getTitle());
                        tvBraTitle.setText(product.getDescription());
                        tvProductCode.setText(product.getP_code());

                        // Only products of kind "UNDERWARE" reveal the size-explanation text. The
                        // view is never hidden again here.
                        String kindCode = product.getKind$code();
                        if (!StrUtils.isNullStr(kindCode) && kindCode.equals("UNDERWARE")) {
                            tvExplain.setVisibility(View.VISIBLE);

                        }
                        Product.Picture[] pictures = product.getPictures();
                        Product[] relations = product.getRelations();
	                    // Relations are added to listRelations and shown as a two-column grid.
	                    // With none, the whole related-products block is hidden.
	                    if(relations != null && relations.length > 0) {
		                    List<Product> productList = Arrays.asList(relations);
                            listRelations.addAll(productList);
		                    psAdapter = new ProductSmallAdapter4GV(listRelations, BarInfoActivity.this, "BarInfoActivity");
		                    psAdapter.setNumColumns(2);
		                    psAdapter.setOnGridClickListener(BarInfoActivity.this);
		                    singleListview.setAdapter(psAdapter);
	                    }else {
                            llSingle.setVisibility(View.GONE);
                        }

                        // Title plus the product's mobile page address. It is later handed to the
                        // customer-service screen as the opening chat text.
                        chatContent = product.getTitle() + "https://shop-api.example/products/mobile/" + product.getId();
                        // The sold-out overlay is hidden only for a visible, active product.
                        // Otherwise it shows with the number of people waiting for restock.
                        if (product.getIs_show() == 1 && "1".equals(product.getStatus())) {
                            reSoloOut.setVisibility(View.GONE);
                        } else {
                            reSoloOut.setVisibility(View.VISIBLE);
                            tvNoticNum.setText("有" + product.getNoticecount() + "人在排队等货");
                        }

                        // 动态加载图片
                        if (pictures != null && pictures.length > 0) {
                            ImageLoader.getInstance().displayImage("http://shop-img.example" + pictures[0].getOriginal(), imgTitle);
                            // One listener instance is shared by every detail row's image load.
                            DetailImageLoaderListener dlListener = new DetailImageLoaderListener(BarInfoActivity.this, 16);
                            for (int i = 1; i < pictures.length; i++) {
                                View pictureView = View.inflate(BarInfoActivity.this, R.layout.item_bar_picture, null);

                                String description = pictures[i].getDescription();
                                TextView descTextView = (TextView) pictureView.findViewById(R.id.tv_description);
                                // Rows with no description drop the caption view, so only the
                                // picture takes space.
                                if (TextUtils.isEmpty(description)) {
                                    descTextView.setVisibility(View.GONE);
                                } else {
                                    descTextView.setText(description);
                                }

                                // This local ImageView shadows the product field inside the loop
                                // body only.
                                ImageView product = (ImageView) pictureView.findViewById(R.id.iv_original);
                                ImageLoader.getInstance().displayImage("http://shop-img.example" + pictures[i].getOriginal(), product, dlListener);

                                llBraImg.addView(pictureView);
                            }
                        }
                        // Both size-suggestion containers receive their own full set of rows. With
                        // no suggestions, the size section is hidden instead, which the check
                        // further down relies on.
                        if (sizeSuggest.length() > 0) {
                            rlSizeSuggest.setVisibility(View.VISIBLE);
                            showSizeSuggest(llSizeDetails1);
                            showSizeSuggest(llSizeDetails2);
                        } else {
                            llSize.setVisibility(View.GONE);
                        }

                        if (!StrUtils.isNullStr(product.getBrand$description())) {
                            tvBrandInfo.setText(product.getBrand$description());
                        } else {
                            llBrand.setVisibility(View.GONE);
                        }

                        // Repeats the visibility test above and records the result in isBuy. The
                        // select-size row is shown only for a buyable product.
                        if (product.getIs_show() == 1 && "1".equals(product.getStatus())) {
                            isBuy = true;
                            rlSelectSize.setVisibility(View.VISIBLE);
                        } else {
                            reSoloOut.setVisibility(View.VISIBLE);
                            isBuy = false;
                        }

                        // Tip type "2" relabels the size tab, bottom button and header tab as
                        // usage instructions and swaps their icons.
                        if (!StrUtils.isNullStr(product.getTip_type()) && product.getTip_type().equals("2")) {
                            tvCc.setText("使用说明");
                            tvBottomSize.setText("使用说明");
                            tvHeadCc.setText("使用说明");
                            imgCc.setImageResource(R.drawable.selector_product_instructions);
                            ivBottomSize.setImageResource(R.drawable.ic_bra_info_instructions_check);
                        }

                        // Used only while skuss is empty, meaning stock is not loaded yet or
                        // nothing is in stock. It drops the first and last characters, removes
                        // quotes and turns runs of four spaces into tabs, e.g. ["S","M"] becomes
                        // S,M.
                        if(!TextUtils.isEmpty(product.getSize()) && skuss.isEmpty()){
                           String size = product.getSize().substring(1, product.getSize().length() - 1);
                           tvSelectSize.setText(size.replace("\"","").replace("    ","\t\t\t"));
                        }
                        // Without a size section there is nothing to switch to, so the tab bar is
                        // hidden and the single header is shown.
                        if (llSize.getVisibility() == View.GONE) {
                            llTag.setVisibility(View.GONE);
                            llone.setVisibility(View.VISIBLE);
                            rlSizeSuggest.setVisibility(View.GONE);
                        }
                        // Closes the loading dialog opened in getProductInfo, then reveals the
                        // scroll view that holds the filled content.
                        mLdDialog.dismiss();
                        scrollView.setVisibility(View.VISIBLE);

                        // Group-buy UI appears only when a group bean exists and is_group is set.
                        // mIsPay is copied whenever the bean exists.
                        FightGroupBean fightGroupBean = product.getFightGroupBean();
                        if (!StrUtils.isNullStr(product.getFightGroupBean())) {
                            mIsPay = fightGroupBean.is_payed;
                            if (fightGroupBean.is_group) {
                                llFightGroup.setVisibility(View.VISIBLE);
                                tvFightGroupPrice.setText("¥" + fightGroupBean.sale_price);
                                tvFightGroupTitle.setText(fightGroupBean.group_title);
                                // The invite count is the group size minus the opener, e.g. count
                                // "3" gives 2. count must parse as an integer.
                                tvOpenFightGroupCount.setText("开团后邀请" + (Integer.parseInt(fightGroupBean.count) - 1) + "人参团，即可享受优惠价，成团失败自动退款");
                                // This exact button text is compared in onClick to tell that the
                                // user is already in a group.
                                if (fightGroupBean.in_group) {
                                    btnOpenFightGroup.setText("正在拼团");
                                    btnOpenFightGroup.setBackgroundResource(R.drawable.ic_fight_group_ing);
                                }
                                // A product that cannot be bought turns the group button into a
                                // disabled sold-out label and opens the sold-out popup.
                                if (!isBuy) {
                                    btnOpenFightGroup.setText("已售罄");
                                    btnOpenFightGroup.setClickable(false);
                                    btnOpenFightGroup.setBackgroundResource(R.drawable.ic_fight_group_ing);
                                    showPop();
                                }
                            }
                        }

                        scrollView.scrollTo(0, 2);
                        break;
                }
            }
        };
    }

    /**
     * Stock is refreshed on every return to the screen, so sizes sold elsewhere disappear. The
     * favourite refresh needs a product id.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (handler != null) {
            handler.sendEmptyMessage(LIST_OK_KUCUN);
            if (!StrUtils.isNullStr(productId)) {
                handler.sendEmptyMessage(LIST_OK_TYPE);
            }
        }
    }

    /**
     * 展示尺码建议数据
     *
     * @param layout
     */
    private void showSizeSuggest(LinearLayout layout) {
        // Each entry must hold "product_size_rule" and "product_map" objects. getJSONObject throws
        // when either is missing, so that entry's row is never added. An entry without "detail"
        // still gets a row, because optString returns an empty string.
        for (int i = 0; i < sizeSuggest.length(); i++) {
            // 级联添加图片和类型
            View view = LayoutInflater.from(BarInfoActivity.this).inflate(
                    R.layout.item_size_suggest, null);
            TextView tvType = (TextView) view.findViewById(R.id.tv_size_intro);
            ImageView ivGuize = (ImageView) view.findViewById(R.id.iv_size_rule);
            ImageView ivtu = (ImageView) view.findViewById(R.id.iv_size_map);

            JSONObject product_size_rule = null;
            JSONObject product_map = null;

            try {
                JSONObject object = sizeSuggest.getJSONObject(i);
                String detail = object.optString("detail");
                product_size_rule = object.getJSONObject("product_size_rule");
                product_map = object.getJSONObject("product_map");

                if (!StrUtils.isNullStr(detail)) {
                    tvType.setVisibility(View.VISIBLE);
                    tvType.setText(detail);
                }

                // Each image view becomes visible only when its object has a non-empty picture
                // path. The path is appended to the image host.
                if (!StrUtils.isNullStr(product_size_rule)) {
                    String picture = product_size_rule.getString("picture");
                    if (!StrUtils.isNullStr(picture)) {
                        ivGuize.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage("http://shop-img.example" + picture, ivGuize);
                    }
                }
                if (!StrUtils.isNullStr(product_map)) {
                    String picture = product_map.getString("picture");
                    if (!StrUtils.isNullStr(picture)) {
                        ivtu.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage("http://shop-img.example" + picture, ivtu);
                    }
                }
                layout.addView(view);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A "Free"-size product skips size selection: it posts a buy of quantity 1 and opens order
     * creation for the first returned cart. Any other product opens the cart screen with in-stock
     * sizes and buy type 1.
     */
    private void postBuy() {
        if (isFree) {
            Request postBuy = NetWorkApiManager.getInstance().postProductBuy(1, productId, "Free", "1", mFrom, userid, new NetWorkApi.Callback<CartsData>() {
                @Override
                public void success(CartsData data) {
                    if (!StrUtils.isNullStr(data)) {
                        // Only the first cart of a non-null response is used. A null response does
                        // nothing.
                        CreateOrderActivity.intentInto(BarInfoActivity.this, data.cartses.get(0), 1);
                    }
                }

                @Override
                public void failure(Exception e) {
                    showToast("请稍后再试");
                }
            });
            postBuy.setTag(REQUEST_BUY);
            VolleyRequestQueueManager.add(postBuy);
        } else {
            // Builds the model-layer Product, a different class from the entity field with the
            // same simple name, carrying only what the cart screen shows.
            com.bridalia.o2bra.model.Product pd = new com.bridalia.o2bra.model.Product();
            pd.setTitle(product.getTitle());
            // Uses the first picture as the thumbnail, so it expects the product to have at least
            // one picture.
            pd.setFront(product.getPictures()[0].getOriginal());
            pd.setId(product.getId());
            pd.setSalePrice("¥" + product.getSale_price());
            ShoppingCartActivity.intentInto(this, pd, skuss, mFrom, 1);
        }
    }

    /**
     * 售罄提示窗口
     */
    private void showPop() {
        // Opens a focusable sold-out hint anchored at the bottom of the window relative to the
        // sold-out overlay. It is stored in soldOutWindow so onDestroy can close it.
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.pop_product_sell_oup, null);
        PopupWindow window = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        window.setTouchable(true);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.freight_bg)));
        window.showAtLocation(reSoloOut, Gravity.BOTTOM, -30, 140);
        soldOutWindow = window;
    }

    @Override
    protected void onDestroy() {
        // A popup still showing when the activity goes away would leak its window, so it is
        // dismissed first.
        if (soldOutWindow != null && soldOutWindow.isShowing()) {
            soldOutWindow.dismiss();
        }
        // 取消网络请求
        VolleyRequestQueueManager.cancelAll(REQUEST_GET_GIRL);
        // Requests from postCollect and getKucun are added without a tag, so these calls do not
        // cover them.
        VolleyRequestQueueManager.cancelAll(REQUEST_ADD_SHOPPING);
        VolleyRequestQueueManager.cancelAll(REQUEST_GET_PROMOTION);
        VolleyRequestQueueManager.cancelAll(REQUEST_SEND_NOTIC);
        VolleyRequestQueueManager.cancelAll(REQUEST_BUY);
        super.onDestroy();
    }


    /**
     * 查看商品详情
     */
    private void getProductInfo(String productId) {
        mLdDialog.show();
        if (productId == null) {
            return;
        }
        Operator operator = new Operator();
        operator.operator("/products/" + productId, null, null, null, 0, new OperatorCallback() {

            @Override
            public void success(List<?> entities) {
                String string = entities.get(0).toString();
                try {
                    JSONObject object = new JSONObject(string);

                    // The product is read as a string and parsed again into its own object. Both
                    // Product and Brand are then built from that object.
                    JSONObject productObj = new JSONObject(object.getString("product"));
                    product = new Product(productObj, 0);
                    // Relations come from the outer response, not from the product object.
                    product.setJson2Rels(object.getJSONArray("relations"));
                    sizeSuggest = object.getJSONArray("size_recommends");
                    bd = new Brand(productObj);

                    // Parsing happens in the callback; view updates are left to the Handler. On a
                    // JSONException no message is sent, and the views stay unfilled.
                    handler.sendEmptyMessage(LIST_OK);
                } catch (JSONException e) {
                    e.printStackTrace();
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


    /**
     * Queries favourite status for this product. The user id is appended and remembered in userid
     * only when a non-zero id is stored, so a guest query carries no user.
     */
    private void getIsLove(String productId) {
        String url = "/dynamic/favorites?type=product" + "&type_id=" + productId;
        if (PreferencesUtil.getUserId(getApplicationContext()) != 0) {
            userid = PreferencesUtil.getUserId(getApplicationContext()) + "";
            url += "&user_id=" + userid;
        }
        final Operator operator = new Operator();
        operator.operator(url, null, null, null, 0, new OperatorCallback() {

            @Override
            public void success(List<?> entities) {
                String string = (String) entities.get(0);
                try {
                    JSONObject object = new JSONObject(string);
                    // Only "0" and "1" change the state. Any other user_status, or a missing one,
                    // leaves the label and isCollect unchanged.
                    if ("0".equals(object.optString("user_status"))) {
                        isCollect = false;
                        tvCollect.setText("收藏");
                        ivCollect.setSelected(isCollect);
                    } else if ("1".equals(object.optString("user_status"))) {
                        tvCollect.setText("已收藏");
                        isCollect = true;
                        ivCollect.setSelected(isCollect);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed() {

            }

            @Override
            public void error() {

            }
        });
    }

    @Override
    protected void findViews() {
        // Sets up the layout and the transparent action bar. The source value is read here so it
        // is set before any purchase click can use it.
        operator = new Operator();
        setContentView(R.layout.ac_bra_info);
        initActionBar();

        mFrom = getIntent().getStringExtra(EXTRA_FROM);

    }


    @Override
    protected void initView() {


        // Binds every view used by the renderer and handlers. setListeners attaches to these
        // references, so it needs them bound first.
        scrollView = (MyScrollView) findViewById(R.id.sv_brainfo);


        // The header's measured height sets how far the page must scroll before the action bar is
        // fully opaque.
        rlHeader = findViewById(R.id.ll_head);


        rlMain = (FrameLayout) findViewById(R.id.frame_main);
        imgTitle = (ImageView) findViewById(R.id.iv_product);
        tvTitle = (TextView) findViewById(R.id.tv_ptitle);
        tvPrice = (TextView) findViewById(R.id.tv_pcost_price);
        tvOriginalPrice = (TextView) findViewById(R.id.tv_original_price);
        tvSelectSize = (TextView) findViewById(R.id.ac_bra_info_select_size);
        tvBraTitle = (TextView) findViewById(R.id.tv_pdescription);
        llBraImg = (LinearLayout) findViewById(R.id.ll_ppics);

        rlSizeSuggest = (RelativeLayout) findViewById(R.id.rl_size_suggest);
        llTag = (LinearLayout) findViewById(R.id.ll_tag);
        llBrand = (LinearLayout) findViewById(R.id.ll_brand);
        llDetails = (RelativeLayout) findViewById(R.id.ll_details);
        llSize = (RelativeLayout) findViewById(R.id.ll_size);
        llone = (LinearLayout) findViewById(R.id.ll_one);
        llDetailsContent = (LinearLayout) findViewById(R.id.ll_details_introduction);
        llSizeContent = (LinearLayout) findViewById(R.id.ll_size_content);
        llSingle = (LinearLayout) findViewById(R.id.ll_single);

        llSizeDetails1 = (LinearLayout) findViewById(R.id.ll_size_suggest1);
        llSizeDetails2 = (LinearLayout) findViewById(R.id.ll_size_suggest2);
        reSoloOut = (RelativeLayout) findViewById(R.id.rl_sold_out);
        tvGou = (TextView) findViewById(R.id.tv_goumai);
        tvContent = (TextView) findViewById(R.id.tv17);
        tvRight = (TextView) findViewById(R.id.tv16);
        tvLeft = (TextView) findViewById(R.id.tv1);
        tvLiu = (TextView) findViewById(R.id.tv_liuc);
        tvShuo = (TextView) findViewById(R.id.tv_shuom);
        tvShare = (TextView) findViewById(R.id.tv_share);
        tvCollect = (TextView) findViewById(R.id.tv_collect);
        ivCollect = (ImageView) findViewById(R.id.iv_collect);
        tvBuy = (TextView) findViewById(R.id.tv_buy);
        tvAddShopping = (TextView) findViewById(R.id.tv_add_shopping);
        tvNoticNum = (TextView) findViewById(R.id.tv_number);
        tvBrandInfo = (TextView) findViewById(R.id.tv_brand_intro);
        singleListview = (ListView) findViewById(R.id.mlistview);
        layoutLeft = (LinearLayout) findViewById(R.id.linear_left);
        layoutRight = (LinearLayout) findViewById(R.id.linear_right);
        layoutCenter = (LinearLayout) findViewById(R.id.linear_center);
        reBrand = (RelativeLayout) findViewById(R.id.rl_brand_home);
        rlSelectSize = (RelativeLayout) findViewById(R.id.rl_select_size);

        tvXj = (TextView) findViewById(R.id.tv_xijie);
        tvCc = (TextView) findViewById(R.id.tv_chic);

        imgXj = (ImageView) findViewById(R.id.img_xijie);
        imgCc = (ImageView) findViewById(R.id.img_cc);

        //加删除线的原价
        tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvExperienceCount = (TextView) findViewById(R.id.tv_experience_count);
        tvNoExperience = (TextView) findViewById(R.id.tv_no_experience);

        llExperienceAvatar = (GirlCircleAvatarView) findViewById(R.id.ll_avatar);
        llExperience = (LinearLayout) findViewById(R.id.ll_nderwear_experience);
        tvNoSize = (TextView) findViewById(R.id.tv_no_size);
        llBanner = (LinearLayout) findViewById(R.id.ll_banner);

        rlHeadSelect = (RelativeLayout) findViewById(R.id.rl_head_select);
        rlHeadCc = (RelativeLayout) findViewById(R.id.rl_head_cc);
        rlHeadXj = (RelativeLayout) findViewById(R.id.rl_head_xj);

        tvHeadCc = (TextView) findViewById(R.id.tv_head_cc);
        tvHeadXJ = (TextView) findViewById(R.id.tv_head_xj);

        ivHeadCC = (ImageView) findViewById(R.id.line_cc);
        ivHeadXj = (ImageView) findViewById(R.id.line_xj);

        tvExplain = (TextView) findViewById(R.id.tv_underware_size);
        tvProductCode = (TextView) findViewById(R.id.tv_product_code_num);
        llPromotion = (LinearLayout) findViewById(R.id.ll_promotion);
        tvPromotion = (TextView) findViewById(R.id.tv_promotion);

        tvBottomSize = (TextView) findViewById(R.id.tv_bottom_size);
        ivBottomSize = (ImageView) findViewById(R.id.img_bottom_size);

        ivService = (ImageView) findViewById(R.id.iv_service);

        llReport = (LinearLayout) findViewById(R.id.ll_report);
        tvReportName = (TextView) findViewById(R.id.tv_report_name);
        tvReportContent = (TextView) findViewById(R.id.tv_report_content);

        lookView = (LookExperienceDivisionView) findViewById(R.id.look_view);
        ivShopping = (ImageView) findViewById(R.id.iv_shopping);
        // The cart icon shows its alert version while the shared "shopping_notic" flag is true.
        // addShopping sets that flag after a successful add.
        ivShopping.setImageResource(SharedData.readBoolean(this, "shopping_notic") ? R.drawable.ic_action_cart_alert : R.drawable.ic_action_cart);
        rlFaq = (RelativeLayout) findViewById(R.id.rl_faq);

        ((TextView) findViewById(R.id.tv_qa)).setText("常见问题Q&A");


        llFightGroup = (LinearLayout) findViewById(R.id.ll_fight_grout);
        tvFightGroupPrice = (TextView) findViewById(R.id.tv_fight_group_price);
        tvOpenFightGroupCount = (TextView) findViewById(R.id.tv_open_fight_group_count);
        tvFightGroupTitle = (TextView) findViewById(R.id.tv_fight_group_title);
        btnOpenFightGroup = (Button) findViewById(R.id.btn_open_fight_group);
        rlFightGroupDetails = (RelativeLayout) findViewById(R.id.rl_fight_group_details);
    }

    private View rlActionBar;
    private View rlHeader;

    /**
     * Both backgrounds are mutated before their alpha changes, so the change does not reach other
     * views sharing the same drawable state. They start fully transparent.
     */
    private void initActionBar() {
        rlActionBar = findViewById(R.id.relate);
        actionBarLine = findViewById(R.id.actionBarLine);
        mActionBarDrawable = rlActionBar.getBackground().mutate();
        mActionBarLineDrawable = actionBarLine.getBackground().mutate();
        mActionBarDrawable.setAlpha(0);
        mActionBarLineDrawable.setAlpha(0);
        rlActionBar.setBackground(mActionBarDrawable);
    }

    /**
     * 根据滚动修改actionBar的alpha值
     */
    private void changeActionBarAlpha() {
        int scrollY = scrollView.getScrollY();
        int height = rlActionBar.getMeasuredHeight();
        int dstance = rlHeader.getMeasuredHeight() - height;
        float percentage = Math.min((((float) scrollY / dstance)), 1f);
        int alpha = (int) (255 * percentage);
        mActionBarDrawable.setAlpha(alpha);
        mActionBarLineDrawable.setAlpha(alpha);
    }

    /**
     * 获取商品促销信息
     */
    private void getPromotion() {
        Request request = NetWorkApiManager.getInstance().getPromotion(productId, new NetWorkApi.Callback<PromotionBean>() {
            @Override
            public void success(PromotionBean data) {
                if (!StrUtils.isNullStr(data.getTitle())) {
                    llPromotion.setVisibility(View.VISIBLE);
                    mPromotionId = data.getId();
                    mPromotionTitle = data.getTitle();
                    tvPromotion.setText(mPromotionTitle);
                }
            }

            @Override
            public void failure(Exception e) {

            }
        });
        request.setTag(REQUEST_GET_PROMOTION);
        VolleyRequestQueueManager.add(request);

    }

    /**
     * Most views share this activity's onClick. The scroll view gets a state listener for the
     * sticky header and a tree observer for the action bar fade.
     */
    @Override
    protected void setListeners() {
        llPromotion.setOnClickListener(this);

        llDetails.setOnClickListener(this);
        llExperience.setOnClickListener(this);
        llSize.setOnClickListener(this);
        reBrand.setOnClickListener(this);
        ivService.setOnClickListener(this);
        reSoloOut.setOnClickListener(this);
        layoutLeft.setOnClickListener(this);
        layoutRight.setOnClickListener(this);
        layoutCenter.setOnClickListener(this);
        tvGou.setOnClickListener(this);
        tvLiu.setOnClickListener(this);
        tvShuo.setOnClickListener(this);
        tvNoSize.setOnClickListener(this);
        llBanner.setOnClickListener(this);

        rlHeadCc.setOnClickListener(this);
        rlHeadXj.setOnClickListener(this);

        tvBuy.setOnClickListener(this);
        tvAddShopping.setOnClickListener(this);

        lookView.setOnItemClikcListener(this);

        ivShopping.setOnClickListener(this);
        rlFaq.setOnClickListener(this);

        btnOpenFightGroup.setOnClickListener(this);
        rlFightGroupDetails.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_share).setOnClickListener(this);
        findViewById(R.id.rl_collect).setOnClickListener(this);
        scrollView.setOnStateChangedListener(new MyScrollView.OnStateChangedListener() {
            @Override
            public void onTop() {

            }

            @Override
            public void onBottom() {

            }

            // Records the tag bar's screen position at the top of the page. Sticky tabs appear
            // once the tag bar is within 48 px of the screen top and hide once it is at least its
            // own height below. Values in between keep the current state, so a 100-high bar at top
            // 70 stays as it was.
            @Override
            public void onMove(int l, int t) {
                int[] location = new int[2];
                llTag.getLocationOnScreen(location);

                int top = location[1];
                if (t == 0) {
                    mTagHeight = top;
                }
                if (sizeSuggest.length() > 0) {
                    if (top <= 48) {//视图距离屏幕顶端有多少
                        rlHeadSelect.setVisibility(View.VISIBLE);
                    } else if (top >= llTag.getHeight()) {
                        rlHeadSelect.setVisibility(View.GONE);
                    }

                }
            }
        });
        // Fires on every scroll change, including programmatic scrollTo calls, so the action bar
        // alpha always follows the current offset.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                changeActionBarAlpha();
            }
        });
    }

    /**
     * Opens the tapped related product in a new instance and finishes this one. Browsing related
     * products therefore keeps a single detail screen on the back stack.
     */
    @Override
    public void onGridItemClicked(View view, int position, long id) {
        Product item = psAdapter.getItem(position);
        BarInfoActivity.intentInto(BarInfoActivity.this, item.getId(), mFrom);
        finish();
    }

    /**
     * noticeFlag stays false throughout. Only the add-to-cart case passes true to
     * startActivutyOrder.
     */
    @Override
    public void onClick(View v) {
        Boolean noticeFlag = false;
        switch (v.getId()) {
            // The three text tabs toggle which of the left, right and centre panes are visible.
            // setColor resets all tabs before the tapped one is highlighted.
            case R.id.tv_goumai:
                setColor(tvGou);
                tvGou.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.o2bar_gou_an, 0, 0);
                layoutLeft.setVisibility(View.GONE);
                layoutRight.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.GONE);
                layoutCenter.setVisibility(View.GONE);
                tvContent.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
                break;
            case R.id.tv_liuc:
                setColor(tvLiu);
                tvLiu.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.o2bar_liu_an, 0, 0);
                layoutRight.setVisibility(View.GONE);
                layoutLeft.setVisibility(View.GONE);
                layoutCenter.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_shuom:
                setColor(tvShuo);
                layoutLeft.setVisibility(View.VISIBLE);
                layoutRight.setVisibility(View.GONE);
                tvRight.setVisibility(View.VISIBLE);
                layoutCenter.setVisibility(View.GONE);
                tvContent.setVisibility(View.GONE);
                tvShuo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.o2bar_tui_an, 0, 0);
                break;
            //如何获取内衣基金
            case R.id.ll_banner:
                DayInfoWebViewActivity.intenInto(this, "如何获取内衣基金", Constants.Url.HOW_GET_FUND);
                break;
            //收藏
            case R.id.rl_collect:
                // Favouriting needs a logged-in user. postCollect then picks add or remove from
                // isCollect.
                if (isLogin(this)) {
                    postCollect();
                }
                break;
            //返回
            case R.id.iv_back:
                finish();
                break;
            //分享
            case R.id.rl_share:
                // Builds the share popup. Its buttons return early when there is no product id,
                // and both share targets use the product page address, first picture, title and
                // description.
                popWindow = new MyPopWindow(BarInfoActivity.this, R.layout.share_pop, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (StrUtils.isNullStr(productId)) {

                            return;
                        }
                        ShareManager share = ShareManager.getInstance(BarInfoActivity.this);
                        switch (v.getId()) {
                            case R.id.pop_xi:
                                popWindow.dismiss();
                                // 分享到微信好友
                                share.shareWX("https://shop-api.example/products/mobile/" + productId, "http://shop-img.example/" + product.getPictures()[0].getOriginal(),
                                        product.getTitle(), product.getDescription(), "pages/product?id=" + productId);
                                break;
                            case R.id.pop_mu:
                                popWindow.dismiss();    //分享到微信朋友圈
                                share.shareFriend("https://shop-api.example/products/mobile/" + productId, "http://shop-img.example/" + product.getPictures()[0].getOriginal(),
                                        product.getTitle(), product.getDescription());
                                break;
                            case R.id.pop_no:
                                popWindow.dismiss();

                                break;

                        }
                    }
                });
                popWindow.showAtLocation(rlMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            //购买
            case R.id.tv_buy:
                // Requires login, then takes postBuy's Free-size shortcut or opens the cart
                // screen.
                if (isLogin(this)) {
                    postBuy();
                }
                break;
            //加入购物车
            case R.id.tv_add_shopping:
                if (isLogin(this)) {
                    // Adding to the cart passes the live isBuy value. A product that cannot be
                    // bought therefore falls through to the arrival-notice path.
                    startActivutyOrder(isBuy, true, 0);
                }
                break;
            //售罄 通知
            case R.id.rl_sold_out:
                if (isLogin(this)) {
                    // On a sold-out product isBuy is false here, so this registers a restock
                    // notice, either directly for Free size or through the notice screen.
                    startActivutyOrder(isBuy, noticeFlag, 0);
                }
                break;
            //无尺码
            case R.id.tv_no_size:
                // Passing false as isBuy always takes the notice branch, even when the product is
                // in stock.
                startActivutyOrder(noticeFlag, noticeFlag, 0);
                break;
            //在线客服
            case R.id.iv_service:
                if (isLogin(BarInfoActivity.this)) {
                    ServerActivity.intentInto(BarInfoActivity.this, chatContent);
                }
                break;
            //购物车
            case R.id.iv_shopping:
                // This login check is given the application context, not the activity.
                if (isLogin(App.context)) {
                    Intent shopping = new Intent(BarInfoActivity.this, ShoppingInfoActivity.class);
                    startActivity(shopping);
                }

                break;
            case R.id.ll_promotion:
                ShoppingCommodityInfoActivity.intentInto(this, mPromotionId, mPromotionTitle);
                break;
            //详情
            case R.id.ll_details:
                // The details tab and its sticky header twin switch to details content. The header
                // version also scrolls back to the tag bar.
                setTag(tvXj, llDetailsContent, tvHeadXJ, ivHeadXj);
                imgXj.setImageResource(R.drawable.bra_info_detail_check);
                break;
            //头部详情点击
            case R.id.rl_head_xj:
                scrollView.scrollTo(0, mTagHeight);
                setTag(tvXj, llDetailsContent, tvHeadXJ, ivHeadXj);
                imgXj.setImageResource(R.drawable.bra_info_detail_check);
                break;
            //尺码
            case R.id.ll_size:
                // The size tab mirrors the details case but marks the size icon selected.
                setTag(tvCc, llSizeContent, tvHeadCc, ivHeadCC);
                imgCc.setSelected(true);
                break;
            //头部尺码点击
            case R.id.rl_head_cc:
                scrollView.scrollTo(0, mTagHeight);
                setTag(tvCc, llSizeContent, tvHeadCc, ivHeadCC);
                imgCc.setSelected(true);
                break;
            //品牌
            case R.id.rl_brand_home:
                // Brand details open only after the product response has produced bd.
                if (bd != null) {
                    BrandDetailsActivity.intentInto(BarInfoActivity.this, bd.getId());
                }
                break;
            //内衣体验
            case R.id.ll_nderwear_experience:

                // Opens the experience list for this product. This needs product to have been
                // loaded.
                ProdcutExperienceActivity.intentInto(BarInfoActivity.this, product.getId(), null);
                break;
            case R.id.rl_faq:
                DayInfoWebViewActivity.intenInto(this, "常见问题Q&A", Constants.Url.PRODUCTS_PROBLEMS);
                break;
            case R.id.btn_open_fight_group:
                if (isLogin(this)) {
                    // The button text tells the in-group state. An unpaid group order only shows a
                    // reminder, a paid one does nothing, and any other text starts a new group
                    // purchase with buy type 3.
                    if (btnOpenFightGroup.getText().equals("正在拼团")) {
                        if (!mIsPay) {
                            showToast("您有一个未支付的开团订单哦，请先行支付或取消该订单再继续开团～");
                        }
                    } else {
                        startActivutyOrder(isBuy, noticeFlag, 3);
                    }
                }
                break;
            case R.id.rl_fight_group_details:
                DayInfoWebViewActivity.intenInto(this, "如何拼团", Constants.Url.FIGHT_GROUPS_DETAILS);
                break;
        }

    }

    /**
     * 收藏点击事件
     */
    private void postCollect() {
        // Removes or adds the favourite depending on isCollect. The flag, label and icon change
        // only in the success callbacks, so a failed request keeps the old state.
        Request request = isCollect ? NetWorkApiManager.getInstance().deleteProductLike(productId, userid, new NetWorkApi.Callback<String>() {
            @Override
            public void success(String s) {
                showToast("取消收藏");
                tvCollect.setText("收藏");
                isCollect = false;
                ivCollect.setSelected(isCollect);
            }

            @Override
            public void failure(Exception e) {
                showToast("取消失败");
            }
        }) : NetWorkApiManager.getInstance().postProductLike(productId, userid, new NetWorkApi.Callback<String>() {
            @Override
            public void success(String data) {
                showToast("收藏成功");
                tvCollect.setText("已收藏");
                isCollect = true;
                ivCollect.setSelected(isCollect);
            }

            @Override
            public void failure(Exception e) {
                showToast("收藏失败");
            }
        });
        VolleyRequestQueueManager.add(request);
    }

    // 获取库存
    private void getKucun(String productId2) {
        if (productId2 == null) {
            return;
        }

        Request request = NetWorkApiManager.getInstance().getStock(productId2, new NetWorkApi.Callback<List<Skus>>() {
            @Override
            public void success(List<Skus> skusList) {
                // An empty or null list leaves skuss and the label from the previous load
                // untouched.
                if (!ListUtils.isEmpty(skusList)) {
                    skuss.clear();
                    for (int i = 0; i < skusList.size(); i++) {
                        Skus shopping = skusList.get(i);
                        // count is parsed as an integer, so each SKU's count must be numeric text.
                        if (Integer.parseInt(shopping.getCount()) > 0) {
                            skuss.add(shopping);
                        }
                        if (shopping.getSize().equals("Free")) {
                            isFree = true;
                        }

                    }

                    if (!skuss.isEmpty()) {
                        StringBuilder stringBuilder = new StringBuilder();
                        if (skuss.size() == 1) {
                            tvSelectSize.setText(skuss.get(0).getSize());
                        } else {
                            for (int i = 0; i < skuss.size(); i++) {
                                Skus shopping = skuss.get(i);
                                if (i != skuss.size() - 1) {
                                    stringBuilder.append(shopping.getSize() + "    ");
                                } else {
                                    stringBuilder.append(shopping.getSize());
                                }
                            }
                            tvSelectSize.setText(stringBuilder.toString());
                        }
                    }
                }
            }

            @Override
            public void failure(Exception e) {

            }
        });
        VolleyRequestQueueManager.add(request);
    }

    /**
     * Fills the showcase section when the wrapper reports a positive count. Avatars and the count
     * appear only when there are icons. The content block becomes a picture gallery for type "7"
     * and a text report otherwise, with "-" standing in for a missing editor or text.
     */
    private void getGrilData(String productId) {
        Request request = NetWorkApiManager.getInstance().getProductGirl(productId, new NetWorkApi.Callback<ProductGirlWrapper>() {
            @Override
            public void success(ProductGirlWrapper data) {
                if (!StrUtils.isNullStr(data)) {
                    if (data.getCount() > 0) {
                        List<PictureBean> icons = data.getIcons();
                        if (!ListUtils.isEmpty(icons)) {
                            llExperienceAvatar.setVisibility(View.VISIBLE);
                            tvExperienceCount.setVisibility(View.VISIBLE);
                            tvExperienceCount.setText("  " + data.getCount() + "  ");
                            tvNoExperience.setVisibility(View.GONE);
                            llExperienceAvatar.setAvatar(icons);
                        }

                        ProductGirlBean productGirlBean = data.getContent();
                        if (!StrUtils.isNullStr(productGirlBean)) {
                            if (!StrUtils.isNullStr(productGirlBean.type) && productGirlBean.type.equals("7")) {
                                lookView.setVisibility(View.VISIBLE);
                                lookView.setList(productGirlBean.pictures);
                            } else {
                                llReport.setVisibility(View.VISIBLE);
                                if (!StrUtils.isNullStr(productGirlBean.editor)) {
                                    tvReportName.setText(productGirlBean.editor);
                                } else {
                                    tvReportName.setText("-");
                                }
                                if (!StrUtils.isNullStr(productGirlBean.content)) {
                                    tvReportContent.setText(productGirlBean.content);
                                } else {
                                    tvReportContent.setText("-");
                                }
                            }

                        }

                    }
                }

            }

            @Override
            public void failure(Exception e) {

            }
        });
        request.setTag(REQUEST_GET_GIRL);
        VolleyRequestQueueManager.add(request);
    }

    /**
     * Routes every purchase-like action. When buyable, a Free-size product outside group buying is
     * added straight to the cart with quantity 1; otherwise the cart screen opens. For example,
     * isBuy true, isFree true and buyType 0 calls addShopping, while buyType 3 opens the cart
     * screen with the group price.
     */
    private void startActivutyOrder(Boolean isBuy, Boolean noticeFlag, int buyType) {
        if (isBuy) {
            // 3: 开团购买
            if (isFree && buyType != 3) {
                addShopping(productId, "Free", "1");
            } else {
                com.bridalia.o2bra.model.Product pd = new com.bridalia.o2bra.model.Product();
                pd.setTitle(product.getTitle());
                pd.setFront(product.getPictures()[0].getOriginal());
                pd.setId(product.getId());
                if (buyType == 3) {
                    // The group price text already carries its currency sign from the renderer, so
                    // it is passed on as displayed.
                    pd.setSalePrice(tvFightGroupPrice.getText().toString());
                } else {
                    pd.setSalePrice("¥" + product.getSale_price());
                }
                ShoppingCartActivity.intentInto(this, pd, skuss, mFrom, buyType);
            }
        } else {
            // When not buyable, a Free-size product registers its notice directly. Other products
            // open the notice screen with the current size label text and the notice flag.
            if (isFree) {
                sendNotify();
            } else {
                if (product != null) {
                    ArrivalNoticeActivity.intentInto(this, product.getId(), tvSelectSize.getText().toString(), noticeFlag);
                }
            }

        }
    }

    /**
     * Registers a restock notice for the "Free" size under the stored user id. A response with a
     * count updates the waiting-count text; anything else shows the notification dialog.
     */
    private void sendNotify() {
        Request request = NetWorkApiManager.getInstance().sendArrivalNotice(productId, "Free", PreferencesUtil.getUserId(getApplicationContext()) + "", new NetWorkApi.Callback<ArrivalNoticeBean>() {
            @Override
            public void success(ArrivalNoticeBean data) {
                if (!StrUtils.isNullStr(data) && !StrUtils.isNullStr(data.getNoticecount())) {
                    showToast("通知成功");
                    tvNoticNum.setText("有" + data.getNoticecount() + "人在排队等货");
                } else {
                    // Posting to a new Handler on the current thread's Looper shows the dialog
                    // after this callback has returned.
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

    /**
     * Resets both tabs and both sticky header labels to the inactive colour, hides both content
     * panes and both underlines, then activates only the passed label, pane and underline. The
     * last parameter is an underline image despite its name.
     */
    private void setTag(TextView tv, LinearLayout ll, TextView headTV, ImageView headLL) {
        tvCc.setTextColor(getResources().getColor(R.color.title2));
        tvXj.setTextColor(getResources().getColor(R.color.title2));
        tvHeadXJ.setTextColor(getResources().getColor(R.color.title2));
        tvHeadCc.setTextColor(getResources().getColor(R.color.title2));
        tv.setTextColor(getResources().getColor(R.color.title));
        headTV.setTextColor(getResources().getColor(R.color.title));
        imgXj.setImageResource(R.drawable.bra_info_detail_default);
        imgCc.setSelected(false);
        llDetailsContent.setVisibility(View.GONE);
        llSizeContent.setVisibility(View.GONE);
        ll.setVisibility(View.VISIBLE);
        ivHeadXj.setVisibility(View.GONE);
        ivHeadCC.setVisibility(View.GONE);
        headLL.setVisibility(View.VISIBLE);
    }

    /**
     * Resets all three text tabs to the normal colour and icon, then colours only the passed tab.
     * Callers set its highlighted icon afterwards.
     */
    private void setColor(TextView textView) {
        tvGou.setTextColor(ColorBase.TEXT_BG_BANNER);
        tvLiu.setTextColor(ColorBase.TEXT_BG_BANNER);
        tvShuo.setTextColor(ColorBase.TEXT_BG_BANNER);
        tvGou.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.o2bar_gou_b, 0, 0);
        tvLiu.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.o2bar_liu_b, 0, 0);
        tvShuo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.o2bar_tui_b, 0, 0);
        textView.setTextColor(ColorBase.TEXT_BG_BANNER_TITLE);
    }

    /**
     * 展示提示框
     */
    private void showNotification() {
        NotificationFragment notificationFragment = NotificationFragment.instance(
                getString(R.string.notification_title_3),
                getString(R.string.notification_content_3)).setOnPositiveClickListener("继续逛逛", null);
        notificationFragment.setBackgroundRes(R.drawable.bg_notification_product);
        notificationFragment.show(getSupportFragmentManager(), getLocalClassName());
    }

    /**
     * Results are handled only while App.isBack is true; otherwise they are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!App.isBack) {
            return;
        }
        switch (requestCode) {
            // The cart screen's result reuses a single add-to-cart dialog for the life of the screen.
            case ShoppingCartActivity.EXTRA_FOR_RESULT:
                if (addShoppingDialog == null) {
                    addShoppingDialog = new AddShoppingDialog(this);
                    addShoppingDialog.show();
                } else {
                    addShoppingDialog.show();
                }
                break;
            case ArrivalNoticeActivity.EXTRA_FOR_RESULT:
                // The arrival notice returns the new waiting count. If it is empty, the
                // notification dialog is shown instead of the count.
                String count = data.getStringExtra("yt.intent.params1");
                if (!StrUtils.isNullStr(count)) {
                    showToast("通知成功");
                    tvNoticNum.setText("有" + count + "人在排队等货");
                } else {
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

    /**
     * 加入购物车
     */
    private void addShopping(String productId, String size, String count) {
        Request request = NetWorkApiManager.getInstance().addShopping(productId, size, count, mFrom, PreferencesUtil.getUserId(getApplicationContext()) + "", new NetWorkApi.Callback<ResultBean>() {
            @Override
            public void success(ResultBean data) {
                if (!StrUtils.isNullStr(data)) {
                    if (StrUtils.isNullStr(data.getError())) {
                        if (data.getSuccess().equals("true")) {
                            // This flag makes initView show the alert cart icon the next time a
                            // detail screen is created.
                            SharedData.addBoolean(getApplicationContext(), "shopping_notic", true);
                            if (addShoppingDialog != null) {
                                addShoppingDialog.show();
                            } else {
                                addShoppingDialog = new AddShoppingDialog(BarInfoActivity.this);
                                addShoppingDialog.show();
                            }
                        } else {
                            showToast("库存不足");
                        }
                    } else {
                        showToast(data.getError());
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

    /**
     * Every gallery item opens the same product experience list, whatever position was tapped.
     */
    @Override
    public void onLookExperienceDivisionItemClickListener(int position, PictureBean data, View view) {
        ProdcutExperienceActivity.intentInto(BarInfoActivity.this, product.getId(), null);
    }
}
