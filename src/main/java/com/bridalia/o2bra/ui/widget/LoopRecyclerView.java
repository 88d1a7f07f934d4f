/*
 * Keeps a RecyclerView drifting sideways by re-posting one runnable that scrolls 1 pixel every 5
 * ms, and pauses while the user touches it. start() and stop() keep mRunning equal to whether the
 * runnable is queued, so repeated calls never stack posts.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LoopRecyclerView extends RecyclerView {
    private static final int MAX = Integer.MAX_VALUE; // 无限
    private static final int STEP = 1; // 每次滚动1步
    private static final int DELAY_TIME = 5; // 每次滚动的间隔5毫秒

    private boolean mRunning;

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            scroll();
        }
    };

    public LoopRecyclerView(Context context) {
        this(context, null);
    }

    public LoopRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This runs before any child sees the event, so down and move pause the drift and up or cancel
     * resume it, then the event is dispatched as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stop();
                break;

            case MotionEvent.ACTION_MOVE:
                stop();
                break;
                
            case MotionEvent.ACTION_UP:
                start();
                break;

            case MotionEvent.ACTION_CANCEL:
                start();
                break;

            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    public boolean isRunning() {
        return mRunning;
    }

    public void start() {
        if (!mRunning) {
            post(mRunnable);
            mRunning = true;
        }
    }

    public void stop() {
        if (mRunning) {
            removeCallbacks(mRunnable);
            mRunning = false;
        }
    }

    /**
     * Each tick posts itself again, so the chain only ends when stop() removes the queued
     * runnable.
     */
    private void scroll() {
        scrollBy(STEP, 0);
        postDelayed(mRunnable, DELAY_TIME);
    }
}
