/*
 * Builds a side panel with two title tabs and one vertical list, where each tab shows its own
 * single-choice list of Condition items. Each list lives in a separate Adapter created once, and
 * switching tabs only swaps which adapter the shared RecyclerView displays, so a hidden list keeps
 * its items and selection. Item taps are only forwarded to the registered listener. The selection
 * changes only when a caller then invokes selectBrand or selectPrice, and getSelectedBrand and
 * getSelectedPrice read it back.
 */
package com.bridalia.o2bra.ui.widget.product;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Condition;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类筛选-右侧边栏 品牌+价格
 * 
 * @className ProductFilterDrawer
 */
public class ProductFilterDrawer extends LinearLayout {
	public static final class Tab {
		public static final int TAB_BRAND = 0;
		public static final int TAB_PRICE = 1;
	}

	private TextView tvBrand, tvPrice;
	private RecyclerView recyclerView;
	private ImageButton ivClose;

	private Adapter mBrandAdapter;
	private Adapter mPriceAdapter;
	/**
	 * Set only by setCurrentTab and read only by its switch, so a value other than the two Tab
	 * constants is stored but changes nothing on screen.
	 */
	private int mCurrentTab;

	public ProductFilterDrawer(Context context) {
		this(context, null);
	}

	public ProductFilterDrawer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProductFilterDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(context).inflate(
				R.layout.layout_product_filter_drawer, this, true);
		ivClose = (ImageButton) findViewById(R.id.ivClose);
		tvBrand = (TextView) findViewById(R.id.tvBrand);
		tvPrice = (TextView) findViewById(R.id.tvPrice);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

		final LinearLayoutManager layoutManager = new LinearLayoutManager(
				context);
		recyclerView.setLayoutManager(layoutManager);

		mBrandAdapter = new Adapter(context);
		mPriceAdapter = new Adapter(context);

		// set listener
		tvBrand.setOnClickListener(mTitleOnClickListener);
		tvPrice.setOnClickListener(mTitleOnClickListener);

		// The RecyclerView has no adapter before this call; it makes brand the initial tab by
		// marking its title selected and attaching the brand adapter.
		setCurrentTab(Tab.TAB_BRAND);
	}

	public void setOnCloseButtonClickListener(OnClickListener listener) {
		ivClose.setOnClickListener(listener);
	}

	public void setBrands(List<Condition> values) {
		mBrandAdapter.setList(values);
	}

	public void setPrices(List<Condition> values) {
		mPriceAdapter.setList(values);
	}

	public void setOnBrandItemClickListener(
			OnItemClickListener<Condition> listener) {
		mBrandAdapter.setOnItemClickListener(listener);
	}

	public void setOnPriceItemClickListener(
			OnItemClickListener<Condition> listener) {
		mPriceAdapter.setOnItemClickListener(listener);
	}

	/**
	 * Each adapter holds its own state, so this works even while the price tab is showing; an
	 * out-of-range index clears the brand selection.
	 */
	public void selectBrand(int index) {
		mBrandAdapter.select(index);
	}

	public void selectPrice(int index) {
		mPriceAdapter.select(index);
	}

	/**
	 * Returns null when no brand item is selected, including when the list is empty.
	 */
	public Condition getSelectedBrand() {
		return mBrandAdapter.getSelected();
	}

	public Condition getSelectedPrice() {
		return mPriceAdapter.getSelected();
	}

	private OnClickListener mTitleOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tvBrand:
				setCurrentTab(Tab.TAB_BRAND);
				break;
			case R.id.tvPrice:
				setCurrentTab(Tab.TAB_PRICE);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Keeps the two title views mutually exclusive in their selected state and attaches the
	 * matching adapter; switching back later shows the same list and selection as before.
	 */
	private void setCurrentTab(int tab) {
		mCurrentTab = tab;

		switch (mCurrentTab) {
		case Tab.TAB_BRAND:
			tvBrand.setSelected(true);
			tvPrice.setSelected(false);

			recyclerView.setAdapter(mBrandAdapter);
			break;
		case Tab.TAB_PRICE:
			tvBrand.setSelected(false);
			tvPrice.setSelected(true);

			recyclerView.setAdapter(mPriceAdapter);
			break;
		default:
			break;
		}
	}

	/**
	 * 品牌,价格筛选Adapter
	 * 
	 * @className Adapter
	 */
	static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		/**
		 * Holds the caller's Condition objects, whose selected flags carry the selection, so
		 * select and clearSelection change those objects too.
		 */
		private List<Condition> mConditions;

		private Context mContext;
		private OnItemClickListener<Condition> mOnItemClickListener;

		public Adapter(Context context) {
			mContext = context;
			mConditions = new ArrayList<Condition>();
		}

		public void setOnItemClickListener(
				OnItemClickListener<Condition> listener) {
			mOnItemClickListener = listener;
		}

		/**
		 * Replaces all items while keeping this ArrayList; a selected flag already set on an
		 * incoming Condition stays in effect.
		 */
		public void setList(List<Condition> list) {
			mConditions.clear();
			mConditions.addAll(list);

			notifyDataSetChanged();
		}

		/**
		 * Enforces single selection, notifying only rows that change. Example: with item 2
		 * selected, select(4) clears 2 and sets 4, refreshing rows 2 and 4; select(4) again
		 * refreshes nothing; select(-1) or a position past the end just clears all.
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
					R.layout.layout_product_filter_drawer_item, parent, false);

			final ViewHolder holder = new ViewHolder(itemView);

			TextView textView = holder.textView;
			// Attached once per holder, and the position is looked up at click time, so the right
			// item is reported after the holder is rebound to another row.
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mOnItemClickListener == null) {
						return;
					}
					int position = holder.getAdapterPosition();
					// A holder has no adapter position while its item is being removed or the data
					// is changing, so such clicks are dropped; the tap is only reported, never
					// turned into a selection.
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
			// Selected rows are drawn one size larger, 15 against 14 scaled pixels, besides taking
			// the view's selected state.
			if (condition.selected) {
				textView.setTextSize(15f);
			} else {
				textView.setTextSize(14f);
			}
		}

		@Override
		public int getItemCount() {
			return mConditions.size();
		}

		static class ViewHolder extends RecyclerView.ViewHolder {
			TextView textView;

			public ViewHolder(View itemView) {
				super(itemView);

				textView = (TextView) itemView.findViewById(R.id.textView);
			}
		}

	}
}
