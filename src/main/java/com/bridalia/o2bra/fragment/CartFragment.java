/*
 * Shows the shopping cart in one of two list modes: a read-only summary list or an editable list.
 * Every load goes through loadCart, and CartLoadCallback swaps the adapter and the edit-button
 * label to match the mode. The edit button switches modes by reloading. Quantity changes go
 * through updateQuantity to UpdateQuantityCallback, which rewrites the row text from the quantity
 * fields kept here. Deletes reload the cart in edit mode. The loading dialog is shown before a
 * request and dismissed by the callbacks.
 */
package com.bridalia.o2bra.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalia.o2bra.common.entity.Cart;
import com.bridalia.o2bra.common.entity.Cart.CartItem;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.common.view.MyDialog;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter.CartAdapter;
import com.bridalia.o2bra.adapter.CartSummaryAdapter;
import com.bridalia.o2bra.buy.OrderCreateActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shopping cart fragment.
 */
public class CartFragment extends BaseFragment {
	/** The adapter. */
	CartAdapter editableAdapter;

	/**
	 * Adapter for the summary (non-edit) mode. CartItemClickListener reads items from it.
	 */
	CartSummaryAdapter cartAdapter;
	/** The cart image view. */
	ImageView emptyImage;

	/** The cart item list. */
	ArrayList<CartItem> cartItems = new ArrayList<CartItem>();

	/** The cart. */
	Cart cart;

	/** The list view. */
	ListView cartListView;
	/** The dialog. */
	MyDialog dialog;

	/** The layout. */
	LinearLayout cartContainer, bottomBarLayout;

	/** The title text view. */
	private TextView titleView;

	/** The total text view. */
	TextView totalView, editButton, checkoutButton;
	
	private TextView summaryLabel, discountLabel;

	/** The operator. */
	private Operator operator;

	/**
	 * updateQuantity sets both quantity fields to the count it starts from. UpdateQuantityCallback
	 * then increments currentQuantity or decrements lastQuantity to build the new row text.
	 * selectedPosition indexes cartItems when a size result comes back.
	 */
	int currentQuantity = 1, lastQuantity = 1, selectedPosition;
	/**
	 * Compared with the row's current count in updateQuantity. It is only ever reset to 0 here, so
	 * the early return happens when the row shows "X 0".
	 */
	private int selectedQuantity = 0;
	CartItem selectedItem;
	private boolean fromEdit = true;

	/**
	 * Attaches click handling for the edit and checkout buttons and the list rows. It must run
	 * after initViews, because the views are still null before that.
	 */
	private void initLoadingDialog() {
		editButton.setOnClickListener(this);
		checkoutButton.setOnClickListener(this);
		cartListView.setOnItemClickListener(new CartItemClickListener(this));
	}

	private void initViews(View v) {
		titleView = (TextView) v.findViewById(R.id.title);
		TextView leftButton = (TextView) v.findViewById(R.id.button_left);
		// The title text is an unreadable literal and is used as is.
		setTextAndHide(titleView, "\u8d2d\u7269\u8f66", leftButton);

		cartListView = (ListView) v.findViewById(R.id.cart_items_listview);
		totalView = (TextView) v.findViewById(R.id.total_textview);
		cartContainer = (LinearLayout) v.findViewById(R.id.pay_button_layout);
		bottomBarLayout = (LinearLayout) v.findViewById(R.id.cart_bottom_layout);
		editButton = (TextView) v.findViewById(R.id.button_right);
		editButton.setTextColor(getResources().getColor(R.color.orange));
		operator = new Operator();

		checkoutButton = (TextView) v.findViewById(R.id.checkout_btn);
		summaryLabel = (TextView) v.findViewById(R.id.summary_label);
		discountLabel = (TextView) v.findViewById(R.id.discount_label);
		
		checkoutButton.setTypeface(getTypeface());
		summaryLabel.setTypeface(getTypeface());
		discountLabel.setTypeface(getTypeface());
		totalView.setTypeface(getTypeface());
		emptyImage = (ImageView) v.findViewById(R.id.cart_image_view);
	}

	/**
	 * Delete.
	 * 
	 * @param cartItem
	 *            the cart item
	 */
	private void deleteItem(final CartItem cartItem) {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("cart_item_id", cartItem.getId());
		OperatorCallback callback = new DeleteItemCallback(this);
		// The request goes to the cart item delete endpoint, keyed only by the item id.
		// DeleteItemCallback reloads or reports the result.
		operator.operator("/carts/delete_item", parameters, null, null, 1,
				callback);
	}

