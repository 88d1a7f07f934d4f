/*
 * Finishes OrderCreatedActivity with result code 333 and extra activity_order_ok set to true when
 * a touch on payButton falls beyond four fifths of its width and within its top fifth.
 */
package com.bridalia.o2bra.buy;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class OrderCreatedPayTouchListener implements View.OnTouchListener {
	final OrderCreatedActivity activity;

	OrderCreatedPayTouchListener(OrderCreatedActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float fifthWidth = activity.payButton.getWidth() / 5;
		float fifthHeight = activity.payButton.getHeight() / 5;
		// A 400×100 button gives 80 and 20, so x must exceed 320 and y stay below 20. Returning
		// false leaves the touch to the view.
		if (event.getX() > fifthWidth * 4 && event.getY() < fifthHeight) {
			Intent i = new Intent();
			i.putExtra("activity_order_ok", true);
			activity.setResult(333, i);
			activity.finish();
		}
		return false;
	}
}
