/*
 * Submits a report for the single reason id captured when the row was built, through the
 * ReportActivity held by the reasons callback.
 */
package com.bridalia.o2bra.coupon;

import android.view.View;

class ReportReasonClickListener implements View.OnClickListener {
	final ReportReasonsCallback reportReasonsCallback;
	final String reason_id;

	ReportReasonClickListener(ReportReasonsCallback reportReasonsCallback, String reason_id) {
		this.reportReasonsCallback = reportReasonsCallback;
		this.reason_id = reason_id;
	}

	@Override
	public void onClick(View v) {
		 reportReasonsCallback.activity.submitReport(reason_id);
	}

}
