/*
 * Shows the current user's profile screen. It has a header that fades in while scrolling, a
 * nickname and avatar, and three tabs (favorites, orders, coupons) whose lists all come from one
 * home request. onCreateView binds the views and listeners. onResume then refreshes the user info,
 * restores the tab stored in Tapplication.showMeFragmentMode and disables the tabs. When the
 * fragment is visible, onResume also calls loadHomeData, whose HomeDataCallback fills the list and
 * adapter fields and re-enables the tabs. Those fields are package-private because
 * HomeDataCallback and the item-click listener classes in this package read them directly.
 */
package com.bridalia.o2bra.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.Tapplication;
import com.bridalia.o2bra.common.entity.Couponnumber;
import com.bridalia.common.util.BroadcastReceiverUtils;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.o2bra.ui.widget.MyGridView;
import com.bridalia.o2bra.ui.widget.MyListView;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.MyBroadcastReceiver;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.RefreshListener;
import com.bridalia.o2bra.adapter.CouponAdapter;
import com.bridalia.o2bra.adapter.ProductAdapter2;
import com.bridalia.o2bra.buy.Order;
import com.bridalia.o2bra.feedsbra.OrderAdapter;
import com.bridalia.o2bra.feedsbra.ProductItem;
import com.bridalia.o2bra.settings.InviteFriendsActivity;
import com.bridalia.o2bra.settings.MoreActivity;
import com.bridalia.o2bra.shopping.ShoppingInfoActivity;
import com.bridalia.o2bra.ui.activity.RuleActivity;

import java.util.ArrayList;

public class MyProfileFragment extends BaseFragment implements RefreshListener {
	private TextView infoView, nicknameView, ruleView;
	private ImageView cartIcon, settingsIcon, bannerImage, remindDot;
	/**
	 * Package-private because HomeDataCallback enables the tabs and toggles the empty and coupon
	 * containers.
	 */
	LinearLayout orderTabLayout, favoriteTabLayout, couponTabLayout,
			emptyView, couponListContainer;
	private CircleImageView avatarView;
	ScrollView scrollView;
	private RelativeLayout inviteLayout;
	private View rootView;
	private TextView orderTabText, favoriteTabText, couponTabText;
	TextView emptyMessageView, orderCountView, favoriteCountView,
			couponCountView, couponHintView, cartCountView;
	private TextView orderTabIndicator, favoriteTabIndicator, couponTabIndicator;
	MyGridView favoriteGrid;
	MyListView couponList,orderList;
	private View heroView, headerView, stickyHeaderView;
	private Drawable headerBackground, stickyBackground;
	/**
	 * A single Operator instance is reused for every home request.
	 */
	private Operator requestOperator = new Operator();
	/**
	 * Filled only by HomeDataCallback. CouponItemClickListener indexes this list by row position,
	 * so its order must match couponAdapter's.
	 */
	ArrayList<Couponnumber> coupons = new ArrayList<Couponnumber>();
	/**
	 * Sum of the integer coupon prices, rebuilt on each successful load and shown in the coupon
	 * hint.
	 */
	int couponTotal = 0;
	// 1: favorite, 2: order, 3: coupon
	private final int initialMode = 1;
	/**
	 * Starts at 1 and is overwritten from Tapplication.showMeFragmentMode in onResume and in
	 * onClick. It is handed to loadHomeData as the mode.
	 */
	int currentTab = initialMode;
	ArrayList<Order> orders = new ArrayList<Order>();
	ArrayList<ProductItem> favorites = new ArrayList<ProductItem>();
	/**
	 * The three adapters are replaced with new instances on each successful load.
	 */
	CouponAdapter couponAdapter;
	OrderAdapter orderAdapter;
	ProductAdapter2 favoriteAdapter;
	private MyBroadcastReceiver receiver;

