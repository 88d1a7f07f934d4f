/*
 * Detail screen for one photo post whose id comes from the intent. findViews reads the id and
 * creates the Operator. initView inflates a header view and a detail view, binds their widgets,
 * shows a one-time guide image, then requests the post and reports the view; DayItemOneCallback
 * receives the post for this activity. The onClick actions need the id, the loaded dayBlog or
 * both: opening the author, sharing, adding or removing a favourite (logged-out users are sent to
 * login with request code 106) and writing a new post. A key press while the comment view is
 * showing switches back to the content view.
 */
package com.bridalia.o2bra.feedsbra;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.common.entity.Item;
import com.bridalia.o2bra.util.LoveUtils;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.common.view.MyPopWindow;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter.RelatedBlogAdapter;
import com.bridalia.o2bra.feedseditor.EditorBlogActivity;
import com.bridalia.o2bra.main.LoginRegistActivity;

import java.util.ArrayList;

/**
 * 晒物详情
 */
public class DayItemOneActivity extends BaseActivity {

	private RelativeLayout girlLayout;
	private RelativeLayout girlHeaderLayout;
	ListView commentList;
	ImageView headerAvatar;
	View headerView, detailView;
	/**
	 * Post set once the detail request answers; until then the author, share and remove-favourite
	 * actions do nothing.
	 */
	DayBlog dayBlog;
	RelatedBlogAdapter commentAdapter;
	Operator httpOperator;
	TextView commentCountText, likeCountText, dateText, girlNameText, tagText;
	TextView shareText, titleText, popupTitleText;
	private TextView authorText;
	CircleImageView authorAvatar;
	CircleImageView girlAvatar;
	private ImageView backButton, shareButton;
	private ImageView guideImage, writeButton;
	ImageView loveButton, deleteLoveButton, popupCloseIcon;
	/**
	 * Id from the intent; when it is null, the detail request, the view report, author opening and
	 * favourite adding are all skipped.
	 */
	String blogId;
	GridView photoGrid;
	LinearLayout writeLayout, contentLayout, commentLayout, photoLayout;
	ViewPager photoPager;
	MyPopWindow sharePopup;
	private FrameLayout popupContainer;
	int[] iconIds = { 2130837976, 2130837977, 2130837978, 2130837979,
			2130837980, 2130837981, 2130837982, 2130837983, 2130837984,
			2130837985, 2130837986, 2130837987, 2130837988, 2130837989,
			2130837990, 2130837991, 2130837992, 2130837993, 2130837994,
			2130837995, 2130837996, 2130837997, 2130837998, 2130837999,
			2130838000, 2130838001, 2130838002, 2130838003, 2130838004,
			2130838005, 2130838006 };
	int pageNumber = 1;
	Runnable refreshTask = new FrameAnimationRunnable(this);
	Handler uiHandler = new FrameAnimationHandler(this);
	ArrayList<String> photoUrls = new ArrayList<String>();

	private void loadBlogDetail() {
		if (blogId != null) {
			httpOperator.operator("/blogs/" + blogId, null, null, null, 0,
					new DayItemOneCallback(this));
		}
	}

	/**
	 * Wraps the listener in DebouncedClickListener before attaching it; a null listener leaves the
	 * view's current click listener in place.
	 */
	public static void bindClick(View view, ClickActionListener listener) {
		if (listener != null)
			view.setOnClickListener(new DebouncedClickListener(listener));
	}

