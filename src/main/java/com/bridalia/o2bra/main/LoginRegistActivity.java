/*
 * Login screen offering phone or email plus password, WeChat and Weibo sign-in through ShareSDK,
 * registration and phone binding. Password login posts to /users/login through Operator with a
 * LoginCallback, while the social paths hand results to WeixinLoginListener or WeiboLoginListener.
 * findViews also creates a WeiboLoginHandler and a WeixinLoginHandler. saveBindInfo applies a
 * login response by either opening binding or storing the bound phone. Leaving through the title
 * button or any key clears Tapplication.isBack, and onDestroy stops the SDK.
 */
package com.bridalia.o2bra.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.settings.BindingActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRegistActivity extends BaseActivity {
	private EditText phoneEdit;
	private EditText passwordEdit;
	Handler messageHandler;
	Handler handler;
	private TextView registerText;
	private TextView bindPhoneText;
	private static final int TYPE_TWO = 2;
	private static final int TYPE_THREE = 3;
	private static final int TYPE_FOUR = 4;
	
	
	/**
	 * setListeners casts each of these ids to ImageView, so both views must be ImageViews in the
	 * layout.
	 */
	private int[] buttonIds = new int[] { R.id.login_button,
			R.id.title_left_button };
	public final int typeOne = 1;
	public final int typeTwo = 2;
	public final int typeThree = 3;
	public final int typeFour = 4;
	private final String wechatPackage = "com.tencent.mm";
	Operator operator;
	Platform weiboPlatform, wechatPlatform;
	JSONObject bindInfo = null;
	/**
	 * The Weibo listener is created once per activity instance; the WeChat listener is built fresh
	 * by authorizePlatform on each tap.
	 */
	private PlatformActionListener platformListener = new WeiboLoginListener(
			this);

	/**
	 * Sets a new WeChat login listener on the platform, enables single sign-on so the installed
	 * client handles authorization, and requests the user profile with showUser(null); the
	 * listener receives the result.
	 */
	private void authorizePlatform(Platform platform) {
		platform.setPlatformActionListener(new WeixinLoginListener(this));
		platform.SSOSetting(true);
		platform.showUser(null);
	}

	

	/**
	 * Chooses behaviour by a substring of the class's toString, which looks like "class
	 * package.Name". A name containing LoginActivity gets the islogin flag and closes this screen.
	 * One containing RegistActivity gets the isregist flag and keeps this screen open. Anything
	 * else, such as BindingActivity, is started plain.
	 */
	private void openActivity(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		if (cls.toString().contains("LoginActivity")) {
			intent.putExtra("feedbra.intent.activity.islogin", true);
			startActivity(intent);
			finish();
		} else if (cls.toString().contains("RegistActivity")) {
			intent.putExtra("feedbra.intent.activity.isregist", true);
			startActivity(intent);
		} else {
			startActivity(intent);
		}
	}

	private void showWechatMissingDialog() {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage("抱歉，您还没有安装微信")
				.setPositiveButton("确定", new LoginDialogClickListener(this))
				.show();
	}

	/**
	 * A phone that StrUtils.isNullStr accepts opens the binding screen and sets the remind dot.
	 * Any other phone clears the dot and stores the phone. A missing phone key throws, is printed,
	 * and changes nothing.
	 */
	public void saveBindInfo(JSONObject jsonObject) {
		try {
			String phone = jsonObject.getString("phone");
			if (StrUtils.isNullStr(phone)) {
				openActivity(BindingActivity.class);
				PreferencesUtil.saveRemindDot(this, true);
			} else {
				PreferencesUtil.saveRemindDot(this, false);
				PreferencesUtil.saveBindPhone(this, phone);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts as installed and flips to false if the lookup returns null or throws; a package that
	 * is not present lands in the catch.
	 */
	public boolean isWechatInstalled() {
		PackageInfo packageInfo = null;
		boolean isInstalled = true;
		try {
			PackageManager packageManager = getPackageManager();
			packageInfo = packageManager.getPackageInfo(wechatPackage, 1);
			if (packageInfo == null) {
				isInstalled = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isInstalled = false;
		}
		return isInstalled;
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_login);
		messageHandler = new WeiboLoginHandler(this);
		handler = new WeixinLoginHandler(this);
		operator = new Operator();
	}

	@Override
	protected void initView() {
		registerText = (TextView) findViewById(R.id.register_text);
		phoneEdit = (EditText) findViewById(R.id.input_username);
		passwordEdit = (EditText) findViewById(R.id.input_password);
		bindPhoneText = (TextView) findViewById(R.id.bind_phone_text);

		phoneEdit.setTypeface(getTypeface());
		passwordEdit.setTypeface(getTypeface());

		FontsUtils.getInstance().setFonts(findViewById(R.id.weibo_login_text),
				"微博账号登陆", FontsUtils.FONTS_FZ);
		FontsUtils.getInstance().setFonts(
				findViewById(R.id.wechat_login_text), "微信账号登陆",
				FontsUtils.FONTS_FZ);
		FontsUtils.getInstance()
				.setFonts(findViewById(R.id.third_login_text), "OR",
						FontsUtils.FONTS_FZ);
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_button:
			// Clears the application-wide isBack flag before closing, as onKeyDown does for keys.
			Tapplication.isBack = false;
			finish();
			break;
		case R.id.wechat_logo:
			if (!isWechatInstalled()) {
				showWechatMissingDialog();
			} else {
				wechatPlatform = ShareSDK.getPlatform(this, Wechat.NAME);
				authorizePlatform(wechatPlatform);
			}
			break;
		case R.id.weibo_logo:
			weiboPlatform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
			weiboPlatform.setPlatformActionListener(platformListener); // 注册一个回调监听
			// followFriend runs before authorize on every tap of the Weibo logo.
			weiboPlatform.followFriend("示例账号");
			// 从客户端提取到一个授权认证
			weiboPlatform.authorize();
			break;
		case R.id.login_button:
			String phoneNumber = phoneEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			// Both fields were trimmed, so input of only spaces counts as empty and stops with a
			// toast before any request is sent.
			if (TextUtils.isEmpty(phoneNumber)) {
				showToast("请输入手机号或邮箱");
				return;
			}
			if (TextUtils.isEmpty(password)) {
				showToast("请输入密码");
				return;
			}
			Map<String, String> params = new HashMap<String, String>();
			// Concatenating with an empty string turns any DeviceId value into text; a null id is
			// sent as "null".
			params.put("device_id", Tapplication.DeviceId + "");
			params.put("username", phoneNumber);
			params.put("password", password);
			// LoginCallback gets this activity so it can act on the login response.
			operator.operator("/users/login", params, null, null, 1,
					new LoginCallback(this));
			break;
		case R.id.register_text:
			openActivity(RegistActivity.class);
			break;
		case R.id.bind_phone_text:
			Intent intent = new Intent(this, BindingActivity.class);
			// The params2 extra set to true separates this entry from the plain BindingActivity
			// start that saveBindInfo triggers.
			intent.putExtra("yt.intent.params2", true);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ShareSDK is stopped together with this screen.
		ShareSDK.stopSDK();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key, not only back, clears isBack before the normal handling runs.
		Tapplication.isBack = false;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void setListeners() {
		// Every listener set here is this activity, so all these taps end in onClick.
		for (int i = 0; i < buttonIds.length; i++) {
			((ImageView) findViewById(buttonIds[i])).setOnClickListener(this);
		}
		registerText.setOnClickListener(this);
		bindPhoneText.setOnClickListener(this);
		findViewById(R.id.weibo_logo).setOnClickListener(this);
		findViewById(R.id.wechat_logo).setOnClickListener(this);
	}

}
