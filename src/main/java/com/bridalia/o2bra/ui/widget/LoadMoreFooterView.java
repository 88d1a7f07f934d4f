package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bridalia.o2bra.R;

/**
 * Footer of a load-more list. Its status picks what it shows: nothing (GONE), a progress row
 * (LOADING), an error row (ERROR) or the end-of-list row (THE_END). More can be loaded while the
 * footer is GONE or shows an error.
 */
public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    private Status mStatus;
    private View mLoadingView;
    private View mErrorView;
    private View mTheEndView;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_load_more_footer_view, this, true);
        mLoadingView = findViewById(R.id.load_more_loading_view);
        mErrorView = findViewById(R.id.load_more_error_view);
        mTheEndView = findViewById(R.id.load_more_the_end_view);
        setStatus(Status.GONE);
    }

    public void setStatus(Status status) {
        mStatus = status;
        mLoadingView.setVisibility(status == Status.LOADING ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(status == Status.ERROR ? View.VISIBLE : View.GONE);
        mTheEndView.setVisibility(status == Status.THE_END ? View.VISIBLE : View.GONE);
    }

    public Status getStatus() {
        return mStatus;
    }

    public boolean canLoadMore() {
        return mStatus == Status.GONE || mStatus == Status.ERROR;
    }
}
