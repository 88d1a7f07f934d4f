/*
 * Shows one coupon, identified by the id passed through start, as a list header over a two-column
 * paged grid of the products it applies to, with a button to claim it. findViews builds the header
 * and the grid and then starts two independent loads: getData fills the header and the button
 * state, and autoRefresh loads the first product page. mPage is shared by refresh and loadMore:
 * refresh resets it to 1, and each successful page load advances it. Claiming through getCoupons
 * needs a login and disables the button once the server accepts. The retry button on the empty
 * view repeats both loads.
 */
package com.bridalia.o2bra.ui.activity.coupon;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.google.gson.Gson;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.entity.ScrambleCouponBean;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.BarInfoActivity;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.adapter.product.ProductAdapter;
import com.bridalia.o2bra.ui.widget.CheckableRelativeLayout;
import com.bridalia.o2bra.ui.widget.CouponDisplayView;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductCouponDetailActivity extends BaseToolBarActivity {

    private static final String EXTRA_ID = "extra_id";


    /**
     * Set to the newest instance in findViews so other code can reach this screen; nothing here
     * clears it.
     */
    public static ProductCouponDetailActivity mActivity;

    /**
     * Puts the coupon id under EXTRA_ID; findViews reads it back, and every request on this screen
     * builds its path from it.
     */
    public static void start(Context context,String couponId) {
        Intent starter = new Intent(context, ProductCouponDetailActivity.class);
        starter.putExtra(EXTRA_ID,couponId);
        context.startActivity(starter);
    }

    private String mCouponId;

    private IRecyclerView mProductList;
    private ProductAdapter mAdapter;
    /**
     * Next product page to request. refresh sets it to 1 and moves it to 2 on success, so the
     * first loadMore asks for page 2.
     */
    private int mPage = 1;
    private CheckableRelativeLayout mCheckableRelativeLayout;
    private LoadMoreFooterView mFooter;

    private Button mButton;
    private TextView mCondition;
    private TextView mCount;
    private TextView mCouponName;
    private LoadFrameLayout mLoadFrameLayout;
    private Button mRetry;
    private CouponDisplayView mCouponDisplay;
    private TextView mPrice;
    private TextView mUnit;
    private LinearLayout llProducts,llCondition;

    @Override
    protected void findViews() {
        super.findViews();
        mActivity=this;
        mCouponId=getIntent().getStringExtra(EXTRA_ID);
        setContentView(R.layout.activity_product_coupon_detail);
        mProductList = (IRecyclerView) findViewById(R.id.product_coupon_list);
        mCheckableRelativeLayout = (CheckableRelativeLayout) findViewById(R.id.product_coupon_checkable);
        mButton = (Button) findViewById(R.id.product_coupon_button);
        mButton.setClickable(true);
        mLoadFrameLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);
        mRetry = (Button) findViewById(R.id.btnTryAgain);
        // The header is inflated on its own and added to the list so it scrolls with the grid; its
        // views are therefore looked up on v, not on the activity.
        View v = getLayoutInflater().inflate(R.layout.layout_product_coupon_header, null, false);
        TextView textView = (TextView) v.findViewById(R.id.text);
        textView.setText("可选单品");
        mPrice = (TextView) v.findViewById(R.id.product_coupon_price);
        mCouponDisplay = (CouponDisplayView) v.findViewById(R.id.product_coupon_display);
        mCount = (TextView) v.findViewById(R.id.product_coupon_count);
        mCondition = (TextView) v.findViewById(R.id.product_coupon_condition);
        mUnit = (TextView) v.findViewById(R.id.product_coupon_unit);
        mCouponName = (TextView) v.findViewById(R.id.product_coupon_name);
        llProducts = (LinearLayout) v.findViewById(R.id.ll_products);
        llCondition = (LinearLayout) v.findViewById(R.id.ll_condition);
        mProductList.addHeaderView(v);
        // Two columns per row.
        GridLayoutManager manage = new GridLayoutManager(this,2);
        mProductList.setLayoutManager(manage);
        mAdapter = new ProductAdapter(0);
        mProductList.setIAdapter(mAdapter);
        mFooter = (LoadMoreFooterView) mProductList.getLoadMoreFooterView();
        // The header request and the first product page run independently and may finish in either
        // order.
        getData();
        autoRefresh();
    }

    private void getData() {
        mLoadFrameLayout.showLoadingView();
        Operator operator = new Operator();
        // The request carries the user id. The reply's "status" is read below, where 1 means this
        // user has already claimed the coupon.
        operator.operator("/coupons/" + mCouponId + "?user_id=" + PreferencesUtil.getUserId(this) + "&page=1", null, null, PreferencesUtil.getHeader(this), 0, new OperatorCallback() {

            @Override
            public void success(List<?> data) {
                String response = (String) data.get(0);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    ScrambleCouponBean couponBean = new Gson().fromJson(jsonObject.getString("coupon"), ScrambleCouponBean.class);
                    // Method "discount" shows the price with "元"; any other method shows the
                    // discount with "折". The second setCoupon argument (0 or 1) follows the same
                    // choice.
                    if(couponBean.method.equals("discount")){
                        mCouponDisplay.setCoupon(couponBean.price,0);
                        mPrice.setText(couponBean.price+"");
                        mUnit.setText("元，还剩");
                    }else{
                        mCouponDisplay.setCoupon(couponBean.discount,1);
                        mPrice.setText(couponBean.discount+"");
                        mUnit.setText("折，还剩");
                    }
                    // The three checks run in order and the last one that applies sets the text.
                    // With only order_scope 100 the text is "1. 订单满100元可用". With only a
                    // restriction it is "1.<restriction>。". With both it shows two numbered lines.
                    // With neither, llCondition keeps its layout visibility.
                    if (couponBean.order_scope > 0) {
                        llCondition.setVisibility(View.VISIBLE);
                        mCondition.setText(String.format("1. 订单满%s元可用",couponBean.order_scope));
                    }
                    if (!StrUtils.isNullStr(couponBean.use_restriction)) {
                        llCondition.setVisibility(View.VISIBLE);
                        mCondition.setText(String.format("1.%s。",couponBean.use_restriction));
                    }
                    if (couponBean.order_scope > 0 && !StrUtils.isNullStr(couponBean.use_restriction)) {
                        mCondition.setText(String.format("1. 订单满%s元可用\n2. %s",couponBean.order_scope,couponBean.use_restriction));
                    }
                    // surplus_count arrives as a string and is parsed here; zero or less marks the
                    // activity as over and disables the button.
                    if (Integer.parseInt(couponBean.surplus_count)<=0) {
                        mButton.setText("活动已结束");
                        mButton.setSelected(true);
                        mButton.setEnabled(false);
                    }
                    // Checked after the stock test, so a user who has already claimed sees "领取成功"
                    // even when no coupons are left.
                    if (status==1) {
                        mButton.setText("领取成功");
                        mButton.setSelected(true);
                        mButton.setEnabled(false);
                    }
                    mCouponName.setText(couponBean.title);
                    // The title shows how many people received the coupon; the header count shows
                    // how many are left.
                    setTitle(couponBean.receive_count + "人领取了优惠");
                    mCount.setText(couponBean.surplus_count);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try, so the content view appears whether or not parsing
                // succeeded.
                mLoadFrameLayout.showContentView();
            }

            @Override
            public void failed() {
                // A failed or errored request shows the empty view, whose retry button reloads
                // both the header and the product list.
                mLoadFrameLayout.showEmptyView();
            }

            @Override
            public void error() {
                mLoadFrameLayout.showEmptyView();
            }
        });
    }

    public void getCoupons() {
        mLdDialog.show();
        Operator operator = new Operator();
        // Claims the coupon for the logged-in user. The loading dialog from the base class stays
        // up until one of the three callbacks closes it.
        operator.operator("/coupons/" + mCouponId + "/receive?user_id=" + PreferencesUtil.getUserId(this), null, null, PreferencesUtil.getHeader(this), 0, new OperatorCallback() {

            @Override
            public void success(List<?> data) {
                String response = (String) data.get(0);
                // Dismissed before parsing, so the dialog closes even when the reply isn't valid
                // JSON.
                mLdDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only the presence of the "error" key marks the reply as a failure.
                    if (jsonObject.has("error")) {
                        String errorMessage = jsonObject.getString("error");
                        showToast(errorMessage);
                    } else {
                        showToast("领取成功");
                        // Leaves the button in the same disabled "领取成功" state that getData uses
                        // for a coupon the user has already claimed.
                        mButton.setSelected(true);
                        mButton.setText("领取成功");
                        mButton.setEnabled(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed() {
                showToast("领取失败，请稍后再试哦！");
                mLdDialog.dismiss();
            }

            @Override
            public void error() {
                showToast("领取失败，请稍后再试哦！");
                mLdDialog.dismiss();
            }
        });
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        mProductList.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(View loadMoreView) {
                loadMore();
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When isLogin returns false, no claim request is sent.
                if(isLogin(ProductCouponDetailActivity.this)){
                    getCoupons();
                }
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener<Product>() {
            @Override
            public void onItemClick(int position, Product item, View view) {
                // Opens the tapped product and passes the coupon-source string with it.
                BarInfoActivity.intentInto(ProductCouponDetailActivity.this,item.getId(),getString(R.string.from_coupon));
            }
        });

        mRetry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This reloads the coupon header and the product list.
                getData();
                mPage = 1;
                autoRefresh();
            }
        });
    }

    @Override
    protected void initToolBar(O2Toolbar mO2toolbar) {
        super.initToolBar(mO2toolbar);
        // Adds the share action after the base toolbar setup.
        initShare(mO2toolbar);
    }

    /**
     * Delegates to refresh, which resets mPage itself.
     */
    private void autoRefresh(){
        refresh();
    }

    public void refresh(){
        mPage = 1;
        // Loads page 1 and replaces the adapter's list. An empty result leaves both the product
        // section and the current list unchanged.
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().getCouponProducts(mPage, mCouponId, new NetWorkApi.Callback<List<Product>>() {
            @Override
            public void success(List<Product> products) {
                // Advanced even when the page is empty, so a later loadMore asks for page 2.
                mPage++;
                if (!ListUtils.isEmpty(products)) {
                    llProducts.setVisibility(View.VISIBLE);
                    mAdapter.setList(products);
                }
            }

            @Override
            public void failure(Exception error) {
                // A failure only logs, and mPage stays at 1.
                error.printStackTrace();
            }
        }));
    }

    /**
     * Requests the current mPage and appends its products. mPage grows before the empty check:
     * after pages 1 and 2 it is 3, and if page 3 is empty the footer shows the end state and mPage
     * becomes 4. A failure only logs and leaves mPage as it was.
     */
    private void loadMore() {
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().getCouponProducts(mPage, mCouponId, new NetWorkApi.Callback<List<Product>>() {
            @Override
            public void success(List<Product> products) {
                mPage++;
                if (ListUtils.isEmpty(products)) {
                    mFooter.setStatus(LoadMoreFooterView.Status.THE_END);
                    return;
                }
                mAdapter.append(products);
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
            }
        }));
    }

}
