/*
 * Serves layouts that contain an O2Toolbar with id toolbar. Each setContentView looks the toolbar
 * up and makes it the support action bar with a divider, an up arrow and an empty title. The up
 * arrow finishes the activity. Subclasses can wire optional like and share icons and play a like
 * animation.
 */
package com.bridalia.o2bra.ui.activity.base;

import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.widget.O2Toolbar;

public abstract class BaseToolBarActivity extends BaseActivity {

    private Toolbar toolbar;
    protected ImageView ivLike;
    protected ImageView ivShare;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The layout's toolbar view, if present, must be an O2Toolbar or the cast fails; a missing
        // toolbar leaves the action bar unset.
        super.setContentView(layoutResID);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        initToolBar((O2Toolbar) toolbar);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        initToolBar((O2Toolbar) toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void initToolBar(O2Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setDividerColor(getResources().getColor(R.color.color_divider));
            toolbar.setShowDivider(true);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(R.drawable.back);
                actionBar.setTitle("");
            }
        }
    }

    protected void initShare(O2Toolbar toolbar) {
        // Either icon may be absent from the toolbar, so each listener is set only when the view
        // is found.
        ivLike = (ImageView) toolbar.findViewById(R.id.iv_like);
        ivShare = (ImageView) toolbar.findViewById(R.id.iv_share);
        if (ivLike != null)
            ivLike.setOnClickListener(this);
        if (ivShare != null)
            ivShare.setOnClickListener(this);
    }

    /**
     * Needs initShare to have found ivLike. With active, it plays the liked or unliked animated
     * drawable; otherwise it only sets the selected state.
     */
    protected void selectLike(boolean active, boolean isLike) {
        if (active) {
            if (isLike)
                ivLike.setImageResource(R.drawable.head_like_select_gif);
            else
                ivLike.setImageResource(R.drawable.head_like_gif);
            ((AnimationDrawable) ivLike.getDrawable()).start();
        } else
            ivLike.setSelected(isLike);
    }

    protected void setHomeAsUpIndicatorColor(@ColorInt int toolbarTextColor) {
        final Drawable upArrow = toolbar.getNavigationIcon();
        if (upArrow != null) {
            // mutate() gives the drawable its own state, so the tint does not spread to other
            // views sharing the same drawable.
            upArrow.mutate().setColorFilter(toolbarTextColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar !=null){
            actionBar.setTitle(title);
        }
    }

    @Nullable
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }
}
