/*
 * Runs an endlessly looping image banner. The inflated layout must supply a LoopViewPager child
 * and, when indicators are enabled, a LinearLayout that receives one dot ImageView per image.
 * setCount builds the dots, gives the page count to the inner Adapter, which the pager wraps with
 * copy pages, and jumps to page 1, the first real image. A Handler runnable moves to page mIndex
 * after the startScllor delay. The pager's page listener keeps mIndex and the dots in step with
 * the real index and re-arms the runnable each time scrolling goes idle, while touches pause it.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridalia.o2bra.R;

/**
 * 无限轮播图
 * 
 * @note 更新数据，回调中的position正好对应原来真实的index
 */
public class LoopBannerView extends FrameLayout {
    public static final String TAG = LoopBannerView.class.getSimpleName();
    private LoopViewPager viewPager;
    private LinearLayout mIndicators;
    private Adapter mAdapter;
    private DataBindingCallback mCallback;
    private Handler mHandler = new Handler();
    /**
     * Delay in milliseconds before each automatic move, as given to startScllor.
     */
    private long time;
    /**
     * Pager page to show next, counted with the leading copy page, so 1 is the first real image.
     */
    private int mIndex = 1;
    private boolean mIsScllor = true;
    
    private boolean mHasIndicator;
    private int mIndicatorSpace;
    private int mIndicatorSize;
    private int mIndicatorPaddingBottom;
    @DrawableRes
    private int mIndicatorDrawableRes;
    
