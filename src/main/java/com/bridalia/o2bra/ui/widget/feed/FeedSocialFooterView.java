/*
 * A footer bar for feed items holding a feed-type icon, like, view and comment entries, and a
 * review-status badge. init inflates the layout and wires clicks on the three entry containers to
 * this view's onClick, which routes by view id to an optional OnFeedFooterItemClickListener;
 * without a listener, taps are ignored. Owners push display state in through setters for counts,
 * visibility and selection, and the two-argument select methods choose between setting the
 * selected state at once and an animation path.
 */
package com.bridalia.o2bra.ui.widget.feed;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;

public class FeedSocialFooterView extends RelativeLayout implements View.OnClickListener {
    private ImageView ivFeedIcon;

    private LinearLayout llLike;
    private ImageView ivLike;
    private TextView tvLikeNum;

    private LinearLayout llSee;
    private ImageView ivSee;
    private TextView tvSeeNum;

    private LinearLayout llComment;
    private ImageView ivComment;
    private TextView tvCommentNum;

    private LinearLayout llStatus;
    private ImageView ivStatus;
    private TextView tvStatus;
    /**
     * Holds the drawable of the most recently started like animation.
     */
    private AnimationDrawable animationDrawable;
    private OnFeedFooterItemClickListener mOnFeedFooterItemClickListener;
    /**
     * Kept for the colour lookups in setStatusDetails.
     */
    private Context mContext;

    public FeedSocialFooterView(Context context) {
        this(context, null);
    }

    public FeedSocialFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedSocialFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        // Assigned after init; init works from its parameter, so nothing there reads this field.
        this.mContext = context;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_feed_social_footer, this, true);

        ivFeedIcon = (ImageView) findViewById(R.id.ivFeedIcon);

        llLike = (LinearLayout) findViewById(R.id.llLike);
        ivLike = (ImageView) findViewById(R.id.ivLike);
        tvLikeNum = (TextView) findViewById(R.id.tvLikeNum);

        llSee = (LinearLayout) findViewById(R.id.llSee);
        ivSee = (ImageView) findViewById(R.id.ivSee);
        tvSeeNum = (TextView) findViewById(R.id.tvSeeNum);

        llComment = (LinearLayout) findViewById(R.id.llComment);
        ivComment = (ImageView) findViewById(R.id.ivComment);
        tvCommentNum = (TextView) findViewById(R.id.tvCommentNum);

        llStatus = (LinearLayout) findViewById(R.id.ll_status);
        ivStatus = (ImageView) findViewById(R.id.iv_status);
        tvStatus = (TextView) findViewById(R.id.tv_status);

        // Clicks are set on the containers, not the icons, so the whole entry is the tap target
        // and onClick sees the container ids.
        llLike.setOnClickListener(this);
        llSee.setOnClickListener(this);
        llComment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mOnFeedFooterItemClickListener != null) {
            // Ids other than the three containers fall through with no callback.
            switch (v.getId()) {
                case R.id.llLike:
                    mOnFeedFooterItemClickListener.onLikeClick(v);
                    break;
                case R.id.llSee:
                    mOnFeedFooterItemClickListener.onSeeClick(v);
                    break;
                case R.id.llComment:
                    mOnFeedFooterItemClickListener.onCommentClick(v);
                    break;
            }
        }
    }

    public void setOnFeedFooterItemClickListener(OnFeedFooterItemClickListener onFeedFooterItemClickListener) {
        mOnFeedFooterItemClickListener = onFeedFooterItemClickListener;
    }

    public void setFeedIcon(@DrawableRes int iconRes) {
        // Resolves the resource and delegates, so both overloads end in setBackgroundDrawable: the
        // icon is drawn as the view's background, not its image content.
        setFeedIcon(getResources().getDrawable(iconRes));
    }

    public void setFeedIcon(Drawable drawable) {
        ivFeedIcon.setBackgroundDrawable(drawable);
    }

    /**
     * Counts are plain text written as given; callers format them and supply defaults.
     */
    public void setLikeNumber(String likeNumber) {
        tvLikeNum.setText(likeNumber);
    }

    public void setSeeNumber(String seeNumber) {
        tvSeeNum.setText(seeNumber);
    }



    public void setCommentNumber(String commentNumber) {
        tvCommentNum.setText(commentNumber);
    }

    /**
     * Visibility applies to the whole container, hiding icon, count and tap target together.
     */
    public void setLikeVisibility(int visibility) {
        llLike.setVisibility(visibility);
    }

    public void setSeeVisibility(int visibility) {
        llSee.setVisibility(visibility);
    }

    public void setCommentVisibility(int visibility) {
        llComment.setVisibility(visibility);
    }

    /**
     * Toggles only the icon's selected state, which switches its drawable if the icon uses a state
     * list.
     */
    public void selectLike(boolean selecte) {
        ivLike.setSelected(selecte);
    }

    /**
     * Both known states make the badge visible and set its image, text and colour together; any
     * other number hides the whole badge, which also clears a reused footer.
     */
    public void setStatusDetails(int num) {
        //添加文章审核状态和图片
        // num: 1 审核中, 2 审核未通过
        if (num == 1) {
            llStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.drawable.img_audit);
            tvStatus.setText("审核中");
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_accent));
        } else if (num == 2) {
            llStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("审核未通过");
            ivStatus.setImageResource(R.drawable.img_pass);
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.redtishi));
        } else {
            llStatus.setVisibility(View.GONE);
        }

    }

    /**
     * With animate false this matches selectLike(boolean); with true the animation path replaces
     * the icon's image instead of toggling its selected state.
     */
    public void selectLike(boolean animate, boolean selecte) {
        if (animate) {
            animateLike(selecte);
        } else {
            ivLike.setSelected(selecte);
        }
    }

    public void selectSee(boolean selecte) {
        ivSee.setSelected(selecte);
    }

    public void selectSee(boolean animate, boolean selecte) {
        if (animate) {
            animateSee(selecte);
        } else {
            selectSee(selecte);
        }
    }

    public void selectComment(boolean selecte) {
        ivComment.setSelected(selecte);
    }

    public void selectComment(boolean animate, boolean selecte) {
        if (animate) {
            animateComment(selecte);
        } else {
            selectComment(selecte);
        }
    }


    /**
     * Picks the frame animation for the target state, then starts the drawable now set on the
     * icon; ivLike's selected flag is left as it was.
     */
    public void animateLike(boolean selecte) {
        if (selecte) {
            ivLike.setImageResource(R.drawable.feed_footer_like_selecte_gif);
        } else {
            ivLike.setImageResource(R.drawable.feed_footer_like_gif);
        }
        animationDrawable = (AnimationDrawable) ivLike.getDrawable();
        animationDrawable.start();
    }

    public void animateSee(boolean selecte) {
        ivSee.isSelected();
    }

    public void animateComment(boolean selecte) {
        ivComment.isSelected();
    }

    /**
     * Implemented by the footer's owner; each callback receives the tapped container view.
     */
    public interface OnFeedFooterItemClickListener {
        void onLikeClick(View v);

        void onSeeClick(View v);

        void onCommentClick(View v);
    }


}
