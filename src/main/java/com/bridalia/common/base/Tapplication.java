/*
 * Application subclass that holds process-wide state in static fields shared by all screens.
 * onCreate sets up the FIR SDK, the chat helper, one Volley request queue and the image loader,
 * and turns off automatic update checks. The account and contact methods all delegate to the
 * single static hxSDKHelper.
 */
package com.bridalia.common.base;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.easemob.EMCallBack;
import com.easemob.helpdeskdemo.DemoHXSDKHelper;
import com.easemob.helpdeskdemo.domain.User;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.update.UmengUpdateAgent;
import com.bridalia.o2bra.common.entity.Types;
import com.bridalia.o2bra.Config;
import com.bridalia.o2bra.util.ImageLoaderConfig;
import com.bridalia.o2bra.feedsbra.SomatoTypes;

import im.fir.sdk.FIR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Tapplication extends Application {
	/**
	 * Stays null until onCreate runs, so code reading it earlier gets null.
	 */
	public static RequestQueue mRequestQueue;

	public static boolean isLogin;

	public static byte[] datas = null;
	
	public static String DeviceId = "88888";
	public static boolean isBack = false;
	public static boolean isSomaBack = false;
	public static boolean MORE_ISTRUE=false;
	public static ArrayList<Types> types = new ArrayList<Types>();
	public static HashMap<String , String> map = new HashMap<>();
	public static int showMeFragmentMode = 1;

	/** 体型数据 */
	public static SomatoTypes smSomatoTypes;

	/**
	 * Assigned in onCreate; getInstance returns null before that.
	 */
	public static Tapplication instance;

	public static Tapplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		FIR.init(this);
		super.onCreate();
		instance = this;
		// hxSDKHelper is created when the class loads, so it already exists when onInit runs here.
		hxSDKHelper.onInit(instance);
		mRequestQueue = Volley.newRequestQueue(this);
		UmengUpdateAgent.setUpdateCheckConfig(false);// 关闭友盟自动
		UmengUpdateAgent.setChannel(null);
		// The same guard as in BaseActivity, so whichever runs first configures the loader.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderConfig.initImageLoader(this, Config.BASE_IMAGE_CACHE);
		}
	}




	/**
	 * login user name
	 */
	public final String PREF_USERNAME = "username";

	public static String currentUserNick = "";
	public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();

	/**
	 * get current user's id
	 */
	public String getUserName() {
		// The user name is the helper's chat id, not a separately stored value.
		return hxSDKHelper.getHXId();

	}

	/**
	 * get current password
	 */
	public String getPassword() {
		return hxSDKHelper.getPassword();
	}

	/**
	 * set current username
	 * 
	 * @param username
	 */
	public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
	}

	/**
	 * set current password
	 * 
	 * @param pwd
	 */
	public void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}

	/**
	 * update contactlist
	 * 
	 * @param contactList
	 */
	public void setContactList(Map<String, User> contactList) {
		hxSDKHelper.setContactList(contactList);
	}

	/**
	 * get contact list
	 * 
	 * @return
	 */
	public Map<String, User> getContactList() {
		return hxSDKHelper.getContactList();
	}

	/**
	 * 退出登录
	 */
	public void logout(final EMCallBack emCallBack) {
		// The helper performs the logout and reports the result through emCallBack.
		hxSDKHelper.logout(emCallBack);
	}
}