	/**
	 * Looks up every view from the inflated layout and applies fonts. It must run before
	 * bindListeners and before any load, because both use these fields without null checks.
	 */
	private void initViews(View rootView) {
		heroView = rootView.findViewById(R.id.user_hero_panel);
		infoView = (TextView) rootView.findViewById(R.id.shoppingName);
		cartIcon = (ImageView) rootView.findViewById(R.id.shoppingCart);
		settingsIcon = (ImageView) rootView.findViewById(R.id.settings);
		cartCountView = (TextView) rootView.findViewById(R.id.cartCountView);
		FontsUtils.getInstance().setFonts(cartCountView, "",
				FontsUtils.FONTS_GO);
		bannerImage = (ImageView) rootView.findViewById(R.id.settings_banner);
		ImageLoader.getInstance().displayImage("drawable://"+R.drawable.banner, bannerImage);
		// The cart count is read from preferences only here, when the view is created; onResume
		// does not refresh it.
		cartCountView.setText("" + PreferencesUtil.getShoppingNum(activity));
		scrollView = (ScrollView) rootView.findViewById(R.id.myScrollView);
		favoriteTabLayout = (LinearLayout) rootView
				.findViewById(R.id.favoriteTabLayout);
		couponTabLayout = (LinearLayout) rootView
				.findViewById(R.id.couponTabLayout);
		orderTabLayout = (LinearLayout) rootView
				.findViewById(R.id.orderTabLayout);
		emptyView = (LinearLayout) rootView.findViewById(R.id.emptyView);
		couponListContainer = (LinearLayout) rootView
				.findViewById(R.id.couponListContainer);
		inviteLayout = (RelativeLayout) rootView
				.findViewById(R.id.inviteLayout);
		couponTabText = (TextView) rootView.findViewById(R.id.couponTabText);
		favoriteTabText = (TextView) rootView
				.findViewById(R.id.favoriteTabText);
		orderTabText = (TextView) rootView.findViewById(R.id.orderTabText);
		couponHintView = (TextView) rootView.findViewById(R.id.couponHintView);
		favoriteCountView = (TextView) rootView
				.findViewById(R.id.favoriteCountView);
		couponCountView = (TextView) rootView
				.findViewById(R.id.couponCountView);
		orderCountView = (TextView) rootView.findViewById(R.id.orderCountView);
		emptyMessageView = (TextView) rootView
				.findViewById(R.id.emptyMessageView);
		nicknameView = (TextView) rootView.findViewById(R.id.nicknameView);
		ruleView = (TextView) rootView.findViewById(R.id.ruleView);
		remindDot = (ImageView) rootView.findViewById(R.id.remindDot);
		avatarView = (CircleImageView) rootView.findViewById(R.id.avatarView);
		favoriteGrid = (MyGridView) rootView.findViewById(R.id.favoriteGrid);
		couponList = (MyListView) rootView.findViewById(R.id.couponListView);
		orderList = (MyListView) rootView.findViewById(R.id.orderList);
		orderTabText.setTypeface(getTypeface());
		couponTabText.setTypeface(getTypeface());
		favoriteTabText.setTypeface(getTypeface());
		FontsUtils.getInstance().setFonts(favoriteCountView, "",
				FontsUtils.FONTS_GO);
		FontsUtils.getInstance().setFonts(couponCountView, "",
				FontsUtils.FONTS_GO);
		FontsUtils.getInstance().setFonts(orderCountView, "",
				FontsUtils.FONTS_GO);
		nicknameView.setTypeface(getTypeface());
		infoView.setTypeface(getTypeface());
		couponHintView.setTypeface(getTypeface());
		ruleView.setTypeface(getTypeface());
		emptyMessageView.setTypeface(getTypeface());
		favoriteTabIndicator = (TextView) rootView
				.findViewById(R.id.favoriteTabIndicator);
		couponTabIndicator = (TextView) rootView
				.findViewById(R.id.couponTabIndicator);
		orderTabIndicator = (TextView) rootView
				.findViewById(R.id.orderTabIndicator);
	}

	/**
	 * Resets all three tabs to the grey unselected colour and hides every indicator and every
	 * list. It then highlights the passed text and count and shows the passed indicator. Callers
	 * must show the chosen list themselves afterwards; the tab argument is not read.
	 */
	private void switchTab(TextView tabText, TextView countView,
			TextView indicator, int tab) {
		favoriteTabIndicator.setVisibility(View.GONE);
		couponTabIndicator.setVisibility(View.GONE);
		orderTabIndicator.setVisibility(View.GONE);
		orderList.setVisibility(View.GONE);
		favoriteGrid.setVisibility(View.GONE);
		couponListContainer.setVisibility(View.GONE);
		favoriteTabText.setTextColor(0xff7b7a87);
		orderTabText.setTextColor(0xff7b7a87);
		favoriteCountView.setTextColor(0xff7b7a87);
		couponCountView.setTextColor(0xff7b7a87);
		orderCountView.setTextColor(0xff7b7a87);
		couponTabText.setTextColor(0xff7b7a87);
		tabText.setTextColor(0xff2d2d34);
		countView.setTextColor(0xff2d2d34);
		indicator.setVisibility(View.VISIBLE);
	}

