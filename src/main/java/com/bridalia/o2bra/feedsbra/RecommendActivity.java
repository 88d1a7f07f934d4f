/*
 * Shows a pull-to-refresh product list with a header of filter tabs, in one of two modes chosen by
 * whether a Channel extra arrived: a channel page with title, text and a banner image, or an
 * all-products page with removable filter chips and a link to SearchConditioActivity. Each filter
 * change writes shared fields (selectedTag, selectedPrice, sizeFilter, classFilter, kindFilter,
 * priceMin, priceMax) and then calls searchFilteredProducts, which URL-encodes them into one
 * /products/search query sent through requestOperator. The letter tabs A–G and size tabs XS–XL
 * exclude each other, and the priceTab tabs 60–85 react only while selectedTag is non-empty.
 * findViews must run before any search because it creates requestOperator, and initView must run
 * before setListeners because it finds every tab view.
 */
package com.bridalia.o2bra.feedsbra;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.BannerBean;
import com.bridalia.common.entity.Channel;
import com.bridalia.o2bra.common.entity.Item;
import com.bridalia.common.entity.MainCollection;
import com.bridalia.o2bra.util.ColorBase;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.common.view.MyPopWindow;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter.CollectionAdapter;
import com.bridalia.o2bra.adapter.PlaceholderAdapter;
import com.bridalia.o2bra.adapter2.OnItemClickListener2;
import com.bridalia.o2bra.feedseditor.EditorBlogActivity;
import com.bridalia.o2bra.main.LoginRegistActivity;
import com.bridalia.o2bra.settings.MyInfoActivity;
import com.bridalia.o2bra.settings.SearchConditioActivity;

import java.net.URLEncoder;
import java.util.ArrayList;

public class RecommendActivity extends BaseActivity implements View.OnTouchListener,OnItemClickListener2{
	/**标签 选中状态*/
	private TextView letterTabA,letterTabB,letterTabC,letterTabD,letterTabE,letterTabF,letterTabG;
	/**
	 * Labelled 60 to 85 in initView; a chosen value goes into selectedPrice and is sent as the
	 * bandsize query parameter, and these tabs are enabled or disabled together with the letter
	 * tabs.
	 */
	private TextView priceTab60,priceTab65,priceTab70,priceTab75,priceTab80,priceTab85;
	/**
	 * A chosen size is stored in both selectedTag and sizeFilter and is sent as l_size; choosing
	 * one disables the letter and priceTab tabs.
	 */
	private TextView sizeTabXS,sizeTabS,sizeTabM,sizeTabL,sizeTabXL;
	private String keyword = "";
	
	/**品牌id*/
	String classFilter = "";
	
	/**分类标签*/
	String kindFilter = "";
	
	/**最低价格*/
	String priceMin = "";
	
	/**最高价格*/
	String priceMax = "";
	/**
	 * Compared against the int extra "activity_class_info_result_code" returned by
	 * SearchConditioActivity; the read default of 9 matches none of them, so such a result changes
	 * no filter.
	 */
	private static final int RESULT_CLASS = 1;
	private static final int RESULT_KIND = 2;
	private static final int RESULT_PRICE = 3;
	
