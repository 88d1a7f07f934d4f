/*
 * Hosts the main screen: a bottom bar of four tabs that switch lazily created fragments inside
 * content_frame, a side drawer of shortcut items, a floating cart button, and reminder dots.
 * onCreate inflates the layout, binds views and SDKs in initViews, attaches listeners, then opens
 * tab 0. showTab hides every fragment and shows or adds the chosen one in a single transaction.
 * Login state from PreferencesUtil decides whether a click opens its target screen or
 * LoginRegistActivity. onResume and onStop register and unregister the chat listener that turns
 * incoming messages into notifications.
 */
package com.bridalia.o2bra.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.helpdeskdemo.DemoHXSDKHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;
import com.bridalia.common.base.Tapplication;
import com.bridalia.o2bra.common.entity.Cart.CartItem;
import com.bridalia.common.util.BaseUtils;
import com.bridalia.common.util.BroadcastReceiverUtils;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.util.GetAndroidInfoUtil;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.common.view.MyDialog;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.MyBroadcastReceiver;
import com.bridalia.o2bra.MyPushIntentService;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.RefreshListener;
import com.bridalia.o2bra.main.LoginRegistActivity;
import com.bridalia.o2bra.settings.AddContansActivity;
import com.bridalia.o2bra.ui.activity.BannerActivity;
import com.bridalia.o2bra.settings.MyInfoActivity;
import com.bridalia.o2bra.settings.NoticeActivity;
import com.bridalia.o2bra.settings.SettingInfoActivity;
import com.bridalia.o2bra.shopping.ShoppingInfoActivity;
import com.bridalia.o2bra.ui.activity.user.ServerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainFragmentActivity extends FragmentActivity implements View.OnClickListener, EMEventListener, RefreshListener {

	/**
	 * Each tab fragment stays null until showTab first opens its tab; after that it is kept and
	 * only hidden or shown. The discover tab holds a HomeFragment, and the home tab holds a
	 * HomeTabFragment.
	 */
	private HomeTabFragment homeFragment; // 首页Fragment
	private BlogListFragment2 categoryFragment;// 分类Fragment
	private MyProfileFragment mineFragment; // 我的Fragment
	private HomeFragment discoverFragment; // 发现Fragment

	private RelativeLayout homeTab, categoryTab, discoverTab, mineTab;
	private ImageView homeIcon, categoryIcon, discoverIcon, mineIcon;
	private TextView homeLabel, categoryLabel, discoverLabel, mineLabel;

	private FragmentManager fragmentManager;

	/**
	 * Records whether the tab bar is shown and clickable, so setTabsEnabled animates only on a
	 * real change.
	 */
	private boolean tabsEnabled = true;
	private LinearLayout tabBar;
	private ImageView redDotImage;
	private Typeface typeface;

	private final String analyticsPageName = "AnalyticsHomeMingku";

	// 侧滑菜单
	DrawerLayout drawerLayout;
	private RelativeLayout serverItem, noticeItem, myInfoItem, bannerItem, contactItem, settingItem;

	/**
	 * When true, onKeyDown closes the drawer instead of handling back normally.
	 */
	boolean backClosesDrawer = false;

	ImageView remindDotImage;

	// 退出登录
	RelativeLayout logoutItem;
	private TextView serverText, noticeText, myInfoText, bannerText, contactText, settingText;
	private TextView logoutText;

	// 确定退出
	MyDialog logoutDialog;

	String lastTag = "";
	private final int defaultTab = 1;

	// 购物车商品
	ArrayList<CartItem> cartItems = new ArrayList<CartItem>();

	// 点击购物车显示显示框
	FrameLayout cartButton;
	TextView cartCountText;
	/**
	 * Read by setCartButtonVisible, which makes the button visible again only while this is false.
	 */
	boolean cartButtonShown = true;

	private Operator apiOperator;

	int pendingCount;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so the same instance is kept for both
	 * calls.
	 */
	private MyBroadcastReceiver broadcastReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		fragmentManager = getSupportFragmentManager();
		typeface = Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");

		// Runs after the layout and typeface are ready. It binds every view that setListeners and
		// showTab use, so moving those calls ahead of it leaves their fields null.
		initViews();

		setListeners();

		// Creation always opens tab 0. onNewIntent handles later requests for other tabs.
		showTab(0);

		// The guide overlay shows until the user taps it; onClick then saves the flag.
		if (!PreferencesUtil.getHomeGuide(this)) {
			guideImage.setImageResource(R.drawable.guide_home);
			guideImage.setVisibility(View.VISIBLE);
		}
		// The day red dot shows while today's flag is unset; opening the category tab clears the
		// dot and saves the flag.
		if (!PreferencesUtil.getDayRedDot(this)) {
			redDotImage.setVisibility(View.VISIBLE);
		}
		broadcastReceiver = BroadcastReceiverUtils.register(this, broadcastReceiver, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BroadcastReceiverUtils.unRegisterInfoBroadcast(this, broadcastReceiver);
	}

	/**
	 * 隐藏所有Fragment
	 * @param transaction
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Fragments not created yet are null and skipped. Hiding them in the caller's transaction
		// lets showTab swap tabs in one commit.
		if (homeFragment != null) {
			transaction.hide(homeFragment);
		}
		if (categoryFragment != null) {
			transaction.hide(categoryFragment);
		}
		if (discoverFragment != null) {
			transaction.hide(discoverFragment);
		}
		if (mineFragment != null) {
			transaction.hide(mineFragment);
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// 初始化友盟消息推送服务
		// init Push
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		// Update checks are allowed on any network, then both a normal and a silent update check
		// start.
		UmengUpdateAgent.update(getApplicationContext());
		UmengUpdateAgent.silentUpdate(this);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);

		apiOperator = new Operator();

		// 获取设备id
		if ("88888".equals(Tapplication.DeviceId)) {
			// Device registration runs only when Tapplication.DeviceId equals the checked literal.
			// It posts the OS version, app version, app identifier and push token to /devices, and
			// DeviceIdCallback handles the reply.
			Map parameters = new HashMap();
			parameters.put("osversion", GetAndroidInfoUtil.getAndroidSDKVersion());
			parameters.put("appversion", "" + GetAndroidInfoUtil.getAppVersion(getApplicationContext(), 0));
			parameters.put("appidentifier", "" + GetAndroidInfoUtil.getAppVersion(getApplicationContext(), 1));
			parameters.put("token", GetAndroidInfoUtil.getToken(getApplicationContext()));
			apiOperator.operator("/devices", parameters, null, null, 1, new DeviceIdCallback(this));
		}

		// 分享控件初始化
		ShareSDK.initSDK(getApplicationContext());
		apiOperator = new Operator();

		tabBar = (LinearLayout) this.findViewById(R.id.tab_bar_ll);
		homeTab = (RelativeLayout) this.findViewById(R.id.tab_home);
		categoryTab = (RelativeLayout) this.findViewById(R.id.tab_category);
		discoverTab = (RelativeLayout) this.findViewById(R.id.tab_discover);
		mineTab = (RelativeLayout) this.findViewById(R.id.tab_me);

		guideImage = (ImageView) findViewById(R.id.guide_iv);
		// 图标
		homeIcon = (ImageView) this.findViewById(R.id.icon_home);
		categoryIcon = (ImageView) this.findViewById(R.id.icon_category);
		discoverIcon = (ImageView) this.findViewById(R.id.icon_discover);
		mineIcon = (ImageView) this.findViewById(R.id.icon_me);
		// 日签小红点
		redDotImage = (ImageView) this.findViewById(R.id.day_reminder_iv);
		// 首页提示点
		remindDotImage = (ImageView) this.findViewById(R.id.remind_image_iv);

		// 文字
		homeLabel = (TextView) this.findViewById(R.id.label_home);
		categoryLabel = (TextView) this.findViewById(R.id.label_category);
		discoverLabel = (TextView) this.findViewById(R.id.label_discover);
		mineLabel = (TextView) this.findViewById(R.id.label_me);
		// Tab labels and drawer texts use the font loaded in onCreate, so typeface must be set
		// before this method runs.
		homeLabel.setTypeface(typeface);
		categoryLabel.setTypeface(typeface);
		discoverLabel.setTypeface(typeface);
		mineLabel.setTypeface(typeface);

		// drawerLayout初始化
		drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);

		serverItem = (RelativeLayout) findViewById(R.id.item_server);
		noticeItem = (RelativeLayout) findViewById(R.id.item_notice);
		myInfoItem = (RelativeLayout) findViewById(R.id.item_myinfo);
		bannerItem = (RelativeLayout) findViewById(R.id.item_banner);
		contactItem = (RelativeLayout) findViewById(R.id.item_contact);
		settingItem = (RelativeLayout) findViewById(R.id.item_setting);
		logoutItem = (RelativeLayout) findViewById(R.id.item_logout);

		serverText = (TextView) findViewById(R.id.server_text);
		noticeText = (TextView) findViewById(R.id.notice_text);
		myInfoText = (TextView) findViewById(R.id.myinfo_text);
		bannerText = (TextView) findViewById(R.id.banner_text);
		contactText = (TextView) findViewById(R.id.contact_text);
		settingText = (TextView) findViewById(R.id.setting_text);
		logoutText = (TextView) findViewById(R.id.logout_text);

		serverText.setTypeface(typeface);
		noticeText.setTypeface(typeface);
		myInfoText.setTypeface(typeface);
		bannerText.setTypeface(typeface);
		contactText.setTypeface(typeface);
		settingText.setTypeface(typeface);
		logoutText.setTypeface(typeface);

		// 点击购物车
		cartButton = (FrameLayout) findViewById(R.id.cart_button);
		cartCountText = (TextView) findViewById(R.id.cart_count_tv);
		FontsUtils.getInstance().setFonts(cartCountText, "", FontsUtils.FONTS_GO);

		// The cart is fetched at start only for a logged-in user. Otherwise the cart button leads
		// to login.
		if (PreferencesUtil.getLogin(this)) {
			loadCart();
		}
	}

	private ImageView guideImage;

	/**
	 * 初始化各种点击事件
	 */
	private void setListeners() {
		// onClick handles every tab, drawer item, the guide overlay and the cart button by view
		// id. Drawer open and close events go to DrawerStateListener, which receives this
		// activity.
		cartButton.setOnClickListener(this);
		guideImage.setOnClickListener(this);
		homeTab.setOnClickListener(this);
		categoryTab.setOnClickListener(this);
		discoverTab.setOnClickListener(this);
		mineTab.setOnClickListener(this);
		drawerLayout.setDrawerListener(new DrawerStateListener(this));

		serverItem.setOnClickListener(this);
		noticeItem.setOnClickListener(this);
		myInfoItem.setOnClickListener(this);
		bannerItem.setOnClickListener(this);
		contactItem.setOnClickListener(this);
		settingItem.setOnClickListener(this);

		logoutItem.setOnClickListener(this);
	}

	/**
	 * 初始化购物车,设置购物车的总数量
	 */
	private void loadCart() {
		// Requests the cart for the user id stored in preferences and sends the stored header. The
		// reply goes to CartCallback, which receives this activity.
		apiOperator.operator("/carts?user_id=" + PreferencesUtil.getUserId(getApplicationContext()), null, null,
				PreferencesUtil.getHeader(getApplicationContext()), 0, new CartCallback(this));
	}

	/**
	 * 刷新购物车时候的回调
	 */
	@Override
	public void refreshCart() {
		// Reloads the cart, then posts message 1 to the ShoppingNumHandler built with this
		// activity.
		loadCart();
		handler.sendEmptyMessage(1);
	}

	/**
	 * 设置购物车的数量
	 */
	private Handler handler = new ShoppingNumHandler(this);

	/**
	 * 设置点击底部Tab切换效果
	 */
	public void showTab(int idx) {
		// Each call resets all icons and labels and hides every existing fragment. It then adds
		// the chosen fragment on its first visit, or shows it on later visits, and commits
		// everything at once. Index 0 is home, 1 category, 2 discover and 3 mine. For example, the
		// first showTab(2) adds a new HomeFragment; the second shows it and calls its
		// initLoadingDialog. Any other index commits with all fragments hidden and all icons
		// reset.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先重置Tab图标,再隐藏所有的Fragment
		resetTabIcons();
		hideFragments(transaction);

		switch (idx) {
		// 点击首页tab
		case 0:
			highlightTab(homeTab);
			homeIcon.setImageResource(R.drawable.middle_small_image2);
			homeLabel.setTextColor(getResources().getColor(R.color.part_selected));
			if (homeFragment == null) {
				homeFragment = new HomeTabFragment();
				transaction.add(R.id.content_frame, homeFragment);
			} else {
				transaction.show(homeFragment);
			}
			break;
		// 点击发现tab
		case 2:
			highlightTab(discoverTab);
			discoverIcon.setImageResource(R.drawable.discover_icon_selected);
			discoverLabel.setTextColor(getResources().getColor(R.color.part_selected));
			if (discoverFragment == null) {
				discoverFragment = new HomeFragment();
				transaction.add(R.id.content_frame, discoverFragment);
			} else {
				transaction.show(discoverFragment);
				// This runs only when the discover fragment already exists, so it repeats on every
				// reshow.
				discoverFragment.initLoadingDialog();
			}
			break;
		// 点击分类的tab
		case 1:
			highlightTab(categoryTab);
			categoryIcon.setImageResource(R.drawable.category_icon_selected2);
			categoryLabel.setTextColor(getResources().getColor(R.color.part_selected));
			if (categoryFragment == null) {
				categoryFragment = new BlogListFragment2();
				transaction.add(R.id.content_frame, categoryFragment);
			} else {
				transaction.show(categoryFragment);
			}
			break;
		// 点击我的tab
		case 3:
			highlightTab(mineTab);
			mineIcon.setImageResource(R.drawable.me_icon_selected);
			mineLabel.setTextColor(getResources().getColor(R.color.part_selected));
			if (mineFragment == null) {
				mineFragment = new MyProfileFragment();
				transaction.add(R.id.content_frame, mineFragment);
			} else {
				transaction.show(mineFragment);
			}
			break;
		default:
			break;
		}
		// commit schedules the transaction, so fragments added here are not attached yet when
		// showTab returns.
		transaction.commit();
	}

	/**
	 * 点击完tabItem后将全部图标和文字颜色归为默认
	 */
	public void resetTabIcons() {
		homeIcon.setImageResource(R.drawable.middle_small_image_normal);
		categoryIcon.setImageResource(R.drawable.category_icon_normal);
		discoverIcon.setImageResource(R.drawable.discover_icon_normal);
		mineIcon.setImageResource(R.drawable.me_icon_normal);

		homeLabel.setTextColor(getResources().getColor(R.color.label_normal));
		discoverLabel.setTextColor(getResources().getColor(R.color.label_normal));
		categoryLabel.setTextColor(getResources().getColor(R.color.label_normal));
		mineLabel.setTextColor(getResources().getColor(R.color.label_normal));
	}

	/**
	 * 点击完tabItem后会根据当前所在页面高亮某个tabItem
	 */
	private void highlightTab(RelativeLayout layout) {
		// All four tabs return to the normal background before the given one gets the selected
		// color, so only the last tab passed stays highlighted.
		homeTab.setBackgroundColor(getResources().getColor(R.color.bar_bg_normal));
		discoverTab.setBackgroundColor(getResources().getColor(R.color.bar_bg_normal));
		categoryTab.setBackgroundColor(getResources().getColor(R.color.bar_bg_normal));
		mineTab.setBackgroundColor(getResources().getColor(R.color.bar_bg_normal));
		layout.setBackgroundColor(getResources().getColor(R.color.bar_bg_selected));
	}

	/**
	 * tabItem的点击切换
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// 设置当前商品的总数量
		case R.id.cart_button:
			if (PreferencesUtil.getLogin(MainFragmentActivity.this)) {
				intent.setClass(MainFragmentActivity.this, ShoppingInfoActivity.class);
			} else {
				intent.setClass(MainFragmentActivity.this, LoginRegistActivity.class);
			}
			startActivity(intent);
			break;
		// 首次点击时候执行引导
		case R.id.guide_iv:
			// Saving the flag keeps onCreate from showing the guide again.
			PreferencesUtil.saveHomeGuide(this, true);
			guideImage.setVisibility(View.GONE);
			break;
		case R.id.tab_home:
			// Passing false shows the cart button again only while cartButtonShown is false.
			setCartButtonVisible(false);
			showTab(0);
			// Only the home tab unlocks the drawer; the other tabs lock it closed against swipes.
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			break;
		case R.id.tab_discover:
			setCartButtonVisible(false);
			showTab(2);
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			break;
		case R.id.tab_category:
			setCartButtonVisible(false);
			showTab(1);
			// 若今日未查看，会显示小红点
			if (!PreferencesUtil.getDayRedDot(this)) {
				redDotImage.setVisibility(View.GONE);
				// 需要在隐藏小红点时将SharedPreferences值设为true，否则一直会显示小红点
				PreferencesUtil.saveDayRedDot(this, true);
			}
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			break;
		case R.id.tab_me:
			// Without login the tab does not switch: the current tab stays and the login screen
			// opens.
			if (PreferencesUtil.getLogin(MainFragmentActivity.this)) {
				showTab(3);
				setCartButtonVisible(true);
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			} else {
				intent.setClass(MainFragmentActivity.this, LoginRegistActivity.class);
				startActivity(intent);
			}
			break;

		// 侧滑菜单按钮
		case R.id.item_server:
			Intent it = new Intent();
			// Passes an int extra of 0 under a fixed key. This is the one drawer item here that
			// does not check login.
			it.putExtra("氧气客服1", 0);
			it.setClass(MainFragmentActivity.this, ServerActivity.class);
			startActivity(it);
			drawerLayout.closeDrawers();
			break;
		case R.id.item_notice:
			startActivityIfLoggedIn(NoticeActivity.class);
			break;
		case R.id.item_myinfo:
			startActivityIfLoggedIn(MyInfoActivity.class);
			break;
		case R.id.item_banner:
			startActivityAndCloseDrawer(BannerActivity.class);
			break;
		case R.id.item_contact:
			startActivityAndCloseDrawer(AddContansActivity.class);
			break;
		// 侧滑按钮
		case R.id.item_setting:
			startActivityAndCloseDrawer(SettingInfoActivity.class);
			break;
		case R.id.item_logout:
			// A new cancelable dialog is built on each click, and its button result goes to
			// LogoutDialogCallback.
			logoutDialog = new MyDialog(MainFragmentActivity.this, new LogoutDialogCallback(this));
			logoutDialog.setCancelable(true);
			logoutDialog.setMessage("你确认要退出登录?", "退出", "取消");
			logoutDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Both branches close the drawer; a logged-out user gets LoginRegistActivity instead of the
	 * requested screen.
	 */
	private void startActivityIfLoggedIn(Class<?> cls) {
		if (PreferencesUtil.getLogin(MainFragmentActivity.this)) {
			startActivityAndCloseDrawer(cls);
		} else {
			startActivityAndCloseDrawer(LoginRegistActivity.class);
		}
	}

	public void startActivityAndCloseDrawer(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(MainFragmentActivity.this, cls);
		startActivity(intent);
		drawerLayout.closeDrawers();
	}

	/**
	 * 隐藏或显示底部Tab栏,隐藏时Tab不可点击
	 * @param show true为隐藏
	 */
	public void setTabsEnabled(boolean show) {
		// The tabsEnabled guard turns a repeated call with the same value into a no-op. Calling
		// with true twice plays the hide animation and disables the tabs only once.
		if (show) {
			if (tabsEnabled) {
				BaseUtils.starAnimation(this, tabBar, R.anim.tab_bar_hide_anim);
				homeTab.setEnabled(false);
				categoryTab.setEnabled(false);
				discoverTab.setEnabled(false);
				mineTab.setEnabled(false);
				tabsEnabled = false;
			}
		} else {
			if (!tabsEnabled) {
				BaseUtils.starAnimation(this, tabBar, R.anim.tab_bar_show_anim);
				homeTab.setEnabled(true);
				categoryTab.setEnabled(true);
				discoverTab.setEnabled(true);
				mineTab.setEnabled(true);
				tabsEnabled = true;
			}
		}
	}

	public void setRedDotVisible(Boolean state) {
		// The stored day flag is the inverse of visibility. Showing the dot saves false, so
		// onCreate and the category tab treat it as unseen; hiding it saves true.
		if (state) {
			PreferencesUtil.saveDayRedDot(MainFragmentActivity.this, false);
			redDotImage.setVisibility(View.VISIBLE);
		} else {
			PreferencesUtil.saveDayRedDot(MainFragmentActivity.this, true);
			redDotImage.setVisibility(View.GONE);
		}
	}

	public void openDrawer() {
		// Opens the start-side drawer programmatically, which works even while a tab has locked it
		// closed against swipes.
		drawerLayout.openDrawer(Gravity.START);
	}

	public void setCartButtonVisible(boolean show) {
		// The argument is inverted: true hides the button. false shows it only when
		// cartButtonShown is false and otherwise leaves it as it is.
		if (show) {
			cartButton.setVisibility(View.GONE);
		} else {
			if (!cartButtonShown) {
				cartButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 重写退出方法,按返回按钮的时候
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity does not go back while the drawer
		// is being closed. Other keys fall through to default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && backClosesDrawer) {
			drawerLayout.closeDrawers();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent, so the tab extra is read from it. A
		// missing extra defaults to 0 and opens home.
		setIntent(intent);
		switch (getIntent().getIntExtra("activity_mainfragment", 0)) {
		case 0: // 首页
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			showTab(0);
			break;
		case 1: // 分类
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			showTab(1);
			break;
		case 2: // 发现
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			showTab(2);
			break;
		case 3: // 我的
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			showTab(3);
			// Tapplication.showMeFragmentMode is set only when tab 3 is requested through an
			// intent, not on a tab click.
			Tapplication.showMeFragmentMode = 3;
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// These calls pair with the page start and resume calls in onResume for the analytics SDK.
		MobclickAgent.onPageEnd(analyticsPageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(analyticsPageName);
		MobclickAgent.onResume(this);

		// WindowSizeRunnable is posted to run about 200 ms later on the main thread.
		new Handler().postDelayed(new WindowSizeRunnable(this), 200);

		// The remind dot is read from preferences again on each resume, so a change made on
		// another screen shows on return.
		if (PreferencesUtil.getRemindDot(MainFragmentActivity.this)) {
			remindDotImage.setVisibility(View.VISIBLE);
		} else {
			remindDotImage.setVisibility(View.GONE);
		}
		((DemoHXSDKHelper) DemoHXSDKHelper.getInstance()).pushActivity(this);
		// register the event listener when enter the foreground
		EMChatManager.getInstance()
				.registerEventListener(
						this,
						new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage,
								EMNotifierEvent.Event.EventOfflineMessage });

	}

	@Override
	protected void onStop() {
		super.onStop();
		UmengUpdateAgent.setDefault();
		((DemoHXSDKHelper) DemoHXSDKHelper.getInstance()).popActivity(this);
		// Undoes the listener registration from onResume, so chat events arrive only between
		// onResume and onStop.
		EMChatManager.getInstance().unregisterEventListener(this);
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		// A new message and a batch of offline messages both go to the chat notifier, through
		// onNewMsg and onNewMesg. Other event types are ignored.
		switch (event.getEvent()) {
		case EventNewMessage: {
			// 通知栏提示新消息
			EMMessage message = (EMMessage) event.getData();
			HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
			break;
		}
		case EventOfflineMessage: {
			@SuppressWarnings("unchecked")
			List<EMMessage> offlineMessages = (List<EMMessage>) event.getData();
			HXSDKHelper.getInstance().getNotifier().onNewMesg(offlineMessages);
			break;
		}
		default: {
			break;
		}
		}
	}

}
