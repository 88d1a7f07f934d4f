package com.bridalia.o2bra.ui.fragment.user.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.widget.FontHomeTabLayout;
import com.bridalia.o2bra.util.FontsUtils;

/**
 * Tab row of a profile page: each tab shows a count above its title, both in the app fonts.
 * The tabs are the ones added through newTab; linking a ViewPager only keeps tab and page
 * selection in step and does not replace them.
 */
public class FontUserTabLayout extends FontHomeTabLayout {
    private static final String TAG_COUNT = "count";

    public FontUserTabLayout(Context context) {
        super(context);
    }

    public FontUserTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontUserTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param count shown above the title (an empty count leaves that line blank)
     * @param selected whether the tab's view starts in the selected state
     */
    public Tab newTab(String title, String count, boolean selected) {
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        ColorStateList colors = new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{getResources().getColor(R.color.color_accent),
                        getResources().getColor(R.color.color_text_color_primary)});

        TextView tvCount = new TextView(getContext());
        tvCount.setTag(TAG_COUNT);
        tvCount.setText(count);
        tvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvCount.setTextColor(colors);
        tvCount.setGravity(Gravity.CENTER);
        FontsUtils.setFonts(tvCount, FontsUtils.FONTS_GO);
        view.addView(tvCount);

        TextView tvTitle = new TextView(getContext());
        tvTitle.setText(title);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvTitle.setTextColor(colors);
        tvTitle.setGravity(Gravity.CENTER);
        FontsUtils.setFonts(tvTitle, FontsUtils.FONTS_FZ);
        view.addView(tvTitle);

        view.setSelected(selected);
        return newTab().setCustomView(view);
    }

    /**
     * Replaces the count of the tab at the given position of the given layout.
     */
    public void setTabCount(FontUserTabLayout tabLayout, String count, int position) {
        Tab tab = tabLayout.getTabAt(position);
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        TextView tvCount = (TextView) tab.getCustomView().findViewWithTag(TAG_COUNT);
        if (tvCount != null) {
            tvCount.setText(count);
        }
    }
}
