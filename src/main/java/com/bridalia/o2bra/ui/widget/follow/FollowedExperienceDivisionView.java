/*
 * Shows one followed experience-division member: round avatar, name, bust size, report count, fan
 * count and a FollowButton. The constructor inflates the layout and caches its child views, and
 * bindData copies a GirlBean's fields into them.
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
import com.bridalia.o2bra.model.GirlBean;
import com.bridalia.o2bra.util.ImageUtils;

/**
 * 关注的体验师
 */
public class FollowedExperienceDivisionView extends LinearLayout {
	private ImageView ivAvatar;
	private TextView tvName;
	private LinearLayout llFigureInfo;
	private TextView tvSize;
	private TextView tvReportNum;
	private TextView tvFollowerNum;
	private FollowButton followButton;
	
	private DisplayImageOptions mOptions;
	
	public FollowedExperienceDivisionView(Context context) {
		this(context, null);
	}
	
	public FollowedExperienceDivisionView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FollowedExperienceDivisionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(LinearLayout.VERTICAL);
		inflate(context, R.layout.layout_followed_experience_division, this);
		
		ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
		tvName = (TextView) findViewById(R.id.tvName);
		llFigureInfo = (LinearLayout) findViewById(R.id.llFigureInfo);
		tvSize = (TextView) findViewById(R.id.tvSize);
		tvReportNum = (TextView) findViewById(R.id.tvReportNum);
		tvFollowerNum = (TextView) findViewById(R.id.tvFollowerNum);
		followButton = (FollowButton) findViewById(R.id.followButton);
		
		// Unlike the brand and follower views, no placeholder image is set for an empty or failed
		// URL; resetViewBeforeLoading still clears the previous avatar before loading.
		mOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.displayer(new CircleBitmapDisplayer())
			.resetViewBeforeLoading(true)
			.build();
	}
	
	public void bindData(GirlBean girl) {
		// Each text field gets an empty string when the value is null or empty, so a reused view
		// never keeps the previous member's text.
		if (TextUtils.isEmpty(girl.getName())) {
			tvName.setText("");
		} else {
			tvName.setText(girl.getName());
		}
		
		if (TextUtils.isEmpty(girl.getBust_size())) {
			tvSize.setText("");
		} else {
			tvSize.setText(girl.getBust_size());
		}
		
		if (TextUtils.isEmpty(girl.getReports_count())) {
			tvReportNum.setText("");
		} else {
			tvReportNum.setText(girl.getReports_count());
		}
		
		if (TextUtils.isEmpty(girl.getFans_count())) {
			tvFollowerNum.setText("");
		} else {
			tvFollowerNum.setText(girl.getFans_count());
		}

		// The follow status goes through Integer.valueOf into FollowButton.setStatus: 0 and 2 show
		// the not-followed background, 1 followed, 3 mutual, and any other number keeps the
		// previous background.
		followButton.setStatus(Integer.valueOf(girl.getFollow_status()));

		ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(girl.getAvatar()), ivAvatar, mOptions);
	}
}
