/*
 * Shows a horizontal row of circular avatars. Each setAvatar call removes the existing children
 * and adds one CircleImageView per entry, all with the same size, right margin and vertical
 * centring. The overload taking EditorBean limits the row when the view lives in
 * FightGroupOrderDetailsActivity.
 */
package com.bridalia.o2bra.ui.widget.ExperienceDivision;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.EditorBean;
import com.bridalia.o2bra.model.PictureBean;
import com.bridalia.o2bra.ui.activity.fightGroup.FightGroupOrderDetailsActivity;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.o2bra.util.ImageDisplayUtils;
import com.bridalia.o2bra.util.ImageUtils;

import java.util.List;

public class GirlCircleAvatarView extends LinearLayout {

    private Context mContext;

    public GirlCircleAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GirlCircleAvatarView(Context context) {
        this(context, null);
    }

    public GirlCircleAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(HORIZONTAL);
        mContext = context;
    }

    public void setAvatar(List<PictureBean> pictures) {
        removeAllViews();
        LayoutParams layoutParams;
        int w = mContext.getResources().getDimensionPixelSize(R.dimen.size_32);
        int h = mContext.getResources().getDimensionPixelSize(R.dimen.size_32);
        int space = mContext.getResources().getDimensionPixelSize(R.dimen.size_6);
        // One LayoutParams object, sized 32 square with a 6 right margin, is shared by every
        // avatar added in this call.
        layoutParams = new LayoutParams(w, h);
        layoutParams.setMargins(0, 0, space, 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        View childView;
        // An empty list leaves the row empty; each picture URL goes through ImageUtils.judgeUrl
        // and loads with the AVATAR display options.
        for (int i = 0; i < pictures.size(); i++) {
            childView = new CircleImageView(mContext);
            childView.setLayoutParams(layoutParams);
            ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(pictures.get(i).getImage_url()), (CircleImageView) childView, ImageDisplayUtils.AVATAR);
            addView(childView);
        }
    }

    public void setAvatar(List<EditorBean> list, int currentViewId) {
        removeAllViews();
        LayoutParams layoutParams;
        int w = mContext.getResources().getDimensionPixelSize(R.dimen.size_32);
        int h = mContext.getResources().getDimensionPixelSize(R.dimen.size_32);
        int space = mContext.getResources().getDimensionPixelSize(R.dimen.size_6);
        layoutParams = new LayoutParams(w, h);
        layoutParams.setMargins(0, 0, space, 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        View childView;
        for (int i = 0; i < list.size(); i++) {
            childView = new CircleImageView(mContext);
            childView.setLayoutParams(layoutParams);
            // Only inside FightGroupOrderDetailsActivity, indexes 0 to 6 show avatars, and at
            // index 7 a "more" icon is added and the loop stops; e.g. 10 editors give 7 avatars
            // plus the icon, and exactly 8 give the same. In any other context every editor gets
            // an avatar.
            if(i>6 && mContext instanceof FightGroupOrderDetailsActivity) {
                ((CircleImageView)childView).setImageResource(R.drawable.ic_fight_group_count_more);
                addView(childView);
                break;
            } else {
                ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(list.get(i).getAvatar_url()), (CircleImageView) childView, ImageDisplayUtils.AVATAR);
                addView(childView);
            }

        }

    }

}
