/*
 * Renders a look-book feed item: a single image plus the shared footers. init inflates the layout
 * and builds display options that cache in memory and on disk, respect EXIF orientation and clear
 * the image view before each load. bindData fills the info footer with the editor name, then the
 * social footer, and then loads the feed image with those options.
 */
package com.bridalia.o2bra.ui.widget.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.model.User;

public class FeedLookBookView extends FeedView {

    private ImageView ivImage;
    //图片显示配置类
    private DisplayImageOptions mOptions;


    public FeedLookBookView(Context context) {
        this(context, null);
    }

    public FeedLookBookView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedLookBookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * The display options are built once per view and reused on every bind, rather than rebuilt
     * for each load.
     */
    void init(Context context){
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_feed_look_book, this, true);

        mOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .build();
        ivImage = (ImageView) findViewById(R.id.ivImage);
    }

    /**
     * The superclass runs first so the footer exists, then it gets the look-book icon and comments
     * are hidden; both are skipped when no footer is present.
     */
    @Override
    public void initFeedSocialFooter() {
        super.initFeedSocialFooter();

        FeedSocialFooterView socialFooterView = getFeedSocialFooterView();
        if (socialFooterView != null) {
            socialFooterView.setFeedIcon(R.drawable.ic_feed_footer_icon_look_book);
            socialFooterView.setCommentVisibility(View.GONE);
        }
    }

    @Override
    public void bindData(Feed feed) {
        super.bindData(feed);
        bindFeedInfoFooterView(feed);
        bindSocialFooterView(feed);

        // resetViewBeforeLoading clears the previous picture while the new one loads, so a reused
        // view does not briefly show another feed's image.
        ImageLoader.getInstance().displayImage("http://img.shop.example"+feed.getImageUrl(),ivImage,mOptions);
    }


    /**
     * Look-book items show only the editor name. Both tags are cleared, which also hides their
     * dividers.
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
