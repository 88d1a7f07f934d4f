/*
 * Reads the "device" object from the server reply and stores its id in the static
 * Tapplication.DeviceId, where other code can read it. Errors, failures and malformed JSON leave
 * the previous value in place.
 */
package com.bridalia.o2bra.fragment;

import com.bridalia.common.base.Tapplication;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceIdCallback implements OperatorCallback {
  private final MainFragmentActivity activity;

  DeviceIdCallback(MainFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void success(List<?> objs) {
    String result = (String) objs.get(0);
    try {
      JSONObject obj = new JSONObject(result);
      JSONObject json = obj.getJSONObject("device");
      Tapplication.DeviceId = json.getString("id");
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  @Override
  public void error() {

  }

  @Override
  public void failed() {

  }

}
