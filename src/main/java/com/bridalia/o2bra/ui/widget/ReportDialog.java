/*
 * Bottom sheet for reporting one item, identified by the id given to the constructor. Choosing one
 * of four reasons closes this sheet and opens ReportReasonDialog with reason type "1" to "4". When
 * that dialog submits, the type, contact, reason and item id are sent through
 * NetWorkApiManager.postReport on the shared Volley queue. Success opens a SuccessDialog
 * confirmation, failure shows a short toast, and cancel only closes the sheet.
 */
package com.bridalia.o2bra.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;

public class ReportDialog extends Dialog implements View.OnClickListener {

    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tvCancle;
    /**
     * The constructor's context is kept because the reason dialog, the confirmation dialog and the
     * toast are all created after this sheet is dismissed.
     */
    private Context mContext;
    private String mId;

    public ReportDialog(@NonNull Context context , String id) {
        super(context,R.style.BottomDialog);
        this.mId = id;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report);
        // The window is stretched to full width with wrapped height and pinned to the bottom, so
        // the sheet spans the screen edge to edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        this.setCanceledOnTouchOutside(true);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tvCancle = (TextView) findViewById(R.id.tv_cancle);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv1:
                // This sheet is dismissed before the reason dialog is shown, so only one of the
                // two is on screen at a time.
                dismiss();
                showReasonDialog("1");
                break;
            case R.id.tv2:
                dismiss();
                showReasonDialog("2");
                break;
            case R.id.tv3:
                dismiss();
                showReasonDialog("3");
                break;
            case R.id.tv4:
                dismiss();
                showReasonDialog("4");
                break;
            case R.id.tv_cancle:
                dismiss();
                break;
        }
    }

    private void showReasonDialog(final String type){
        // The type is captured here so the callback sends the same reason code the user picked.
        ReportReasonDialog dialog = new ReportReasonDialog(mContext, type, new ReportReasonDialog.ReportReasonListener() {
            @Override
            public void report(String contact, String reason) {
                postData(type, contact, reason);
            }
        });
        dialog.show();
    }

    private void postData(String type, String contact, String reason){
        // Arguments go in the order contact, reason, type, item id, then an empty string.
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().postReport(contact, reason, type, mId, "", new NetWorkApi.Callback<String>() {
            @Override
            public void success(String data) {
                dismiss();
                SuccessDialog mSuccessDialog = new SuccessDialog(mContext,"举报已提交，感谢反馈");
                mSuccessDialog.show();
            }

            @Override
            public void failure(Exception error) {
                // Failure only shows a message; the contact and reason typed earlier are not kept
                // anywhere here, so the user has to report again.
                Toast.makeText(mContext, "举报提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
