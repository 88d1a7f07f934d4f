/*
 * Builds a top filter panel of four horizontal single-choice lists of Condition items, each driven
 * by its own Adapter. An adapter's type value picks the font for its item text, and its enable
 * flag decides whether items respond. Taps are forwarded to per-list listeners and never change
 * selection themselves; callers select, clear and read items through the panel's methods. open
 * shows the cup container and the size list and hides the selected-size row, close does the
 * reverse, and updateSelectedSize fills that row from the current cup, cup size or size selection.
 */
package com.bridalia.o2bra.ui.widget.product;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Condition;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.util.FontsUtils;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类筛选-顶部 标签+罩杯+尺码 筛选
 * 
 * @className ProductFilterView
 */

public class ProductFilterView extends LinearLayout {
	private RecyclerView recyclerViewTag, recyclerViewCup, recyclerViewCupSize,
			recyclerViewSize;
	private View llCupSize, flCupSize, rlSelectedSize, llSelectedSize;
	private TextView tvSelectedSize;
	private ImageView ivArrow;

	private Adapter mTagAdapter;
	private Adapter mCupAdapter;
	private Adapter mCupSizeAdapter;
	private Adapter mSizeAdapter;

	/**
	 * Set only by open and close and returned by isOpen; the panel starts open.
	 */
	private boolean mIsOpen;

	public ProductFilterView(Context context) {
		this(context, null);
	}

