/*
 * Renders one notice in which another user reacted to one of the reader's comments. It shows the
 * actor, the time, the quoted comment with its author, the topic title and the like and reply
 * counts. The constructor inflates a fixed layout and caches its child views. The click setters
 * and bindData depend on those cached fields, so they work only after construction.
 */
package com.bridalia.o2bra.ui.widget.news;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.CommentBean;
import com.bridalia.o2bra.model.FollwMe;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.util.ImageUtils;

public class NewsLikeAnswerView extends NewsView {
    private TextView tvName;
    private TextView tvTime;
    private TextView tvLikeCount;
    private TextView tvLikeReply;
    private TextView tvContntReply;
    private TextView tvTitle;
    private LinearLayout linearLike;
    private ImageView ivUser;
    public NewsLikeAnswerView(Context context) {
        this(context, null);
    }

    public NewsLikeAnswerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with attachToRoot set to true adds the layout under this LinearLayout, so the
     * findViewById lookups below search that inflated tree.
     */
    public NewsLikeAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_news_like, this, true);
        tvName = (TextView) findViewById(R.id.tvName);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvLikeCount = (TextView) findViewById(R.id.tvLikeCount);
        tvLikeReply = (TextView) findViewById(R.id.tvLikeReply);
        tvContntReply = (TextView) findViewById(R.id.tvContntReply);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        linearLike = (LinearLayout) findViewById(R.id.linearLike_base);
        ivUser = (ImageView) findViewById(R.id.iv_user_avater);
    }

    /**
     * One listener serves both the name text and the avatar, so a tap on either leads to the same
     * place.
     */
    public void setUserInfoOnClickListener(OnClickListener listener) {
        tvName.setOnClickListener(listener);
        ivUser.setOnClickListener(listener);
    }

    public void setLikeInfoOnClickListener(OnClickListener listener) {
        linearLike.setOnClickListener(listener);
    }

    @Override
    public void bindData(FollwMe fm) {
        // The superclass runs before the null check, so it also receives a null record.
        super.bindData(fm);
        // A null record changes nothing here, so each view keeps the text from its previous bind.
        if (fm != null) {
            tvTime.setText(fm.getCreated_at());
            User user = fm.getUser();
            CommentBean comment = fm.getComment();
            // Html.fromHtml turns the two font tags into coloured spans: the acting user's name in
            // the first colour, then a fixed action phrase in the second.
            tvName.setText(Html.fromHtml("<font color='#617f57'>" + user.getName() + "</font><font color='#2d2d34'>  赞同了你的答案</font>"));
            // The leading full-width colon separates the comment author's name, added in front of
            // it below, from the comment text.
            String replyContnt = "：" + comment.getContent();
            String nickContnt = comment.getUser().getName();
            tvContntReply.setText(Html.fromHtml("<font color='#617f57'>" + nickContnt + "</font><font color='#2d2d34'>" + replyContnt + "</font>"));
            tvTitle.setText("话题：" + fm.getTopic().getTitle());
            // Each count is joined to a fixed unit suffix as plain text, so a likes count of 3
            // shows as "3" followed by the suffix.
            tvLikeCount.setText(comment.getLikes_count() + "赞");
            tvLikeReply.setText(comment.getReplies_count() + "回复");
            // With an empty avatar the empty-uri image from mOptions is shown.
            ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(user.getAvatar()), ivUser, mOptions);
        }
    }
}
