/*
 * Builds a settings-style row from an inflated layout: a label, plus either a text value or a
 * circular avatar image, with setType choosing which of the two is visible. The row starts in
 * value mode, so avatar mode must be selected before either displayAvatar call shows anything.
 */
package com.bridalia.o2bra.ui.widget.userInfo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.bridalia.o2bra.R;

/**
 * Desc:我的信息item view
 */

public class MyInfoItemView extends RelativeLayout {
    /**
     * Modes accepted by setType; any other int leaves the visibility of both views unchanged.
     */
    public static final int TYPE_SHOW_VALUE = 0;
    public static final int TYPE_SHOW_IMAGE = 1;
    private TextView tvText;
    private TextView tvValue;
    private ImageView ivAvatar;

    public MyInfoItemView(Context context) {
        this(context, null);
    }

    public MyInfoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyInfoItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // attachToRoot true puts the layout's views inside this RelativeLayout, so the
        // findViewById calls below search this row.
        LayoutInflater.from(context).inflate(R.layout.layout_my_info_item_view, this, true);
        tvText = (TextView) findViewById(R.id.tvText);
        tvValue = (TextView) findViewById(R.id.tvValue);
        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);

        setType(TYPE_SHOW_VALUE);

    }

    public void setType(int type) {
        switch (type) {
            case TYPE_SHOW_VALUE:
                tvValue.setVisibility(VISIBLE);
                ivAvatar.setVisibility(GONE);
                break;
            case TYPE_SHOW_IMAGE:
                tvValue.setVisibility(GONE);
                ivAvatar.setVisibility(VISIBLE);
                break;
        }
    }

    public void setText(CharSequence text) {
        tvText.setText(text);
    }

    public void setValue(CharSequence text) {
        tvValue.setText(text);
    }

    public void setHintValue(CharSequence text) {
        tvValue.setHint(text);
    }

    public void displayAvatar(String url) {
        // Each call builds options that skip the memory cache but cache on disk, honor EXIF
        // orientation, clear the view before loading and crop the result to a circle.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false)
                .cacheOnDisk(true)
                .displayer(new CircleBitmapDisplayer())
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .build();
        ImageLoader.getInstance().displayImage(url, ivAvatar, options);
    }

    public void displayAvatar(Drawable drawable) {
        // Sets the background, not the image content, so a picture loaded through the URL variant
        // draws on top of this drawable.
        ivAvatar.setBackgroundDrawable(drawable);
    }
}
