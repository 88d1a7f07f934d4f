package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.util.FontsUtils;
import com.bridalia.o2bra.util.ImageUtils;

/**
 * Tab row of the main navigation pages. Each tab shows a title in the app font, or an icon: a
 * drawable resource id or an image URL. The tabs are the ones added through newTab; linking a
 * ViewPager only keeps tab and page selection in step and does not replace them.
 */
public class FontHomeTabLayout extends TabLayout {
    private TabLayoutOnPageChangeListener mPageChangeListener;
    private ViewPagerOnTabSelectedListener mTabSelectedListener;
    private ViewPager mViewPager;

    public FontHomeTabLayout(Context context) {
        super(context);
    }

    public FontHomeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontHomeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param icon 0 or another int for a drawable resource (0: none), a String for an image URL
     * @param selected whether the tab's view starts in the selected state
     */
    public Tab newTab(CharSequence title, Object icon, boolean selected) {
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER);

        if (icon instanceof Integer && (Integer) icon != 0) {
            ImageView ivIcon = new ImageView(getContext());
            ivIcon.setImageResource((Integer) icon);
            view.addView(ivIcon);
        } else if (icon instanceof String && !TextUtils.isEmpty((String) icon)) {
            ImageView ivIcon = new ImageView(getContext());
            ivIcon.setAdjustViewBounds(true);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28,
                    getResources().getDisplayMetrics());
            view.addView(ivIcon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
            ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl((String) icon), ivIcon);
        }
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = new TextView(getContext());
            tvTitle.setText(title);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvTitle.setTextColor(new ColorStateList(
                    new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{getResources().getColor(R.color.color_accent),
                            getResources().getColor(R.color.color_text_color_primary)}));
            tvTitle.setDuplicateParentStateEnabled(true);
            FontsUtils.setFonts(tvTitle, FontsUtils.FONTS_FZ);
            view.addView(tvTitle);
        }
        view.setSelected(selected);
        return newTab().setCustomView(view);
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
            removeOnTabSelectedListener(mTabSelectedListener);
        }
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        mPageChangeListener = new TabLayoutOnPageChangeListener(this);
        mTabSelectedListener = new ViewPagerOnTabSelectedListener(viewPager);
        viewPager.addOnPageChangeListener(mPageChangeListener);
        addOnTabSelectedListener(mTabSelectedListener);
        int current = viewPager.getCurrentItem();
        if (current < getTabCount() && getSelectedTabPosition() != current) {
            Tab tab = getTabAt(current);
            if (tab != null) {
                tab.select();
            }
        }
    }
}
