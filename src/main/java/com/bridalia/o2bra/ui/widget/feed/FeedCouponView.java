/*
 * Renders a coupon feed card on top of FeedView, with just a title and the base class's footers.
 * The constructor inflates layout_feed_coupon. bindData lets FeedView bind, then fills the info
 * footer, the view count and the title. initFeedSocialFooter sets a coupon icon and hides both the
 * like and comment areas, which is why bindSocialFooterView sets only the seen state and count.
 */
package com.bridalia.o2bra.ui.widget.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.model.User;

public class FeedCouponView extends FeedView {

    private TextView tvTitle;

    public FeedCouponView(Context context) {
        this(context, null);
    }

    public FeedCouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_feed_coupon, this, true);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
    }

    @Override
    public void initFeedSocialFooter() {
        super.initFeedSocialFooter();
        FeedSocialFooterView feedSocialFooterView = getFeedSocialFooterView();
        if (feedSocialFooterView != null) {
            feedSocialFooterView.setFeedIcon(R.drawable.ic_feed_footer_icon_coupon);
            feedSocialFooterView.setLikeVisibility(View.GONE);
            feedSocialFooterView.setCommentVisibility(View.GONE);
        }
    }

    @Override
    public void bindData(Feed feed) {
        super.bindData(feed);
        bindFeedInfoFooterView(feed);
        bindSocialFooterView(feed);


        // An empty title becomes empty text, so no title from an earlier bind remains.
        if (TextUtils.isEmpty(feed.getTitle())) {
            tvTitle.setText("");
        } else {
            tvTitle.setText(feed.getTitle());
        }
    }

    /**
     * The editor name falls back to empty text when there is no editor or no name, and both tags
     * are set to empty text.
     */
    private void bindFeedInfoFooterView(Feed feed) {
        FeedInfoFooterView feedInfoFooterView = getFeedInfoFooterView();
        if (feedInfoFooterView != null) {
            User editor = feed.getEditor();
            if (editor != null && !TextUtils.isEmpty(editor.getName())) {
                feedInfoFooterView.setEditorName(editor.getName());
            } else {
                feedInfoFooterView.setEditorName("");
            }

            feedInfoFooterView.setTagOne("");
            feedInfoFooterView.setTagTwo("");
        }
    }


    /**
     * An empty view count shows as "0". The like state is left alone because initFeedSocialFooter
     * hides the like area.
     */
    void bindSocialFooterView(Feed feed) {

        FeedSocialFooterView feedSocialFooterView = getFeedSocialFooterView();
        if (feedSocialFooterView != null) {

            feedSocialFooterView.selectSee(feed.isVisited());
            if (TextUtils.isEmpty(feed.getViewCount())) {
                feedSocialFooterView.setSeeNumber("0");
            } else {
                feedSocialFooterView.setSeeNumber(feed.getViewCount());
            }
        }
    }
}
