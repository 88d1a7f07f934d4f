/*
 * Shows one product's detail page. onCreate takes the product from the intent, or falls back to
 * the id held in userProfile, and passes its id to loadProduct. loadFavorite and loadStock build
 * the favorite and stock requests, and each request hands its reply to a listener object that
 * holds this activity. Clicks all go through onClick: two separate tab rows, buy or arrival
 * notice, favorite add and remove, share, brand page, more try-on cards, and customer chat, which
 * first logs in to the chat service on a background thread. Actions that need a login open the
 * login screen for a result and resume in onActivityResult, using the shared product,
 * pendingProductId and pendingLove fields.
 */
package com.bridalia.o2bra.feedsbra;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.helpdeskdemo.utils.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.base.Tapplication;
import com.bridalia.o2bra.model.Skus;
import com.bridalia.o2bra.util.ColorBase;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.ImgLoadListener;
import com.bridalia.o2bra.util.LoveUtils;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.common.view.MyPopWindow;
import com.bridalia.common.view.MyScrollView;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter2.OnItemClickListener2;
import com.bridalia.o2bra.main.LoginRegistActivity;
import com.bridalia.o2bra.shopping.ShoppingCartActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 商品详情页
 */
@SuppressLint("NewApi")
public class BarInfoActivity extends BaseActivity implements
		OnItemClickListener2 {

	private LinearLayout panelOne, panelTwo, panelThree, chatButton,
			serviceLayout;

	private TextView tab1Text, tab2Text, tab3Text, reserveText,
			tab2Extra, tab3Extra, extraText;

	TextView buyText, queueText, addCartText, sizeHint, priceHint, stockHint;

	private RelativeLayout brandLayout, tabOneLayout, rootLayout, topLayout;

	RelativeLayout tabTwoLayout, tabThreeLayout;

	private TextView tabTwoText, tabOneText, tabThreeText;

	private ImageView tabThreeIcon, tabOneIcon, tabTwoIcon,tabThreeIndicator,tabOneIndicator, tabTwoIndicator;
	
	ImageView productImage, leftImageAlt, rightImageAlt,addLoveIcon,removeLoveIcon;

	TextView nameText, priceText, origPriceText, brandText, descText;
	
	/**
	 * Set to true by loginHx before the chat login call is made.
	 */
	boolean loggingIn;
	
	/**
	 * Created lazily by getProgressDialog, then shared by the chat button, loginAnonymously and
	 * loginHx, so all of them change the message of the same dialog.
	 */
	ProgressDialog progressDialog;
	
	GirlAdapter relatedAdapter;

	ArrayList<GoodsItem> relatedList = new ArrayList<GoodsItem>();

	// Views and state the helpers (BarHandler, StockListener, the collect callbacks) fill in.
	TextView descView, kindText, brandDescText, suitSizeText, collectText, sizeText;

	ImageView sizeRuleImage, productMapImage;

	View relatedLayout, queueLayout, moreButton, brandInfoLayout, sizeRuleLayout, buyButton,
			descLayout, actionLayout, emptyView, collectedView, uncollectedView;

	ListView relatedGrid;

	LinearLayout picturesContainer, tagLayout;

	DisplayImageOptions displayOptions;

	JSONArray previewItems;

	boolean canBuy, isCollected;

	int imgSelected, customerService;
	
	/**
	 * Comes from the params3 extra in onCreate. It stays null when that extra is absent, so the
	 * buy and favorite actions check it before use.
	 */
	Product product;

	int statusHeight, statusHeightFull;

	RelativeLayout bannerLayout;
	
	MyPopWindow popWindow;

	UserProfile userProfile;
	
	private Operator operator;

	private LinearLayout tabOneContent, tabTwoContent, tabThreeContent, girlCardsLayout;

	LinearLayout contentLayout, detailLayout, footerLayout, girlsLayout, sizeLayout, stockLayout, shareLayout;

	Brand brand;

	JSONArray girlsJson;

	RelativeLayout buyLayout,moreGirlsLayout;
	
	MyScrollView scrollView;

	ListView commentList;
	
	ImgLoadListener imgLoadListener;
	
	Handler handler;

	/**
	 * Chooses the branch in openBuyPage: true opens the shopping cart, false opens the
	 * arrival-notice page.
	 */
	Boolean cartMode = false;

	boolean scrolled = false;
	
	ArrayList<Product> products = new ArrayList<Product>();
	
	//当前存在的产品列表
	ArrayList<Skus> sizeList = new ArrayList<Skus>();
	
	private final int typeOne = 2;
	private final int typeTwo = 3;
	private final int typeThree = 4;
	
	/**
	 * Stored before the login screen is opened with request code 108. The 108 branch of
	 * onActivityResult replays it against this product id.
	 */
	private String pendingProductId;
	private boolean pendingLove;
	
	@Override
	protected void findViews() {
		// This Operator is the one given to LoveUtils for the favorite calls. The load methods
		// each build their own.
		operator = new Operator();
		setContentView(R.layout.activity_bar);
		setTitleContent(R.drawable.nav_icon_back, "");
		imgLoadListener = new ImgLoadListener();
	}

	@Override
	protected void initView() {
		scrollView = (MyScrollView) findViewById(R.id.scrollView);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		productImage = (ImageView) findViewById(R.id.product_image);
		nameText = (TextView) findViewById(R.id.name_text);
		priceText = (TextView) findViewById(R.id.price_text);
		origPriceText = (TextView) findViewById(R.id.orig_price_text);
		brandText = (TextView) findViewById(R.id.brand_text);
		descText = (TextView) findViewById(R.id.desc_text);
		sizeLayout = (LinearLayout) findViewById(R.id.size_layout);
		stockLayout = (LinearLayout) findViewById(R.id.stock_layout);
		detailLayout = (LinearLayout) findViewById(R.id.detail_layout);
		tabOneLayout = (RelativeLayout) findViewById(R.id.tab_one_layout);
		tabTwoLayout = (RelativeLayout) findViewById(R.id.tab_two_layout);
		tabThreeLayout = (RelativeLayout) findViewById(R.id.tab_three_layout);
		girlsLayout = (LinearLayout) findViewById(R.id.girls_layout);
		tabOneContent = (LinearLayout) findViewById(R.id.tab_one_content);
		tabTwoContent = (LinearLayout) findViewById(R.id.tab_two_content);
		tabThreeContent = (LinearLayout) findViewById(R.id.tab_three_content);
		girlCardsLayout = (LinearLayout) findViewById(R.id.card_layout);
		footerLayout = (LinearLayout) findViewById(R.id.footer_layout);
		chatButton = (LinearLayout) findViewById(R.id.chat_btn);
		serviceLayout = (LinearLayout) findViewById(R.id.service_layout);
		shareLayout = (LinearLayout) findViewById(R.id.share_layout);
		addLoveIcon = (ImageView) findViewById(R.id.add_love_icon);
		removeLoveIcon = (ImageView) findViewById(R.id.remove_love_icon);
		moreGirlsLayout = (RelativeLayout) findViewById(R.id.more_girls_layout);
		buyLayout = (RelativeLayout) findViewById(R.id.buy_layout);
		tab1Text = (TextView) findViewById(R.id.tab_1_text);
		
		tab2Extra = (TextView) findViewById(R.id.tab_2_extra);
		tab3Extra = (TextView) findViewById(R.id.tab_3_extra);
		extraText = (TextView) findViewById(R.id.extra_text);
		
		tab2Text = (TextView) findViewById(R.id.tab_2_text);
		tab3Text = (TextView) findViewById(R.id.tab_3_text);
		buyText = (TextView) findViewById(R.id.buy_text);
		reserveText = (TextView) findViewById(R.id.reserve_text);
		queueText = (TextView) findViewById(R.id.queue_text);
		addCartText = (TextView) findViewById(R.id.add_cart_text);
		stockHint = (TextView) findViewById(R.id.stock_hint);
		sizeHint = (TextView) findViewById(R.id.size_hint);
		priceHint = (TextView) findViewById(R.id.price_hint);
		leftImageAlt = (ImageView) findViewById(R.id.left_image_alt);
		rightImageAlt = (ImageView) findViewById(R.id.right_image_alt);
		commentList = (ListView) findViewById(R.id.comment_list);
		panelOne = (LinearLayout) findViewById(R.id.panel_one);
		panelTwo = (LinearLayout) findViewById(R.id.panel_two);
		panelThree = (LinearLayout) findViewById(R.id.panel_three);
		brandLayout = (RelativeLayout) findViewById(R.id.brand_layout);
		bannerLayout = (RelativeLayout) findViewById(R.id.banner_layout);
		tabOneText = (TextView) findViewById(R.id.tab_one_text);
		tabTwoText = (TextView) findViewById(R.id.tab_two_text);
		tabThreeText = (TextView) findViewById(R.id.tab_three_text);
		tabOneIcon = (ImageView) findViewById(R.id.tab_one_icon);
		tabTwoIcon = (ImageView) findViewById(R.id.tab_two_icon);
		tabThreeIcon = (ImageView) findViewById(R.id.tab_three_icon);
		tabTwoIndicator = (ImageView) findViewById(R.id.tab_two_indicator);
		tabThreeIndicator = (ImageView) findViewById(R.id.tab_three_indicator);
		tabOneIndicator = (ImageView) findViewById(R.id.tab_one_indicator);
		nameText.setTypeface(getTypeface());
		descText.setTypeface(getTypeface());
		FontsUtils.getInstance().setFonts(priceText, "", FontsUtils.FONTS_GO);
		FontsUtils.getInstance().setFonts(origPriceText, "", FontsUtils.FONTS_GO);
		// ORs the strike-through bit into the existing paint flags, so flags already set on that
		// paint are kept and the original price is drawn crossed out.
		origPriceText.getPaint().setFlags(origPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		tab1Text.setTypeface(getTypeface());
		tab2Text.setTypeface(getTypeface());
		tab3Text.setTypeface(getTypeface());
		buyText.setTypeface(getTypeface());
		reserveText.setTypeface(getTypeface());
		queueText.setTypeface(getTypeface());
		addCartText.setTypeface(getTypeface());
		stockHint.setTypeface(getTypeface());
		sizeHint.setTypeface(getTypeface());
		brandText.setTypeface(getTypeface());
		priceHint.setTypeface(getTypeface());
		tab2Extra.setTypeface(getTypeface());
		tab3Extra.setTypeface(getTypeface());
		extraText.setTypeface(getTypeface());
		tabTwoText.setTypeface(getTypeface());
		tabOneText.setTypeface(getTypeface());
		tabThreeText.setTypeface(getTypeface());
		View serviceText = findViewById(R.id.service_text);
		FontsUtils.getInstance().setFonts(serviceText, "客服", FontsUtils.FONTS_FZ);
		((TextView)findViewById(R.id.banner_label)).setTypeface(getTypeface());
		((TextView)findViewById(R.id.girls_label)).setTypeface(getTypeface());
		((TextView)findViewById(R.id.more_girls_label)).setTypeface(getTypeface());
		((TextView)findViewById(R.id.brand_label)).setTypeface(getTypeface());
		((TextView)findViewById(R.id.brand_info_label)).setTypeface(getTypeface());
		((TextView)findViewById(R.id.comment_label)).setTypeface(getTypeface());
		// With a UserProfile extra, its picture (the cover in company) is shown and the brand extra
		// is read. Without one, a bare profile carries only the product id (hometown) from the
		// service extra, and brand stays null.
		userProfile = (UserProfile) getIntent().getSerializableExtra("yt.intent.params1");
		
		// The image URL is the fixed host followed directly by the path in the profile, so the
		// stored value must begin with its own slash.
		if(userProfile!=null){
			ImageLoader.getInstance().displayImage("http://img.shop.example"+userProfile.getCompany(), productImage, imgLoadListener);
			brand = (Brand) getIntent().getSerializableExtra("yt.intent.params1_bar");
		}else{
			userProfile = new UserProfile();
			userProfile.setHometown(getIntent().getStringExtra("yt.intent.params1.service"));
		}
		
	}

	// 添加一张试穿模特卡片
	private void loadGirlCard(int index) {
		// The card is inflated before any JSON is read. A missing key makes getString throw, and
		// the card is then never added to girlCardsLayout.
		View view = View.inflate(BarInfoActivity.this, R.layout.girl_card_item, null);
		try {
			// Each card needs cover_url and id at the top level, plus name, city, size, occupation
			// and avatar inside the nested girl object.
			String coverUrl = girlsJson.getJSONObject(index).getString("cover_url");
			String id = girlsJson.getJSONObject(index).getString("id");
			String name = girlsJson.getJSONObject(index).getJSONObject("girl").getString("name");
			String city = girlsJson.getJSONObject(index).getJSONObject("girl").getString("city");
			String size = girlsJson.getJSONObject(index).getJSONObject("girl").getString("size");
			String occupation = girlsJson.getJSONObject(index).getJSONObject("girl").getString("occupation");
			String avatar = girlsJson.getJSONObject(index).getJSONObject("girl").getString("avatar");
			ImageView coverImage = (ImageView) view.findViewById(R.id.girl_cover);
			ImageView avatarImage = (ImageView) view.findViewById(R.id.girl_avatar);
			TextView nameView = (TextView) view.findViewById(R.id.girl_name);
			TextView cityView = (TextView) view.findViewById(R.id.girl_city);
			TextView sizeView = (TextView) view.findViewById(R.id.girl_size);
			TextView occupationView = (TextView) view.findViewById(R.id.girl_occupation);
			LinearLayout cardLayout = (LinearLayout) view.findViewById(R.id.girl_layout);
			// Blank fields leave the layout's default text in place rather than setting an empty
			// string.
			if (!StrUtils.isNullStr(name)) {
				nameView.setText(name);
			}
			if (!StrUtils.isNullStr(city)) {
				cityView.setText(city);
			}
			if (!StrUtils.isNullStr(size)) {
				sizeView.setText(size);
			}
			if (!StrUtils.isNullStr(occupation)) {
				occupationView.setText(occupation);
			}
			nameView.setTypeface(getTypeface());
			cityView.setTypeface(getTypeface());
			sizeView.setTypeface(getTypeface());
			occupationView.setTypeface(getTypeface());
			ImageLoader.getInstance().displayImage("http://img.shop.example" + coverUrl, coverImage);
			ImageLoader.getInstance().displayImage("http://img.shop.example" + avatar, avatarImage);
			// The listener receives this card's own id, so a tap opens the try-on entry for that
			// card.
			cardLayout.setOnClickListener(new GirlClickListener(this, id));
			girlCardsLayout.addView(view);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//获取商品的数据
	private void loadProduct(String id) {
		mLdDialog.show();
		// Returns only when neither an explicit id nor a profile is available. With id null, the
		// product id stored in the profile's hometown field is used instead.
		if (userProfile == null && id == null) return;

		String target = (id == null) ? userProfile.getHometown() : id;
		Operator operator = new Operator();
		// For example, target 42 gives the path /products/42. ProductListener receives the reply.
		String productUrl = "/products/" + target;
		
		operator.operator(productUrl, null, null, null, 0, new ProductListener(this));
	}

	private void startLoginThread(final String account, final String password, final EMCallBack cb) {
		// Runs AccountRunnable on a new thread so the account work stays off the main thread. The
		// callback is passed in for it to report back.
		new Thread(new AccountRunnable(this, account, password, cb)).start();
		
	}
	
	//获取商品的收藏信息
	final void loadFavorite(String productIds) {
		// With productIds null, the id comes from the profile. For example, product 42 with stored
		// user id 7 gives /dynamic/favorites?type=product&type_id=42&user_id=7.
		String params = "/dynamic/favorites?type=product&type_id="
				+ (productIds == null ? userProfile.getHometown() : productIds);
		// A stored user id of 0 counts as no user, and the user_id parameter is left out.
		if (PreferencesUtil.getUserId(getApplicationContext()) != 0) {
			String userId = "" + PreferencesUtil.getUserId(getApplicationContext());
			params += "&user_id=" + userId;
		}
		Operator operator = new Operator();		
		operator.operator(params, null, null, null, 0, new FavoriteListener(this));
	}

	private void openBuyPage() {
		Intent intent = new Intent();
		// cartMode is a boxed Boolean that starts as false, and it is unboxed here.
		if (cartMode) {
			intent.setClass(BarInfoActivity.this, ShoppingCartActivity.class);
			intent.putExtra("yt.intent.params1", product);
			intent.putExtra("yt.intent.paramssize", sizeList);
			startActivity(intent);
		} else {
			intent.setClass(BarInfoActivity.this,
					ArrivalNoticeActivity.class);
			// With no product loaded, neither extra can be filled and no page is started.
			if (product != null) {
				intent.putExtra("yt.intent.params6", product.getKindCode());
				intent.putExtra("yt.intent.params7", product.getId());
				// Request code 999 brings the arrival-notice result back to onActivityResult,
				// which shows the queue count.
				startActivityForResult(intent, 999);
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are handled only while Tapplication.isBack is true. The request code picks the
		// action to resume.
		if(Tapplication.isBack){
			switch (requestCode) {
			case 999:
				// The returned count goes into the queue text. For example, 5 gives "有5人在排队等货".
				String stringExtra = data.getStringExtra("yt.intent.params1");
				queueText.setText("有" + stringExtra + "人在排队等货");
				break;
			case 666:
				// 666 is the login started from the buy button, so a finished login goes on to the
				// buy flow.
				openBuyPage();
				break;
			case 108:
				// 108 is the login started from the remove-favorite action, which sets pendingLove
				// to false before opening the login screen.
				if (pendingLove) {
					LoveUtils.getInstance().addLove(pendingProductId, getApplicationContext(), operator, "product_id", new PendingLoveCallback(this));
				} else {
					addLoveIcon.setVisibility(View.GONE);
					removeLoveIcon.setVisibility(View.VISIBLE);

					LoveUtils.getInstance().deleteData(pendingProductId, getApplication(), operator, new PendingDeleteCallback(this), "product");
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.close_btn:
			finish();
			break;
		// 品牌相关咨询
		case R.id.chat_btn:
			// When already logged in to the chat service, the landing dialog is shown and
			// ChatRunnable runs on a new thread. Otherwise the anonymous login path is taken.
			if (EMChat.getInstance().isLoggedIn()) {
				progressDialog = getProgressDialog();
				progressDialog.setMessage(getResources().getString(R.string.Is_landing));
				progressDialog.show();
				new Thread(new ChatRunnable(this)).start();
			} else {
				// 未登录环信时先匿名登录
				loginAnonymously();
			}
			
			break;
		case R.id.share_btn:
			// The share popup uses SharePopListener and is anchored to the bottom centre of the
			// root layout.
			popWindow = new MyPopWindow(BarInfoActivity.this, R.layout.activity_share,
					new SharePopListener(this));
			popWindow.showAtLocation(rootLayout, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
			break;
		case R.id.buy_layout:
		case R.id.buy_btn:
			// 购买或者到货通知
			if (PreferencesUtil.getLogin(getApplicationContext())) {
				openBuyPage();
				return;
			}
			
			startActivityForResult(new Intent(BarInfoActivity.this,LoginRegistActivity.class), 666);
			
			break;
			// 添加收藏
		case R.id.add_love_icon:
		case R.id.add_love_btn:
			// When not logged in, the login screen opens without a request code, so nothing is
			// replayed after login for this action.
			if (PreferencesUtil.getLogin(getApplicationContext())) {
				if(product == null)return;
				LoveUtils.getInstance().addLove(product.getId(), getApplicationContext(), operator, "product_id", new AddLoveCallback(this));
			}else{
				startActivity(new Intent(BarInfoActivity.this,LoginRegistActivity.class));
			}
			break;
		case R.id.remove_love_btn:
		case R.id.remove_love_icon:
			// 取消收藏
			if (PreferencesUtil.getLogin(getApplicationContext())) {
				if(product == null)return;
				LoveUtils.getInstance().deleteData(product.getId(), getApplication(), operator, new DeleteLoveCallback(this), "product");
			}else{
				if(product == null)return;
				intent = new Intent(BarInfoActivity.this,LoginRegistActivity.class);
				pendingLove = false;
				// The stored id is the product id. It is replayed by the
				// 108 branch of onActivityResult after login.
				pendingProductId = product.getId();
				startActivityForResult(intent, 108);
			}

			break;
		case R.id.tab_one_layout:
			// selectTab resets all three icons to their unselected images, so the selected icon
			// has to be set after it returns.
			selectTab(tabOneText, tabOneIndicator, tabOneContent);
			tabOneIcon.setImageResource(R.drawable.bra_ico_selected_yes);
			break;
		case R.id.tab_two_layout:
			selectTab(tabTwoText, tabTwoIndicator, tabTwoContent);
			tabTwoIcon.setImageResource(R.drawable.bra_ico_wear_yes);
			break;
		case R.id.tab_three_layout:
			selectTab(tabThreeText, tabThreeIndicator, tabThreeContent);
			tabThreeIcon.setImageResource(R.drawable.bra_ico_description_yes);
			break;
		case R.id.more_girls_layout:
			if (girlsJson == null) break;
			// Starts at index 3, so entries 0 to 2 are not added by this loop. For example, seven
			// entries add cards 3 to 6, four in all.
			for (int i = 3; i < girlsJson.length(); i++) {
				loadGirlCard(i);
			}
			// Hiding the button stops a second tap from appending the same cards again. With
			// girlsJson null the method breaks out before this, and the button stays visible.
			moreGirlsLayout.setVisibility(View.GONE);
			break;
		case R.id.brand_layout:
			// Without a brand, which is only read when a UserProfile extra was present, the tap
			// does nothing.
			if (brand != null) {
				intent = new Intent(BarInfoActivity.this,
						BrandInfoActivity.class);
				intent.putExtra("yt.intent.params1", brand);
				startActivity(intent);
			}
			break;
		case R.id.tab_2_text:
			// highlightTab resets every tab in this row, so the selected icon and background set
			// next must come after that call.
			highlightTab(tab2Text);
			tab2Text.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.bra_ico_vip_yes, 0, 0);
			// This tab shows panelThree and tab2Extra and hides the other two panels.
			panelTwo.setVisibility(View.GONE);
			panelOne.setVisibility(View.GONE);
			panelThree.setVisibility(View.VISIBLE);
			tab2Extra.setVisibility(View.VISIBLE);
			tab2Text.setBackgroundResource(R.drawable.tab_split_center_yes);
			break;
		case R.id.tab_3_text:
			highlightTab(tab3Text);

			// This tab shows panelOne and tab3Extra and hides panelTwo, panelThree and tab2Extra.
			panelOne.setVisibility(View.VISIBLE);
			panelTwo.setVisibility(View.GONE);
			tab3Extra.setVisibility(View.VISIBLE);
			panelThree.setVisibility(View.GONE);
			tab2Extra.setVisibility(View.GONE);
			tab3Text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bra_ico_test_dot_yes, 0, 0);
			tab3Text.setBackgroundResource(R.drawable.tab_split_left_yes);
			break;
		case R.id.tab_1_text:
			highlightTab(tab1Text);
			tab1Text.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.bra_ico_size_yes, 0, 0);
			// This tab shows panelTwo only and hides both extra labels.
			panelOne.setVisibility(View.GONE);
			panelTwo.setVisibility(View.VISIBLE);
			tab2Extra.setVisibility(View.GONE);
			panelThree.setVisibility(View.GONE);
			tab2Extra.setVisibility(View.GONE);
			tab3Extra.setVisibility(View.GONE);
			tab1Text.setBackgroundResource(R.drawable.tab_split_left_yes);
			break;
		}
	}

	/**
	 * Serves the second tab row (tab1Text to tab3Text). It puts every tab back to its unselected
	 * colour, icon and background, then recolours only the tab passed in. Callers then set that
	 * tab's selected icon and background.
	 */
	private void highlightTab(TextView text) {
		int green = ColorBase.TEXT_BG_BANNER;
		tab1Text.setTextColor(green);
		tab2Text.setTextColor(green);
		tab3Text.setTextColor(green);
		tab1Text.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.bra_ico_size_no, 0, 0);
		tab2Text.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.bra_ico_vip_no, 0, 0);
		tab3Text.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.bra_ico_test_dot_no, 0, 0);
		tab1Text.setBackgroundResource(R.drawable.tab_split_left_no);
		tab2Text.setBackgroundResource(R.drawable.tab_split_center_no);
		tab3Text.setBackgroundResource(R.drawable.tab_split_left_no);

		text.setTextColor(ColorBase.TEXT_BG_BANNER_TITLE);
	}

	/**
	 * Serves the first tab row. It greys all three labels, hides every indicator and content
	 * layout, resets the icons, then shows the given label colour, indicator and content. Exactly
	 * one content layout is visible afterwards.
	 */
	private void selectTab(TextView text, ImageView bottom,LinearLayout layout) {
		tabTwoText.setTextColor(getResources().getColor(R.color.text_gray));
		tabOneText.setTextColor(getResources().getColor(R.color.text_gray));
		tabThreeText.setTextColor(getResources().getColor(R.color.text_gray));
		text.setTextColor(getResources().getColor(R.color.textgreen));
		tabTwoIndicator.setVisibility(View.GONE);
		tabOneIndicator.setVisibility(View.GONE);
		tabThreeIndicator.setVisibility(View.GONE);
		bottom.setVisibility(View.VISIBLE);
		
		tabOneIcon.setImageResource(R.drawable.bra_ico_selected_no);
		tabTwoIcon.setImageResource(R.drawable.bra_ico_wear_no);
		tabThreeIcon.setImageResource(R.drawable.bra_ico_description_no);
		
		tabOneContent.setVisibility(View.GONE);
		tabTwoContent.setVisibility(View.GONE);
		tabThreeContent.setVisibility(View.GONE);
		
		layout.setVisibility(View.VISIBLE);
	}

	private ProgressDialog getProgressDialog()
    {
        // Built once and reused. Touches outside do not dismiss it, while a back-key cancel goes
        // to DialogCancelListener.
        if (progressDialog == null)
        {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogCancelListener(this));
        }
        return progressDialog;
    }
	
	final void loadStock(String stockIds) {
		// Follows the same fallback as loadProduct. For example, id 42 gives
		// /dynamic/product_stock?product_id=42, and StockListener receives the reply.
		if (userProfile == null && stockIds == null) return;

		String target = (stockIds == null) ? userProfile.getHometown() : stockIds;
		Operator operator = new Operator();
		operator.operator("/dynamic/product_stock?product_id=" + target, null, null, null, 0, new StockListener(this));
	}

	// 在主线程刷新界面
	final void refreshUi() {
		// Posting RefreshRunnable through runOnUiThread lets callers on worker threads trigger
		// view updates without touching views themselves.
		runOnUiThread(new RefreshRunnable(this));
	}

	/**
	 * Uses a random account with a random password. The progress dialog is shown before the
	 * background login thread starts.
	 */
	public void loginAnonymously() {
		// Both the account and the password are random on each call, and they are passed to
		// AnonymousLoginCallBack so it has the credentials of the account just made.
		final String account = CommonUtils.getRandomAccount();
		progressDialog = getProgressDialog();
		progressDialog.setMessage(getResources().getString(R.string.Is_connecting));
		progressDialog.show();
		final String password = UUID.randomUUID().toString();
		startLoginThread(account, password, new AnonymousLoginCallBack(this, account, password));
	}
	
	/**
	 * Called by LoginCallBack once the chat login succeeded; the chat opens on the main thread.
	 */
	final void startChat() {
		runOnUiThread(new ChatRunnable(this));
	}

	/**
	 * Adds the preview item at index to the tag row as one text tag.
	 */
	final void createTagView(int index) {
		TextView tagView = new TextView(this);
		// optString returns an empty string for an index out of range instead of throwing, so an
		// out-of-range index adds an empty tag.
		tagView.setText(previewItems.optString(index));
		tagView.setTypeface(getTypeface());
		tagLayout.addView(tagView);
	}

	public void loginHx(final String username, final String password) {
		loggingIn = true;
		progressDialog = getProgressDialog();
		progressDialog.setMessage(getResources().getString(R.string.Is_landing));
		// The dialog may already be showing from loginAnonymously. In that case only its message
		// changes and show is not called again.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(username, password, new LoginCallBack(this, username, password));
	}

    @Override
    public void onItemClick(View view, int position, long id)
    {
        // Opens a new instance of this page with the related product as the params3 extra, which
        // onCreate reads. Finishing this one means Back does not return to the previous product.
        Intent intent = new Intent(BarInfoActivity.this, BarInfoActivity.class);
        intent.putExtra("yt.intent.params3", relatedAdapter.getProduct(position));
        startActivity(intent);
		finish();
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	Serializable serializableExtra = getIntent()
				.getSerializableExtra("yt.intent.params3");
		// With no product extra, loadProduct(null) falls back to the id in userProfile, which
		// initView assigns, so this path depends on initView having already run.
		if (serializableExtra == null) {
			loadProduct(null);
		} else {
			product = (Product) serializableExtra;
			loadProduct(product.getId());
		}
		
		// The handler is created after the product request has been sent.
		handler = new BarHandler(this);
	}
    
    @Override
	protected void onResume() {
		super.onResume();
		if (handler != null) {
			// BarHandler handles message code 4. The null check means nothing is sent while the
			// handler is unassigned.
			this.handler.sendEmptyMessage(4);
		}
	}
    
    
	@Override
	protected void setListeners() {
		tabOneLayout.setOnClickListener(this);
		tabTwoLayout.setOnClickListener(this);
		tabThreeLayout.setOnClickListener(this);
		brandLayout.setOnClickListener(this);
		chatButton.setOnClickListener(this);
		moreGirlsLayout.setOnClickListener(this);
		buyLayout.setOnClickListener(this);
		panelOne.setOnClickListener(this);
		panelTwo.setOnClickListener(this);
		panelThree.setOnClickListener(this);
		tab1Text.setOnClickListener(this);
		tab2Text.setOnClickListener(this);
		tab3Text.setOnClickListener(this);
		addLoveIcon.setOnClickListener(this);
		removeLoveIcon.setOnClickListener(this);
		// buy_btn is found through rootLayout and shares its onClick case with buy_layout.
		rootLayout.findViewById(R.id.buy_btn).setOnClickListener(this);
		
		// Scroll state changes go to ScrollStateListener, which holds this activity.
		scrollView.setOnStateChangedListener(new ScrollStateListener(this));
		
	}
}
