/*
 * Builds a vertical list of SettingItemView rows from SettingItem descriptions. mSettingItems is
 * kept parallel to the child views, index for index, so a click on row i reports item i; bindData
 * rebuilds both together, and the single-item update replaces one entry and rebinds the existing
 * row. Click handlers read the listener when the click happens, so it can be set before or after
 * binding.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SettingLayout extends LinearLayout {
    /**
     * 条目点击监听
     */
    OnItemClickListener mOnItemClickListener;

    /**
     * SettingView属性列表 与ChildView绑定
     */
    List<SettingItem> mSettingItems = new ArrayList<>();

    public SettingLayout(Context context) {
        this(context, null);
    }

    public SettingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(VERTICAL);
    }

    /**
     * 设置点击事件监听
     *
     * @param l 监听器
     */
    public void setOnItemClickListener(OnItemClickListener<SettingItem> l) {
        // Rows already present are rewired here; every child is cast to SettingItemView, so the
        // layout must contain only such rows.
        mOnItemClickListener = l;
        for (int i = 0; i < getChildCount(); i++) {
            setListener((SettingItemView) getChildAt(i), i);
        }
    }

    void setListener(final SettingItemView settingItemView, final int position) {
        settingItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The item is looked up at click time, so a row updated through
                    // bindSettingItemView reports its new item at the same position.
                    mOnItemClickListener.onItemClick(position, mSettingItems.get(position), settingItemView);
                }
            }
        });
    }

    /**
     * 绑定属性
     *
     * @param settingItems 属性列表
     */
    public void bindData(List<SettingItem> settingItems) {
        // Old rows and items are dropped first so the child list and mSettingItems end up the same
        // length as settingItems.
        removeAllViews();
        mSettingItems.clear();
        mSettingItems.addAll(settingItems);

        for (int i = 0; i < settingItems.size(); i++) {
            SettingItem item = settingItems.get(i);

            SettingItemView settingItemView = new SettingItemView(getContext());
            bindSettingItemView(settingItemView, item);
            addView(settingItemView);
            // Listeners are wired per row here as well, so rows bound after setOnItemClickListener
            // still respond.
            setListener(settingItemView, i);
        }
    }

    /**
     * 更新单个Item内容
     *
     * @param index       位置
     * @param settingItem 内容
     */
    public void bindSettingItemView(int index, SettingItem settingItem) {
        // index must be an existing position; the entry is swapped in place so the other items
        // keep their indices.
        mSettingItems.remove(index);
        mSettingItems.add(index, settingItem);
        bindSettingItemView((SettingItemView) getChildAt(index), settingItem);
    }

    /**
     * 绑定属性值至View
     *
     * @param settingItemView 绑定View
     * @param settingItem     绑定属性
     */
    private void bindSettingItemView(SettingItemView settingItemView, SettingItem settingItem) {
        Resources r = getResources();
        // The background is set on every bind, so a reused row gets the same pressed-state
        // drawable as a new one.
        settingItemView.setBackgroundDrawable(r.getDrawable(R.drawable.selector_item_background));
        // Zero means leave unchanged for both icon and value color, so rebinding an item with 0
        // keeps the row's previous icon or color, and a color of 0 is never applied.
        if (settingItem.getDrawableResId() != 0) {
            settingItemView.setIconDrawable(r.getDrawable(settingItem.getDrawableResId()));
        }

        if (settingItem.getValueColor() != 0) {
            settingItemView.setValueTextColor(settingItem.getValueColor());
        }

        // A null name or value clears the text rather than leaving the previous row content.
        if (settingItem.getName() == null) {
            settingItemView.setNameText("");
        } else {
            settingItemView.setNameText(settingItem.getName());
        }
        if (settingItem.getValue() == null) {
            settingItemView.setValueText("");
        } else {
            settingItemView.setValueText(settingItem.getValue());
        }
    }

    /**
     * position indexes the child views, so it must be below getChildCount().
     */
    public void setDotState(int position, boolean show) {
        ((SettingItemView) getChildAt(position)).showDot(show);
    }

    /**
     * Holder for one row's icon resource, value color, name and value; changing it has no effect
     * on the view until it is bound again.
     */
    public static class SettingItem {
        /**
         * 左侧小图标
         */
        @DrawableRes
        int drawableResId;

        /**
         * Value颜色
         */
        @ColorInt
        int valueColor;

        /**
         * 属性名称
         */
        CharSequence name;

        /**
         * 属性值
         */
        CharSequence value;

        public SettingItem(int drawableResId, int valueColor, CharSequence name, CharSequence value) {
            this.drawableResId = drawableResId;
            this.valueColor = valueColor;
            this.name = name;
            this.value = value;
        }

        public int getDrawableResId() {
            return drawableResId;
        }

        public void setDrawableResId(int drawableResId) {
            this.drawableResId = drawableResId;
        }

        public int getValueColor() {
            return valueColor;
        }

        public void setValueColor(int valueColor) {
            this.valueColor = valueColor;
        }

        public CharSequence getName() {
            return name;
        }

        public void setName(CharSequence name) {
            this.name = name;
        }

        public CharSequence getValue() {
            return value;
        }

        public void setValue(CharSequence value) {
            this.value = value;
        }
    }
}
