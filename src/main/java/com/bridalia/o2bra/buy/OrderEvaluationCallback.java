/*
 * Handles the response to an order evaluation submission. Once the server returns an evaluation
 * tied to a purchase, it hides the main layout and shows the content layout.
 */
package com.bridalia.o2bra.buy;

import android.view.View;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OrderEvaluationCallback implements OperatorCallback {
	final OrderEvaluationActivity activity;

	OrderEvaluationCallback(OrderEvaluationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List<?> result) {
		activity.mLdDialog.dismiss();
		String strJson = (String) result.get(0);
		try {
			JSONObject obj = new JSONObject(strJson);
			// optString returns an empty string when purchase_id is absent, so the layouts switch
			// only when the evaluation names a purchase. A missing orderevaluation object throws,
			// and nothing is switched.
			JSONObject evaluationObj = obj.getJSONObject("orderevaluation");
			String purchase = evaluationObj.optString("purchase_id");
			if (!"".equals(purchase)) {
				activity.mainLayout.setVisibility(View.GONE);
				activity.contentLayout.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
	}
}
