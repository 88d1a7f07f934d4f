/*
 * Renders an editor blog entry in a feed list from a Feed object. The constructors chain into
 * init, which inflates a vertical layout and keeps the title, subtitle and image views. bindData
 * runs in a fixed order: it calls FeedView's bindData, then fills the info footer with the editor
 * name and no tags, then fills the social footer with like and view state, and finally sets the
 * text and the image. initFeedSocialFooter overrides the superclass hook to give this feed type
 * its own icon and to hide comments.
 */
package com.bridalia.o2bra.ui.widget.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.util.ImageDisplayUtils;
import com.bridalia.o2bra.util.ImageUtils;

public class FeedEditorBlogView extends FeedView {

    private ImageView ivImage;
    private TextView tvTitle;
    private TextView tvContent;

    public FeedEditorBlogView(Context context) {
        this(context, null);
    }

    public FeedEditorBlogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedEditorBlogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout is inflated with attachToRoot true, so its children become children of this view
     * and findViewById works right away. Only the three-argument constructor calls init, and the
     * other two chain to it, so the fields are set before any bind.
     */
    void init(Context context){
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_feed_editor_blog, this, true);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvConten);
        ivImage = (ImageView) findViewById(R.id.ivImage);
    }

    /**
     * The superclass runs first so the footer is set up before it is customised. The null check
     * skips the icon and comment changes when no social footer is present.
     */
    @Override
    public void initFeedSocialFooter() {
        super.initFeedSocialFooter();

        FeedSocialFooterView socialFooterView = getFeedSocialFooterView();
        if (socialFooterView != null) {
            socialFooterView.setFeedIcon(R.drawable.ic_feed_footer_icon_editor_blog);
            socialFooterView.setCommentVisibility(View.GONE);
        }
    }

    @Override
    public void bindData(Feed feed) {
        super.bindData(feed);
        bindFeedInfoFooterView(feed);
        bindSocialFooterView(feed);

        // Null or empty titles are written as an explicit empty string, so binding a new feed
        // always overwrites the text left by the previous one.
        if (TextUtils.isEmpty(feed.getTitle())) {
            tvTitle.setText("");
        }else{
            tvTitle.setText(feed.getTitle());
        }
        if (TextUtils.isEmpty(feed.getSubtitle())) {
            tvContent.setText("");
        }else{
            tvContent.setText(feed.getSubtitle());
        }


        // The image path is appended to a fixed host and passed through ImageUtils.judgeUrl before
        // loading, using the shared NORMAL display options.
        ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl("http://img.shop.example"+feed.getImageUrl()),ivImage,ImageDisplayUtils.NORMAL);



    }

    /**
     * Editor blogs show only the editor name. Both tag slots are cleared, and in
     * FeedInfoFooterView that also hides their divider lines.
     */
    private void bindFeedInfoFooterView(Feed feed) {
        FeedInfoFooterView feedInfoFooterView = getFeedInfoFooterView();
        if (feedInfoFooterView != null) {
            User editor = feed.getEditor();
            if (editor == null || TextUtils.isEmpty(editor.getName())) {
                feedInfoFooterView.setEditorName("");
            }else{
                feedInfoFooterView.setEditorName(editor.getName());
            }
            feedInfoFooterView.setTagOne("");
            feedInfoFooterView.setTagTwo("");
        }
    }

    /**
     * The counts are strings. A null or empty count displays 0, and any other value is shown as
     * given, so a likes count of "12" displays 12.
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
