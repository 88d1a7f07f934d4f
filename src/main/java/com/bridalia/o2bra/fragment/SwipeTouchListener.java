/*
 * Watches touches on a fragment's content to detect vertical swipes that turn the host activity's
 * tabs on or off. Every event is then forwarded to the view pager inside the content view. Down
 * and up coordinates are kept in the fragment's fields, so a gesture is measured from its last
 * ACTION_DOWN.
 */
package com.bridalia.o2bra.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.bridalia.o2bra.R;

class SwipeTouchListener implements View.OnTouchListener {

    SwipeTouchListener(BaseFragment basefragment, boolean swipeEnabled, View view) {
        fragment = basefragment;
        this.swipeEnabled = swipeEnabled;
        contentView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The down position is kept on the fragment and read when the matching ACTION_UP arrives.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.downX = event.getX();
            fragment.downY = event.getY();
        }
        if(event.getAction() == MotionEvent.ACTION_UP) {
            fragment.upX = event.getX();
            fragment.upY = event.getY();
            // Tab toggling is checked only when swipeEnabled is false. A vertical move must be
            // over 50 px: down 300 and up 200 is a 100 px upward swipe, so tabs are enabled.
            if(!swipeEnabled) {
                // Vertical swipes toggle the tabs; horizontal swipes do nothing.
                if(fragment.downY - fragment.upY > 50F)
                    ((MainFragmentActivity)fragment.getActivity()).setTabsEnabled(true);
                else
                if(fragment.upY - fragment.downY > 50F)
                    ((MainFragmentActivity)fragment.getActivity()).setTabsEnabled(false);
                else
                if(!(fragment.downX - fragment.upX > 100F) && fragment.upX - fragment.downX > 100F) {
                }
            }
        }
        // Each event is passed on to the view pager, and its result is returned as this listener's
        // result.
        return contentView.findViewById(R.id.fragment_viewpager).dispatchTouchEvent(event);
    }

    final boolean swipeEnabled;
    final BaseFragment fragment;
    final View contentView;
}
