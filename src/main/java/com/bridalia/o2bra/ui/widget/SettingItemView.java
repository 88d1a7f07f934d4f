/*
 * A horizontal settings row inflated into this view: an icon, a name, a value and an alternative
 * alert value, plus a dot and a "new" marker that can be shown or hidden. Setters write straight
 * to the child views, and the resource-id overloads resolve the resource and delegate to the text
 * or drawable versions. Nothing is stored besides the child view references.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.util.FontsUtils;

/**
 * SettingItemView
 */
public class SettingItemView extends LinearLayout {
    private ImageView ivIcon;

    private ImageView ivDot;

    private ImageView ivNew;

    private TextView tvName;

    private TextView tvAlertValue;

    private TextView tvValue;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public SettingItemView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);

        setOrientation(HORIZONTAL);

        // The layout is attached to this view, so the lookups below must find every id in it or
        // later setters fail on a null view.
        LayoutInflater.from(context).inflate(R.layout.layout_setting_item_view, this, true);

        ivIcon = (ImageView) findViewById(R.id.ivIcon);
        ivDot = (ImageView) findViewById(R.id.ivDot);
        ivNew = (ImageView) findViewById(R.id.iv_new);
        tvName = (TextView) findViewById(R.id.tvName);
        tvAlertValue = (TextView) findViewById(R.id.tvAlertValue);
        tvValue = (TextView) findViewById(R.id.tvValue);

        // Each text view gets a font through FontsUtils; the name and the alert value share one
        // setting and the value uses another.
        FontsUtils.setFonts(tvName, 0);
        FontsUtils.setFonts(tvAlertValue, 0);
        FontsUtils.setFonts(tvValue, 2);
    }

    public void setIconDrawable(Drawable drawable) {
        // The icon is applied as the view's background, not as its image content.
        ivIcon.setBackgroundDrawable(drawable);
    }

    public void setNameText(CharSequence text) {
        tvName.setText(text);
    }

    public void setAlertValue(CharSequence text) {
        tvAlertValue.setText(text);
    }

    public void setValueText(CharSequence text) {
        tvValue.setText(text);
    }

    public void setIconDrawable(@DrawableRes int drawableRes) {
        setIconDrawable(getResources().getDrawable(drawableRes));
    }

    public void setNameText(@StringRes int stringRes) {
        setNameText(getResources().getString(stringRes));
    }

    public void setValueText(@StringRes int stringRes) {
        setValueText(getResources().getString(stringRes));
    }

    public void setValueTextColor(@ColorInt int color) {
        tvValue.setTextColor(color);
    }

    public void setAlertValueTextColor(@ColorInt int color) {
        tvAlertValue.setTextColor(color);
    }

    public void showDot(boolean show) {
        ivDot.setVisibility(show ? VISIBLE : GONE);
    }

    public void showNew(boolean show) {
        ivNew.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The alert value and the normal value exclude each other: showing one always hides the other
     * with GONE, so the row shows just one of them.
     */
    public void showAlert(boolean show) {
        tvAlertValue.setVisibility(show ? VISIBLE : GONE);
        tvValue.setVisibility(show ? GONE : VISIBLE);
    }
}
