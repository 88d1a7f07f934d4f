/*
 * Shows one blog entry whose id arrives in the launching intent, and offers share, collect and
 * uncollect actions for it. findViews stores the id and creates the Operator, then initView looks
 * up the views and requests the blog, handing the reply to DayItemTwoCallback together with this
 * activity. The share and collect buttons do nothing while the blog field is null. When the user
 * is not logged in, collect and uncollect open LoginRegistActivity with request code 106 instead.
 */
package com.bridalia.o2bra.feedsbra;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.util.LoveUtils;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.common.view.MyPopWindow;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter.RelationAdapter;
import com.bridalia.o2bra.main.LoginRegistActivity;

public class DayItemTwoActivity extends BaseActivity {

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_brand_blog);
		// loadBlog reads blogId and operator, so findViews must run before initView. Without the
		// extra, blogId stays null and no request is sent.
		blogId = getIntent().getStringExtra("yt.intent.params9");
		operator = new Operator();
	}

	@Override
	protected void initView() {
		setTitleContent(R.drawable.ic_top_logo, "");
		listView = (ListView) findViewById(R.id.list);
		this.bottomBar = (LinearLayout) findViewById(R.id.bar);
		this.menuPanel = (LinearLayout) findViewById(R.id.menu_panel);
		this.topImage = (ImageView) findViewById(R.id.top_cover);

		this.headerView = LayoutInflater.from(this).inflate(
				R.layout.feed_item_day_pic, null);
		this.footerView = LayoutInflater.from(this).inflate(
				R.layout.pull_to_refresh_footer, null);
		this.footerText = (TextView) footerView
				.findViewById(R.id.title_tv);

		// Called last, after every view field has been looked up.
		loadBlog();

	}

	Handler handler = new DayItemTwoHandler(this);
	LinearLayout menuPanel;
	private final int columnCount = 4;
	LinearLayout bottomBar;
	TextView footerText;
	ImageView topImage;
	View footerView;
	View headerView;
	RelationAdapter adapter;
	ListView listView;
	Dialog dialog;
	DayBlog blog;
	Operator operator;
	String blogId;
	MyPopWindow popWindow;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back: {
			finish();
			break;
		}
		case R.id.title_right_btn_share: {
			// Taps made before blog is non-null are ignored.
			if (blog != null) {
				popWindow = new MyPopWindow(DayItemTwoActivity.this,
						R.layout.layout_menu_share, new DayItemShareListener(
								DayItemTwoActivity.this));
				popWindow.showAtLocation(bottomBar,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		}

		// 收藏
		case R.id.title_right_btn: {
			if (blog != null) {
				if (PreferencesUtil.getLogin(getApplicationContext())) {
					// addLove is given the key "blog_id". Its result goes to CollectAddCallback.
					LoveUtils.AddreCallBack addreCallBack = new CollectAddCallback(this);
					LoveUtils.getInstance().addLove(blog.getId(),
							getApplicationContext(), operator, "blog_id",
							addreCallBack);
				} else {
					startActivityForResult(new Intent(DayItemTwoActivity.this,
							LoginRegistActivity.class), 106);
				}
			}

			break;
		}
		case R.id.title_right_btn_s: {
			if (blog != null) {
				if (PreferencesUtil.getLogin(getApplicationContext())) {
					LoveUtils.AddreCallBack addreCallBack = new CollectCancelCallback(
							this);
					// deleteData takes the callback before the type string "blog", which is the
					// reverse of addLove's argument order.
					LoveUtils.getInstance().deleteData(blog.getId(),
							getApplicationContext(), operator, addreCallBack,
							"blog");
				} else {
					startActivityForResult(new Intent(DayItemTwoActivity.this,
							LoginRegistActivity.class), 106);
				}
			}
			break;
		}

		case R.id.weixin_lay: {
			dialog.dismiss();
			break;
		}
		case R.id.weibo_lay: {
			dialog.dismiss();
			break;
		}

		}
	}

	private void loadBlog() {
		if (blogId != null) {
			// The path is "/blogs/" plus the id. For example, id "42" gives "/blogs/42".
			operator.operator("/blogs/" + blogId, null, null, null, 0,
					new DayItemTwoCallback(this));
		}
	}

	final void loadFollows(String blogId) {
		// user_id is appended only when the stored user id is non-zero. For example, blog 7 and
		// user 15 give "/dynamic/daily_products_follows?blog_id=7&user_id=15", and user 0 gives no
		// user_id part.
		String params = "/dynamic/daily_products_follows?blog_id=" + blogId;
		if (PreferencesUtil.getUserId(getApplicationContext()) != 0) {
			String user_id = PreferencesUtil.getUserId(getApplicationContext())
					+ "";
			params += "&user_id=" + user_id;
		}
		// This local Operator shadows the field, so this request does not go through the instance
		// created in findViews.
		Operator operator = new Operator();
		operator.operator(params, null, null, null, 0,
				new DayBlogLoadCallback(this));
	}

	@Override
	protected void setListeners() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// No key code is checked. Any key pressed while the menu panel is showing only hides the
		// panel, and returning false without calling super keeps back from finishing the activity.
		if (menuPanel.getVisibility() == View.VISIBLE) {
			menuPanel.setVisibility(View.GONE);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
