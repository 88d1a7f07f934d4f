/*
 * Handles the stock check reply on ShoppingCartActivity. When "success" is true it opens
 * ShoppingInfoActivity and finishes the current screen; otherwise it shows an out-of-stock toast.
 * Every reply path closes the loading dialog first.
 */
package com.bridalia.o2bra.shopping;

import android.content.Intent;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 库存检查回调
 */
class StockCheckCallback implements OperatorCallback {
    final ShoppingCartActivity activity; // 外部Activity引用

    StockCheckCallback(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(List<?> jsonObjs) {
        activity.mLdDialog.dismiss(); // 隐藏正在加载
        String result = (String) jsonObjs.get(0);
        // 检查服务器返回结果
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optBoolean gives false for a missing or non-boolean key, so such replies count as
            // out of stock instead of raising JSONException.
            boolean isSucc = jsonObject.optBoolean("success"); // 成功与否
            // 库存足，则转向 购物信息页
            if (isSucc) {
                Intent it = new Intent(activity, ShoppingInfoActivity.class);
                activity.startActivity(it);
                // Finishing removes the cart screen from the back stack, so going back from the
                // info page does not return here.
                activity.finish();
            } else { // 库存不足，则提示
                activity.showToast("库存不足");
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
