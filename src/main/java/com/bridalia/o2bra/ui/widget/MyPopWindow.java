/*
 * Builds a full-width popup from a caller-supplied layout. Its two option rows, and an optional
 * report row, all share one click listener, and the popup closes itself from the cancel row or
 * from a release above its main panel. The constructor inflates the layout and finds the rows
 * first, then wires the listeners, and only then installs the view as content and sets the window
 * properties. setMessage relabels the rows after construction. The shorter constructor is the same
 * popup with the report row left in its layout default state.
 */
package com.bridalia.o2bra.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridalia.o2bra.R;

@SuppressLint("ViewConstructor")
public class MyPopWindow extends PopupWindow
{
	private View mMenuView;
	/**
	 * tvLine is only shown together with tvReport, as the divider for the report row.
	 */
	private TextView tvXi, tvMu, tvReport, tvCancel, tvLine;
	
	/**
	 * Needs the views found in the constructor; the third argument labels the cancel row, not the
	 * report row.
	 */
	public void setMessage(String xi, String mu, String no)
	{
		tvXi.setText(xi);
		tvMu.setText(mu);
		tvCancel.setText(no);
	}
	
	public MyPopWindow(Activity context, int layoutId, boolean showReport, View.OnClickListener itemsOnClick)
	{
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(layoutId, null);
		tvXi = (TextView)mMenuView.findViewById(R.id.pop_xi);
		tvMu = (TextView)mMenuView.findViewById(R.id.pop_mu);
		tvReport = (TextView)mMenuView.findViewById(R.id.pop_report);
		tvLine = (TextView)mMenuView.findViewById(R.id.line_report);
		// The report row is optional: if the layout has no pop_report, showReport has no effect.
		// When pop_report exists the layout must also contain line_report, since tvLine is used
		// without its own null check.
		if(showReport)
		{
			if(tvReport != null)
			{
				tvReport.setVisibility(View.VISIBLE);
				tvLine.setVisibility(View.VISIBLE);
				tvReport.setOnClickListener(itemsOnClick);
			}
		}
		tvCancel = (TextView)mMenuView.findViewById(R.id.pop_no);
		// The cancel row only dismisses and never reaches itemsOnClick, so the caller is not
		// notified of a cancel.
		tvCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
		// One listener serves the option rows and the report row, so it has to tell them apart by
		// the clicked view's id.
		tvXi.setOnClickListener(itemsOnClick);
		tvMu.setOnClickListener(itemsOnClick);
		// 设置PopupWindow的View
		this.setContentView(mMenuView);
		// 设置PopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置PopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow弹出窗体可点击
		this.setFocusable(true);
		this.setTouchable(true);
		
		// 设置PopupWindow弹出窗体的背景
		this.setBackgroundDrawable(new ColorDrawable(context.getResources()
				.getColor(R.color.bg_pop)));
		// An animation style of 0 turns off show and dismiss animations.
		this.setAnimationStyle(0);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener()
		{
			
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Positions are in mMenuView coordinates. A release above pop_main's top edge
				// dismisses; with top 300, y=280 dismisses and y=300 does not. All touches are
				// consumed.
				View menuView = mMenuView.findViewById(R.id.pop_main);
				int height = menuView.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					if (y < height)
					{
						dismiss();
					}
				}
				return true;
			}
		});
		
		this.setOnDismissListener(new OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
			}
		});
		
	}
	
	/**
	 * Convenience form that passes showReport as false, so no report row is shown or wired.
	 */
	public MyPopWindow(Activity context, int layoutId, View.OnClickListener itemsOnClick)
	{
		this(context, layoutId, false, itemsOnClick);
	}
	
}
