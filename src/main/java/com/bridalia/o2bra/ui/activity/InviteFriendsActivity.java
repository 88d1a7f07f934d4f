/*
 * Invitation screen: fetches the user's invitation code from the server and shows it, copies the
 * code to the clipboard on tap, and shares an invitation link through ShareManager's shareWX,
 * shareFriend or shareSina. The hooks findViews, initView and setListeners set the layout, create
 * the Operator, bind views, style the description, build the share URL and wire clicks. onCreate
 * uses operator and tvYqm after super.onCreate, so it relies on those hooks having run by then. It
 * starts the code request behind the loading dialog.
 */
package com.bridalia.o2bra.ui.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bridalia.o2bra.Constants;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.wxapi.ShareManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteFriendsActivity extends BaseActivity {

    public static final String EXTRA_IS_COUPON = "extra_is_coupon";

    private TextView tvWx, tvFr, tvSina, tvYqm, tvConten;

    private Operator operator;

    private String mUrl;

    public static void intentInto(Activity activity, boolean isCoupon) {

        Intent intent = new Intent(activity, InviteFriendsActivity.class);
        intent.putExtra(EXTRA_IS_COUPON, isCoupon);
        activity.startActivity(intent);
    }

    @Override
    protected void findViews() {

        setContentView(R.layout.activity_friends);
        setTitleContent(R.drawable.back, "送好友50元代金券", 8);
        operator = new Operator();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLdDialog.show();
        // Requests /users/{id}/invitation_code with the stored header. On success the first result
        // item is parsed as JSON and its code field is shown, or an empty string if that field is
        // absent. Every outcome dismisses the loading dialog; a parse error only prints the stack
        // trace and leaves the code text unchanged.
        operator.operator("/users/" + PreferencesUtil.getUserId(getApplicationContext()) + "/invitation_code", null, null, PreferencesUtil.getHeader(getApplicationContext()), 0, new OperatorCallback() {
            @Override
            public void success(List<?> result) {
                mLdDialog.dismiss();
                String json = (String) result.get(0);
                try {
                    JSONObject object = new JSONObject(json);
                    tvYqm.setText(object.optString("code"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed() {
                mLdDialog.dismiss();
            }

            @Override
            public void error() {
                mLdDialog.dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        tvWx = (TextView) findViewById(R.id.tv_wxf_share);
        tvFr = (TextView) findViewById(R.id.tv_wxq_share);
        tvSina = (TextView) findViewById(R.id.tv_sina_share);
        tvYqm = (TextView) findViewById(R.id.tv_ma);
        tvConten = (TextView) findViewById(R.id.tv_content);

        SpannableString ss = new SpannableString(getResources().getString(R.string.invite_friend_content));
        int color = getResources().getColor(R.color.color_text_color_accent_dark);
        // The colour spans use fixed character ranges 10 to 17 and 38 to 44, so the
        // invite_friend_content string must be at least 44 characters long or setSpan throws. If
        // the text is edited, the highlight stays at those same indices.
        ss.setSpan(new ForegroundColorSpan(color), 10, 17, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color), 38, 44, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvConten.setText(ss);
        // Builds the share link from Constants.Url.URL and the user id, using the same /users/{id}
        // path scheme as the code request.
        mUrl = Constants.Url.URL + "/users/" + PreferencesUtil.getUserId(getApplicationContext()) + "/invitation_url";
    }

    @Override
    protected void setListeners() {
        tvYqm.setOnClickListener(this);
        tvWx.setOnClickListener(this);
        tvFr.setOnClickListener(this);
        tvSina.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ma:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Trims the shown code before copying, so the clipboard gets the code without
                // surrounding spaces.
                clipboard.setText(tvYqm.getText().toString().trim());
                showToast("复制成功");
                break;
            case R.id.tv_wxf_share:
                ShareManager.getInstance(this).shareWX(mUrl, "http://www.shop.example/assets/uploads/avatars/1093172648.jpg", "邀请好友注册", "亲，邀请好友来氧气二人都有50元哦！","pages/index");
                break;
            case R.id.tv_wxq_share:
                ShareManager.getInstance(this).shareFriend(mUrl, "http://www.shop.example/assets/uploads/avatars/1093172648.jpg", "邀请好友注册", "亲，邀请好友来氧气二人都有50元哦！");
                break;
            case R.id.tv_sina_share:
                // shareSina gets a single string: the link followed directly by the title and
                // message text, not separate fields.
                ShareManager.getInstance(this).shareSina(mUrl + "邀请好友注册, 亲，邀请好友来氧气二人都有50元哦！");

                break;
        }
    }
}
