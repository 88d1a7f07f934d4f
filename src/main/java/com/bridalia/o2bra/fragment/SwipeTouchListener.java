package com.bridalia.o2bra.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.bridalia.o2bra.R;

/**
 * Watches vertical swipes to toggle the tabs, and always forwards the touch to the view pager.
 */
class SwipeTouchListener implements View.OnTouchListener {

    SwipeTouchListener(BaseFragment basefragment, boolean swipeEnabled, View view) {
        fragment = basefragment;
        this.swipeEnabled = swipeEnabled;
        contentView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 0 is ACTION_DOWN and 1 is ACTION_UP. lastX keeps the down Y and lastY the up Y, while
        // startX and startY keep the down and up X.
        if(event.getAction() == 0) {
            fragment.startX = event.getX();
            fragment.lastX = event.getY();
        }
        if(event.getAction() == 1) {
            fragment.startY = event.getX();
            fragment.lastY = event.getY();
            // Tabs change only when swipeEnabled is false and the finger moved more than 50 px
            // vertically.
            if(!swipeEnabled) {
                // Vertical swipes toggle the tabs; horizontal swipes do nothing.
                if(fragment.lastX - fragment.lastY > 50F)
                    ((MainFragmentActivity)fragment.getActivity()).setTabsEnabled(true);
                else
                if(fragment.lastY - fragment.lastX > 50F)
                    ((MainFragmentActivity)fragment.getActivity()).setTabsEnabled(false);
                else
                if(!(fragment.startX - fragment.startY > 100F) && fragment.startY - fragment.startX > 100F) {
                }
            }
        }
        // Forwarded in every case, so the pager keeps paging.
        return contentView.findViewById(R.id.fragment_viewpager).dispatchTouchEvent(event);
    }

    final boolean swipeEnabled;
    final BaseFragment fragment;
    final View contentView;
}
