/*
 * Shows one editor blog and lets the user collect it, share it or move to the next blog. The Item
 * from the intent gives the first blog id, and loadBlog requests "/blogs/{id}". BlogDetailCallback
 * then fills in the text, pictures and related products and sends message 2 to EditorHandler. That
 * message builds the related grid and sends message 1, which calls loadViewFollow to get the view
 * count and the user's collect state. Each loaded blog overwrites the id, title and cover in item,
 * so after "next blog" the collect and share taps act on the new blog.
 */
package com.bridalia.o2bra.feedseditor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.o2bra.common.entity.Item;
import com.bridalia.common.util.ImgLoadListener;
import com.bridalia.o2bra.util.LoveUtils;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.common.view.MyPopWindow;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.feedsbra.Product;
import com.bridalia.o2bra.fragment.MainFragmentActivity;
import com.bridalia.o2bra.main.LoginRegistActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditorBlogActivity extends BaseActivity{
	
	private static String TAG = EditorBlogActivity.class.getName();
	/**
	 * Read from the intent, then overwritten by BlogDetailCallback with the id, title and cover of
	 * each blog that loads.
	 */
	Item item;
	/**
	 * Used only to parse the blog's related products; EditorHandler reads them back through
	 * getRelatedProducts.
	 */
	Product relations;
	/**
	 * When true, the title-logo tap opens MainFragmentActivity before this screen finishes.
	 */
	private Boolean openedFromMain = false;
	MyPopWindow sharePopWindow;
	private Operator operator;
	/**
	 * Assigned in onCreate, after loadBlog has started the request, so it can only be used once
	 * onCreate has finished that line.
	 */
	Handler handler;
	Handler mainHandler = new Handler();
	
	TextView contentText;
	TextView nextBlogText;
	TextView viewCountText;
	TextView titleText;
	TextView authorText;
	/**
	 * Stays null until a loaded blog has a nextBlog entry; while it is null the next-blog link
	 * does nothing.
	 */
	String nextBlogId = null;
	private TextView dateText;
	private LinearLayout pictureContainer;
	private LinearLayout rootLayout;
	private ImgLoadListener imageLoadListener;
	String blogContent;
	
	RelativeLayout contentLayout;
	ScrollView scrollView;
	
	FeedsAdapter relatedAdapter;
	LinearLayout relatedContainer;
	GridView relatedGrid;

	@Override
	protected void findViews() {
		// If the extra is absent, item is null and onCreate loads no blog.
		item = (Item)getIntent().getSerializableExtra("yt.intent.params1");
		openedFromMain = getIntent().getBooleanExtra("yt.intent.params2", false);
		setContentView(R.layout.activity_editor_blog);
		setTitleContent(R.drawable.nav_logo_orange, "");
		scrollView = (ScrollView)findViewById(R.id.sv_editor_blog);
		contentText = (TextView)findViewById(R.id.tv_editor_blog_content);
		nextBlogText = (TextView)findViewById(R.id.tv_editor_blog_next_blog);
		viewCountText = (TextView)findViewById(R.id.tv_editor_blog_view_count);
		dateText = (TextView)findViewById(R.id.tv_editor_blog_date);
		contentText.setTypeface(getTypeface());
		viewCountText.setTypeface(getTypeface());
		nextBlogText.setTypeface(getTypeface());
		dateText.setTypeface(getTypeface());
		pictureContainer = (LinearLayout)findViewById(R.id.ll_editor_blog_daily_pic);
		contentLayout = (RelativeLayout)findViewById(R.id.rl_editor_blog_content);
		titleText = (TextView)findViewById(R.id.tv_editor_blog_title);
		titleText.setTypeface(getTypeface());
		authorText = (TextView)findViewById(R.id.tv_editor_blog_author);
		authorText.setTypeface(getTypeface());
	}
	
	@Override
	protected void initView() {
		relatedGrid = (GridView)findViewById(R.id.gv_editor_blog_bottom_related_editor);
		rootLayout = (LinearLayout)findViewById(R.id.rl_editor_blog_root);
		relatedContainer = (LinearLayout)findViewById(R.id.ll_editor_blog_related_products);
		relations = new Product();
		imageLoadListener = new ImgLoadListener();
	}

	@Override
	protected void setListeners() {
		nextBlogText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_title_logo:	//点击标题返回
			if(openedFromMain){
				startActivity(new Intent(EditorBlogActivity.this, MainFragmentActivity.class));
			}
			finish();
			break;
		case R.id.tv_editor_blog_next_blog:
			if(nextBlogId != null){
				loadBlog(nextBlogId);
			}
			break;
		case R.id.iv_bottom_collect:	//收藏
			// Nothing can be collected until a blog id is known.
			if(item == null || item.getType_id() == null)break;
			if(PreferencesUtil.getLogin(getApplicationContext())){
				// The add request sends the id under the "blog_id" key; the callback switches the
				// icons on success.
				LoveUtils.getInstance().addLove(item.getType_id(), getApplicationContext(), operator, "blog_id", new EditorCollectCallback(EditorBlogActivity.this));
			}else{
				startActivityForResult(new Intent(EditorBlogActivity.this, LoginRegistActivity.class), 106);
			}
			break;
		case R.id.iv_bottom_uncollect:	//取消收藏
			if(item == null || item.getType_id() == null)break;
			if(PreferencesUtil.getLogin(getApplicationContext())){
				// Removal uses the type "blog", whereas adding uses the "blog_id" key.
				LoveUtils.getInstance().deleteData(item.getType_id(), getApplicationContext(), operator, new EditorUncollectCallback(EditorBlogActivity.this), "blog");
			}else{
				startActivityForResult(new Intent(EditorBlogActivity.this, LoginRegistActivity.class), 106);
			}
			break;
		case R.id.iv_bottom_share:	//分享
			// A new popup is created on each tap and stored in sharePopWindow, so
			// EditorShareClickListener can dismiss it.
			sharePopWindow = new MyPopWindow(this, R.layout.share, new EditorShareClickListener(EditorBlogActivity.this));
			sharePopWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		operator = new Operator();
		if(item != null)
			loadBlog(item.getType_id());
		// BlogDetailCallback sends messages to this handler, so it may only send once this
		// assignment has run.
		handler = new EditorHandler(this);
	}

	private void loadBlog(String id){
		// Each BlogDetailCallback path dismisses this dialog again.
		mLdDialog.show();
		operator.operator("/blogs/" + id, null, null, null, 0, new BlogDetailCallback(this));
	}
	
	final void loadViewFollow(String id){
		// user_id is added only for a non-zero stored user id; for example, blog 42 with user 7
		// gives "/dynamic/daily_view_follow?blog_id=42&user_id=7", and with no user only the
		// blog_id part.
		String request = "/dynamic/daily_view_follow?blog_id=" + id ;
		if(PreferencesUtil.getUserId(getApplicationContext()) != 0){
			String userId = PreferencesUtil.getUserId(getApplicationContext()) + "";
			request += ("&user_id=" + userId);
		}
		Log.i("blogdebug", "测试="+request);
		// Uses its own Operator rather than the field.
		Operator op = new Operator();
		op.operator(request, null, null, null, 0, new BlogViewCountCallback(this));
	}
	
	protected void addPictures(JSONObject blog) throws JSONException{
		JSONArray pictures = blog.getJSONArray("pictures");
		// Clearing first lets a newly loaded blog replace the previous pictures instead of adding
		// to them.
		pictureContainer.removeAllViews();
		for(int i=0;i<pictures.length();i++){
			View view = View.inflate(EditorBlogActivity.this, R.layout.item_editor_blog_picture, null);
			JSONObject object = pictures.getJSONObject(i);
			String desc = object.getString("description");
			// An empty or null description hides the caption view.
			if(TextUtils.isEmpty(desc)){
				view.findViewById(R.id.tv_item_editor_picture_desc).setVisibility(View.GONE);
			}else{
				TextView descText = (TextView)view.findViewById(R.id.tv_item_editor_picture_desc);
				descText.setText(desc);
				descText.setTypeface(getTypeface());
			}
			String url = object.getString("original");
			ImageView img = (ImageView)view.findViewById(R.id.iv_item_editor_blog_picture);
			// The picture's "original" path is appended to the image host.
			ImageLoader.getInstance().displayImage("http://img.shop.example" + url, img, imageLoadListener);
			pictureContainer.addView(view);
		}
	}
	
}
