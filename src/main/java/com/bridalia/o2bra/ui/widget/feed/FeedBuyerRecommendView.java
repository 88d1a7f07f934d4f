/*
 * Renders a buyer-recommendation feed card on top of FeedView: a title, a summary and a horizontal
 * row of products, plus the info and social footers the base class provides. init inflates
 * layout_feed_buyer_recommend and attaches a FeedProductAdapter to the RecyclerView. bindData lets
 * FeedView bind first, then fills the footers and the card's own fields. Missing text becomes
 * empty or "0", so a reused view keeps no old values. initFeedSocialFooter sets a buyer-recommend
 * icon and hides the comment area.
 */
package com.bridalia.o2bra.ui.widget.feed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.util.ListUtils;

import java.util.List;

public class FeedBuyerRecommendView extends FeedView {

    private TextView tvTitle;
    private TextView tvSubTitle;
    private RecyclerView recyclerView;

    private FeedProductAdapter mAdapter;

    public FeedBuyerRecommendView(Context context) {
        this(context, null);
    }

    public FeedBuyerRecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedBuyerRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);


    }

    /**
     * Vertical orientation stacks the inflated children of layout_feed_buyer_recommend one below
     * another.
     */
    void init(Context context) {

        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_feed_buyer_recommend, this, true);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvSubTitle = (TextView) findViewById(R.id.tvSubTitle);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new FeedProductAdapter(false);
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    public void initFeedSocialFooter() {
        super.initFeedSocialFooter();
        FeedSocialFooterView feedSocialFooterView = getFeedSocialFooterView();
        if (feedSocialFooterView != null) {
            feedSocialFooterView.setFeedIcon(R.drawable.ic_feed_footer_icon_buyer_recommend);
            feedSocialFooterView.setCommentVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<Product> l) {
        mAdapter.setOnItemClickListener(l);
    }

    @Override
    public void bindData(Feed feed) {
        // The base class binds first, then both footers, then this card's own title, summary and
        // products.
        super.bindData(feed);
        bindFeedInfoFooterView(feed);
        bindSocialFooterView(feed);

        if (TextUtils.isEmpty(feed.getTitle())) {
            tvTitle.setText("");
        } else {
            tvTitle.setText(feed.getTitle());
        }

        if (TextUtils.isEmpty(feed.getSummary())) {
            tvSubTitle.setText("");
        } else {
            tvSubTitle.setText(feed.getSummary());
        }

        List<Product> products = feed.getProducts();

        if (ListUtils.isEmpty(products)) {
            mAdapter.clear();
        } else {
            // Scrolls back to the first product before the list is swapped, so a reused card does
            // not open partway through the new products.
            recyclerView.scrollToPosition(0);
            mAdapter.setList(products);
        }
    }

    /**
     * The editor name falls back to empty text when there is no editor or no name. The first tag
     * is a fixed label. The second tag joins getProductCount with a fixed suffix, so a count of 12
     * gives 12 followed by that suffix.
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
            feedInfoFooterView.setTagOne("买手");
            feedInfoFooterView.setTagTwo(feed.getProductCount() + "件商品");
        }
    }


    /**
     * The like and seen states come from the feed's flags, and an empty like or view count shows
     * as "0".
     */
    void bindSocialFooterView(Feed feed) {

        FeedSocialFooterView feedSocialFooterView = getFeedSocialFooterView();
        if (feedSocialFooterView != null) {

            feedSocialFooterView.selectLike(feed.isLiked());
            if (TextUtils.isEmpty(feed.getLikesCount())) {
                feedSocialFooterView.setLikeNumber("0");
            } else {
                feedSocialFooterView.setLikeNumber(feed.getLikesCount());
            }

            feedSocialFooterView.selectSee(feed.isVisited());
            if (TextUtils.isEmpty(feed.getViewCount())) {
                feedSocialFooterView.setSeeNumber("0");
            } else {
                feedSocialFooterView.setSeeNumber(feed.getViewCount());
            }
        }
    }


}
