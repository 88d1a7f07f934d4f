/*
 * Collects a feedback message and optional contact details, then submits them with the stored user
 * id through NetWorkApiManager on the Volley request queue. The submit button runs check before
 * submit, and a progress dialog covers the request. On success the callback shows a toast and
 * closes the screen; on failure it shows an error toast and keeps the input. Callbacks that arrive
 * after the activity is destroyed are ignored.
 */
package com.bridalia.o2bra.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.util.PreferencesUtil;

public class FeedBackActivity extends BaseToolBarActivity {

    private EditText etFeedBack, etContactInfo;
    private Button btnSubmit;
    private ProgressDialog progressDialog;

    public static void intentInto(Activity activity) {

        activity.startActivity(new Intent(activity, FeedBackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        etFeedBack = (EditText) findViewById(R.id.etFeedBack);
        etContactInfo = (EditText) findViewById(R.id.etContactInfo);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                trySubmit();
            }
        });


    }

    @Override
    protected void initToolBar(O2Toolbar o2Toolbar) {
        super.initToolBar(o2Toolbar);
        o2Toolbar.setDividerAlpha(0);
        // mutate gives this toolbar its own background drawable state, so zeroing its alpha for a
        // transparent bar does not change other views that share the same drawable.
        o2Toolbar.getBackground().mutate().setAlpha(0);
        setHomeAsUpIndicatorColor(ContextCompat.getColor(this, R.color.white));
    }

    private void trySubmit() {
        if (check()) {
            submit();
        }
    }

    private void submit() {
        show();
        String context = etFeedBack.getText().toString();
        String contactInfo = etContactInfo.getText().toString();
        // The local named context holds the feedback body and is passed after the contact info;
        // the user id is turned into a string by concatenating it with an empty string.
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().submitFeedBack(
                PreferencesUtil.getUserId(getApplicationContext()) + "",
                contactInfo,
                context,
                new NetWorkApi.Callback<String>() {
                    @Override
                    public void success(String result) {
                        // The response can arrive after the user has left, so this skips touching
                        // the dialog or finishing an activity that is already destroyed.
                        if (isDestroyed())
                            return;
                        dismiss();
                        Toast.makeText(FeedBackActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void failure(Exception e) {
                        if (isDestroyed())
                            return;
                        dismiss();
                        Toast.makeText(FeedBackActivity.this, "提交失败！", Toast.LENGTH_SHORT).show();
                    }
                }
        ));
    }

    /**
     * Only the feedback body is required: an empty contact field still passes, and feedback made
     * only of spaces counts as non-empty.
     */
    public boolean check() {

        return !TextUtils.isEmpty(etFeedBack.getText().toString());
    }

    private void show() {
        // The dialog is created lazily once and then reused, so repeated submits show the same
        // dialog.
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this);

        progressDialog.show();
    }

    private void dismiss() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog that is still showing before the window goes away, so a request
        // still in flight does not leave it over a destroyed activity.
        dismiss();
        super.onDestroy();
    }
}
