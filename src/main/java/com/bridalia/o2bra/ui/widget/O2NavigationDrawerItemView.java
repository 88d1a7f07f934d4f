/*
 * A horizontal navigation-drawer row made of an icon, a title and a "new" mark, inflated from its
 * own layout into itself. The icon and title can come from XML attributes read in the constructor
 * or be set later through the setters, which also keep the values in fields. The new mark always
 * starts hidden.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;

public class O2NavigationDrawerItemView extends LinearLayout
{
	private Drawable mNavDrawerIconDrawable;
	private CharSequence mTitle;
	private boolean mNewVisible = false;
	
	private ImageView ivIcon;
	private TextView tvTitle;
	private ImageView ivNew;
	
	public O2NavigationDrawerItemView(Context context)
	{
		this(context, null);
	}
	
	public O2NavigationDrawerItemView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	/**
	 * The shorter constructors delegate here with a null AttributeSet and a defStyle of 0.
	 */
	public O2NavigationDrawerItemView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.O2NavigationDrawerItemView,
				defStyle, 0);
		try
		{
			// attribute 0: item icon, attribute 1: item title
			mNavDrawerIconDrawable = a.getDrawable(0);
			mTitle = a.getString(1);
		}
		finally
		{
			// Recycling in finally returns the TypedArray even if reading an attribute throws.
			a.recycle();
		}
		
		setOrientation(HORIZONTAL);
		// attachToRoot true adds the layout's views under this LinearLayout, which is why
		// findViewById on this view finds them.
		LayoutInflater.from(context).inflate(R.layout.layout_o2_navigation_drawer_item, this, true);
		
		ivIcon = (ImageView) findViewById(R.id.ivIcon);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		ivNew = (ImageView) findViewById(R.id.ivNew);
		
		// Both attributes are optional; when one is absent, that view keeps what the layout gives
		// it.
		if (null != mNavDrawerIconDrawable)
		{
			setNavDrawerItemIconDrawable(mNavDrawerIconDrawable);
		}
		
		if (null != mTitle)
		{
			setNavDrawerItemTitle(mTitle);
		}
		showNewMark(false);
	}
	
	public void setNavDrawerItemIconDrawable(Drawable drawable)
	{
		mNavDrawerIconDrawable = drawable;
		// The drawable is set as the view's background rather than its image, so it is drawn
		// stretched to the view's bounds.
		ivIcon.setBackgroundDrawable(drawable);
	}
	
	public void setNavDrawerItemIconDrawable(@DrawableRes int drawableRes)
	{
		setNavDrawerItemIconDrawable(getResources().getDrawable(drawableRes));
	}
	
	public void setNavDrawerItemTitle(CharSequence text)
	{
		mTitle = text;
		tvTitle.setText(mTitle);
	}
	
	public void setNavDrawerItemTitle(@StringRes int stringRes)
	{
		setNavDrawerItemTitle(getResources().getString(stringRes));
	}
	
	public void showNewMark(boolean visible)
	{
		mNewVisible = visible;
		// GONE rather than INVISIBLE, so a hidden mark takes no space in the row.
		ivNew.setVisibility(mNewVisible ? View.VISIBLE : View.GONE);
	}
}
