// Stand-in for PullZoomView's PullToZoomScrollViewEx (com.ecloud.pulltozoomview): a ScrollView
// (returned by getRootView()) over the layouts named by the zoomView, headerView and contentView
// attributes (read by name) and any XML children. Pulling down at the top stretches the first
// view (the zoom view) and tells the listener onZoomStart(); letting go restores it and tells
// onZoomEnd().
package com.ecloud.pulltozoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class PullToZoomScrollViewEx extends LinearLayout {

    private final ScrollView mScrollView;
    private final LinearLayout mContainer;
    private OnStateChangedListener mListener;
    private View mZoomView;
    private int mZoomHeight;
    private float mDownY = -1;
    private boolean mZooming;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScrollView = new ScrollView(context) {
            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return handleZoom(ev) || super.onTouchEvent(ev);
            }
        };
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(VERTICAL);
        mScrollView.addView(mContainer, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        super.addView(mScrollView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (attrs != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            for (String name : new String[]{"zoomView", "headerView", "contentView"}) {
                for (int i = 0; i < attrs.getAttributeCount(); i++) {
                    if (name.equals(attrs.getAttributeName(i))) {
                        int layout = attrs.getAttributeResourceValue(i, 0);
                        if (layout != 0) {
                            mContainer.addView(inflater.inflate(layout, mContainer, false));
                        }
                    }
                }
            }
        }
    }

    /**
     * The index argument is ignored, unlike ViewGroup.addView, which inserts at that position:
     * every child, from XML or code, is appended to the end of the scrolled content.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // XML children go into the scrolled content.
        mContainer.addView(child, params);
    }

    /**
     * Returns the inner ScrollView, unlike Android's View.getRootView, which returns the topmost
     * view of the window's hierarchy.
     */
    @Override
    public View getRootView() {
        return mScrollView;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    private boolean handleZoom(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY < 0) {
                    mDownY = ev.getY();
                }
                float dy = ev.getY() - mDownY;
                if (!mZooming && dy > 0 && mScrollView.getScrollY() == 0 && mContainer.getChildCount() > 0) {
                    mZooming = true;
                    mZoomView = mContainer.getChildAt(0);
                    mZoomHeight = mZoomView.getHeight();
                    if (mListener != null) {
                        mListener.onZoomStart();
                    }
                }
                if (mZooming) {
                    ViewGroup.LayoutParams lp = mZoomView.getLayoutParams();
                    lp.height = mZoomHeight + (int) Math.max(0, dy / 2);
                    mZoomView.setLayoutParams(lp);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                if (mZooming) {
                    mZooming = false;
                    ViewGroup.LayoutParams lp = mZoomView.getLayoutParams();
                    lp.height = mZoomHeight;
                    mZoomView.setLayoutParams(lp);
                    if (mListener != null) {
                        mListener.onZoomEnd();
                    }
                    return true;
                }
                break;
        }
        return false;
    }
}
