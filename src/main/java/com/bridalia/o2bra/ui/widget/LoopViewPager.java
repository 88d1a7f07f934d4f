/*
 * Makes a ViewPager loop by wrapping whatever adapter it gets. With two or more real pages the
 * wrapper adds a copy of the last page in front and of the first page at the end, and maps pager
 * positions back to real ones. After a scroll settles on a copy, the listener wrapper jumps
 * without animation to the real page it copies and reports selections as real indices. scrollTo is
 * dropped unless setScrollAble(true) was called.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class LoopViewPager extends ViewPager {
    private boolean mScrollAble;

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // The delegate reaches this pager through a weak reference; once it is cleared, the
        // delegate reports 0 for count and current item and ignores setCurrentItem.
        ViewPagerDelegate delegate = new WeakViewPagerDelegate(this);
        super.setOnPageChangeListener(new WrapperOnPageChangeListener(listener, delegate));
    }
    
    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Because of this wrapping, getAdapter() returns the wrapper, whose count includes the
        // copy pages.
        super.setAdapter(new WrapperPagerAdapter(adapter));
    }
    
    @Override
    public void scrollTo(int x, int y) {
    	if (mScrollAble) {
    		super.scrollTo(x, y);
		}
    }
    
    public void setScrollAble(boolean isScrollAble) {
    	this.mScrollAble = isScrollAble;
    }

    static class WrapperPagerAdapter extends PagerAdapter {
        private PagerAdapter mAdapter;
        
        /**
         * Forwards changes of the inner adapter to the wrapper, so the pager refreshes when the
         * inner adapter notifies.
         */
        private DataSetObserver mDateSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetChanged();
            }
        };
        
        public WrapperPagerAdapter(PagerAdapter adapter) {
            this.mAdapter = adapter;
            mAdapter.registerDataSetObserver(mDateSetObserver);
        }

        private int mChildCount;

        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }
        
        @Override
        public int getCount() {
            int count = mAdapter.getCount();
            // For example 3 real pages give 5, while 1 or 0 stay unchanged because no copies are
            // added.
            return count > 1 ? count + 2 : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return mAdapter.isViewFromObject(view, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int index = getFixedPosition(mAdapter.getCount(), position);
            return mAdapter.instantiateItem(container, index);
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view directly without calling the inner adapter, so every page object
            // must be the View itself.
            container.removeView((View) object);
        }
        
        @Override
        public int getItemPosition(Object object) {
            // After a change, the first getCount() calls return POSITION_NONE, so each existing
            // page is destroyed and built again; 5 pages take 5 calls.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
        
        protected int getFixedPosition(int count, int position) {
            // With 3 real pages, page 0 maps to 2, page 4 to 0, and page 2 to 1.
            if (count > 1) {
                if (position == 0) {
                    position = count-1;
                } else if (position == count + 1) {
                    position = 0;
                } else {
                    position -= 1;
                }
            }

            return position;
        }
    }

    static class WrapperOnPageChangeListener implements OnPageChangeListener {
        private ViewPagerDelegate mDelegate;
        private OnPageChangeListener mListener;

        public WrapperOnPageChangeListener(OnPageChangeListener listener, ViewPagerDelegate delegate) {
            this.mListener = listener;
            this.mDelegate = delegate;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        	mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            // With two or more items, pages 0 and getCount()-1 are copies and are never reported.
            // Reported indices are shifted to real ones, so with 5 pages, pages 1 to 3 become 0 to 2.
            int count = mDelegate.getCount()-1;
            // With one page no copies exist, so the position is already real and is passed on
            // unchanged.
            if (count == 0) {
                mListener.onPageSelected(position);
            } else if (position > 0 && position < count) {
            	mListener.onPageSelected(position - 1);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        	mListener.onPageScrollStateChanged(state);
            
            // Waiting for idle lets the animated swipe onto a copy finish before the jump; with 5
            // pages, resting on page 0 jumps to page 3 and on page 4 to page 1. The wrapped
            // listener hears the idle state before the jump.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (mDelegate.getCount() > 1) {
                    if (mDelegate.getCurrentItem() == 0) {
                        mDelegate.setCurrentItem(mDelegate.getCount() - 2);
                    } else if (mDelegate.getCurrentItem() == mDelegate.getCount() - 1) {
                        mDelegate.setCurrentItem(1);
                    }
                }
            }
        }
    }
    
    interface ViewPagerDelegate {
        public int getCurrentItem();
        public int getCount();
        public void setCurrentItem(int item);
    }
    
    static class WeakViewPagerDelegate implements ViewPagerDelegate {
        private WeakReference<ViewPager> mReference;
        
        public WeakViewPagerDelegate(ViewPager viewPager) {
            mReference = new WeakReference<ViewPager>(viewPager);
        }
        
        @Override
        public int getCurrentItem() {
            ViewPager pager = mReference.get();
            if (pager != null) {
                return pager.getCurrentItem();
            }
            return 0;
        }

        @Override
        public int getCount() {
            ViewPager pager = mReference.get();
            if (pager != null) {
                return pager.getAdapter().getCount();
            }
            return 0;
        }
        
        @Override
        public void setCurrentItem(int item) {
            ViewPager pager = mReference.get();
            if (pager != null) {
                pager.setCurrentItem(item, false);
            }
        }
    }
}
