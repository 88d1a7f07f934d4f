/*
 * Shows one product's sizes and a quantity picker, and turns the user's choice into one of four
 * actions chosen by the type extra. The screen is opened for a result through intentInto.
 * findViews reads the product, its sku list, the source tag and the type from the intent, and
 * initView relies on those fields to fill the header, build the size grid and label the main
 * button. Tapping a grid cell records the chosen size and its index, and onClick needs that size
 * before the quantity or main buttons will act. Adding to the cart posts a request and, on
 * success, sets a result and finishes; buy and group modes post a purchase request and open order
 * creation; experience mode hands the product to the experience order screen.
 */
package com.bridalia.o2bra.ui.activity.shopping;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.App;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.CartsData;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.model.ResultBean;
import com.bridalia.o2bra.model.Skus;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.ui.activity.buy.CreateOrderActivity;
import com.bridalia.o2bra.ui.activity.experienceDivision.ExperienceOrderActivity;
import com.bridalia.o2bra.ui.adapter.ShoppingSizeAdapter;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.SharedData;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;

/**
 * 加入购物车
 */
public class ShoppingCartActivity extends BaseActivity {

    /**
     * 类型
     */
    public static final class Type {
        /**
         * 普通模式
         */
        public static final int TYPE_ADD_SHOPPING = 0;
        /**
         * 立即购买模式
         */
        public static final int TYPE_BUY = 1;
        /**
         * 体验内衣模式
         */
        public static final int TYPE_EXPERIENCE = 2;
        /**
         * 拼团模式
         */
        public static final int TYPE_FIGHT_GROUP = 3;
    }

    /**
     * Intent keys are private, so only intentInto writes them and only findViews reads them.
     */
    private static final String EXTRA_PRODUCT = "extra_product";
    private static final String EXTRA_SKUSS = "extra_skuss";
    private static final String EXTRA_FROM = "extra_from";
    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_IS_FRIST = "extra_is_frist";
    /**
     * Request code for startActivityForResult, reused as the result code on a successful add, so a
     * caller can match both against 16.
     */
    public static final int EXTRA_FOR_RESULT = 16;

    /**
     * Overload that passes false for the first-time flag, which only experience mode later
     * forwards.
     */
    public static void intentInto(Activity activity, Product bean, ArrayList<Skus> skuss, String from, int type) {
        intentInto(activity, bean, skuss, from, type, false);
    }

    /**
     * The sku list and product travel as extras that findViews reads back with
     * getSerializableExtra and casts, so both types must stay serializable.
     */
    public static void intentInto(Activity activity, Product bean, ArrayList<Skus> skuss, String from, int type, boolean
            isFrist) {
        Intent intent = new Intent(activity, ShoppingCartActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_IS_FRIST, isFrist);
        intent.putExtra(EXTRA_SKUSS, skuss);
        intent.putExtra(EXTRA_PRODUCT, bean);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivityForResult(intent, EXTRA_FOR_RESULT);
    }

