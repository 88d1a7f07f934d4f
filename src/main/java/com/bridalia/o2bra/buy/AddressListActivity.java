/*
 * Lists the signed-in user's saved shipping addresses in a swipe list, either for picking one or,
 * in more mode, for managing them. The list is reloaded from the server in every onResume, so
 * returning from InsertAddressActivity refreshes it. The list reply goes to AddressListCallback
 * and deletes go through AddressDeleteCallback. The right title button opens InsertAddressActivity
 * to add an address.
 */
package com.bridalia.o2bra.buy;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.zalrobex.common.views.swipelistview.SwipeListView;
import com.zalrobex.common.views.swipelistview.SwipeListViewSettings;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.base.Tapplication;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 收货地址列表
 * 
 */
public class AddressListActivity extends BaseActivity {
	
	SwipeListView listView;
	AddressAdapter adapter;
	ArrayList<Address> addressList = new ArrayList<Address>();
	/**
	 * Read from the activity_address_more extra; it only changes the title and clears
	 * Tapplication.MORE_ISTRUE.
	 */
	boolean isMoreMode;
	private Operator operator = new Operator();
	private Handler handler;
	
	final void loadAddresses() {
		mLdDialog.show();
		listView.closeOpenedItems(); // 收起删除按钮
		// Queries by the stored user id with the stored header attached; the response is handed to
		// AddressListCallback.
		operator.operator("/user_addresses?user_id=" + PreferencesUtil.getUserId(getApplicationContext()), 
				null, null, PreferencesUtil.getHeader(getApplicationContext()), 
				0, new AddressListCallback(this));
	}
	
	protected void deleteAddress(Address address) {
		Map<String, String> params = new HashMap<String, String>();
		// The delete is sent as a _method override of DELETE on the address id path rather than as
		// its own verb.
		params.put("_method", "DELETE");
		operator.operator("/user_addresses/" + address.getId(), params, null, 
				PreferencesUtil.getHeader(getApplicationContext()), 
				1, new AddressDeleteCallback(this));
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_address);
		
		listView = (SwipeListView) findViewById(R.id.listView);
		
		isMoreMode = getIntent().getBooleanExtra("activity_address_more", false);
		if (!isMoreMode) {
			setTitleContent(R.drawable.back_btn, "选择收货地址", "新增地址");
		} else {
			setTitleContent(R.drawable.back_btn, "我的收货地址", "新增地址");
			Tapplication.MORE_ISTRUE = false;
		}
		
	}

	@Override
	protected void initView() {
		SwipeListViewSettings.swipeLocked = false;//可以左右滑动
		handler = new Handler();
		adapter = new AddressAdapter(this, getTypeface(), addressList, new AddressListListener(this));
		listView.setAdapter(adapter);
	}

	@Override
	protected void setListeners() {
		listView.setSwipeListViewListener(new AddressItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;

		case R.id.right_btn:
			startActivity(new Intent(this, InsertAddressActivity.class));break;
				
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadAddresses();
	}

}
