/*
 * Renders a collection feed card on top of FeedView: a title and one image, with the base class's
 * info and social footers. init inflates layout_feed_collection and builds one DisplayImageOptions
 * that every image load reuses. bindData lets FeedView bind first, then fills the footers, the
 * title and the image. initFeedSocialFooter sets a collection icon and hides the comment area.
 */
package com.bridalia.o2bra.ui.widget.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.model.User;

public class FeedCollectionView extends FeedView {

    private TextView tvTitle;
    private ImageView ivImage;

    private DisplayImageOptions mOption;

    public FeedCollectionView(Context context) {
        this(context, null);
    }

    public FeedCollectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedCollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);

    }

    void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_feed_collection, this, true);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivImage = (ImageView) findViewById(R.id.ivImage);

        // Images are cached in memory and on disk and rotated per their EXIF data. The view is
        // also reset before each load, so a reused view does not show the earlier image while the
        // new one loads.
        mOption = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .build();
    }


    @Override
    public void initFeedSocialFooter() {
        super.initFeedSocialFooter();
        FeedSocialFooterView feedSocialFooterView = getFeedSocialFooterView();
        if (feedSocialFooterView != null) {
            feedSocialFooterView.setFeedIcon(R.drawable.ic_feed_footer_icon_collection);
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


        // The image path is appended to a fixed host prefix and loaded with the shared options.
        ImageLoader.getInstance().displayImage("http://img.shop.example" + feed.getImageUrl(), ivImage, mOption);

    }

    /**
     * Shows the editor name after a From label, or empty text when there is no editor or no name.
     * Both tags are set to empty text.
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
            feedInfoFooterView.setTextBy("From");
            feedInfoFooterView.setTagOne("");
            feedInfoFooterView.setTagTwo("");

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
