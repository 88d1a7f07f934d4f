/*
 * Applies the server reply to a count change on one cart row. If the reply has a "cart" object, it
 * hides hideView, moves activity.currentCount one step in the direction of increase, writes it
 * into countView as "X n" and shows the cart total. A reply without one shows hideView, and
 * failure and error replies only close the loading dialog.
 */
package com.bridalia.o2bra.shopping;

import android.view.View;
import android.widget.TextView;

import com.bridalia.o2bra.common.entity.Cart;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数量修改结果回调
 */
class QuantityUpdateCallback implements OperatorCallback {
    final ShoppingInfoActivity activity; // 外部Activity引用
    final TextView hideView; // 成功时隐藏、失败时显示的TextView
    /**
     * On success, true raises activity.currentCount by one and false lowers it by one.
     */
    final boolean increase; // 是否是增加数量
    final TextView countView; // 显示数量的TextView

    QuantityUpdateCallback(ShoppingInfoActivity activity, TextView hideView,
                           boolean increase, TextView countView) {
        this.activity = activity;
        this.hideView = hideView;
        this.increase = increase;
        this.countView = countView;
    }

    @Override
    public void success(List<?> jsonObjs) {
        activity.mLdDialog.dismiss(); // 隐藏正在加载
        String result = (String) jsonObjs.get(0);
        // 检查服务器返回结果
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optJSONObject gives null instead of throwing when "cart" is missing or not an
            // object, which leads to the branch that shows hideView.
            JSONObject cartObj = jsonObject.optJSONObject("cart");
            if (cartObj != null && !"".equals(cartObj)) {
                // The Cart is built only to read its total, which is shown as the raw server
                // string: "12" shows as ￥12 here but ￥12.0 after a full reload.
                Cart cart = new Cart(cartObj);
                if (increase) { // 本地 数量增加1 ，总价增加
                    hideView.setVisibility(View.GONE);
                    // currentCount is raised before it is shown, so 2 displays "X 3".
                    countView.setText("X " + (++activity.currentCount));
                    // 本地总计
                    activity.zeroTotalText.setText("￥" + cart.getTotal());
                } else { // 本地 数量减少1，总价减少
                    hideView.setVisibility(View.GONE);
                    // Mirrors the increase: 3 becomes 2 and shows "X 2"; the new text comes from
                    // the shared activity.currentCount, not from countView's earlier text.
                    countView.setText("X " + (--activity.currentCount));
                    // 本地总计
                    activity.zeroTotalText.setText("￥" + cart.getTotal());
                }
            } else {
                hideView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void failed() {
        activity.mLdDialog.dismiss(); // 隐藏正在加载
    }

    @Override
    public void error() {
        activity.mLdDialog.dismiss(); // 隐藏正在加载
    }
}
