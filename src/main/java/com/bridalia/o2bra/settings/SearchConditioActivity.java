/*
 * Presents search filters in three tabs (product types, tags and a price range) and returns the
 * chosen price bounds to the calling activity. findViews reads the caller's current selections
 * from the intent, and initView wires the views and places the range-bar thumbs from the stored
 * range. onCreate sends the filter request with SearchDataCallback, which is given this activity.
 * A tab tap restyles the tabs and switches between the shared list and the range panel; the
 * confirm icon orders the two bounds and finishes with result code 999.
 */
package com.bridalia.o2bra.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rangebar.RangeBar;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.Tags;
import com.bridalia.o2bra.common.entity.Types;
import com.bridalia.o2bra.util.ColorBase;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter.TagsAdapter;
import com.bridalia.o2bra.adapter.TypesAdapter;

import java.util.ArrayList;

public class SearchConditioActivity extends BaseActivity {

	/**
	 * One list view serves both the types tab and the tags tab; the adapter set on it decides
	 * which list it shows.
	 */
	ListView resultList;
	private ImageView confirmIcon;

	private ImageView backIcon;
	private TextView typesTab, tagsTab, priceTab;
	private Operator requestOperator;
	private LinearLayout rangePanel, filterLayout;

	private TextView priceLabelMin, priceLabel200, priceLabel400,
			priceLabel600, priceLabelMax;

	/**
	 * Gates the filter request in onCreate.
	 */
	private boolean shouldLoad = true;

	/**
	 * Selections passed in by the caller: classOne goes to the types adapter, classTwo to the tags
	 * adapter, and priceRange is a "min-max" string for the range bar.
	 */
	String classOne;
	private String classTwo;
	private String priceRange;

	private RangeBar priceRangeBar;
	/**
	 * The defaults 200 and 400 match the default thumb indices 1 and 2. On confirm the two values
	 * may arrive in either order.
	 */
	int priceMin = 200;
	int priceMax = 400;

	ArrayList<Types> types = new ArrayList<Types>();
	ArrayList<Tags> tags = new ArrayList<Tags>();

	TypesAdapter typesAdapter;
	TagsAdapter tagsAdapter;

	/**
	 * Mode values written into the result. MODE_FIRST and MODE_THIRD also carry a second price
	 * extra; MODE_SECOND does not.
	 */
	private static final int MODE_FIRST = 1;
	private static final int MODE_SECOND = 2;
	private static final int MODE_THIRD = 3;

	/**
	 * True while the types tab is active and false for the tags tab; the price tab leaves it as it
	 * was.
	 */
	boolean typesSelected = true;

	@Override
	protected void initView() {
		backIcon = (ImageView) findViewById(R.id.back);
		confirmIcon = (ImageView) findViewById(R.id.price_submit);
		resultList = (ListView) findViewById(R.id.searchResults);
		typesTab = (TextView) findViewById(R.id.typesTab);
		tagsTab = (TextView) findViewById(R.id.tagsTab);
		priceTab = (TextView) findViewById(R.id.priceTab);
		filterLayout = (LinearLayout) findViewById(R.id.filter_panel);
		rangePanel = (LinearLayout) findViewById(R.id.range_panel);

		priceLabelMin = (TextView) findViewById(R.id.tvPriceMin);
		priceLabel200 = (TextView) findViewById(R.id.tvPrice200);
		priceLabel400 = (TextView) findViewById(R.id.tvPrice400);
		priceLabel600 = (TextView) findViewById(R.id.tvPrice600);
		priceLabelMax = (TextView) findViewById(R.id.tvPriceMax);

		typesTab.setTypeface(getTypeface());
		tagsTab.setTypeface(getTypeface());
		priceTab.setTypeface(getTypeface());

		FontsUtils.getInstance().setFonts(priceLabelMin, "0", FontsUtils.FONTS_GO);
		FontsUtils.getInstance().setFonts(priceLabel200, "200", FontsUtils.FONTS_GO);
		FontsUtils.getInstance().setFonts(priceLabel400, "400", FontsUtils.FONTS_GO);
		FontsUtils.getInstance().setFonts(priceLabel600, "600", FontsUtils.FONTS_GO);
		FontsUtils.getInstance().setFonts(priceLabelMax, "600+", FontsUtils.FONTS_GO);

		priceRangeBar = (RangeBar) findViewById(R.id.rangebar);

		// Five ticks give indices 0 to 4, one for each label 0, 200, 400, 600 and 600+.
		priceRangeBar.setTickCount(5);
		priceRangeBar.setConnectingLineWeight(8 * 4);
		// a stored "min-max" range sets the thumbs, otherwise 200-400 is preselected
		if (priceRange != null && priceRange.contains("-")) {
			// For "200-600" the thumbs go to indices 1 and 3; only the first two parts of the
			// split are used.
			String strPriceMin = priceRange.split("-")[0];
			String strPriceMax = priceRange.split("-")[1];
			priceRangeBar.setThumbIndices(priceToIndex(strPriceMin), priceToIndex(strPriceMax));
		}else {
			priceRangeBar.setThumbIndices(1, 2);
		}
		priceRangeBar.setOnRangeBarChangeListener(new RangeChangeListener(this));
	}

