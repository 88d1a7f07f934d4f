/*
 * Applies FONTS_FZ from every constructor through init, so the font is set whether the view is
 * created in code or inflated from XML. A later setTypeface call on the view would replace it.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bridalia.o2bra.util.FontsUtils;

/**
 * TextView in the app's default font (FontsUtils.FONTS_FZ).
 */
public class FontTextView extends TextView {

    public FontTextView(Context context) {
        super(context);
        init();
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        FontsUtils.setFonts(this, FontsUtils.FONTS_FZ);
    }
}
