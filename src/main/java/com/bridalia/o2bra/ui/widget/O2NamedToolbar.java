/*
 * Extends O2Toolbar with a clickable name row and an arrow that points up or down through its
 * selected state. The child views are found in onFinishInflate, so the setters only work once
 * inflation has finished.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.util.FontsUtils;

public class O2NamedToolbar extends O2Toolbar
{
	private TextView tvName;
	private View rlName;
	private ImageView ivArrow;
	
	public O2NamedToolbar(Context context)
	{
		super(context);
	}
	
	public O2NamedToolbar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public O2NamedToolbar(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		rlName = findViewById(R.id.rlName);
		tvName = (TextView) findViewById(R.id.tvName);
		ivArrow = (ImageView) findViewById(R.id.ivArrow);
		
		FontsUtils.setFonts(tvName, 0);
	}
	
	/**
	 * The listener goes on rlName, so the whole name row is clickable, not just the arrow.
	 */
	public void setNameArrowOnClickListener(View.OnClickListener onClickListener)
	{
		rlName.setOnClickListener(onClickListener);
	}
	
	public void setName(CharSequence text)
	{
		tvName.setText(text);
	}
	
	/**
	 * Selected means up. What is actually drawn depends on the state-based drawable that the
	 * layout gives ivArrow.
	 */
	public void showUpArrow(boolean up)
	{
		if (up)
		{
			ivArrow.setSelected(true);
		}
		else
		{
			ivArrow.setSelected(false);
		}
	}
	
	/**
	 * Flips the arrow based on its current selected state, so repeated calls alternate between up
	 * and down.
	 */
	public void toggleArrow()
	{
		showUpArrow(!ivArrow.isSelected());
	}
}
