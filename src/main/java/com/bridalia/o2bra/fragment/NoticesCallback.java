/*
 * Fills HomeFragment's banner carousel from the notices response. Error and failure callbacks
 * leave the carousel untouched. A parse error also adds nothing to the carousel.
 */
package com.bridalia.o2bra.fragment;

import com.bridalia.common.entity.BannerBean;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NoticesCallback implements OperatorCallback {

	final HomeFragment fragment;

	NoticesCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void error() {
	}

	@Override
	public void failed() {
	}

	@Override
	public void success(List<?> result) {
		String noticesJSONStr = (String) result.get(0);
		JSONObject json;
		JSONArray noticesJsonArray;

		try {
			json = new JSONObject(noticesJSONStr);
			// Banners are appended to the fragment's list and never cleared. With three notices
			// the list gains four entries, and index 3 is the my_info banner.
			noticesJsonArray = json.getJSONArray("notices");
			// one extra banner after the notices links to the user's info
			for (int i = 0; i < noticesJsonArray.length() + 1; i++) {
				BannerBean entity;
				if (i < noticesJsonArray.length()) {
					JSONObject jsonBean = noticesJsonArray.getJSONObject(i);
					entity = new BannerBean(jsonBean);
				} else {
					entity = new BannerBean();
					entity.setType("my_info");
					entity.setCover("drawable://" + R.drawable.default_my_info);
				}
				fragment.banners.add(entity);
			}
			fragment.bannerView.setImageResources(fragment.banners,
					fragment.bannerListener);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}
}
