package com.bridalia.o2bra.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.util.FeedBackActivityStackManager;

/**
 * A base for feedback-flow screens. Each instance adds itself to FeedBackActivityStackManager on
 * create and removes itself on destroy, which lets the alert screen finish them all at once. The
 * view hooks are left empty for subclasses.
 */
public class FeedBackBaseActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate, so the screen is tracked before the base setup runs.
        FeedBackActivityStackManager.getInstance().add(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {

    }
    @Override
    protected void initView() {

    }
    @Override
    protected void setListeners() {

    }
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the manager does not keep a destroyed activity.
        FeedBackActivityStackManager.getInstance().remove(this);
        super.onDestroy();
    }
}
