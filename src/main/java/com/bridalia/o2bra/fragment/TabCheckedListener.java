/*
 * Moves the home pager to the page of the checked tab: the first to fourth tab give pages 0 to 3,
 * and an unknown id falls back to page 0.
 */
package com.bridalia.o2bra.fragment;

import android.widget.RadioGroup;

import com.bridalia.o2bra.R;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
  private final HomeTabFragment outer;

  TabCheckedListener(HomeTabFragment outer) {
    this.outer = outer;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    int position = 0;
    switch (checkedId) {
    case R.id.first_tab:

      break;
    case R.id.second_tab:
      position = 1;
      break;
    case R.id.third_tab:
      position = 2;
      break;
    case R.id.fourth_tab:
      position = 3;
      break;

    default:
      break;
    }
    // Skips the call when a swipe has already put the pager on this page and PageChangeListener
    // checked the tab in response.
    if (outer.viewPager.getCurrentItem() != position) {
      outer.viewPager.setCurrentItem(position);
    }

  }
}