	/**
	 * Reports that the post was viewed, adding user_id only for a non-zero stored user id and
	 * sending the stored request header; the result goes to BlogViewCountCallback. For example,
	 * blog 7 and user 3 give /dynamic/daily_view_follow?blog_id=7&user_id=3.
	 */
	private void reportDailyView(String blogId) {
		String url = "/dynamic/daily_view_follow?blog_id=" + blogId;
		if (PreferencesUtil.getUserId(getApplicationContext()) != 0) {
			String userIdStr = PreferencesUtil.getUserId(getApplicationContext()) + "";
			url = url + "&user_id=" + userIdStr;
		}
		Operator operator = new Operator();
		operator.operator(url, null, null, PreferencesUtil.getHeader(getApplicationContext()), 0, new BlogViewCountCallback(this));
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_day_item);
		httpOperator = new Operator();
		blogId = getIntent().getStringExtra("yt.intent.params8");
	}

	@Override
	protected void initView() {
		// Both views are inflated without a parent; the widgets are looked up in them, or in the
		// activity layout, according to which view holds each id.
		headerView = LayoutInflater.from(this).inflate(
				R.layout.day_item_list_header, null);
		detailView = LayoutInflater.from(this).inflate(
				R.layout.feed_item_content, null);
		commentList = (ListView) findViewById(R.id.comment_list);
		titleText = (TextView) findViewById(R.id.title_content_center);
		authorText = (TextView) detailView.findViewById(R.id.feed_item_content_girl_tip);
		authorText.setTypeface(getTypeface());
		shareText = (TextView) detailView.findViewById(R.id.feed_item_content_share_text);
		headerAvatar = (ImageView) headerView.findViewById(R.id.girl_list_header_girl_avatar);
		girlLayout = (RelativeLayout) detailView.findViewById(R.id.feed_day_item_girl_layout);
		tagText = (TextView) detailView.findViewById(R.id.feed_day_item_text);
		commentCountText = (TextView) detailView.findViewById(R.id.feed_day_item_comment_count);
		likeCountText = (TextView) detailView.findViewById(R.id.feed_day_item_like_count);
		dateText = (TextView) detailView.findViewById(R.id.feed_day_item_date);
		girlNameText = (TextView) detailView.findViewById(R.id.feed_day_item_girl_name);
		popupTitleText = (TextView) headerView.findViewById(R.id.feed_item_list_header_pop_title);
		commentLayout = (LinearLayout) findViewById(R.id.fram_comment_layout);
		photoPager = (ViewPager) findViewById(R.id.day_photo_pager);
		loveButton = (ImageView) findViewById(R.id.title_content_right_img);
		writeButton = (ImageView) detailView.findViewById(R.id.feed_item_content_write_button);
		deleteLoveButton = (ImageView) findViewById(R.id.day_item_delete_love);
		shareButton = (ImageView) findViewById(R.id.day_item_share);
		photoGrid = (GridView) detailView.findViewById(R.id.feed_item_content_relation_grid_view);
		backButton = (ImageView) findViewById(R.id.title_content_left_img);
		photoLayout = (LinearLayout) detailView.findViewById(R.id.feed_item_content_relation_layout);
		contentLayout = (LinearLayout) findViewById(R.id.fram_info_layout);
		writeLayout = (LinearLayout) detailView.findViewById(R.id.feed_item_content_girl_layout);
		popupContainer = (FrameLayout) findViewById(R.id.day_item_bg_container);
		authorAvatar = (CircleImageView) findViewById(R.id.day_item_girl_avatar);
		girlAvatar = (CircleImageView) detailView.findViewById(R.id.feed_day_item_girl_avatar);
		popupCloseIcon = (ImageView) headerView.findViewById(R.id.feed_item_list_header_pop_close_icon);
		guideImage = (ImageView) findViewById(R.id.day_item_guide_image);
		girlHeaderLayout = (RelativeLayout) findViewById(R.id.day_item_girl_header);
		shareText.setTypeface(getTypeface());

		// The guide stays up until the user taps it once, which stores the flag in onClick, so it
		// is not shown again.
		boolean collectGuide = PreferencesUtil.getCollectGuide(this);
		if (!collectGuide) {
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.day_item_guide_img,guideImage);
			guideImage.setVisibility(View.VISIBLE);
		}

		// Requests start only after every widget has been found.
		loadBlogDetail();
		if (blogId != null) {
			reportDailyView(blogId);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The avatar row in the detail view and the header both open the author's profile, passing
		// dayBlog's girl, and only once the post has loaded.
		case R.id.feed_day_item_girl_layout:
		case R.id.day_item_girl_header:// 主播详情
			if (blogId != null && dayBlog != null) {
				Intent intent = new Intent(this, GirlIntroActivity.class);
				intent.putExtra("yt.intent.params10", dayBlog.getGirl());
				startActivity(intent);
			}
			break;
		case R.id.day_item_share:// 分享
			// Sharing needs the loaded post; the popup is anchored at the bottom centre of the
			// container.
			if (dayBlog != null) {
				sharePopup = new MyPopWindow(this,
						R.layout.feed_popup_share_window, new ShareClickListener(
						this));
				sharePopup.showAtLocation(popupContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.day_item_guide_image:
			PreferencesUtil.saveCollectGuide(this, true);
			guideImage.setVisibility(View.GONE);
			break;
		case R.id.title_content_left_img:// 返回
			finish();
			break;
		case R.id.title_content_right_img:// 添加收藏
			if (blogId != null) {
				// Only logged-in users add favourites; others go to login with request code 106,
				// the same code the remove action uses.
				if (PreferencesUtil.getLogin(getApplicationContext())) {
					LoveUtils
							.getInstance()
							.addLove(blogId, getApplicationContext(), httpOperator, "blog_id",
									new FavoriteAddCallback(
											this));
				} else {
					startActivityForResult(new Intent(this,
							LoginRegistActivity.class), 106);
				}
			}
			break;
		case R.id.day_item_delete_love://删除收藏
			// Checks dayBlog rather than blogId, so removal waits until the post has loaded.
			if (dayBlog != null) {
				if (PreferencesUtil.getLogin(getApplicationContext())) {
					LoveUtils
							.getInstance()
							.deleteData(blogId, getApplicationContext(), httpOperator, new FavoriteRemoveCallback(
											this), "blog");
				} else {
					startActivityForResult(new Intent(this,
							LoginRegistActivity.class), 106);
				}
			}
			break;
		case R.id.feed_item_content_write_button: {
			Intent intent = new Intent(DayItemOneActivity.this,
					EditorBlogActivity.class);
			Item item1 = new Item();
			item1.setType_id("102");
			intent.putExtra("yt.intent.params1", item1);
			startActivity(intent);
			break;
		}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key, not only back, first closes the comment view: while contentLayout is gone, it
		// is shown again, the comments are hidden and false is returned without default handling.
		if (contentLayout.getVisibility() == View.GONE) {
			contentLayout.setVisibility(View.VISIBLE);
			commentLayout.setVisibility(View.GONE);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void setListeners() {
		girlHeaderLayout.setOnClickListener(this);
		guideImage.setOnClickListener(this);
		loveButton.setOnClickListener(this);
		deleteLoveButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		girlLayout.setOnClickListener(this);
		writeButton.setOnClickListener(this);
		// Taps on the related photo grid go to RelationItemClickListener with this activity.
		photoGrid.setOnItemClickListener(new RelationItemClickListener(this));
	}
}
