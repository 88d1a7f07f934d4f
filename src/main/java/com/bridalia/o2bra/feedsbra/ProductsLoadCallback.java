/*
 * Applies a collection's product response to the feed page. The view count goes into visitText
 * with a styled label. Each product's count and like state are written into views that the
 * activity holds by index. The like buttons change only when a userId was given.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;

import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProductsLoadCallback implements OperatorCallback{

	final FeedBraInfoActivity activity;
	final String userId;
	
	ProductsLoadCallback(FeedBraInfoActivity activity,String userId){
		this.activity = activity;
		this.userId = userId;
	}
	
	@Override
	public void success(List<?> result) {
		String jsonString = (String) result.get(0);
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONObject collectionObject =jsonObject.getJSONObject("collection");
			JSONArray products = collectionObject.getJSONArray("products");
			
			activity.typeName = collectionObject.optString("view_count");
			activity.visitText.setText(activity. typeName);
			FontsUtils.getInstance().setFonts(activity.overlayView.findViewById(R.id.visit_title), "次浏览", FontsUtils.FONTS_FZ);
			
			if(products != null){
				for (int i = 0; i < products.length(); i++) {
					JSONObject product = products.getJSONObject(i);
					// Products are matched by position with favCountViews, likeButtons and
					// unlikeButtons, so each of those lists needs at least as many entries as the
					// response has products.
					activity.favCountViews.get(i).setText(product.getString("count"));
					
					if(userId != null){
						// user_status is compared as a string, so any value other than "0" or "1"
						// leaves both buttons as they were.
						if("0".equals(product.optString("user_status"))){
							activity.likeButtons.get(i).setVisibility(View.VISIBLE);
							activity.unlikeButtons.get(i).setVisibility(View.GONE);
						}else if("1".equals(product.optString("user_status"))){
							activity.likeButtons.get(i).setVisibility(View.GONE);
							activity.unlikeButtons.get(i).setVisibility(View.VISIBLE);
						}
					}
				}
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