	/**
	 * Update.
	 * 
	 * @param cartItem
	 *            the cart item
	 * @param quantity
	 *            the quantity
	 * @param increase
	 *            whether the quantity is increased
	 * @param countView
	 *            the view showing the quantity
	 * @param size
	 *            the size text
	 * @param hideView
	 *            the view shown when nothing is updated
	 */
	final void updateQuantity(CartItem cartItem, int quantity,
			boolean increase, TextView countView, String size,
			TextView hideView) {
		// Both quantity fields start at the count read from the row. UpdateQuantityCallback moves
		// one of them by one to show the new count.
		lastQuantity = quantity;
		currentQuantity = quantity;
		loadingDialog.show();
		// If the row already shows selectedQuantity, no request is sent: the hidden view is shown
		// again and the dialog closes.
		if (Integer.parseInt(countView.getText().toString()
				.split("X ")[1]) == selectedQuantity) {
			hideView.setVisibility(View.VISIBLE);
			loadingDialog.dismiss();
			selectedQuantity = 0;
			fromEdit = false;
			return;
		}
		fromEdit = true;
		Map<String, String> parameters = new HashMap<String, String>();
		// Size is expected as "label:value", and only the part after the first colon is sent, so
		// "a:b" sends "b". A size without a colon throws ArrayIndexOutOfBoundsException.
		parameters.put("size", size.split(":")[1]);
		parameters.put("user_id",
				"" + PreferencesUtil.getUserId(activity));
		// The server gets the target count, not a change: from 3, an increase sends 4 and a
		// decrease sends 2.
		if (increase) {
			parameters.put("count", "" + (quantity + 1));
		} else {
			parameters.put("count", "" + (quantity - 1));
		}
		parameters.put("cart_item_id", cartItem.getId());
		OperatorCallback callback = new UpdateQuantityCallback(this, hideView,
				increase, countView);
		operator.operator("/carts/update_item", parameters, null, null, 1,
				callback);
	}

	/**
	 * Static entry points that let the callback classes in this package reach the private
	 * deleteItem and loadCart.
	 */
	static void doDeleteItem(CartFragment fragment, CartItem cartItem) {
		fragment.deleteItem(cartItem);
	}

	static void doLoadCart(CartFragment fragment, boolean fromEdit) {
		fragment.loadCart(fromEdit);
	}

	/**
	 * Load cart items.
	 * 
	 * @param fromEdit
	 *            whether the editable list is shown
	 */
	private void loadCart(boolean fromEdit) {
		// fromEdit goes to the callback and decides which adapter is installed once the reply
		// arrives.
		OperatorCallback callback = new CartLoadCallback(this, fromEdit);
		operator.operator("/carts?user_id="
				+ PreferencesUtil.getUserId(activity), null, null,
				PreferencesUtil.getHeader(activity), 0, callback);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 888 is the request code CartActionDispatcher.onIncrease uses to open the update screen.
		case 888:
			switch (resultCode) {
			case Activity.RESULT_OK:
				// The new size from the update screen replaces the stored item's size in place.
				// cartItems is the list the editable adapter was built on, so the notify redraws
				// that row.
				String s = data.getStringExtra("yt.intent.params10");
				selectedItem.setSize(s);
				cartItems.set(selectedPosition, selectedItem);
				editableAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.checkout_btn:
			// cart stays null until the first successful load, so checkout does nothing before
			// then.
			if (cart != null) {
				Intent toConfirm = new Intent(getActivity(),
						OrderCreateActivity.class);
				toConfirm.putExtra("yt.intent.params1", cart);
				startActivity(toConfirm);
			}
			break;
		case R.id.button_right:
			// The button text shows the current mode, so this reloads into the other mode. Any
			// label other than this literal loads the summary list.
			if ("编辑".equals(editButton.getText().toString())) {
				loadCart(true);
			} else {
				loadCart(false);
			}
			break;
		}
	}

	@Override
	@android.support.annotation.Nullable
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.cart_layout, container, false);
		initViews(v);
		initLoadingDialog();
		// Stays visible until CartLoadCallback dismisses it after the load started in onResume.
		loadingDialog.show();
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each time the fragment resumes, the cart is fetched again in summary mode, which also
		// resets the edit-button label.
		loadCart(false);
	}
}
