/*
 * Looks up every view of a coupon_item_layout row once, sets the fonts, and stores itself as the
 * row's tag for CouponAdapter.getView to fill. Field names differ from view ids (titleText is
 * coupon_discount_price, nameText is coupon_amount, restrictionText is coupon_head), so check the
 * id before changing a field.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.fragment.MainFragmentActivity;

class CouponViewHolder{
    final CouponAdapter adapter;
    TextView titleText, statusText, validUntilText, limitText, discountText,
            restrictionText, nameText, stateText, ruleLabel;
    ImageView leftIcon, ruleArrow, mainBadge;
    LinearLayout ruleDetail;
    RelativeLayout ribbon, normalBackground, discountPanel, amountPanel, ruleButton;

    public CouponViewHolder(CouponAdapter adapter, View view){
        this.adapter = adapter;
        titleText = (TextView)view.findViewById(R.id.coupon_discount_price);
        nameText = (TextView)view.findViewById(R.id.coupon_amount);
        discountText = (TextView)view.findViewById(R.id.coupon_amount_unit);

        statusText = (TextView)view.findViewById(R.id.coupon_getcoupon_status);
        validUntilText = (TextView)view.findViewById(R.id.coupon_limit);
        limitText = (TextView)view.findViewById(R.id.coupon_order_need);
        leftIcon = (ImageView)view.findViewById(R.id.coupon_left);
        ruleArrow = (ImageView)view.findViewById(R.id.coupon_lina_icon);
        mainBadge = (ImageView)view.findViewById(R.id.coupon_badge);
        stateText = (TextView)view.findViewById(R.id.coupon_pass_effect);
        restrictionText = (TextView)view.findViewById(R.id.coupon_head);
        ruleLabel = (TextView)view.findViewById(R.id.coupon_line);
        ribbon = (RelativeLayout)view.findViewById(R.id.coupon_body);
        normalBackground = (RelativeLayout)view.findViewById(R.id.coupon_normal);
        discountPanel = (RelativeLayout)view.findViewById(R.id.coupon_normal_discount);
        amountPanel = (RelativeLayout)view.findViewById(R.id.coupon_normal_amount);
        ruleButton = (RelativeLayout)view.findViewById(R.id.coupon_li_left);
        ruleDetail = (LinearLayout)view.findViewById(R.id.coupon_lina);

        // The badge is made visible only when the adapter's context is a MainFragmentActivity;
        // otherwise its visibility stays as the layout declares it. Since a holder is built once
        // per inflated row, this is decided only at inflation.
        if (adapter.context instanceof MainFragmentActivity) {
            mainBadge.setVisibility(View.VISIBLE);
        }
        // The two value texts get the GO font, while the descriptive texts below get FZ.
        FontsUtils.getInstance().setFonts(titleText, "", FontsUtils.FONTS_GO);
        FontsUtils.getInstance().setFonts(nameText, "", FontsUtils.FONTS_GO);
        FontsUtils.getInstance().setFonts(statusText, "", FontsUtils.FONTS_FZ);
        FontsUtils.getInstance().setFonts(restrictionText, "", FontsUtils.FONTS_FZ);
        FontsUtils.getInstance().setFonts(validUntilText, "", FontsUtils.FONTS_FZ);
        FontsUtils.getInstance().setFonts(limitText, "", FontsUtils.FONTS_FZ);
        FontsUtils.getInstance().setFonts(stateText, "", FontsUtils.FONTS_FZ);
        // Unlike the other calls, which pass an empty string, these two pass literal text along
        // with the font.
        FontsUtils.getInstance().setFonts(discountText, "折", FontsUtils.FONTS_FZ);
        FontsUtils.getInstance().setFonts(ruleLabel, "使用规则", FontsUtils.FONTS_FZ);
        // getView casts this tag back on every bind, so it must be set before the row is returned.
        view.setTag(this);
    }
}
