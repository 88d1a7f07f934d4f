/*
 * Handles the first page of a fresh product search for RecommendActivity. It replaces
 * activity.collections with the parsed products, stores the server total in activity.count for the
 * pull-up check in PullRefreshListener, and builds a new adapter for the list. An empty result
 * swaps in a placeholder adapter and limits the list to pull-down, while a full first page turns
 * pull-up on.
 */
package com.bridalia.o2bra.feedsbra;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bridalia.common.entity.MainCollection;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.adapter.CollectionAdapter;
import com.bridalia.o2bra.adapter.PlaceholderAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProductListCallback implements OperatorCallback {
    final RecommendActivity activity;
    
    ProductListCallback(RecommendActivity activity){
        this.activity = activity;
    }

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
        // Clearing before parsing means a malformed response ends in the empty-list branch and
        // shows the placeholder.
        activity.collections.clear();
        String jsonStr = (String) result.get(0);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // total arrives as a string and goes through Integer.parseInt. A non-numeric value
            // raises NumberFormatException, which the JSONException catch below does not cover.
            int total = Integer.parseInt(jsonObject.getString("total"));
            activity.count =total;
            JSONArray jsonProducts = jsonObject.getJSONArray("products");

            for (int i = 0; i < jsonProducts.length(); i++) {
                JSONObject jsonObject2 = jsonProducts.getJSONObject(i);
                MainCollection collection = new MainCollection(jsonObject2);
                activity.collections.add(collection);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (activity.collections != null && activity.collections.isEmpty()) {
            activity.productFilterAdapter = new PlaceholderAdapter(activity.getApplicationContext());
            activity.refreshListView.setAdapter(activity.productFilterAdapter);
            
            // 返回结果为空，不再上拉加载
            activity.refreshListView.onRefreshComplete();
            activity.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            if(activity.channel !=null){
                activity.collectionAdapter = new CollectionAdapter(activity.collections, activity.getApplicationContext(),
                        activity.getTypeface(), "1");
            }else{
                activity.collectionAdapter = new CollectionAdapter(activity.collections, activity.getApplicationContext(),
                        activity.getTypeface(), "");
            }
            
            activity.collectionAdapter.setColumns(2);
            activity.collectionAdapter.setOnItemClickListener(activity);
            activity.refreshListView.setAdapter(activity.collectionAdapter);
            activity.refreshListView.onRefreshComplete();
            
            // 如果第一次加载到结果不足20条，则不再上拉加载
            if (activity.collections.size() == 20) {
                activity.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

            }
        }

    }

}
