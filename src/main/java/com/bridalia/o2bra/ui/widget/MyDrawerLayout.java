package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyDrawerLayout extends DrawerLayout {
	private LoopBannerView mLoopBannerView;

    public MyDrawerLayout(Context context) {
        super(context);
    }

    public MyDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public void setLoopBannerView(LoopBannerView loopBannerView) {
    	this.mLoopBannerView = loopBannerView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	if (null != mLoopBannerView && ev.getActionMasked() == MotionEvent.ACTION_DOWN
    			&& isTouchOnBanner(ev)) {
    		// The request travels up the banner's parents. ViewGroup clears it on each
    		// ACTION_DOWN, so it is set again here for each gesture that starts on the banner to
    		// keep horizontal swipes with the banner.
    		mLoopBannerView.requestDisallowInterceptTouchEvent(true);
		}
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isTouchOnBanner(MotionEvent ev) {
        int[] location = new int[2];
        mLoopBannerView.getLocationOnScreen(location);
        float x = ev.getRawX();
        float y = ev.getRawY();
        return x >= location[0] && x < location[0] + mLoopBannerView.getWidth()
                && y >= location[1] && y < location[1] + mLoopBannerView.getHeight();
    }
}
