/*
 * setAvatar builds the vertical list: it drops any earlier rows and adds one horizontal row per
 * user, in list order. Each row holds a circular avatar, loaded with the AVATAR display options,
 * and a role label. Only index 0 gets the accent colour and the author text. The view keeps no
 * state besides its children, so an empty list leaves it empty.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.EditorBean;
import com.bridalia.o2bra.util.FontsUtils;
import com.bridalia.o2bra.util.ImageDisplayUtils;
import com.bridalia.o2bra.util.ImageUtils;

import java.util.List;

/**
 * The members of a group buy, one row each: avatar and role. The first member opened the group
 * and is shown as 团长 with the author's name; the others are 团员.
 */
public class FigthGroupDetailsView extends LinearLayout {

    public FigthGroupDetailsView(Context context) {
        this(context, null);
    }

    public FigthGroupDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FigthGroupDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setAvatar(List<EditorBean> users, String author) {
        // Clearing first makes repeated calls replace the rows instead of appending to them.
        removeAllViews();
        // The avatar edge and the gap come from dimension resources, already in pixels.
        int avatarSize = getResources().getDimensionPixelSize(R.dimen.size_32);
        int space = getResources().getDimensionPixelSize(R.dimen.size_8);
        for (int i = 0; i < users.size(); i++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Half the gap above and half below each row add up to one full gap between
            // neighbours. If size_8 is 16px, that is 8 + 8 = 16px.
            row.setPadding(0, space / 2, 0, space / 2);

            CircleImageView avatar = new CircleImageView(getContext());
            LayoutParams avatarParams = new LayoutParams(avatarSize, avatarSize);
            // The right margin separates the avatar from its label.
            avatarParams.setMargins(0, 0, space, 0);
            row.addView(avatar, avatarParams);
            ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(users.get(i).getAvatar_url()), avatar, ImageDisplayUtils.AVATAR);

            TextView role = new TextView(getContext());
            role.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The role comes from position alone, not from any field of the user.
            if (i == 0) {
                role.setTextColor(getResources().getColor(R.color.color_accent));
                // A null author shows just 团长. An empty author still adds the trailing space.
                role.setText(author == null ? "团长" : "团长 " + author);
            } else {
                role.setTextColor(getResources().getColor(R.color.color_text_color_primary));
                role.setText("团员");
            }
            FontsUtils.setFonts(role, FontsUtils.FONTS_FZ);
            row.addView(role, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
