/*
 * A vertical picture with an optional caption. init inflates the layout into this view, and
 * bindData fills the caption and loads the picture through ImageLoader. setOnListener makes only
 * the picture clickable.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.util.ImageUtils;

public class WordView extends LinearLayout {
    private ImageView ivPicture;
    private TextView tvDescribe;
    public WordView(Context context) {
        this(context, null);
    }

    public WordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    void init(Context context) {
        setOrientation(VERTICAL);
        // Inflating into this view attaches the layout, so the findViewById calls below can find
        // its views.
        LayoutInflater.from(context).inflate(R.layout.layout_word, this, true);
        ivPicture = (ImageView) findViewById(R.id.iv_picture);
        tvDescribe = (TextView) findViewById(R.id.tv_describe);
    }

    public void bindData(String describe, String photoUrl) {
        // An empty or null describe hides the caption with GONE so it takes no space, and a later
        // non-empty call shows it again.
        if (TextUtils.isEmpty(describe)) {
            tvDescribe.setVisibility(GONE);
        } else {
            tvDescribe.setVisibility(VISIBLE);
            tvDescribe.setText(describe);
        }
        ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(photoUrl), ivPicture);
    }

    public void setOnListener(View.OnClickListener listener){
        ivPicture.setOnClickListener(listener);
    }

}
