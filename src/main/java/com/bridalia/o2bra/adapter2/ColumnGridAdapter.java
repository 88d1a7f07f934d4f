/*
 * Packs a flat list of items into rows of a set number of columns for a list view, each row being
 * a horizontal LinearLayout holding item views that the subclass supplies. getView builds a fresh
 * row when nothing is recycled and otherwise rebinds the recycled row in place. Clicks on each
 * item go through ItemClickListener to dispatchClick, which passes the flat item index to the
 * registered OnItemClickListener2. Slots past the end of the data hold invisible views so the last
 * row keeps its cell widths.
 */
package com.bridalia.o2bra.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public abstract class ColumnGridAdapter extends BaseAdapter {

	
	private Context context;
	private OnItemClickListener2 listener;
	
	/**
	 * -1 means no row background; buildRow applies only positive resource ids.
	 */
	private int backgroundRes = -1;

	private int columns;

	public ColumnGridAdapter(Context context) {
		this.context = context;
		this.columns = 1;
	}
	
	public abstract int getDataCount();

	protected abstract View getItemView(int position, View convertView,
			ViewGroup parent);

	public final void setOnItemClickListener(OnItemClickListener2 listeners) {
		this.listener = listeners;
	}

	public final int getColumnCount() {
		return this.columns;
	}

	private LinearLayout buildRow(final int position, ViewGroup parent,
			int rowWidth) {
		LinearLayout rowLayout = new LinearLayout(context);
		if (backgroundRes > 0) {
			rowLayout.setBackgroundResource(backgroundRes);
		}
		View view = null;
		int width = rowWidth - (rowLayout.getPaddingLeft() + rowLayout
				.getPaddingRight()) / columns;
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);

		for (int i = 0; i < columns; i++) {
			// Maps row and column to a flat data index, e.g. row 2 with 3 columns covers indexes
			// 6, 7 and 8.
			int index = (position * columns) + i;
			if (index < getDataCount()) {
				view = getItemView(index, null, parent);
				view.setVisibility(View.VISIBLE);

				getItemView(index, view, parent).setOnClickListener(new ItemClickListener(this, index));
			} else {
				view = new View(context);
				view.setVisibility(View.INVISIBLE);
			}

			rowLayout.addView(view);

			LayoutParams params = view.getLayoutParams();

			params.width = width;

			view.setLayoutParams(params);
		}

		return rowLayout;
	}

	private void bindRow(int position, ViewGroup parent,
			LinearLayout rowLayout, int rowWidth) {

		int width = rowWidth - (rowLayout.getPaddingLeft() + rowLayout
				.getPaddingRight()) / columns;
		for (int i = 0; i < columns; i++) {
			int index = (position * columns) + i;
			View view = rowLayout.getChildAt(i);
			if (view == null) {
				view = new View(context);
				rowLayout.addView(view);
			}

			LayoutParams params = view.getLayoutParams();

			params.width = width;

			view.setLayoutParams(params);
			if (index < getDataCount()) {
				view.setVisibility(View.VISIBLE);

				// The subclass may return the recycled child or a new view; a new one replaces the
				// child in the same slot, keeping the same width params.
				View itemView = getItemView(index, view, parent);
				itemView.setOnClickListener(new ItemClickListener(this, index));
				if (!itemView.equals(view)) {
					rowLayout.removeViewAt(i);
					rowLayout.addView(itemView, i, params);
				}

			} else {
				view.setVisibility(View.INVISIBLE);
			}
		}
	}

	final void dispatchClick(View view, int position) {
		if (listener != null) {
			listener.onItemClick(view, position, getItemId(position));
		}
	}

	public void setBackgroundRes(int backgroundRes) {
		this.backgroundRes = backgroundRes;
	}

	public final void setColumns(int columns) {
		this.columns = columns;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// Rounds up so a partly filled last row still counts, e.g. 7 items in 3 columns give 3
		// rows.
		return (int) Math.ceil(getDataCount() * 1.0f / getColumnCount());
	}

	@Override
	public int getItemViewType(int position) {
		// The last row gets its own view type only when it is partly filled, so recycled full rows
		// are not bound into a short row; e.g. 7 items in 3 columns make row 2 type 1 and rows 0
		// and 1 type 0.
		if (getColumnCount() == 1 || getDataCount() % getColumnCount() == 0) {
			return 0;
		}
		if (position == getCount() - 1) {
			return 1;
		}
		return 0;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		int rowWidth = 0;

		if (parent != null) {
			rowWidth = parent.getWidth() / columns;
		} else if (view != null) {
			rowWidth = view.getWidth() / columns;
		}

		if (view == null) {
			view = buildRow(position, parent, rowWidth);
		} else {
			LinearLayout rowLayout = (LinearLayout) view;
			bindRow(position, parent, rowLayout, rowWidth);
		}

		return view;
	}

	@Override
	public int getViewTypeCount() {
		if (getColumnCount() != 1) {
			return 2;
		}
		return 1;
	}

}
