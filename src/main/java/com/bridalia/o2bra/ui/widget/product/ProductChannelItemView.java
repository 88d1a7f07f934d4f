/*
 * Shows one channel entry with a shared image and a title and description block on either the left
 * or the right. bindData picks the side from the item's position, so alternate rows mirror each
 * other, and it hides the other block.
 */
package com.bridalia.o2bra.ui.widget.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;

public class ProductChannelItemView extends LinearLayout {

    private TextView tvTitleRight;
    private TextView tvDescriptionRight;
    private TextView tvTitleLeft;
    private TextView tvDescriptionLeft;
    private ImageView ivImage;
    private ViewGroup llLeft;
    private ViewGroup llRight;

    public ProductChannelItemView(Context context) {
        this(context, null);
    }

    public ProductChannelItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductChannelItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_product_channel_item_view, this, true);

        llLeft = (ViewGroup) findViewById(R.id.llLeft);
        tvTitleLeft = (TextView) findViewById(R.id.tvTitleLeft);
        tvDescriptionLeft = (TextView) findViewById(R.id.tvDescriptionLeft);
        ivImage = (ImageView) findViewById(R.id.ivImage);
        llRight = (ViewGroup) findViewById(R.id.llRight);
        tvTitleRight = (TextView) findViewById(R.id.tvTitleRight);
        tvDescriptionRight = (TextView) findViewById(R.id.tvDescriptionRight);
    }

    /**
     * Even positions use the right block and odd ones the left: position 0 or 2 binds right, 1 or
     * 3 binds left; a negative odd position also lands left, since its remainder is -1, not 0.
     */
    public void bindData(int position,String title, String desc, String url, DisplayImageOptions options) {
        if (position % 2 == 0) {
            bindRight(title, desc, url, options);
        } else {
            bindLeft(title, desc, url, options);
        }
    }

    private void bindRight(String title, String desc, String url, DisplayImageOptions options) {
        // Both blocks' visibility is set on every bind because a reused view may have shown the
        // other side last time.
        llRight.setVisibility(VISIBLE);
        llLeft.setVisibility(GONE);
        tvTitleRight.setText(title);
        tvDescriptionRight.setText(desc);
        // The same ivImage serves both sides, so only the text block moves between the two
        // layouts.
        ImageLoader.getInstance().displayImage(url,ivImage,options);
    }

    private void bindLeft(String title, String desc, String url, DisplayImageOptions options) {
        llRight.setVisibility(GONE);
        llLeft.setVisibility(VISIBLE);
        tvTitleLeft.setText(title);
        tvDescriptionLeft.setText(desc);
        ImageLoader.getInstance().displayImage(url,ivImage,options);
    }


}
