/*
 * Handles a further page of RecommendActivity's product list, requested on pull-up by
 * PullRefreshListener with activity.page. Each entry in the products array becomes a
 * MainCollection appended to activity.collections. The adapter is then told to redraw, the pull
 * indicator stops and page moves forward by one.
 */
package com.bridalia.o2bra.feedsbra;

import com.bridalia.common.entity.MainCollection;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadMoreCallback implements OperatorCallback {
    final RecommendActivity activity;
    
    LoadMoreCallback(RecommendActivity activity){
        this.activity = activity;
    }
    /**
     * On error or failure only the indicator stops. page is unchanged, so the next pull
     * asks for the same page.
     */
    @Override
    public void error() {
        activity.refreshListView.onRefreshComplete();
    }

    @Override
    public void failed() {
        activity.refreshListView.onRefreshComplete();
    }

    @Override
    public void success(List<?> result) {
        String jsonStr = (String) result.get(0);

        try {
            final JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray jsonProducts = jsonObject.getJSONArray("products");

            // Items are appended, never replaced. If item 3 lacks a required key, items 0 to 2
            // stay in the list and the rest of that page is dropped.
            for (int i = 0; i < jsonProducts.length(); i++) {
                final JSONObject jsonProduct = jsonProducts.getJSONObject(i);
                final MainCollection product = new MainCollection();
                product.setId(jsonProduct.getString("id"));

                product.setTitle(jsonProduct.getString("title"));

                product.setSale_price(jsonProduct.getString("sale_price"));

                product.setFront(jsonProduct.getString("front"));

                product.setBrandname(jsonProduct.getString("brandname"));
                

                activity.collections.add(product);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This runs even after a parse failure, so page still advances past that page.
        activity.collectionAdapter.notifyDataSetChanged();
        activity.refreshListView.onRefreshComplete();
        activity.page++;

    }

}
