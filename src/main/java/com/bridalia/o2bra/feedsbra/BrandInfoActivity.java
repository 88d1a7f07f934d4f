/*
 * Shows one brand, passed in the intent, as a list header with three tabs (word-of-mouth items,
 * products and photo posts) above a pull-to-refresh list. findViews reads the Brand. initView
 * builds the header and the three adapters and requests page 1 of the product tab. setListeners
 * wires up the tabs and the list. Each tab click resets currentPage to 1, empties that tab's data,
 * requests the brand page with the new tabType and swaps the list adapter. Each load, refresh and
 * item-click listener is built with this activity, and each page callback also gets the type and
 * page it was issued for.
 */
package com.bridalia.o2bra.feedsbra;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.common.entity.Item;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter.BlogAdapter;
import com.bridalia.o2bra.adapter.ItemAdapter;
import com.bridalia.o2bra.adapter.ProductAdapter;
import com.bridalia.o2bra.adapter2.OnItemClickListener2;
import com.bridalia.o2bra.feedseditor.EditorBlogActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌详细页
 */
public class BrandInfoActivity extends BaseActivity implements OnItemClickListener2 {


	AnimationDrawable loadingAnimation;
	// The heart animation a favourite tap starts (FavoriteCallback).
	AnimationDrawable favAnimation;
	/**
	 * Brand read from the intent in findViews; initView and every page request dereference it, so
	 * the intent must carry it under this key.
	 */
	private Brand brand;
	private TextView brandNameText;
	private TextView brandDescText;
	private Button editButton;
	LinearLayout headerLayout;
	private TextView tab1Text, tab2Text, tab3Text;
	private TextView tab1Indicator, tab2Indicator, tab3Indicator;
	LinearLayout tab1Layout, tab2Layout, tab3Layout;
	private ImageView tab1Icon, tab2Icon, tab3Icon;
	private View headerView;
	/**
	 * Passed as the type id of the Item that the add button sends to the editor.
	 */
	String typeId;// 品牌类型id
	PullToRefreshListView listView;
	BlogAdapter dayBlogAdapter;
	ItemAdapter itemAdapter;
	/**
	 * Shows the Product rows of tab 2 in two columns and is the adapter set on the list first.
	 */
	ProductAdapter blogAdapter;
	Operator requestOperator;
	/**
	 * Backs tab 3 through dayBlogAdapter; items backs tab 1 and blogs backs tab 2.
	 */
	List<DayBlog> dayBlogs = new ArrayList<DayBlog>();// 晒图数据
	List<Item> items = new ArrayList<Item>();// 口碑数据
	ArrayList<Product> blogs = new ArrayList<Product>();
	private TextView tipText;
	RelativeLayout emptyLayout;
	/**
	 * 1 is word-of-mouth, 2 is products and 3 is photo posts, as onClick sets them; it matches
	 * defaultTabType at start.
	 */
	int tabType = 2;// 默认显示品牌商品
	Handler handler = new Handler();
	private final int defaultTabType = 2;// 默认显示品牌商品
	/**
	 * Page last requested for the current tab; every tab switch resets it to 1.
	 */
	int currentPage = 1;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_brand_info);
		setTitleContent(R.drawable.show_common_style_title, "品牌详情", "");
		brand = (Brand) getIntent().getSerializableExtra("yt.intent.params1");
	}

	@Override
	protected void initView() {
		requestOperator = new Operator();
		headerView = LayoutInflater.from(this).inflate(R.layout.feed_list_header_brand, null);
		brandNameText = (TextView) headerView.findViewById(R.id.feed_list_header_brand_title);
		brandDescText = (TextView) headerView.findViewById(R.id.feed_list_header_brand_desc);
		emptyLayout = (RelativeLayout) headerView.findViewById(R.id.feed_empty_layout);
		headerLayout = (LinearLayout) headerView.findViewById(R.id.feed_list_header_brand_tab);
		tipText = (TextView) headerView.findViewById(R.id.feed_header_info_tip_text);
		tab1Text = (TextView) headerView.findViewById(R.id.feed_header_brand_text_1);
		tab2Text = (TextView) headerView.findViewById(R.id.feed_header_brand_text_2);
		tab3Text = (TextView) headerView.findViewById(R.id.feed_header_brand_text_3);
		tab1Indicator = (TextView) headerView.findViewById(R.id.feed_list_header_brand_indicator_1);
		tab2Indicator = (TextView) headerView.findViewById(R.id.feed_list_header_brand_indicator_2);
		tab3Indicator = (TextView) headerView.findViewById(R.id.feed_list_header_brand_indicator_3);
		tab1Layout = (LinearLayout) headerView.findViewById(R.id.feed_list_header_brand_tab_1);
		tab2Layout = (LinearLayout) headerView.findViewById(R.id.feed_list_header_brand_tab_2);
		tab3Layout = (LinearLayout) headerView.findViewById(R.id.feed_list_header_brand_tab_3);
		tab1Icon = (ImageView) headerView.findViewById(R.id.feed_list_header_brand_icon_1);
		tab2Icon = (ImageView) headerView.findViewById(R.id.feed_list_header_brand_icon_2);
		tab3Icon = (ImageView) headerView.findViewById(R.id.feed_list_header_brand_icon_3);
		listView = (PullToRefreshListView) findViewById(R.id.feed_list_view);
		// Only a pull at the bottom of the list triggers the refresh listener set in setListeners.
		listView.setMode(Mode.PULL_FROM_END);
		brandNameText.setText(brand.getTitle());
		brandDescText.setText(brand.getDescription());
		brandNameText.setTypeface(getTypeface());
		brandDescText.setTypeface(getTypeface());
		tab1Text.setTypeface(getTypeface());
		tab2Text.setTypeface(getTypeface());
		tab3Text.setTypeface(getTypeface());
		editButton = (Button) headerView.findViewById(R.id.feed_list_header_brand_title_add);
		editButton.setTypeface(getTypeface());
		// The header is added before setAdapter below, which older ListView versions require.
		listView.getRefreshableView().addHeaderView(headerView);
		blogAdapter = new ProductAdapter(blogs, this);
		blogAdapter.setColumns(2);
		blogAdapter.setOnItemClickListener(this);
		itemAdapter = new ItemAdapter(items, this);
		dayBlogAdapter = new BlogAdapter(dayBlogs, this, getTypeface(),
				new BrandBlogActionListener(this));
		// The product tab is shown first, matching tabType's starting value of 2.
		listView.setAdapter(blogAdapter);
		loadBrandPage(currentPage, tabType);
		// The plain Handler created with the field is replaced here, after the first page request
		// has been issued.
		handler = new BrandInfoHandler(this);
	}

	/**
	 * Shows the loading dialog and requests one page of the brand with a new Operator. The tab
	 * type is not part of the URL: it only goes to the callback, so the response can be routed to
	 * the tab that asked. For example, page 2 of tab 3 requests /brands/{id}?page=2 with a
	 * callback holding type 3.
	 */
	final void loadBrandPage(int page, int type) {
		mLdDialog.show();
		new Operator().operator("/brands/" + brand.getId() + "?page=" + page,
				null, null, null, 0, new BrandInfoLoadCallback(this, type, page));
	}

	/**
	 * Requests a page of the daily feed and adds user_id only when the stored user id is non-zero;
	 * for example, id 15 and page "2" give /dynamic/daily?page=2&user_id=15.
	 */
	final void loadDailyBlogs(String page) {
		String url = "/dynamic/daily?page=" + page;
		if (PreferencesUtil.getUserId(this) != 0) {
			String userIdStr = "" + PreferencesUtil.getUserId(this);
			url = url + "&user_id=" + userIdStr;
		}
		requestOperator.operator(url, null, null, null, 0, new DailyBlogLoadCallback(this));
	}

	/**
	 * Resets all three tabs to white text, the unselected indicator colour and their normal icons,
	 * then highlights only the given text and indicator. Callers set the pressed icon after this
	 * call, since this method overwrites every icon.
	 */
	private void selectTab(TextView selectedText, TextView selectedIndicator) {
		tab1Text.setTextColor(getResources().getColor(R.color.feed_color_white));
		tab2Text.setTextColor(getResources().getColor(R.color.feed_color_white));
		tab3Text.setTextColor(getResources().getColor(R.color.feed_color_white));
		tab1Indicator.setBackgroundResource(R.color.feed_color2);
		tab2Indicator.setBackgroundResource(R.color.feed_color2);
		tab3Indicator.setBackgroundResource(R.color.feed_color2);
		tab1Icon.setImageResource(R.drawable.tab_icon_koubei_normal);
		tab2Icon.setImageResource(R.drawable.tab_icon_goods_normal);
		tab3Icon.setImageResource(R.drawable.tab_icon_image_normal);
		selectedText.setTextColor(getResources().getColor(R.color.feed_color_bar));
		selectedIndicator.setBackgroundResource(R.color.feed_color1);
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		default:
			break;
		case R.id.title_content_left_img:
			finish();
			break;
		case R.id.feed_list_header_brand_title_add:
			intent = new Intent(this, EditorBlogActivity.class);
			Item item = new Item();
			item.setType_id(typeId);
			intent.putExtra("yt.intent.params1", item);
			startActivity(intent);
			break;
		case R.id.feed_list_header_brand_tab_1:// 口碑
			selectTab(tab1Text, tab1Indicator);
			tipText.setVisibility(View.VISIBLE);
			tab1Icon.setImageResource(R.drawable.tab_icon_koubei_pressed);
			tabType = 1;
			currentPage = 1;
			// Empties the data behind this tab so that it starts again from page 1; the same
			// pattern repeats for the other two tabs.
			if (items != null && items.size() > 0) {
				items.clear();
			}
			loadBrandPage(currentPage, tabType);
			listView.setAdapter(itemAdapter);
			break;
		case R.id.feed_list_header_brand_tab_2:// 商品
			selectTab(tab2Text, tab2Indicator);
			tipText.setVisibility(View.GONE);
			tab2Icon.setImageResource(R.drawable.tab_icon_goods_pressed);
			tabType = 2;
			currentPage = 1;
			if (blogs != null && blogs.size() > 0) {
				blogs.clear();
			}
			loadBrandPage(currentPage, tabType);
			listView.setAdapter(blogAdapter);
			break;
		case R.id.feed_list_header_brand_tab_3:// 晒图
			selectTab(tab3Text, tab3Indicator);
			tipText.setVisibility(View.VISIBLE);
			tab3Icon.setImageResource(R.drawable.tab_icon_image_pressed);
			tabType = 3;
			currentPage = 1;
			if (dayBlogs != null && dayBlogs.size() > 0) {
				dayBlogs.clear();
			}
			loadBrandPage(currentPage, tabType);
			listView.setAdapter(dayBlogAdapter);
			break;
		}
	}

	@Override
	public void onItemClick(View view, int position, long id) {// 简单商品点击
		// Positions are looked up in the product adapter, so this handler belongs to the product
		// grid that initView registers it on.
		Intent intent = new Intent(this, BarInfoActivity.class);// 进入商品详情
		intent.putExtra("yt.intent.params3", blogAdapter.getProduct(position));
		startActivity(intent);
	}

	@Override
	protected void setListeners() {
		editButton.setOnClickListener(this);
		tab1Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		tab3Layout.setOnClickListener(this);
		// The refresh and item-click listeners both get this activity, so they can read tabType,
		// currentPage and the lists.
		listView.setOnRefreshListener(new BrandInfoRefreshListener(this));
		listView.setOnItemClickListener(new BrandItemClickListener(this));
	}
}
