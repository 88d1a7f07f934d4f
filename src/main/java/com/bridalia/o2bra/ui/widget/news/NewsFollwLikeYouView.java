/*
 * A feed item that shows who the feed's user followed, placing a NewsExperienceDivisionView inside
 * a horizontal scroll view. bindData lets the FeedView base handle its part first, then resets the
 * scroll and rebuilds the division row.
 */
package com.bridalia.o2bra.ui.widget.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.ui.widget.feed.FeedView;

public class NewsFollwLikeYouView extends FeedView{

    private NewsExperienceDivisionView newsExperienceDivisionView ;
    private HorizontalScrollView horizontalScrollView;

    public NewsFollwLikeYouView(Context context) {
        this(context, null);
    }

    public NewsFollwLikeYouView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsFollwLikeYouView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_news_follw_like_you, this, true);
        // Both views come from layout_news_follw_like_you; the casts require those ids to have
        // these types.
        newsExperienceDivisionView = (NewsExperienceDivisionView) findViewById(R.id.look_view);
        horizontalScrollView= (HorizontalScrollView) findViewById(R.id.scroll);

    }

    @Override
    public void bindData(Feed feed) {
        super.bindData(feed);
        // Without a user, the division row and scroll position keep whatever an earlier bind left.
        if (feed.getUser() != null) {
            // A reused view starts from the left edge instead of where the previous feed was
            // scrolled.
            horizontalScrollView.setScrollX(0);
            newsExperienceDivisionView.bindData(feed);
        }
    }

}