	public ProductFilterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProductFilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.layout_product_filter_view,
				this, true);

		ivArrow = (ImageView) findViewById(R.id.ivArrow);
		llCupSize = findViewById(R.id.llCupSize);
		flCupSize = findViewById(R.id.flCupSize);
		llSelectedSize = findViewById(R.id.llSelectedSize);
		rlSelectedSize = findViewById(R.id.rlSelectedSize);
		tvSelectedSize = (TextView) findViewById(R.id.tvSelectedSize);
		recyclerViewTag = (RecyclerView) findViewById(R.id.recyclerViewTag);
		recyclerViewCup = (RecyclerView) findViewById(R.id.recyclerViewCup);
		recyclerViewCupSize = (RecyclerView) findViewById(R.id.recyclerViewCupSize);
		recyclerViewSize = (RecyclerView) findViewById(R.id.recyclerViewSize);

		LinearLayoutManager layoutManagerTag = new LinearLayoutManager(
				context, LinearLayoutManager.HORIZONTAL, false);
		LinearLayoutManager layoutManagerCup = new LinearLayoutManager(
				context, LinearLayoutManager.HORIZONTAL, false);
		LinearLayoutManager layoutManagerCupSize = new LinearLayoutManager(
				context, LinearLayoutManager.HORIZONTAL, false);
		LinearLayoutManager layoutManagerSize = new LinearLayoutManager(
				context, LinearLayoutManager.HORIZONTAL, false);
		recyclerViewTag.setLayoutManager(layoutManagerTag);
		recyclerViewCup.setLayoutManager(layoutManagerCup);
		recyclerViewCupSize.setLayoutManager(layoutManagerCupSize);
		recyclerViewSize.setLayoutManager(layoutManagerSize);

		// The tag list passes type 0 and the other three pass type 2 to their view holders, which
		// hand these values to FontsUtils.setFonts.
		mTagAdapter = new Adapter(0);
		mCupAdapter = new Adapter(2);
		mCupSizeAdapter = new Adapter(2);
		mSizeAdapter = new Adapter(2);

		// Each call clears selection and sets the adapter's enable flag, so every list starts
		// enabled; the adapters have no items yet at this point.
		setTagEnable(true);
		setCupEnable(true);
		setCupSizeEnable(true);
		setSizeEnable(true);

		recyclerViewTag.setAdapter(mTagAdapter);
		recyclerViewCup.setAdapter(mCupAdapter);
		recyclerViewCupSize.setAdapter(mCupSizeAdapter);
		recyclerViewSize.setAdapter(mSizeAdapter);

		// The panel starts in the open state, with the selected-size row hidden.
		open(false);
	}

	public void open(boolean anim) {
		mIsOpen = true;
		ivArrow.setSelected(true);
		llCupSize.setVisibility(VISIBLE);
		recyclerViewSize.setVisibility(VISIBLE);
		llSelectedSize.setVisibility(GONE);
	}

	/**
	 * The summary text is only ever set by updateSelectedSize, so the row shows whatever that
	 * method last computed.
	 */
	public void close(boolean anim) {
		mIsOpen = false;
		ivArrow.setSelected(false);
		llCupSize.setVisibility(GONE);
		recyclerViewSize.setVisibility(GONE);
		llSelectedSize.setVisibility(VISIBLE);
	}

	public boolean isOpen() {
		return mIsOpen;
	}

	public void showArrow(boolean show) {
		ivArrow.setVisibility(show ? VISIBLE : GONE);
	}

	/**
	 * A selected cup wins over size, and a selected cup size is put before the cup text. Example:
	 * cup B with cup size 75 gives 75B, cup B alone gives B, and with no cup, size M gives M;
	 * without a cup the cup size is ignored.
	 */
	public void updateSelectedSize() {
		Condition selectedCup = mCupAdapter.getSelected();
		Condition selectedCupSize = mCupSizeAdapter.getSelected();
		Condition selectedSize = mSizeAdapter.getSelected();
		String text = null;

		if (selectedCup != null) {
			text = selectedCup.text;

			if (selectedCupSize != null) {
				text = selectedCupSize.text + selectedCup.text;
			}
		} else if (selectedSize != null) {
			text = selectedSize.text;
		}

		// text stays null when nothing relevant is selected; StrUtils.isNullStr decides when the
		// label is blanked rather than given text.
		if (StrUtils.isNullStr(text)) {
			tvSelectedSize.setText("");
		} else {
			tvSelectedSize.setText(text);
		}
	}

	/**
	 * Hides two containers that open and close never touch, so they stay hidden through later open
	 * and close calls.
	 */
	public void setHideSize() {
		flCupSize.setVisibility(View.GONE);
		rlSelectedSize.setVisibility(View.GONE);
	}

	public void setOnArrowClickListener(OnClickListener listener) {
		ivArrow.setOnClickListener(listener);
	}

	public void setOnTagItemClickListener(OnItemClickListener<Condition> listener) {
		mTagAdapter.setOnItemClickListener(listener);
	}

	public void setOnCupItemClickListener(OnItemClickListener<Condition> listener) {
		mCupAdapter.setOnItemClickListener(listener);
	}

	public void setOnCupSizeItemClickListener(
			OnItemClickListener<Condition> listener) {
		mCupSizeAdapter.setOnItemClickListener(listener);
	}

	public void setOnSizeItemClickListener(OnItemClickListener<Condition> listener) {
		mSizeAdapter.setOnItemClickListener(listener);
	}

	public void setTags(List<Condition> values) {
		mTagAdapter.setList(values);
	}

	public void setCups(List<Condition> values) {
		mCupAdapter.setList(values);
	}

	public void setCupSizes(List<Condition> values) {
		mCupSizeAdapter.setList(values);
	}

	public void setSizes(List<Condition> values) {
		mSizeAdapter.setList(values);
	}

	/**
	 * Changing the enable state also clears that list's selection.
	 */
	public void setTagEnable(boolean enable) {
		mTagAdapter.setEnable(enable);
	}

	public void setCupEnable(boolean enable) {
		mCupAdapter.setEnable(enable);
	}

	public void setCupSizeEnable(boolean enable) {
		mCupSizeAdapter.setEnable(enable);
	}

	public void setSizeEnable(boolean enable) {
		mSizeAdapter.setEnable(enable);
	}

	public void clearTagSelection() {
		mTagAdapter.clearSelection();
	}

	public void clearCupSelection() {
		mCupAdapter.clearSelection();
	}

	public void clearCupSizeSelection() {
		mCupSizeAdapter.clearSelection();
	}

	public void clearSizeSelection() {
		mSizeAdapter.clearSelection();
	}

	public void selectTag(int index) {
		mTagAdapter.select(index);
	}

	public void selectCup(int index) {
		mCupAdapter.select(index);
	}

	public void selectCupSize(int index) {
		mCupSizeAdapter.select(index);
	}

	public void selectSize(int index) {
		mSizeAdapter.select(index);
	}

	public Condition getSelectedTag() {
		return mTagAdapter.getSelected();
	}

	public Condition getSelectedCup() {
		return mCupAdapter.getSelected();
	}

	public Condition getSelectedCupSize() {
		return mCupSizeAdapter.getSelected();
	}

	public Condition getSelectedSize() {
		return mSizeAdapter.getSelected();
	}

	/**
	 * 标签筛选适配器Adapter
	 * 
	 * @className Adapter
	 */
	static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private List<Condition> mConditions;
		private OnItemClickListener<Condition> mOnItemClickListener;
		private int mType;
		/**
		 * Applied to every row at bind time; a disabled TextView does not deliver clicks, so its
		 * rows stop reaching the item listener.
		 */
		public boolean mEnable;

		public Adapter(int type) {
			mType = type;
			mConditions = new ArrayList<Condition>();
		}

		/**
		 * Clears selection first, then rebinds every row so each TextView picks up the new enabled
		 * state; calling it with the current value still drops the selection.
		 */
		public void setEnable(boolean enable) {
			clearSelection();
			mEnable = enable;
			notifyDataSetChanged();
		}

		public void setOnItemClickListener(
				OnItemClickListener<Condition> listener) {
			mOnItemClickListener = listener;
		}

		/**
		 * Replaces the items while keeping the same backing list; incoming selected flags are kept
		 * and the enabled state is left as it was.
		 */
		public void setList(List<Condition> list) {
			mConditions.clear();
			mConditions.addAll(list);

			notifyDataSetChanged();
		}

		/**
		 * The given position becomes the only selected item, and a position outside the list, such
		 * as -1, just clears the rest; only changed rows are refreshed, and this works whether or
		 * not the list is enabled.
		 */
		public void select(int position) {
			for (int i = 0; i < mConditions.size(); i++) {
				Condition con = mConditions.get(i);
				if (i == position) {
					if (!con.selected) {
						con.selected = true;
						notifyItemChanged(position);
					}
					continue;
				}

				if (con.selected) {
					con.selected = false;
					notifyItemChanged(i);
				}
			}
		}

		public void clearSelection() {
			for (int i = 0; i < mConditions.size(); i++) {
				Condition con = mConditions.get(i);
				if (con.selected) {
					con.selected = false;
					notifyItemChanged(i);
				}
			}
		}

		/**
		 * Returns the first selected item or null; updateSelectedSize treats null as nothing
		 * chosen.
		 */
		public Condition getSelected() {
			for (Condition con : mConditions) {
				if (con.selected) {
					return con;
				}
			}
			return null;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			View itemView = inflater.inflate(
					R.layout.layout_product_filter_view_item, parent, false);
			final ViewHolder holder = new ViewHolder(itemView, mType);

			TextView textView = holder.textView;
			// Bound once per holder, with the position read at click time; NO_POSITION during data
			// changes drops the click, and a tap is only reported, not turned into a selection.
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mOnItemClickListener == null) {
						return;
					}
					int position = holder.getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					Condition condition = mConditions.get(position);
					mOnItemClickListener.onItemClick(position, condition, v);
				}
			});
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder,
				int position) {
			final ViewHolder vh = (ViewHolder) holder;

			TextView textView = vh.textView;
			Condition condition = mConditions.get(position);
			textView.setText(condition.text);
			textView.setSelected(condition.selected);
			// Rows take the adapter-wide flag, so enabling applies to a whole list, never to
			// single items.
			textView.setEnabled(mEnable);
		}

		@Override
		public int getItemCount() {
			return mConditions.size();
		}

		static class ViewHolder extends RecyclerView.ViewHolder {
			TextView textView;

			public ViewHolder(View itemView, int type) {
				super(itemView);

				textView = (TextView) itemView.findViewById(R.id.textView);
				// Types 1 and 3, or any other value, leave the inflated font unchanged.
				switch (type) {

				case 0:
					FontsUtils.setFonts(textView, 0);
					break;

				case 1:
					break;

				case 2:
					FontsUtils.setFonts(textView, 2);
					break;

				case 3:
					break;
				}
			}
		}
	}
}
