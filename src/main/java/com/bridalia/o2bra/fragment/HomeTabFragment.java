/*
 * Home screen fragment with a header, a four-tab RadioGroup and a ViewPager filled by
 * MainPagerAdapter. TabCheckedListener and PageChangeListener keep tabs and pages in step, mapping
 * tabs to pages 0 to 3 and back. A TouchToggleListener on a covering view hides or shows the
 * header on vertical swipes and passes every touch on to the pager. On creation it also requests
 * the newest blogs so BlogCallback can set the activity's red dot.
 */
package com.bridalia.o2bra.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter.MainPagerAdapter;

/**
 * 首页Tab
 */
public class HomeTabFragment extends BaseFragment {
	RelativeLayout headerLayout;
	RadioGroup tabGroup;
	ViewPager viewPager;
	/**
	 * TouchToggleListener writes touchDownY and touchUpY, and their difference at finger-up
	 * decides whether the header toggles.
	 */
	float touchDownY = 0;
	float touchUpY = 0;
	/**
	 * Tracks header visibility so the swipe handler only changes it on a real transition.
	 */
	boolean headerVisible = true;
	private View rootView;
	private ImageView backButton;
	private TextView titleText;
	private RadioButton firstTab;
	private RadioButton secondTab;
	private RadioButton thirdTab;
	private RadioButton fourthTab;
	private Operator operator;
	private View touchView;

	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

	private void loadBlogs() {
		operator = new Operator();
		// Only page 1 of the newest blogs is requested, and BlogCallback looks at just its first
		// entry.
		operator.operator("/blogs/newest?&page=1", null, null, null, 0, new BlogCallback(this));
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		viewPager.setOnPageChangeListener(pageChangeListener);
		tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
		touchView.setOnTouchListener(new TouchToggleListener(this));
	}

	private void findViews(View v) {
		touchView = v.findViewById(R.id.hometab_view);
		backButton = (ImageView) v.findViewById(R.id.back_button);
		titleText = (TextView) v.findViewById(R.id.title_text);
		headerLayout = (RelativeLayout) v.findViewById(R.id.header_layout);
		titleText.setTypeface(getTypeface());
		tabGroup = (RadioGroup) v.findViewById(R.id.tab_hometab);
		viewPager = (ViewPager) v.findViewById(R.id.home_pager);
		firstTab = (RadioButton) v.findViewById(R.id.first_tab);
		secondTab = (RadioButton) v.findViewById(R.id.second_tab);
		thirdTab = (RadioButton) v.findViewById(R.id.third_tab);
		fourthTab = (RadioButton) v.findViewById(R.id.fourth_tab);
		firstTab.setTypeface(getTypeface());
		thirdTab.setTypeface(getTypeface());
		fourthTab.setTypeface(getTypeface());
		secondTab.setTypeface(getTypeface());
		viewPager.setAdapter(new MainPagerAdapter(getFragmentManager()));
		setupTouchHandler(rootView, false);
		// This runs before setListeners attaches TabCheckedListener, so checking the first tab
		// here only sets the starting tab and does not move the pager.
		firstTab.setChecked(true);
		loadBlogs();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			((MainFragmentActivity) getActivity()).openDrawer();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.home_fragment, container, false);
		findViews(rootView);
		setListeners();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		((MainFragmentActivity) getActivity()).setTabsEnabled(false);
	}

}
