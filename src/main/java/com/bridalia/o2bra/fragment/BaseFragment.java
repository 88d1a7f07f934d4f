/*
 * Gives the app's fragments shared helpers. On creation it caches the host activity, loads a font
 * from assets and builds a loading dialog whose key events go to a CancelOnKeyListener. Subclasses
 * use the cached activity for toasts, hiding the keyboard and starting activities, and the font
 * for title texts. They can also attach swipe and scroll listeners, each of which receives this
 * fragment.
 */
package com.bridalia.o2bra.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridalia.o2bra.ui.widget.LoadingDialog;
import com.bridalia.o2bra.R;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	private Typeface typeface;

	/**
	 * 加载对话框
	 */
	protected LoadingDialog loadingDialog = null;

	/**
	 * 创建加载对话框
	 */
	private void initLoadingDialog() {
		// Needs activity to be set already. This private method is called only from onCreate,
		// after getActivity().
		loadingDialog = new LoadingDialog(activity);
		// 监听按键事件
		loadingDialog.setOnKeyListener(new CancelOnKeyListener(this));
	}

	/**
	 * Activity显示toast
	 * @param resId
	 */
	protected void showToast(int resId) {
		Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The given view must contain a child with id main_layout. The touch listener receives this
	 * fragment, the enabled flag and the root view.
	 */
	public void setupTouchHandler(View v, boolean enabled) {
		View gestureView = v.findViewById(R.id.main_layout);
		gestureView.setOnTouchListener(new SwipeTouchListener(this, enabled, v));
	}

	protected Activity activity;

	/**
	 * 设置标题
	 * @param tv
	 * @param text
	 * @param textToHide
	 */
	public void setTextAndHide(TextView tv, String text, TextView textToHide) {
		tv.setText(text);
		// typeface stays null until onCreate has run, so a call made earlier passes null here.
		tv.setTypeface(typeface);
		textToHide.setVisibility(View.GONE);
	}

	/**
	 * 设置标题显示隐藏
	 * @param tv
	 * @param text
	 * @param textToShow
	 */
	public void setTextAndShow(TextView tv, String text, TextView textToShow) {
		tv.setText(text);
		tv.setTypeface(typeface);
		textToShow.setTypeface(typeface);
		textToShow.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activity is assigned first because loading the font and building the dialog both read
		// it.
		activity = getActivity();
		typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/FZLTXHJW.TTF");
		initLoadingDialog();
	}

	protected void showToastText(String text) {
		Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}

	/**隐藏键盘 */
	protected void hideKeyboard() {
		InputMethodManager imm;
		imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public Typeface getTypeface() {
		return typeface;
	}

	protected ImageView leftIcon, rightIcon;

	public void setScrollListener(PullToRefreshListView plv) {
		plv.setOnScrollListener(new ScrollStateListener(this));
	}

	protected void showLongToast(int resId) {
		Toast.makeText(activity, resId, Toast.LENGTH_LONG).show();
	}

	public void openActivity(Class ActivityClass) {
		startActivity(new Intent(activity, ActivityClass));
	}

	float downX = 0f, upX = 0f, downY = 0f, upY = 0f;
}
