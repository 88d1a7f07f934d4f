/*
 * Re-applies the FONTS_FZ typeface to the whole tab strip each time a tab is added through this
 * addTab overload. Tabs added earlier are therefore set again, and the work grows with the tab
 * count.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.bridalia.o2bra.util.FontsUtils;

/**
 * TabLayout whose tab titles use the app's default font (FontsUtils.FONTS_FZ).
 */
public class FontTabLayout extends TabLayout {

    public FontTabLayout(Context context) {
        super(context);
    }

    public FontTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        // the first child is the strip holding one view per tab
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            // This runs after super.addTab, so the new tab's view is already in the strip. The
            // typeface is loaded from the application context's assets.
            FontsUtils.setFonts((ViewGroup) getChildAt(0),
                    FontsUtils.getTypeface(getContext().getApplicationContext().getAssets(), FontsUtils.FONTS_FZ));
        }
    }
}
