/*
 * Shows the details of one coupon. start puts the prize, title, content and type into the intent,
 * and onCreate reads them back to fill the coupon display and the two text views. The type picks
 * how the coupon is drawn: "discount" passes mode 0 and "off" passes mode 1. Any other type leaves
 * the coupon display unset.
 */
package com.bridalia.o2bra.ui.activity.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.widget.CouponDisplayView;
import com.bridalia.o2bra.ui.widget.FontTextView;
import com.bridalia.o2bra.ui.widget.O2Toolbar;

public class CouponDetailActivity extends BaseToolBarActivity {
    public static final String EXTRA_CONTENT = "EXTRA_CONTENT";
    public static final String EXTRA_PRIZE = "EXTRA_PRIZE";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    private CouponDisplayView mCoupon;

    private String mPrize;
    private String mTitle;
    private String mContent;
    private String mType;
    private TextView mContentTextView;
    private FontTextView mTitleTextView;

    /**
     * Each argument goes into the extra that resolveIntent reads back, and all four are needed by
     * onCreate.
     */
    public static void start(Context context, String prize, String title, String content, String type) {
        Intent intent = new Intent(context, CouponDetailActivity.class);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_PRIZE, prize);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Must run before the views are filled, because onCreate reads mType, mPrize, mContent and
     * mTitle right after it.
     */
    private void resolveIntent() {
        mPrize = getIntent().getStringExtra(EXTRA_PRIZE);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        mContent = getIntent().getStringExtra(EXTRA_CONTENT);
        mType = getIntent().getStringExtra(EXTRA_TYPE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_detail_act);

        resolveIntent();

        mCoupon = (CouponDisplayView) findViewById(R.id.coupon_detail_prize);
        mTitleTextView = (FontTextView) findViewById(R.id.coupon_detail_title);
        mContentTextView = (TextView) findViewById(R.id.coupon_detail_content);
        // The prize string goes to the coupon view unchanged; only the second argument differs
        // between the two types.
        if (mType.equals("discount")) {
            mCoupon.setCoupon(mPrize, 0);
        } else if (mType.equals("off")) {
            mCoupon.setCoupon(mPrize, 1);
        }
        mContentTextView.setText(mContent);
        mTitleTextView.setText(mTitle);
    }

    @Override
    protected void initToolBar(O2Toolbar toolbar) {
        super.initToolBar(toolbar);
        // Overrides whatever title the base toolbar set with fixed text.
        toolbar.setTitle("详情");
    }
}
