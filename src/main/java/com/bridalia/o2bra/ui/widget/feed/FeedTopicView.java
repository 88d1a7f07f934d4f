/*
 * Renders a topic feed card: cover image, title, either a hot comment or the topic description,
 * clickable category tags, and the shared social footer with like, view and comment counts. The
 * constructor inflates the layout and caches its children. initFeedSocialFooter must run before
 * bindData, because bindSocialFooterView does nothing until the base class has created the footer.
 * bindData resets or hides each part on every call, so a reused view shows no stale content.
 */
package com.bridalia.o2bra.ui.widget.feed;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.model.Tag;
import com.bridalia.o2bra.ui.activity.topic.TopicListActivity;
import com.bridalia.o2bra.ui.widget.product.ProductCategoryTagView;
import com.bridalia.o2bra.util.ImageDisplayUtils;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.StrUtils;

public class FeedTopicView extends FeedView {

    private ProductCategoryTagView mTag;
    private SimpleDraweeView ivTopicCover;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvGood;
    private Context   mContext;

    public FeedTopicView(Context context) {
        this(context, null);
    }

    public FeedTopicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_feed_topic, this, true);
        mContext = context;
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvGood = (TextView) findViewById(R.id.tv_good);
        ivTopicCover = (SimpleDraweeView) findViewById(R.id.topic_feed_cover);
        mTag = (ProductCategoryTagView) findViewById(R.id.topic_category_tags);
    }

    @Override
    public void initFeedSocialFooter() {
        // The base call creates the footer at most once and appends it below the inflated layout;
        // the topic icon is set afterwards so it applies to that footer.
        super.initFeedSocialFooter();
        FeedSocialFooterView feedSocialFooterView = getFeedSocialFooterView();
        if (null != feedSocialFooterView) {
            feedSocialFooterView.setFeedIcon(R.drawable.ic_feed_footer_icon_topic);
        }
    }

    @Override
    public void bindData(Feed feed) {
        super.bindData(feed);
        bindSocialFooterView(feed);
        if(StrUtils.isNullStr(feed.getImageUrl())){
            // placeholder drawable resource
            ivTopicCover.setImageURI(Uri.parse("res://" + mContext.getPackageName() + "/" + R.drawable.bg_topic_cover_default));
        }else {
            ivTopicCover.setController(ImageDisplayUtils.initController(feed.getImageUrl()));
        }
        if (TextUtils.isEmpty(feed.getTitle())) {
            tvTitle.setText("");
        } else {
            tvTitle.setText(feed.getTitle());
        }
        // The hot comment is used only when both the comment and its id pass StrUtils.isNullStr;
        // both views are then made visible again, since an earlier bind may have hidden them.
        if (!StrUtils.isNullStr(feed.getHot_comment()) && !StrUtils.isNullStr(feed.getHot_comment().getId()) ){
            tvGood.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
            String name;
            // Having no user, or a comment flagged anonymous, gives the prefix "匿名: "; otherwise
            // the prefix is the user's name followed by ": ".
            if(StrUtils.isNullStr(feed.getHot_comment().getUser())||feed.getHot_comment().is_anonymous()) {
                name = "匿名: ";
            }else {
                name = feed.getHot_comment().getUser().getName()+": ";
            }
            String comp= feed.getHot_comment().getContent();
            if(StrUtils.isNullStr(comp)){
                tvContent.setText("-");
            }else{
                // Only the name prefix is wrapped in a font tag colored #617f57; the comment text
                // follows it and is parsed as HTML with it. An empty comment shows "-".
                tvContent.setText(Html.fromHtml("<font color=#617f57>"+name+"</font>"+comp));
            }

        } else {
            // Without a hot comment the label is hidden, and the content line shows the
            // description or is hidden as well when there is none.
            tvGood.setVisibility(View.GONE);
            if (StrUtils.isNullStr(feed.getDescription())) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(feed.getDescription());
            }
        }

        if(ListUtils.isEmpty(feed.getTags())){
            mTag.setVisibility(GONE);
        }else{
            mTag.setVisibility(VISIBLE);
            mTag.setList(feed.getTags());
            // Each bind replaces the previous listener; a tag click opens the topic list for that
            // tag's text and cover.
            mTag.setOnProductTagItemClickListener(new ProductCategoryTagView.OnTagItemClickListener() {
                @Override
                public void onTagItemClick(int parentPosition, Tag childTag, View view) {
                    TopicListActivity.start(getContext(),childTag.getText(),childTag.cover);
                }
            });
        }
    }

    /**
     * Empty like, view and comment counts show "0"; the like and view selection states follow
     * isLiked and isVisited.
     */
    void bindSocialFooterView(Feed feed) {
        FeedSocialFooterView feedSocialFooterView = getFeedSocialFooterView();
        if (null != feedSocialFooterView) {
            feedSocialFooterView.selectLike(feed.isLiked());
            if(TextUtils.isEmpty(feed.getLikesCount())){
                feedSocialFooterView.setLikeNumber("0");
            }else{
                feedSocialFooterView.setLikeNumber(feed.getLikesCount());
            }
            feedSocialFooterView.selectSee(feed.isVisited());
            if(TextUtils.isEmpty(feed.getViewCount())){
                feedSocialFooterView.setSeeNumber("0");
            }else{
                feedSocialFooterView.setSeeNumber(feed.getViewCount());
            }
            if(TextUtils.isEmpty(feed.getCommentsCount())){
                feedSocialFooterView.setCommentNumber("0");
            }else{
                feedSocialFooterView.setCommentNumber(feed.getCommentsCount());
            }
        }
    }
}
