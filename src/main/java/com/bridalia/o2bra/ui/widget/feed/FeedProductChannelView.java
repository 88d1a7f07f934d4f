/*
 * Renders a product channel as a title, a subtitle, a tag line and a horizontally scrolling row of
 * products fed by a FeedProductAdapter built to show prices. It can be filled from two sources:
 * bindData(Feed) also drives the inherited info and social footers and hides the tag, while
 * bindData(ProductChannel) fills only this view's own fields and writes a product count into the
 * tag. init runs from the constructor and must come before either binding, since both use the
 * views and adapter it creates. Item clicks are passed straight through to the adapter's listener.
 */
package com.bridalia.o2bra.ui.widget.feed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.model.ProductChannel;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.util.ListUtils;

public class FeedProductChannelView extends FeedView {
    private TextView tvTitle;
    private TextView tvSubTitle;
    private TextView tvTag;
    private RecyclerView recyclerView;

    private FeedProductAdapter mAdapter;

    public FeedProductChannelView(Context context) {
        this(context, null);
    }

    public FeedProductChannelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedProductChannelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Attaches the layout to this view, so the findViewById calls below resolve children of
        // the inflated channel layout.
        LayoutInflater.from(context).inflate(R.layout.layout_feed_product_channel, this, true);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvSubTitle = (TextView) findViewById(R.id.tvSubTitle);
        tvTag = (TextView) findViewById(R.id.tvTag);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Horizontal so products scroll sideways inside a vertically stacked feed item.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new FeedProductAdapter(true);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initFeedSocialFooter() {
        // Runs the inherited setup first, then re-skins the footer for this feed type; the footer
        // can be null, so the icon and the hidden comment entry are applied only when one exists.
        super.initFeedSocialFooter();
        FeedSocialFooterView feedSocialFooterView = getFeedSocialFooterView();
        if (feedSocialFooterView != null) {
            feedSocialFooterView.setFeedIcon(R.drawable.ic_feed_footer_icon_product_channel);
            feedSocialFooterView.setCommentVisibility(GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<Product> onItemClickListener) {
        mAdapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void bindData(Feed feed) {
        // The inherited binding runs first, then this view's footers and fields are written for
        // the channel.
        super.bindData(feed);
        bindFeedInfoFooterView(feed);
        bindSocialFooterView(feed);

        // The tag is hidden for feeds; only the ProductChannel binding writes text into it.
        tvTag.setVisibility(GONE);
        // Null or empty titles are written as an empty string so a reused view never keeps earlier
        // text.
        if (TextUtils.isEmpty(feed.getTitle())) {
            tvTitle.setText("");
        } else {
            tvTitle.setText(feed.getTitle());
        }
        if (TextUtils.isEmpty(feed.getSubtitle())) {
            tvSubTitle.setText("");
        } else {
            tvSubTitle.setText(feed.getSubtitle());
        }

        // An empty product list clears the row instead of leaving old products; otherwise the row
        // is scrolled back to its start before the list is replaced, so a reused view does not
        // open mid-scroll.
        if (ListUtils.isEmpty(feed.getProducts())) {
            mAdapter.clear();
        } else {
            recyclerView.scrollToPosition(0);
            mAdapter.setList(feed.getProducts());
        }
    }

    public void bindData(ProductChannel channel) {
        if (TextUtils.isEmpty(channel.getTitle())) {
            tvTitle.setText("");
        } else {
            tvTitle.setText(channel.getTitle());
        }
        if (TextUtils.isEmpty(channel.getSubTitle())) {
            tvSubTitle.setText("");
        } else {
            tvSubTitle.setText(channel.getSubTitle());
        }

        tvTag.setTextColor(getResources().getColor(R.color.color_text_color_accent_dark));
        // The count string is shown as given with a fixed suffix, and 0 is used when it is null or
        // empty.
        if (TextUtils.isEmpty(channel.getProducts_count())) {
            tvTag.setText("0件商品");
        } else {
            tvTag.setText(channel.getProducts_count() + "件商品");
        }

        if (ListUtils.isEmpty(channel.getProducts())) {
            mAdapter.clear();
        } else {
            recyclerView.scrollToPosition(0);
            mAdapter.setList(channel.getProducts());
        }
    }

    /**
     * The info footer's editor slot shows the product count with the same suffix, and its other
     * text slots are blanked.
     */
    private void bindFeedInfoFooterView(Feed feed) {
        FeedInfoFooterView feedInfoFooterView = getFeedInfoFooterView();
        if (feedInfoFooterView != null) {
            feedInfoFooterView.setEditorName(feed.getProductCount() + "件商品");
            feedInfoFooterView.setTextBy("");
            feedInfoFooterView.setTagOne("");
            feedInfoFooterView.setTagTwo("");
        }
    }

    /**
     * Like and view counts fall back to 0 when empty, and the selected states mirror the feed's
     * isLiked and isVisited flags.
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
