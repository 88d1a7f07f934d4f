/*
 * Base layout for article cards. On construction it gives itself a one-pixel padding, a white
 * bordered background and a pressed-state foreground, and it exposes a shared set of circular
 * avatar options.
 */
package com.bridalia.o2bra.ui.widget.news;

import android.content.Context;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.FollwMe;
import com.bridalia.o2bra.ui.widget.ForegroundLinearLayout;

/**
 * description:文章显示的基类
 */
public class NewsView extends ForegroundLinearLayout {

	/**
	 * Circular avatar options, cached in memory and on disk, with the default avatar for failed or
	 * empty URIs; the field is public and getOptions returns the same object.
	 */
	public DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.displayer(new CircleBitmapDisplayer())
			.considerExifParams(true)
			.showImageOnFail(R.drawable.ic_user_avatar_default)
			.showImageForEmptyUri(R.drawable.ic_user_avatar_default)
			.build();

	public NewsView(Context context) {
		this(context, null);
	}

	public NewsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NewsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setBorder();

	}

	public DisplayImageOptions getOptions() {
		return mOptions;
	}
	
	public void bindData(FollwMe follow) {

	}

	/**
	 * 设置边框
	 */
	@SuppressWarnings("deprecation")
	void setBorder() {
		// The one-pixel padding keeps children inside the border drawn by the background shape,
		// while the foreground selector paints over them.
		setPadding(1, 1, 1, 1);
		setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_square_border_white_content));
		setForeground(getResources().getDrawable(R.drawable.selector_square));
	}
}
