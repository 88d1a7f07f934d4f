/*
 * Opens the product page for a tapped cart row, but only while the edit button reads "编辑", the
 * label CartLoadCallback sets in summary mode. The page gets a GoodsItem that carries only the
 * row's product id.
 */
package com.bridalia.o2bra.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.o2bra.common.entity.Cart.CartItem;
import com.bridalia.o2bra.feedsbra.BarInfoActivity;
import com.bridalia.o2bra.feedsbra.GoodsItem;

/**
 * 购物车项点击监听器
 */
class CartItemClickListener implements AdapterView.OnItemClickListener {
    final ShoppingInfoActivity activity; // 外部Activity引用

    CartItemClickListener(ShoppingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String editLabel = activity.editButton.getText().toString();
        if ("编辑".equals(editLabel)) { // 编辑按钮显示为编辑，则跳转
            // Reads from itemAdapter, the CartSummaryAdapter that summary mode installs; in edit
            // mode the button reads "完成" and this line is not reached.
            CartItem cartItem = activity.itemAdapter.getCartItem(position);
            Intent it = new Intent(activity, BarInfoActivity.class);
            GoodsItem goodsItem = new GoodsItem();
            goodsItem.setId(cartItem.getProduct_id());
            it.putExtra("yt.intent.params3", goodsItem);
            activity.startActivity(it);
        }
    }
}
