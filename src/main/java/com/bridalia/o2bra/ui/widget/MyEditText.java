/*
 * Ignores the typeface passed to setTypeface and loads a bundled asset font instead; onTouchEvent
 * always returns false, so this view handles no touches itself.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class MyEditText extends EditText {

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setTypeface(Typeface tf) {
		super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
				"fonts/FZLanTingHeiS-EL-GB.ttf"));
	}

	@Override 
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
