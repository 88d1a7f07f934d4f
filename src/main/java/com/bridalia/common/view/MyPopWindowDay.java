/*
 * A full-screen, focusable popup over a dark translucent background that shows where an item came
 * from and offers three actions. The constructor inflates the layout given by contentId and titles
 * it from the Relation's source website. It applies the passed typeface to the four text views and
 * hands the three action views to the caller's click listener. The close image dismisses the
 * popup, and so does any touch released above the ll_popup block.
 */
package com.bridalia.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridalia.common.entity.DayBlog.Relation;
import com.bridalia.o2bra.R;

@SuppressLint("ViewConstructor")
public class MyPopWindowDay extends PopupWindow {
	/**
	 * The root of the inflated layout, which must contain every id looked up below or the
	 * following calls fail with a NullPointerException.
	 */
	View mMenuView;
	private ImageView ivClose;
	private TextView tvXi;
	private TextView tvMu;
	private TextView tvTitle;
	private TextView tvPay;

	public void setMessage(String msg, String yesMsg, String noMsg) {
	}

	public MyPopWindowDay(Activity context, final Typeface tf,
			int contentId, OnClickListener clickListener,Relation item) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(contentId, null);
		tvXi = (TextView) mMenuView.findViewById(R.id.tv_day_pickretour);
		tvMu = (TextView) mMenuView.findViewById(R.id.tv_day_pickdetail);
		tvPay = (TextView) mMenuView.findViewById(R.id.tv_day_toshop);
		tvTitle = (TextView) mMenuView.findViewById(R.id.tv_day_pick_title);
		ivClose = (ImageView) mMenuView.findViewById(R.id.iv_day_pickclose);
		// The title is a fixed prefix joined with the item's source website.
		tvTitle.setText("商品来源于"+item.getSource_website());
		ivClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MyPopWindowDay.this.dismiss();
			}
		});
		tvXi.setOnClickListener(clickListener);
		tvMu.setOnClickListener(clickListener);
		tvPay.setOnClickListener(clickListener);
		tvTitle.setTypeface(tf);
		tvXi.setTypeface(tf);
		tvMu.setTypeface(tf);
		tvPay.setTypeface(tf);
		setContentView(mMenuView);
		setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
		setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// 0xb0000000 is black with alpha 0xb0 (176 of 255), so the screen behind shows through
		// darkened.
		ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(colorDrawable);
		// dismiss when the touch is released above the popup content
		mMenuView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The top edge of ll_popup is the boundary: with that top at 300, a release at y
				// 120 dismisses the popup, and one at 300 or below does not.
				int height = mMenuView.findViewById(R.id.ll_popup).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes the touches that reach the root view, so they go no
				// further.
				return true;
			}
		});
	}
}
