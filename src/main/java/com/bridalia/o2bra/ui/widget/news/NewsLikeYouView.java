/*
 * Renders follow-style notices whose text and avatar source depend on the record's type code from
 * NewsMeType. The constructor inflates the layout and caches the name, time and avatar views.
 * bindData picks a message format and avatar source by type. setUserInfoOnClickListener routes
 * taps on either the name or the avatar to a single listener.
 */
package com.bridalia.o2bra.ui.widget.news;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.FollwMe;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.util.ImageUtils;

public class NewsLikeYouView extends NewsView {
    private TextView tvName;
    private TextView tvTime;
    private ImageView ivUser;

    public NewsLikeYouView(Context context) {
        this(context, null);
    }

    public NewsLikeYouView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with attachToRoot set to true places the layout under this view before the lookups
     * below.
     */
    public NewsLikeYouView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_news_like_you, this, true);
        tvName = (TextView) findViewById(R.id.tvName);
        tvTime = (TextView) findViewById(R.id.tvTime);
        ivUser = (ImageView) findViewById(R.id.iv_user_avater);
    }

    public void setUserInfoOnClickListener(OnClickListener listener) {
        tvName.setOnClickListener(listener);
        ivUser.setOnClickListener(listener);
    }

    @Override
    public void bindData(FollwMe fm) {
        super.bindData(fm);
        // fm is used with no null check here, so callers must pass a non-null record.
        tvTime.setText(fm.getCreated_at());
        User user = fm.getUser();
        // With a null user, the name and avatar are cleared.
        if (user != null) {
            // Any code without a case, such as TYPE_ME_FOLLW_YOU, changes nothing, and the two
            // empty cases do the same. In those cases the name and avatar keep their content from
            // the previous bind.
            switch (fm.getType()) {
                case NewsMeType.TYPE_ME_FOLLW_LOVE:
                    // A follow notice takes its avatar from the nested user.
                    ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(user.getAvatar()), ivUser, mOptions);
                    tvName.setText(Html.fromHtml("<font color='#617f57'>" + user.getName() + "</font><font color='#2d2d34'>  正在关注你</font>"));
                    break;
                case NewsMeType.TYPE_DA_HE:
                    // These two types take the avatar from the record's own avatar field instead
                    // of the user's.
                    ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(fm.avatar), ivUser, mOptions);
                    // Without a detail object, the name text is left as it was.
                    if (fm.getObj() != null) {
                        // The detail text comes first and the user's name last. TYPE_ME_HE below
                        // reverses that order.
                        tvName.setText(Html.fromHtml("<font color='#2d2d34'>" + fm.getObj().detail + "  </font><font color='#617f57'>" + user.getName() + "</font>"));
                    }
                    break;
                case NewsMeType.TYPE_ME_HE:
                    ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(fm.avatar), ivUser, mOptions);
                    if (fm.getObj() != null) {
                        tvName.setText(Html.fromHtml("<font color='#617f57'>" + user.getName() + "  </font><font color='#2d2d34'>" + fm.getObj().detail + "</font>"));
                    }
                    break;
                case NewsMeType.TYPE_ME_FOLLW_TO:
                    break;
                case NewsMeType.TYPE_ME_FOLLW_LIKE:
                    break;
            }
        } else {
            tvName.setText("");
            // A null URI leaves it to mOptions to decide what the cleared avatar shows.
            ImageLoader.getInstance().displayImage(null, ivUser, mOptions);
        }

    }
}
