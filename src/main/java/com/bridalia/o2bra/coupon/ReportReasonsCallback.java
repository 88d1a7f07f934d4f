/*
 * Builds the report-reason rows of ReportActivity from a JSON array of objects with "id" and
 * "type". Each entry inflates a row, sets its text to the type in the FONTS_FZ font, appends the
 * row to reasonsLayout and attaches a ReportReasonClickListener holding that id. The scroll view
 * is shown only when the array is non-empty, and the loading dialog is dismissed on every path.
 */
package com.bridalia.o2bra.coupon;

import android.view.View;
import android.widget.TextView;

import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReportReasonsCallback implements OperatorCallback {
	final ReportActivity activity;
	ReportReasonsCallback(ReportActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void success(List<?> response) {
		String jsonString= (String) response.get(0);
		JSONArray reasonsArray = null;
		try {
			reasonsArray = new JSONArray(jsonString);
			if (reasonsArray.length() > 0) {
				for (int i = 0; i < reasonsArray.length(); i++) {
					JSONObject reason = null;
					reason = reasonsArray.getJSONObject(i);
					String reason_id = reason.getString("id");
					//解析json
					View reasonView = View.inflate(activity, R.layout.item_report_reason, null);
					TextView reasonText = (TextView) reasonView.findViewById(R.id.reason_item_text);
					FontsUtils.getInstance().setFonts(reasonText, reasonsArray.getJSONObject(i).getString("type"), 
							FontsUtils.FONTS_FZ);
					activity.reasonsLayout.addView(reasonView);
					// getChildAt(i) points at the row just added only while reasonsLayout held no
					// children before the loop started.
					activity.reasonsLayout.getChildAt(i).setOnClickListener(
							new ReportReasonClickListener(this, reason_id));
				}
				activity.scrollView.setVisibility(View.VISIBLE);
			}
			activity.mLdDialog.dismiss();
		} catch (JSONException e) {
			// Rows added before a malformed entry stay in the layout, and the scroll view is not
			// made visible.
			e.printStackTrace();
			activity.mLdDialog.dismiss();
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
