/*
 * Shows a user's profile card (avatar, follow and fan counts, cup, city, job, signature), passed
 * in through an Intent extra, sliding the content in on open and out on close. intentInto stores
 * the User under "yt.intent.params1"; onCreate reads it back, binds the views, loads both
 * animations and fills the views through setUserInfo before starting the show animation. The back
 * key, the home item and the toolbar name arrow all close through finishWithAnimation, whose
 * dismiss animation calls finish only when it ends. Tapping the counts or the signature opens
 * another screen and then finishes this one.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.activity.follow.FollowedActivity;
import com.bridalia.o2bra.ui.activity.follow.FollowerActivity;
import com.bridalia.o2bra.ui.activity.userInfo.MyInfoActivity;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.o2bra.ui.widget.O2NamedToolbar;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.ui.widget.SimpleAnimationListener;
import com.bridalia.o2bra.util.ImageUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

/**
 * 功能：用于弹出个人信息页面
 */
public class UserShowActivity extends BaseToolBarActivity
{
	private CircleImageView ivAvatar;// 头像
	private TextView tvSize; // 穿衣
	private TextView tvCity; // 城市
	private TextView tvJob; // 职业
	private TextView tvSignature; // 签名
	private TextView tvFollow; // 关注量
	private TextView tvFans; // 粉丝量
	private O2NamedToolbar o2NamedToolbar;

	/**
	 * Read from the Intent in onCreate; when it is null, setUserInfo leaves every view at its
	 * layout default but still attaches the click listeners.
	 */
	private User user;
	private LinearLayout llFollow;
	private LinearLayout llFans;

	private Animation mAnimationShowContent;
	private Animation mAnimDismissContent;

	/**
	 * Copied from user in setUserInfo and passed on to the follow and fan lists; stays null when
	 * no user was passed.
	 */
	private String userId; // 个人信息Id
	/**
	 * True when the shown user's id matches the stored login id; it picks the mode sent to the
	 * follow lists and whether an empty signature becomes a prompt.
	 */
	private boolean isCurrUser = false; // 是否是当前用户

	private View llContent;
	private ImageView ivNotic;

	/**
	 * Falls back to the default avatar both when loading fails and when the URI is empty, and
	 * clears the view first so an old image is not shown while loading.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.resetViewBeforeLoading(true)
	.showImageOnFail(R.drawable.ic_user_avatar_default)	// 设置图片加载/解码过程中错误时候显示的图片
	.showImageForEmptyUri(R.drawable.ic_user_avatar_default) // 设置图片Uri为空或是错误的时候显示的图片
	.build();

	/**
	 * The extra key must match the one read in onCreate.
	 */
	public static void intentInto(Activity activity, User user){
		Intent intent = new Intent(activity,UserShowActivity.class);
		intent.putExtra("yt.intent.params1", user);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_show);

		user = (User)getIntent().getSerializableExtra("yt.intent.params1");

		llContent = findViewById(R.id.llContent);
		llFollow = (LinearLayout) findViewById(R.id.llFollow);
		llFans = (LinearLayout) findViewById(R.id.llFollower);
		tvSize = (TextView) findViewById(R.id.tv_size);
		tvCity = (TextView) findViewById(R.id.tv_city);
		tvJob = (TextView) findViewById(R.id.tv_job);
		tvSignature = (TextView) findViewById(R.id.tvDescription);
		tvFollow = (TextView) findViewById(R.id.tvFollow);
		tvFans = (TextView) findViewById(R.id.tvFollower);
		ivAvatar = (CircleImageView) findViewById(R.id.ivAvatar);
		ivNotic = (ImageView) findViewById(R.id.img_empty);

