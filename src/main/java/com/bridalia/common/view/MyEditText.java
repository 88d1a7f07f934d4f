/*
 * An EditText that applies the FZLTXHJW asset font whatever typeface is requested, and reports
 * every touch event as unhandled.
 */
package com.bridalia.common.view;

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
		Typeface myTf = Typeface.createFromAsset(getContext().getAssets(),
				"fonts/FZLTXHJW.TTF");
		super.setTypeface(myTf);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false without calling super skips EditText's own touch handling, such as
		// placing the cursor or taking focus on a tap.
		return false;
	}

}
