/*
 * Handles the /products/newest response for HomeFragment. It stores the first hot brand's name, id
 * and description, appends the productchannels entries, reveals the hot and footer layouts, and
 * dismisses the loading dialog. Every failure path only dismisses the dialog.
 */
package com.bridalia.o2bra.fragment;

import android.view.View;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewestProductsCallback implements OperatorCallback {

	final HomeFragment fragment;

	NewestProductsCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

    @Override
	public void error() {
		fragment.loadingDialog.dismiss();
	}

    @Override
	public void failed() {
		fragment.loadingDialog.dismiss();
	}

    @Override
	public void success(List<?> result) {
		String channelsJSONStr = (String) result.get(0);
		JSONObject json;
		JSONArray channelsJsonArray;
		JSONArray hotBrandsJSONArray;

		try {
			json = new JSONObject(channelsJSONStr);
			// Both arrays are required. A missing key throws, so no brand or channels are set.
			hotBrandsJSONArray = json.getJSONArray("hot_brands");
			channelsJsonArray = json.getJSONArray("productchannels");
			// Only entry 0 is used. An empty hot_brands array throws here, which skips the channel
			// parse and leaves both layouts hidden.
			fragment.hotBrandName = hotBrandsJSONArray.getJSONObject(0)
					.getString("name");
			fragment.hotBrandId = hotBrandsJSONArray.getJSONObject(0).getString(
					"id");
			fragment.hotBrandDescription = hotBrandsJSONArray.getJSONObject(0)
					.getString("description");
			fragment.parseChannels(channelsJsonArray);

			fragment.hotLayout.setVisibility(View.VISIBLE);
			fragment.footerLayout.setVisibility(View.VISIBLE);
			fragment.loadingDialog.dismiss();

		} catch (JSONException e) {
			e.printStackTrace();
			fragment.loadingDialog.dismiss();
		}

	}


}
