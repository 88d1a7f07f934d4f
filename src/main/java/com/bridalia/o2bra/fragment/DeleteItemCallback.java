/*
 * Handles the reply to a cart item delete. It reloads the cart in edit mode when the server
 * reports success and shows a toast either way.
 */
package com.bridalia.o2bra.fragment;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteItemCallback implements OperatorCallback {

    DeleteItemCallback(CartFragment cartfragment) {
        fragment = cartfragment;
    }

    /**
     * On error or failure the UI stays as it is, with no toast and no reload.
     */
    @Override
    public void error() {
    }

    @Override
    public void failed() {
    }

    @Override
    public void success(List<?> list) {
        String jsonStr = (String)list.get(0);
        JSONObject jobj;
        try {
            jobj = new JSONObject(jsonStr);
            // getBoolean throws a JSONException when "success" is missing, which skips both
            // toasts.
            if(jobj.getBoolean("success")) {
                // The reload keeps the editable list, because the delete was started from it.
                CartFragment.doLoadCart(fragment, true);
                fragment.showToastText("\u5220\u9664\u6210\u529F");
            } else {
                fragment.showToastText("\u5220\u9664\u5931\u8D25");
            }
        }
        catch(JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    final CartFragment fragment;
}
