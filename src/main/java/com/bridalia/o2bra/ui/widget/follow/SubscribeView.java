/*
 * Wraps one status label in a RelativeLayout that shows subscription state. setFollowStatus sets
 * both the label's selected state and one of two fixed texts, while setFollowText replaces only
 * the text.
 */
package com.bridalia.o2bra.ui.widget.follow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;

/**
 * 自定义订阅view
 */
public class SubscribeView extends RelativeLayout {

    /**
     * 订阅状态的显示
     */
    private TextView tvFollowStatus;

    public SubscribeView(Context context) {
        this(context, null);
    }

    public SubscribeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubscribeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates with attachToRoot true so the layout's views become children of this view and
     * findViewById can reach the label.
     */
    void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_follow_text, this, true);
        tvFollowStatus = (TextView) findViewById(R.id.tv_follow_status);
    }

    public void setFollowText(CharSequence text) {
        tvFollowStatus.setText(text);
    }

    /**
     * Calling setFollowText afterwards changes the text but leaves the selected state as set here.
     */
    public void setFollowStatus(boolean isFollowing) {
        if (isFollowing) {
            tvFollowStatus.setSelected(true);
            tvFollowStatus.setText("正在订阅");
        } else {
            tvFollowStatus.setSelected(false);
            tvFollowStatus.setText("订阅新货通知");
        }
    }
}
