/*
 * Fills the hot-comment section of ApplyDetailsActivity from the "hot_comments" array. It replaces
 * the activity's friends list with one bean per entry, shows comments_count in participantsCount,
 * and binds a new FriendListAdapter whose like and unlike taps go to a LikeClickListener tied to
 * this callback. An empty array leaves the section hidden, and failed or error change nothing.
 */
package com.bridalia.o2bra.coupon;

import android.view.View;

import com.bridalia.common.entity.FriendListBean;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.adapter.FriendListAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HotCommentsCallback implements OperatorCallback{
	final ApplyDetailsActivity activity;
	HotCommentsCallback(ApplyDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List<?> response) {
		String jsonString= (String) response.get(0);
		JSONObject firstJson = null;
		try {
			firstJson = new JSONObject(jsonString);
			// A missing "hot_comments" key throws JSONException, which is only printed, so the
			// section keeps whatever it showed before.
			JSONArray jsonArray = firstJson.getJSONArray("hot_comments");
			if (jsonArray!=null && jsonArray.length()>0) {//若有topic相关
				activity.activityLayout.setVisibility(View.VISIBLE);
				activity.maxPages = firstJson.getInt("comments_count");
				//解析json分析参数
				if (activity.friends!=null && activity.friends.size()>0) {
					activity.friends.clear();
				}
				for(int i=0; i<jsonArray.length(); i++){
					FriendListBean listItem = new FriendListBean(jsonArray.getJSONObject(i), "apply");
					activity.friends.add(listItem);
				}
				activity.participantsCount.setText("  "+activity.maxPages+"  ");
				activity.topicAdapter = new FriendListAdapter(activity.friends, activity, new LikeClickListener(this));
				activity.innerListView.setAdapter(activity.topicAdapter);
				activity.innerListView.setVisibility(View.VISIBLE);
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