		mAnimationShowContent = AnimationUtils.loadAnimation(this,R.anim.translate_user_show_show);
		mAnimDismissContent = AnimationUtils.loadAnimation(this,R.anim.translate_user_show_dismiss);
		// finish runs only after the slide-out completes, so the content does not vanish before
		// the animation plays.
		mAnimDismissContent.setAnimationListener(new SimpleAnimationListener(){
			@Override
			public void onAnimationEnd(Animation animation) {
				finish();
			}
		});
		// Filled before the show animation starts, so the content slides in already populated.
		setUserInfo();
		llContent.startAnimation(mAnimationShowContent);
	}

	private void setUserInfo() {
		if (!StrUtils.isNullStr(user)) {
			userId = user.getId();
			ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(user.getAvatar()), ivAvatar, mOptions);
			// The stored id is turned into a string by appending an empty string, so an id of 42
			// is compared as "42" against the User's id.
			if (userId.equals(PreferencesUtil.getUserId(getApplicationContext()) + "")) {
				isCurrUser = true;
			} else {
				isCurrUser = false;
			}
			// Empty counts show "0"; an empty cup, city or job shows "-".
			if(StrUtils.isNullStr(user.getFollowsCount()))tvFollow.setText("0");
			else tvFollow.setText(user.getFollowsCount());
			if(StrUtils.isNullStr(user.getFansCount()))tvFans.setText("0");
			else tvFans.setText(user.getFansCount());
			if(StrUtils.isNullStr(user.getCup()))tvSize.setText("-");
			else tvSize.setText(user.getCup());
			String city = user.getCity();
			if(StrUtils.isNullStr(city))tvCity.setText("-");
			else {
				// Only the first space-separated word is shown, so "Guangdong Shenzhen" displays
				// as "Guangdong".
				if(city.contains(" "))tvCity.setText(city.split(" ")[0]);
				else tvCity.setText(city);
			}
			if(StrUtils.isNullStr(user.getJob()))tvJob.setText("-");
			else tvJob.setText(user.getJob());
			// For the current user an empty signature becomes a red, enabled prompt with the
			// notice icon shown; tapping it reaches onClick, which opens MyInfoActivity.
			if(StrUtils.isNullStr(user.getTweet())) {
				if(isCurrUser){
					ivNotic.setVisibility(View.VISIBLE);
					tvSignature.setText("完善个人资料");
					tvSignature.setEnabled(true);
					tvSignature.setTextColor(getResources().getColor(R.color.redtishi));
				} else {
					tvSignature.setText("Ta还没有填写过个性签名");
				}
			}
			else tvSignature.setText(user.getTweet());
			// Relies on o2NamedToolbar having been set by initToolBar before this runs.
			if(StrUtils.isNullStr(user.getName()))o2NamedToolbar.setName("");
			else o2NamedToolbar.setName(user.getName());
		}

		// Listeners are attached even without a user, so taps then reach onClick with a null
		// userId.
		llFollow.setOnClickListener(this);
		llFans.setOnClickListener(this);
		tvSignature.setOnClickListener(this);
	}

	@Override
	protected void initToolBar(O2Toolbar toolbar) {
		super.initToolBar(toolbar);
		toolbar.setShowDivider(false);
		toolbar.setNavigationIcon(R.drawable.ic_black_back);
		// The cast expects the base class to supply an O2NamedToolbar; the reference is kept so
		// setUserInfo can set the name.
		this.o2NamedToolbar = (O2NamedToolbar) toolbar;
		this.o2NamedToolbar.setSelected(true);
		this.o2NamedToolbar.setNameArrowOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithAnimation();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch (item.getItemId()) {
		case android.R.id.home:
			finishWithAnimation();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void finish() {
		super.finish();
		// Zero resources suppress the window transition, because the dismiss animation has already
		// moved the content.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onBackPressed() {
		finishWithAnimation();
	}

	public void finishWithAnimation() {
		// Clearing first stops a still-running show animation so the dismiss animation starts
		// cleanly.
		llContent.clearAnimation();
		llContent.startAnimation(mAnimDismissContent);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llFollow: // 关注
			intentIntoFollowed();
			break;
		case R.id.llFollower: // 粉丝
			intentIntoFollower();
			break;
		case R.id.tvDescription: // 个性签名
			MyInfoActivity.intentInto(this);
			break;
		default:
			break;
		}
		// Runs after every click, including unmatched ids, so this screen closes right after
		// launching the next one, without the slide-out.
		finish();
	}

	/**
	 * 点击粉丝时候跳入该方法
	 */
	private void intentIntoFollower() {
		// Mode 0 is sent for the current user and 1 for anyone else; intentIntoFollowed uses the
		// same split.
		if (isCurrUser) {
			FollowerActivity.intentInto(this, 0, userId);
		} else {
			FollowerActivity.intentInto(this, 1, userId);
		}
	}

	/**
	 * 点击关注时候跳入该方法
	 */
	private void intentIntoFollowed() {
		if (isCurrUser) {
			FollowedActivity.intentInto(this, 0, userId);
		} else {
			FollowedActivity.intentInto(this, 1, userId);
		}
	}

}
