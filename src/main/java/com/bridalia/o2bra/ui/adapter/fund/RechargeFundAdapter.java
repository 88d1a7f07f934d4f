/*
 * Shows a list of Fund entries as recharge cards, each with an amount, a sale price prefixed by
 * the yuan sign, a sale or non-sale header and an optional background color. Data arrives either
 * through setFunds, which adopts the caller's list, or through setList and append, which copy into
 * the current list and notify. Every card is created by onCreateRechargeViewHolder and bound by
 * bindRechargeView. The pay button reports the Fund at the holder's position at click time.
 */
package com.bridalia.o2bra.ui.adapter.fund;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Fund;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/*
 * Description: 充值详情Adapter
 */
public class RechargeFundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Fund> mFunds = new ArrayList<>();
    /**
     * May stay null. The pay click handler checks it first, so clicks do nothing until a listener
     * is set.
     */
    private OnItemClickListener<Fund> mOnItemClickListener;

    /**
     * Swaps the list reference without any notify call. After this, setList and append modify the
     * caller's own list.
     */
    public void setFunds(List<Fund> funds) {
        this.mFunds = funds;
    }

    public int getItemCount() {
        return mFunds.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 设置数据
     */
    public void setList(List<Fund> lists) {
        // Clearing first makes append see a start of 0, so a reset always ends in a full
        // notifyDataSetChanged.
        mFunds.clear();
        append(lists);
    }

    /**
     * 添加数据
     */
    public void append(List<Fund> lists) {
        // The size is captured before adding so it becomes the insert offset. For example, 3 items
        // plus 2 gives notifyItemRangeInserted(3, 2). Starting from empty uses a full refresh
        // instead.
        final int start = mFunds.size();
        mFunds.addAll(lists);
        if (start > 0) {
            notifyItemRangeInserted(start, lists.size());
        } else {
            notifyDataSetChanged();
        }

    }

    /**
     * viewType is ignored because every row uses the same card layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        return onCreateRechargeViewHolder(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns RechargeHolder.
        bindRechargeView((RechargeHolder) holder, mFunds.get(position), position);

    }

    private void bindRechargeView(RechargeHolder holder, Fund fund, int position) {

        holder.tvFund.setText(fund.getFund());
        holder.tvSalePrice.setText("￥" + fund.getSale_price());

        String bg_color = fund.getBg_color();

        // Both branches set all three visibilities, because recycled holders may carry the other
        // state from a previous item.
        if (fund.is_sale) { //true正在参与sale状态
            holder.ivPrice.setVisibility(View.VISIBLE);
            holder.tvPriceTitle.setVisibility(View.GONE);
            holder.linearTopData.setVisibility(View.VISIBLE);

            holder.tvDataTime.setText(fund.stop_date);

        } else {

            holder.ivPrice.setVisibility(View.GONE);
            holder.tvPriceTitle.setVisibility(View.VISIBLE);
            holder.linearTopData.setVisibility(View.GONE);

        }

        // A null color leaves whatever background the recycled view already had. Color.parseColor
        // throws IllegalArgumentException on a string it cannot parse.
        if (bg_color != null) {

            holder.flBg.setBackgroundColor(Color.parseColor(bg_color));
        }

    }

    private RecyclerView.ViewHolder onCreateRechargeViewHolder(Context context) {
        // The view is inflated without a parent, so the layout's root params are dropped and must
        // be supplied explicitly below.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_recharge, null);
        // Full width, with a fixed height taken from the recharge_img dimension and a bottom gap
        // of size_15.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.recharge_img));
        layoutParams.setMargins(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.size_15));
        view.setLayoutParams(layoutParams);
        final RechargeHolder holder = new RechargeHolder(view);
        holder.tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than creation time, so it matches the
                // row after inserts.
                final int position = holder.getILayoutPosition();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, mFunds.get(position), holder.tvPay);
                }
            }
        });
        return holder;
    }


    /**
     * Looks up the card's child views once per holder, so binding only sets their content.
     */
    public class RechargeHolder extends IViewHolder {
        private TextView tvFund;
        private TextView tvPay;
        private LinearLayout linearTopData;
        private TextView tvSalePrice;
        private TextView tvPriceTitle;
        private TextView tvDataTime;
        private ImageView ivPrice;
        private FrameLayout flBg;

        public RechargeHolder(View itemView) {
            super(itemView);
            tvFund = (TextView) itemView.findViewById(R.id.tvFund);
            tvPay = (TextView) itemView.findViewById(R.id.tv_pay);
            linearTopData = (LinearLayout) itemView.findViewById(R.id.linearTopData);
            tvSalePrice = (TextView) itemView.findViewById(R.id.tvSalePrice);
            tvPriceTitle = (TextView) itemView.findViewById(R.id.tvPriceTitle);
            tvDataTime = (TextView) itemView.findViewById(R.id.tvDataTime);
            ivPrice = (ImageView) itemView.findViewById(R.id.ivPrice);
            flBg = (FrameLayout) itemView.findViewById(R.id.fl_Bg);
        }
    }
}