    public LoopBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoopBannerView, defStyle, 0);
        
        int loopBannerViewLayout = -1;
        
        try {
            // Index 5 of the styleable array names the layout inflated into this view; -1 means it
            // was not set, which is only logged.
            loopBannerViewLayout = typedArray.getResourceId(5, -1);
            
            mHasIndicator = typedArray.getBoolean(0, false);
            // Indicator sizes and the drawable are read only when indicators are enabled; a size
            // of -1 later makes each dot wrap its drawable.
            if (mHasIndicator) {
                mIndicatorSpace = typedArray.getDimensionPixelOffset(4, -1);
                mIndicatorSize = typedArray.getDimensionPixelOffset(3, -1);
                mIndicatorPaddingBottom = typedArray.getDimensionPixelOffset(1, -1);
                mIndicatorDrawableRes = typedArray.getResourceId(2, -1);
            }
            
        } finally {
            typedArray.recycle();
        }
        
        if (loopBannerViewLayout != -1) {
            LayoutInflater.from(context).inflate(loopBannerViewLayout, LoopBannerView.this, true);
        } else {
            Log.e(TAG, "LoopBannerView can't find layout, please set loopBannerViewLayout attr.");
        }
        init();
    }

    public LoopBannerView(Context context) {
        this(context, null);
    }

    public LoopBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Stores the delay and schedules one move; later moves are scheduled by the idle callback in
     * mOnPageChangeListener, not by the runnable itself.
     */
    public void startScllor(long time) {
    	this.time = time;
        startViewPagerTimerTask();
    }
    
    public void stopScllor() {
    	stopViewPagerTimerTask();
    }
    
    public void setIsScllor(boolean isScllor) {
        this.mIsScllor = isScllor;
    }

    private Runnable mViewPagerTimerTask = new Runnable() {
        @Override
        public void run() {
            if (mAdapter.getCount() > 0) {
                mIndex += 1;
                // 当索引大于最后一个图片的索引，则显示第一个图片
                if (mIndex == (mAdapter.getCount() + 1)) {
                    mIndex = 1;
                }
                viewPager.setCurrentItem(mIndex);
            }
        }
    };
    
    /**
     * Removing any queued move first keeps at most one pending, as touch-up and scroll-idle can
     * both arrive for one gesture.
     */
    private void startViewPagerTimerTask() {
        // 开始图片滚动
        stopViewPagerTimerTask();
        mHandler.postDelayed(mViewPagerTimerTask, time);
    }

    private void stopViewPagerTimerTask() {
        mHandler.removeCallbacks(mViewPagerTimerTask);
    }

    void init() {
    	// Of the direct children, the last ViewPager found is kept and must be a LoopViewPager or
    	// the cast throws; the last LinearLayout becomes the indicator strip.
    	int childCount = this.getChildCount();
    	for (int i=0; i<childCount; i++) {
    		View child = this.getChildAt(i);
    		if (child instanceof ViewPager) {
    			viewPager = (LoopViewPager) child;
    		} else if (child instanceof LinearLayout) {
    			mIndicators = (LinearLayout) child;
    		}
    	}

        if (viewPager == null) {
            throw new RuntimeException("can't find ViewPager child node.");
        }
        
        if (mHasIndicator && mIndicators == null) {
            throw new RuntimeException("can't find LinearLayout indicator container child node.");
        }
        
        if (null == mAdapter) {
            mAdapter = new Adapter(getContext());
        }
        // Scrolling is switched on because LoopViewPager drops scrollTo calls by default;
        // setAdapter wraps mAdapter, so with two or more images the pager holds two extra copy
        // pages.
        viewPager.setScrollAble(true);
        viewPager.setAdapter(mAdapter);

        viewPager.setOnPageChangeListener(mOnPageChangeListener);

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Any action other than ACTION_UP, including move and cancel, stops the timer;
                // returning false lets the pager still handle the swipe.
                if (action != MotionEvent.ACTION_UP) {
                    // 停止滚动
                    stopViewPagerTimerTask();
                } else {
                    // 开始滚动
                    if (mIsScllor) {
						startViewPagerTimerTask();
					}
                }
                return false;
            }
        });

    }
    
    /**
     * position is a real image index from the wrapper listener, so mIndex is set one higher to
     * continue from the page now showing. Every strip child must be an ImageView, as initIndicator
     * builds them.
     */
    public void updateIndicator(int position) {
    	// 处理第1张图片的偏移和最后1张图片的偏移
        mIndex = position + 1;
        
    	
    	int count = mIndicators.getChildCount();
    	Log.i(TAG, "mIndicators.getChildCount() = " + count);
    	for (int i=0; i<count; i++) {
    		ImageView indicatorItem = (ImageView) mIndicators.getChildAt(i);
    		if (position == i) {
    			indicatorItem.setSelected(true);
    		} else {
    			indicatorItem.setSelected(false);
    		}
    	}
    }

    /**
     * Attached through LoopViewPager, which passes only real indices to onPageSelected;
     * setViewPagerOnPageChangeListener replaces it, losing the dot updates and timer re-arming.
     */
    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Log.i(TAG, "onPageSelected position = " + position);
            if (mHasIndicator) {
				updateIndicator(position);
			}
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (mIsScllor) {
					startViewPagerTimerTask();
				}
            }
        }
    };

    public void setViewPagerOnPageChangeListener(
            ViewPager.OnPageChangeListener listener) {
        viewPager.setOnPageChangeListener(listener);
    }

    /**
     * Needs mAdapter from init(); set it before setCount so the pages built then get their images.
     */
    public void setDataBindingCallback(DataBindingCallback callback) {
        mAdapter.setDataBindingCallback(callback);
    }

    /**
     * Dots are built first, then the adapter count changes, which the pager wrapper picks up, then
     * a jump to page 1 without animation. With one image no copies exist and ViewPager clamps page
     * 1 to page 0.
     */
    public void setCount(int count) {
    	initIndicator(count);
        mAdapter.setCount(count);

        // 1代表第一个元素
         if (count > 0) {
             viewPager.setCurrentItem(1, false);
         }
    }
    
    private void initIndicator(int count) {
    	if (!mHasIndicator) {
    		if (count <= 1) {
    			viewPager.setScrollAble(false);
    		}
    		return;
    	}
    	mIndicators.removeAllViews();
    	
    	mIndicators.setPadding(0, 0, 0, mIndicatorPaddingBottom);
    	if (count <= 1) {
    		mIndicators.setVisibility(View.GONE);
    		viewPager.setScrollAble(false);
    	} else {
    		mIndicators.setVisibility(View.VISIBLE);
    		
    		for (int i=0; i<count; i++) {
    			ImageView indicatorItem = new ImageView(getContext());
    			LinearLayout.LayoutParams linearLayoutParams;
    			if (mIndicatorSize == -1) {
    				linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				} else {
					linearLayoutParams = new LinearLayout.LayoutParams(mIndicatorSize, mIndicatorSize);
				}
    			linearLayoutParams.setMargins(mIndicatorSpace, 0, 0, 0);
    			linearLayoutParams.gravity = Gravity.CENTER;
    			indicatorItem.setLayoutParams(linearLayoutParams);
    			indicatorItem.setImageDrawable(getResources().getDrawable(mIndicatorDrawableRes));
    			
    			mIndicators.addView(indicatorItem);
    		}
    	}
    }

    static class Adapter extends PagerAdapter {
        private int mChildCount = 0;
        private Context mContext;
        private DataBindingCallback mDataBindingCallback;
        private int mCount;

        public Adapter(Context context) {
            this.mContext = context;
        }

        public void setDataBindingCallback(DataBindingCallback callback) {
            mDataBindingCallback = callback;
        }

        public void setCount(int count) {
            this.mCount = count;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
        	// Builds a new full-size, centre-cropped ImageView per page; with 3 images the copy
        	// pages 0 and 4 arrive as real indices 2 and 0, so those images are bound twice.
        	ImageView viewContainer = new ImageView(this.mContext);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            viewContainer.setLayoutParams(layoutParams);
            viewContainer.setScaleType(ImageView.ScaleType.CENTER_CROP);
            
            // 填数据
            if (null != mDataBindingCallback) {
                mDataBindingCallback.displayImage(position, viewContainer);
            }

            viewContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDataBindingCallback.onItemClick(position, v);
                }
            });

            container.addView(viewContainer);
            return viewContainer;
        }

        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // 数据变化后，让已有页面全部重建
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
    }

    public interface DataBindingCallback {
        void onItemClick(int position, View view);

        void displayImage(int position, ImageView view);
    }
}
