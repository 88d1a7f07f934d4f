// Stand-in for the RangeBar widget (com.rangebar): a horizontal bar of evenly spaced ticks with two
// thumbs on ticks, joined by a thicker line; dragging a thumb moves it to the nearest tick between
// the bar's end and the other thumb and tells the listener. setThumbIndices(left, right) sets the
// thumbs.
package com.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTickCount = 3;
    private int mLeftIndex = 0;
    private int mRightIndex = 2;
    private OnRangeChangedListener mListener;
    /** The thumb being dragged: 0 none, 1 left, 2 right. */
    private int mDragging;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        // Custom XML attributes in attrs are not read here, so ticks, colours and line weight
        // start at these defaults until set in code, unlike the library widget, which reads its
        // styled attributes.
        super(context, attrs);
        mBarPaint.setColor(Color.LTGRAY);
        mBarPaint.setStrokeWidth(4);
        mLinePaint.setColor(Color.DKGRAY);
        mLinePaint.setStrokeWidth(12);
        mThumbPaint.setColor(Color.BLACK);
    }

    public void setTickCount(int tickCount) {
        mTickCount = Math.max(2, tickCount);
        mLeftIndex = Math.min(mLeftIndex, mTickCount - 1);
        mRightIndex = Math.min(Math.max(mRightIndex, mLeftIndex), mTickCount - 1);
        invalidate();
    }

    public void setConnectingLineWeight(int weight) {
        mLinePaint.setStrokeWidth(weight);
        invalidate();
    }

    public void setOnRangeBarChangeListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    /** Puts the thumbs on the given ticks. */
    public void setThumbIndices(int leftIndex, int rightIndex) {
        if (leftIndex < 0 || rightIndex >= mTickCount || leftIndex > rightIndex) {
            throw new IllegalArgumentException("thumb indices out of range: " + leftIndex + ", " + rightIndex);
        }
        mLeftIndex = leftIndex;
        mRightIndex = rightIndex;
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mLeftIndex, mRightIndex);
        }
    }

    private float radius() {
        return Math.max(mLinePaint.getStrokeWidth(), getHeight() / 4f);
    }

    private float tickX(int index) {
        float left = getPaddingLeft() + radius();
        float right = getWidth() - getPaddingRight() - radius();
        return left + (right - left) * index / (mTickCount - 1);
    }

    private int nearestTick(float x) {
        int best = 0;
        for (int i = 1; i < mTickCount; i++) {
            if (Math.abs(tickX(i) - x) < Math.abs(tickX(best) - x)) {
                best = i;
            }
        }
        return best;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(tickX(0), y, tickX(mTickCount - 1), y, mBarPaint);
        for (int i = 0; i < mTickCount; i++) {
            canvas.drawCircle(tickX(i), y, mBarPaint.getStrokeWidth() * 2, mBarPaint);
        }
        canvas.drawLine(tickX(mLeftIndex), y, tickX(mRightIndex), y, mLinePaint);
        canvas.drawCircle(tickX(mLeftIndex), y, radius(), mThumbPaint);
        canvas.drawCircle(tickX(mRightIndex), y, radius(), mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = Math.abs(x - tickX(mLeftIndex)) <= Math.abs(x - tickX(mRightIndex)) ? 1 : 2;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int tick = nearestTick(x);
                int left = mLeftIndex;
                int right = mRightIndex;
                if (mDragging == 1) {
                    left = Math.min(tick, mRightIndex);
                } else if (mDragging == 2) {
                    right = Math.max(tick, mLeftIndex);
                }
                if (left != mLeftIndex || right != mRightIndex) {
                    setThumbIndices(left, right);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    mDragging = 0;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