	/**
	 * Maps a price string to a tick index: "200" gives 1, "400" 2, "600" 3 and "800" 4. "0", null
	 * and any other string fall through to 0.
	 */
	private int priceToIndex(String priceString) {
		int result = 0;
		if ("0".equals(priceString)) {
		}
		if ("200".equals(priceString)) {
			result = 1;
		}
		if ("400".equals(priceString)) {
			result = 2;
		}
		if ("600".equals(priceString)) {
			result = 3;
		}
		if ("800".equals(priceString)) {
			result = 4;
		}
		return result;
	}

	@Override
	protected void setListeners() {
		backIcon.setOnClickListener(this);
		typesTab.setOnClickListener(this);
		tagsTab.setOnClickListener(this);
		priceTab.setOnClickListener(this);
		confirmIcon.setOnClickListener(this);
		resultList.setOnItemClickListener(new ConditionItemClickListener(this));
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_search_condition);
		requestOperator = new Operator();

		// A missing extra leaves its field null. A null or dash-free priceRange makes initView use
		// the default 200–400 thumbs.
		classOne = getIntent().getStringExtra("activity_class_one");
		classTwo = getIntent().getStringExtra("activity_class_two");
		priceRange = getIntent().getStringExtra("activity_class_there");
	
	}

	/**
	 * Puts the mode under one key and the first price under another. The second price is added
	 * only for MODE_FIRST or MODE_THIRD, so mode 3 with "200" and "600" sets all three extras, and
	 * code 999 is returned.
	 */
	final void finishWithResult(int result, String lessPrice, String morePrice) {
		Intent data = new Intent();
		data.putExtra("activity_class_info_result_code", result);
		data.putExtra("activity_class_info_result", lessPrice);
		if (result == MODE_FIRST || result == MODE_THIRD) {
			data.putExtra("activity_class_info_result_code_copf", morePrice);
		}
		setResult(999, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// The types tab and the tags tab both hide the range panel and the confirm icon, then
		// rebuild their adapter into the shared list.
		case R.id.typesTab:
			highlightTab(typesTab);
			rangePanel.setVisibility(View.GONE);
			confirmIcon.setVisibility(View.GONE);
			resultList.setVisibility(View.VISIBLE);
			typesSelected = true;
			// The adapter is rebuilt from the current list on every tab switch, with classOne
			// passed in.
			typesAdapter = new TypesAdapter(types, SearchConditioActivity.this,
					classOne, getTypeface());
			resultList.setAdapter(typesAdapter);
			break;
		case R.id.tagsTab:
			highlightTab(tagsTab);
			confirmIcon.setVisibility(View.GONE);
			rangePanel.setVisibility(View.GONE);
			resultList.setVisibility(View.VISIBLE);
			typesSelected = false;
			tagsAdapter = new TagsAdapter(tags, SearchConditioActivity.this,
					classTwo, getTypeface());
			resultList.setAdapter(tagsAdapter);
			break;
		// The price tab hides the list and shows the range panel with its confirm icon; the list
		// adapter is left in place.
		case R.id.priceTab:
			highlightTab(priceTab);
			confirmIcon.setVisibility(View.VISIBLE);
			rangePanel.setVisibility(View.VISIBLE);
			resultList.setVisibility(View.GONE);
			break;
		case R.id.price_submit:

			// The thumbs can cross, so the smaller value is sent first: priceMin 600 with priceMax
			// 200 sends "200" then "600". Equal bounds take the else branch and send the same
			// value twice.
			if (priceMin < priceMax) {
				finishWithResult(MODE_THIRD, priceMin + "", priceMax + "");
			} else {
				finishWithResult(MODE_THIRD, priceMax + "", priceMin + "");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Resets all three tabs to the common colour at 16sp, then marks the given tab red at 17sp, so
	 * one tab stands out.
	 */
	private void highlightTab(TextView tab) {
		typesTab.setTextColor(ColorBase.TITIE_TWO);
		typesTab.setTextSize(16);
		tagsTab.setTextColor(ColorBase.TITIE_TWO);
		tagsTab.setTextSize(16);
		priceTab.setTextColor(ColorBase.TITIE_TWO);
		priceTab.setTextSize(16);

		tab.setTextColor(getResources().getColor(R.color.red_common));
		tab.setTextSize(17);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestOperator is created in findViews, so this call needs findViews to have run during
		// super.onCreate.
		if (shouldLoad) {
			requestOperator.operator("/products/searchCondition", null, null, null, 0, new SearchDataCallback(this));
		}
	}

}
