/*
 * Handles the reply to HomeTabFragment's newest-blogs request. It parses the JSON and compares the
 * first blog's id with the id stored through PreferencesUtil.getHong, then shows or hides the red
 * dot on the host MainFragmentActivity. Errors, failures and JSON parse problems dismiss the
 * fragment's loading dialog instead.
 */
package com.bridalia.o2bra.fragment;

import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BlogCallback implements OperatorCallback {
  private final HomeTabFragment outer;

  BlogCallback(HomeTabFragment outer) {
    this.outer = outer;
  }

  @Override
  public void success(List<?> objs) {
    // The first element of objs must be the raw response body as a String, or this cast throws.
    String result = (String) objs.get(0);
    try {
      JSONObject obj = new JSONObject(result);
      JSONArray array = obj.getJSONArray("blogs");
      // An empty "blogs" array leaves the red dot as it was.
      if (array != null && array.length() > 0) {
        // Red dot only when a stored blog id exists and the newest blog differs from it
        if (!PreferencesUtil.getHong(outer.activity.getApplicationContext()).equals(array.getJSONObject(0).getString("id")) && !"".equals(PreferencesUtil.getHong(outer.activity.getApplicationContext()))) {
          ((MainFragmentActivity) outer.getActivity()).setRedDotVisible(true);
        } else {
          ((MainFragmentActivity) outer.getActivity()).setRedDotVisible(false);

        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
      outer.loadingDialog.dismiss();
    }

  }

  @Override
  public void error() {
    outer.loadingDialog.dismiss();
  }

  @Override
  public void failed() {
    outer.loadingDialog.dismiss();
  }
}
