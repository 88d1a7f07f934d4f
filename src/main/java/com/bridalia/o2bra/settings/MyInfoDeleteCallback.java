/*
 * Handles the server reply to a body-shape delete for MyInfoActivity, using the SomatoTypes item
 * captured at construction. Every outcome dismisses mLdDialog. Only a successful reply changes
 * somatypeList, and a list that becomes empty swaps infoLayout for rewardLayout.
 */
package com.bridalia.o2bra.settings;

import android.view.View;

import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.feedsbra.SomatoTypes;

import java.util.List;

import org.json.JSONObject;

/**
 * Handles the response to an attempt to delete a body shape.
 */
class MyInfoDeleteCallback implements OperatorCallback {
  final MyInfoActivity activity;
  final SomatoTypes item;

  MyInfoDeleteCallback(MyInfoActivity activity, SomatoTypes item) {
    this.activity = activity;
    this.item = item;
  }

  /** If the server confirms the delete, removes the item; then refreshes the list. */
  @Override
  public void success(List<?> list) {
    activity.mLdDialog.dismiss();
    // The reply must hold at least one element; this read sits outside the try, so an empty list
    // throws.
    String json = list.get(0).toString();
    try {
      JSONObject object = new JSONObject(json);
      boolean deleted = "成功".equals(object.getString("message"));
      if (deleted) {
        activity.somatypeList.remove(item);
        activity.showToast("删除成功");
      }
      activity.handler.post(new MyInfoRefreshRunnable(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Runs whether or not parsing succeeded, so the list redraws even after a bad reply.
    activity.somatypeAdapter.notifyDataSetChanged();
    if (activity.somatypeList.size() <= 0) {
      activity.rewardLayout.setVisibility(View.VISIBLE);
      activity.infoLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public void failed() {
    activity.mLdDialog.dismiss();
    activity.showToast("");
  }

  @Override
  public void error() {
    activity.mLdDialog.dismiss();
    activity.showToast("删除失败");
  }
}
