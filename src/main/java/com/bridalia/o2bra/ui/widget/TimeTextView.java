/*
 * Displays a countdown of days, hours, minutes and seconds that steps down once per second.
 * setTime loads the four fields, shows them and schedules message 0. The handler then calls
 * computeTime and, while time remains, redraws through setUi and schedules the next tick.
 * Detaching from the window pauses the pending tick, attaching again resumes it, and
 * stopComputeTime makes later ticks do nothing.
 */
package com.bridalia.o2bra.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;

/**
 * 时间
 * 
 */
public class TimeTextView extends LinearLayout {
	private TextView mDay;
	private TextView mHour;
	private TextView mMin;
	private TextView mMse;
	private Context mContext;
	private boolean run = true;
	private long days;
	private long hours;
	private long minutes;
	private long seconds;
	private boolean tickPending;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// computeTime returns true while time remains. On false there is no redraw and no
				// new tick, so the display stays at 0 0 00 00.
				if (run) {
					boolean isEnd = computeTime();
					if (isEnd) {
						setUi();
						handler.sendEmptyMessageDelayed(0, 1 * 1000);
					}
				}
			}
		}
	};

	public TimeTextView(Context context) {
		super(context);
		mContext = context;
		inflateLayout();
	}

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		inflateLayout();
	}

	@SuppressLint("NewApi")
	public TimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		inflateLayout();
	}

	private void inflateLayout() {

		View layout = LayoutInflater.from(mContext).inflate(
				R.layout.time_text, null);
		addView(layout);
		mDay = (TextView) findViewById(R.id.electricity_time_day);
		mHour = (TextView) findViewById(R.id.electricity_time_hour);
		mMin = (TextView) findViewById(R.id.electricity_time_min);
		mMse = (TextView) findViewById(R.id.electricity_time_mse);

	}
	
	/**
	 * Empty or null strings count as zero, and any other text must be a whole number or
	 * Long.parseLong throws NumberFormatException. Removing message 0 first keeps repeated calls
	 * from running two ticks at once.
	 */
	public void setTime(String strD, String strH,
			String strM, String strS) {
		if (TextUtils.isEmpty(strD)) {
			days = 0;
		} else {

			days = Long.parseLong(strD);
		}
		if (TextUtils.isEmpty(strH)) {
			hours = 0;
		} else {

			hours = Long.parseLong(strH);
		}
		if (TextUtils.isEmpty(strM)) {
			minutes = 0;
		} else {

			minutes = Long.parseLong(strM);
		}
		if (TextUtils.isEmpty(strS)) {
			seconds = 0;
		} else {

			seconds = Long.parseLong(strS);
		}
		setUi();
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, 1 * 1000);
	}
	private void setUi() {
		mDay.setText(String.valueOf(days));
		mHour.setText(String.valueOf(hours));
		// Minutes and seconds are padded to two digits, so 5 becomes 05, while days and hours are
		// shown unpadded.
		if(minutes < 10){
			mMin.setText("0"+String.valueOf(minutes));
		}
		else{
			mMin.setText(String.valueOf(minutes));
		}
		if(seconds < 10){
			mMse.setText("0"+String.valueOf(seconds));
		}
		else{
			mMse.setText(String.valueOf(seconds));
		}
		
	}
	
	/**
	 * Borrows down through the fields, so 1 day 0:00:00 becomes 0 days 23:59:59. Returns false
	 * only when days would drop below zero.
	 */
	private boolean computeTime() {
		seconds -= 1;
		if (seconds < 0) {
			minutes -= 1;
			seconds = 59;
			if (minutes < 0) {
				minutes = 59;
				hours -= 1;
				if (hours < 0) {
					hours = 23;
					days -= 1;
					if (days < 0) {
						return false;
					}
				}
			}
		}
		return true;
	}
	
	public void stopComputeTime(){
		
		// Nothing in this class sets run back to true, so ticks stay inert after this call.
		run =false;
		
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (tickPending) {
			tickPending = false;
			handler.sendEmptyMessageDelayed(0, 1 * 1000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The countdown pauses while the view is detached, and time spent off the window is not
		// subtracted when the tick resumes.
		tickPending = handler.hasMessages(0);
		handler.removeMessages(0);
		super.onDetachedFromWindow();
	}

}
