// Stand-in for Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library): a
// vertical layout around a scrollable view. Pulling the view down at its start (or up at its end,
// as the Mode allows) shows an indicator; letting go beyond the indicator's height starts a
// refresh, which calls the refresh listener and lasts until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library, which scrolls its whole layout to uncover a loading layout and animates it
 * back when a refresh ends, this stub grows and shrinks plain text indicators, and each change
 * takes effect at once with no animation.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final String PULL_LABEL = "Pull to refresh";
    private static final String RELEASE_LABEL = "Release to refresh";
    private static final String REFRESHING_LABEL = "Loading...";

    private final T mRefreshableView;
    private final TextView mHeaderIndicator;
    private final TextView mFooterIndicator;
    private final int mIndicatorHeight;
    private final int mTouchSlop;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;

    /** The indicator being pulled out, or null when no pull goes on. */
    private TextView mPulled;
    private float mDownY;
    private float mPullDistance;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());
        mHeaderIndicator = newIndicator(context);
        mFooterIndicator = newIndicator(context);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderIndicator);
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterIndicator);
    }

    private static TextView newIndicator(Context context) {
        TextView indicator = new TextView(context);
        indicator.setGravity(Gravity.CENTER);
        indicator.setText(PULL_LABEL);
        indicator.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return indicator;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /** Ends a refresh and hides the indicators. */
    public final void onRefreshComplete() {
        mRefreshing = false;
        setIndicatorHeight(mHeaderIndicator, 0);
        setIndicatorHeight(mFooterIndicator, 0);
        mHeaderIndicator.setText(PULL_LABEL);
        mFooterIndicator.setText(PULL_LABEL);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mRefreshing || mMode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mPulled = null;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the vertical distance is checked against the touch slop, so a drag that
                // moves more sideways than up or down still starts a pull; the library by default
                // ignores such a drag.
                float dy = event.getY() - mDownY;
                if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                    mPulled = mHeaderIndicator;
                } else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    mPulled = mFooterIndicator;
                }
                if (mPulled != null) {
                    mDownY = event.getY();
                    mPullDistance = 0;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPulled == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                // Half of the finger's way shows.
                mPullDistance = Math.max(0, (mPulled == mHeaderIndicator ? dy : -dy) / 2);
                setIndicatorHeight(mPulled, (int) mPullDistance);
                mPulled.setText(mPullDistance >= mIndicatorHeight ? RELEASE_LABEL : PULL_LABEL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                TextView pulled = mPulled;
                mPulled = null;
                // A refresh starts here even when no refresh listener is set, and then lasts until
                // onRefreshComplete() is called; the library starts a refresh on release only when
                // a listener is set.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && mPullDistance >= mIndicatorHeight) {
                    startRefreshing(pulled == mHeaderIndicator);
                } else {
                    setIndicatorHeight(pulled, 0);
                    pulled.setText(PULL_LABEL);
                }
                return true;
        }
        return true;
    }

    private void startRefreshing(boolean fromStart) {
        mRefreshing = true;
        TextView indicator = fromStart ? mHeaderIndicator : mFooterIndicator;
        setIndicatorHeight(indicator, mIndicatorHeight);
        indicator.setText(REFRESHING_LABEL);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private static void setIndicatorHeight(TextView indicator, int height) {
        ViewGroup.LayoutParams lp = indicator.getLayoutParams();
        lp.height = height;
        indicator.setLayoutParams(lp);
    }
}
