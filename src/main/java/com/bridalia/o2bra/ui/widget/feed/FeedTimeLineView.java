/*
 * Draws a centred text label flanked by left and right timeline drawables, built entirely in code
 * with no layout file. init creates the single TextView and sets its drawables, spacing, pixel
 * text size, colour and, outside the layout editor, a custom font; setText is the only way callers
 * change the label.
 */
package com.bridalia.o2bra.ui.widget.feed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.util.FontsUtils;

public class FeedTimeLineView extends FrameLayout {
    private TextView textView;

    public FeedTimeLineView(Context context) {
        this(context, null);
    }

    public FeedTimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedTimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        textView = new TextView(getContext());
        Drawable leftDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_feed_time_line_left);
        Drawable rightDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_feed_time_line_right);
        textView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
        // Gap between the text and each side drawable.
        textView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.size_12));
        // Text size is given in raw pixels from a dimension resource, so density scaling is
        // applied once by the resource and not again by the TextView.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.text_size_12));
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_color_primary));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
        addView(textView);
        // The font is applied only at runtime; the layout editor preview keeps the default
        // typeface.
        if (!isInEditMode()) {
            FontsUtils.setFonts(textView, 1);
        }
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
