/*
 * Builds a horizontally scrolling strip of text tabs from a category list and keeps one tab
 * highlighted. setupWithList rebuilds the strip and selects index 0 without calling the listener.
 * A tap on a different tab goes through select, which recolours every tab, and then reports the
 * index and category to the listener. mSelectedIndex is the shared state that lets a repeated tap
 * on the current tab do nothing.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Category;
import com.bridalia.o2bra.util.FontsUtils;

import java.util.List;

/**
 * Scrollable row of category names. The first one starts selected; tapping another selects it,
 * scrolls it into view and tells the listener its index and category.
 */
public class CategoryTabLayout extends HorizontalScrollView {
    /**
     * The single child of this scroll view. It holds one TextView per category in list order, so a
     * child's position equals its category index.
     */
    private LinearLayout mTabStrip;
    private OnCategorySelectedListener mListener;
    /**
     * -1 means nothing is selected, which is the state left by setupWithList with an empty list.
     */
    private int mSelectedIndex = -1;

    public CategoryTabLayout(Context context) {
        this(context, null);
    }

    public CategoryTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        // The WRAP_CONTENT width lets the strip grow wider than this view, which is what makes it
        // scrollable.
        addView(mTabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setupWithList(final List<Category> categories) {
        // Clearing the views and the index first lets the method be called again with a new list.
        // An empty list then leaves no index selected.
        mTabStrip.removeAllViews();
        mSelectedIndex = -1;
        // 12dp converted to pixels for this screen, used as left and right padding of every tab.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < categories.size(); i++) {
            // A final copy of i, so each click listener keeps its own tab's index.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(categories.get(i).name);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            FontsUtils.setFonts(tab, FontsUtils.FONTS_FZ);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignoring taps on the current tab means the listener fires only on a real
                    // change.
                    if (index == mSelectedIndex) {
                        return;
                    }
                    select(index);
                    if (mListener != null) {
                        mListener.onCategorySelected(index, categories.get(index));
                    }
                }
            });
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Selecting the first tab here does not notify the listener.
        if (!categories.isEmpty()) {
            select(0);
        }
    }

    /**
     * Index must be a valid child position of the strip; every tab is recoloured on each call, not
     * just the old and new ones.
     */
    private void select(int index) {
        mSelectedIndex = index;
        int selectedColor = getResources().getColor(R.color.color_accent);
        int normalColor = getResources().getColor(R.color.color_text_color_primary);
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            TextView tab = (TextView) mTabStrip.getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? selectedColor : normalColor);
        }
        final View tab = mTabStrip.getChildAt(index);
        // Posted so the scroll runs after layout, when the tab's left edge and the widths are
        // known. Example: view width 400 and a tab at left 500 with width 100 scroll to 500 - (400
        // - 100) / 2 = 350, which puts the tab's centre at the view's centre.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    public void setOnCategorySelectedListener(OnCategorySelectedListener listener) {
        mListener = listener;
    }

    public interface OnCategorySelectedListener {
        void onCategorySelected(int index, Category category);
    }
}
