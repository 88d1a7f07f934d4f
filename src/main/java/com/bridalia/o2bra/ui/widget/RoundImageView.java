/*
 * Builds a clip path from the current width and height whenever the size, type or radius changes,
 * and clips the image drawing to it. Setters called before layout leave the path empty until
 * onSizeChanged, and an empty path means the image draws unclipped.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * ImageView clipped either to a circle (TYPE_CIRCLE) or to a rectangle with rounded corners
 * (TYPE_ROUND, corner radius in dp, 10dp unless set).
 */
public class RoundImageView extends ImageView {
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;
    private static final int BORDER_RADIUS_DEFAULT = 10;

    private int mType = TYPE_ROUND;
    private int mBorderRadius;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The radius is stored in pixels; setBorderRadius converts its dp argument the same way,
        // so mBorderRadius always holds px.
        mBorderRadius = dp2px(BORDER_RADIUS_DEFAULT);
    }

    /**
     * TYPE_CIRCLE or TYPE_ROUND; other values are ignored.
     */
    public void setType(int type) {
        if (type != TYPE_CIRCLE && type != TYPE_ROUND) {
            return;
        }
        if (mType != type) {
            mType = type;
            updatePath(getWidth(), getHeight());
            invalidate();
        }
    }

    /**
     * Corner radius in dp, used by TYPE_ROUND.
     */
    public void setBorderRadius(int borderRadius) {
        int px = dp2px(borderRadius);
        if (mBorderRadius != px) {
            mBorderRadius = px;
            updatePath(getWidth(), getHeight());
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath(w, h);
    }

    private void updatePath(int w, int h) {
        mClipPath.reset();
        if (w <= 0 || h <= 0) {
            return;
        }
        if (mType == TYPE_CIRCLE) {
            // The circle is centred and fits the shorter side, e.g. 200x100 gives radius 50 at
            // (100, 50), so the parts beyond it are clipped away.
            mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            mRect.set(0, 0, w, h);
            mClipPath.addRoundRect(mRect, mBorderRadius, mBorderRadius, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An empty path means the view has no size yet, and clipping to it would hide the whole
        // image.
        if (mClipPath.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        // Saving and then restoring to this count removes the clip again, so it does not affect
        // anything drawn after onDraw.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    private int dp2px(int dp) {
        // The cast truncates rather than rounds, e.g. 10dp at density 1.33 gives 13.3, which
        // becomes 13.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
