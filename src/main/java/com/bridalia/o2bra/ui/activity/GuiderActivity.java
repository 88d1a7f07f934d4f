/*
 * Shows a three-page onboarding pager of full-size images with a row of indicator dots, and closes
 * itself when the user finishes the guide. initPagerViews builds one ImageView per entry in pics,
 * sets up the dots, and then attaches the adapter and this activity as page listener. The last
 * page ends the guide either by a tap or by a further swipe detected in onPageScrolled. Both paths
 * finish the activity and save the welcome flag as true through PreferencesUtil.
 */
package com.bridalia.o2bra.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class GuiderActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private WelcomePageAdapter mAdapter;
    private List<View> mViews;

    private ImageView[] mDots;
    private int mCurrentIndex;

    // 图片资源
    private final int[] pics = {R.drawable.ic_guider_1,
            R.drawable.ic_guider_2,
            R.drawable.ic_guider_3};

    /**
     * Holds the pixel offset from the previous onPageScrolled call; isRight is true when the
     * offset has just decreased.
     */
    private int lastValue = -1;
    private boolean isRight = false; // 向右滑动

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guider);
        initPagerViews();
    }

    private void initPagerViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        mViews = new ArrayList<>();

        for (int i = 0; i < pics.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(pics[i]);
            mViews.add(iv);
        }

        initDots();
        mAdapter = new WelcomePageAdapter();
        viewPager.setAdapter(mAdapter);

        viewPager.setOnPageChangeListener(this);
    }

    /**
     * 初始化dots
     */
    private void initDots() {

        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);

        mDots = new ImageView[pics.length];

        for (int i = 0; i < pics.length; i++) {
            // The dots are the first pics.length children of the layout with id ll, so that layout
            // must hold at least three ImageView children; each is deselected and tagged with its
            // page index before index 0 is marked.
            mDots[i] = (ImageView) ll.getChildAt(i);
            mDots[i].setSelected(false);
            mDots[i].setTag(i);
        }
        mCurrentIndex = 0;

        mDots[mCurrentIndex].setSelected(true);
    }

    /**
     * 设置当前dot
     */
    private void setCurDot(int index) {
        // Ignores indices outside 0 to pics.length - 1 and reselection of the current dot, so
        // exactly one dot stays selected.
        if (index < 0 || index > pics.length - 1 || mCurrentIndex == index) {
            return;
        }

        mDots[index].setSelected(true);
        mDots[mCurrentIndex].setSelected(false);
        mCurrentIndex = index;
    }

    /**
     * 在最后一页继续滑动时结束引导
     */
    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // Index 2 is the last of the three pages. Example: swiping from page 1 to page 2 reports
        // rising offsets at position 1, which leaves isRight false. The settling call at position
        // 2 then reports 0, below lastValue, so isRight becomes true, and the next scroll call at
        // position 2 ends the guide.
        if (position == 2 && isRight) {
            finish();
            PreferencesUtil.saveWelcome(getApplicationContext(), true);
        } else {
            if (lastValue > positionOffsetPixels) {
                isRight = true;
            } else {
                isRight = false;
            }
            lastValue = positionOffsetPixels;
        }
    }

    /**
     * 页面选中时更新dot，最后一页点击结束引导
     */
    @Override
    public void onPageSelected(int position) {

        setCurDot(position);

        if ((position) == 2) {
            // Each selection of the last page sets the listener again, which simply replaces the
            // earlier one.
            mViews.get(position).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                    PreferencesUtil.saveWelcome(getApplicationContext(), true);
                }

            });
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 页面适配器
     */
    public class WelcomePageAdapter extends PagerAdapter {

        // 获取当前页面的总数
        @Override
        public int getCount() {
            return mViews != null ? mViews.size() : 0;
        }

        // 判断view是否与页卡对象对应
        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        // 初始化position位置的页卡
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mViews.get(position), 0);
            // The view itself serves as the page key, which matches the identity check in
            // isViewFromObject.
            return mViews.get(position);
        }

        // 销毁position位置的页卡
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mViews.get(position));
        }

    }
}
