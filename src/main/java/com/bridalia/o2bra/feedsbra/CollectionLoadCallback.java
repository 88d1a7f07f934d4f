/*
 * Parses a collection response into a CollectionInfo and passes the card array to the activity. It
 * then drives the rest of the load through the activity's handler: message 1 carries the info, and
 * messages 2 and 3 follow in that order. A JSONException is printed and stops the method, so none
 * of the messages are sent.
 */
package com.bridalia.o2bra.feedsbra;

import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CollectionLoadCallback implements OperatorCallback{

	final FeedBraInfoActivity activity;
	
	CollectionLoadCallback(FeedBraInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void success(List<?> result) {
		// The response is read as one JSON string at index 0. An empty list throws
		// IndexOutOfBoundsException, which this catch does not handle.
		String jsonString = result.get(0).toString();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String collection = jsonObject.getString("collection");

			CollectionInfo info = new CollectionInfo();
			JSONObject collstionObject = new JSONObject(collection);

			info.setBackground(collstionObject.getString("background"));
			info.setCover(collstionObject.getString("cover"));
			info.setId(collstionObject.getString("id"));
			// The cover image starts loading before the remaining fields are read, so a missing
			// key further down still leaves the image requested.
			ImageLoader.getInstance().displayImage("http://img.shop.example" + info.getCover(), activity.topImage);
			info.setIntro(collstionObject.getString("intro"));
			info.setTitle(collstionObject.getString("title"));

			String editor = collstionObject.getString("editor");
			JSONObject editorObject = new JSONObject(editor);
			info.setSubtitle(editorObject.getString("name"));
			
			JSONArray cards = jsonObject.getJSONArray("cards");
			activity.parseEntries(cards);

			Message.obtain(activity.handler, 1, info).sendToTarget();

			activity.handler.sendEmptyMessage(2);
			activity.handler.sendEmptyMessage(3);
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
