/*
 * A full-screen popup that drops below an anchor view and hosts a DropDownTabBar. show places the
 * bar above its resting place and slides it down over 300 ms. dismiss slides it back up and closes
 * the popup only when that animation ends, and tapping the backdrop triggers the same animated
 * dismiss. setTabs fills the bar from parallel arrays of names and drawable resource ids.
 */
package com.bridalia.o2bra.ui.widget.main;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.widget.SimpleAnimatorListener;

import java.util.ArrayList;
import java.util.List;

public class DropDownTabWindow extends PopupWindow {

    private Context mContext;
    private OnDismissListener mOnDismissListener;
    private View mAnchor;
    private DropDownTabBar dropDownTabBar;

    public DropDownTabWindow(Context context, View anchor) {
        super(context);
        mContext = context;
        mAnchor = anchor;
        init();
    }

    /**
     * The popup's own window animation is turned off, so the bar's translation is the only motion
     * seen. Focusable and outside-touchable settings let touches outside the content reach the
     * popup.
     */
    void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_drop_down_tab_window,null);
        dropDownTabBar = (DropDownTabBar)view.findViewById(R.id.dropDownTabBar);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(0);

        // PopupWindow keeps a single dismiss listener, and this wrapper occupies it so it can
        // forward to mOnDismissListener. Calling setOnDismissListener from outside would replace
        // the forwarding.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });

        // A tap on the root content view goes through the overridden dismiss, so the bar slides
        // away before the window closes.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public DropDownTabBar getDropDownTabBar() {
        return dropDownTabBar;
    }

    /**
     * Names and drawables are paired by index. If the arrays differ in length the list stays
     * empty, and addTabs then clears every existing tab; for example, three names and two
     * drawables leave no tabs.
     */
    public void setTabs(String[] tabNames,int[] tabDrawables) {
        List<DropDownTabBar.Tab> list = new ArrayList<>();
        if (tabNames.length == tabDrawables.length) {
            for ( int i = 0 ; i < tabNames.length; i ++ ) {
                list.add(new DropDownTabBar.Tab(tabNames[i], mContext.getResources().getDrawable(tabDrawables[i])));
            }
        }
        dropDownTabBar.addTabs(list);
    }

    public void setOnDropDownTabWindowDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void show() {
        // The offset is twice drop_down_tab_height. With a 60 px height, the bar starts 120 px up
        // and moves down by 120 to rest at 0. setListener(null) clears the listener left by
        // dismiss, so the end of this slide cannot close the window.
        int transY = mContext.getResources().getDimensionPixelOffset(R.dimen.drop_down_tab_height) * 2;
        dropDownTabBar.setTranslationY(-transY);
        showAsDropDown(mAnchor,0,1);
        dropDownTabBar.animate().setDuration(300)
                .translationYBy(transY)
                .setListener(null)
                .start();
    }

    /**
     * Calls PopupWindow.dismiss directly, so the window closes at once without the slide.
     */
    public void dismissWithoutAnimation() {
        super.dismiss();
    }

    @Override
    public void dismiss() {
        // The move is relative, so it assumes the bar rests at 0 after show. The real close runs
        // in onAnimationEnd; the animator starts on its own without an explicit start call.
        int transY = mContext.getResources().getDimensionPixelOffset(R.dimen.drop_down_tab_height) *2;
        dropDownTabBar.animate().setDuration(300)
                .translationYBy(-transY)
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        DropDownTabWindow.super.dismiss();
                    }
                });
    }
}
