/*
 * Handles the /product_channels response. It dismisses the loading dialog on every outcome, then
 * appends the productchannels array to HomeFragment's channels.
 */
package com.bridalia.o2bra.fragment;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelsCallback implements OperatorCallback {

	final HomeFragment fragment;

	ChannelsCallback(HomeFragment fragment) {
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
		fragment.loadingDialog.dismiss();
		String channelsJSONStr = (String) result.get(0);
		JSONObject json;
		JSONArray channelsJsonArray;

		try {
			json = new JSONObject(channelsJSONStr);
			// optJSONArray yields null when the key is missing, and parseChannels then adds
			// nothing.
			channelsJsonArray = json.optJSONArray("productchannels");
			fragment.parseChannels(channelsJsonArray);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
