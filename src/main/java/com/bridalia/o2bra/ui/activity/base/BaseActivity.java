/*
 * Gives the app's screens Umeng page tracking in resume and pause, a typeface loaded from assets
 * and a loading dialog. From onCreate it calls the findViews, initView and setListeners hooks in
 * that order. It offers several setTitleContent variants for a shared title bar and routes
 * title-bar, header-tab and empty-view clicks to onClick, which subclasses override.
 * onActivityResult forwards results meant for fragments, and showDialogExit logs out and closes
 * the activities recorded by the stack manager.
 */
package com.bridalia.o2bra.ui.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.bridalia.o2bra.App;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.broadcast.BroadcastManager;
import com.bridalia.o2bra.ui.activity.main.MainActivity;
import com.bridalia.o2bra.ui.activity.user.LoginRegistActivity;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadingDialog;
import com.bridalia.o2bra.ui.widget.MyDialog;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.FeedBackActivityStackManager;
import com.bridalia.o2bra.util.FontsUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.ProgressDialogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every view it wires; onClick here has an empty body, so
 * subclasses override it to react.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private Typeface fontFace;
    protected Button btnGo;
    protected TextView tvPrompt;
    protected LoadingDialog mLdDialog = null;
    private MyDialog mExitDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every screen except MainActivity is recorded so showDialogExit can finish them together;
        // App.BASE_EXIT_ACTIVITY ends up holding the most recently created one.
        if (!(this instanceof MainActivity)) {
            App.BASE_EXIT_ACTIVITY = this;
            FeedBackActivityStackManager.getInstance().add(this);
        }
        // Typeface index 0 is applied to the title-bar texts and the empty-view button.
        fontFace = FontsUtils.getTypeface(getApplicationContext().getAssets(), 0);
        InitDialog();
        // The hooks run inside this onCreate, so any layout they look views up in must already be
        // set when super.onCreate is called.
        findViews();
        initView();
        setListeners();
    }

    public Typeface getTypeface(){
        return fontFace;
    }

    public void InitDialog() {
        // The helper is given this activity first; only then is its loading dialog read into
        // mLdDialog.
        ProgressDialogUtils.instance(this);
        mLdDialog = ProgressDialogUtils.getLoadingDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired by class name, so each subclass is reported as its own
        // page.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected void findViews() {
    }

    protected void initView() {
    }

    protected void setListeners() {
    }

    protected void hideKeyboard() {
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Does nothing when the window's soft input state is hidden or when no view has focus,
        // since hiding needs the focused view's window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * The context argument is not used. When not logged in, it opens the login screen for a result
     * with REQUEST_CODE and returns false, so callers should stop and wait for onActivityResult.
     */
    protected boolean isLogin(Context context) {
        if (PreferencesUtil.getLogin(getApplicationContext())) {
            return true;
        } else {
            Intent intent = new Intent(this, LoginRegistActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
            return false;
        }
    }

    /**
     * share is a View visibility constant for the right-hand label; back-icon clicks go to
     * onClick.
     */
    public void setTitleContent(int iconRes, String titleStr, int share) {
        TextView tvData = (TextView) findViewById(R.id.tv_title);
        TextView tvShare = (TextView) findViewById(R.id.tv_share);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvData.setText(titleStr);
        tvShare.setVisibility(share);
        ivBack.setImageResource(iconRes);
        // Only a title equal to the literal turns the right label into a save button.
        if ("选择尺寸".equals(titleStr)) {
            tvShare.setText("保存");
            tvShare.setOnClickListener(this);
        }
        tvData.setTypeface(fontFace);
        tvShare.setTypeface(fontFace);
    }

    /**
     * tryOn shows or hides the try-on icon, whose clicks reach onClick either way; the right label
     * is always hidden.
     */
    public void setTitleContent(int iconRes, String titleStr, boolean tryOn) {
        TextView tvData = (TextView) findViewById(R.id.tv_title);
        TextView tvShare = (TextView) findViewById(R.id.tv_share);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ImageView ivTry = (ImageView) findViewById(R.id.iv_try);
        ivBack.setOnClickListener(this);
        tvData.setText(titleStr);
        tvShare.setVisibility(View.GONE);
        if (tryOn) {
            ivTry.setVisibility(View.VISIBLE);
        } else {
            ivTry.setVisibility(View.GONE);
        }
        ivTry.setOnClickListener(this);
        ivBack.setImageResource(iconRes);
        tvData.setTypeface(fontFace);
        tvShare.setTypeface(fontFace);
    }

    @Override
    public void setTitle(CharSequence titleStr) {
        super.setTitle(titleStr);
    }

    /**
     * Same as the tryOn variant, but it also replaces the try-on icon image with tryOnImg.
     */
    public void setTitleContent(int iconRes, String titleStr, boolean tryOn, int tryOnImg) {
        TextView tvData = (TextView) findViewById(R.id.tv_title);
        TextView tvShare = (TextView) findViewById(R.id.tv_share);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ImageView ivTry = (ImageView) findViewById(R.id.iv_try);
        ivTry.setImageResource(tryOnImg);
        ivBack.setOnClickListener(this);
        tvData.setText(titleStr);
        tvShare.setVisibility(View.GONE);
        if (tryOn) {
            ivTry.setVisibility(View.VISIBLE);
        } else {
            ivTry.setVisibility(View.GONE);
        }
        ivTry.setOnClickListener(this);
        ivBack.setImageResource(iconRes);
        tvData.setTypeface(fontFace);
        tvShare.setTypeface(fontFace);
    }

    /**
     * Shows rightStr as a visible right label whose clicks, like the back icon's, go to onClick.
     */
    public void setTitleContent(int iconRes, String titleStr, String rightStr) {
        TextView tvData = (TextView) findViewById(R.id.tv_title);
        TextView tvShare = (TextView) findViewById(R.id.tv_share);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvData.setText(titleStr);
        tvShare.setText(rightStr);
        tvShare.setVisibility(View.VISIBLE);
        tvShare.setOnClickListener(this);
        ivBack.setImageResource(iconRes);
        tvData.setTypeface(fontFace);
        tvShare.setTypeface(fontFace);

    }

    /**
     * Request code used by isLogin; 0x0888 is 2184, which fits in the low 16 bits.
     */
    protected static final int REQUEST_CODE = 0x0888;


    /**
     * @param leftStr  左边文字
     * @param titleStr 标题文字
     * @param rightStr 右边文字
     */
    public void setTitleContent(String leftStr, String titleStr, String rightStr) {
        // Text variant: hides the back icon and shows a left text label instead, and both side
        // labels report clicks to onClick.
        TextView tvData = (TextView) findViewById(R.id.tv_title);
        TextView tvLeft = (TextView) findViewById(R.id.tv_left);
        TextView tvShare = (TextView) findViewById(R.id.tv_share);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        tvLeft.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.GONE);
        tvLeft.setText(leftStr);
        tvData.setText(titleStr);
        tvShare.setText(rightStr);
        tvShare.setVisibility(View.VISIBLE);
        tvShare.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        tvData.setTypeface(fontFace);
        tvShare.setTypeface(fontFace);
        tvLeft.setTypeface(fontFace);
    }

    /**
     * Expects a JSON object with a string field "error". A non-JSON body or a missing key only
     * prints the JSONException, and no toast appears.
     */
    protected void showError(String errorResult) {
        try {
            JSONObject p = new JSONObject(errorResult);
            String error = p.getString("error");
            showToast(error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {


    }

    protected TextView tvAll;
    protected TextView tvMyFollow;

    /**
     * Must run before setTextColor, which uses both tab fields.
     */
    public void setHeaderView() {
        tvAll = (TextView) findViewById(R.id.tv_all);
        tvMyFollow = (TextView) findViewById(R.id.tv_my_follow);
        tvAll.setOnClickListener(this);
        tvMyFollow.setOnClickListener(this);
    }

    /**
     * Colours the chosen tab with the accent colour and the other with the primary text colour.
     */
    public void setTextColor(boolean isAll) {
        if (isAll) {
            tvAll.setTextColor(this.getResources().getColor(R.color.color_accent));
            tvMyFollow.setTextColor(this.getResources().getColor(R.color.color_text_color_primary));
        } else {
            tvAll.setTextColor(this.getResources().getColor(R.color.color_text_color_primary));
            tvMyFollow.setTextColor(this.getResources().getColor(R.color.color_accent));
        }
    }

    /**
     * 设置点击空白页面跳转的事件
     */
    protected void setLoadEmptyView(LoadFrameLayout layout) {
        // The layout passed in must contain btn_go and tv_layout_empty; btnGo clicks go to
        // onClick.
        btnGo = (Button) layout.findViewById(R.id.btn_go);
        tvPrompt = (TextView) layout.findViewById(R.id.tv_layout_empty);
        btnGo.setTypeface(fontFace);
        btnGo.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        /**
         * 获取向片段传递的高16位
         */
        int fo = requestCode >> 16;
        // The support library stores the fragment index plus one in the high 16 bits. A
        // requestCode of 0x20888 gives fo = 2, so fragment 1 is chosen and it receives 0x0888. A
        // zero value means the request came from the activity itself, and nothing is forwarded.
        if (fo != 0) {
            int fl = fo - 1;
            // The index is checked against the fragment list, which can be null or shorter than
            // the index.
            if (fragmentManager.getFragments() != null && fl >= 0 && fl < fragmentManager.getFragments().size()) {
                /**
                 * 获取Fragment
                 */
                Fragment fm = fragmentManager.getFragments().get(fl);
                if (fm != null) {
                    handleResult(fm, requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * 将结果分发给片段及其子片段
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {

        /**
         * 取requestCode的低16位
         */
        fragment.onActivityResult(requestCode & 0xffff, resultCode, data);

        // Each child fragment gets the same masked code, recursively to any depth; null list
        // entries are skipped.
        List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment innerfragment : fragments) {
                if (innerfragment != null) {
                    /**
                     * 注：此处为递归调用，最终的处理代码封装在handleResult方法中
                     */
                    handleResult(innerfragment, requestCode, resultCode, data);
                }
            }
        }

    }

    protected void showDialogExit(Activity activity) {
        // No dialog is built for an activity that is already finishing.
        if (!activity.isFinishing()) {
            mExitDialog = new MyDialog(activity, new MyDialog.DialogCallBack() {
                @Override
                public void isYes() {
                    BaseUtils.loginOut();    //清除用户数据
                    // After logout, the cart count is broadcast as 0 and a login-change broadcast
                    // is sent before all recorded activities are closed.
                    BroadcastManager.sendRefreshTrolleyOrderNumBroadcast(getApplicationContext(), 0);
                    BroadcastManager.sendLoginStatusChangedBroadcast(App.instance);
                    FeedBackActivityStackManager.getInstance().finishAll();
                }

                @Override
                public void isNo() {
                    mExitDialog.dismiss();
                }
            });
            // Not cancelable, so the dialog closes only through its buttons.
            mExitDialog.setCancelable(false);
            mExitDialog.setMessage(getResources().getString(R.string.connect_conflict), "确定", "");
            mExitDialog.show();
        }
    }
}
