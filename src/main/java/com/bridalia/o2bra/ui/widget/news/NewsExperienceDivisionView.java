/*
 * Fills a horizontal row with a sentence saying that the feed's user followed one or more other
 * users. The row starts with the feed user's circular avatar and name, followed by one text view
 * per followed user, separated by commas and ending with a period. Clicking the avatar or name
 * opens the feed user's detail page unless the feed's comment is anonymous; clicking a followed
 * user's entry opens that user's page. bindData rebuilds the row from scratch on every call.
 */
package com.bridalia.o2bra.ui.widget.news;

import android.content.Context;
import android.text.Html;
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
import com.bridalia.o2bra.model.CommentBean;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.ui.activity.user.UserDetailActivity;
import com.bridalia.o2bra.util.ImageUtils;
import com.bridalia.o2bra.util.ListUtils;

import java.util.List;

/**
 * 体会分化
 */

public class NewsExperienceDivisionView extends LinearLayout {



    /**
     * Every avatar load here shares these options: circular crop, memory and disk caching, and the
     * default avatar when the URL is empty or loading fails.
     */
    private DisplayImageOptions mOptions;

    public NewsExperienceDivisionView(Context context) {
        this(context, null);
    }

    public NewsExperienceDivisionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsExperienceDivisionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new CircleBitmapDisplayer())
                .considerExifParams(true)
                .showImageOnFail(R.drawable.ic_user_avatar_default)
                .showImageForEmptyUri(R.drawable.ic_user_avatar_default)
                .build();

    }

    /**
     * A null comment or a non-anonymous one opens the page; an anonymous comment makes the click
     * do nothing.
     */
    private void startUserActivity(Feed feed){
        User mUser = feed.getUser();
        CommentBean commentBean = feed.getComment();
        if (commentBean == null) {
            UserDetailActivity.startActivity(getContext(), mUser);
        } else if (commentBean != null && commentBean.getAnonymous() == false) {
            UserDetailActivity.startActivity(getContext(), mUser);
        }
    }

    public void bindData(final Feed feed) {
        // Old children are removed first so a reused view does not stack rows from earlier feeds.
        removeAllViews();
        User mUser = feed.getUser();
        List<User> users = feed.getFollowedUsers();
        // With no followed users the row stays empty, since the old children are already gone.
        if (ListUtils.isEmpty(users)) {
            return;
        }

        // Inflating without a parent drops the layout root's own layout params; addView then gives
        // it default ones.
        View leftview = LayoutInflater.from(getContext()).inflate(R.layout.layout_news_follw_like_you_left, null);
        ImageView avatarView = (ImageView) leftview.findViewById(R.id.iv_user_avater);
        // An empty avatar string skips loading, so the image shows whatever the layout sets.
        if (!TextUtils.isEmpty(mUser.getAvatar())) {
            String url = ImageUtils.judgeUrl(mUser.getAvatar());
            ImageLoader.getInstance().displayImage(url, avatarView, mOptions);
        }
        TextView name = (TextView) leftview.findViewById(R.id.tvName);
        name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startUserActivity(feed);
            }
        });
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startUserActivity(feed);
            }
        });
        // Two font spans color the name and the trailing label differently.
        name.setText(Html.fromHtml("<font color='#617f57'>" + mUser.getName() + "</font><font color='#2d2d34'>  关注了</font>"));
        addView(leftview);

        // The single-user branch produces the same text as the loop's last entry.
        if (users.size() == 1) {
            View divisionview = LayoutInflater.from(getContext()).inflate(R.layout.layout_follw_like_you_textview, null);
            TextView username = (TextView) divisionview.findViewById(R.id.tvName);
            final User followsUser = users.get(0);
            username.setText(Html.fromHtml("<font color='#617f57'>" + followsUser.getName() + "</font><font color='#2d2d34'>.</font>"));
            addView(divisionview);
            setOnclick(divisionview, followsUser);


        } else {
            for (int i = 0; i < users.size(); i++) {
                View divisionview = LayoutInflater.from(getContext()).inflate(R.layout.layout_follw_like_you_textview, null);
                final User followsUser = users.get(i);
                TextView username = (TextView) divisionview.findViewById(R.id.tvName);
                // The last name ends with a period and the others with a comma; for three users A,
                // B and C the row reads "A, B, C."
                if (i == users.size() - 1) {
                    username.setText(Html.fromHtml("<font color='#617f57'>" + followsUser.getName() + "</font><font color='#2d2d34'>.</font>"));
                } else {
                    username.setText(Html.fromHtml("<font color='#617f57'>" + followsUser.getName() + "</font><font color='#2d2d34'>, </font>"));
                }
                setOnclick(divisionview, followsUser);
                addView(divisionview);
            }
        }
    }

    /**
     * The followed user's page opens regardless of whether any comment is anonymous.
     */
    private void setOnclick(View divisionview, final User user) {
        divisionview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UserDetailActivity.startActivity(getContext(), user);
            }
        });
    }

}
