/*
 * Pages a fixed list of ready-made Views in a ViewPager. Each page's key object is its View, so
 * adding, removing and matching pages all work directly on that View.
 */
package com.bridalia.o2bra.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    List<View> list;//页面view的集合

    public ViewPagerAdapter(List<View> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }//这个方法就是返回页面的个数。

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {//移除不再显示的页面
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {//将页面显示出来
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so all
        // pages are removed and re-instantiated.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {//arg0是页面view，arg1是instantiateItem返回的对象
        // Identity comparison works because instantiateItem returns the View itself.
        return arg0 == arg1;
    }
}
