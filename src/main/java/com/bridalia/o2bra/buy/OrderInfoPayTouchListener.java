/*
 * Finishes OrderInfoActivity when a touch on payButton lands right of the first fifth of its width
 * and within the top fifth of its height.
 */
package com.bridalia.o2bra.buy;

import android.view.MotionEvent;
import android.view.View;

class OrderInfoPayTouchListener implements View.OnTouchListener {
	final OrderInfoActivity activity;

	OrderInfoPayTouchListener(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float height = activity.payButton.getWidth() / 5;
		float wida = activity.payButton.getHeight() / 5;
		// A 400×100 button needs x over 80 and y under 20; false passes the touch on.
		if (event.getX() > height && event.getY() < wida) {
			activity.finish();
		}
		return false;
	}
}
