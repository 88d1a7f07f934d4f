/*
 * A single tab that inflates an icon, a title and a reminder image into a vertical, centered
 * layout, filled from the text, icon and text color attributes given in XML. Selection state is
 * passed down to the title and icon so their selectors can react, which is how
 * NavigationTabBar.setCurrentTab highlights a tab.
 */
package com.bridalia.o2bra.ui.widget.main;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.util.FontsUtils;

public class NavigationTabView extends LinearLayout {

    private TextView tvTabTitle;
    private ImageView ivTabIcon;

    private Drawable mIcon;
    private String mText;
    private ColorStateList mTextColor;
    private ImageView ivRemind;

    public NavigationTabView(Context context) {
        this(context, null);
    }

    public NavigationTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NavigationTabView, defStyleAttr, 0);

        try {

            // Only attributes actually set in XML are visited, so unset ones leave their fields
            // null.
            int n = a.getIndexCount();
            for (int i = 0; i < n; i++) {
                int attr = a.getIndex(i);

                // 1: text, 0: icon, 2: textColor
                if (attr == 1) {
                    mText = a.getString(attr);

                } else if (attr == 0) {
                    mIcon = a.getDrawable(attr);

                } else if (attr == 2) {
                    mTextColor = a.getColorStateList(attr);
                }
            }

        } finally {
            // The TypedArray is recycled in finally so it is returned even if reading an attribute
            // throws.
            a.recycle();
        }

        // Attaching to this view makes the layout's views its children, so the findViewById calls
        // below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_navigation_tab_view, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        tvTabTitle = (TextView) findViewById(R.id.tv_tab_title);
        ivTabIcon = (ImageView) findViewById(R.id.iv_tab_icon);
        ivRemind= (ImageView)findViewById(R.id.iv_remind);
        // Without a color attribute the title keeps the color from the inflated layout.
        if (mTextColor != null) {
            tvTabTitle.setTextColor(mTextColor);
        }

        if (!TextUtils.isEmpty(mText)) {
            tvTabTitle.setText(mText);
        }
        FontsUtils.setFonts(tvTabTitle, 0);
        ivTabIcon.setImageDrawable(null);
        // A missing icon attribute leaves mIcon null, so the icon shows nothing.
        ivTabIcon.setImageDrawable(mIcon);


    }

    /**
     * Passing true makes the reminder image visible, and false removes it from layout.
     */
    public void setIvRemindHide(Boolean falg){
        if (falg){
            ivRemind.setVisibility(VISIBLE);
        }else{
            ivRemind.setVisibility(GONE);
        }

    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Title and icon get the same state so drawable or color selectors on them switch
        // together.
        tvTabTitle.setSelected(selected);
        ivTabIcon.setSelected(selected);
    }

}
