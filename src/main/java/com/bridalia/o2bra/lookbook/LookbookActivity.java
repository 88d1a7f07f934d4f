/*
 * Shows one lookbook: a zoomable main image, thumbnails of the other pictures and a grid of
 * related products, with love, unlove and share actions. onCreate builds the image options and
 * requests the lookbook whose id is the type id of the Item from the intent. bindLookbook then
 * fills the screen from a loaded Lookbook. Love and unlove need a login: without one, the wanted
 * action is kept in a pending flag and replayed from onActivityResult.
 */
package com.bridalia.o2bra.lookbook;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.o2bra.common.entity.Item;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.ImgLoadListener;
import com.bridalia.o2bra.util.LoveUtils;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.common.view.MyPopWindow;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.feedsbra.BarInfoActivity;
import com.bridalia.o2bra.feedsbra.Product;
import com.bridalia.o2bra.main.LoginRegistActivity;
import com.bridalia.o2bra.wxapi.ShareManager;

import java.util.ArrayList;

public class LookbookActivity extends BaseActivity {
	ProductAdapter productAdapter;
	private FrameLayout contentFrame;
	private PullToZoomScrollViewEx scrollView;
	int pageIndex;
	
	LinearLayout bottomBar;
	private LinearLayout headerBar;
	private LinearLayout thumbnailContainer;
	private ImageView shareButton;
	private ImageView backButton;
	ImageView loveButton;
	ImageView unloveButton;
	private TextView countView;
	private TextView nameView;
	private ImageView mainImage;
	private ImageView topShareButton;
	private ImageView topBackButton;
	
