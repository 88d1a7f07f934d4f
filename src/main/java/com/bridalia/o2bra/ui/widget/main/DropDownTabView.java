/*
 * A LinearLayout cell showing one tab's icon and title. Its child views come from the XML it is
 * inflated from and are looked up in onFinishInflate, so setTabName and setTabDrawable work only
 * on an inflated instance. An instance built in code leaves both fields null.
 */
package com.bridalia.o2bra.ui.widget.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;

public class DropDownTabView extends LinearLayout {

    private ImageView ivTabIcon;
    private TextView tvTabTitle;

    public DropDownTabView(Context context) {
        this(context, null);
    }

    public DropDownTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }

    void init(Context context, AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ivTabIcon = (ImageView)findViewById(R.id.ivTabIcon);
        tvTabTitle = (TextView)findViewById(R.id.tvTabTitle);
    }

    public void setTabName(String name) {
        tvTabTitle.setText(name);
    }

    public void setTabDrawable(Drawable drawable) {
        // The drawable is applied as the icon view's background, not its image source.
        ivTabIcon.setBackgroundDrawable(drawable);
    }
}
