/*
 * Replaces the toolbar's built-in title with a centered, single-line TextView that is created on
 * the first non-empty setTitle. init reads the title text appearance from the Toolbar style
 * attributes. init and initTitleTextView both apply that appearance and the FontsUtils font to the
 * title view.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.support.v7.widget.TintTypedArray;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.util.FontsUtils;

public class TitleToolbar extends Toolbar {
    private TextView mTitleTextView;
    private int mTitleTextAppearance;

    public TitleToolbar(Context context) {
        super(context, null);
        init(context, null, 0);
    }

    public TitleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, R.attr.toolbarStyle);
    }

    public TitleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs,
                android.support.v7.appcompat.R.styleable.Toolbar, defStyleAttr, 0);
        // index of the titleTextAppearance attribute in the Toolbar styleable
        mTitleTextAppearance = a.getResourceId(27, 0);
        a.recycle();
        // If setTitle already created the title view before init ran, for example from the
        // superclass constructor, it was styled with appearance 0 and is restyled here.
        if (mTitleTextView != null) {
            mTitleTextView.setTextAppearance(context, mTitleTextAppearance);
            FontsUtils.setFonts(mTitleTextView, 0);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // An empty title never creates the view and only clears an existing one. The superclass
        // setTitle is not called, so text appears only in the centered view.
        if (TextUtils.isEmpty(title)) {
            if (mTitleTextView != null) {
                mTitleTextView.setText(title);
            }
        } else {
            if (mTitleTextView == null) {
                initTitleTextView();
            }
            mTitleTextView.setText(title);
        }
    }

    private void initTitleTextView() {
        final Context context = getContext();
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextAppearance(context, mTitleTextAppearance);
        FontsUtils.setFonts(mTitleTextView, 0);
        LayoutParams lp = generateDefaultLayoutParams();
        lp.gravity = Gravity.CENTER;
        mTitleTextView.setLayoutParams(lp);
        // Titles wider than 15 ems are cut with an ellipsis at the end.
        mTitleTextView.setMaxEms(15);
        mTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleTextView.setSingleLine(true);
        addView(mTitleTextView);
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }
}
