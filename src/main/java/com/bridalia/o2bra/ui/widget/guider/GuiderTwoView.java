/*
 * A LinearLayout whose shorter constructors chain, with null attributes and a zero default style,
 * into the three-argument one, which inflates layout_guider_two and attaches it as this view's
 * children.
 */
package com.bridalia.o2bra.ui.widget.guider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bridalia.o2bra.R;

public class GuiderTwoView extends LinearLayout {
    public GuiderTwoView(Context context) {
        this(context, null);
    }

    public GuiderTwoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuiderTwoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_guider_two,this,true);
    }

}
