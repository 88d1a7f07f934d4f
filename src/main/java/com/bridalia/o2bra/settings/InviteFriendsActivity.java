/*
 * Shows the signed-in user's invitation code and lets it be copied or shared to WeChat, WeChat
 * friends or Sina. findViews sets the layout and creates requestOperator. initView binds the views
 * and builds inviteUrl from the stored user id. onCreate then requests the invitation code with an
 * InviteCodeCallback while the loading dialog is shown. onClick sends taps on the code label to
 * the clipboard and taps on the three share buttons to ShareManager, each of which gets inviteUrl.
 */
package com.bridalia.o2bra.settings;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.wxapi.ShareManager;

public class InviteFriendsActivity extends BaseActivity {

    TextView inviteCodeText;
    private TextView wxShareButton;
    private TextView friendShareButton;
    private TextView sinaShareButton;
    private ImageView avatarImage;
    private Operator requestOperator;
    /**
     * Built in initView and read by all three share actions in onClick, so sharing relies on
     * initView having run first.
     */
    private String inviteUrl;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_invite_friend);
        setTitleContent(R.drawable.actionbar_back_img, "邀请好友加入氧气", View.GONE);
        requestOperator = new Operator();
    }

    @Override
    protected void initView() {
        wxShareButton = (TextView) findViewById(R.id.wx_share);
        friendShareButton = (TextView) findViewById(R.id.wxf_share);
        sinaShareButton = (TextView) findViewById(R.id.sina_share);
        inviteCodeText = (TextView) findViewById(R.id.invite_code);
        // The share link embeds the stored user id. For user id 42 it becomes
        // ".../users/42/invitation_url", with an http scheme in front.
        inviteUrl = "http://www.shop.example/users/"+ PreferencesUtil.getUserId(getApplicationContext())+"/invitation_url";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request uses requestOperator, which is only assigned in findViews, so findViews must
        // have run before this point. The path uses the same stored user id as inviteUrl, e.g.
        // /users/42/invitation_code.
        mLdDialog.show();
        requestOperator.operator("/users/"+ PreferencesUtil.getUserId(getApplicationContext())+"/invitation_code", null,
                null, PreferencesUtil.getHeader(getApplicationContext()),
                0, new InviteCodeCallback(this));
    }

    @Override
    protected void setListeners() {
        inviteCodeText.setOnClickListener(this);
        wxShareButton.setOnClickListener(this);
        friendShareButton.setOnClickListener(this);
        sinaShareButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.invite_code:
                ClipboardManager cmb = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                // Copies whatever the code label currently shows, trimmed of surrounding
                // whitespace.
                cmb.setText(inviteCodeText.getText().toString().trim());
                showToast("复制成功");
                break;
            case R.id.wx_share:
                ShareManager.getInstance(this).shareWX(inviteUrl,
                            "http://www.shop-cn.example/assets/uploads/avatars/1093172648.jpg",
                            "邀请好友注册",
                            "亲，邀请好友来氧气二人都有50元哦！");
                break;
            case R.id.wxf_share:
                ShareManager.getInstance(this).shareFriend(inviteUrl,
                            "http://www.shop-cn.example/assets/uploads/avatars/1093172648.jpg",
                            "邀请好友注册",
                            "亲，邀请好友来氧气二人都有50元哦！");
                break;
            case R.id.sina_share:
                // Sina takes a single string: the invite URL with the title and message appended
                // directly after it, with no separator.
                ShareManager.getInstance(this).shareSina(inviteUrl+
                            "邀请好友注册, 亲，邀请好友来氧气二人都有50元哦！");
            default:

                break;
        }
    }
}
