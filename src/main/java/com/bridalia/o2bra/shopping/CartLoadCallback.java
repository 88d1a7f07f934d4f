/*
 * Handles the server reply to a cart load. It parses the first reply element as JSON and replaces
 * the activity's Cart and item list. It then stores the item count in preferences, broadcasts it,
 * and rebuilds the list with an adapter chosen by isEditMode. Buttons, panels and the total are
 * set to match, and the server total is parsed as a double, so "12" shows as ￥12.0. The adapters
 * get listeners built with this callback, which reach the activity through its activity field;
 * failure and error replies only close the loading dialog.
 */
package com.bridalia.o2bra.shopping;

import android.view.View;

import com.bridalia.o2bra.common.entity.Cart;
import com.bridalia.common.util.BroadcastReceiverUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter.CartAdapter;
import com.bridalia.o2bra.adapter.CartSummaryAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车加载结果回调
 */
class CartLoadCallback implements OperatorCallback {

    final ShoppingInfoActivity activity; // 外部Activity引用
    /**
     * Set once at construction; it decides the adapter, its listener and the edit button's label.
     */
    final boolean isEditMode; // 是否为编辑状态

    CartLoadCallback(ShoppingInfoActivity activity, boolean isEditMode) {
        this.activity = activity;
        this.isEditMode = isEditMode;
    }


    @Override
    public void success(List<?> jsonObjs) {
        // The reply list must hold the raw JSON text as its first element.
        String result = (String) jsonObjs.get(0);
        try {
            // Dismissed before parsing, so the dialog closes even when the JSON is malformed.
            activity.mLdDialog.dismiss(); // 隐藏正在加载
            JSONObject jsonObject = new JSONObject(result);
            JSONObject cartObject = jsonObject.getJSONObject("cart");
            activity.cart = new Cart(cartObject);
            activity.cartItems = activity.cart.getCartItem(); // 获取整个购物车列表
            int size = activity.cartItems.size();
            // 保存购物车数量，并发送广播
            PreferencesUtil.saveShoppingNumId(activity, size);
            BroadcastReceiverUtils.sendBroadcast(activity);
            if (activity.cartItems.isEmpty()) {
                activity.footerLayout.setVisibility(View.GONE);
            } else { // 如果有数据则复位
                // A new list starts with nothing selected, so the selected set, running amount,
                // select-all icon and total label are cleared together; an empty cart leaves them
                // as they were.
                activity.footerLayout.setVisibility(View.VISIBLE);
                activity.totalPriceText.setText("￥0.0");
                activity.selectAllIcon.setImageResource(R.drawable.radio_unchecked);
                activity.totalAmount = 0;
                activity.selectedItems.clear();
            }
            if (isEditMode) { // 编辑模式，使用适配器CartAdapter
                activity.cartAdapter = new CartAdapter(activity.cartItems, activity, activity.getTypeface(),
                        new CartItemActionListener(this));
                activity.cartListView.setAdapter(activity.cartAdapter);
            } else {
                activity.itemAdapter = new CartSummaryAdapter(activity.cartItems, activity, // 汇总模式，使用适配器CartSummaryAdapter
                        activity.getTypeface(), new QuantityChangeListener(this));
                activity.cartListView.setAdapter(activity.itemAdapter);
            }
            if (!activity.cartItems.isEmpty()) { // 本地数据不为空，列表可见
                // With items, the edit button, emptyCartLayout and bottomLayout are shown and the
                // bottom panel icon is hidden; the empty branch inverts all four.
                activity.editButton.setVisibility(View.VISIBLE);
                if (isEditMode) {
                    activity.editButton.setText("完成");
                } else {
                    activity.editButton.setText("编辑");
                }
                activity.emptyCartLayout.setVisibility(View.VISIBLE);
                activity.bottomLayout.setVisibility(View.VISIBLE);
                activity.bottomPanelIcon.setVisibility(View.GONE);
            } else { // 本地数据为空，显示logo
                activity.editButton.setVisibility(View.GONE);
                activity.emptyCartLayout.setVisibility(View.GONE);
                activity.bottomLayout.setVisibility(View.GONE);
                activity.bottomPanelIcon.setVisibility(View.VISIBLE);
            }
            // 本地总计
            activity.zeroTotalText.setText("￥" + Double.parseDouble(activity.cart.getTotal()));
        } catch (JSONException e) { // 解析出错
            // Only JSON errors are caught; the screen keeps whatever the steps above had already
            // set.
            e.printStackTrace();
        }
    }

    @Override
    public void failed() {
        // The list and totals keep their previous state; only the loading dialog is closed.
        activity.mLdDialog.dismiss(); // 隐藏正在加载
    }

    @Override
    public void error() {
        activity.mLdDialog.dismiss(); // 隐藏正在加载
    }
}
