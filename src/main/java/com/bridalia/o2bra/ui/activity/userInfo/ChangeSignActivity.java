/*
 * Edits the user's personal signature. The field is prefilled from EXTRA_SIGN and checked for
 * emptiness when the submit menu item is tapped. It is then posted through submitUserSign while a
 * progress dialog shows. A reply without "error" passes the text to
 * MyInfoActivity.resultIntoChangeSign. A reply with "error" is shown as a toast, and a network
 * failure is only logged. Requests are tagged so onDestroy can cancel them before the screen goes
 * away.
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

public class ChangeSignActivity extends BaseToolBarActivity {


    /**
     * Public, unlike the nickname and job keys, so code outside this class can refer to it.
     */
    public final static String EXTRA_SIGN = "extra_sign";

    /**
     * Tag set on each request so cancelAll in onDestroy reaches them.
     */
    private static final String TAG = ChangeSignActivity.class.getSimpleName();

    private ProgressDialog mProgressDialog;
    private EditText editText;


    /**
     * Plain start with no request code. intentIntoForResult passes one to startActivityForResult.
     */
    public static void intentInto(Activity activity, String defaultSign) {
        Intent intent = new Intent(activity, ChangeSignActivity.class);
        intent.putExtra(EXTRA_SIGN, defaultSign);
        activity.startActivity(intent);
    }

    public static void intentIntoForResult(Activity activity, int requestCode, String defaultSign) {
        Intent intent = new Intent(activity, ChangeSignActivity.class);
        intent.putExtra(EXTRA_SIGN, defaultSign);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_sign);
        setTitle("个人签名");
        String defaultSign = getIntent().getStringExtra(EXTRA_SIGN);
        editText = (EditText) findViewById(R.id.editText);
        // A null or empty default leaves the field blank.
        if (!TextUtils.isEmpty(defaultSign)) {
            editText.setText(defaultSign);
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
            trySubmitSign();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancelling before destruction keeps a late reply from calling dismiss or
        // finishAndSetResult on a dead screen.
        VolleyRequestQueueManager.cancelAll(TAG);
        dismiss();
        super.onDestroy();
    }


    /**
     * The dialog is shown only after validation passes, so an empty field never leaves a dialog
     * open.
     */
    private void trySubmitSign() {
        if (check()) {
            show();
            submitSign();
        }
    }

    /**
     * Fails only on zero length and marks the field with an error. Whitespace-only text is
     * accepted.
     */
    private boolean check() {
        if (TextUtils.isEmpty(editText.getText())) {
            editText.setError("签名不能为空");
            return false;
        }
        return true;
    }

    /**
     * On success the dialog closes before the result is returned. On failure, or an error in the
     * answer, the screen stays open for another try.
     */
    private void submitSign() {
        String userId = String.valueOf(PreferencesUtil.getUserId(this));
        // Captured by the callback, so the text returned is what was sent, not any later edit.
        String desc = editText.getText().toString();
        Request request = NetWorkApiManager.getInstance().submitUserSign(userId, desc, new NetWorkApi.Callback<String>() {
            @Override
            public void success(String result) {
                dismiss();
                // A successful response can still carry an error. It is shown as a toast, and the
                // screen stays open.
                if (result.contains("error")) {
                    showToast(result);
                } else {
                    finishAndSetResult(desc);
                }
            }

            @Override
            public void failure(Exception e) {
                // Logs the exception and closes the dialog without telling the user. The screen
                // stays open.
                e.printStackTrace();
                dismiss();
            }
        });
        request.setTag(TAG);
        VolleyRequestQueueManager.add(request);
    }


    /**
     * Lazily creates the dialog and avoids showing it twice on repeated taps.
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
     * Can be called when show() never ran or the dialog is already closed.
     */
    private void dismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    private void finishAndSetResult(String desc) {
        MyInfoActivity.resultIntoChangeSign(this, desc);
    }
}
