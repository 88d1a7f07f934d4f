/*
 * Shows the host activity's cart button while a list scrolls and hides it when the list comes to
 * rest. It works only when the fragment is attached to a MainFragmentActivity, because
 * getActivity() is cast to that class.
 */
package com.bridalia.o2bra.fragment;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {

    ScrollStateListener(BaseFragment basefragment) {
        fragment = basefragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch(scrollState) {
        // The values are AbsListView's SCROLL_STATE_IDLE (0), SCROLL_STATE_TOUCH_SCROLL (1) and
        // SCROLL_STATE_FLING (2). Only idle hides the button.
        case 0:
            ((MainFragmentActivity)fragment.getActivity()).setCartButtonVisible(false);
            break;
        case 1:
            ((MainFragmentActivity)fragment.getActivity()).setCartButtonVisible(true);
            break;
        case 2:
            ((MainFragmentActivity)fragment.getActivity()).setCartButtonVisible(true);
            break;
        default:
            break;
        }
    }

    final BaseFragment fragment;
}
