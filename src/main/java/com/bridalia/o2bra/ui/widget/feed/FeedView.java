/*
 * Base class for feed cards: a bordered, pressable linear layout that subclasses fill with their
 * own inflated content. The two init methods create footers lazily and append them after the
 * existing children. The getters return null until the matching init has run, and bindData does
 * nothing here, so subclasses override it and call super first.
 */
package com.bridalia.o2bra.ui.widget.feed;

import android.content.Context;
import android.util.AttributeSet;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.ui.widget.ForegroundLinearLayout;

/**
 * 区块View
 */
public class FeedView extends ForegroundLinearLayout {

    private FeedSocialFooterView feedSocialFooterView;
    private FeedInfoFooterView feedInfoFooterView;

    public FeedView(Context context) {
        this(context, null);
    }

    public FeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBorder();
    }

    void setBorder() {
        // The 1-pixel padding keeps children inside the border drawn by the background shape; the
        // foreground selector is drawn over the children.
        setPadding(1, 1, 1, 1);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_square_border_white_content));
        setForeground(getResources().getDrawable(R.drawable.selector_square));
    }

    /**
     * 尾部信息
     */
    public void initFeedInfoFooter() {
        // The null check lets repeated calls do nothing: the footer is created once and added as
        // the last child present at the first call.
        if (null == feedInfoFooterView) {
            feedInfoFooterView = new FeedInfoFooterView(getContext());
            addView(feedInfoFooterView);
        }
    }

    /**
     * 尾部互动操作
     */
    public void initFeedSocialFooter() {
        if (null == feedSocialFooterView) {
            feedSocialFooterView = new FeedSocialFooterView(getContext());
            addView(feedSocialFooterView);
        }
    }

    public FeedSocialFooterView getFeedSocialFooterView() {
        return feedSocialFooterView;
    }

    public FeedInfoFooterView getFeedInfoFooterView() {
        return feedInfoFooterView;
    }

    public void bindData(Feed feed) {
    }

}
