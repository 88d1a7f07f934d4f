package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.util.FontsUtils;

/**
 * Tab row of the notice centre: each tab a title in the app font with a small dot beside it
 * that marks unread notices (setDotShow). The tabs are the ones added through newTab; linking a
 * ViewPager only keeps tab and page selection in step and does not replace them.
 */
public class FontNoticTabLayout extends FontHomeTabLayout {
    private static final String TAG_DOT = "dot";

    public FontNoticTabLayout(Context context) {
        super(context);
    }

    public FontNoticTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontNoticTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param selected whether the tab's view starts in the selected state; the dot starts hidden
     */
    public Tab newTab(String title, boolean selected) {
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER);

        TextView tvTitle = new TextView(getContext());
        tvTitle.setText(title);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvTitle.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{getResources().getColor(R.color.color_accent),
                        getResources().getColor(R.color.color_text_color_primary)}));
        FontsUtils.setFonts(tvTitle, FontsUtils.FONTS_FZ);
        view.addView(tvTitle);

        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        View dot = new View(getContext());
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setColor(getResources().getColor(R.color.color_accent));
        dot.setBackground(oval);
        dot.setTag(TAG_DOT);
        dot.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.gravity = Gravity.TOP;
        params.leftMargin = size / 2;
        view.addView(dot, params);

        view.setSelected(selected);
        return newTab().setCustomView(view);
    }

    /**
     * Shows or hides the unread dot of a tab made by newTab.
     */
    public void setDotShow(Tab tab, boolean show) {
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        View dot = tab.getCustomView().findViewWithTag(TAG_DOT);
        if (dot != null) {
            dot.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
