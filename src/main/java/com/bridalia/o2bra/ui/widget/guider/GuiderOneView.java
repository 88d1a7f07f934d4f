/*
 * A LinearLayout whose two shorter constructors chain, with null attributes and a zero default
 * style, into the three-argument one, which inflates layout_guider_one and attaches it as this
 * view's children.
 */
package com.bridalia.o2bra.ui.widget.guider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bridalia.o2bra.R;

public class GuiderOneView extends LinearLayout {

    private static final String TAG = "GuiderOneView";

    public GuiderOneView(Context context) {
        this(context, null);
    }

    public GuiderOneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuiderOneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_guider_one,this,true);
    }

}