	private void initHeaderViews(View rootView) {
		headerView = rootView.findViewById(R.id.user_header);
		stickyHeaderView = rootView.findViewById(R.id.user_header_container);
		// mutate() gives each view its own drawable state, so changing alpha here does not affect
		// other views sharing the same background. Both backgrounds start fully transparent and
		// are then driven by updateTitleAlpha.
		headerBackground = headerView.getBackground().mutate();
		stickyBackground = stickyHeaderView.getBackground().mutate();
		headerBackground.setAlpha(0);
		stickyBackground.setAlpha(0);
	}

	/**
	 * Hides all three lists before the request so that only the callback decides what becomes
	 * visible. The mode is applied later, when the response arrives.
	 */
	void loadHomeData(final int mode) {
		
		couponListContainer.setVisibility(View.GONE);
		favoriteGrid.setVisibility(View.GONE);
		orderList.setVisibility(View.GONE);
		int userId = PreferencesUtil.getUserId(activity);
		requestOperator.operator("/users/" + userId + "/home",
				null, null, PreferencesUtil.getHeader(activity),
				Request.Method.GET, new HomeDataCallback(this, mode));
	}

	/**
	 * The fragment itself handles clicks on the icons, cart count, tabs, rule text and invite row,
	 * dispatched by view id in onClick. Item taps and scrolling go to the small listener classes,
	 * which hold a reference back to this fragment.
	 */
	private void bindListeners() {
		settingsIcon.setOnClickListener(this);
		cartIcon.setOnClickListener(this);
		ruleView.setOnClickListener(this);

		favoriteTabLayout.setOnClickListener(this);

		orderTabLayout.setOnClickListener(this);

		cartCountView.setOnClickListener(this);

		couponTabLayout.setOnClickListener(this);

		inviteLayout.setOnClickListener(this);

		favoriteGrid.setOnItemClickListener(new FavoriteItemClickListener(this));

		orderList.setOnItemClickListener(new OrderItemClickListener(this));

		scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangedListener(this));
		couponList.setOnItemClickListener(new CouponItemClickListener(this));
	}

	// Fades the header backgrounds in as the content scrolls up.
	final void updateTitleAlpha() {
		final int scrollY = scrollView.getScrollY();
		final int headerHeight = headerView.getMeasuredHeight();
		final int headerTranslation = heroView.getMeasuredHeight()
				- headerHeight;
		// Ratio of the scroll to the distance by which the hero is taller than the header, capped
		// at 1. Example: hero 600 and header 200 give 400; scrollY 100 gives 0.25 and alpha 63,
		// and scrollY 500 caps at 255. With equal heights the float division gives Infinity,
		// capped to 255, or NaN at scroll 0, which casts to 0.
		float ratio = Math.min((float) scrollY / headerTranslation, 1.0F);
		int newAlpha = (int) (ratio * 255.0F);
		headerBackground.setAlpha(newAlpha);
		stickyBackground.setAlpha(newAlpha);
	}

	@Override
	public void initLoadingDialog() {
		handler.sendEmptyMessage(1);
	}

	private Handler handler = new MyProfileHandler(this);

	@Override
	public void onClick(View v) {
		// The cart icon and the cart count both open the shopping screen. Each tab case stores its
		// number in Tapplication.showMeFragmentMode so that onResume reopens the same tab.
		switch (v.getId()) {
		case R.id.cartCountView:
		case R.id.shoppingCart:
			openActivity(ShoppingInfoActivity.class);
			break;
		case R.id.moreView:
			Intent intent = new Intent(activity, MoreActivity.class);
			startActivityForResult(intent,666);
			break;
		case R.id.settings:
			openActivity(MoreActivity.class);
			break;
		// switchTab hides everything first, so the favorite grid is shown again right after it.
		case R.id.favoriteTabLayout:
			switchTab(favoriteTabText, favoriteCountView,
					favoriteTabIndicator, 1);
			favoriteGrid.setVisibility(View.VISIBLE);
			orderList.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			currentTab = 1;
			Tapplication.showMeFragmentMode = 1;
			
			// Repeats HomeDataCallback's case 1 logic, so switching tabs without a reload gives
			// the same view as after a load.
			if (favorites != null && (!favorites.isEmpty())) {
				favoriteGrid.setVisibility(View.VISIBLE);
			} 
			if (favorites.isEmpty()) {
				emptyView.setVisibility(View.VISIBLE);
				emptyMessageView.setText("你还没有收藏过东西哦");
            }
			
			break;
		case R.id.orderTabLayout:
			switchTab(orderTabText, orderCountView, orderTabIndicator, 2);
			orderList.setVisibility(View.VISIBLE);
			favoriteGrid.setVisibility(View.GONE);
			currentTab = 2;
			Tapplication.showMeFragmentMode = 2;

			// orders is never null, so either the empty message or the order list ends up visible.
			if (orders != null && orders.isEmpty()) {
				emptyView.setVisibility(View.VISIBLE);
				emptyMessageView.setText("你还没有买过东西哦");
			} else {
				emptyView.setVisibility(View.GONE);
				orderList.setVisibility(View.VISIBLE);
			}
			
			break;
		// The coupon container is shown regardless of the count; the list inside it was hidden by
		// the callback when there were no coupons.
		case R.id.couponTabLayout:
			switchTab(couponTabText, couponCountView, couponTabIndicator, 3);
			currentTab = 3;
			emptyView.setVisibility(View.GONE);
			couponListContainer.setVisibility(View.VISIBLE);
			favoriteGrid.setVisibility(View.GONE);
			orderList.setVisibility(View.GONE);
			Tapplication.showMeFragmentMode = 3;
			break;
		case R.id.inviteLayout:
			startActivity(new Intent(activity, InviteFriendsActivity.class));
			break;
		case R.id.ruleView:
			startActivity(new Intent(activity, RuleActivity.class));
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is shown before any view exists. HomeDataCallback dismisses it once the
		// request sent from onResume finishes.
		loadingDialog.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_my_profile, container,
				false);
		initHeaderViews(rootView);
		initViews(rootView);
		bindListeners();
		// The fragment is passed in as the RefreshListener. The returned receiver is kept so
		// onDestroy can unregister that same instance.
		receiver = BroadcastReceiverUtils.register(activity,
							receiver, this);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BroadcastReceiverUtils.unRegisterInfoBroadcast(activity, receiver);
	}

	@Override
	public void onResume() {
		super.onResume(); 
		// Element 0 is shown as the nickname and element 1 as the avatar path. getSino decides
		// whether that path is used as it stands or is prefixed with a fixed image host.
		ArrayList<String> userinfo = PreferencesUtil.getUserInfo(activity);
		nicknameView.setText(userinfo.get(0));
		if (PreferencesUtil.getSino(activity)) {
			ImageLoader.getInstance().displayImage(userinfo.get(1),
					avatarView);
		} else {
			ImageLoader.getInstance().displayImage(
					"http://img.shop.example" + userinfo.get(1), avatarView);
		}
		// Restores the last tab from the application-wide mode; values outside 1 to 3 leave
		// currentTab unchanged. switchTab only styles the tab and hides the lists, and the
		// matching list is shown by the callback after the load.
		switch (Tapplication.showMeFragmentMode) {
		case 1:
			currentTab = 1;
			switchTab(favoriteTabText, favoriteCountView,
					favoriteTabIndicator, 1);
			break;
		case 2:
			currentTab = 2;
			switchTab(orderTabText, orderCountView, orderTabIndicator, 2);
			break;
		case 3:
			currentTab = 3;
			switchTab(couponTabText, couponCountView, couponTabIndicator, 3);
			break;
		default:
			break;
		}

		// The tabs stay disabled until HomeDataCallback re-enables them on any outcome, so the lists
		// cannot be switched while they are being rebuilt.
		favoriteTabLayout.setEnabled(false);
		orderTabLayout.setEnabled(false);
		couponTabLayout.setEnabled(false);
		// Data loads only while the fragment is visible to the user. Otherwise the tabs stay
		// disabled until a later onResume loads and the callback re-enables them.
		if (getUserVisibleHint()) {
			loadHomeData(currentTab);
		}
		// The remind dot follows a stored preference flag and is re-checked on every resume.
		if (PreferencesUtil.getRemindDot(activity)) {
			remindDot.setVisibility(View.VISIBLE);
		} else {
			remindDot.setVisibility(View.GONE);
		}
	}
}
