/*
 * Shows shopping-cart groups in a RecyclerView: each Carts entry becomes one card with a checkbox,
 * title, condition text and totals, plus an inner list of product rows that is rebuilt on every
 * bind. The adapter keeps its own list of Carts, which setList, append and clear change before
 * notifying the RecyclerView. Every click on a card or a row goes to the one ShoppingCallBack as a
 * click-type constant, the new selection state, a row index and the card position. The adapter
 * never changes isSelect itself, so the caller must update the data and rebind to show a new
 * state.
 */
package com.bridalia.o2bra.ui.adapter.shopping;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.CartItem;
import com.bridalia.o2bra.model.Carts;
import com.bridalia.o2bra.ui.adapter.feed.viewholder.FeedViewHolder;
import com.bridalia.o2bra.util.GetQualityUtil;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class ShoppingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Values of Carts.type read in setCombination: CARTS_ONE shows the card's top and bottom bars,
	 * CARTS_TWO hides both.
	 */
	public static final int CARTS_ONE = 1;
	public static final int CARTS_TWO = 2;
	/*** 点击条目 */
	public static final int ITEM_CLICK_ARRAY = 1;
	/**** 点击在组合商品上面的多选 */
	public static final int ITEM_CLICK_SELECT = 2;
	/*** 点击子条目上面的多选 */
	public static final int ITEM_CLICK_SELECT_ITEM = 3;
	/** 点击子条目 */
	public static final int ITEM_CLICK_ITEM = 4;

	/**
	 * Receives every click from this adapter. clickType is one of the ITEM_CLICK_ constants.
	 * position is the row index for row clicks, 0 for the card checkbox and the card position for
	 * ITEM_CLICK_ARRAY. combination always carries the card's position in the list.
	 */
	public interface ShoppingCallBack {
		/**
		 * 选着事件
		 * 
		 * @param cd
		 * @param clickType
		 * @param isSelected
		 * @param position
		 * @param combination
		 */
		void selectOnItemClick(Carts cd, int clickType, boolean isSelected, int position, int combination);
	}

	private Context context;
	/**
	 * The adapter owns this list; setList and append copy entries into it rather than keeping the
	 * caller's list.
	 */
	private List<Carts> cCarts = new ArrayList<Carts>();
	private ShoppingCallBack callBack;

	public ShoppingAdapter(Context context, ShoppingCallBack fcb) {
		this.callBack = fcb;
		this.context = context;
	}

	/**
	 * Clearing first makes append see a previous size of 0, so it issues a full refresh.
	 */
	public void setList(List<Carts> plans) {
		this.cCarts.clear();
		append(plans);
	}

	/**
	 * A full refresh is used when the list was empty; otherwise only the new range is announced.
	 * For example, 3 existing cards plus 2 appended gives notifyItemRangeInserted(3, 2).
	 */
	public void append(List<Carts> posts) {
		int previousSize = this.cCarts.size();
		this.cCarts.addAll(posts);
		if (0 >= previousSize) {
			this.notifyDataSetChanged();
		} else {
			this.notifyItemRangeInserted(previousSize, posts.size());
		}
	}

	public void clear() {
		this.cCarts.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return cCarts.size();
	}

	/**
	 * Holds the views of one card. setFlags replaces the discount view's paint flags with
	 * strike-through plus anti-alias, so whatever that view shows is crossed out.
	 */
	public class CombinationViewHolder extends FeedViewHolder {

		ImageView checkBox;
		LinearLayout linear_Contnt;
		LinearLayout linear_top_base;
		LinearLayout linear_bottom_base;
		TextView tvTitle;
		TextView tvPrice;
		TextView shoppingContnt;
		TextView clipline_btm;// 分割线
		TextView tvPriceDiscount;// 优惠价格

		public CombinationViewHolder(View view) {
			super(view);
			checkBox = (ImageView) view.findViewById(R.id.checkBox);
			linear_Contnt = (LinearLayout) view.findViewById(R.id.linear_Contnt);
			linear_top_base = (LinearLayout) view.findViewById(R.id.linear_top_base);
			linear_bottom_base = (LinearLayout) view.findViewById(R.id.linear_pricer);
			tvTitle = (TextView) view.findViewById(R.id.shipping_title);
			tvPrice = (TextView) view.findViewById(R.id.shopping_array_pricer_left);
			shoppingContnt = (TextView) view.findViewById(R.id.shopping_contnt);
			clipline_btm = (TextView) view.findViewById(R.id.clipline_btm);
			tvPriceDiscount = (TextView) view.findViewById(R.id.shopping_array_pricer_right);
			tvPriceDiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is ignored and every row uses the card layout; the cast in onBindViewHolder
		// depends on this.
		return onCreateCombination(parent.getContext());
	}

	private RecyclerView.ViewHolder onCreateCombination(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_shopping_item_array, null);
		return new CombinationViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		Carts cd = cCarts.get(position);
		setCombination((CombinationViewHolder) viewHolder, cd, cd.type, position);
	}

	/**
	 * Binds one card into a possibly recycled holder. Any type other than CARTS_ONE or CARTS_TWO
	 * leaves the bars as the previous card set them.
	 */
	private void setCombination(final CombinationViewHolder holder, final Carts cd, final int type, final int cartPosition) {
		switch (type) {
		case CARTS_ONE:
			holder.linear_bottom_base.setVisibility(View.VISIBLE);
			holder.linear_top_base.setVisibility(View.VISIBLE);
			break;
		case CARTS_TWO:
			holder.linear_bottom_base.setVisibility(View.GONE);
			holder.linear_top_base.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		holder.tvTitle.setText(cd.title);
		if (cd.satisfied) {
			holder.shoppingContnt.setText("已满足使用条件");
			holder.shoppingContnt.setCompoundDrawables(null, null, null, null);
		} else {
			holder.shoppingContnt.setText("未满足使用条件");
			// setBounds is needed because setCompoundDrawables draws nothing for a drawable that
			// has no bounds.
			Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_right);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.shoppingContnt.setCompoundDrawables(null, null, drawable, null);
		}
		holder.tvPriceDiscount.setVisibility(View.GONE);
		holder.checkBox.setImageResource(cd.isSelect ? R.drawable.shopping_yes_pay : R.drawable.shopping_no_pay);
		final List<CartItem> cartItems = cd.cartItmes;
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deselecting is always reported. Selecting is reported only when at least one
				// product row has stock above 0. For example, stocks 0, 0, 3 stop at the third row
				// and report, while all zeros report nothing.
				if (cd.isSelect) {
					callBack.selectOnItemClick(cd, ITEM_CLICK_SELECT, !cd.isSelect, 0, cartPosition);
				} else {
					boolean isHave = true;
					for (int i = 0; i < cartItems.size(); i++) {
						if (cartItems.get(i).productStockCount > 0) {
							isHave = false;
							// Setting i to the size ends the loop after the first row that has
							// stock.
							i = cartItems.size();
						}
					}
					if (!isHave) {
						callBack.selectOnItemClick(cd, ITEM_CLICK_SELECT, !cd.isSelect, 0, cartPosition);
					}
				}

			}
		});
		// When the condition is met, the sale total becomes the main price and the original total
		// appears crossed out beside it; otherwise only the original total shows.
		if (!cd.satisfied) {//未满足优惠
			holder.tvPrice.setText("￥" + cd.origTotal);
			holder.tvPriceDiscount.setVisibility(View.GONE);
		} else {
			holder.tvPriceDiscount.setText("￥" + cd.origTotal);
			holder.tvPriceDiscount.setVisibility(View.VISIBLE);
			holder.tvPrice.setText("￥" + cd.saleTotal);
		}
		holder.shoppingContnt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the condition text is reported only for unsatisfied cards, the ones
				// drawn with the arrow.
				if (!cd.satisfied) {
					callBack.selectOnItemClick(cd, ITEM_CLICK_ARRAY, false, cartPosition, cartPosition);
				}
			}
		});

		// A recycled holder still contains the previous card's rows, so all rows are removed and
		// one row is inflated again for each CartItem.
		holder.linear_Contnt.removeAllViews();
		if (!cartItems.isEmpty()) {
			holder.clipline_btm.setVisibility(View.VISIBLE);
			for (int i = 0; i < cartItems.size(); i++) {
				View itemView = LayoutInflater.from(context).inflate(R.layout.layout_shopping_item, null);
				addShoppingItem(cd, itemView, cartItems.get(i), i, cartPosition);
				holder.linear_Contnt.addView(itemView);
			}
		} else {
			holder.clipline_btm.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds one product row and its listeners. itemPosition is the row's index inside the card,
	 * and cartPosition is the card's index in the adapter.
	 */
	private void addShoppingItem(final Carts cd, View view, final CartItem c, final int itemPosition, final int cartPosition) {
		ImageView ivImg = (ImageView) view.findViewById(R.id.shopping_userinfo_image);
		final ImageView checkBox = (ImageView) view.findViewById(R.id.checkBox);
		TextView tvPrice = (TextView) view.findViewById(R.id.shopping_order_jiage);
		TextView tvTitle = (TextView) view.findViewById(R.id.shopping_order_title);
		TextView tvSize = (TextView) view.findViewById(R.id.shopping_tv_size);
		TextView tvNumber = (TextView) view.findViewById(R.id.shopping_order_number);
		TextView tvHint = (TextView) view.findViewById(R.id.tv_hint);
		TextView tvShowNo = (TextView) view.findViewById(R.id.tv_show_no);
		TextView tvCline = (TextView) view.findViewById(R.id.tv_cline);
		tvTitle.setText(c.title);
		tvPrice.setText("￥" + c.price);
		tvNumber.setText("x " + c.count);
		// Only the first row hides its divider; later rows keep it as inflated.
		if (itemPosition == 0) {
			tvCline.setVisibility(View.GONE);
		}
		checkBox.setImageResource(c.isSelect ? R.drawable.shopping_yes_pay : R.drawable.shopping_no_pay);
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deselecting a row is reported only when this stock condition holds; selecting is
				// always reported.
				if (c.isSelect) {
					if (c.productStockCount > 0 || c.productStockCount < c.count) {
						callBack.selectOnItemClick(cd, ITEM_CLICK_SELECT_ITEM, !c.isSelect, itemPosition, cartPosition);
					}
				} else {
					callBack.selectOnItemClick(cd, ITEM_CLICK_SELECT_ITEM, !c.isSelect, itemPosition, cartPosition);
				}
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callBack.selectOnItemClick(cd, ITEM_CLICK_ITEM, false, itemPosition, cartPosition);
			}
		});
		tvSize.setText(c.size);
		String tempUrl = GetQualityUtil.getInstance().getUrlQuality(c.image_url);
		// The quality-adjusted URL is kept as the view's tag, and a load starts only when the tag
		// differs from it.
		if (!tempUrl.equals(ivImg.getTag())) {
			ivImg.setTag(tempUrl);
			ImageLoader.getInstance().displayImage("http://img.shop.example" + tempUrl, ivImg);
		}
		if (!StrUtils.isNullStr(c.condition)) {
			tvHint.setVisibility(View.VISIBLE);
			tvHint.setText(c.condition);
		} else {
			tvHint.setVisibility(View.GONE);
		}

		// If stock is above the count, the notice is hidden. If stock equals the count, the
		// stock-tight notice shows only for SKU items. If stock is zero or below the count, SKU
		// items show the stock-tight notice and other items show the sold-out notice. For example,
		// stock 2 with count 2 on an SKU item shows the stock-tight notice.
		if (c.productStockCount > 0 && c.productStockCount >= c.count) {
			if (c.productStockCount == c.count) {
				if (c.isSku) {
					tvShowNo.setText("库存紧张,暂时不能再添加");
					tvShowNo.setVisibility(View.VISIBLE);
				} else {
					tvShowNo.setVisibility(View.GONE);
				}
			} else {
				tvShowNo.setVisibility(View.GONE);
			}
		} else {
			tvShowNo.setVisibility(View.VISIBLE);
			tvShowNo.setText(c.isSku ? "库存紧张,暂时不能再添加" : "很遗憾,该尺码已经卖完");
		}
	}

}
