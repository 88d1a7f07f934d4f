/*
 * Handles the server reply to a delete request. A true "success" flag reloads the cart and shows a
 * success toast, and false shows a failure toast. Failure and error replies do nothing, not even
 * close a dialog.
 */
package com.bridalia.o2bra.shopping;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除项回调
 */
class DeleteItemCallback implements OperatorCallback {
    final ShoppingInfoActivity activity; // 外部Activity引用

    DeleteItemCallback(ShoppingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(List<?> jsonObjs) {
        String result = (String) jsonObjs.get(0);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getBoolean throws when the key is missing or not boolean, so such a reply only
            // prints a stack trace and shows no toast.
            boolean isSucc = jsonObject.getBoolean("success");
            if (isSucc) { // 删除成功则重新加载购物车
                activity.loadCart(true);
                activity.showToast("删除成功");
            } else {
                activity.showToast("删除失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void failed() {
    }

    @Override
    public void error() {
    }
}
