/*
 * Handles the lookbook detail response and dismisses the loading dialog in every outcome. On
 * success it rebuilds the activity's lookbook from the nested "lookbook" object and then, in
 * order, attaches relations, seeds pageIndex with the follow count, collects image URLs, binds the
 * views and requests the favorite status, whose callback later overwrites the count and buttons.
 */
package com.bridalia.o2bra.lookbook;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LookbookCallback implements OperatorCallback {

	final LookbookActivity activity;

	LookbookCallback(LookbookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List<?> info) {
		activity.mLdDialog.dismiss();
		String json = info.get(0).toString();
		try {
			JSONObject jo = new JSONObject(json);
			jo = jo.getJSONObject("lookbook");
			activity.lookbook = new Lookbook(jo);
			// A missing relations array throws here after the lookbook is already assigned, so
			// binding and the status request are skipped.
			activity.lookbook.parseRelations(jo.getJSONArray("relations"));
			activity.pageIndex = activity.lookbook.getFollowCount();
			activity.collectImageUrls(activity.lookbook);
			activity.bindLookbook(activity.lookbook);
			activity.loadFavoriteStatus(activity.item.getType_id());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
	}
}
