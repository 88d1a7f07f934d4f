/*
 * Renders one feed card for a user's participation in a topic: avatar, user name, topic title,
 * content text and a like ("support") control with its count. The constructor inflates the layout
 * into the view itself, builds one image option set for the circular avatar and caches the child
 * views. bindData then copies a Feed into those views, and the public setters let the host attach
 * click listeners and change the like state or count after binding. bindData writes every shown
 * field on each call, empty values included, so a reused view keeps nothing from its previous
 * feed.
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
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.util.ImageUtils;

/**
 * 参与活动的列表
 */
public class FeedTopicParticipateView extends FeedView {

    private ImageView ivAvatar;
    private TextView tvUserName;
    private TextView tvParticipate;
    private LinearLayout llSupport;
    private ImageView ivSupportArrow;
    private TextView tvSupport;
    private TextView tvTopicTitle;
    private TextView tvContent;
    /**
     * Built once per view and reused on every bind: circular crop, memory and disk cache, EXIF
     * orientation honored, and the view reset before each load so a reused view never briefly
     * shows the previous avatar.
     */
    private DisplayImageOptions mOptions;

    public FeedTopicParticipateView(Context context) {
        this(context, null);
    }

    public FeedTopicParticipateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedTopicParticipateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Passing this with true as the third argument puts the layout's children inside this
        // view, which is why the findViewById calls below find them; they must stay after the
        // inflate.
        LayoutInflater.from(context).inflate(R.layout.layout_feed_topic_participate, this, true);
        mOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .considerExifParams(true)
                .displayer(new CircleBitmapDisplayer())
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.ic_user_avatar_default)
                .showImageForEmptyUri(R.drawable.ic_user_avatar_default)
                .build();
        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvParticipate = (TextView) findViewById(R.id.tvParticipate);
        llSupport = (LinearLayout) findViewById(R.id.llSupport);
        ivSupportArrow = (ImageView) findViewById(R.id.ivSupportArrow);
        tvSupport = (TextView) findViewById(R.id.tvSupport);
        tvTopicTitle = (TextView) findViewById(R.id.tvTopicTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    /**
     * 设置用户头像点击事件
     */
    public void setAvatarOnClickListener(View.OnClickListener l) {
        ivAvatar.setOnClickListener(l);
    }

    /**
     * 设置话题标题的事件监听
     */
    public void setTopicTitleOnClickListener(View.OnClickListener l) {
        tvTopicTitle.setOnClickListener(l);
    }

    /**
     * 设置话题评论的事件监听
     */
    public void setTopicCommentOnClickListener(View.OnClickListener l) {
        tvContent.setOnClickListener(l);
    }

    /**
     * 设置点赞view的点击事件
     */
    public void setTopicCommentSupportViewClickListener(View.OnClickListener l) {
        llSupport.setOnClickListener(l);
    }

    /**
     * 设置点赞view的状态
     * @param isSelected true 选中、false没有选中
     */
    public void selectSupport(boolean isSelected) {
        // The container, the count text and the arrow get the same selected state, so
        // state-dependent drawables or colors on all three switch together; bindData passes
        // feed.isLiked().
        llSupport.setSelected(isSelected);
        tvSupport.setSelected(isSelected);
        ivSupportArrow.setSelected(isSelected);
    }

    /**
     * 设置点赞数量
     */
    public void setSupportCount(String num) {
        // Overwrites the count that bindData wrote; unlike bindData, it applies no "0" fallback
        // for empty text.
        tvSupport.setText(num);
    }

    @Override
    public void bindData(Feed feed) {
        super.bindData(feed);
        User user = feed.getUser();
        if(user!=null){
            // An empty name is written as "" rather than skipped, so a reused view never keeps the
            // previous user's name.
            if(TextUtils.isEmpty(user.getName())){
                tvUserName.setText("");
            }else{
                tvUserName.setText(user.getName());
            }
            // Runs only when a user is present. With no user, the name is cleared and the avatar
            // falls back to the default image.
            ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(user.getAvatar()),ivAvatar, mOptions);
        }else{
            tvUserName.setText("");
            ImageLoader.getInstance().displayImage(null, ivAvatar, mOptions);
        }

        selectSupport(feed.isLiked());
        if(TextUtils.isEmpty(feed.getTitle())){
            tvTopicTitle.setText("");
        }else{
            tvTopicTitle.setText(feed.getTitle());
        }
        if(TextUtils.isEmpty(feed.getContent())){
            tvContent.setText("");
        }else{
            tvContent.setText(feed.getContent());
        }
        // A null or empty like count shows "0", e.g. getLikesCount() returning "" displays 0
        // rather than blank text.
        if(TextUtils.isEmpty(feed.getLikesCount())){
            tvSupport.setText("0");
        }else{
            tvSupport.setText(feed.getLikesCount());
        }

    }
}
