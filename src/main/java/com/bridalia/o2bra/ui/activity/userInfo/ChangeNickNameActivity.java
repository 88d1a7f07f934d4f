/*
 * Edits the user's nickname. The field is prefilled from the extra and checked when the submit
 * menu item is tapped, then posted through submitUserNickName while a progress dialog shows. If
 * the answer does not contain "error", a success toast appears, the new nickname is stored in
 * preferences and it is handed to MyInfoActivity.resultIntoChangeNick. A server-side error or a
 * network failure both leave the screen open. Requests carry TAG so onDestroy can cancel them.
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
import android.widget.Toast;

import com.android.volley.Request;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.util.PreferencesUtil;

public class ChangeNickNameActivity extends BaseToolBarActivity {


    /**
     * Extra key written by both starters and read in onCreate.
     */
    private final static String EXTRA_NICK = "extra_nick";


    /**
     * Tag set on each request so onDestroy can cancel them as a group.
     */
    private static final String TAG = ChangeNickNameActivity.class.getSimpleName();

    private ProgressDialog mProgressDialog;
    private EditText editText;

    /**
     * Starts the screen without a request code. The other starter passes one to
     * startActivityForResult.
     */
    public static void intentInto(Activity activity, String nickName) {
        Intent intent = new Intent(activity, ChangeNickNameActivity.class);
        intent.putExtra(EXTRA_NICK, nickName);
        activity.startActivity(intent);
    }


    public static void intentIntoForResult(Activity activity, int requestCode, String nickName) {
        Intent intent = new Intent(activity, ChangeNickNameActivity.class);
        intent.putExtra(EXTRA_NICK, nickName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nick_name);

        setTitle("昵称");

        String nickName = getIntent().getStringExtra(EXTRA_NICK);

        editText = (EditText) findViewById(R.id.editText);

        // A null or empty nickname leaves the field blank.
        if (!TextUtils.isEmpty(nickName)) {
            editText.setText(nickName);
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
            trySubmitNickName();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancelling first keeps callbacks from touching preferences or the dialog after the
        // screen is gone.
        VolleyRequestQueueManager.cancelAll(TAG);
        dismiss();
        super.onDestroy();
    }


    private void trySubmitNickName() {
        if (check()) {
            show();
            submitNickName();
        }
    }


    /**
     * Rejects only a zero-length field and shows the error on the field. Whitespace-only text
     * passes.
     */
    private boolean check() {
        if (TextUtils.isEmpty(editText.getText())) {
            editText.setError("昵称为空");
            return false;
        }
        return true;
    }


    private void submitNickName() {
        // Declared final so the anonymous callback can read it. The value is fixed when the
        // request is built.
        final String nickName = editText.getText().toString();
        String userId = String.valueOf(PreferencesUtil.getUserId(this));
        Request request = NetWorkApiManager.getInstance().submitUserNickName(userId, nickName, new NetWorkApi.Callback<String>() {
            @Override
            public void success(String result) {
                // The dialog is closed first in both branches of a successful response.
                dismiss();
                // Any reply that contains "error" anywhere counts as rejected, and the reply is
                // shown unchanged.
                if(result.contains("error")){
                    showToast(result);
                }else {
                    // On acceptance, the stored user info is rewritten with the new nickname.
                    // Element 1 of the list from getUserInfo is passed back unchanged, so that
                    // second value survives the update.
                    Toast.makeText(ChangeNickNameActivity.this,"昵称修改成功",Toast.LENGTH_SHORT).show();
                    //把新的昵称写入本地
                    PreferencesUtil.saveUserInfo(getApplicationContext(), nickName, PreferencesUtil.getUserInfo(getApplicationContext()).get(1));
                    finishAndSetResult(nickName);
                }
            }

            // Unlike the other screens' failure paths, this one tells the user with a fixed
            // failure toast.
            @Override
            public void failure(Exception e) {
                dismiss();
                Toast.makeText(ChangeNickNameActivity.this,"昵称修改失败",Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(TAG);
        VolleyRequestQueueManager.add(request);
    }


    /**
     * Creates the dialog once. The isShowing guard stops repeated taps from showing it twice.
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
     * Can be called before show() or after the dialog has already closed.
     */
    private void dismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    private void finishAndSetResult(String nickName) {
        MyInfoActivity.resultIntoChangeNick(this, nickName);
    }
}
