package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * Chronometer that counts down to an end time (setTime, wall-clock milliseconds) and shows the
 * time left as "HH:mm:ss", with the days in front when more than a day is left. Once started it
 * ticks every second; at zero it stops and reports the finish.
 */
public class CountDownChronometer extends Chronometer {
    private long mEndTime;
    private OnChronometerTickListener mOnChronometerTickListener;

    public CountDownChronometer(Context context) {
        this(context, null);
    }

    public CountDownChronometer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownChronometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                onTick();
            }
        });
    }

    /**
     * Sets the end time and shows the time left at once.
     */
    public void setTime(long endTimeMillis) {
        mEndTime = endTimeMillis;
        updateText(getTime());
    }

    /**
     * Seconds left until the end time, 0 once it has passed.
     */
    public int getTime() {
        long left = (mEndTime - System.currentTimeMillis()) / 1000;
        return left > 0 ? (int) left : 0;
    }

    public void setOnChronometerTickListener(OnChronometerTickListener listener) {
        mOnChronometerTickListener = listener;
    }

    private void onTick() {
        int left = getTime();
        updateText(left);
        if (mOnChronometerTickListener != null) {
            mOnChronometerTickListener.onChronometerTick(this);
        }
        if (left == 0) {
            stop();
            if (mOnChronometerTickListener != null) {
                mOnChronometerTickListener.onChronometerFinish(this);
            }
        }
    }

    private void updateText(int seconds) {
        int days = seconds / 86400;
        int hours = seconds % 86400 / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        String time = String.format("%02d:%02d:%02d", hours, minutes, secs);
        setText(days > 0 ? days + "天 " + time : time);
    }

    public interface OnChronometerTickListener {
        void onChronometerTick(CountDownChronometer chronometer);

        void onChronometerFinish(CountDownChronometer chronometer);
    }
}
