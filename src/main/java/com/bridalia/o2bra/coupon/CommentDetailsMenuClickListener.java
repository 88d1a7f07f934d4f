/*
 * Dispatches taps in the comment-details menu pop-up. The report item and the wexin_f_share button
 * both close the pop-up and open ReportActivity with commentId under the "yt.intent.params1"
 * extra. The wexin_share button starts a reply through the activity, and cancel only closes the
 * pop-up.
 */
package com.bridalia.o2bra.coupon;

import android.content.Intent;
import android.view.View;

import com.bridalia.o2bra.R;

class CommentDetailsMenuClickListener implements View.OnClickListener {
	final CommentDetailsActivity activity;
	CommentDetailsMenuClickListener(CommentDetailsActivity activity) {
		this.activity =activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.report_text:
			activity.sharePopWindow.dismiss();
			//打开report窗口
			Intent reportIntents =new Intent(activity, ReportActivity.class);
			reportIntents.putExtra("yt.intent.params1", activity.commentId);
			activity.startActivity(reportIntents);
			
			break;
		case R.id.wexin_share:
			activity.replyToComment();
			activity.sharePopWindow.dismiss();
			break;
		case R.id.wexin_f_share:
			activity.sharePopWindow.dismiss();
            Intent reportIntent =new Intent(activity, ReportActivity.class);
            reportIntent.putExtra("yt.intent.params1", activity.commentId);
            activity.startActivity(reportIntent);
			
			break;
		case R.id.cancel_btn:
			activity.sharePopWindow.dismiss();
			//取消
			break;

		default:
			break;
		}
	}

}
