/*
 * Shows the details of one voucher passed in the intent extra "yt.intent.params1" as a
 * Couponnumber. findViews reads the extra and sets the layout, and initView then fills the views
 * from the wrapped Coupon and only makes the scroll view visible when the extra was present. A
 * coupon whose status isn't "normal" is shown in grey and loses its share row. Tapping the share
 * row shares a link built from the coupon number's id, titled with the coupon title.
 */
package com.bridalia.o2bra.ui.activity.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.Coupon;
import com.bridalia.o2bra.common.entity.Couponnumber;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.wxapi.ShareManager;

/**
 *
 * 我的代金券---详情
 *
 */
public class CouponDetailsActivity extends BaseActivity {

	private ScrollView scroll;
	private LinearLayout llShare;

	private TextView tvCouponMoney, tvType, couponTitle, tvExpiryDate, tvLimitMoney, tvLimitType;
	private ImageView ivShareFriend;

	/**
	 * Read from the intent in findViews and used by initView; when it is null, initView fills
	 * nothing and leaves the scroll view in its layout state.
	 */
	private Couponnumber couponnumber;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_coupon_details);
		// Read here, before initView runs, because initView fills every view from this object.
		couponnumber = (Couponnumber) getIntent().getSerializableExtra("yt.intent.params1");
		setTitleContent(R.drawable.back, "代金券", 8);
	}

	@Override
	protected void initView() {
		scroll = (ScrollView) findViewById(R.id.scroll);
		tvCouponMoney = (TextView) findViewById(R.id.tv_money);
		tvType = (TextView) findViewById(R.id.tv_type);
		couponTitle = (TextView) findViewById(R.id.tv_coupon_title);
		tvExpiryDate = (TextView) findViewById(R.id.tv_expiry_date);
		tvLimitMoney = (TextView) findViewById(R.id.tv_limit_money);
		tvLimitType = (TextView) findViewById(R.id.tv_limit_type);
		ivShareFriend = (ImageView) findViewById(R.id.iv_share_friend);
		llShare = (LinearLayout) findViewById(R.id.ll_share);

		if (null != couponnumber) {
			couponTitle.setText(couponnumber.getCoupons().getTitle());
			Coupon coupon = couponnumber.getCoupons();
			String status =coupon.getStatus();
			String method = coupon.getMethod();
			String useRestriction = coupon.getUse_restriction();
			// Any status other than "normal" greys the amount, unit and expiry date and hides the
			// share row, so only normal coupons can be shared from this screen.
			if (!status.equals("normal")) {
				tvCouponMoney.setTextColor(getResources().getColor(R.color.edittext));
				tvType.setTextColor(getResources().getColor(R.color.edittext));
				tvExpiryDate.setTextColor(getResources().getColor(R.color.edittext));
				llShare.setVisibility(View.GONE);
			}
			// The minimum order amount is always rule 1; the use restriction becomes rule 2 only
			// when it is not empty, and otherwise its line is hidden.
			tvLimitMoney.setText("1."+"单笔订单满"+coupon.getOrder_scope()+"元可使用");
			tvExpiryDate.setText(coupon.getStart_date()+" 至 "+coupon.getEnd_date());
			
			if (!StrUtils.isNullStr(useRestriction)) {
				tvLimitType.setVisibility(View.VISIBLE);
				tvLimitType.setText("2."+useRestriction);
			}else{
				tvLimitType.setVisibility(View.GONE);
			}

			// With method "discount" the price is shown in yuan (price "20" gives "20" and "元");
			// any other method shows the discount value followed by "折".
			if (method.equals("discount")) {
				tvCouponMoney.setText(coupon.getPrice());
				tvType.setText("元");
			}else{
				tvCouponMoney.setText(coupon.getDiscount());
				tvType.setText("折");
			}

			scroll.setVisibility(View.VISIBLE);

		}
	}

	@Override
	protected void setListeners() {
		llShare.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		// The share link uses the coupon number's id, and the shared title comes from the wrapped
		// coupon.
		case R.id.ll_share:
			ShareManager.getInstance(CouponDetailsActivity.this).shareWX("https://api.vendor.example/coupon_numbers/"+couponnumber.getId(), "",
					couponnumber.getCoupons().getTitle(), "“宝宝给你一张代金券”", "");
			break;

		default:
			break;
		}
	}

}
