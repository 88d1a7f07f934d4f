/*
 * A Scroller whose startScroll ignores the duration it is given and uses mDuration instead, which
 * is 100 ms unless setDuration changes it.
 */
package com.bridalia.o2bra.ui.widget.guider;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class GuiderPagerScroller extends Scroller {

    private int mDuration =100;

    public GuiderPagerScroller(Context context) {
        super(context);
    }

    public GuiderPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public GuiderPagerScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is dropped, so a request of 600 ms still runs in 100 ms by
        // default.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    /**
     * The new value only affects scrolls started after this call.
     */
    public void setDuration(int duration) {
        mDuration = duration;
    }
}
