/*
 * Shows one collection as horizontal ViewPager cards. initView builds an intro card as page 0, and
 * addEntryView appends one card for each PRODUCT or BRAND entry. onCreate creates the Operator and
 * requests the collection before it creates FeedBraInfoHandler. parseEntries fills the parallel
 * lists entryList and subEntryList. Each product card registers its name, like count and two like
 * buttons in four lists kept in the same order. When the login screen started with request code
 * 106 returns, the collect or uncollect of productId is retried according to favorited.
 */
package com.bridalia.o2bra.feedsbra;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.base.Tapplication;
import com.bridalia.o2bra.common.entity.Item;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.ImgLoadListener;
import com.bridalia.o2bra.util.LoveUtils;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.common.view.MyPopWindow;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.adapter.ViewPagerAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedBraInfoActivity extends BaseActivity {

	@Override
	protected void findViews() {
		// The intent must carry an Item under this key, because initView and every loader
		// dereference item.
		item = (Item) getIntent().getSerializableExtra("yt.intent.params1");
		setContentView(R.layout.activity_feed_bra_info);
		// Emptied here so that a repeated findViews cannot leave TextViews from earlier cards.
		nameViews.clear();
		topImage = (ImageView) findViewById(R.id.iv_rootview);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		setTitleContent(R.drawable.ic_top_logo, "");

	}

	private void loadCollection() {
		Operator operator = new Operator();
		// The loading dialog is shown before the request. The path is "/collections/" plus the
		// item's type_id, and the reply goes to CollectionLoadCallback.
		mLdDialog.show();
		operator.operator("/collections/" + item.getType_id(), null, null,
				null, 0, new CollectionLoadCallback(this));
	}

	ArrayList<View> pendingViews;
	String productId;
	ArrayList<View> pageViews;
	TextView authorText;
	Handler handler;
	private FrameLayout anchorLayout;
	ImageView guideImage;
	View currentView;
	ImageView topImage;
	String user_id;
	String token;
	/**
	 * Overwritten by each product card with that entry's rank, so after several cards it holds the
	 * last card's value.
	 */
	int productCount;
	TextView visitText;
	/**
	 * Read after a login returns: true retries addLove, and false retries deleteData.
	 */
	boolean favorited;
	// The collection card page and its texts, set by FeedBraInfoHandler and CountLoadCallback.
	View overlayView;
	String extraText;
	String typeName;
	private final int msgCollection = 1;
	private final int msgViewShow = 2;
	private final int msgStatus = 3;
	private final int msgFavorites = 4;
	/**
	 * Index i of entryList and index i of subEntryList come from the same JSON object.
	 */
	ArrayList<UserProfile> entryList = new ArrayList<UserProfile>();
	ArrayList<ProductItem> subEntryList = new ArrayList<ProductItem>();
	/**
	 * A single object that is overwritten by every BRAND entry, so the last one parsed wins.
	 */
	BrandInfo brandInfo = new BrandInfo();
	/**
	 * nameViews, favCountViews, likeButtons and unlikeButtons each get exactly one element per
	 * product card, so the same index refers to the same card in all four lists.
	 */
	ArrayList<TextView> nameViews = new ArrayList<TextView>();
	ArrayList<TextView> favCountViews = new ArrayList<TextView>();
	ArrayList<ImageView> likeButtons = new ArrayList<ImageView>();
	ArrayList<ImageView> unlikeButtons = new ArrayList<ImageView>();

	/**
	 * The entry's avatar holds the JSON type, and the other UserProfile setters carry unrelated
	 * JSON fields, as parseEntries shows: company is the cover path, city the description, wechat
	 * the sale price, phone the original price and rank the follow count. A null entry adds
	 * nothing. viewPager's adapter is set in initView, so initView must run first.
	 */
	@SuppressLint("HandlerLeak")
	final void addEntryView(final UserProfile entry,
			final ProductItem subEntry) {
		View v = null;
		if (entry != null) {
			if ("PRODUCT".equals(entry.getAvatar())) {
				v = View.inflate(FeedBraInfoActivity.this,
						R.layout.layout_product_union, null);
				ImageView pdtImg = (ImageView) v
						.findViewById(R.id.layout_product_union_img);
				// The image URL is the fixed image host prefix followed by the entry's cover path.
				ImageLoader.getInstance().displayImage(
						"http://img.shop.example" + entry.getCompany(), pdtImg);
				TextView textView = (TextView) v
						.findViewById(R.id.layout_product_union_text);
				textView.setTypeface(getTypeface());
				nameViews.add(textView);
				productCount = entry.getRank();
				ImageView likeImg = (ImageView) v.findViewById(R.id.love_img);
				likeButtons.add(likeImg);
				ImageView unlikImag = (ImageView) v.findViewById(R.id.iv_lovecount_yes);
				unlikeButtons.add(unlikImag);
				TextView likeCountView = (TextView) v
						.findViewById(R.id.layout_product_union_text_like);
				FontsUtils.getInstance().setFonts(textView, "",
						FontsUtils.FONTS_GO);
				favCountViews.add(likeCountView);
				// Both listeners receive the same two buttons and count view, but in swapped
				// order: the like listener gets likeImg first and the collect listener gets
				// unlikImag first.
				likeImg.setOnClickListener(new LoveClickListener(
						FeedBraInfoActivity.this, entry, subEntry, likeImg,
						unlikImag, likeCountView));
				unlikImag.setOnClickListener(new CollectClickListener(
						FeedBraInfoActivity.this, entry, subEntry, unlikImag,
						likeImg, likeCountView));
				final Intent intent = new Intent(FeedBraInfoActivity.this,
						BarInfoActivity.class);
				// Each product card gets its own intent for BarInfoActivity, and the listener also
				// receives the entry.
				v.setOnClickListener(new OpenDetailClickListener(
						FeedBraInfoActivity.this, intent, entry));
				final TextView titleText = (TextView) v
						.findViewById(R.id.layout_product_union_text_brand);
				// The brand line shows the entry's description, which parseEntries stored in city.
				titleText.setText(entry.getCity());
				titleText.setTypeface(getTypeface());
				TextView priceView = (TextView) v
						.findViewById(R.id.layout_product_union_text_price);
				FontsUtils.getInstance().setFonts(
						priceView,
						"\uffe5" + entry.getWechat(),
						FontsUtils.FONTS_GO);
				TextView oringinPriceView = (TextView) v
						.findViewById(R.id.layout_product_union_orig_price);
				// 原价加删除线显示
				if (entry.isActive()) {
					oringinPriceView.setVisibility(View.VISIBLE);
					// The strike-through flag is OR-ed into the paint's existing flags, so flags
					// already set are kept.
					oringinPriceView.getPaint().setFlags(oringinPriceView.getPaint().getFlags()
							| Paint.STRIKE_THRU_TEXT_FLAG);
					FontsUtils.getInstance().setFonts(
							oringinPriceView,
							"\uffe5" + entry.getPhone(),
							FontsUtils.FONTS_GO);
				} else {
					oringinPriceView.setVisibility(View.GONE);
				}
			} else {
				// A type other than PRODUCT or BRAND returns here, so no card is added for it.
				if (!"BRAND".equals(entry.getAvatar())) {
					return;
				}
				v = View.inflate(FeedBraInfoActivity.this,
						R.layout.layout_collection_brand, null);
				TextView view = (TextView) v
						.findViewById(R.id.layout_collection_brand_title);
				view.setTypeface(getTypeface());
				v.setOnClickListener(new BrandClickListener(
						FeedBraInfoActivity.this));
				ImageView brandImg = (ImageView) v
						.findViewById(R.id.layout_collection_brand_img);
				ImageLoader.getInstance().displayImage(
						"http://img.shop.example" + entry.getCompany(), brandImg, imageListener);
			}
			pageViews.add(v);
			// Notifying the adapter lets the ViewPager pick up the card that was just appended.
			viewPager.getAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * One UserProfile and one ProductItem are appended for every object, whatever its type. A
	 * missing key read with getString or getInt throws JSONException and stops the loop, and
	 * entries added before that point remain. Every object must carry id, background,
	 * collection_id, cover, title, description and status.
	 */
	final void parseEntries(JSONArray entryArray) throws JSONException {
		JSONObject jsonObject;
		for (int i = 0; i < entryArray.length(); i++) {
			jsonObject = entryArray.getJSONObject(i);
			UserProfile entry = new UserProfile();
			ProductItem subEntry = new ProductItem();
			entry.setAvatar(jsonObject.getString("type"));
			if ("PRODUCT".equals(entry.getAvatar())) {
				// type_object is a JSON string that is parsed a second time. The prices use
				// optString, so a missing price becomes "", but countdown, follow_count and
				// is_sale must be present.
				String type_object = jsonObject.getString("type_object");
				JSONObject object = new JSONObject(type_object);
				entry.setWeibo(object.optString("cost_price"));
				entry.setWechat(object.optString("sale_price"));
				entry.setPhone(object.optString("orig_price"));
				entry.setScore(object.getInt("countdown"));
				entry.setRank(object.getInt("follow_count"));
				entry.setStatus(object.getInt("is_sale"));
				entry.setHometown(jsonObject.getString("type_id"));
				Product product = new Product(object);
				ProductItem[] productItems = product.getPictures();
				for (int index = 0; index < productItems.length; index++) {
					subEntry.setProductId(productItems[index].getProductId());
				}
			} else if ("BRAND".equals(entry.getAvatar())) {
				brandInfo.setBackground(jsonObject.getString("background"));
				brandInfo.setId(jsonObject.getString("type_id"));
				brandInfo.setTitle(jsonObject.getString("title"));
				brandInfo.setDescription(jsonObject.getString("description"));
				brandInfo.setTypeId(jsonObject.getString("type_id"));
				brandInfo.setCollectionId(jsonObject.getString("collection_id"));
				brandInfo.setCover(jsonObject.getString("cover"));
			}
			entry.setNickname(jsonObject.getString("id"));
			entry.setJob(jsonObject.getString("background"));
			entry.setSchool(jsonObject.getString("collection_id"));
			entry.setCompany(jsonObject.getString("cover"));
			entry.setSignature(jsonObject.getString("title"));
			entry.setCity(jsonObject.getString("description"));
			entry.setAddress(jsonObject.getString("status"));
			entryList.add(entry);
			subEntryList.add(subEntry);
		}
	}

	/**
	 * 查看收藏串相关信息
	 */
	private void loadViewShow() {
		operator.operator("/dynamic/view_show?type=collection&type_id="
				+ item.getType_id(), null, null, null, 0,
				new CountLoadCallback(this));
	}

	final void loadCollectionStatus() {
		operator.operator("/dynamic/collection_status?collection_id="
				+ item.getType_id(), null, null, null, 0,
				new StatusLoadCallback(this));
	}

	final void loadFavorites() {
		String params = "/dynamic/favorites_collection_products?collection_id="
				+ item.getType_id();
		String user_id = null;
		// Example: type_id 9 and user 15 give "...collection_id=9&user_id=15", and
		// ProductsLoadCallback receives "15". With user 0 the callback receives null.
		if (PreferencesUtil.getUserId(getApplicationContext()) != 0) {
			user_id = PreferencesUtil.getUserId(getApplicationContext()) + "";
			params += "&user_id=" + user_id;
		}
		operator.operator(params, null, null, null, 0,
				new ProductsLoadCallback(this, user_id));
	}

	@Override
	protected void initView() {
		viewPager.setPageMargin(1);
		// Both lists are recreated here, so any cards added before initView are discarded.
		pageViews = new ArrayList<View>();
		pendingViews = new ArrayList<View>();
		View view = View.inflate(this, R.layout.layout_collection_feed, null);
		TextView textView = (TextView) view.findViewById(R.id.layout_feed_desc);
		textView.setText(item.getTitle());
		authorText = (TextView) view.findViewById(R.id.layout_feed_author);
		authorText.setText("by");
		textView.setTypeface(getTypeface());
		TextView textView2 = (TextView) view.findViewById(R.id.layout_feed_intr);
		textView2.setText(item.getIntro());
		textView2.setTypeface(getTypeface());
		visitText = (TextView) view.findViewById(R.id.title_tv);
		// 字体设置
		FontsUtils.getInstance().setFonts(visitText, "", FontsUtils.FONTS_GO);
		FontsUtils.getInstance().setFonts(
				view.findViewById(R.id.layout_feed_visit), "次浏览",
				FontsUtils.FONTS_FZ);
		// Added before the adapter is created, so the intro card is always page 0 and entry cards
		// follow it.
		pageViews.add(view);
		textView2.setTypeface(getTypeface());
		viewPager.setAdapter(new ViewPagerAdapter(pageViews));
		anchorLayout = (FrameLayout) findViewById(R.id.anchor);
		guideImage = (ImageView) findViewById(R.id.iv_guide);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 登录页返回后继续收藏或取消收藏
		if (requestCode == 106 && Tapplication.isBack) {
			if (favorited) {
				// addLove is given the key "product_id", while deleteData below uses the type
				// "product".
				LoveUtils.getInstance().addLove(productId,
						getApplicationContext(), operator, "product_id",
						new FeedCollectAddCallback(this));
			} else {
				LoveUtils.getInstance().deleteData(productId,
						getApplication(), operator,
						new FeedCollectCancelCallback(this), "product");
			}
			pendingViews.clear();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		operator = new Operator();
		loadCollection();
		handler = new FeedBraInfoHandler(this);
	}

	@Override
	protected void setListeners() {

		// The touch listener is registered on the whole decor view, not only on the pager.
		getWindow().getDecorView().setOnTouchListener(new ViewPagerTouchListener(this));
		guideImage.setOnClickListener(this);
		viewPager.setOnPageChangeListener(new CardPageChangeListener(this));
	}


	MyPopWindow popWindow;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_guide:
			// 跳过向导
			PreferencesUtil.saveCardGuide(this, true);
			guideImage.setVisibility(View.GONE);
			break;

		case R.id.back: {
			finish();
			break;
		}
		case R.id.title_right_btn_share: {
			popWindow = new MyPopWindow(FeedBraInfoActivity.this,
					R.layout.layout_menu_share, new CollectionShareListener(
							FeedBraInfoActivity.this));
			// The popup is anchored to anchorLayout at the bottom centre of the screen.
			popWindow.showAtLocation(anchorLayout,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;

		}
		default:
			break;
		}
	}

	private Item item;
	ViewPager viewPager;
	Operator operator;
	private ImgLoadListener imageListener = new ImgLoadListener();

}