	private DisplayImageOptions displayOptions;
	TextView priceView;
	private Operator operator;
	/**
	 * Only its type id is read, as the lookbook id in loadLookbook.
	 */
	Item item;
	Lookbook lookbook;
	ImageView scrollLoveButton;
	ImageView scrollUnloveButton;
	MyPopWindow sharePopWindow;
	public static final int REQUEST_LOGIN = 206;
	/**
	 * Record which love action was tapped while logged out so it can be replayed when the login
	 * screen returns.
	 */
	private boolean pendingLove = false;
	private boolean pendingUnlove = false;
	ArrayList<String> imageUrls;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_lookbook);
		operator = new Operator();
		item = (Item)  getIntent().getSerializableExtra("yt.intent.params1") ;
	}

	@Override
	protected void initView() {
		setTitleContent(R.drawable.lookbooks_title, "");
		scrollView = (PullToZoomScrollViewEx)findViewById(R.id.scroller);
		// Views inside the zoomable area are looked up through the scroll view's root view. The
		// bottom bar, header bar and content frame come from the activity's findViewById.
		topBackButton = (ImageView) scrollView.getRootView().findViewById(R.id.back_btn);
		
		loveButton = (ImageView)findViewById(R.id.love_btn);
		unloveButton = (ImageView)findViewById(R.id.unlove_btn);
		backButton = (ImageView)findViewById(R.id.back_btn);
		mainImage = (ImageView)scrollView.getRootView().findViewById(R.id.image_pager);
		scrollLoveButton = (ImageView)scrollView.getRootView().findViewById(R.id.top_love_icon);
		scrollUnloveButton = (ImageView)scrollView.getRootView().findViewById(R.id.top_unlove_icon);
		shareButton = (ImageView)findViewById(R.id.share);
		topShareButton = (ImageView)scrollView.getRootView().findViewById(R.id.top_share);
		nameView = (TextView)scrollView.getRootView().findViewById(R.id.lookbook_name);
		nameView.setTypeface(getTypeface());
		countView = (TextView)scrollView.getRootView().findViewById(R.id.photos_count);
		FontsUtils.getInstance().setFonts(countView, "", FontsUtils.FONTS_AR);
		priceView = (TextView)scrollView.getRootView().findViewById(R.id.price);
		bottomBar = (LinearLayout)findViewById(R.id.bottom_bar);
		bottomBar.setVisibility(View.GONE);
		thumbnailContainer = (LinearLayout) scrollView.getRootView().findViewById(R.id.thumbnail_container);
		
		FontsUtils.getInstance().setFonts(priceView, "", FontsUtils.FONTS_GO);
		
		headerBar= (LinearLayout)findViewById(R.id.header_bar);
		contentFrame = (FrameLayout)findViewById(R.id.content_frame);
	}

	@Override
	protected void setListeners() {
		topBackButton.setOnClickListener(this);
		topShareButton.setOnClickListener(this);
		scrollLoveButton.setOnClickListener(this);
		scrollUnloveButton.setOnClickListener(this);
		unloveButton.setOnClickListener(this);
		loveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		scrollView.setOnStateChangedListener(new ZoomStateListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The pending action is replayed only when login returns RESULT_CANCELED and the lookbook
		// has already loaded. Any other result drops it.
		if (requestCode == REQUEST_LOGIN) {
			if (resultCode == RESULT_CANCELED) {
				if (lookbook != null) {
					if (pendingLove) {
						addLove2();
					}
					if (pendingUnlove) {
						removeLove();
					}
				}
			}
			// Cleared after every login result so that a later login cannot repeat an old action.
			pendingLove = false;
			pendingUnlove = false;
		}
	}

	@Override
	public void onClick(View view) {
		// Each action has a button in the zoomable area and one in the bottom bar, and both map to
		// the same case.
		switch (view.getId()) {
		case R.id.unlove_btn:
		case R.id.top_unlove_icon:
			// When logged out, the request is remembered and login opens. When logged in before
			// the lookbook has loaded, the tap does nothing.
			if (PreferencesUtil.getLogin(getApplicationContext())) {
				if (lookbook != null) {
					removeLove();
				}
			} else {
				pendingUnlove = true;
				openLogin();
			}
			break;
		case R.id.back_btn:
			finish();
			break;
		case R.id.top_love_icon:
		case R.id.love_btn:
			if (PreferencesUtil.getLogin(getApplicationContext())) {
				if (lookbook != null) {
					addLove2();
				}
			} else {
				pendingLove = true;
				openLogin();
			}
			break;
		case R.id.share:
		case R.id.top_share:
			showSharePopup();
			break;
		}
	}
	private void openLogin() {
		startActivityForResult(new Intent(this, LoginRegistActivity.class), REQUEST_LOGIN);
	}
	private void addLove2() {
		LoveUtils.getInstance().addLove(lookbook.getId(), getApplicationContext(), operator, "lookbook_id", new FavoriteCallback(this));
	}
	private void removeLove() {
		LoveUtils.getInstance().deleteData(lookbook.getId(), getApplicationContext(), operator, new UnfavoriteCallback(this), "lookbook");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// RGB_565 uses half the memory per pixel of ARGB_8888 and has no alpha. Images are cached
		// both in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		// loadLookbook reads item, so item must already be set from the intent when this line
		// runs.
		loadLookbook();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the scroll view is hidden, any key restores it, hides the header bar and returns
		// false without calling super. Otherwise the default handling runs.
		if (scrollView.getVisibility() == View.GONE) {
			scrollView.setVisibility(View.VISIBLE);
			headerBar.setVisibility(View.GONE);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void loadLookbook() {
		mLdDialog.show();
		// E.g. a type id of "42" requests /lookbooks/42.
		String url = "/lookbooks/" + item.getType_id();
		operator.operator(url, null, null, null, 0, new LookbookCallback(this));
	}
	
	
	void loadFavoriteStatus(String id) {
		String wsurl = "/dynamic/favorites?type=lookbook&type_id=" + id;
		// user_id is appended only when a non-zero id is stored, so logged-out requests carry just
		// type and type_id.
		if (PreferencesUtil.getUserId(getApplicationContext()) != 0l) {
			wsurl += "&user_id=" + PreferencesUtil.getUserId(getApplicationContext());
		}
		operator.operator(wsurl, null, null, null, 0, new FavoriteStatusCallback(this));
	}
	
	 private void showSharePopup() {
		 ShareManager sm = ShareManager.getInstance(this);
	        // A new popup is built on every tap and anchored at the bottom centre of the content
	        // frame with no offset.
	        sharePopWindow = new MyPopWindow(this, R.layout.pop_share, new ShareClickListener(this,sm));
	        sharePopWindow.showAtLocation(contentFrame,
	                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	 }

	void openProductInfo(Product product) {
		Intent intent = new Intent(this, BarInfoActivity.class);
		intent.putExtra("yt.intent.params3", product);
		startActivity(intent);
	}
	
	/**
	 * Needs at least one picture, because picture 0 becomes the main image and indexing an empty
	 * array throws. Thumbnails are added first and the product grid is appended after them in the
	 * same container. The content frame becomes visible only after all of these are bound.
	 */
	void bindLookbook(Lookbook item) {
		nameView.setText(item.getTitle());
		countView.setText(item.getPictureNumber() + " Photos");
		mainImage.setOnClickListener(new PicturesClickListener(this));
		ImageLoader.getInstance().displayImage("http://img.shop.example" + item.getPictures()[0].getUrl(), mainImage, displayOptions);
		addThumbnails(item);
		addProductGrid(item);
		contentFrame.setVisibility(View.VISIBLE);
	}
	/**
	 * Create product GridView
	 * @param item
	 */
	private void addProductGrid(Lookbook item) {
		View gridView = LayoutInflater.from(this).inflate(R.layout.layout_grid_products, thumbnailContainer, false);
		thumbnailContainer.addView(gridView);
		GridView productGrid = (GridView)gridView.findViewById(R.id.product_grid);
		productAdapter = new ProductAdapter(item.getRelations(), this);
		productGrid.setAdapter(productAdapter);
		productGrid.setOnItemClickListener(new RelationItemClickListener(this));
	}
	
	/**
	 * Builds absolute URLs for all pictures, picture 0 included, in picture order. So 3 pictures
	 * give 3 URLs, and each picture index is also its pager position.
	 */
	final void collectImageUrls(Lookbook item) {
		imageUrls = new ArrayList<String>();
		for (int i = 0; i < item.getPictures().length; i++) {
			imageUrls.add("http://img.shop.example" + item.getPictures()[i].getUrl());
		}
	}
	final void openImagePager(ArrayList<String> urls, int position) {
		ImagePagerActivity.start(this, urls, position);
	}
	
	private void addThumbnails(Lookbook item) {
		// Starts at 1 because picture 0 is already the main image. E.g. 4 pictures give thumbnails
		// for pictures 1, 2 and 3, and each click listener holds its picture index.
		for (int i = 1; i < item.getPictures().length; i++) {
			ImageView iv = new ImageView(this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			iv.setLayoutParams(params);
			ImageLoader.getInstance().displayImage("http://img.shop.example" + item.getPictures()[i].getUrl(),iv, displayOptions,new ImgLoadListener());
			thumbnailContainer.addView(iv);
			iv.setOnClickListener(new PositionClickListener(this,i));
		}
	}
}
