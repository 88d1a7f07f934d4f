/*
 * Shows the items of a Carts object, passed in the "yt.intent.params1" extra, as a list backed by
 * ShoppingInfoOkAdapter.
 */
package com.bridalia.o2bra.ui.activity.buy;

import android.widget.ListView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Carts;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.adapter.shopping.ShoppingInfoOkAdapter;

/**
 * 我的订单
 *
 */
public class OrderInfoListActivity extends BaseToolBarActivity {

	private ListView listView;
	private Carts cart;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_order_info_list);
		setTitle("我的订单");
		// Null when the starting intent carries no such extra.
		cart = (Carts) getIntent().getSerializableExtra("yt.intent.params1");

	}

	@Override
	protected void initView() {
		listView = (ListView) findViewById(R.id.listview);
		// With no cart or an empty cartItmes, the list gets no adapter and stays blank.
		if(cart!=null&&!cart.cartItmes.isEmpty()) {
			ShoppingInfoOkAdapter adapter = new ShoppingInfoOkAdapter(cart.cartItmes, this);
			listView.setAdapter(adapter);
		}
	}

}
