package com.bridalia.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Full-screen popup built from contentId (share choices, photo source…). clickListener gets the
 * clicks on every view of the layout that has an id, and tells them apart by id; a touch that no
 * such view takes dismisses the popup.
 */
@SuppressLint("ViewConstructor")
public class MyPopWindow extends PopupWindow {
	View mMenuView;

	public MyPopWindow(Activity context, int contentId, View.OnClickListener clickListener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(contentId, null);
		setListener(mMenuView, clickListener);
		setContentView(mMenuView);
		setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
		setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// A black backdrop at alpha 0xb0, as MyPopWindowDay.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					dismiss();
				}
				return true;
			}
		});
	}

	/** Sets clickListener on each descendant of parent that has an id. */
	private static void setListener(View parent, View.OnClickListener clickListener) {
		if (!(parent instanceof ViewGroup)) {
			return;
		}
		ViewGroup group = (ViewGroup) parent;
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child.getId() != View.NO_ID) {
				child.setOnClickListener(clickListener);
			}
			setListener(child, clickListener);
		}
	}
}
