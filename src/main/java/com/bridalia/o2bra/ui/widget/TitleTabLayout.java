/*
 * Builds tabs whose custom view shows a title and a subtitle, and also sets the title as the tab's
 * own text.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bridalia.o2bra.R;

public class TitleTabLayout extends TabLayout {
    private TextView mTitle;
    private TextView mSubTitle;

    public TitleTabLayout(Context context) {
        super(context);
    }

    public TitleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Tab newTab(String title, String subTitle) {
        Tab tab = super.newTab().setCustomView(R.layout.layout_title_tab_view);
        // These fields hold only the views of the most recently created tab, so earlier tabs
        // cannot be reached through them.
        mTitle = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
        mSubTitle = (TextView) tab.getCustomView().findViewById(android.R.id.text2);
        mTitle.setText(title);
        mSubTitle.setText(subTitle);
        tab.setText(title);
        return tab;
    }
}
