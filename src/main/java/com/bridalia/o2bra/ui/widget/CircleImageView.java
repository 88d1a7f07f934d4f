package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ImageView whose content is clipped to the largest circle centred in the view (avatars).
 */
public class CircleImageView extends RoundImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setType(TYPE_CIRCLE);
    }
}
