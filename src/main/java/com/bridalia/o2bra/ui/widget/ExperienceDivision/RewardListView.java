/*
 * Shows one reward entry by inflating item_reward_list_view into this vertical LinearLayout, then
 * filling its name, detail, amount and avatar from a RewardBean through bindData.
 */
package com.bridalia.o2bra.ui.widget.ExperienceDivision;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.RewardBean;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.o2bra.util.GetQualityUtil;
import com.bridalia.o2bra.util.ImageDisplayUtils;
import com.bridalia.o2bra.util.ImageUtils;
import com.bridalia.o2bra.util.StrUtils;

public class RewardListView extends LinearLayout {

    private TextView tvName;
    private TextView tvMoney;
    private TextView tvDetails;
    private CircleImageView ivAvatar;

    public RewardListView(Context context) {
        this(context, null);
    }

    public RewardListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Attaching the layout to this view puts the inflated children inside it, which is what
        // lets the findViewById lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.item_reward_list_view, this, true);

        tvName = (TextView) findViewById(R.id.tv_reward_name);
        tvMoney = (TextView) findViewById(R.id.tv_reward_money);
        tvDetails = (TextView) findViewById(R.id.tv_details);
        ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
    }


    /**
     * Returns without touching the views when StrUtils.isNullStr reports the bean, so whatever an
     * earlier bind showed stays on screen. The amount gets a plus prefix, so a fund of 5 shows as
     * +5. The avatar URL passes through GetQualityUtil and then ImageUtils.judgeUrl before it
     * loads with the AVATAR options.
     */
    public void bindData(RewardBean bean) {

        if (StrUtils.isNullStr(bean)) {
            return;
        } else {
            tvName.setText(bean.name);
            tvDetails.setText(bean.detail);
            tvMoney.setText("+" + bean.fund);
            ImageLoader.getInstance()
                    .displayImage(ImageUtils.judgeUrl(GetQualityUtil.getInstance().getUrlQuality(bean.avatar)), ivAvatar, ImageDisplayUtils.AVATAR);
        }

    }


}
