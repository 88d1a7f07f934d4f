/*
 * Edits the user's job. The screen opens prefilled with the current value, and the toolbar submit
 * item validates the field and posts it through NetWorkApiManager.submitJob while a progress
 * dialog covers the wait. Each request is tagged with TAG, so onDestroy can cancel it and close
 * the dialog. If the server's answer does not contain "error", the new job goes to
 * MyInfoActivity.resultIntoChangeJob. Otherwise the answer is shown as a toast and the user can
 * edit and submit again.
 */
package com.bridalia.o2bra.ui.activity.userInfo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.android.volley.Request;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.util.PreferencesUtil;

public class ChangeJobActivity extends BaseToolBarActivity {


    /**
     * Extra key that intentIntoForResult writes and onCreate reads back.
     */
    private final static String EXTRA_JOB = "extra_job";


    /**
     * Set as the tag on every request this screen sends, so cancelAll in onDestroy reaches exactly
     * those requests.
     */
    private static final String TAG = ChangeJobActivity.class.getSimpleName();

    /**
     * Created on the first call to show() and reused after that.
     */
    private ProgressDialog mProgressDialog;
    private EditText editText;

    /**
     * The third parameter is the current job. If it is null or empty, the field starts blank.
     */
    public static void intentIntoForResult(Activity activity, int requestCode, String job) {
        Intent intent = new Intent(activity, ChangeJobActivity.class);
        intent.putExtra(EXTRA_JOB, job);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_job);

        setTitle("职业");

        String job = getIntent().getStringExtra(EXTRA_JOB);

        editText = (EditText) findViewById(R.id.editText);

        // A null or empty extra leaves the field blank rather than setting empty text.
        if (!TextUtils.isEmpty(job)) {
            editText.setText(job);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_submit) {
            trySubmitJob();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a late response from calling dismiss or finishAndSetResult on a
        // destroyed screen.
        VolleyRequestQueueManager.cancelAll(TAG);
        dismiss();
        super.onDestroy();
    }


    private void trySubmitJob() {
        if (check()) {
            show();
            submitJob();
        }
    }


    /**
     * Only an empty field fails. Text made only of spaces passes, because TextUtils.isEmpty checks
     * length alone.
     */
    private boolean check() {
        if (TextUtils.isEmpty(editText.getText())) {
            editText.setError("职业不能为空");
            return false;
        }
        return true;
    }


    private void submitJob() {
        String userId = String.valueOf(PreferencesUtil.getUserId(this));
        String job = editText.getText().toString();
        // The callback captures job as it was at submit time, so edits made while waiting do not
        // change the value returned.
        Request request = NetWorkApiManager.getInstance().submitJob(userId, job, new NetWorkApi.Callback<String>() {
            @Override
            public void success(String result) {
                dismiss();
                // A successful response can still carry an error. It is shown as a toast, and the
                // screen stays open.
                if (result.contains("error")) {
                    showToast(result);
                } else {
                    finishAndSetResult(job);
                }
            }

            // A network failure only logs the exception and closes the dialog. No message is shown
            // and the screen stays open.
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                dismiss();
            }
        });
        request.setTag(TAG);
        VolleyRequestQueueManager.add(request);
    }


    /**
     * The isShowing guard stops a second submit tap from showing the dialog twice.
     */
    private void show() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }


    /**
     * Can be called before show() was ever used, or after the dialog has already closed.
     */
    private void dismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    private void finishAndSetResult(String job) {
        MyInfoActivity.resultIntoChangeJob(this, job);
    }
}
