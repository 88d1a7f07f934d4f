/*
 * Lists related products as image-and-price cells in a RecyclerView. setItems swaps in the
 * caller's list and redraws everything. onBindViewHolder formats the prices by sale state and
 * loads the product image. A tap on a cell reports its position and product to an optional
 * listener.
 */
package com.bridalia.o2bra.ui.fragment.topic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.fragment.topic.model.TopicProduct;
import com.bridalia.o2bra.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ItemHolder> {

    List<TopicProduct> items = new ArrayList<>();
    OnItemClickListener<TopicProduct> listener;

    public void setItems(List<TopicProduct> items) {
        // Keeps the caller's list by reference, so later changes to it appear after the next
        // notify.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener<TopicProduct> listener) {
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.relation_product_item, parent, false);
        final ItemHolder holder = new ItemHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when tapped. NO_POSITION, which occurs while a holder
                    // is leaving the list, returns early so items.get is never called with it.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.onItemClick(position, items.get(position), v);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        TopicProduct product = items.get(position);
        // On sale, prize shows the original price and salePrize the sale price. Otherwise prize is
        // cleared and salePrize shows the regular price, so price 199 not on sale gives "" and
        // "￥199". The clearing matters because holders are reused.
        if (product.isSale) {
            holder.prize.setText("￥" + product.price);
            holder.salePrize.setText("￥" + product.salePrice);
        } else {
            holder.prize.setText("");
            holder.salePrize.setText("￥" + product.price);
        }
        ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(product.image), holder.image);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView salePrize;
        TextView prize;

        public ItemHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.relation_product_image);
            // The field names differ from the ids: salePrize is the relation_product_name view and
            // prize is the relation_product_origin view.
            salePrize = (TextView) itemView.findViewById(R.id.relation_product_name);
            prize = (TextView) itemView.findViewById(R.id.relation_product_origin);
        }

    }

}
