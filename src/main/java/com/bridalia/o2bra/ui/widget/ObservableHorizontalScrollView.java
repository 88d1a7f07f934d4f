/*
 * A horizontal scroll view that reports each new horizontal scroll offset to a single listener set
 * through setOnScrollListner.
 */
package com.bridalia.o2bra.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

@SuppressLint("NewApi")
public class ObservableHorizontalScrollView extends HorizontalScrollView {

    private onMyScrollListner onScrollListner;

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableHorizontalScrollView(Context context) {
        super(context);
    }

    public interface onMyScrollListner{
        void onScrollChange(int positon);
    }

    public void setOnScrollListner(onMyScrollListner onSrollListner){
        this.onScrollListner = onSrollListner;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the new left offset l is forwarded; the listener is called without a null check, so
        // setOnScrollListner has to run before the view first scrolls.
        onScrollListner.onScrollChange(l);
    }
}
