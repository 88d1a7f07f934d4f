/*
 * Shows a follow state as a background image on a text view. setStatus stores one of the Status
 * codes and swaps the background to match. The constructors pass the default FOLLOW code through
 * init, so a new button already has a background. subscribe is a separate path that sets one of
 * two subscribe backgrounds without touching the stored code, so getStatus keeps whatever
 * setStatus last stored.
 */
package com.bridalia.o2bra.ui.widget.follow;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bridalia.o2bra.R;

/**
 * 关注按钮
 * 
 */
public class FollowButton extends TextView {
	
	/**
	 * Integer codes passed to setStatus; they are plain ints, so callers can also pass values
	 * outside 0 to 3.
	 */
	public static final class Status {
		public static final int FOLLOW = 0;
		public static final int FOLLOWED = 1;
		public static final int BEEN_FOLLOWED = 2;
		public static final int FOLLOW_EACH_OTHER = 3;
	}
	
	/**
	 * Starts at FOLLOW, so a button created in code or from layout shows the not-followed
	 * background until setStatus is called.
	 */
	private int mStatus = Status.FOLLOW;

	public FollowButton(Context context) {
		super(context);
		init(context, null, 0);
	}
	
	public FollowButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public FollowButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}
	
	private void init(Context context, AttributeSet attrs, int defStyle) {
		setStatus(mStatus);
	}
	
	public int getStatus() {
		return mStatus;
	}

	/**
	 * The code is stored before the switch. BEEN_FOLLOWED (followed by the other side only) shows
	 * the FOLLOW background. For any unlisted value, getStatus returns the new code but the
	 * previous background stays.
	 */
	public void setStatus(int status) {
		mStatus = status;
		switch (status) {
		case Status.FOLLOW:
		case Status.BEEN_FOLLOWED:
			setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.iv_follow_no));
			break;
		case Status.FOLLOWED:
			setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.iv_follow_yes));
			break;
		case Status.FOLLOW_EACH_OTHER:
			setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.iv_follow_mutual));
			break;
		}
	}

	public void subscribe(boolean isAdd) {
		if (isAdd) {
			setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.iv_brand_subscribe_success));
		} else {
			setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.iv_brand_subscribe));
		}
	}
}
