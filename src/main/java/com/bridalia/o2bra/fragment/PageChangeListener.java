/*
 * Keeps the home tab group in step with the pager. When a page is selected, it checks the matching
 * radio button: pages 0 to 3 map to the first through fourth tab. Any other page leaves the
 * selection unchanged.
 */
package com.bridalia.o2bra.fragment;

import android.support.v4.view.ViewPager;

import com.bridalia.o2bra.R;

class PageChangeListener implements ViewPager.OnPageChangeListener {
  private final HomeTabFragment outer;

  PageChangeListener(HomeTabFragment outer) {
    this.outer = outer;
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // Checking a tab fires TabCheckedListener, which makes no pager change because the pager
    // already shows that page.
    switch (outer.viewPager.getCurrentItem()) {
    case 0:
      outer.tabGroup.check(R.id.first_tab);
      break;
    case 1:
      outer.tabGroup.check(R.id.second_tab);
      break;
    case 2:
      outer.tabGroup.check(R.id.third_tab);
      break;
    case 3:
      outer.tabGroup.check(R.id.fourth_tab);
      break;
    default:

      break;
    }

  }
}
