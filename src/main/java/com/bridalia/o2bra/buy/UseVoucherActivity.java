/*
 * Lets the user pick a voucher for the products being bought. findViews reads the product ids,
 * sizes and counts from the intent and sets up the Operator and the user id. initView puts a
 * header holding the rule link and discount text above the coupon list, and onCreate then loads
 * the user's coupons. Tapping a coupon row sends a check request that combines the coupon id with
 * the product strings. CouponApplyCallback handles that request, receiving the tapped position.
 */
package com.bridalia.o2bra.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.o2bra.common.entity.Couponnumber;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter.CouponAdapter;
import com.bridalia.o2bra.ui.activity.RuleActivity;

import java.util.ArrayList;

/**
 * 使用优惠券
 * 
 */
public class UseVoucherActivity extends BaseActivity {
	private TextView ruleText;
	/**
	 * Fields without a private modifier, such as this one, can be reached by other classes in this
	 * package; for example, CouponItemClickListener reads coupons.
	 */
	LinearLayout bottomLayout;
	private String productIds;

	private String productSizes;

	private String productCounts;

	private Operator operator;

	ListView couponList;
	private View headerView;
	TextView discountText;
	/**
	 * Indexed from 0, while coupon rows in the list start at position 1 because of the header.
	 */
	ArrayList<Couponnumber> coupons = new ArrayList<Couponnumber>();

	CouponAdapter couponAdapter;
	int selectedPosition = 0;

	private int userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// loadCoupons uses operator and userId, both set in findViews, so it must run after
		// findViews.
		loadCoupons();
	}

	private void loadCoupons() {
		mLdDialog.show();
		operator.operator("/coupon_numbers/?user_id=" + userId, null, null,
				PreferencesUtil.getHeader(this.getApplicationContext()), 0,
				new CouponListCallback(this));
	}

	/**
	 * position is the tapped list position, header included, exactly as CouponItemClickListener
	 * passes it.
	 */
	final void checkCoupon(String couponId, int position) {
		operator.operator("/coupon_numbers/check/?user_id=" + userId
				+ "&coupon_number_id=" + couponId + "&product_ids="
				+ productIds + "&product_counts=" + productCounts
				+ "&product_sizes=" + this.productSizes, null, null,
				PreferencesUtil.getHeader(this.getApplicationContext()), 0,
				new CouponApplyCallback(this, position));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.showBackImageView:
			finish();
			break;
		case R.id.ruleText:
			startActivity(new Intent(UseVoucherActivity.this, RuleActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_buy_use_voucher);
		setTitleContent(R.drawable.o2b_title, "选择代金券", View.GONE);
		productIds = getIntent().getStringExtra("yt.intent.params1");
		productSizes = getIntent().getStringExtra("yt.intent.params2");
		productCounts = getIntent().getStringExtra("yt.intent.params3");
		operator = new Operator();
		userId = PreferencesUtil.getUserId(getApplicationContext());
	}

	@Override
	protected void initView() {
		couponList = (ListView) findViewById(R.id.couponList);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.coupon_list_header, null);
		// Adding the header makes it list position 0, which is why CouponItemClickListener
		// subtracts one.
		couponList.addHeaderView(headerView);
		// ruleText and discountText live inside the header, so they are found on headerView rather
		// than on the activity layout.
		ruleText = (TextView) headerView.findViewById(R.id.ruleText);
		discountText = (TextView) headerView.findViewById(R.id.discountText);
		ruleText.setTypeface(this.getTypeface());
		discountText.setTypeface(this.getTypeface());
		bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
	}

	@Override
	protected void setListeners() {
		ruleText.setOnClickListener(this);
		couponList.setOnItemClickListener(new CouponItemClickListener(this));
	}
}
