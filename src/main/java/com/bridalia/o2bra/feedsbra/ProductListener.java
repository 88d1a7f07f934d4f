/*
 * Parses the product detail reply for BarInfoActivity into product, its related products, the
 * girls array and brand, then sends handler message 2 to render them.
 */
package com.bridalia.o2bra.feedsbra;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ProductListener implements OperatorCallback {
    final BarInfoActivity activity;

    ProductListener(BarInfoActivity activity) {
        this.activity = activity;
    }

    public void success(List<?> lData) {
        String json = lData.get(0).toString();

        try {
            JSONObject data = new JSONObject(json);
            JSONObject data_product = new JSONObject(data.getString("product"));
            // Flag 0 selects the detail form of parsing. Any missing key throws, which dismisses
            // the loading dialog; fields assigned before the failure keep their new values.
            this.activity.product = new Product(data_product, 0);
            this.activity.product.parseRelatedProducts(data.getJSONArray("relations"));
            this.activity.girlsJson = data.getJSONArray("girls");
            this.activity.brand = new Brand(data_product);
            this.activity.handler.sendEmptyMessage(2);
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.mLdDialog.dismiss();
        }

    }

    public void error() {
        this.activity.mLdDialog.dismiss();
    }

    public void failed() {
        this.activity.mLdDialog.dismiss();
    }
}
