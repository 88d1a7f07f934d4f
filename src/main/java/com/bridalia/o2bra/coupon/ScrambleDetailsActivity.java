/*
 * Shows a coupon giveaway page and lets a logged-in user claim the coupon. Details load into a
 * list whose header shows the coupon and whose rows are the friends who already received it. All
 * network calls go through Operator; each onResume reloads details. ScrambleReceiveCallback
 * reports a successful claim back through showReceiveDialog and loadDetails. onClick handles the
 * claim button, title back button, share trigger and the claim dialog's buttons.
 */
package com.bridalia.o2bra.coupon;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.FriendListBean;
import com.bridalia.o2bra.common.entity.Item;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.common.view.MyPopWindow;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter.UserListAdapter;
import com.bridalia.o2bra.fragment.MainFragmentActivity;
import com.bridalia.o2bra.wxapi.ShareManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券抢优惠券详情页面
 */
public class ScrambleDetailsActivity extends BaseActivity {

	private final int modeFirst = 1;
	private final int modeMore = 2;
	Handler handler;
	String shareTitle, shareImage;
	private Operator operator;
	private Item item;
	private View headerView, footerView;// 顶部、尾部栏
	TextView nameText, titleText, countText, valueText, couponValueText,
			limitText, descText;
	JSONObject couponJson;
	String responseText;

	private RelativeLayout usersLayout;
	private ImageView loadingIcon;
	private Boolean firstLoad = true;
	private int page = 1;
	ArrayList<FriendListBean> friends = new ArrayList<FriendListBean>();
	ListView friendList;
	UserListAdapter friendAdapter;
	MyPopWindow sharePopWindow;
	Button receiveButton;
	LinearLayout bottomLayout;
	private FrameLayout rootLayout;// 根布局
	/**
	 * These fields are package-visible and no method of this class assigns them; receiveCoupon and
	 * showReceiveDialog need them set before they run.
	 */
	String couponId, couponCode, couponDiscount, couponMethod, couponAmount,
			expireDate;
	int maxCount = 0;
	int clickCount = 0;
	private Dialog receiveDialog;

	@Override
	protected void findViews() {
		setContentView(R.layout.coupon_scramble);
		// The Item extra supplies getType_id for the request paths in loadDetails and loadMore; if
		// the extra is missing, item is null.
		item = (Item) getIntent().getSerializableExtra("yt.intent.params1");
	}

