/*
 * Base for the app's fragments: once the view exists it fetches the shared loading dialog. It
 * shows short toasts, turns a JSON error response into a toast, and checks the stored login flag,
 * opening the login screen when the flag is false.
 */
package com.bridalia.o2bra.ui.fragment.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.bridalia.o2bra.ui.activity.user.LoginRegistActivity;
import com.bridalia.o2bra.ui.widget.LoadingDialog;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.ProgressDialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment {
    protected static final int REQUEST_CODE = 0x999;
    /**
     * Stays null until onViewCreated has run InitDialog.
     */
    protected LoadingDialog mLdDialog = null;

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InitDialog();
    }

    public void showToast(String text){
       Toast  toast = Toast.makeText(getActivity(),text,Toast.LENGTH_SHORT);
        toast.show();
    }

    public void InitDialog() {
        // instance is called with this fragment's context before the dialog is read.
        ProgressDialogUtils.instance(getContext());
        mLdDialog = ProgressDialogUtils.getLoadingDialog();
    }


    protected void showError(String response) {
        try {
                // A toast appears only when the response parses as JSON and has an "error" string;
                // otherwise the exception is printed and nothing is shown.
                JSONObject jsonObject = new JSONObject(response);
                showToast(jsonObject.getString("error"));
            }catch (JSONException e){
                e.printStackTrace();
            }
    }


    protected boolean isLogin() {
        boolean isLogin = PreferencesUtil.getLogin(getContext()) ;
        if (isLogin) return true;
        Intent intent = new Intent(getActivity(), LoginRegistActivity.class);
        // The result comes back to this fragment's onActivityResult under REQUEST_CODE; false is
        // returned at once, before the login screen finishes.
        startActivityForResult(intent, REQUEST_CODE);
        return false;
    }
}
