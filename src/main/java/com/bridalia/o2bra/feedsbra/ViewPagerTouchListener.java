/*
 * Forwards touches on a ViewPager to the activity's viewPager and returns its result. Touches on
 * any other view, or a null view, are consumed by returning true.
 */
package com.bridalia.o2bra.feedsbra;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

class ViewPagerTouchListener implements android.view.View.OnTouchListener{

	final FeedBraInfoActivity activity;
	
	ViewPagerTouchListener(FeedBraInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if(view != null && view instanceof ViewPager){
			return activity.viewPager.dispatchTouchEvent(event);
		}else{
			return true;
		}
		
	}

}
