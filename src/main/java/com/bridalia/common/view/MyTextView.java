/*
 * A TextView whose two-argument setTypeface discards the given typeface and picks an asset font by
 * style.
 */
package com.bridalia.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 设置字体
	@Override
	public void setTypeface(Typeface tf, int style) {
		// BOLD maps to Georgia.ttf and ITALIC to gothambook.otf. Any other style, NORMAL and
		// BOLD_ITALIC included, gets FZLTXHJW.TTF, and a new Typeface is loaded on each call.
		if (style == Typeface.BOLD) {
			Typeface myTf = Typeface.createFromAsset(getContext().getAssets(),
					"fonts/Georgia.ttf");
			super.setTypeface(myTf);
		} else if (style == Typeface.ITALIC) {
			Typeface myTf = Typeface.createFromAsset(getContext().getAssets(),
					"fonts/gothambook.otf");
			super.setTypeface(myTf);
		} else {
			Typeface myTf = Typeface.createFromAsset(getContext().getAssets(),
					"fonts/FZLTXHJW.TTF");
			super.setTypeface(myTf);
		}
	}
}
