/*
 * Lets the user pick a new size for an existing cart item and returns that size to the caller.
 * intenInto puts the CartItem in the intent and starts this screen for a result with code 888.
 * initView fills the header from the item and requests its stock list, and the reply builds the
 * size grid with the item's current size marked. Tapping a cell records its size, and the confirm
 * button returns it with RESULT_OK under the key yt.intent.params10.
 */
package com.bridalia.o2bra.ui.activity.shopping;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.CartItem;
import com.bridalia.o2bra.model.Skus;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.ui.adapter.ShoppingSizeAdapter;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改购物车,重选尺寸
 */
public class ShoppingCartUpdateActivity extends BaseActivity {

	public static final String TAG = ShoppingCartUpdateActivity.class.getSimpleName();
	/**
	 * Volley tag set on the stock request so the queue can address it by tag.
	 */
	public static final String TAG_SKU = TAG + ":sku";
	private ImageView ivTitle;
	private TextView tvTitle;
	private TextView tvPricer;
	private ImageView ivClose;
	private Button btnAdd;
	private String size = null;
	private static final String P_ID = "p_id";
	private ShoppingSizeAdapter adapter;
	private GridView gridView;
	private List<Skus> skuss;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_shopping_cart_update_size);
		// Starts empty so the list is non-null before the stock reply replaces it.
		skuss = new ArrayList<>();
	}

	@Override
	protected void initView() {
		ivTitle = (ImageView) findViewById(R.id.iv_pgv);
		ivClose = (ImageView) findViewById(R.id.iv_close);
		btnAdd = (Button) findViewById(R.id.btn_add_shopping);
		tvTitle = (TextView) findViewById(R.id.tv_pgv1);
		tvPricer = (TextView) findViewById(R.id.tv_pgv2);
		gridView = (GridView) findViewById(R.id.girdview_size);
		// A null CartItem loads nothing, so the grid stays empty and confirm always shows the
		// choose-size toast.
		getSkus((CartItem) getIntent().getSerializableExtra(P_ID));
	}

	public static void intenInto(Activity activity, CartItem cartItem) {
		Intent intent = new Intent(activity, ShoppingCartUpdateActivity.class);
		intent.putExtra(P_ID, cartItem);
		activity.startActivityForResult(intent, 888);
	}

	private void getSkus(final CartItem cartItem) {
		if (cartItem != null) {
			String img = cartItem.image_url;
			ImageLoader.getInstance().displayImage("http://img.shop.example" + img, ivTitle);
			// The price gets a yuan sign prefix here, while ShoppingCartActivity shows salePrice
			// unchanged.
			tvPricer.setText("￥" + cartItem.price);
			tvTitle.setText(cartItem.title);
			Request<?> request = NetWorkApiManager.getInstance().getStock(cartItem.productId,
					new NetWorkApi.Callback<List<Skus>>() {
						@Override
						public void success(List<Skus> skus) {
							skuss = skus;
							// A null or empty stock list shows a sold-out toast and leaves the
							// grid without an adapter.
							if (ListUtils.isEmpty(skuss)) {
								showToast("该商品已售罄");
							} else {
								adapter = new ShoppingSizeAdapter(skus, ShoppingCartUpdateActivity.this);
								gridView.setAdapter(ShoppingCartUpdateActivity.this.adapter);
								// The item's current size is only passed to the adapter for
								// display; the size field stays null, so the user must still tap a
								// cell before confirming.
								adapter.notifyDataSetChanged(cartItem.size, adapter);
								int count = skuss.size();
								// One to four sizes get one column each, so four sizes fill one
								// row; five or more keep the layout's column setting.
								if (count > 0 && count <= 4) {
									gridView.setNumColumns(count);
								}
							}
						}

						@Override
						public void failure(Exception e) {
							showToast("加载尺寸失败,请稍后重试");

						}
					});
			request.setTag(TAG_SKU);
			VolleyRequestQueueManager.add(request);
		}
	}

	@Override
	protected void setListeners() {
		ivClose.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// skuss is the list the adapter was built from, so the position maps directly to a
				// sku.
				size = skuss.get(position).getSize();
				adapter.notifyDataSetChanged(position, adapter);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			finish();
			break;
		case R.id.btn_add_shopping:
			if (StrUtils.isNullStr(size)) {
				showToast("请选择尺寸");
				return;
			}
			Intent intent = new Intent();
			// The caller reads the chosen size from this extra key in its result handler.
			intent.putExtra("yt.intent.params10", size);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}
}
