/*
 * Lets the user report a comment: it fetches the report reasons when the screen starts, sends the
 * chosen reason together with the comment id from the intent, and shows a confirmation dialog.
 * Both requests go through Operator with callbacks that receive this activity, and the rules link
 * opens a web page titled as the community rules. Closing the dialog or pressing back dismisses
 * the dialog if it is showing and then finishes the activity.
 */
package com.bridalia.o2bra.coupon;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.feedsbra.DayInfoWebViewActivity;

public class ReportActivity extends BaseActivity {

	ScrollView scrollView;
	LinearLayout reasonsLayout;
	private TextView rulesLink;
	private Operator operator;
	private Dialog successDialog;

	private void loadReportReasons() {
		mLdDialog.show();
		// Sent without a request header, unlike the other screens, and the callback is bound to
		// this activity to build the reason list.
		operator.operator("/comment_reports", null, null, null, 0, new ReportReasonsCallback(this)); 
	}

	/**
	 * Called with the type id of the chosen reason; the comment id is read from the intent on
	 * every call.
	 */
	final void submitReport(String typeId) {
		mLdDialog.show();
		// For user 7, comment "42" and type "3" the path is
		// "/comment_reports/report?user_id=7&comment_id=42&type_id=3".
		operator.operator("/comment_reports/report?user_id=" + PreferencesUtil.getUserId(getApplicationContext()) + "&comment_id=" + getIntent().getStringExtra("yt.intent.params1") + "&type_id=" + typeId, null, null, null, 0, new ReportSubmitCallback(this)); 
	}

	final void showSuccessDialog() {
		successDialog = new Dialog(this, R.style.AlertDialogStyle);
		View messageLayout = LayoutInflater.from(this).inflate(R.layout.dialog_message, null);
		ImageView closeButton = (ImageView) messageLayout.findViewById(R.id.imageView9);
		FontsUtils.getInstance().setFonts(messageLayout.findViewById(R.id.textView34), "已提交" , FontsUtils.FONTS_FZ);
		FontsUtils.getInstance().setFonts(messageLayout.findViewById(R.id.textView35), "你的举报已提交审核,我们\n会尽快处理", FontsUtils.FONTS_FZ);
		// The close icon routes to onClick under its id, which both dismisses the dialog and
		// finishes the activity.
		closeButton.setOnClickListener(this);
		// The dialog can't be cancelled with back or an outside tap, so the close icon is the only
		// way out of it.
		successDialog.setCancelable(false);
		successDialog.setContentView(messageLayout);
		successDialog.show();
	}

	@Override
	protected void findViews() {
		this.setContentView(R.layout.activity_report);
	}

	@Override
	protected void initView() {
		this.setTitleContent(R.drawable.back_arrow, "举报", View.GONE);
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		reasonsLayout = (LinearLayout) findViewById(R.id.reasonsLayout);
		rulesLink = (TextView) findViewById(R.id.textView4);
		rulesLink.setTypeface(getTypeface());
		FontsUtils.getInstance().setFonts(findViewById(R.id.reasonTitle), "请选择举报原因", FontsUtils.FONTS_FZ);
		// The Operator has to exist before loadReportReasons, which uses it immediately.
		operator = new Operator();
		loadReportReasons();
	}

	@Override
	protected void setListeners() {
		rulesLink.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.imageView9:
		case R.id.ivleft:
			// The dialog is dismissed before finish so that it isn't left attached to a finishing
			// activity; the null check covers the back arrow being pressed before any report was
			// sent.
			if (successDialog != null && successDialog.isShowing()) {
				successDialog.dismiss();
			}
			finish();
			break;
		case R.id.textView4:
			Intent intent = new Intent(this, DayInfoWebViewActivity.class);
			// Opens the community rules page in the web view activity, with "社区规范" (community
			// rules) as the page title.
			intent.putExtra("yt.intent.params10", "http://www.shop.example/comment_reports/mobile");
			intent.putExtra("yt.intent.params1", "社区规范");
			startActivity(intent);
			break;
		}
	}
}
