/*
 * Lists Couponnumber entries, each wrapping a Coupon, as coupon cards. getView reuses a
 * CouponViewHolder from the row's tag and colours the card by status, treating "normal" one way
 * and anything else another, with labels for outdate and gift. It shows a discount or amount panel
 * by method, fills the scope, restriction and end-date lines, and expands the rule panel when the
 * entry's show-rule flag is set. Clicking the rule button hands the entry to a
 * CouponRuleClickListener, which rewrites those flags across the list and refreshes it.
 */
package com.bridalia.o2bra.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridalia.o2bra.common.entity.Coupon;
import com.bridalia.o2bra.common.entity.Couponnumber;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.R;

import java.util.ArrayList;

public class CouponAdapter extends BaseAdapter {
	/**
	 * Package-visible so that CouponRuleClickListener can walk every entry when it toggles which
	 * rule panel is open.
	 */
	ArrayList<Couponnumber> coupons;
	/**
	 * Package-visible; CouponViewHolder checks whether it is a MainFragmentActivity to decide
	 * whether the badge shows.
	 */
	Context context;
	private LayoutInflater inflater;
	private Typeface typeface;

	public CouponAdapter(ArrayList<Couponnumber> coupons,
			final Context context, Typeface typeface) {
		this.setCoupons(coupons);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.typeface = typeface;
	}

	public Couponnumber getCoupon(int index) {
		return coupons.get(index);
	}

	/**
	 * A null argument becomes an empty list so that getCount gives 0; the adapter is not notified
	 * here.
	 */
	public void setCoupons(ArrayList<Couponnumber> coupons) {
		if (coupons != null) {
			this.coupons = coupons;
		} else {
			this.coupons = new ArrayList<Couponnumber>();
		}
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return getCoupon(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.coupon_item_layout, null);
			// The holder tags itself onto the new view, so the getTag call below finds it on both
			// fresh and recycled rows.
			new CouponViewHolder(this, convertView);
		}
		CouponViewHolder holder = (CouponViewHolder) convertView.getTag();
		final Couponnumber couponnumber = getCoupon(position);
		Coupon coupon = couponnumber.getCoupons();
		String status = coupon.getStatus();
		String method = coupon.getMethod();
		String title = coupon.getTitle();
		String rule = coupon.getUse_restriction();

		// status is compared by calling equals on it, so a null status throws a
		// NullPointerException; the same holds for method further down. Any status other than
		// "normal" gets the grey styling and a visible ribbon.
		if (status.equals("normal")) {
			holder.ribbon.setVisibility(View.GONE);
			holder.statusText.setTextColor(context.getResources().getColor(
					R.color.color_ff7463));
			holder.titleText.setTextColor(context.getResources().getColor(
					R.color.color_706E6E));
			holder.nameText.setTextColor(context.getResources().getColor(
					R.color.color_706E6E));
			holder.validUntilText.setTextColor(context.getResources().getColor(
					R.color.color_706E6E));
			holder.restrictionText.setTextColor(context.getResources()
					.getColor(R.color.color_706E6E));
			holder.limitText.setTextColor(context.getResources().getColor(
					R.color.color_706E6E));
			holder.discountText.setTextColor(context.getResources().getColor(
					R.color.color_706E6E));
			holder.ruleLabel.setTextColor(context.getResources().getColor(
					R.color.color_706E6E));
			holder.normalBackground.setBackgroundResource(R.drawable.coupon_1);
			holder.leftIcon.setBackgroundResource(R.drawable.coupon_left_1);
		} else {
			holder.ribbon.setVisibility(View.VISIBLE);
			holder.statusText.setTextColor(context.getResources().getColor(
					R.color.color_706E6E));
			holder.titleText.setTextColor(context.getResources().getColor(
					R.color.nav_bar_bottom_text));
			holder.nameText.setTextColor(context.getResources().getColor(
					R.color.nav_bar_bottom_text));
			holder.discountText.setTextColor(context.getResources().getColor(
					R.color.nav_bar_bottom_text));
			holder.restrictionText.setTextColor(context.getResources()
					.getColor(R.color.nav_bar_bottom_text));
			holder.validUntilText.setTextColor(context.getResources().getColor(
					R.color.nav_bar_bottom_text));
			holder.limitText.setTextColor(context.getResources().getColor(
					R.color.nav_bar_bottom_text));
			holder.ruleLabel.setTextColor(context.getResources().getColor(
					R.color.nav_bar_bottom_text));
			holder.normalBackground.setBackgroundResource(R.drawable.coupon_2);
			holder.leftIcon.setBackgroundResource(R.drawable.coupon_left_2);
			// Only "outdate" and "gift" set a state label; any other non-normal status leaves
			// stateText with whatever text the recycled row already had.
			if (status.equals("outdate")) {
				holder.stateText.setText("已过期");
			} else if (status.equals("gift")) {
				holder.stateText.setText("已转增");
			}
			// Only non-normal coupons have their title cut to its first 10 characters; a
			// 14-character title, for example, shows its first 10.
			if (title.length() > 10) {
				title = title.substring(0, 10);
			}
		}
		// The restriction line is numbered 2 and is shown only when rule text exists; the
		// order-scope line below is always numbered 1.
		if (!StrUtils.isNullStr(rule)) {
			holder.restrictionText.setVisibility(View.VISIBLE);
			holder.restrictionText.setText("2." + rule);

		} else {
			holder.restrictionText.setVisibility(View.GONE);
		}
		holder.validUntilText.setText("1.单笔订单满"
				+ coupon.getOrder_scope() + "元可使用");
		// statusText carries the title, which may have been truncated above, while titleText is
		// reused for the price on discount coupons.
		holder.statusText.setText(title);

		holder.limitText.setText("有效期至" + coupon.getEnd_date());

		// method "discount" shows discountPanel with the coupon price in titleText. Any other
		// method shows amountPanel with getDiscount in nameText.
		if (method.equals("discount")) {
			holder.discountPanel.setVisibility(View.VISIBLE);
			holder.amountPanel.setVisibility(View.GONE);
			holder.titleText.setText(coupon.getPrice());
		} else {
			holder.discountPanel.setVisibility(View.GONE);
			holder.amountPanel.setVisibility(View.VISIBLE);
			holder.nameText.setText(coupon.getDiscount());

		}
		// Because rows are recycled, both branches set the arrow and the detail visibility, so a
		// reused row never keeps another coupon's expanded state.
		if (couponnumber.getIsShowRule()) {
			holder.ruleArrow.setImageResource(R.drawable.coupon_arrow_blue);
			holder.ruleDetail.setVisibility(View.VISIBLE);
		} else {
			holder.ruleArrow.setImageResource(R.drawable.coupon_arrow_right);
			holder.ruleDetail.setVisibility(View.GONE);
		}

		// A new listener is made on each bind and captures this row's entry and position. The
		// listener compares against that position to keep only one rule panel open.
		holder.ruleButton.setOnClickListener(new CouponRuleClickListener(
				this, couponnumber, position));
		return convertView;
	}

}
