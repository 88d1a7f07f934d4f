/*
 * Splash screen that shows the welcome drawable and, one second after its layout is set, sends
 * MSG_LAUNCH to a WelcomeHandler. startActivityAndFinish opens another activity and finishes this
 * one, so going back does not return to the splash. The view, listener and click hooks are left
 * empty.
 */
package com.bridalia.o2bra.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.o2bra.R;

/**
 * 欢迎界面
 */
public class WecomeActivity extends BaseActivity {

	/** 延时跳转的 Handler */
	@SuppressLint("HandlerLeak")
	Handler delayHandler = new WelcomeHandler(this);
	ImageView splashImageView;
    private static final int MSG_LAUNCH = 1;
    private static final int MSG_GUIDE = 2;
	private RelativeLayout splashLayout;
	
	@Override
	protected void findViews() {
		// requestWindowFeature must run before setContentView, otherwise Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//取消标题    
		setContentView(R.layout.activity_welcome);
		splashImageView = (ImageView)findViewById(R.id.app_splash_imgv);
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.bg_welcome, splashImageView); 
		delayHandler.sendEmptyMessageDelayed(MSG_LAUNCH, 1 * 1000);
	}

	/** 启动Activity后关闭自己*/
	final void startActivityAndFinish(Class activityClass) {
		startActivity(new Intent(this,activityClass));
		finish();
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void setListeners() {
	}

	@Override
	public void onClick(View v) {
	}
}
