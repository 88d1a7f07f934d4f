/*
 * Shows one fan as a row with a round avatar, name, short description and a FollowButton. The
 * constructor inflates the layout into this FrameLayout and caches its child views; bindData fills
 * them from a User, and setFollowStatus and getFollowStatus let callers change or read the
 * button's code afterwards.
 */
package com.bridalia.o2bra.ui.widget.follow;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.util.ImageUtils;

/**
 * 粉丝
 */
public class FollowerView extends FrameLayout {
	private ImageView ivAvatar;
	private TextView tvName;
	private TextView tvDescription;
	private FollowButton followButton;
	
	private DisplayImageOptions mOptions;
	
	public FollowerView(Context context) {
		this(context, null);
	}
	
	public FollowerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FollowerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.layout_follower_view, this, true);
		
		ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
		tvName = (TextView) findViewById(R.id.tvName);
		tvDescription = (TextView) findViewById(R.id.tvDescription);
		followButton = (FollowButton) findViewById(R.id.followButton);
		
		mOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.displayer(new CircleBitmapDisplayer())
			.showImageOnFail(R.drawable.ic_user_avatar_default)
			.showImageForEmptyUri(R.drawable.ic_user_avatar_default)
			.resetViewBeforeLoading(true)
			.build();
	}
	
	public void bindData(User user) {
		if (TextUtils.isEmpty(user.getName())) {
			tvName.setText("");
		} else {
			tvName.setText(user.getName());
		}
		
		if (TextUtils.isEmpty(user.getTweet())) {
			tvDescription.setText("");
		} else {
			tvDescription.setText(user.getTweet());
		}

		// Hands the user's status code straight to the button; codes outside 0 to 3 keep the
		// previous background while the stored code still changes.
		followButton.setStatus(user.getFollowStatus());
		ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(user.getAvatar()), ivAvatar, mOptions);
	}
	
	/**
	 * Skips the update when the button was not found in the layout, rather than failing.
	 */
	public void setFollowStatus(int status) {
		if (followButton != null) {
			followButton.setStatus(status);
		}
	}
	
	/**
	 * Returns the code last stored by bindData or setFollowStatus, not one read back from the
	 * User.
	 */
	public int getFollowStatus () {
		return followButton.getStatus();
	}
}
