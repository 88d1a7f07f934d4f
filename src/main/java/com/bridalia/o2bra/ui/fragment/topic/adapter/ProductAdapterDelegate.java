/*
 * Binds the related-products entry of a topic detail list by nesting a horizontal RecyclerView
 * inside the row. Each ProductHolder creates its own ProductAdapter and layout manager once. Each
 * bind then only hands the RelationProduct's product list to that adapter, which redraws its
 * cells.
 */
package com.bridalia.o2bra.ui.fragment.topic.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.IViewHolder;
import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.fragment.topic.model.DisplayItem;
import com.bridalia.o2bra.ui.fragment.topic.model.RelationProduct;
import com.bridalia.o2bra.ui.fragment.topic.model.TopicProduct;

/**
 * 话题详情列表中相关商品条目的Delegate，内部用横向列表展示商品。
 */
public class ProductAdapterDelegate implements AdapterDelegate<DisplayItem> {

    @Override
    public boolean isForViewType(@NonNull DisplayItem items, int position) {
        return items instanceof RelationProduct;
    }

    @NonNull
    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_detail_product_item, parent, false);
        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DisplayItem itemsBase, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The cast relies on isForViewType. The holder's adapter keeps the new list and notifies,
        // so a recycled holder shows only the new products.
        RelationProduct item = (RelationProduct) itemsBase;
        ((ProductHolder) holder).adapter.setItems(item.products);
    }

    /**
     * The nested list and its adapter are created per holder and live as long as the holder does.
     */
    class ProductHolder extends IViewHolder {

        RecyclerView relationProductList;
        ProductAdapter adapter;

        public ProductHolder(View product) {
            super(product);
            relationProductList = (RecyclerView) product.findViewById(R.id.topic_relation_product_list);
            // A horizontal linear layout makes the products scroll sideways inside the vertical
            // topic list.
            relationProductList.setLayoutManager(new LinearLayoutManager(product.getContext(), LinearLayoutManager.HORIZONTAL, false));
            adapter = new ProductAdapter();
            relationProductList.setAdapter(adapter);
        }

        /**
         * Forwards the listener to this holder's own adapter, which reports the tapped position
         * and product.
         */
        public void setListener(OnItemClickListener<TopicProduct> listener) {
            this.adapter.setListener(listener);
        }
    }
}
