/*
 * Sizes and draws an image span so that the line grows to the drawable's height and the image sits
 * aligned with the text rather than on the baseline.
 */
package com.bridalia.o2bra.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan that is vertically aligned with the surrounding text
 */
public class VerticalImageSpan extends ImageSpan
{
	public VerticalImageSpan(final Drawable d)
	{
		super(d);
	}

	@Override
	public int getSize(
			final Paint paint,
			final CharSequence text, 
			final int start,
			final int end,
			Paint.FontMetricsInt fm)
	{
		final Drawable d = getDrawable();
		final Rect rectDrawable = d.getBounds();

		if (fm != null) {
			final Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();

			final int fontHeight = fmPaint.bottom - fmPaint.top;
			final int drHeight = rectDrawable.bottom - rectDrawable.top;
			// For example, a font height of 40 and a drawable height of 60 give top -40 and bottom
			// 20. That makes the line exactly as tall as the drawable, raised by a quarter of the
			// font height.
			final int strOffset = drHeight / 2;
			final int drOffset = fontHeight / 4;
			final int bot = strOffset - drOffset;
			final int top = -(strOffset + drOffset);
			fm.top = top;
			fm.ascent = top;
			fm.descent = bot;
			fm.bottom = bot;
		}
		// The width is the drawable's right bound, so the drawable's bounds must be set before the
		// span is used.
		return rectDrawable.right;
	}

	@Override
	public void draw(
			final Canvas canvas,
			final CharSequence text, 
			final int start,
			final int end,
			final float x,
			final int top,
			final int y,
			final int bottom,
			Paint paint)
	{

		final Drawable d = getDrawable();
		int translateY = (bottom - top - d.getBounds().bottom) / 3 + top;

		canvas.save();
		canvas.translate(x, translateY); // align font
		d.draw(canvas);
		canvas.restore();
	}
}
