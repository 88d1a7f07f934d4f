package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.o2bra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame around a screen's content that shows one of four states: loading, content, empty or
 * error. The children written in the layout are the content; the loading, empty and error views
 * are inflated from the layouts named by the loadingView, emptyView and errorView attributes
 * (defaults: layout_load_loading, layout_load_empty, layout_load_error). The error view holds the
 * retry button btnTryAgain, the empty view the prompt tv_layout_empty and the button btn_go.
 * The content shows until one of the show methods is called.
 */
public class LoadFrameLayout extends FrameLayout {
    private int mLoadingLayoutId = R.layout.layout_load_loading;
    private int mEmptyLayoutId = R.layout.layout_load_empty;
    private int mErrorLayoutId = R.layout.layout_load_error;

    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private final List<View> mContentViews = new ArrayList<>();
    /** the view now shown: one of the three state views, or null for the content */
    private View mShownView;

    public LoadFrameLayout(Context context) {
        this(context, null);
    }

    public LoadFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadFrameLayout, defStyleAttr, 0);
        try {
            mLoadingLayoutId = a.getResourceId(R.styleable.LoadFrameLayout_loadingView, mLoadingLayoutId);
            mEmptyLayoutId = a.getResourceId(R.styleable.LoadFrameLayout_emptyView, mEmptyLayoutId);
            mErrorLayoutId = a.getResourceId(R.styleable.LoadFrameLayout_errorView, mErrorLayoutId);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            mContentViews.add(getChildAt(i));
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mLoadingView = inflater.inflate(mLoadingLayoutId, this, false);
        mEmptyView = inflater.inflate(mEmptyLayoutId, this, false);
        mErrorView = inflater.inflate(mErrorLayoutId, this, false);
        addView(mLoadingView);
        addView(mEmptyView);
        addView(mErrorView);
        show(null);
    }

    public void showLoadingView() {
        show(mLoadingView);
    }

    public void showContentView() {
        show(null);
    }

    public void showEmptyView() {
        show(mEmptyView);
    }

    public void showErrorView() {
        show(mErrorView);
    }

    /**
     * Replaces the empty view with one inflated from the given layout; it shows at once when the
     * empty state is the current one.
     */
    public void setEmptyView(int layoutResId) {
        boolean shown = mShownView != null && mShownView == mEmptyView;
        if (mEmptyView != null) {
            removeView(mEmptyView);
        }
        mEmptyLayoutId = layoutResId;
        mEmptyView = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        addView(mEmptyView);
        mEmptyView.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            mShownView = mEmptyView;
        }
    }

    /**
     * Sets the error view's picture and message (an empty message leaves the text blank), shows
     * or hides its retry button, and shows the error view.
     */
    public void setErrorViewBase(int imageResId, String message, boolean showTryAgain) {
        ImageView ivError = (ImageView) mErrorView.findViewById(R.id.iv_load_error);
        TextView tvError = (TextView) mErrorView.findViewById(R.id.tv_error_text);
        View btnTryAgain = mErrorView.findViewById(R.id.btnTryAgain);
        if (ivError != null) {
            ivError.setImageResource(imageResId);
        }
        if (tvError != null) {
            tvError.setText(TextUtils.isEmpty(message) ? "" : message);
        }
        if (btnTryAgain != null) {
            btnTryAgain.setVisibility(showTryAgain ? View.VISIBLE : View.GONE);
        }
        showErrorView();
    }

    private void show(View stateView) {
        mShownView = stateView;
        for (View content : mContentViews) {
            content.setVisibility(stateView == null ? View.VISIBLE : View.GONE);
        }
        setShown(mLoadingView, stateView);
        setShown(mEmptyView, stateView);
        setShown(mErrorView, stateView);
    }

    private static void setShown(View view, View stateView) {
        if (view != null) {
            view.setVisibility(view == stateView ? View.VISIBLE : View.GONE);
        }
    }
}
