/*
 * Implements Checkable for a RelativeLayout. setChecked is the one place the flag changes, and
 * toggle goes through it. Each real change calls refreshDrawableState, which makes the framework
 * rebuild the state through onCreateDrawableState.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

/**
 * RelativeLayout with a checked state. The state is merged into the drawable state, so children
 * with duplicateParentState and state_checked selectors follow it.
 */
public class CheckableRelativeLayout extends RelativeLayout implements Checkable {
    /**
     * The one extra state added while checked, shared by all instances.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private boolean mChecked;

    public CheckableRelativeLayout(Context context) {
        super(context);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        // Skipping equal values avoids a drawable-state refresh when nothing changes.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one spare slot, so that mergeDrawableStates has room to write state_checked
        // into the array returned by the superclass.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
