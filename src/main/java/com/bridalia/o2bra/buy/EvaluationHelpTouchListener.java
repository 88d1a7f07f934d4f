/*
 * Closes OrderEvaluationActivity on a touch in helpImage's top-right corner.
 */
package com.bridalia.o2bra.buy;

import android.view.MotionEvent;
import android.view.View;

class EvaluationHelpTouchListener implements View.OnTouchListener {
	final OrderEvaluationActivity activity;

	EvaluationHelpTouchListener(OrderEvaluationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// height holds a fifth of the width and wida a fifth of the height, each cut by integer
		// division: a 500×300 image needs x over 400 and y under 60. Returning false leaves the
		// event to the view.
		float height = activity.helpImage.getWidth() / 5;
		float wida = activity.helpImage.getHeight() / 5;
		if (event.getX() > height * 4 && event.getY() < wida) {
			activity.finish();
		}
		return false;
	}
}
