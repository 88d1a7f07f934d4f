/*
 * A floating cart button with a count badge. setShoppingNum writes the count into the badge text.
 * Two scroll listeners, one for RecyclerView and one for AbsListView, hide the whole view while a
 * list is scrolling and show it again when the list is idle. Both check hasBehavior first, which
 * reads the count back from the badge, so with no items the view's visibility is left unchanged.
 */
package com.bridalia.o2bra.ui.widget.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;

public class FloatingShoppingTrolleyView extends FrameLayout {

    private TextView tvShoppingNum;

    public FloatingShoppingTrolleyView(Context context) {
        this(context, null);
    }

    public FloatingShoppingTrolleyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingShoppingTrolleyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_floating_shopping_trolley, this);
        tvShoppingNum = (TextView) findViewById(R.id.tvShoppingNum);
    }

    /**
     * Zero hides only the badge, using INVISIBLE, but still writes "0". That makes hasBehavior
     * false, so the scroll listeners stop toggling the view.
     */
    public void setShoppingNum(int num) {
        if (num == 0) {
            tvShoppingNum.setVisibility(INVISIBLE);
        } else {
            tvShoppingNum.setVisibility(VISIBLE);
        }
        tvShoppingNum.setText(String.valueOf(num));
    }


    RecyclerView.OnScrollListener mRecyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Any non-idle state hides the view with GONE, and returning to idle shows it, but
            // only while the count is positive.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                if (FloatingShoppingTrolleyView.this.hasBehavior()) {
                    setVisibility(GONE);
                }
            }else{
                if (FloatingShoppingTrolleyView.this.hasBehavior()) {
                    setVisibility(VISIBLE);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        }
    };

    public RecyclerView.OnScrollListener getRecyclerViewOnScrollListener() {
        return mRecyclerViewOnScrollListener;
    }

    AbsListView.OnScrollListener mAbsListViewOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Same rule as the RecyclerView listener, using AbsListView's own idle constant.
            if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (FloatingShoppingTrolleyView.this.hasBehavior()) {
                    setVisibility(GONE);
                }
            }else{
                if (FloatingShoppingTrolleyView.this.hasBehavior()) {
                    setVisibility(VISIBLE);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    public AbsListView.OnScrollListener getAbsListViewOnScrollListener() {
        return mAbsListViewOnScrollListener;
    }

    boolean hasBehavior() {
        // The count is read back from the badge text rather than stored in a field. Empty text, as
        // before any setShoppingNum call, gives false; "3" gives true and "0" gives false.
        String numStr = (String) tvShoppingNum.getText();
        return !TextUtils.isEmpty(numStr) && Integer.valueOf(numStr) > 0;
    }
}
