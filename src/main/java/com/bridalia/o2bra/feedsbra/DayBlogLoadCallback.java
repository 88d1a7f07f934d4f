/*
 * Applies a blog's per-user state to DayItemTwoActivity. The view count goes into the footer and
 * the collect icons follow user_status. Each product's count and love flag are written into the
 * matching relation of the blog that is already loaded, and then the adapter refreshes.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;

import com.bridalia.common.entity.DayBlog.Relation;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DayBlogLoadCallback implements OperatorCallback{
	
	final DayItemTwoActivity activity;
	
	DayBlogLoadCallback(DayItemTwoActivity activity){
		this.activity = activity;
	}

	@Override
	public void success(List<?> result) {
		String jsonString = (String) result.get(0);
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONArray products = jsonObject.optJSONArray("products");
			
			JSONObject blog = jsonObject.optJSONObject("blog");
			activity.footerText.setText(blog.optString("view_count")+"次阅读");
			// optInt turns a missing user_status into 0, so a missing value shows the
			// not-collected icon, and any nonzero value shows the collected icon.
			if(blog.optInt("user_status") == 0){
				activity.ivYetCollect.setVisibility(View.GONE);
				activity.ivNotCollect.setVisibility(View.VISIBLE);
			}else{
				activity.ivYetCollect.setVisibility(View.VISIBLE);
				activity.ivNotCollect.setVisibility(View.GONE);
			}
			
			// Products are matched to relations by position, so product i of the response must
			// belong to relation i.
			for (int i = 0; i < products.length(); i++) {
				JSONObject product = products.getJSONObject(i);
				Relation relation = activity.blog.getRelations().get(i);
				relation.setFollow_count(product.getString("count"));
				if(product.optInt("user_status") == 0){
					relation.setIsLove(false);
				}else{
					relation.setIsLove(true);
				}
				activity.blog.getRelations().set(i, relation);
			}
			
			activity.adapter.notifyDataSetChanged();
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
