package com.bridalia.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

public class OnionTextView extends View {
	String content = "=";
	Paint mPaint = new Paint();

	public OnionTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextSize(52);
	}

	public void setTextColor(int color) {
		mPaint.setColor(color);
	}

	public void setTextSize(int size) {
		mPaint.setTextSize(size);
	}

	/**
	 * Splits content into chunks whose measured width stays within the given limit. A chunk ends
	 * before the character that would take its width past the limit. The array has one slot per
	 * character plus one. Unused slots stay null.
	 */
	private String[] autoSplit(String content, Paint p, float height) {
		int length = content.length();
		float originalHeight = p.measureText(content);

		if (originalHeight <= height) {
			return new String[] { content };
		}

		int lineCount = length + 1;
		String[] rtn = new String[lineCount];

		int index = 0;
		int line = 0;
		int paintTemp = 1;
		while (index < length) {
			
			if (p.measureText(content, index, paintTemp) > height) {
				int end = paintTemp - 1 > index ? paintTemp - 1 : paintTemp;
				rtn[line] = (String) content.subSequence(index, end);
				index = end;
				++line;

			}

			if (paintTemp == length) {
				rtn[line] = (String) content.subSequence(index, paintTemp);
				break;
			}

			++paintTemp;

		}

		return rtn;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
		float fontHeight = fontMetrics.descent - fontMetrics.ascent;
		float lead = fontMetrics.leading;

		// The split limit is the view width minus a fixed 15 px.
		String[] contents = autoSplit(content, mPaint, getWidth() - 15);

		System.out.printf("line indexs: %s\n", Arrays.toString(contents));
		// drawText takes the baseline as y, so the first line sits one font height down. Each
		// later line moves down by font height plus leading.
		float startHeight = fontHeight;
		for (String line : contents) {
			// autoSplit may leave trailing slots unfilled
			if (line == null) {
				break;
			}
			// draw each line
			canvas.drawText(line, 0, startHeight, mPaint);
			startHeight += lead + fontHeight;
		}
	}

	public void setText(String content) {
		this.content = content;
		invalidate();
	}
}
