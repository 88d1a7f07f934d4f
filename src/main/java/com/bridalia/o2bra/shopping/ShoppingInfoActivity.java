/*
 * Shows the user's cart, keeps a running total for the items chosen for checkout, and sends
 * quantity changes, deletes and reloads to the /carts endpoints through one Operator. loadCart
 * fetches the cart on each resume unless skipReload is set, and CartLoadCallback receives the
 * manage-mode flag. updateItemCount and deleteItem post to update_item and delete_item. cartItems,
 * selectedItems and totalAmount are shared state, kept in step by toggleItemSelection and the
 * select-all branch; an item's select flag is false while it is counted. Checkout passes the
 * shared cart, rewritten to the chosen items and total, to OrderCreateActivity.
 */
package com.bridalia.o2bra.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.o2bra.common.entity.Cart;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.common.view.MyDialog;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter.CartAdapter;
import com.bridalia.o2bra.adapter.CartSummaryAdapter;
import com.bridalia.o2bra.buy.OrderCreateActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShoppingInfoActivity extends BaseActivity {


    ListView cartListView;
    Cart cart;
    CartAdapter cartAdapter;
    CartSummaryAdapter itemAdapter;
    boolean skipReload = false;
    ImageView bottomPanelIcon;
    MyDialog confirmDialog;
    /**
     * editingItem and editingPosition must be set before the size screen returns, because
     * onActivityResult writes into them.
     */
    Cart.CartItem editingItem;
    int editingPosition;
    RelativeLayout bottomLayout;
    ArrayList<Cart.CartItem> cartItems = new ArrayList();
    LinearLayout emptyCartLayout;
    ArrayList<Cart.CartItem> selectedItems = new ArrayList();

    LinearLayout footerLayout;
    ImageView selectAllIcon;
    private LinearLayout selectAllLayout;
    TextView totalPriceText;
    TextView zeroTotalText;
    private TextView checkoutButton;
    /**
     * Running total for the counted items, shown as "￥" plus the double, so zero reads "￥0.0".
     */
    double totalAmount = 0D;
    int pendingCount = 1;
    int currentCount = 1;
    TextView editButton;
    private Operator operator;
    private int lastRequestedCount = 0;
    private boolean isUpdating = true;
    private TextView priceLabel;
    private TextView countLabel;

    @Override
    protected void findViews() {
        setContentView(R.layout.act_shopping_info);
        setTitleContent(R.drawable.common_title_backgroud, "我的购物车", View.GONE);
        operator = new Operator();
    }


    @Override
    protected void initView() {
        cartListView = (ListView) this.findViewById(R.id.shop_carts_list);
        bottomPanelIcon = ((ImageView) this.findViewById(R.id.cart_edt_icon));
        selectAllIcon = ((ImageView) this.findViewById(R.id.select_cart));
        checkoutButton = ((TextView) this.findViewById(R.id.cart_edt_tx));
        totalPriceText = ((TextView) this.findViewById(R.id.total_price));
        emptyCartLayout = ((LinearLayout) this.findViewById(R.id.empty_cart_layout));
        selectAllLayout = ((LinearLayout) this.findViewById(R.id.cart_select_allLayout));
        bottomLayout = ((RelativeLayout) this.findViewById(R.id.bottomlayout));
        zeroTotalText = ((TextView) this.findViewById(R.id.total_price_zero));
        editButton = ((TextView) this.findViewById(R.id.cart_mange));
        priceLabel = ((TextView) this.findViewById(R.id.total));
        countLabel = ((TextView) this.findViewById(R.id.total_count));
        priceLabel.setTypeface(getTypeface());
        countLabel.setTypeface(getTypeface());
        checkoutButton.setTypeface(getTypeface());
        FontsUtils.getInstance().setFonts(zeroTotalText, "", FontsUtils.FONTS_GO);
        FontsUtils.getInstance().setFonts(totalPriceText, "", FontsUtils.FONTS_GO);
        FontsUtils.getInstance().setFonts(findViewById(R.id.quanxuan), "全选", FontsUtils.FONTS_FZ);
        FontsUtils.getInstance().setFonts(findViewById(R.id.heji), "合计", FontsUtils.FONTS_FZ);
        footerLayout = ((LinearLayout) this.findViewById(R.id.fotter_layout));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result carries the size, under the key ShoppingCartUpdateActivity sets; a
        // cancel leaves the row unchanged.
        if (requestCode == 888 && resultCode == RESULT_OK) {
            String size = data.getStringExtra("yt.intent.params10");
            editingItem.setSize(size);
            cartItems.set(editingPosition, editingItem);
            cartAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setListeners() {
        editButton.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        checkoutButton.setOnClickListener(this);
        cartListView.setOnItemClickListener(new CartItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cart_select_allLayout: {
                // The branch is chosen by comparing the two price texts, not by the items' flags.
                // If the total differs from the zero text, every item is counted and the total
                // becomes the cart total.
                if (!totalPriceText.getText().toString().trim().equals(zeroTotalText.getText().toString().trim())) {
                    selectedItems.clear();
                    for (int k = 0; k < cartItems.size(); k++) {
                        selectedItems.add(cartItems.get(k));
                    }
                    setAllSelected(false);
                    selectAllIcon
                            .setImageResource(R.drawable.pc_cart_select_n);
                } else {
                    selectedItems.clear();
                    // setAllSelected loads the cart total, so totalAmount and the text must be
                    // reset to zero after it, not before.
                    setAllSelected(true);
                    totalAmount = 0;
                    totalPriceText.setText("￥0.0");
                    selectAllIcon
                            .setImageResource(R.drawable.pc_cart_select_p);
                }
                break;
            }
            case R.id.cart_mange: {
                // The edit button's label picks the mode: the literal "编辑" reloads with manage
                // mode on, and any other label reloads with it off.
                if ("编辑".equals(editButton.getText().toString())) {
                    loadCart(true);
                } else {
                    loadCart(false);
                }
                break;

            }
            case R.id.cart_edt_tx: {
                // A totalAmount of 0.0 prints as "￥0.0", which this literal matches, so checkout
                // needs a non-zero total.
                if ("￥0.0".equals(totalPriceText.getText().toString().trim())) {
                    this.showToast("请选择商品哦~");
                    return;
                }

                if (cart != null) {
                    // cart1 is the same object as cart, so the shared cart's item list and total
                    // are replaced before it goes into the intent.
                    Cart cart1 = cart;
                    cart1.setCartItem(selectedItems);
                    cart1.setTotal("" + totalAmount);
                    Intent intent = new Intent(this,
                            OrderCreateActivity.class);
                    intent.putExtra("yt.intent.params1",
                            cart1);
                    this.startActivity(intent);
                }
                break;
            }
            case R.id.iv_back: {
                this.finish();
            }
            default: {
                break;
            }
        }
    }

    /**
     * didSelect sets the flag. An item left unselected afterwards joins selectedItems and adds
     * price times count; for example, sale price "99.5" and count "2" add 199.0. A selected item
     * leaves the list and subtracts the same amount.
     */
    final void toggleItemSelection(Cart.CartItem item, int position, boolean didSelect) {
        if (didSelect)
            item.setIsSelect(true);
        else
            item.setIsSelect(false);
        // Either adapter may be null; each one present is refreshed.
        cartItems.set(position, item);
        if (itemAdapter != null)
            itemAdapter.notifyDataSetChanged();
        if (cartAdapter != null) {
            cartAdapter.notifyDataSetChanged();
        }

        if (!item.isSelect()) {
            totalAmount += Double.parseDouble(item.getSale_price())
                    * Double.parseDouble(item.getCount());
            selectedItems.add(item);
        } else {
            selectedItems.remove(item);
            totalAmount -= Double.parseDouble(item.getSale_price())
                    * Double.parseDouble(item.getCount());
            // Subtracting doubles can leave a residue: 0.1 + 0.2 - 0.1 - 0.2 gives about 5.6e-17.
            // An empty selection therefore forces exactly 0, so the text reads "￥0.0".
            if (selectedItems.isEmpty()) {
                totalAmount = 0D;
            }
        }
        totalPriceText.setText("￥" + totalAmount);

        // The select-all icon follows the same text comparison as the select-all click handler.
        if (totalPriceText.getText().toString().trim().equals(zeroTotalText.getText().toString().trim())) {
            selectAllIcon.setImageResource(R.drawable.pc_cart_select_n);
        } else {
            selectAllIcon.setImageResource(R.drawable.pc_cart_select_p);
        }
    }

    /**
     * count is the current count, and the request asks for count + 1 or count - 1. countText
     * must read like "X 3", where the part after "X " is parsed to 3. Text without "X " throws.
     */
    final void updateItemCount(Cart.CartItem item, int count, boolean incremented, TextView countText, String size, TextView priceText) {
        currentCount = count;
        pendingCount = count;
        mLdDialog.show();
        int shownCount = Integer
                .parseInt(countText.getText().toString().split("X ")[1]);
        // A count equal to the last requested one shows priceText, resets the marker to 0 and
        // sends no request.
        if (shownCount == lastRequestedCount) {
            priceText.setVisibility(View.VISIBLE);
            mLdDialog.dismiss();
            lastRequestedCount = 0;
            // isUpdating is false only on this early return; every request that is sent sets it
            // true first.
            isUpdating = false;
            return;
        } else {
            isUpdating = true;
        }
        Map params = new HashMap();
        params.put("size", size);
        params.put("user_id", PreferencesUtil.getUserId(getApplicationContext()) + "");

        // For example, count 2 sends "3" when incremented and "1" otherwise. No lower bound is
        // checked here.
        if (incremented)
            params.put("count", count + 1 + "");
        else
            params.put("count", count - 1 + "");

        params.put("cart_item_id", item.getId());
        // QuantityUpdateCallback receives the row's price and count views and the direction of the
        // change.
        operator.operator("/carts/update_item", params, null, null, 1,
                new QuantityUpdateCallback(this, priceText, incremented, countText));
    }

    /**
     * Posts only the item id; DeleteItemCallback handles the reply, and nothing local is removed
     * here.
     */
    void deleteItem(Cart.CartItem item) {
        Map map = new HashMap();
        map.put("cart_item_id", item.getId());
        operator.operator("/carts/delete_item", map, null, null, 1,
                new DeleteItemCallback(this));
    }

    void loadCart(boolean isManageMode) {
        // The user id travels in the query string, and the request sends the stored header with no
        // body map.
        String url = "/carts?user_id=" + PreferencesUtil.getUserId(getApplicationContext());
        operator.operator(url, null, null,
                PreferencesUtil.getHeader(getApplicationContext()), 0,
                new CartLoadCallback(this, isManageMode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading dialog opens after super.onCreate, before the first reload in onResume.
        mLdDialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each return to the screen unless skipReload was set; clearing the flag after
        // the check makes the skip apply to one resume only.
        if (!skipReload) {
            loadCart(false);
        }
        skipReload = false;
    }

    /**
     * Sets every item's flag, then takes totalAmount from cart.getTotal(), so cart must be loaded
     * and its total numeric. Callers that clear the selection zero the total afterwards.
     */
    private void setAllSelected(boolean isSelected) {
        for (int i = 0; i < cartItems.size(); i++) {
            Cart.CartItem item = cartItems
                    .get(i);
            item.setIsSelect(isSelected);
            cartItems.set(i, item);
        }
        totalAmount = Double.parseDouble(cart.getTotal());
        totalPriceText.setText("￥" + totalAmount);
        if (itemAdapter != null)
            itemAdapter.notifyDataSetChanged();
        if (cartAdapter != null)
            cartAdapter.notifyDataSetChanged();
    }

}
