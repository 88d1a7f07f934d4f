/*
 * Shows one followed brand as a card: name, origin, follower count, a round logo and a
 * FollowButton. The constructor inflates the layout into this vertical LinearLayout and caches its
 * child views, and bindData fills them from a Brand each time the view is bound.
 */
package com.bridalia.o2bra.ui.widget.follow;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Brand;

/**
 * 关注的品牌
 */
public class FollowedBrandView extends LinearLayout {
	/**
	 * Bound to the ivAvatar id from the inflated layout.
	 */
	private ImageView ivLogo;
	private TextView tvName;
	private TextView tvCountry;
	private TextView tvFollowerNum;
	private FollowButton followButton;
	
	private DisplayImageOptions mOptions;
	
	public FollowedBrandView(Context context) {
		this(context, null);
	}
	
	public FollowedBrandView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FollowedBrandView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(LinearLayout.VERTICAL);
		inflate(context, R.layout.layout_followed_brand, this);
		
		tvName = (TextView) findViewById(R.id.tvName);
		tvCountry = (TextView) findViewById(R.id.tvCountry);
		tvFollowerNum = (TextView) findViewById(R.id.tvFollowerNum);
		followButton = (FollowButton) findViewById(R.id.followButton);
		
		ivLogo = (ImageView) findViewById(R.id.ivAvatar);
		
		// Round crop, cached in memory and on disk; the default avatar image stands in for an
		// empty or failed logo, and resetViewBeforeLoading clears the previous logo first so a
		// reused view does not show it while loading.
		mOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.displayer(new CircleBitmapDisplayer())
			.showImageOnFail(R.drawable.ic_user_avatar_default)
			.showImageForEmptyUri(R.drawable.ic_user_avatar_default)
			.resetViewBeforeLoading(true)
			.build();
	}
	
	public void bindData(Brand brand) {
		// Each text field is set to an empty string when the value is null or empty, so a reused
		// view never keeps the last brand's text.
		if (TextUtils.isEmpty(brand.getName())) {
			tvName.setText("");
		} else {
			tvName.setText(brand.getName());
		}
		
		if (TextUtils.isEmpty(brand.getFrom())) {
			tvCountry.setText("");
		} else {
			tvCountry.setText(brand.getFrom());
		}
		
		if (TextUtils.isEmpty(brand.getFollowsCount())) {
			tvFollowerNum.setText("");
		} else {
			tvFollowerNum.setText(brand.getFollowsCount());
		}
		// Uses subscribe rather than setStatus, so only the background changes and the button's
		// stored status code stays at its default.
		if (brand.isFollowing()) {
			followButton.subscribe(true);
		} else {
			followButton.subscribe(false);
		}

		// getLogoUrl is treated as a path under a fixed image host prefix.
		ImageLoader.getInstance().displayImage("http://img.shop.example"
				+ brand.getLogoUrl(), ivLogo, mOptions);
	}
}
