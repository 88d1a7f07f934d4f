/*
 * Home tab showing product channels in a list, with a header that holds the banner carousel,
 * category shortcuts and a hot-brand area, and a footer row for loading more channels. initViews
 * wires the views, shows the loading dialog and starts two requests. NewestProductsCallback fills
 * the hot-brand fields and the first channels, and NoticesCallback fills banners. Tapping the
 * footer row hides it and requests /product_channels, whose callback appends more channels.
 * channels and banners are shared with the adapter, callbacks and listeners. The banner cycle
 * starts in onResume, and pushImageCycle is called in onPause and onDestroy.
 */
package com.bridalia.o2bra.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalia.common.entity.BannerBean;
import com.bridalia.common.entity.Channel;
import com.bridalia.common.view.ImageCycleView;
import com.bridalia.common.view.ImageCycleView.ImageCycleViewListener;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter.ChannelAdapter;
import com.bridalia.o2bra.feedsbra.RecommendActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {


	/**
	 * Each id is looked up in the header and wired to this fragment's onClick.
	 */
	private int[] categoryIds = new int[] { R.id.category_popular,
			R.id.category_underwear, R.id.category_swim, R.id.category_combo,
			R.id.category_pajamas, R.id.category_wear,
			R.id.category_maternity, R.id.category_kid, R.id.category_all };

	String hotBrandName;

	String hotBrandId;

	String hotBrandDescription;

	ArrayList<Channel> channels = new ArrayList<Channel>();

	ArrayList<BannerBean> banners = new ArrayList<BannerBean>();

	ImageCycleViewListener bannerListener = new BannerClickListener(this);

	private View rootView;

	private Operator operator;

	private TextView titleView;

	ImageCycleView bannerView;

	LinearLayout hotLayout;

	LinearLayout footerLayout;


	private ListView listView;

	private View headerView;

	private View footerView;

	private ChannelAdapter channelAdapter;

	private TextView moreChannelsView;

	private LinearLayout moreLayout;

	private TextView searchView;

	private TextView brandNameView;


	@SuppressLint("NewApi")
	private void initViews(View rootView) {
		// Uses the rootView field rather than the parameter. onCreateView assigns the field before
		// calling initViews, so both refer to the same view.
		setupTouchHandler(this.rootView, true);

		titleView = (TextView) rootView.findViewById(R.id.home_f1_title);

		searchView = (TextView) rootView.findViewById(R.id.top_editor_register);
		searchView.setVisibility(View.VISIBLE);

		setTextAndShow(titleView, "单品", searchView);

		listView = (ListView) rootView.findViewById(R.id.copy_listview);

		headerView = View.inflate(activity, R.layout.header_home_fragment_one,
				null);

		footerView = View.inflate(activity, R.layout.footer_home_fragment_one,
				null);

		// The same id is looked up in the header and in the footer, giving two separate layouts.
		// NewestProductsCallback makes both visible.
		hotLayout = (LinearLayout) headerView
				.findViewById(R.id.home_f1_linear_two);

		footerLayout = (LinearLayout) footerView
				.findViewById(R.id.home_f1_linear_two);

		bannerView = (ImageCycleView) headerView
				.findViewById(R.id.home_f1_banner);

		moreChannelsView = (TextView) footerView
				.findViewById(R.id.home_f1_more);

		moreLayout = (LinearLayout) footerView
				.findViewById(R.id.home_f1_linear_three);

		moreChannelsView.setTypeface(this.getTypeface());

		brandNameView = (TextView) headerView.findViewById(R.id.hot_brand_name);

		brandNameView.setTypeface(this.getTypeface());

		for (int i = 0; i < categoryIds.length; i++) {
			TextView textView = (TextView) headerView
					.findViewById(categoryIds[i]);
			textView.setOnClickListener(this);
			textView.setTypeface(this.getTypeface());
		}

		channelAdapter = new ChannelAdapter(channels, activity);
		// The header must be added before setAdapter. It takes position 0, which is why the item
		// click listener subtracts one.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		listView.setAdapter(channelAdapter);

		operator = new Operator();

		// NewestProductsCallback dismisses this dialog on success, on error and on a parse
		// failure.
		loadingDialog.show();
		loadNewestProducts();
		loadNotices();
	}

	/**
	 * Appends to channels and never clears them. A null array adds nothing, and a malformed entry
	 * is skipped while the rest still load. product_count "12" becomes "12件". The dialog is
	 * dismissed and the adapter notified even when nothing was added.
	 */
	void parseChannels(JSONArray channelsJsonArray) {
		for (int i = 0; channelsJsonArray != null && i < channelsJsonArray.length(); i++) {
			try {
				JSONObject json = channelsJsonArray.getJSONObject(i);
				Channel channel = new Channel();
				channel.setContent(json.getString("content"));
				channel.setId(json.getString("id"));
				channel.setTitle(json.getString("title"));
				channel.setCover(json.getString("cover"));
				channel.setKind(json.getString("kind"));
				channel.setTags(json.getString("tags"));
				String productCount = json.getString("product_count")
						+ "件";
				channel.setProduct_count(productCount);
				channels.add(channel);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		loadingDialog.dismiss();
		channelAdapter.notifyDataSetChanged();
	}


	private void openRecommend(String kind) {
		Intent intent = new Intent();
		intent.putExtra("yt.intent.params12", kind);
		intent.setClass(activity, RecommendActivity.class);
		startActivity(intent);
	}

	private void bindListeners() {
		moreLayout.setOnClickListener(this);
		searchView.setOnClickListener(new MoreChannelsClickListener(this));
		listView.setOnScrollListener(new HomeScrollListener(this));
		listView.setOnItemClickListener(new ChannelItemClickListener(this));
	}

	private void loadChannels() {
		loadingDialog.show();
		operator.operator("/product_channels", null, null, null, 0,
				new ChannelsCallback(this));
	}

	private void loadNotices() {
		operator.operator("/notices?position=products", null, null, null, 0,
				new NoticesCallback(this));
	}

	private void loadNewestProducts() {
		// Uses its own local Operator rather than the field, so it does not depend on the field
		// having been assigned.
		Operator operator = new Operator();
		operator.operator("/products/newest", null, null, null, 0,
				new NewestProductsCallback(this));
	}

	/**
	 * Empties the channel list and reloads the newest products. It also shows the more-channels
	 * row again, since tapping it had hidden it.
	 */
	public void initLoadingDialog() {
		channels.clear();
		channelAdapter.notifyDataSetChanged();
		loadNewestProducts();
		moreLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Category ids map to fixed kind strings for RecommendActivity. category_kid and
		// category_all open it with no kind. The footer row hides itself and loads the full
		// channel list.
		switch (v.getId()) {
		case R.id.category_popular:
			openRecommend("1");
			break;
		case R.id.category_underwear:
			openRecommend("2");
			break;
		case R.id.category_swim:
			openRecommend("10");
			break;
		case R.id.category_combo:
			openRecommend("4");
			break;
		case R.id.category_pajamas:
			openRecommend("6");
			break;
		case R.id.category_wear:
			openRecommend("8");
			break;
		case R.id.category_maternity:
			openRecommend("9");
			break;
		case R.id.category_kid:
		case R.id.category_all:
			openActivity(RecommendActivity.class);
			break;
		case R.id.home_f1_linear_three:
			moreLayout.setVisibility(View.GONE);
			loadChannels();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_main_tab2, container,
				false);
		initViews(rootView);
		bindListeners();

		activity.getWindowManager();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Same call as onPause, paired with startImageCycle in onResume.
		bannerView.pushImageCycle();
	}

	@Override
	public void onPause() {
		super.onPause();
		bannerView.pushImageCycle();
	}

	@Override
	public void onResume() {
		super.onResume();
		bannerView.startImageCycle(2500);
	}

}
