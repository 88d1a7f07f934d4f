/*
 * A Button that ignores any typeface passed to setTypeface and applies the font at
 * fonts/FZLTXHJW.TTF in the app assets instead.
 */
package com.bridalia.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class MyButton extends Button {

	public MyButton(Context context) {
		super(context);
	}

	public MyButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	public void setTypeface(Typeface tf) {
		// A new Typeface is loaded from assets on every call.
		Typeface myTf = Typeface.createFromAsset(getContext().getAssets(),
				"fonts/FZLTXHJW.TTF");
		super.setTypeface(myTf);
	}

}