	@Override
	protected void initView() {
		operator = new Operator();
		setTitleContent(R.drawable.ic_back_white, "");
		rootLayout = (FrameLayout) findViewById(R.id.flt_layout);
		bottomLayout = (LinearLayout) findViewById(R.id.lln_bottom);
		friendList = (ListView) findViewById(R.id.lsv_friend);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.coupon_scramble_header, null);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.pull_to_refresh_footer, null);
		loadingIcon = (ImageView) footerView
				.findViewById(R.id.img_loading_icon);
		// The header is added before setAdapter below; on older Android versions calling
		// addHeaderView after setAdapter throws.
		friendList.addHeaderView(headerView);
		titleText = (TextView) headerView.findViewById(R.id.txt_title);
		// These views are looked up in the activity layout, not in headerView.
		nameText = (TextView) findViewById(R.id.txt_name);
		countText = (TextView) findViewById(R.id.txt_count);
		valueText = (TextView) findViewById(R.id.txt_content);
		couponValueText = (TextView) headerView
				.findViewById(R.id.txt_coupon_val);
		limitText = (TextView) headerView.findViewById(R.id.txt_limit);
		descText = (TextView) headerView.findViewById(R.id.txt_limit_desc);
		receiveButton = (Button) findViewById(R.id.btn_receive);
		usersLayout = (RelativeLayout) findViewById(R.id.rlt_friends);

		titleText.setTypeface(getTypeface());
		countText.setTypeface(getTypeface());

		FontsUtils.getInstance().setFonts(nameText, "", FontsUtils.FONTS_GO);
		FontsUtils.getInstance().setFonts(couponValueText, "",
				FontsUtils.FONTS_GO);
		FontsUtils.getInstance().setFonts(findViewById(R.id.txt_value_prefix),
				"价值", FontsUtils.FONTS_FZ);
		FontsUtils.getInstance().setFonts(findViewById(R.id.txt_friends_name),
				"抢到的好友", FontsUtils.FONTS_FZ);
		FontsUtils.getInstance().setFonts(headerView.findViewById(R.id.txt_cp_value), "价值", FontsUtils.FONTS_FZ);
		valueText.setTypeface(getTypeface());

		descText.setTypeface(getTypeface());
		limitText.setTypeface(getTypeface());
		receiveButton.setTypeface(getTypeface());

		// The adapter shares the friends list, so parseUsers only has to append entries and
		// notify.
		friendAdapter = new UserListAdapter(friends, this);
		friendList.setAdapter(friendAdapter);
	}

	@Override
	protected void setListeners() {
		receiveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_receive:
			// The button is marked received and disabled before the request is sent, so further
			// taps on it do nothing.
			if (PreferencesUtil.getLogin(this)) {
				receiveButton.setText("已领取");
				receiveButton.setEnabled(false);
				receiveButton.setBackgroundResource(R.color.main_clipline);
				receiveCoupon();
			} else {
				startLogin(this);
			}
			break;
		case R.id.btn_title_left:
			finish();
			break;
		// The dialog buttons are wired in showReceiveDialog, so this case and the two that follow
		// assume receiveDialog exists.
		case R.id.txt_cdg_cancel:
			receiveDialog.dismiss();
			break;
		case R.id.btn_share:
			sharePopWindow = new MyPopWindow(this, R.layout.popupwindow_share,
					new ScrambleDetailsShareClickListener(this));
			sharePopWindow
					.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.img_cpd_share:
			// Shares a coupon page built from couponId with shareImage as its picture, then closes
			// the claim dialog.
			ShareManager.getInstance(ScrambleDetailsActivity.this).shareWX(
					"http://www.couponshop.example/coupons/" + couponId, "",
					shareImage, "“宝宝给你一张代金券”");
			receiveDialog.dismiss();
			break;
		case R.id.txt_see:
			// Finishes this page and opens MainFragmentActivity with 3 under the
			// activity_mainfragment extra.
			finish();
			receiveDialog.dismiss();
			Intent intent = new Intent(this,
					MainFragmentActivity.class);
			intent.putExtra("activity_mainfragment", 3);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is created here, so it exists before onResume starts the first load.
		handler = new ScrambleDetailsHandler(this);
	}

	final void parseUsers() {
		try {
			// When BaseUtils.isObj reports true for "users", the friends section is hidden and the
			// list dividers are removed. Otherwise each user object becomes a FriendListBean
			// tagged "scramble".
			if (BaseUtils.isObj(couponJson, "users")) {
				usersLayout.setVisibility(View.GONE);
				friendList.setDividerHeight(0);
			} else {
				JSONArray array = couponJson.getJSONArray("users");
				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						FriendListBean itemBean = new FriendListBean(
								array.getJSONObject(i), "scramble");
						// Entries are appended to friends; this method never clears the list.
						friends.add(itemBean);
					}
					friendAdapter.notifyDataSetChanged();
				} else {
					// An empty array on page 1 is silent; on a later page it shows a no-more
					// toast.
					if (page > 1) {
						showToast("没有更多了!");
					}
				}
				// The footer loading icon is stopped and hidden both after parsing and in the
				// catch path.
				loadingIcon.clearAnimation();
				loadingIcon.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			loadingIcon.clearAnimation();
			loadingIcon.setVisibility(View.GONE);
			showToast("加载失败");
		}
	}

	private void loadMore() {
		// Builds the same path as loadDetails from the type id, user id and page, but uses
		// ScrambleDetailsFetchCallback and does not show the loading dialog.
		operator.operator("/coupons/" + item.getType_id()
				+ "?user_id=" + PreferencesUtil.getUserId(this) + "&page="
				+ page, null, null, PreferencesUtil.getHeader(this),
				0, new ScrambleDetailsFetchCallback(this));
	}

	/**
	 * 详情
	 */
	final void loadDetails() {
		mLdDialog.show();
		operator.operator("/coupons/" + item.getType_id()
				+ "?user_id=" + PreferencesUtil.getUserId(this) + "&page="
				+ page, null, null, PreferencesUtil.getHeader(this),
				0, new ScrambleDetailsLoadCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// loadDetails reads page while it builds the path, so this request uses the page value
		// from before the reset; page is set to 1 only afterwards.
		loadDetails();
		page = 1;
	}

	/**
	 * 优惠券内容
	 */
	final void showReceiveDialog() {
		receiveDialog = new Dialog(this, R.style.dialogLoading);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_receive,
				null);

		TextView consumption = (TextView) view.findViewById(R.id.txt_coupon_val);
		TextView condition = (TextView) view
				.findViewById(R.id.txt_cdg_condition);
		TextView costYuan = (TextView) view.findViewById(R.id.txt_cdg_unit);
		TextView validDate = (TextView) view.findViewById(R.id.txt_cdg_date);
		TextView seeCouponButton = (TextView) view.findViewById(R.id.txt_see);
		ImageView deleteButton = (ImageView) view
				.findViewById(R.id.txt_cdg_cancel);
		ImageView share = (ImageView) view.findViewById(R.id.img_cpd_share);

		// The "discount" method shows couponAmount as a money value. Any other method treats
		// couponDiscount as a rate, e.g. "85" draws "8" at 60dip and "5" at 40dip, while a
		// one-character value is shown unstyled.
		if (couponMethod.equals("discount")) {
			consumption.setText(couponAmount);
			condition.setText("恭喜你获得" + couponAmount + "元代金券");
		} else {
			if (couponDiscount.length() > 1) {
				SpannableString ss = new SpannableString(couponDiscount);
				ss.setSpan(new AbsoluteSizeSpan(60, true), 0, 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new AbsoluteSizeSpan(40, true), 1, Math.min(3, couponDiscount.length()),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				consumption.setText(ss);
			} else {
				consumption.setText(couponDiscount);
			}
			costYuan.setText("折");
			condition.setText("恭喜你获得" + couponDiscount + "折代金券");
		}
		validDate.setText("使用期限至" + expireDate);
		// All three dialog views use the activity as their listener, so their taps reach the
		// txt_see, txt_cdg_cancel and img_cpd_share cases in onClick.
		seeCouponButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		share.setOnClickListener(this);
		receiveDialog.setContentView(view);
		// Because the dialog is cancelable, back also closes it without going through onClick.
		receiveDialog.setCancelable(true);
		receiveDialog.show();
	}

	public void receiveCoupon() {
		mLdDialog.show();
		// A new Operator replaces the field before the claim request is sent.
		operator = new Operator();
		// Claims couponId for the stored user id; the reply goes to ScrambleReceiveCallback.
		operator.operator("/coupons/" + couponId + "/receive"
				+ "?user_id=" + PreferencesUtil.getUserId(this), null, null,
				PreferencesUtil.getHeader(this), 0,
				new ScrambleReceiveCallback(this));
	}
}
