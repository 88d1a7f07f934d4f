/*
 * Base screen for the app's activities. onCreate sets up shared services and the loading dialog,
 * then calls the subclass hooks findViews, initView and setListeners, in that order. Because these
 * hooks run inside this onCreate, a subclass must set its layout before calling super.onCreate or
 * inside findViews. The setTitleContent overloads find fixed title-bar ids in that layout and send
 * their clicks to this activity's onClick, which the subclass provides.
 */
package com.bridalia.common.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.Config;
import com.bridalia.o2bra.util.ImageLoaderConfig;
import com.bridalia.o2bra.ui.widget.LoadingDialog;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.main.LoginRegistActivity;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
	private Typeface fontFace;
	protected LinearLayout topLl;
	public ImageView ivNotCollect;
	public ImageView ivYetCollect;

	public LoadingDialog mLdDialog = null;

	/**
	 * Built in onCreate before any subclass hook, so mLdDialog is non-null from findViews onward.
	 * The key listener hides rather than dismisses the dialog, and returning true consumes the
	 * back key so the activity does not also handle it.
	 */
	public void InitDialog() {
		mLdDialog = new LoadingDialog(BaseActivity.this);
		mLdDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_BACK)) {
					mLdDialog.hide();
					return true;
				} else {
					return false; // 默认返回 false
				}
			}
		});
	}

	protected abstract void findViews();

	/**
	 * Returns null until onCreate has assigned the font.
	 */
	public Typeface getTypeface(){
		return fontFace;
	}
	/**
	 * The soft keyboard is hidden through the focused view's window token, so nothing happens when
	 * no view has focus.
	 */
	protected void hideKeyboard() {
		InputMethodManager imManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		View focusView = getCurrentFocus();
		if (focusView != null) {
			imManager.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	protected abstract void initView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both the application and every activity reach this check, so the loader is configured
		// only on the first call in the process.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderConfig.initImageLoader(this, Config.BASE_IMAGE_CACHE);
		}
		PushAgent.getInstance(this).onAppStart();
		// Assigned before the hooks run, so title-bar helpers called from initView get the shared
		// font.
		fontFace = FontsUtils.getInstance().setBaseFonts();
		InitDialog();
		findViews();
		initView();
		setListeners();
	}

	protected abstract void setListeners();

	/**
	 * Each of these ids must exist in the current layout, or the setOnClickListener calls throw
	 * NullPointerException. The two collect icons are kept in public fields so subclasses can
	 * toggle them later.
	 */
	public void setTitleContent(int res, String title) {
		TextView titleView = (TextView) findViewById(R.id.title_tv);
		ImageView rightView = (ImageView) findViewById(R.id.title_right_iv);
		ivNotCollect = (ImageView)findViewById(R.id.notcollect_iv_LISTITEM);
		ivYetCollect = (ImageView)findViewById(R.id.yetcollect_iv_LISTITEM);
		ImageView backView = (ImageView) findViewById(R.id.back_iv);
		topLl = (LinearLayout) findViewById(R.id.bar_top_ll);
		backView.setOnClickListener(this);
		rightView.setOnClickListener(this);
		ivYetCollect.setOnClickListener(this);
		ivNotCollect.setOnClickListener(this);
		titleView.setText(title);
	}

	/**
	 * visibility takes a View constant such as View.VISIBLE or View.GONE and applies only to the
	 * right text. res becomes the back icon.
	 */
	public void setTitleContent(int res, String title, int visibility) {
		TextView titleView = (TextView) findViewById(R.id.title_tv);
		TextView rightView = (TextView) findViewById(R.id.title_right_tv);
		ImageView backView = (ImageView) findViewById(R.id.back_iv);
		backView.setOnClickListener(this);
		titleView.setText(title);
		rightView.setVisibility(visibility);
		backView.setImageResource(res);
		// Only a title equal to the literal gets the save button.
		if("选择尺寸".equals(title)){
			rightView.setText("保存");
			rightView.setOnClickListener(this);
		}
		titleView.setTypeface(fontFace);
		rightView.setTypeface(fontFace);
	}

	/**
	 * The right text is always shown and clickable, so this overload suits a fixed action label.
	 */
	public void setTitleContent(int res, String title, String rightStr) {
		TextView titleView = (TextView) findViewById(R.id.title_tv);
		TextView rightView = (TextView) findViewById(R.id.title_right_tv);
		ImageView backView = (ImageView) findViewById(R.id.back_iv);
		backView.setOnClickListener(this);
		titleView.setText(title);
		rightView.setText(rightStr);
		rightView.setVisibility(View.VISIBLE);
		rightView.setOnClickListener(this);
		backView.setImageResource(res);
		titleView.setTypeface(fontFace);
		rightView.setTypeface(fontFace);
		
	}

	/**
	 * The right text is always hidden. The boolean only decides whether the right image shows; its
	 * click listener is set either way.
	 */
	public void setTitleContent(int res, String title, boolean visibility) {
		TextView titleView = (TextView) findViewById(R.id.title_tv);
		TextView rightView = (TextView) findViewById(R.id.title_right_tv);
		ImageView backView = (ImageView) findViewById(R.id.back_iv);
		ImageView rightImage = (ImageView) findViewById(R.id.title_right2_iv);
		backView.setOnClickListener(this);
		titleView.setText(title);
		rightView.setVisibility(View.GONE);
		if (visibility) {
			rightImage.setVisibility(View.VISIBLE);
		} else {
			rightImage.setVisibility(View.GONE);
		}
		rightImage.setOnClickListener(this);
		backView.setImageResource(res);
		titleView.setTypeface(fontFace);
		rightView.setTypeface(fontFace);
	}
	
	
	/**
	 * Same as the boolean overload, but id first sets the right image's drawable.
	 */
	public void setTitleContent(int res, String title, boolean visibility,int id) {
		TextView titleView = (TextView) findViewById(R.id.title_tv);
		TextView rightView = (TextView) findViewById(R.id.title_right_tv);
		ImageView backView = (ImageView) findViewById(R.id.back_iv);
		ImageView rightImage = (ImageView) findViewById(R.id.title_right2_iv);
		rightImage.setImageResource(id);
		backView.setOnClickListener(this);
		titleView.setText(title);
		rightView.setVisibility(View.GONE);
		if (visibility) {
			rightImage.setVisibility(View.VISIBLE);
		} else {
			rightImage.setVisibility(View.GONE);
		}
		rightImage.setOnClickListener(this);
		backView.setImageResource(res);
		titleView.setTypeface(fontFace);
		rightView.setTypeface(fontFace);
	}
	
	/**
	 * 带有左button的titleBar
	 * 
	 * @param lefttext
	 *            左边button的内容
	 * @param title
	 *            标题
	 * @param righttext
	 *            右边边button的内容
	 */
	public void setTitleContent(String lefttext, String title, String righttext) {
		// The left text is shown in place of the back icon, which is set to GONE.
		TextView titleView = (TextView) findViewById(R.id.title_tv);
		TextView leftView = (TextView) findViewById(R.id.title_left_tv);
		TextView rightView = (TextView) findViewById(R.id.title_right_tv);
		ImageView backView = (ImageView) findViewById(R.id.back_iv);
		leftView.setVisibility(View.VISIBLE);
		backView.setVisibility(View.GONE);
		leftView.setText(lefttext);
		titleView.setText(title);
		rightView.setText(righttext);
		rightView.setVisibility(View.VISIBLE);
		rightView.setOnClickListener(this);
		leftView.setOnClickListener(this);
		titleView.setTypeface(fontFace);
		rightView.setTypeface(fontFace);
		leftView.setTypeface(fontFace);
	}

	/**
	 * The int versions use the activity as context, while the String version uses the application
	 * context.
	 */
	protected void showToast(int res) {
		Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String res) {
		Toast.makeText(getApplicationContext(), res, Toast.LENGTH_SHORT).show();
	}

	protected void showToastLong(int res) {
		Toast.makeText(this, res, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 跳转登录注册界面
	 * @param activity
	 */
	public void startLogin(Context activity){
		// Opens the login and registration screen with no extras.
		Intent   intent = new Intent(BaseActivity.this, LoginRegistActivity.class);
		startActivity(intent);
	}
}
