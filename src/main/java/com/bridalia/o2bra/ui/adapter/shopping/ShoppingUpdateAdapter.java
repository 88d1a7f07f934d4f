/*
 * Shows shopping-cart groups in a RecyclerView, one row per Carts entry, with the group's CartItem
 * entries inflated as child views inside the row on every bind. setList and append fill the
 * adapter's own list. onBindViewHolder passes each group to setCombinationUpdate, which fills the
 * group's title, prices, condition text and checkbox, then calls addShoppingItem once per item. No
 * click changes data here: each one is reported through the single ShoppingUpdateCallBack with a
 * CLICK_* code, the group, a selection flag and two positions. The screen therefore changes only
 * when new data is passed in and rebound.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.CartItem;
import com.bridalia.o2bra.model.Carts;
import com.bridalia.o2bra.ui.adapter.feed.viewholder.FeedViewHolder;
import com.bridalia.o2bra.util.GetQualityUtil;

import java.util.ArrayList;
import java.util.List;

public class ShoppingUpdateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int CLICK_ONE = 1;// 商品item中checkBox的选中或取消
    public static final int CLICK_TWO = 2;// 商品item中图片的点击
    public static final int CLICK_THREE = 3;// 商品item中＋的点击
    public static final int CLICK_FOUR = 4; // 商品item中－的点击
    public static final int CLICK_FIVE = 5;// 商品item删除按钮的点击
    public static final int CLICK_SIX = 6;// 未满足使用条件提示的点击
    public static final int CLICK_SEVEN = 7; // 分组checkBox的选中或取消
    public static final int CLICK_EIGHT = 8; // 商品item箭头的点击

    /**
     * Values of Carts.type: CARTS_ONE shows the group's top and bottom bars and CARTS_TWO hides
     * both; the type also serves as the RecyclerView view type.
     */
    public static final int CARTS_ONE = 1;
    public static final int CARTS_TWO = 2;
    /**
     * Owned by the adapter: setList and append copy the given elements into it, so later changes
     * to the caller's list are not seen until that list is passed in again.
     */
    private List<Carts> cartsDatas;
    private Context context;
    private ShoppingUpdateCallBack shoppingUpdateCallBack;

    /**
     * Receives clicks from the group row and from its item rows. For item clicks postion is the
     * item's index in the group and posotionFour is the group's adapter position; the group
     * checkbox sends 0 and the group position, and the condition text sends the group position
     * twice.
     */
    public interface ShoppingUpdateCallBack {
        /**
         * 点击事件回调接口
         *
         * @param carts        所在的购物车分组
         * @param clickType    多种点击事件判断
         * @param isSelect     选中事件
         * @param postion      第一层循环
         * @param posotionFour 第二层循环
         */
        void selectOnItemClick(Carts carts, int clickType, boolean isSelect, int postion, int posotionFour);
    }

    public ShoppingUpdateAdapter(Context context, ShoppingUpdateCallBack shoppingUpdateCallBack) {
        this.shoppingUpdateCallBack = shoppingUpdateCallBack;
        cartsDatas = new ArrayList<>();
        this.context = context;
    }

    public void setList(List<Carts> cartsDatas) {
        // After the clear, append sees a start of 0 and therefore does a full refresh.
        this.cartsDatas.clear();
        append(cartsDatas);
    }

    public void append(List<Carts> cartsDatas) {
        int start = this.cartsDatas.size();
        this.cartsDatas.addAll(cartsDatas);
        // An empty adapter gets a full refresh; otherwise only the new range is announced, e.g. 3
        // existing groups plus 2 appended notifies an insert of 2 items at position 3.
        if (start <= 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, cartsDatas.size());
        }
    }

    public void clear() {
        cartsDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cartsDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the group's type, so RecyclerView pools holders per type even though both types
        // use the same layout.
        return getType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewholder;
        // viewType is ignored: every row uses one holder class and one layout, and
        // setCombinationUpdate switches the top and bottom bars on each bind.
        viewholder = onCreateUpdateCombination(context);
        return viewholder;
    }

    /**
     * 所有套餐列表数据
     */
    private RecyclerView.ViewHolder onCreateUpdateCombination(Context context) {
        // Inflated with a null parent, so layout_ attributes on the layout's root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_shopping_item_array, null);
        return new CombinationUpdateViewHolder(view);
    }


    private int getType(int position) {
        return cartsDatas.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Carts carts = cartsDatas.get(position);
        // The cast holds because onCreateViewHolder only creates CombinationUpdateViewHolder.
        setCombinationUpdate((CombinationUpdateViewHolder) holder, carts, carts.type, position);

    }

    private void setCombinationUpdate(CombinationUpdateViewHolder holder, final Carts cd, int type, final int postion) {

        holder.tvTitle.setText(cd.title);
        // Any type other than the two constants leaves both bars as the reused holder last had
        // them.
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

        if (cd.satisfied) {
            holder.shoppingContnt.setText("已满足使用条件");
            holder.shoppingContnt.setCompoundDrawables(null, null, null, null);
        } else {
            holder.shoppingContnt.setText("未满足使用条件");
            Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_right);
            // setCompoundDrawables draws only a drawable whose bounds are set, so the arrow is
            // first sized to its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.shoppingContnt.setCompoundDrawables(null, null, drawable, null);
        }

        holder.shoppingContnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an unsatisfied group reports CLICK_SIX; a tap on the satisfied text does
                // nothing.
                if (!cd.satisfied) {
                    shoppingUpdateCallBack.selectOnItemClick(cd, CLICK_SIX, false, postion, postion);
                }
            }
        });

        final List<CartItem> cartItmes = cd.cartItmes;
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A selected group can always be deselected; the callback gets the new state
                // false.
                if (cd.isSelect) {
                    shoppingUpdateCallBack.selectOnItemClick(cd, CLICK_SEVEN, !cd.isSelect, 0, postion);
                } else {
                    // 只有存在有库存的商品时才允许选中
                    boolean isEffect = true;
                    // Scans for any item with stock above zero, and setting j to the size ends the
                    // loop at the first hit, e.g. stocks [0, 3] stop at j = 1 with isEffect false.
                    // A group with no items, or only sold-out items, never reports selection.
                    for (int j = 0; j < cartItmes.size(); j++) {
                        if (cartItmes.get(j).productStockCount > 0) {
                            j = cartItmes.size();
                            isEffect = false;
                        }
                    }
                    if (!isEffect) {
                        shoppingUpdateCallBack.selectOnItemClick(cd, CLICK_SEVEN, !cd.isSelect, 0, postion);
                    }

                }
            }
        });

        // Unsatisfied groups show only origTotal; satisfied ones show saleTotal, with origTotal
        // beside it struck through by the paint flag set in the holder.
        if (!cd.satisfied) {
            holder.tvPrice.setText("￥" + cd.origTotal);
            holder.tvPriceDiscount.setVisibility(View.GONE);
        } else {
            holder.tvPriceDiscount.setText("￥" + cd.origTotal);
            holder.tvPriceDiscount.setVisibility(View.VISIBLE);
            holder.tvPrice.setText("￥" + cd.saleTotal);
        }

        holder.checkBox.setImageResource(cd.isSelect ? R.drawable.shopping_yes_pay : R.drawable.shopping_no_pay);

        // Holders are reused, so the previous group's item views are removed first; otherwise they
        // would pile up under the new ones.
        holder.linear_Contnt.removeAllViews();
        if (!cartItmes.isEmpty()) { // 用于判断是否有数据进行显示
            holder.clipline_btm.setVisibility(View.VISIBLE);
            for (int j = 0; j < cartItmes.size(); j++) {

                // A fresh item view on each bind means its listeners, tag and visibilities start
                // from the layout defaults every time.
                View view_item = LayoutInflater.from(context).inflate(R.layout.layout_shopping_update_item, null);

                // 添加item
                addShoppingItem(view_item, cd, cartItmes.get(j), j, postion);

                //添加view
                holder.linear_Contnt.addView(view_item);
            }
        } else {
            holder.clipline_btm.setVisibility(View.GONE);
        }
    }

    /**
     * Fills one item view and wires its controls; postion is the item's index in the group and
     * postionClick is the group's adapter position, passed in that order to each callback.
     */
    private void addShoppingItem(final View view_item, final Carts carts, final CartItem cartItem, final int postion, final int postionClick) {

        final ImageView iv_pgv = (ImageView) view_item.findViewById(R.id.iv_pgv);
        final ImageView iv_jian = (ImageView) view_item.findViewById(R.id.iv_jian);
        final ImageView iv_add = (ImageView) view_item.findViewById(R.id.iv_add);
        final ImageView checkBox = (ImageView) view_item.findViewById(R.id.checkBox);
        RelativeLayout relate_arraw = (RelativeLayout) view_item.findViewById(R.id.relate_arraw);
        ImageView iv_delete = (ImageView) view_item.findViewById(R.id.iv_delete);
        TextView tv_show_number = (TextView) view_item.findViewById(R.id.tv_show_number);
        TextView tv_show_no = (TextView) view_item.findViewById(R.id.tv_show_no);
        final TextView tv_size = (TextView) view_item.findViewById(R.id.tv_size); // 尺码显示
        TextView tv_cline = (TextView) view_item.findViewById(R.id.tv_cline);
        tv_show_number.setText("x " + cartItem.count);
        //判断是否是第一个
        if (postion == 0) {
            tv_cline.setVisibility(View.GONE);
        }
        checkBox.setImageResource(cartItem.isSelect ? R.drawable.shopping_yes_pay : R.drawable.shopping_no_pay);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (cartItem.isSelect) {
                    // Deselection is reported unless stock is at most zero and count is at most
                    // stock. For example, stock 0 with count 1 still reports because 0 < 1, while
                    // stock 0 with count 0 does not. Selecting is always reported.
                    if (cartItem.productStockCount > 0 || cartItem.productStockCount < cartItem.count) {
                        shoppingUpdateCallBack.selectOnItemClick(carts, CLICK_ONE, !cartItem.isSelect, postion, postionClick);
                    }
                } else {
                    shoppingUpdateCallBack.selectOnItemClick(carts, CLICK_ONE, !cartItem.isSelect, postion, postionClick);

                }

            }
        });

        iv_pgv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shoppingUpdateCallBack.selectOnItemClick(carts, CLICK_TWO, false, postion, postionClick);
            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shoppingUpdateCallBack.selectOnItemClick(carts, CLICK_THREE, false, postion, postionClick);
            }
        });

        iv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shoppingUpdateCallBack.selectOnItemClick(carts, CLICK_FOUR, false, postion, postionClick);
            }
        });

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shoppingUpdateCallBack.selectOnItemClick(carts, CLICK_FIVE, false, postion, postionClick);
            }
        });

        relate_arraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shoppingUpdateCallBack.selectOnItemClick(carts, CLICK_EIGHT, false, postion, postionClick);
            }
        });

        tv_size.setText(cartItem.size);

        String urlQuality = GetQualityUtil.getInstance().getUrlQuality(cartItem.image_url);
        // The tag holds the last quality URL given to this view, so the loader starts only when
        // the URL differs; the path is appended to a fixed host prefix.
        if (!urlQuality.equals(iv_pgv.getTag())) {
            iv_pgv.setTag(urlQuality);
            ImageLoader.getInstance().displayImage("http://img.shop.example" + urlQuality, iv_pgv);
        }
        // With stock above zero and at least count, the notice shows only when stock equals count
        // on an SKU item (e.g. stock 5, count 5); otherwise it is INVISIBLE and keeps its space.
        // Zero stock or stock below count always shows a notice: the shortage text for SKU items,
        // the sold-out text for others.
        if (cartItem.productStockCount > 0 && cartItem.productStockCount >= cartItem.count) {
            if (cartItem.productStockCount == cartItem.count && cartItem.isSku) {
                tv_show_no.setText("库存紧张,暂时不能再添加");
                tv_show_no.setVisibility(View.VISIBLE);
            } else {
                tv_show_no.setVisibility(View.INVISIBLE);
            }
        } else {
            tv_show_no.setVisibility(View.VISIBLE);
            tv_show_no.setText(cartItem.isSku ? "库存紧张,暂时不能再添加" : "很遗憾,该尺码已经卖完");
        }
    }

    /**
     * 购物车分组的ViewHolder
     */
    private class CombinationUpdateViewHolder extends FeedViewHolder {
        LinearLayout linear_top_base;
        LinearLayout linear_bottom_base;
        ImageView checkBox;
        LinearLayout linear_Contnt; // 套餐展示部分
        TextView tvTitle;
        TextView clipline_btm;
        TextView tvPrice;
        TextView shoppingContnt;
        TextView tvPriceDiscount;

        public CombinationUpdateViewHolder(View itemView) {
            super(itemView);
            linear_top_base = (LinearLayout) itemView.findViewById(R.id.linear_top_base);
            // The bottom bar that the type toggles is the price row with id linear_pricer.
            linear_bottom_base = (LinearLayout) itemView.findViewById(R.id.linear_pricer);
            checkBox = (ImageView) itemView.findViewById(R.id.checkBox);
            linear_Contnt = (LinearLayout) itemView.findViewById(R.id.linear_Contnt);
            tvTitle = (TextView) itemView.findViewById(R.id.shipping_title);
            clipline_btm = (TextView) itemView.findViewById(R.id.clipline_btm);
            tvPrice = (TextView) itemView.findViewById(R.id.shopping_array_pricer_left);
            shoppingContnt = (TextView) itemView.findViewById(R.id.shopping_contnt);
            tvPriceDiscount = (TextView) itemView.findViewById(R.id.shopping_array_pricer_right);
            // The strike-through is set once per holder, so the original price appears crossed out
            // on every bind where it is visible.
            tvPriceDiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }
}
