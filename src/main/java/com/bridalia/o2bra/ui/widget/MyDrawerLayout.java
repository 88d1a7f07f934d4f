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
    	if (null != mLoopBannerView) {
    		// The request travels up the banner's parents. ViewGroup clears it on each
    		// ACTION_DOWN, so it is set again here for each gesture to keep horizontal swipes with
    		// the banner.
    		mLoopBannerView.requestDisallowInterceptTouchEvent(true);
		}
        return super.onInterceptTouchEvent(ev);
    }
}
