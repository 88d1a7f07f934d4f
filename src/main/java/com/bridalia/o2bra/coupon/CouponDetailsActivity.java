/*
 * Renders one coupon, passed in the intent as a Couponnumber: its value and unit, title, expiry
 * date and usage conditions, plus a button that shares a link to it through ShareManager.
 * findViews reads the coupon and sets the title bar, then initView fills the views. The scroll
 * view is made visible only once the fields have been set. A coupon whose status is anything other
 * than "normal" is greyed out and loses its share button.
 */
package com.bridalia.o2bra.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.o2bra.common.entity.Coupon;
import com.bridalia.common.entity.Couponnumber;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.wxapi.ShareManager;

public class CouponDetailsActivity extends BaseActivity{

	private TextView valueText;
	private TextView unitText;
	private TextView titleText;
	private TextView validityText;
	private TextView scopeText;
	private TextView restrictionText;
	private TextView titleTextBottom;
	private ImageView couponIcon;
	private LinearLayout shareButton;
	private ScrollView scrollView;
	
	private Couponnumber couponNumber;
	
	@Override
	protected void findViews() {
		this.setContentView(R.layout.details_coupon);
		couponNumber = (Couponnumber) getIntent().getSerializableExtra("yt.intent.params1");
		this.setTitleContent(R.drawable.back_arrow, "代金券", View.GONE);
	}

	@Override
	protected void initView() {
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		valueText = (TextView) findViewById(R.id.textView12);
		unitText = (TextView) findViewById(R.id.textView13);
		titleTextBottom = (TextView) findViewById(R.id.textView17);
		titleText = (TextView) findViewById(R.id.textView14);
		validityText = (TextView) findViewById(R.id.textView15);
		scopeText = (TextView) findViewById(R.id.orderScope);
		restrictionText = (TextView) findViewById(R.id.textView20);
		couponIcon = (ImageView) findViewById(R.id.imageView10);
		shareButton = (LinearLayout) findViewById(R.id.shareLayout);
		FontsUtils.getInstance().setFonts(valueText, "", FontsUtils.FONTS_GO);
		FontsUtils.getInstance().setFonts(findViewById(R.id.shareText) , "转赠给好友", FontsUtils.FONTS_FZ);
		FontsUtils.getInstance().setFonts(findViewById(R.id.textView11) , "使用条件", FontsUtils.FONTS_FZ);
		unitText.setTypeface(getTypeface());
		titleText.setTypeface(getTypeface());
		validityText.setTypeface(getTypeface());
		titleTextBottom.setTypeface(getTypeface());
		scopeText.setTypeface(getTypeface());
		restrictionText.setTypeface(getTypeface());
		titleText.setText(couponNumber.getCoupons().getTitle());
		titleTextBottom.setText(couponNumber.getCoupons().getTitle());
		if(couponNumber != null) {
			Coupon coupons = couponNumber.getCoupons();
			String status = coupons.getStatus();
			String type = coupons.getMethod();
			String restriction = coupons.getUse_restriction();
			// Any status other than "normal" greys the value, unit, expiry and title and hides the
			// share button, so such a coupon can't be shared.
			if(!status.equals("normal")) {
				valueText.setTextColor(getResources().getColor(R.color.white3));
				unitText.setTextColor(getResources().getColor(R.color.white3));
				validityText.setTextColor(getResources().getColor(R.color.white3));
				titleText.setTextColor(getResources().getColor(R.color.white17));
				shareButton.setVisibility(View.GONE);
			}
			// The first condition is the minimum order; for an order_scope of 100 it reads
			// "1.单笔订单满100元可使用", meaning a single order of at least 100 yuan.
			scopeText.setText("1.单笔订单满" + coupons.getOrder_scope() + "元可使用");
			validityText.setText("有效期至" + coupons.getEnd_date());
			// An extra restriction is numbered "2." and shown only when StrUtils.isNullStr reports
			// it non-empty; otherwise the line is hidden completely.
			if(!StrUtils.isNullStr(restriction)) {
				restrictionText.setVisibility(View.VISIBLE);
				restrictionText.setText("2." + restriction);
			} else 
				restrictionText.setVisibility(View.GONE);
			// Method "discount" shows a money amount, for example price 20 shown as "20 元"; any
			// other method shows the discount field with the unit "折", for example "8 折".
			if(type.equals("discount")) {
				valueText.setText(coupons.getPrice());
				unitText.setText("元");
			} else {
				valueText.setText(coupons.getDiscount());
				unitText.setText("折");
			}
			// The scroll view becomes visible only after every field is filled, so partial content
			// is never shown.
			scrollView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.shareLayout:
			// Shares to WeChat a coupon page address built from the coupon number's id, with the
			// coupon's title and a fixed message line.
			ShareManager.getInstance(this).shareWX("http://www.shop.example/coupon_numbers/" + couponNumber.getId(), "", couponNumber.getCoupons().getTitle(), "“宝宝给你一张代金券”");
			break;
		case R.id.ivleft:
			finish();
			break;
		}
	}

	@Override
	protected void setListeners() {
		shareButton.setOnClickListener(this);
	}
}