    private ImageView ivTitle;
    private TextView tvTitle, tvNumber, tvPricer;
    private ImageView ivAdd, ivJian;
    private RelativeLayout rlColse, rlSelectCount;
    private Button btnAddShopping;
    private ShoppingSizeAdapter adapter;
    private GridView gridView;
    /**
     * Stays null until a grid cell is tapped; every onClick branch except close checks it first
     * and asks the user to choose a size.
     */
    private String size = null;
    private Product bean;
    private ArrayList<Skus> skuss;
    /**
     * Index into skuss of the selected cell, read by the plus button for its stock limit; it is
     * set together with size, so it is never read before a cell is picked.
     */
    private int pos;
    private String productUrl;
    private String mFrom;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_shopping_cart);
        this.bean = (Product) getIntent().getSerializableExtra(EXTRA_PRODUCT);
        this.skuss = (ArrayList<Skus>) getIntent().getSerializableExtra(EXTRA_SKUSS);
        this.mFrom = getIntent().getStringExtra(EXTRA_FROM);
        // A missing type extra falls back to 0, which is add-to-cart mode.
        this.mType = getIntent().getIntExtra(EXTRA_TYPE, 0);
    }

    /**
     * Initialised when the object is constructed, before findViews overwrites it from the intent.
     */
    private int mType = 0;

    @Override
    protected void initView() {
        gridView = (GridView) findViewById(R.id.girdview_size);
        ivTitle = (ImageView) findViewById(R.id.iv_pgv);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        rlColse = (RelativeLayout) findViewById(R.id.rl_close);
        ivJian = (ImageView) findViewById(R.id.iv_jian);
        btnAddShopping = (Button) findViewById(R.id.btn_add_shopping);
        btnAddShopping.setTypeface(getTypeface());
        tvTitle = (TextView) findViewById(R.id.tv_pgv1);
        tvNumber = (TextView) findViewById(R.id.tv_show);
        tvPricer = (TextView) findViewById(R.id.tv_pgv2);
        rlSelectCount = (RelativeLayout) findViewById(R.id.rl_jj);
        tvTitle.setTypeface(getTypeface());
        if (bean != null) {
            productUrl = "http://img.shop.example" + bean.getFront();
            ImageLoader.getInstance().displayImage(productUrl, ivTitle);
            tvPricer.setText(bean.getSalePrice());
            tvTitle.setText(bean.getTitle());
        }
        // With a null or empty list no adapter is set, so no size can be picked and the main
        // button always shows the choose-size toast.
        int length = skuss == null ? 0 : skuss.size();
        if (skuss != null && length > 0) {
            adapter = new ShoppingSizeAdapter(skuss, ShoppingCartActivity.this);
            gridView.setAdapter(adapter);
            // For one to five sizes the column count equals the size count so they fill a single
            // row; for example three skus give three columns, while six or more keep the layout's
            // column setting.
            if (length > 0 && length <= 5) {
                gridView.setNumColumns(length);
            }
        }
        // Buy and group modes keep the quantity row and experience mode hides it; group mode also
        // disables plus and minus, so the quantity sent stays at whatever tvNumber shows
        // initially.
        if (mType != Type.TYPE_ADD_SHOPPING)
            switch (mType) {
                case Type.TYPE_BUY:
                    btnAddShopping.setText("立即购买");
                    break;
                case Type.TYPE_EXPERIENCE:
                    rlSelectCount.setVisibility(View.GONE);
                    btnAddShopping.setText("体验内衣");
                    break;
                case Type.TYPE_FIGHT_GROUP:
                    btnAddShopping.setText("马上开团");
                    ivAdd.setEnabled(false);
                    ivJian.setEnabled(false);
                    break;
            }
        else
            btnAddShopping.setText("加入购物车");
    }

    @Override
    protected void setListeners() {
        ivAdd.setOnClickListener(this);
        ivJian.setOnClickListener(this);
        rlColse.setOnClickListener(this);
        btnAddShopping.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was built from the same list, so the clicked position indexes skuss
                // directly.
                size = skuss.get(position).getSize();
                pos = position;
                adapter.notifyDataSetChanged(position, adapter);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_shopping:
                // Same size gate as the quantity buttons; nothing is sent without a chosen size.
                if (StrUtils.isNullStr(size)) {
                    showToast("请选择尺寸");
                    return;
                }
                // A null product makes the main button do nothing after the size check.
                if (bean != null)
                    switch (mType) {
                        case Type.TYPE_ADD_SHOPPING:
                            // The quantity is sent as the text shown in tvNumber, not as a parsed
                            // number.
                            addShopping(bean.getId(), size, tvNumber.getText().toString());
                            break;
                        case Type.TYPE_BUY:
                        case Type.TYPE_FIGHT_GROUP:
                            // The same purchase call serves buy and group modes because mType is
                            // passed along; the user id is turned into a string by appending an
                            // empty string.
                            VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().postProductBuy
                                    (mType,
                                            bean.getId(), size, tvNumber
                                                    .getText().toString(),
                                            mFrom, PreferencesUtil.getUserId(getApplicationContext()) + "", new
                                                    NetWorkApi
                                                            .Callback<CartsData>() {
                                                @Override
                                                public void success(CartsData cartsData) {
                                                    // Only the first cart entry is passed to order
                                                    // creation; a null or empty reply leaves this screen
                                                    // open without a message.
                                                    if (!StrUtils.isNullStr(cartsData) && !ListUtils
                                                            .isEmpty(cartsData.cartses)) {
                                                        CreateOrderActivity.intentInto(ShoppingCartActivity
                                                                .this, cartsData.cartses
                                                                .get(0), mType);
                                                        finish();
                                                    }
                                                }

                                                @Override
                                                public void failure(Exception e) {
                                                    showToast("请稍后再试");
                                                }
                                            }));
                            break;
                        case Type.TYPE_EXPERIENCE:
                            // The chosen size is written into the product so the experience order
                            // screen receives it with the product, together with the first-time
                            // flag from the launching intent.
                            bean.size = size;
                            ExperienceOrderActivity.intentInto(this, bean, getIntent().getBooleanExtra(EXTRA_IS_FRIST, false));
                            finish();
                            break;
                    }
                break;
            case R.id.rl_close:
                // Closing and back both clear App.isBack; only a successful add sets it to true,
                // which lets other code tell the two outcomes apart.
                App.isBack = false;
                finish();
                break;
            case R.id.iv_jian:
                if (StrUtils.isNullStr(size)) {
                    showToast("请选择尺寸");
                    return;
                }
                // Decrements while above one; for example 3 becomes 2, and at 1 the user is told
                // the quantity cannot go lower.
                if (Integer.parseInt(tvNumber.getText().toString()) == 1) {
                    showToast("数量不能低于一件");
                } else {
                    int jian = Integer.parseInt(tvNumber.getText().toString());
                    if (jian > 1) {
                        jian--;
                        tvNumber.setText(jian + "");
                    } else {
                        showToast("库存不足");
                    }
                }
                break;
            case R.id.iv_add:
                if (StrUtils.isNullStr(size)) {
                    showToast("请选择尺寸");
                    return;
                }
                int add = Integer.parseInt(tvNumber.getText().toString());
                // The ceiling is the selected sku's count string parsed as an int; for example
                // with count "2" and 2 shown, pressing plus shows the out-of-stock toast instead
                // of 3.
                if (add < Integer.parseInt(skuss.get(pos).getCount())) {
                    add++;
                    tvNumber.setText("" + add);
                } else {
                    showToast("库存不足");
                }
                break;
        }
    }

    /**
     * 加入购物车
     *
     * @param productId
     * @param size
     * @param count
     */
    private void addShopping(final String productId, final String size, final String count) {
        // The loading dialog is shown before the request and dismissed in both the success and the
        // failure callback.
        mLdDialog.show();
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().addShopping(productId, size, count, mFrom,
                PreferencesUtil.getUserId(getApplicationContext()) + "", new NetWorkApi.Callback<ResultBean>() {
                    @Override
                    public void success(ResultBean result) {
                        mLdDialog.dismiss();
                        if (!StrUtils.isNullStr(result)) {
                            // A non-empty error string takes priority and is shown as is;
                            // otherwise the success field must be exactly "true", and anything
                            // else is reported as out of stock. A null result only dismisses the
                            // dialog.
                            if (StrUtils.isNullStr(result.getError())) {
                                if (result.getSuccess().equals("true")) {
                                    Intent intent = new Intent();
                                    App.isBack = true;
                                    // Returns the custom result code 16 rather than RESULT_OK, and
                                    // stores the shopping_notic flag before finishing.
                                    setResult(EXTRA_FOR_RESULT, intent);
                                    SharedData.addBoolean(getApplicationContext(), "shopping_notic", true);
                                    finish();
                                } else {
                                    showToast("库存不足");
                                }
                            } else {
                                showToast(result.getError());
                            }
                        }
                    }

                    @Override
                    public void failure(Exception e) {
                        // A network failure only hides the dialog; the screen stays open with no
                        // message.
                        mLdDialog.dismiss();
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        App.isBack = false;
        super.onBackPressed();
    }
}
