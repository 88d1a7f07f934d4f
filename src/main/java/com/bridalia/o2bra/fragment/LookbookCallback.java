/*
 * Turns the "/lookbooks" reply into Items typed "LOOKBOOK" and replaces the fragment's list with
 * them. It then starts SaveLookbooksTask and redraws the list. Error and failure only stop the
 * refresh animation and dismiss the loading dialog.
 */
package com.bridalia.o2bra.fragment;

import com.bridalia.o2bra.common.entity.Item;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LookbookCallback implements OperatorCallback {
  final LookbookFragment outer;

  LookbookCallback(LookbookFragment outer) {
    this.outer = outer;
  }

  @Override
  public void error() {
    outer.listView.onRefreshComplete();
    outer.loadingDialog.dismiss();
  }

  @Override
  public void failed() {
    outer.listView.onRefreshComplete();
    outer.loadingDialog.dismiss();
  }

  @Override
  public void success(List<?> objs) {
    String result = (String) objs.get(0);
    try {
      JSONObject object = new JSONObject(result);
      JSONArray array = object.getJSONArray("lookbooks");
      // An empty array leaves items as they were and does not end the refresh animation.
      if (array != null && array.length() > 0) {
        if (outer.items != null && outer.items.size() > 0) {
          outer.items.clear();
        }
        // A missing "id", "title" or "cover" throws JSONException part-way through the loop. Items
        // is then left holding only the entries built so far, and the save and redraw are skipped.
        for (int i = 0; i < array.length(); i++) {
          JSONObject obj = array.getJSONObject(i);
          Item item = new Item();
          item.setType_id(obj.getString("id"));
          item.setTitle(obj.getString("title"));
          item.setCover(obj.getString("cover"));
          item.setType("LOOKBOOK");
          outer.items.add(item);
        }
        new SaveLookbooksTask(this).start();
        outer.refreshList();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
