package com.zalrobex.common.swipelistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * One row of a SwipeMenuListView: the adapter's row view, with the menu items lined up to its
 * right. Swiping moves the row view left and brings the menu into sight.
 */
public class SwipeMenuLayout extends ViewGroup {

	private static final int ANIMATION_DURATION = 200;

	private View contentView;
	private final LinearLayout menuView;
	private final SwipeMenu menu;
	private int menuWidth;
	/** How far the row view is moved left, from 0 (closed) to menuWidth (open). */
	private int openAmount;
	private int position;
	private ValueAnimator animator;

	public SwipeMenuLayout(Context context, View contentView, SwipeMenu menu, final SwipeMenuListView listView) {
		super(context);
		this.menu = menu;
		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		menuView = new LinearLayout(context);
		menuView.setOrientation(LinearLayout.HORIZONTAL);
		int count = menu.getMenuItems().size();
		for (int i = 0; i < count; i++) {
			SwipeMenuItem item = menu.getMenuItem(i);
			ImageView itemView = new ImageView(context);
			itemView.setScaleType(ImageView.ScaleType.CENTER);
			if (item.getBackground() != 0) {
				itemView.setBackgroundResource(item.getBackground());
			}
			if (item.getIcon() != 0) {
				itemView.setImageResource(item.getIcon());
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.CENTER_VERTICAL;
			menuView.addView(itemView, params);
			menuWidth += item.getWidth();
			final int index = i;
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listView.onMenuItemClicked(SwipeMenuLayout.this, index);
				}
			});
		}
		addView(menuView);
		setContentView(contentView);
	}

	public View getContentView() {
		return contentView;
	}

	/** Puts another row view in place of the current one (the adapter did not reuse it). */
	public void setContentView(View view) {
		if (view == contentView) {
			return;
		}
		if (contentView != null) {
			removeView(contentView);
		}
		contentView = view;
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		addView(view, 0);
	}

	public SwipeMenu getMenu() {
		return menu;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getMenuWidth() {
		return menuWidth;
	}

	public int getOpenAmount() {
		return openAmount;
	}

	public boolean isOpen() {
		return menuWidth > 0 && openAmount > 0;
	}

	/** Whether a point in this row's own coordinates lies on the visible part of the menu. */
	public boolean isOnMenu(float x) {
		return isOpen() && x >= getWidth() - openAmount;
	}

	/** Moves the row view to show the given width of the menu, held between closed and open. */
	public void setOpenAmount(int amount) {
		cancelAnimation();
		applyOpenAmount(amount);
	}

	private void applyOpenAmount(int amount) {
		openAmount = Math.max(0, Math.min(amount, menuWidth));
		placeChildren();
	}

	public void smoothOpen() {
		animateTo(menuWidth);
	}

	public void smoothClose() {
		animateTo(0);
	}

	/** Closes at once, without animation. */
	public void closeMenu() {
		setOpenAmount(0);
	}

	private void animateTo(int target) {
		cancelAnimation();
		if (openAmount == target) {
			return;
		}
		animator = ValueAnimator.ofInt(openAmount, target);
		animator.setDuration(ANIMATION_DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				applyOpenAmount((Integer) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	private void cancelAnimation() {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		LayoutParams lp = contentView.getLayoutParams();
		int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height);
		contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
		int height = contentView.getMeasuredHeight();
		menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		placeChildren();
	}

	private void placeChildren() {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		contentView.layout(-openAmount, 0, width - openAmount, height);
		menuView.layout(width - openAmount, 0, width - openAmount + menuWidth, height);
		invalidate();
	}
}
