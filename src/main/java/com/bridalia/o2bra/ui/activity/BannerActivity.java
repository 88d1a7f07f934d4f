/*
 * Shows a static instructions screen with three tabs. Tapping a tab highlights its label and icon
 * and reveals one matching content layout and one matching text block, hiding the other two of
 * each. Views are looked up once in initView and listeners are attached in setListeners. Every tab
 * switch goes through setColor, which resets all three tabs before applying the selection.
 */
package com.bridalia.o2bra.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.util.ColorBase;

public class BannerActivity extends BaseActivity {
    /**
     * Starts the screen from the given activity; no extras are passed.
     */
    public static void intentInto(Activity activity) {
        activity.startActivity(new Intent(activity, BannerActivity.class));
    }

    private TextView tvGou, tvLiu, tvShuo, tvLeft, tvContent, tvRight;
    private LinearLayout layoutLeft, layoutCenter, layoutRight;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_banner);
        setTitleContent(R.drawable.back, "内衣购买说明", View.GONE);

    }

    @Override
    protected void initView() {
        tvGou = (TextView) findViewById(R.id.tv_goumai);
        tvLiu = (TextView) findViewById(R.id.tv_liuc);
        tvShuo = (TextView) findViewById(R.id.tv_shuom);

        layoutLeft = (LinearLayout) findViewById(R.id.linear_left);
        layoutRight = (LinearLayout) findViewById(R.id.linear_right);
        layoutCenter = (LinearLayout) findViewById(R.id.linear_center);

        tvContent = (TextView) findViewById(R.id.tv17);
        tvLeft = (TextView) findViewById(R.id.tv1);
        tvRight = (TextView) findViewById(R.id.tv16);
        // The three content text views use the typeface from the base class's getTypeface, and
        // setListeners gives the same typeface to the three tab labels.
        tvLeft.setTypeface(getTypeface());
        tvContent.setTypeface(getTypeface());
        tvRight.setTypeface(getTypeface());
    }

    @Override
    protected void setListeners() {
        tvGou.setOnClickListener(this);
        tvLiu.setOnClickListener(this);
        tvShuo.setOnClickListener(this);
        tvGou.setTypeface(getTypeface());
        tvLiu.setTypeface(getTypeface());
        tvShuo.setTypeface(getTypeface());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_goumai:
                // The pairing is not positional: the first tab reveals layoutRight with tvLeft,
                // the second reveals layoutCenter with tvContent, and the third reveals layoutLeft
                // with tvRight.
                setColor(tvGou, layoutRight, tvLeft);
                // Must run after setColor, because setColor resets every tab icon to its
                // unselected drawable; swapping the order would leave the selected tab without its
                // highlighted icon.
                tvGou.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.o2bar_gou_an, 0, 0);
                break;
            case R.id.tv_liuc:
                setColor(tvLiu, layoutCenter, tvContent);
                tvLiu.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.o2bar_liu_an, 0, 0);
                break;
            case R.id.tv_shuom:
                setColor(tvShuo, layoutLeft, tvRight);
                tvShuo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.o2bar_tui_an, 0, 0);
                break;
            default:
                break;
        }

    }

    /**
     * Resets all tab labels to the normal text color and unselected icons, then colors only the
     * given label; the caller sets the selected icon afterwards.
     */
    private void setColor(TextView view, LinearLayout layout, TextView tvData) {
        tvGou.setTextColor(ColorBase.TEXT_BG_BANNER);
        tvLiu.setTextColor(ColorBase.TEXT_BG_BANNER);
        tvShuo.setTextColor(ColorBase.TEXT_BG_BANNER);

        tvGou.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.o2bar_gou_b, 0, 0);
        tvLiu.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.o2bar_liu_b, 0, 0);
        tvShuo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.o2bar_tui_b, 0, 0);

        view.setTextColor(ColorBase.TEXT_BG_BANNER_TITLE);

        // Hiding all three layouts before showing the chosen one keeps exactly one visible, even
        // when the same tab is tapped twice.
        layoutRight.setVisibility(View.GONE);
        layoutLeft.setVisibility(View.GONE);
        layoutCenter.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);

        tvLeft.setVisibility(View.GONE);
        tvContent.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        tvData.setVisibility(View.VISIBLE);
    }
}
