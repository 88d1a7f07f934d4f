package com.zalrobex.common.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.Scroller;

import com.zalrobex.common.wheel.widget.dapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the items of its adapter are drawn one under another, the middle row
 * is the current item, and a drag or fling turns the wheel until it settles on an item. When the
 * wheel is not cyclic it stops at the first and the last item.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;
	private static final int MODE_NONE = 0;
	private static final int MODE_FLING = 1;
	private static final int MODE_JUSTIFY = 2;
	private static final int JUSTIFY_DURATION = 300;

	private static final int COLOR_CURRENT = 0xff2d2d34;
	private static final int COLOR_OTHER = 0xff9b9aa5;
	private static final int COLOR_LINE = 0xffd6d6dc;

	private ArrayWheelAdapter<?> adapter;
	private int currentItem = 0;
	private boolean cyclic = false;

	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int itemHeight;
	private int textPadding;

	private GestureDetector gestureDetector;
	private Scroller scroller;
	private int mode = MODE_NONE;
	private int lastScrollY;
	/** Pixels the items are moved down from their rest place (negative: up). */
	private int scrollingOffset;
	private boolean isScrollingPerformed;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics());
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(COLOR_LINE);
		linePaint.setStrokeWidth(Math.max(1, textSize / 16));
		itemHeight = (int) (textSize * 2.4f);
		textPadding = (int) textSize;
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				startScrolling();
				lastScrollY = 0;
				int bound = Integer.MAX_VALUE / 2;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -bound, bound);
				mode = MODE_FLING;
				invalidate();
				return true;
			}
		});
		gestureDetector.setIsLongpressEnabled(false);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
		this.adapter = viewAdapter;
		int count = getItemsCount();
		if (count > 0 && currentItem >= count) {
			currentItem = cyclic ? currentItem % count : count - 1;
		}
		requestLayout();
		invalidate();
	}

	public ArrayWheelAdapter<?> getViewAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves the wheel straight to the item. Without an adapter the index is kept as given; with one
	 * it wraps round when the wheel is cyclic and is clamped into the items otherwise.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count > 0) {
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else {
				index = Math.max(0, Math.min(index, count - 1));
			}
		}
		scroller.forceFinished(true);
		mode = MODE_NONE;
		scrollingOffset = 0;
		currentItem = index;
		invalidate();
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public void setCyclic(boolean isCyclic) {
		this.cyclic = isCyclic;
		invalidate();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	/** Moves the items by delta pixels, passing whole rows on to the current item. */
	private void doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		scrollingOffset += delta;
		int rows = scrollingOffset / itemHeight;
		int pos = currentItem - rows;
		if (cyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			rows = currentItem;
			pos = 0;
		} else if (pos >= count) {
			rows = currentItem - (count - 1);
			pos = count - 1;
		}
		scrollingOffset -= rows * itemHeight;
		currentItem = pos;
		if (!cyclic) {
			// past either end the wheel gives at most half a row
			if (pos == 0 && scrollingOffset > 0) {
				scrollingOffset = Math.min(scrollingOffset, itemHeight / 2);
			}
			if (pos == count - 1 && scrollingOffset < 0) {
				scrollingOffset = Math.max(scrollingOffset, -itemHeight / 2);
			}
		}
		invalidate();
	}

	/** Turns the wheel to the nearest item, then tells the listeners it has stopped. */
	private void justify() {
		scroller.forceFinished(true);
		if (scrollingOffset == 0) {
			mode = MODE_NONE;
			finishScrolling();
			return;
		}
		int count = getItemsCount();
		int distance = -scrollingOffset;
		if (scrollingOffset > itemHeight / 2 && (cyclic || currentItem > 0)) {
			distance = itemHeight - scrollingOffset;
		} else if (scrollingOffset < -itemHeight / 2 && (cyclic || currentItem < count - 1)) {
			distance = -itemHeight - scrollingOffset;
		}
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
		mode = MODE_JUSTIFY;
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mode == MODE_NONE) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			if (!cyclic && mode == MODE_FLING && ((currentItem == 0 && scrollingOffset > 0) || (currentItem == getItemsCount() - 1 && scrollingOffset < 0))
					&& Math.abs(scrollingOffset) >= itemHeight / 2) {
				// reached an end: stop flinging there
				scroller.forceFinished(true);
			}
			if (!scroller.isFinished()) {
				postInvalidateOnAnimation();
				return;
			}
		}
		if (mode == MODE_FLING) {
			justify();
		} else {
			scrollingOffset = 0;
			mode = MODE_NONE;
			finishScrolling();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			mode = MODE_NONE;
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
			break;
		default:
			break;
		}
		gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mode != MODE_FLING) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width;
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			float max = 0;
			int count = getItemsCount();
			for (int i = 0; i < count; i++) {
				CharSequence text = adapter.getItemText(i);
				if (text != null) {
					max = Math.max(max, textPaint.measureText(text, 0, text.length()));
				}
			}
			width = (int) max + 2 * textPadding + getPaddingLeft() + getPaddingRight();
			width = Math.max(width, getSuggestedMinimumWidth());
			if (widthMode == MeasureSpec.AT_MOST) {
				width = Math.min(width, widthSize);
			}
		}
		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
		int centerX = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight()) / 2;

		// the frame of the current item
		canvas.drawLine(0, centerY - itemHeight / 2, width, centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, width, centerY + itemHeight / 2, linePaint);

		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		float textWidth = width - getPaddingLeft() - getPaddingRight() - textPadding;
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float baseShift = -(fm.ascent + fm.descent) / 2;
		int rows = getHeight() / itemHeight / 2 + 2;
		for (int i = -rows; i <= rows; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			CharSequence text = adapter.getItemText(index);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollingOffset;
			float distance = Math.abs(y - centerY);
			textPaint.setColor(distance < itemHeight / 2f ? COLOR_CURRENT : COLOR_OTHER);
			int alpha = (int) (255 * Math.max(0.25f, 1f - distance / (itemHeight * (VISIBLE_ITEMS / 2f + 0.5f))));
			textPaint.setAlpha(alpha);
			CharSequence shown = textWidth > 0 ? TextUtils.ellipsize(text, textPaint, textWidth, TextUtils.TruncateAt.END) : text;
			canvas.drawText(shown, 0, shown.length(), centerX, y + baseShift, textPaint);
		}
	}
}
