/*
 * An ImageView subclass that only forwards each of the three standard view constructors to
 * ImageView and adds no behavior, so it can be declared in XML layouts or built in code.
 */
package com.bridalia.o2bra.ui.widget.guider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DragAbleImageView extends ImageView {

    public DragAbleImageView(Context context) {
        super(context);
    }

    public DragAbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragAbleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
