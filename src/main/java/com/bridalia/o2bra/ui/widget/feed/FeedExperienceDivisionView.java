/*
 * Renders an experience-sharing feed item with a title, a picture list and optional clickable
 * tags. init inflates the layout and keeps the Context. The tag click handler later uses that
 * Context to read a string resource and, cast to Activity, to open TagExperienceDivisionActivity.
 * bindData fills the info footer (the name or the anonymous label, plus publisher title and cup as
 * tags), the social footer counts, the title, the pictures and the tags. Picture clicks are
 * forwarded to LookExperienceDivisionView through setOnImageClickListener.
 */
package com.bridalia.o2bra.ui.widget.feed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.model.Tag;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.ui.activity.experienceDivision.TagExperienceDivisionActivity;
import com.bridalia.o2bra.ui.widget.ExperienceDivision.LookExperienceDivisionView;
import com.bridalia.o2bra.ui.widget.product.ProductCategoryTagView;
import com.bridalia.o2bra.util.ListUtils;

public class FeedExperienceDivisionView extends FeedView {

    private TextView tvTitle;
    private ProductCategoryTagView tvTag;
    private LookExperienceDivisionView lookExperienceDivisionView;
    private DisplayImageOptions mOptions;
    private Context mContext;

    public FeedExperienceDivisionView(Context context) {
        this(context, null);
    }

    public FeedExperienceDivisionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedExperienceDivisionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * mContext is stored because the tag click listener needs it after construction. The cast to
     * Activity in that listener requires the view to be created with an Activity context.
     */
    void init(Context context){
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_feed_experience_division, this, true);
        this.mContext = context;
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTag = (ProductCategoryTagView) findViewById(R.id.tvTag);
        lookExperienceDivisionView = (LookExperienceDivisionView) findViewById(R.id.look_view);

        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)    //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .build();
    }

    /**
     * The superclass runs first so the footer exists. The icon and comment changes are skipped
     * when no social footer is present.
     */
    @Override
    public void initFeedSocialFooter() {
        super.initFeedSocialFooter();

        FeedSocialFooterView socialFooterView = getFeedSocialFooterView();
        if (socialFooterView != null) {
            socialFooterView.setFeedIcon(R.drawable.ic_feed_footer_icon_experience_division);
            socialFooterView.setCommentVisibility(View.GONE);
        }

    }

    /**
     * 用于处理  监听查看图片事件
     * @param listener
     */
    public void setOnImageClickListener(LookExperienceDivisionView.OnLookExperienceDivisionItemClickListener listener){
        // This only forwards the listener to the picture list, which handles the clicks itself.
        lookExperienceDivisionView.setOnItemClikcListener(listener);
    }

    @Override
    public void bindData(Feed feed) {
        super.bindData(feed);
        bindFeedInfoFooterView(feed);
        bindSocialFooterView(feed);

        if (TextUtils.isEmpty(feed.getTitle())) {
            tvTitle.setText("");
        }else{
            tvTitle.setText(feed.getTitle());
        }

        // Scrolls back to the first picture before the list is replaced, so a reused view starts
        // at the beginning of the new feed's pictures.
        lookExperienceDivisionView.scrollToPosition(0);
        lookExperienceDivisionView.setList(feed.getPictures());

        // With tags, the tag view is shown and given a fresh listener on every bind; with none, it
        // is hidden. A tap opens TagExperienceDivisionActivity with the tapped tag's text, the
        // from_girl string and false.
        if (!ListUtils.isEmpty(feed.getTags())) {
            tvTag.setVisibility(VISIBLE);
            tvTag.setList(feed.getTags());
            tvTag.setOnProductTagItemClickListener(new ProductCategoryTagView.OnTagItemClickListener() {
                @Override
                public void onTagItemClick(int position, Tag tag, View view) {
                    TagExperienceDivisionActivity.intentInto((Activity) mContext, tag.getText(), mContext.getString(R.string.from_girl), false);
                }
            });
        }else{
            tvTag.setVisibility(GONE);
        }
    }

    /**
     * An anonymous feed shows 匿名 in place of the name and disables the footer. Otherwise the
     * footer is enabled again on every bind, because the enabled state would carry over from
     * whatever feed the view showed last.
     */
    private void bindFeedInfoFooterView(Feed feed) {
        FeedInfoFooterView feedInfoFooterView = getFeedInfoFooterView();
        if (feedInfoFooterView != null) {
            User editor = feed.getEditor();
            if (feed.is_anonymous) {
                feedInfoFooterView.setEditorName("匿名");
                feedInfoFooterView.setEnabled(false);
            }else {
                feedInfoFooterView.setEnabled(true);
                if (editor == null || TextUtils.isEmpty(editor.getName())) {
                    feedInfoFooterView.setEditorName("");
                } else {
                    feedInfoFooterView.setEditorName(editor.getName());
                }
            }

            // Tag one is the publisher title and tag two the editor's cup. editor is read before
            // the anonymous branch, so the cup tag still appears on an anonymous feed that has an
            // editor. A missing value passes an empty string, which hides that tag and its
            // divider.
            if (feed != null && !TextUtils.isEmpty(feed.getPublisher_title())) {
                feedInfoFooterView.setTagOne(feed.getPublisher_title());
            }else{
                feedInfoFooterView.setTagOne("");
            }
            if (editor != null && !TextUtils.isEmpty(editor.getCup())) {
                feedInfoFooterView.setTagTwo(editor.getCup());
            }else {
                feedInfoFooterView.setTagTwo("");
            }
        }
    }

    /**
     * Copies the liked and visited flags into the footer, and shows each null or empty count
     * string as 0.
     */
    void bindSocialFooterView(Feed feed){
        FeedSocialFooterView feedSocialFooterView = getFeedSocialFooterView();
        if (feedSocialFooterView != null) {
            feedSocialFooterView.selectLike(feed.isLiked());
            if (TextUtils.isEmpty(feed.getLikesCount())) {
                feedSocialFooterView.setLikeNumber("0");
            }else{
                feedSocialFooterView.setLikeNumber(feed.getLikesCount());
            }
            feedSocialFooterView.selectSee(feed.isVisited());
            if (TextUtils.isEmpty(feed.getViewCount())) {
                feedSocialFooterView.setSeeNumber("0");
            }else{
                feedSocialFooterView.setSeeNumber(feed.getViewCount());
            }
        }
    }

}
