/*
 * Opens a product detail screen for a tapped cart row, but only while the cart shows its summary
 * list.
 */
package com.bridalia.o2bra.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.o2bra.common.entity.Cart.CartItem;
import com.bridalia.o2bra.feedsbra.BarInfoActivity;
import com.bridalia.o2bra.feedsbra.Product;

class CartItemClickListener implements AdapterView.OnItemClickListener {

    CartItemClickListener(CartFragment cartfragment) {
        fragment = cartfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // This label is the one CartLoadCallback sets when it installs the summary adapter, so
        // cartAdapter is the adapter behind the list here.
        if("\u7F16\u8F91".equals(fragment.editButton.getText().toString())) {
            CartItem cartitem = fragment.cartAdapter.getCartItem(position);
            Intent intent = new Intent(fragment.getActivity(), BarInfoActivity.class);
            Product product = new Product();
            product.setId(cartitem.getProduct_id());
            // Only the product id is filled in, and the detail screen receives the Product under
            // this extra key.
            intent.putExtra("yt.intent.params3", product);
            fragment.startActivity(intent);
        }
    }

    final CartFragment fragment;
}
