/*
 * Handles the reply to a full feed load. The loading dialog and the refresh end first. Then a
 * non-empty "data" array replaces items when refresh is "1" (otherwise it is appended), and a
 * SaveFeedsThread is started.
 */
package com.bridalia.o2bra.fragment;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FeedRefreshCallback implements OperatorCallback {

	final FeedListFragment fragment;
	final String refresh;
	
	FeedRefreshCallback(FeedListFragment feedListFragment,String refresh) {
		fragment = feedListFragment;
		this.refresh = refresh;
	}


	@Override
	public void success(List<?> args) {
		fragment.loadingDialog.dismiss();
		fragment.listView.onRefreshComplete();
		String str = (String) args.get(0);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(str);
			JSONArray jar = jsonObject.getJSONArray("data");
			
			// An empty reply, or one without a "data" array, leaves items as they were.
			if (jar != null && jar.length() > 0) {
				if (fragment.items != null) {
					if("1".equals(refresh)){
						fragment.items.clear();
					}
				}
				fragment. appendFeeds(jar);
				new SaveFeedsThread(this).start();
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}


	}

	@Override
	public void error() {
		fragment.listView.onRefreshComplete();
		fragment.loadingDialog.dismiss();
		
	}

	@Override
	public void failed() {
		fragment. listView.onRefreshComplete();
		fragment.loadingDialog.dismiss();
		
	}

}