	/**
	 * Null means the all-products mode with filter chips; non-null means the channel page. onClick
	 * reads it again to allow sharing only for a channel.
	 */
	Channel channel = null;
	CollectionAdapter collectionAdapter;
	PlaceholderAdapter productFilterAdapter;
	/**
	 * Stays empty unless a channel arrived; sent as product_channel_id, so every search from tab
	 * clicks is scoped to that channel.
	 */
	String channelId = "";
	/**
	 * Read from the "yt.intent.params12" extra and may be null; the value "2" disables the letter
	 * and priceTab tabs from the start.
	 */
	String productKindId = "";
	/**
	 * Holds only XS, S, M, L or XL, or empty; letter selections never write it.
	 */
	String sizeFilter = "";
	private TextView titleText,contentText,kindText;
	/**查询条件:尺码，底围*/
	String selectedTag = "",selectedPrice = "";
	int page = 2;
	int count;
	BannerBean banner;
	private FrameLayout anchorLayout;
	private ListView listView;
	private ImageView guideImage;
	private LinearLayout underwearLayoutOne,underwearLayoutTwo;
	ImageView channelImage;
	ArrayList<MainCollection> collections = new ArrayList<MainCollection>();
	private View headerView;
	private LinearLayout rootLayout;
	MyPopWindow popWindow;
	private FrameLayout classFilterLayout,kindFilterLayout,priceFilterLayout;
	private TextView classFilterText,kindFilterText,priceFilterText;
	private ImageView classFilterClose,kindFilterClose,priceFilterClose;
	PullToRefreshListView refreshListView;
	/**
	 * Created in findViews and shared by both search methods; loadChannels builds its own Operator
	 * instead.
	 */
	private Operator requestOperator;
	Handler handler = new Handler();
	@Override
	protected void findViews() {
		// The layout has to be set here because initView looks up its views by id right
		// afterwards.
		setContentView(R.layout.recommend_layout);
		requestOperator = new Operator();
	}
	@Override
	protected void initView() {
		// Views and extras are read here, and the header differs by mode, so the tab lookups
		// further down depend on which header was inflated.
		anchorLayout = (FrameLayout)this.findViewById(R.id.recommend_anchor_layout);
		refreshListView = (PullToRefreshListView)this.findViewById(R.id.common_listView);
		listView = refreshListView.getRefreshableView();
		rootLayout = (LinearLayout)this.findViewById(R.id.root_layout);
		// Both extras are optional: a missing channel selects the all-products mode, and a missing
		// kind id leaves productKindId null.
		channel = (Channel) this.getIntent().getSerializableExtra("yt.intent.params5");
		productKindId = this.getIntent().getStringExtra("yt.intent.params12");
		// Channel mode: the list can only be pulled from the top, and the header shows the
		// channel's kind, title, content and a clickable image.
		if(channel!=null){
			rootLayout.setBackgroundResource(R.color.bg4);
			refreshListView.setMode(Mode.PULL_FROM_START);
			setTitleContent(R.drawable.back_select, channel.getTitle(), true, R.drawable.icon_share_n);
			headerView = View.inflate(this.getBaseContext(), R.layout.product_info_layout, null);
			listView.addHeaderView(headerView);
			underwearLayoutOne = (LinearLayout)headerView.findViewById(R.id.underwear_layout_one);
			underwearLayoutTwo = (LinearLayout)headerView.findViewById(R.id.underwear_layout_two);
			// The two underwear sections are shown only when the channel kind equals the literal
			// 内衣, and hidden for any other kind.
			if("内衣".equals(channel.getKind())){
				underwearLayoutOne.setVisibility(View.VISIBLE);
				underwearLayoutTwo.setVisibility(View.VISIBLE);
			}else{
				underwearLayoutOne.setVisibility(View.GONE);
				underwearLayoutTwo.setVisibility(View.GONE);
			}
			kindText = (TextView)headerView.findViewById(R.id.product_kind);
			contentText = (TextView)headerView.findViewById(R.id.product_content);
			titleText = (TextView)headerView.findViewById(R.id.product_title);
			
			channelImage = (ImageView)headerView.findViewById(R.id.channelImage);
			
			kindText.setTypeface(getTypeface());
			contentText.setTypeface(getTypeface());
			// Assigned before any search runs, so the initial query in onCreate already carries
			// this channel id.
			channelId = channel .getId();
			kindText.setText(channel.getKind());
			titleText.setText(channel.getTitle());
			contentText.setText(channel.getContent());
			titleText.setTypeface(getTypeface());
			kindText.setTypeface(getTypeface());
			contentText.setTypeface(getTypeface());
			channelImage.setOnClickListener(this);
			// Requests the channel notices; the banner field read by the channelImage click is not
			// assigned anywhere in this class.
			loadChannels();
		}else{
			// All-products mode: Mode.BOTH allows pulling from the end as well, and the header is
			// the filter-chip layout with one chip each for brand, kind and price.
			setTitleContent(R.drawable.back_select, "所有单品", "筛选");
			rootLayout.setBackgroundResource(R.color.bg);
			refreshListView.setMode(Mode.BOTH);
			headerView = View.inflate(this.getBaseContext(), R.layout.filtrate_conditio_layout, null);
			listView.addHeaderView(headerView);
			classFilterLayout = (FrameLayout)headerView.findViewById(R.id.fc_class_layout);
			kindFilterLayout = (FrameLayout)headerView.findViewById(R.id.fc_kind_layout);
			priceFilterLayout = (FrameLayout)headerView.findViewById(R.id.fc_price_layout);
			classFilterText = (TextView)headerView.findViewById(R.id.fc_class_text);
			kindFilterText = (TextView)headerView.findViewById(R.id.fc_kind_text);
			priceFilterText = (TextView)headerView.findViewById(R.id.fc_price_text);
			classFilterText.setTypeface(getTypeface());
			classFilterClose = (ImageView)headerView.findViewById(R.id.fc_class_close);
			kindFilterClose = (ImageView)headerView.findViewById(R.id.fc_kind_close);
			priceFilterClose = (ImageView)headerView.findViewById(R.id.fc_price_close);
			
			// A touch listener is used instead of a click listener so onTouch can test where on
			// the close icon the finger landed.
			classFilterClose.setOnTouchListener(this);
			kindFilterClose.setOnTouchListener(this);
			priceFilterClose.setOnTouchListener(this);
			
			// The guide overlay belongs to the activity layout, not the header, and is set up only
			// in this mode.
			guideImage = (ImageView)this.findViewById(R.id.guide_image);
			guideImage.setOnClickListener(this);
			// The guide stays visible until the guide_image click stores the flag, so it appears
			// once per install unless that preference is cleared.
			if(!PreferencesUtil.getFiltrateGuide(this)){
				ImageLoader.getInstance().displayImage("drawable://"+R.drawable.guide_bg_2, guideImage);
				guideImage.setVisibility(View.VISIBLE);
			}
		}
		/**
		 * 尺码 A-G
		 */
		letterTabA = (TextView)headerView.findViewById(R.id.recommend_classes_A);
		// These lookups run in both modes, so product_info_layout and filtrate_conditio_layout
		// must each contain every recommend_classes_* id, or the setTypeface calls below fail on
		// null.
		letterTabB = (TextView)headerView.findViewById(R.id.recommend_classes_B);
		letterTabC = (TextView)headerView.findViewById(R.id.recommend_classes_C);
		letterTabD = (TextView)headerView.findViewById(R.id.recommend_classes_D);
		letterTabE = (TextView)headerView.findViewById(R.id.recommend_classes_E);
		letterTabF = (TextView)headerView.findViewById(R.id.recommend_classes_F);
		letterTabG = (TextView)headerView.findViewById(R.id.recommend_classes_G);
		
		/**
		 * 底围
		 */
		priceTab60 = (TextView)headerView.findViewById(R.id.recommend_classes_60);
		priceTab65 = (TextView)headerView.findViewById(R.id.recommend_classes_65);
		priceTab70 = (TextView)headerView.findViewById(R.id.recommend_classes_70);
		priceTab75 = (TextView)headerView.findViewById(R.id.recommend_classes_75);
		priceTab80 = (TextView)headerView.findViewById(R.id.recommend_classes_80);
		priceTab85 = (TextView)headerView.findViewById(R.id.recommend_classes_85);
		
		/**
		 * 尺码 XS-XL
		 */
		sizeTabXS = (TextView)headerView.findViewById(R.id.recommend_classes_XS);
		sizeTabS = (TextView)headerView.findViewById(R.id.recommend_classes_S);
		sizeTabM = (TextView)headerView.findViewById(R.id.recommend_classes_M);
		sizeTabL = (TextView)headerView.findViewById(R.id.recommend_classes_L);
		sizeTabXL = (TextView)headerView.findViewById(R.id.recommend_classes_XL);
		
		sizeTabXS.setTypeface(getTypeface());
		sizeTabS.setTypeface(getTypeface());
		sizeTabL.setTypeface(getTypeface());
		sizeTabM.setTypeface(getTypeface());
		sizeTabXL.setTypeface(getTypeface());
		
		letterTabA.setTypeface(getTypeface());
		letterTabB.setTypeface(getTypeface());
		letterTabC.setTypeface(getTypeface());
		letterTabD.setTypeface(getTypeface());
		letterTabE.setTypeface(getTypeface());
		letterTabF.setTypeface(getTypeface());
		letterTabG.setTypeface(getTypeface());
		
		
		// The priceTab labels are set here in code with the FONTS_GO font, not taken from the
		// layout.
		FontsUtils.getInstance().setFonts(priceTab60, "60", FontsUtils.FONTS_GO);
		FontsUtils.getInstance().setFonts(priceTab65, "65", FontsUtils.FONTS_GO);
		FontsUtils.getInstance().setFonts(priceTab70, "70", FontsUtils.FONTS_GO);
		FontsUtils.getInstance().setFonts(priceTab75, "75", FontsUtils.FONTS_GO);
		FontsUtils.getInstance().setFonts(priceTab80, "80", FontsUtils.FONTS_GO);
		FontsUtils.getInstance().setFonts(priceTab85, "85", FontsUtils.FONTS_GO);
		
		// For product kind "2" only the size tabs stay usable, because setLetterTabsEnabled(false)
		// also disables the priceTab tabs.
		if(productKindId!=null&&productKindId.equals("2")){
			setLetterTabsEnabled(false);
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first page of results loads with every filter empty except channelId and
		// productKindId. This call needs requestOperator, which findViews creates.
		searchFilteredProducts("1", classFilter, kindFilter, selectedTag, priceMin, priceMax, selectedPrice,channelId,productKindId,sizeFilter);
	}
	@Override
	protected void setListeners() {
		// Every tab routes to onClick, where its view id picks the branch; the refresh listener
		// receives this activity so it can call back into it.
		letterTabA.setOnClickListener(this);
		letterTabB.setOnClickListener(this);
		letterTabC.setOnClickListener(this);
		letterTabD.setOnClickListener(this);
		letterTabE.setOnClickListener(this);
		letterTabF.setOnClickListener(this);
		letterTabG.setOnClickListener(this);

		priceTab60.setOnClickListener(this);
		priceTab65.setOnClickListener(this);
		priceTab70.setOnClickListener(this);
		priceTab75.setOnClickListener(this);
		priceTab80.setOnClickListener(this);
		priceTab85.setOnClickListener(this);

		sizeTabXS.setOnClickListener(this);
		sizeTabM.setOnClickListener(this);
		sizeTabL.setOnClickListener(this);
		sizeTabXL.setOnClickListener(this);
		sizeTabS.setOnClickListener(this);
		
		refreshListView.setOnRefreshListener(new PullRefreshListener(this));
	}
	@Override
	public void onClick(View v) {
		// Letter branches: a tap on an unchosen letter selects it and disables the size tabs; a
		// tap on the chosen letter clears selectedTag and selectedPrice, searches again, resets
		// the priceTab tabs and re-enables the size tabs.
		switch (v.getId()) {
		case R.id.recommend_classes_A:
			// Comparing with selectedTag detects a second tap on the same letter. Because size
			// tabs are disabled while a letter is chosen, selectedTag never holds a size here.
			if(!"A".equals(selectedTag)){
				selectLetterOrSizeTab(letterTabA, 0);
				setSizeTabsEnabled(false);
			}else{
				// Both fields are cleared before the search, so the new query carries no size or
				// bandsize value.
				selectedTag = "";
				selectedPrice = "";
				searchFilteredProducts("1", classFilter, kindFilter, selectedTag, priceMin, priceMax, selectedPrice,channelId,productKindId,sizeFilter);
				letterTabA.setBackgroundResource(R.drawable.button_black_tag_normal);
				// resetSizeTabs greys and un-highlights the priceTab tabs and clears
				// selectedPrice; the size tabs are handled by setSizeTabsEnabled below.
				resetSizeTabs();
				applyTitleColor(letterTabA);
				setSizeTabsEnabled(true);
			}
			break;
		case R.id.recommend_classes_B:
			if(!"B".equals(selectedTag)){
				selectLetterOrSizeTab(letterTabB, 1);
				setSizeTabsEnabled(false);
			}else {
				selectedTag = "";
				selectedPrice = "";
				searchFilteredProducts("1", classFilter, kindFilter, selectedTag, priceMin, priceMax, selectedPrice,channelId,productKindId,sizeFilter);
				letterTabB.setBackgroundResource(R.drawable.button_black_tag_normal);
				resetSizeTabs();
				applyTitleColor(letterTabB);
				setSizeTabsEnabled(true);
			}
			break;
		case R.id.recommend_classes_C:
			if(!"C".equals(selectedTag)){
				selectLetterOrSizeTab(letterTabC, 2);
				setSizeTabsEnabled(false);
			}else {
				selectedTag = "";
				selectedPrice = "";
				searchFilteredProducts("1", classFilter, kindFilter, selectedTag, priceMin, priceMax, selectedPrice,channelId,productKindId,sizeFilter);
				letterTabC.setBackgroundResource(R.drawable.button_black_tag_normal);
				resetSizeTabs();
				applyTitleColor(letterTabC);
				setSizeTabsEnabled(true);
			}
			break;
		case R.id.recommend_classes_D:
			if(!"D".equals(selectedTag)){
				selectLetterOrSizeTab(letterTabD, 3);
				setSizeTabsEnabled(false);
			}else {
				selectedTag = "";
				selectedPrice = "";
				searchFilteredProducts("1", classFilter, kindFilter, selectedTag, priceMin, priceMax, selectedPrice,channelId,productKindId,sizeFilter);
				letterTabD.setBackgroundResource(R.drawable.button_black_tag_normal);
				resetSizeTabs();
				applyTitleColor(letterTabD);
				setSizeTabsEnabled(true);
			}
			break;
		case R.id.recommend_classes_E:
			if(!"E".equals(selectedTag)){
				selectLetterOrSizeTab(letterTabE, 4);
				setSizeTabsEnabled(false);
			}else {
				selectedTag = "";
				selectedPrice = "";
				searchFilteredProducts("1", classFilter, kindFilter, selectedTag, priceMin, priceMax, selectedPrice,channelId,productKindId,sizeFilter);
				letterTabE.setBackgroundResource(R.drawable.button_black_tag_normal);
				resetSizeTabs();
				applyTitleColor(letterTabE);
				setSizeTabsEnabled(true);
			}
			break;
		case R.id.recommend_classes_F:
			if(!"F".equals(selectedTag)){
				selectLetterOrSizeTab(letterTabF, 5);
				setSizeTabsEnabled(false);
			}else {
				selectedTag = "";
				selectedPrice = "";
				searchFilteredProducts("1", classFilter, kindFilter, selectedTag, priceMin, priceMax, selectedPrice,channelId,productKindId,sizeFilter);
				letterTabF.setBackgroundResource(R.drawable.button_black_tag_normal);
				resetSizeTabs();
				applyTitleColor(letterTabF);
				setSizeTabsEnabled(true);
			}
			break;
		case R.id.recommend_classes_G:
			if(!"G".equals(selectedTag)){
				selectLetterOrSizeTab(letterTabG, 6);
				setSizeTabsEnabled(false);
			}else {
				selectedTag = "";
				selectedPrice = "";
				searchFilteredProducts("1", classFilter, kindFilter, selectedTag, priceMin, priceMax, selectedPrice,channelId,productKindId,sizeFilter);
				letterTabG.setBackgroundResource(R.drawable.button_black_tag_normal);
				resetSizeTabs();
				applyTitleColor(letterTabG);
				setSizeTabsEnabled(true);
			}
			break;
		/** 底围 60 65 70 75 80 85 */
		case R.id.recommend_classes_60:
			// priceTab branches do nothing until a letter is chosen (selectedTag non-empty). A
			// second tap on the chosen value clears selectedPrice and searches again; any other
			// tap goes to selectPriceTab with position 7 to 12, which stands for 60 to 85.
			if(!"".equals(selectedTag)){
				if("60".equals(selectedPrice)){
					selectedPrice = "";
					searchFilteredProducts("1", classFilter, kindFilter, selectedTag, priceMin, priceMax, selectedPrice,channelId,productKindId,sizeFilter);
					priceTab60.setBackgroundResource(R.drawable.button_black_tag_normal);
					applyTitleColor(priceTab60);
				}else{
					selectPriceTab(priceTab60, 7);
				}
			}
			break;
		case R.id.recommend_classes_65:
			if(!"".equals(selectedTag)){
				if("65".equals(selectedPrice)){
					selectedPrice = "";
					searchFilteredProducts("1", classFilter, kindFilter, selectedTag, priceMin, priceMax, selectedPrice,channelId,productKindId,sizeFilter);
					priceTab65.setBackgroundResource(R.drawable.button_black_tag_normal);
					applyTitleColor(priceTab65);
				}else{
					selectPriceTab(priceTab65, 8);
				}
			}
			break;
		case R.id.recommend_classes_70:
			if(!"".equals(selectedTag)){
				if("70".equals(selectedPrice)){
					selectedPrice = "";
					searchFilteredProducts("1", classFilter, kindFilter, selectedTag, priceMin, priceMax, selectedPrice,channelId,productKindId,sizeFilter);
					priceTab70.setBackgroundResource(R.drawable.button_black_tag_normal);
					applyTitleColor(priceTab70);
				}else{
					selectPriceTab(priceTab70, 9);
				}
			}
			break;
		case R.id.recommend_classes_75:
			if(!"".equals(selectedTag)){
				if("75".equals(selectedPrice)){
					selectedPrice = "";
					searchFilteredProducts("1", classFilter, kindFilter, selectedTag, priceMin, priceMax, selectedPrice,channelId,productKindId,sizeFilter);
					priceTab75.setBackgroundResource(R.drawable.button_black_tag_normal);
					applyTitleColor(priceTab75);
				}else{
					selectPriceTab(priceTab75, 10);
				}
			}
			break;
		case R.id.recommend_classes_80:
			if(!"".equals(selectedTag)){
				if("80".equals(selectedPrice)){
					selectedPrice = "";
					searchFilteredProducts("1", classFilter, kindFilter, selectedTag, priceMin, priceMax, selectedPrice,channelId,productKindId,sizeFilter);
					priceTab80.setBackgroundResource(R.drawable.button_black_tag_normal);
					applyTitleColor(priceTab80);
				}else{
					selectPriceTab(priceTab80, 11);
				}
			}
			break;
		case R.id.recommend_classes_85:
			if(!"".equals(selectedTag)){
				if("85".equals(selectedPrice)){
					selectedPrice = "";
					searchFilteredProducts("1", classFilter, kindFilter, selectedTag, priceMin, priceMax, selectedPrice,channelId,productKindId,sizeFilter);
					priceTab85.setBackgroundResource(R.drawable.button_black_tag_normal);
					applyTitleColor(priceTab85);
				}else{
					selectPriceTab(priceTab85, 12);
				}
			}
			break;
		/**尺码 XS S M L XL*/
		case R.id.recommend_classes_XS:
			// Size positions 7 to 11 in selectLetterOrSizeTab stand for XS to XL, which is a
			// different mapping from the priceTab positions 7 to 12 in selectPriceTab.
			if(!"XS".equals(selectedTag)){
				selectLetterOrSizeTab(sizeTabXS, 7);
				setLetterTabsEnabled(false);
			}else {
				// The search here runs with the current selectedPrice; resetSizeTabs clears that
				// field only after the request has been issued.
				selectedTag = "";
				sizeFilter = "";
				searchFilteredProducts("1", classFilter, kindFilter, selectedTag, priceMin, priceMax, selectedPrice,channelId,productKindId,sizeFilter);
				sizeTabXS.setBackgroundResource(R.drawable.button_black_tag_normal);
				resetSizeTabs();
				applyTitleColor(sizeTabXS);
				// Letter tabs come back only when the kind chip is not the literal 内裤, so that
				// kind keeps letter and priceTab tabs disabled after a size is deselected.
				if(!kindFilter.equals("内裤")){
					setLetterTabsEnabled(true);
				}
			}
			break;
		case R.id.recommend_classes_S:
			if(!"S".equals(selectedTag)){
				selectLetterOrSizeTab(sizeTabS, 8);
				setLetterTabsEnabled(false);
			}else {
				selectedTag = "";
				sizeFilter = "";
				searchFilteredProducts("1", classFilter, kindFilter, selectedTag, priceMin, priceMax, selectedPrice,channelId,productKindId,sizeFilter);
				sizeTabS.setBackgroundResource(R.drawable.button_black_tag_normal);
				resetSizeTabs();
				applyTitleColor(sizeTabS);
				if(!kindFilter.equals("内裤")){
					setLetterTabsEnabled(true);
				}
			}
			break;
		case R.id.recommend_classes_M:
			if(!"M".equals(selectedTag)){
				selectLetterOrSizeTab(sizeTabM, 9);
				setLetterTabsEnabled(false);
			}else {
				selectedTag = "";
				sizeFilter = "";
				searchFilteredProducts("1", classFilter, kindFilter, selectedTag, priceMin, priceMax, selectedPrice,channelId,productKindId,sizeFilter);
				sizeTabM.setBackgroundResource(R.drawable.button_black_tag_normal);
				resetSizeTabs();
				applyTitleColor(sizeTabM);
				if(!kindFilter.equals("内裤")){
					setLetterTabsEnabled(true);
				}
			}
			break;
		case R.id.recommend_classes_L:
			if(!"L".equals(selectedTag)){
				selectLetterOrSizeTab(sizeTabL, 10);
				setLetterTabsEnabled(false);
			}else {
				selectedTag = "";
				sizeFilter = "";
				searchFilteredProducts("1", classFilter, kindFilter, selectedTag, priceMin, priceMax, selectedPrice,channelId,productKindId,sizeFilter);
				sizeTabL.setBackgroundResource(R.drawable.button_black_tag_normal);
				resetSizeTabs();
				applyTitleColor(sizeTabL);
				if(!kindFilter.equals("内裤")){
					setLetterTabsEnabled(true);
				}
			}
			break;
		case R.id.recommend_classes_XL:
			if(!"XL".equals(selectedTag)){
				selectLetterOrSizeTab(sizeTabXL, 11);
				setLetterTabsEnabled(false);
			}else {
				selectedTag = "";
				sizeFilter = "";
				searchFilteredProducts("1", classFilter, kindFilter, selectedTag, priceMin, priceMax, selectedPrice,channelId,productKindId,sizeFilter);
				sizeTabXL.setBackgroundResource(R.drawable.button_black_tag_normal);
				resetSizeTabs();
				applyTitleColor(sizeTabXL);
				if(!kindFilter.equals("内裤")){
					setLetterTabsEnabled(true);
				}
			}
			break;
		case R.id.button_back:
			this.finish();
			break;
		case R.id.text_right:
			{
				// Hands the current chips to SearchConditioActivity; the price goes as "min-max",
				// for example "200-600+", and is omitted while priceMin is empty. Request code 308
				// is checked in onActivityResult.
				Intent intent = new Intent(this,SearchConditioActivity.class);
				intent.putExtra("activity_class_one", classFilter);
				intent.putExtra("activity_class_two", kindFilter);
				if(!"".equals(priceMin)){
					intent.putExtra("activity_class_there", priceMin+"-"+priceMax);
				}
				startActivityForResult(intent, 308);
			}
			break;
		case R.id.button_right:
			// Sharing is offered only for a channel; in all-products mode this button does
			// nothing.
			if(channel!=null){
				popWindow = new MyPopWindow(this,R.layout.item_share_layout,new ShareClickListener2(this));
				popWindow.showAtLocation(anchorLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.guide_image:
			// The saved flag stops initView from showing the guide again on later launches.
			PreferencesUtil.saveFiltrateGuide(this, true);
			guideImage.setVisibility(View.GONE);
			break;
		case R.id.channelImage:
			// Routes by banner.getType() to a target screen, passing typeId under the extra key
			// that screen reads; a null banner or an empty type does nothing.
			if(banner!=null){
				String type = banner.getType();
				Intent intent = new Intent();
				String typeId = banner.getTypeId();
				if(!StrUtils.isNullStr(type)){
					// blog, tweet and store all open EditorBlogActivity with an Item holding
					// typeId; tweet also sets the cover and an empty title.
					if(type.equals("blog")){
						Item item = new Item();
						item.setType_id(typeId);
						intent.setClass(this, EditorBlogActivity.class);
						intent.putExtra("yt.intent.params1", item);
					}else if(type.equals("tweet")){
						intent.setClass(this, EditorBlogActivity.class);
						Item item = new Item();
						item.setType_id(typeId);
						item.setCover(banner.getCover());
						item.setTitle("");
						intent.putExtra("yt.intent.params1", item);
					}else if(type.equals("user")){
						intent.setClass(this, DayItemOneActivity.class);
						intent.putExtra("yt.intent.params8", typeId);
					}else if(type.equals("blog_product")){
						intent.setClass(this, DayItemTwoActivity.class);
						intent.putExtra("yt.intent.params9", typeId);
					}else if(type.equals("product")){
						GoodsItem goodsItem = new GoodsItem();
						goodsItem.setId(typeId);
						intent.setClass(this, BarInfoActivity.class);
						intent.putExtra("yt.intent.params3", goodsItem);
					}else if(type.equals("product_kind")){
						// product_kind reopens this activity in all-products mode with a kind id,
						// and product_channels reopens it in channel mode with the banner's
						// Channel.
						intent.setClass(this, RecommendActivity.class);
						intent.putExtra("yt.intent.params12", typeId);
					}else if(type.equals("product_channels")){
						intent.setClass(this, RecommendActivity.class);
						intent.putExtra("yt.intent.params5", banner.getChannel());
					}else if(type.equals("store")){
						intent.setClass(this, EditorBlogActivity.class);
						Item item = new Item();
						item.setType_id(typeId);
						intent.putExtra("yt.intent.params1", item);
					}else if(type.equals("my_info")){
						// my_info opens the profile only when the login preference is set, and
						// otherwise opens the login screen.
						if(PreferencesUtil.getLogin(this)){
							intent.setClass(this, MyInfoActivity.class);
						}else{
							intent.setClass(this, LoginRegistActivity.class);
						}
					}
					// Reached for any non-empty type, including one not listed above, in which
					// case the intent has no target class set.
					startActivity(intent);
				}
			}
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.fc_class_close:
			// The integer division runs before the float widening: for a 60 by 60 icon both limits
			// are 20, so a touch at (45, 10) clears the chip and one at (10, 10) does not.
			float x = classFilterClose.getWidth()/3;
			float y = classFilterClose.getHeight()/3;
			if(event.getX()>x&&event.getY()<y){
				classFilterLayout.setVisibility(View.GONE);
				classFilter = "";
			}
			break;
		case R.id.fc_kind_close:
			float kindX = kindFilterClose.getWidth()/3;
			float kindY = kindFilterClose.getHeight()/3;
			if(event.getX()>kindX&&event.getY()<kindY){
				kindFilterLayout.setVisibility(View.GONE);
				kindFilter = "";
			}
			break;
		case R.id.fc_price_close:
			float priceX = priceFilterClose.getWidth()/3;
			float priceY = priceFilterClose.getHeight()/3;
			if(event.getX()>priceX&&event.getY()<priceY){
				priceFilterLayout.setVisibility(View.GONE);
				priceMax = "";
				priceMin = "";
			}
			break;
		default:
			break;
		}
		// Runs for every MotionEvent that reaches this listener, not only for a touch that cleared
		// a chip, and passes null as the channel id instead of channelId.
		searchFilteredProducts("1", classFilter, kindFilter, selectedTag, priceMin, priceMax, selectedPrice,null,productKindId,sizeFilter);
		// Returning false leaves the event unconsumed, so the icon's other touch handling still
		// runs.
		return false;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for request 308 that carry data are handled; a cancelled screen that
		// returns no intent leaves the filters unchanged.
		if(requestCode == 308&&data!=null){
			int classCode = data.getIntExtra("activity_class_info_result_code", 9);
			String classText = data.getStringExtra("activity_class_info_result");
			String classCodeCopf = data.getStringExtra("activity_class_info_result_code_copf");
			// Each result kind shows its chip and updates one filter: RESULT_CLASS stores the code
			// string as the brand id, RESULT_KIND stores the displayed text as the kind, and
			// RESULT_PRICE stores both price bounds.
			switch (classCode) {
			case RESULT_CLASS:
				// The chip is shown even when the returned code is null, and the previous
				// classFilter is then kept.
				classFilterLayout.setVisibility(View.VISIBLE);
				classFilterText.setText(classText);
				if(classCodeCopf!=null){
					classFilter = classCodeCopf;
				}
				break;
			case RESULT_KIND:
				kindFilterLayout.setVisibility(View.VISIBLE);
				kindFilterText.setText(classText);
				if(classText!=null){
					kindFilter = classText;
				}
				break;
			case RESULT_PRICE:
				priceFilterLayout.setVisibility(View.VISIBLE);
				if(classText!=null){
					priceMin = classText;
					priceMax = classCodeCopf;
					// A maximum of "800" is replaced by the label "600+", and that label is both
					// displayed and sent as price_max. For example, "200" and "800" display as
					// 200~600+.
					if("800".equals(classCodeCopf)){
						priceMax = "600+";
					}
					priceFilterText.setText(priceMin+"~"+priceMax);
				}
				break;
			default:
				break;
			}
			// Passes an empty channel id, so this search is never scoped to a channel.
			searchFilteredProducts("1", classFilter, kindFilter, selectedTag, priceMin, priceMax, selectedPrice,"",productKindId,sizeFilter);
		}
	}
	
	/**恢复默认文字颜色*/
	private void applyTitleColor(TextView textView) {
		// Restores the default ColorBase.TITLE text colour after a tab loses its highlight.
		textView.setTextColor(ColorBase.TITLE);
	}
	
	/**取消选中*/
	private void resetSizeTabs() {
		// Despite its name, this touches only the six priceTab tabs: it greys their text, restores
		// the normal background and clears selectedPrice.
		priceTab60.setTextColor(getResources().getColor(R.color.gray));
		priceTab65.setTextColor(getResources().getColor(R.color.gray));
		priceTab70.setTextColor(getResources().getColor(R.color.gray));
		priceTab75.setTextColor(getResources().getColor(R.color.gray));
		priceTab80.setTextColor(getResources().getColor(R.color.gray));
		priceTab85.setTextColor(getResources().getColor(R.color.gray));
		priceTab60.setBackgroundResource(R.drawable.button_black_tag_normal);
		priceTab65.setBackgroundResource(R.drawable.button_black_tag_normal);
		priceTab70.setBackgroundResource(R.drawable.button_black_tag_normal);
		priceTab75.setBackgroundResource(R.drawable.button_black_tag_normal);
		priceTab80.setBackgroundResource(R.drawable.button_black_tag_normal);
		priceTab85.setBackgroundResource(R.drawable.button_black_tag_normal);
		selectedPrice = "";
	}
	
	/**
	 * Also toggles the six priceTab tabs, though only the letter tabs get their text colour
	 * changed here.
	 */
	private void setLetterTabsEnabled(boolean enabled) {
		if (enabled) {
			letterTabA.setTextColor(ColorBase.TITLE);
			letterTabB.setTextColor(ColorBase.TITLE);
			letterTabC.setTextColor(ColorBase.TITLE);
			letterTabD.setTextColor(ColorBase.TITLE);
			letterTabE.setTextColor(ColorBase.TITLE);
			letterTabF.setTextColor(ColorBase.TITLE);
			letterTabG.setTextColor(ColorBase.TITLE);
		}else {
			letterTabA.setTextColor(getResources().getColor(R.color.gray));
			letterTabB.setTextColor(getResources().getColor(R.color.gray));
			letterTabC.setTextColor(getResources().getColor(R.color.gray));
			letterTabD.setTextColor(getResources().getColor(R.color.gray));
			letterTabE.setTextColor(getResources().getColor(R.color.gray));
			letterTabF.setTextColor(getResources().getColor(R.color.gray));
			letterTabG.setTextColor(getResources().getColor(R.color.gray));
		}
		letterTabA.setEnabled(enabled);
		letterTabB.setEnabled(enabled);
		letterTabC.setEnabled(enabled);
		letterTabD.setEnabled(enabled);
		letterTabE.setEnabled(enabled);
		letterTabF.setEnabled(enabled);
		letterTabG.setEnabled(enabled);
		priceTab60.setEnabled(enabled);
		priceTab65.setEnabled(enabled);
		priceTab70.setEnabled(enabled);
		priceTab75.setEnabled(enabled);
		priceTab80.setEnabled(enabled);
		priceTab85.setEnabled(enabled);
	}
	
	/**
	 * Greys or restores the size tabs and toggles their enabled state; the letter and priceTab
	 * tabs are not changed.
	 */
	private void setSizeTabsEnabled(boolean enabled) {
		if (enabled) {
			sizeTabXS.setTextColor(ColorBase.TITLE);
			sizeTabS.setTextColor(ColorBase.TITLE);
			sizeTabM.setTextColor(ColorBase.TITLE);
			sizeTabL.setTextColor(ColorBase.TITLE);
			sizeTabXL.setTextColor(ColorBase.TITLE);
		}else {
			sizeTabXS.setTextColor(getResources().getColor(R.color.gray));
			sizeTabS.setTextColor(getResources().getColor(R.color.gray));
			sizeTabM.setTextColor(getResources().getColor(R.color.gray));
			sizeTabL.setTextColor(getResources().getColor(R.color.gray));
			sizeTabXL.setTextColor(getResources().getColor(R.color.gray));
		}
		sizeTabXS.setEnabled(enabled);
		sizeTabS.setEnabled(enabled);
		sizeTabM.setEnabled(enabled);
		sizeTabL.setEnabled(enabled);
		sizeTabXL.setEnabled(enabled);
	}
	
	private void selectLetterOrSizeTab(TextView letter, int position) {
		// While no priceTab value is chosen, picking a letter (position below 7) restores the
		// priceTab text from the grey set by resetSizeTabs, to show those tabs can now be used.
		if(selectedPrice.equals("")&&position<7){
			priceTab60.setTextColor(ColorBase.TITLE);
			priceTab65.setTextColor(ColorBase.TITLE);
			priceTab70.setTextColor(ColorBase.TITLE);
			priceTab75.setTextColor(ColorBase.TITLE);
			priceTab80.setTextColor(ColorBase.TITLE);
			priceTab85.setTextColor(ColorBase.TITLE);
		}
		String tagResult = "";
		// All letter and size tabs return to normal before one is highlighted, so at most one tab
		// across both groups stays selected. The priceTab backgrounds are not touched, so a chosen
		// price stays highlighted when the letter changes.
		letterTabA.setBackgroundResource(R.drawable.button_black_tag_normal);
		letterTabB.setBackgroundResource(R.drawable.button_black_tag_normal);
		letterTabC.setBackgroundResource(R.drawable.button_black_tag_normal);
		letterTabD.setBackgroundResource(R.drawable.button_black_tag_normal);
		letterTabE.setBackgroundResource(R.drawable.button_black_tag_normal);
		letterTabF.setBackgroundResource(R.drawable.button_black_tag_normal);
		letterTabG.setBackgroundResource(R.drawable.button_black_tag_normal);

		sizeTabXS.setBackgroundResource(R.drawable.button_black_tag_normal);
		sizeTabS.setBackgroundResource(R.drawable.button_black_tag_normal);
		sizeTabM.setBackgroundResource(R.drawable.button_black_tag_normal);
		sizeTabL.setBackgroundResource(R.drawable.button_black_tag_normal);
		sizeTabXL.setBackgroundResource(R.drawable.button_black_tag_normal);

		sizeTabXS.setTextColor(ColorBase.TITLE);
		sizeTabS.setTextColor(ColorBase.TITLE);
		sizeTabM.setTextColor(ColorBase.TITLE);
		sizeTabL.setTextColor(ColorBase.TITLE);
		sizeTabXL.setTextColor(ColorBase.TITLE);
		
		letterTabA.setTextColor(ColorBase.TITLE);
		letterTabB.setTextColor(ColorBase.TITLE);
		letterTabC.setTextColor(ColorBase.TITLE);
		letterTabD.setTextColor(ColorBase.TITLE);
		letterTabE.setTextColor(ColorBase.TITLE);
		letterTabF.setTextColor(ColorBase.TITLE);
		letterTabG.setTextColor(ColorBase.TITLE);

		letter.setTextColor(getResources().getColor(R.color.white));
		// Positions 0 to 6 map to A–G and 7 to 11 map to XS–XL; each writes selectedTag, but only
		// letters set tagResult and only sizes set sizeFilter.
		switch (position) {
		case 0:
			letterTabA.setBackgroundResource(R.drawable.button_tag_select_33);
			selectedTag = "A";
			tagResult = selectedTag;
			break;
		case 1:
			letterTabB.setBackgroundResource(R.drawable.button_tag_select_33);
			selectedTag = "B";
			tagResult = selectedTag;
			break;
		case 2:
			letterTabC.setBackgroundResource(R.drawable.button_tag_select_33);
			selectedTag = "C";
			tagResult = selectedTag;
			break;
		case 3:
			letterTabD.setBackgroundResource(R.drawable.button_tag_select_33);
			selectedTag = "D";
			tagResult = selectedTag;
			break;
		case 4:
			letterTabE.setBackgroundResource(R.drawable.button_tag_select_33);
			selectedTag = "E";
			tagResult = selectedTag;
			break;
		case 5:
			letterTabF.setBackgroundResource(R.drawable.button_tag_select_33);
			selectedTag = "F";
			tagResult = selectedTag;
			break;
		case 6:
			letterTabG.setBackgroundResource(R.drawable.button_tag_select_33);
			selectedTag = "G";
			tagResult = selectedTag;
			break;
		case 7:
			sizeTabXS.setBackgroundResource(R.drawable.button_tag_select_33);
			selectedTag = "XS";
			sizeFilter = selectedTag;
			break;
		case 8:
			sizeTabS.setBackgroundResource(R.drawable.button_tag_select_33);
			selectedTag = "S";
			sizeFilter = selectedTag;
			break;
		case 9:
			sizeTabM.setBackgroundResource(R.drawable.button_tag_select_33);
			selectedTag = "M";
			sizeFilter = selectedTag;
			break;
		case 10:
			sizeTabL.setBackgroundResource(R.drawable.button_tag_select_33);
			selectedTag = "L";
			sizeFilter = selectedTag;
			break;
		case 11:
			sizeTabXL.setBackgroundResource(R.drawable.button_tag_select_33);
			selectedTag = "XL";
			sizeFilter = selectedTag;
			break;
		}
		// tagResult is empty for a size, so a size goes out only as l_size while a letter goes out
		// as the size parameter.
		searchFilteredProducts(
				"1", classFilter,
				kindFilter, tagResult,
				priceMin, priceMax, selectedPrice,channelId,productKindId,sizeFilter);
	}
	private void selectPriceTab(TextView price, int position) {

		// Every priceTab is reset to normal first, so only the tapped one ends up highlighted with
		// white text.
		priceTab60.setBackgroundResource(R.drawable.button_black_tag_normal);
		priceTab65.setBackgroundResource(R.drawable.button_black_tag_normal);
		priceTab70.setBackgroundResource(R.drawable.button_black_tag_normal);
		priceTab75.setBackgroundResource(R.drawable.button_black_tag_normal);
		priceTab80.setBackgroundResource(R.drawable.button_black_tag_normal);
		priceTab85.setBackgroundResource(R.drawable.button_black_tag_normal);
		priceTab60.setTextColor(ColorBase.TITLE);
		priceTab65.setTextColor(ColorBase.TITLE);
		priceTab70.setTextColor(ColorBase.TITLE);
		priceTab75.setTextColor(ColorBase.TITLE);
		priceTab80.setTextColor(ColorBase.TITLE);
		priceTab85.setTextColor(ColorBase.TITLE);

		price.setTextColor(getResources().getColor(R.color.white));
		String priceS = "";
		// Positions 7 to 12 map to 60 to 85 in steps of 5; other positions leave priceS empty and
		// selectedPrice unchanged.
		switch (position) {
		case 7:
			priceTab60
			.setBackgroundResource(R.drawable.button_tag_select_33);
			priceS = "60";
			selectedPrice = "60";
			break;
		case 8:
			priceTab65
			.setBackgroundResource(R.drawable.button_tag_select_33);
			priceS = "65";
			selectedPrice = "65";
			break;
		case 9:
			priceTab70
			.setBackgroundResource(R.drawable.button_tag_select_33);
			priceS = "70";
			selectedPrice = "70";
			break;
		case 10:
			priceTab75
			.setBackgroundResource(R.drawable.button_tag_select_33);
			priceS = "75";
			selectedPrice = "75";
			break;
		case 11:
			priceTab80
			.setBackgroundResource(R.drawable.button_tag_select_33);
			priceS = "80";
			selectedPrice = "80";
			break;
		case 12:
			priceTab85
			.setBackgroundResource(R.drawable.button_tag_select_33);
			priceS = "85";
			selectedPrice = "85";
			break;
		}
		// The chosen value goes out as bandsize together with the letter kept in selectedTag.
		searchFilteredProducts("1", classFilter, kindFilter,
				selectedTag, priceMin, priceMax, priceS,channelId,productKindId,sizeFilter);
	}
	
	/**搜索多条件过滤商品*/
	final void searchFilteredProducts(String page, String brandId, String tag, String size, String minPrice, String maxPrice, String bandSize,String channelId,String productKindId,String sizeFilter) {
		// Arguments map to query fields in order: brandId to brand_id, tag to tag, size to size,
		// minPrice and maxPrice to the price range, bandSize to bandsize, channelId to
		// product_channel_id, productKindId to product_kind_id, and sizeFilter to l_size.
		String encodedBrandId = brandId;
		// Only non-empty values are encoded; the one-argument URLEncoder.encode uses the platform
		// default charset and turns characters such as "+" into "%2B", so "600+" becomes "600%2B".
		if((brandId!= null)&&(!"".equals(brandId))){
			encodedBrandId = URLEncoder.encode(brandId);
		}
		String encodedTag = tag;
		if((tag!= null)&&(!"".equals(tag)))
		{
			encodedTag = URLEncoder.encode(tag);
		}
		String encodedSize = size;
		if((size!= null)&&(!"".equals(size)))
		{
			encodedSize = URLEncoder.encode(size);
		}

		String encodedMinPrice = minPrice;
		if((minPrice!= null)&&(!"".equals(minPrice)))
		{
			encodedMinPrice = URLEncoder.encode(minPrice);
		}

		String encodedMaxPrice = maxPrice;
		if((maxPrice!= null)&&(!"".equals(maxPrice)))
		{
			encodedMaxPrice = URLEncoder.encode(maxPrice);
		}

		String encodedBandSize = bandSize;
		if((bandSize!= null)&&(!"".equals(bandSize)))
		{
			encodedBandSize = URLEncoder.encode(bandSize);
		}

		String encodedChannelId = channelId;
		if((channelId!= null)&&(!"".equals(channelId)))
		{
			encodedChannelId = URLEncoder.encode(channelId);
		}

		String encodedSizeFilter = sizeFilter;
		if((sizeFilter!= null)&&(!"".equals(sizeFilter)))
		{
			encodedSizeFilter = URLEncoder.encode(sizeFilter);
		}
		// Unlike the other values, a null kind id becomes an empty string here rather than being
		// passed through.
		String encodedKindId = "";
		if((productKindId!= null)&&(!"".equals(productKindId)))
		{
			encodedKindId = URLEncoder.encode(productKindId);
		}
		// page is sent unencoded. The response is handed to a ProductListCallback built with this
		// activity, and no query value is cached here, so each call builds a new request from its
		// arguments.
		requestOperator.operator("/products/search?"+"&brand_id=" + encodedBrandId + "&tag=" + encodedTag + "&size=" + encodedSize + "&price_min=" + encodedMinPrice + "&price_max=" + encodedMaxPrice + "&page=" + page + "&bandsize=" + encodedBandSize + "&product_channel_id="+encodedChannelId  + "&product_kind_id="+ encodedKindId+"&l_size="+encodedSizeFilter,null,null,null, 0, new ProductListCallback(this));
	}
	
	/**搜索多条件过滤商品（加载更多）*/
	final void searchProducts(String page, String brandId, String tag, String size, String minPrice, String maxPrice, String bandSize,String channelId,String productKindId,String sizeFilter) {
		// Builds exactly the same query as searchFilteredProducts; the only difference is that the
		// response goes to LoadMoreCallback instead of ProductListCallback.
		String encodedBrandId = brandId;
		if((brandId!= null)&&(!"".equals(brandId))){
			encodedBrandId = URLEncoder.encode(brandId);
		}
		String encodedTag = tag;
		if((tag!= null)&&(!"".equals(tag)))
		{
			encodedTag = URLEncoder.encode(tag);
		}
		String encodedSize = size;
		if((size!= null)&&(!"".equals(size)))
		{
			encodedSize = URLEncoder.encode(size);
		}

		String encodedMinPrice = minPrice;
		if((minPrice!= null)&&(!"".equals(minPrice)))
		{
			encodedMinPrice = URLEncoder.encode(minPrice);
		}

		String encodedMaxPrice = maxPrice;
		if((maxPrice!= null)&&(!"".equals(maxPrice)))
		{
			encodedMaxPrice = URLEncoder.encode(maxPrice);
		}

		String encodedBandSize = bandSize;
		if((bandSize!= null)&&(!"".equals(bandSize)))
		{
			encodedBandSize = URLEncoder.encode(bandSize);
		}

		String encodedChannelId = channelId;
		if((channelId!= null)&&(!"".equals(channelId)))
		{
			encodedChannelId = URLEncoder.encode(channelId);
		}

		String encodedSizeFilter = sizeFilter;
		if((sizeFilter!= null)&&(!"".equals(sizeFilter)))
		{
			encodedSizeFilter = URLEncoder.encode(sizeFilter);
		}
		String encodedKindId = "";
		if((productKindId!= null)&&(!"".equals(productKindId)))
		{
			encodedKindId = URLEncoder.encode(productKindId);
		}
		requestOperator.operator("/products/search?"+"&brand_id=" + encodedBrandId + "&tag=" + encodedTag + "&size=" + encodedSize + "&price_min=" + encodedMinPrice + "&price_max=" + encodedMaxPrice + "&page=" + page + "&bandsize=" + encodedBandSize + "&product_channel_id="+encodedChannelId  + "&product_kind_id="+ encodedKindId+"&l_size="+encodedSizeFilter,null,null,null, 0, new LoadMoreCallback(this));
	}
	
	final void loadChannels() {
		// Fetches the notices at position channels through a fresh Operator, so it does not share
		// requestOperator with the product searches; the response goes to BannerCallback.
		new Operator().operator("/notices?position=channels", null, null,null,0, new BannerCallback(this));
	}
	
	@Override
	public void onItemClick(View view,int position,long id) {
		// Looks the row up through collectionAdapter by the given position and opens
		// BarInfoActivity with a GoodsItem holding only the id, under the same extra key that the
		// product banner type uses.
		MainCollection collection = collectionAdapter.getCollection(position);
		GoodsItem goodsItem = new GoodsItem();
		goodsItem.setId(collection.getId());
		Intent intent = new Intent(this, BarInfoActivity.class);
		intent.putExtra("yt.intent.params3", goodsItem);
		this.startActivity(intent);
	}
}
