/*
 * A horizontal, vertically centred strip that shows an editor name, a "by" label and up to two
 * tags, each tag preceded by its own divider line. Feed views call these setters on every bind.
 * Passing null or empty text to a tag setter hides both the tag and its divider, so an unused tag
 * leaves no stray separator.
 */
package com.bridalia.o2bra.ui.widget.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;

/**
 * 底部详情 Footer 区域，包含用户名、标签、等..
 */
public class FeedInfoFooterView extends LinearLayout {

    private TextView tvEditorName;
    private TextView tvBy;
    private View lineOne;
    private TextView tvTagOne;
    private View lineTwo;
    private TextView tvTagTwo;

    public FeedInfoFooterView(Context context) {
        this(context, null);
    }

    public FeedInfoFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated into this view, so the children found below belong to it. All six
     * references are set here, and every setter relies on them.
     */
    public FeedInfoFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.layout_feed_info_footer, this, true);

        tvEditorName = (TextView) findViewById(R.id.tvEditorName);
        tvBy = (TextView) findViewById(R.id.tvBy);
        lineOne = findViewById(R.id.lineOne);
        tvTagOne = (TextView) findViewById(R.id.tvTagOne);

        lineTwo = findViewById(R.id.lineTwo);
        tvTagTwo = (TextView) findViewById(R.id.tvTagTwo);
    }

    public void setEditorName(CharSequence text){
        tvEditorName.setText(text);
    }

    /**
     * Only the name text gets the listener, not the whole footer.
     */
    public void setOnEditorNameClickListener(OnClickListener listener) {
        tvEditorName.setOnClickListener(listener);
    }

    /**
     * Null or empty text hides the divider and the tag together and clears the text; any other
     * text shows both and sets it.
     */
    public void setTagOne(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            lineOne.setVisibility(GONE);
            tvTagOne.setVisibility(GONE);
            tvTagOne.setText("");
        }else{
            lineOne.setVisibility(VISIBLE);
            tvTagOne.setVisibility(VISIBLE);
            tvTagOne.setText(text);
        }
    }

    public void setTagTwo(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            lineTwo.setVisibility(GONE);
            tvTagTwo.setVisibility(GONE);
            tvTagTwo.setText("");
        }else{
            lineTwo.setVisibility(VISIBLE);
            tvTagTwo.setVisibility(VISIBLE);
            tvTagTwo.setText(text);
        }
    }

    /**
     * The colour is applied only when text is present. Hiding leaves the last colour on the view,
     * so a later call to the one-argument setTagOne keeps that colour.
     */
    public void setTagOne(CharSequence text, int color) {
        if (TextUtils.isEmpty(text)) {
            lineOne.setVisibility(GONE);
            tvTagOne.setVisibility(GONE);
            tvTagOne.setText("");
        }else{
            lineOne.setVisibility(VISIBLE);
            tvTagOne.setVisibility(VISIBLE);
            tvTagOne.setText(text);
            tvTagOne.setTextColor(color);
        }
    }

    /**
     * Same rule as the coloured setTagOne, applied to the second tag and its divider.
     */
    public void setTagTwo(CharSequence text, int color) {
        if (TextUtils.isEmpty(text)) {
            lineTwo.setVisibility(GONE);
            tvTagTwo.setVisibility(GONE);
            tvTagTwo.setText("");
        }else{
            lineTwo.setVisibility(VISIBLE);
            tvTagTwo.setVisibility(VISIBLE);
            tvTagTwo.setText(text);
            tvTagTwo.setTextColor(color);
        }
    }
    /**
     * Sets the "by" label; unlike the tags, this label has no hide rule.
     */
    public void setTextBy(CharSequence text) {
        tvBy.setText(text);
    }



}
