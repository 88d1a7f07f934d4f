/*
 * Collects a courier tracking number for a returned package and submits it to the server. The
 * package id arrives through the start intent. The number is either typed or filled in from a
 * barcode scan that comes back through onActivityResult. Submitting posts both values through the
 * Volley queue, and a successful reply opens a confirmation dialog whose confirm button closes the
 * screen.
 */
package com.bridalia.o2bra.ui.activity.experienceDivision;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.ui.widget.SubmitApplyInfoDialog;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.zxing.view.MipcaActivityCapture;

public class RollBackActivity extends BaseToolBarActivity {

    /**
     * Intent key for the return package id; start writes it and onCreate reads it into
     * mReturnPackageId.
     */
    public static final String EXTRA_ID = "extra_id";
    /**
     * Request code that matches the scanner's result to this screen in onActivityResult.
     */
    private static final int REQUEST_SCAN = 100;

    public static void start(Context context, String returnPackageId) {
        Intent intent = new Intent(context, RollBackActivity.class);
        intent.putExtra(EXTRA_ID, returnPackageId);
        context.startActivity(intent);
    }

    private String mReturnPackageId;
    private View mScan;
    private EditText mExpressNumber;
    private View mSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the screen was opened without this extra, the value stays null and is passed to
        // postRollBack unchanged.
        mReturnPackageId = getIntent().getStringExtra(EXTRA_ID);
        setContentView(R.layout.roll_back_act);
        mScan = findViewById(R.id.roll_back_express_number_scan);
        mExpressNumber = (EditText) findViewById(R.id.roll_back_express_number);
        mSubmit = findViewById(R.id.roll_back_submit);
        mScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MipcaActivityCapture.startForResult(RollBackActivity.this, REQUEST_SCAN);
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String expressNumber = mExpressNumber.getText().toString().trim();
                // The input is trimmed first, so a field holding only spaces counts as empty: it
                // shows the toast and makes no request.
                if (TextUtils.isEmpty(expressNumber)) {
                    showToast("请填写快递单号");
                } else {
                    submitData(mExpressNumber.getText().toString().trim());
                }
            }
        });
    }

    private void submitData(String logisticsNo) {
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().postRollBack(logisticsNo, mReturnPackageId, new NetWorkApi.Callback<String>() {
            @Override
            public void success(String response) {
                // A body containing the text error goes to showError. Any other body, including a
                // null or empty one, counts as success and opens the confirmation dialog.
                if (!StrUtils.isNullStr(response)) {
                    if (response.contains("error")) {
                        showError(response);
                    } else {
                        showDialog();
                    }
                } else {
                    showDialog();
                }
            }

            @Override
            public void failure(Exception e) {
                // A request failure only logs and shows a retry toast; the entered number stays in
                // the field.
                e.printStackTrace();
                showToast("提交失败,请稍后再试");
            }
        }));
    }

    @Override
    protected void initToolBar(O2Toolbar toolBar) {
        super.initToolBar(toolBar);
        setTitle("退返内衣");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan result is used only when the scan succeeded and returned data. A result with any
        // non-digit character is dropped, and the field keeps its previous text.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            String expressNumber = data.getStringExtra("result");
            if (TextUtils.isDigitsOnly(expressNumber)) {
                mExpressNumber.setText(expressNumber);
            }
        }
    }

    /**
     * Confirming the dialog finishes the activity and returns to whichever screen started it.
     */
    private void showDialog() {
        SubmitApplyInfoDialog dialog = new SubmitApplyInfoDialog(RollBackActivity.this,
                R.drawable.ic_experience_division_return_underwear, "退返申请提交成功,我们会为您尽\n快处理退返流程,期待您的下一次体验哦~");
        dialog.setOnClickListener(new SubmitApplyInfoDialog.DialogCallBack() {
            @Override
            public void isYes() {
                finish();
            }
        });
        dialog.show();
    }
}
