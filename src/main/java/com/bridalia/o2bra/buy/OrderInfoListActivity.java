/*
 * Shows the items of a cart in a list through CartSummaryAdapter. The cart arrives as a serialized
 * Cart under yt.intent.params1, and the back button finishes the screen.
 */
package com.bridalia.o2bra.buy;

import android.view.View;
import android.widget.ListView;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.o2bra.common.entity.Cart;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter.CartSummaryAdapter;

/**
 * 我的订单活动
 *
 */
public class OrderInfoListActivity extends BaseActivity {
    private ListView listView;
    private Cart cart;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.showBackImageView://返回
                finish();
                break;

        }
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_order_info_list);
        setTitleContent(R.drawable.o2b_title, "我的订单", View.GONE);
        // initView reads this field, so findViews must run first.
        cart = (Cart)getIntent().getSerializableExtra("yt.intent.params1");
    }

    @Override
    protected void initView() {
        listView = (ListView)findViewById(R.id.shopCartListView);
        // A missing cart, or one with no items, leaves the list without an adapter, so it shows
        // nothing.
        if(cart != null && !cart.getCartItem().isEmpty()){
            CartSummaryAdapter adapter = new CartSummaryAdapter(cart.getCartItem(),this,getTypeface());
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void setListeners() {

    }
}
