/*
 * A registration screen that collects a nickname, phone number, SMS code, password and an avatar,
 * then signs the user up. The avatar comes from a popup that starts either the camera screen
 * (request 1) or a gallery pick (request 2). onActivityResult turns the result into compressed
 * bytes in bitmapData and clears flags, and registration is refused while flags is still set.
 * Submitting first fetches a device id and then, inside that callback, posts a multipart form to
 * /users/signup and stores the returned user fields in preferences. The send-code link is enabled
 * by phone length, and isCode and a two-minute CountDownTimer take over its state once a code is
 * requested.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.App;
import com.bridalia.o2bra.Config;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.common.gson.TwitterRestClient;
import com.bridalia.o2bra.ui.activity.CameraActivity;
import com.bridalia.o2bra.ui.activity.DayInfoWebViewActivity;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.o2bra.ui.widget.MyPopWindow;
import com.bridalia.o2bra.util.ImageUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.UpdateDeviceUitl;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseActivity {

    private EditText edName, edPhone, edCode, edCodeTwo;
    private Button btnRegist;
    private TextView tvSendCode;
    private CircleImageView ivAvatar;
    private ImageView ivClose, ivClear;
    private RelativeLayout relatMain;
    private MyPopWindow popWindow;

    private String newCapturePhotoPath;
    /**
     * Starts true and stays true until a RESULT_OK image result leaves bitmapData non-null. The
     * regist_btn branch refuses to submit while it is true.
     */
    private boolean flags = true;
    /**
     * Set when a code send is requested and cleared only by the timer's onFinish. While it is
     * true, the phone text watcher leaves the send-code link alone, so the countdown text and
     * disabled state are not overwritten.
     */
    private boolean isCode = false;
    /**
     * Written by both the send-code and register branches and read inside the signup callback, so
     * it holds whichever phone was read last.
     */
    private String phone;
    private TextView tvLogon;
    private TextView tv_user_agreement, tv_privacy_policy;

    /**
     * Compressed avatar bytes, sent as the "avatar" part of the signup form. Set to null when
     * decoding an image result throws.
     */
    private byte[] bitmapData;
    /**
     * The last decoded avatar bitmap, kept so onDestroy can recycle it.
     */
    private Bitmap bitmap = null;
    /**
     * 6<<20 is 6 × 1,048,576 = 6,291,456 bytes.
     */
    private static final int HEAP_SIZE = 6<<20;

    /**
     * Built in onCreate and started by sendCode only after the server reports success.
     */
    private CountDownTimer myCountDownTimer;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_regist);
    }

    @Override
    protected void initView() {
        ivAvatar = (CircleImageView) findViewById(R.id.regist_avatar);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        btnRegist = (Button) findViewById(R.id.regist_btn);
        edName = (EditText) findViewById(R.id.regist_name);
        edPhone = (EditText) findViewById(R.id.regist_email);
        edCode = (EditText) findViewById(R.id.ed_code);
        edCodeTwo = (EditText) findViewById(R.id.regist_password_two);
        relatMain = (RelativeLayout) findViewById(R.id.relate_main);
        tvLogon = (TextView) findViewById(R.id.tv_logon);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        tvSendCode = (TextView) findViewById(R.id.tv_send_code);

        tv_user_agreement = (TextView) findViewById(R.id.tv_user_agreement);
        tv_privacy_policy = (TextView) findViewById(R.id.tv_privacy_policy);

        tv_user_agreement.setText(Html.fromHtml("<u>用户协议</u>"));
        tv_privacy_policy.setText(Html.fromHtml("<u>隐私政策</u>"));

        btnRegist.setTypeface(getTypeface());
        edName.setTypeface(getTypeface());
        edPhone.setTypeface(getTypeface());
        edCode.setTypeface(getTypeface());
        edCodeTwo.setTypeface(getTypeface());
        tvLogon.setTypeface(getTypeface());
        // Disabled until the text watcher sees an 11-character phone number.
        tvSendCode.setEnabled(false);
        // Builds popWindow, which both the avatar click and the permission result show, so it must
        // exist before either can run.
        addpic();
    }

    @Override
    protected void setListeners() {
        ivAvatar.setOnClickListener(this);
        btnRegist.setOnClickListener(this);
        tvLogon.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        tv_privacy_policy.setOnClickListener(this);
        tv_user_agreement.setOnClickListener(this);

        edPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon is visible only while the phone field has focus.
                if (hasFocus) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });

        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing the 11th digit enables the link and colors it with the accent color, and
                // deleting one disables it again. Example: "1381234567" (10 chars) stays disabled.
                // Skipped while a code request or countdown is active.
                if (!isCode) {
                    if (edPhone.getText().length() == 11) {
                        tvSendCode.setEnabled(true);
                        tvSendCode.setTextColor(getResources().getColor(R.color.color_accent));
                    } else {
                        tvSendCode.setEnabled(false);
                        tvSendCode.setTextColor(getResources().getColor(R.color.title2));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    @TargetApi(23)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_avatar:
                // Both storage and camera permission are checked. If either is missing, both are
                // requested with code 200, and onRequestPermissionsResult shows the popup when
                // both are granted.
                int questPermission = PermissionChecker.checkCallingOrSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                int cameraPermission = PermissionChecker.checkCallingOrSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);

                if (questPermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 200);
                } else {
                    popWindow.showAtLocation(relatMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;

            // Checks run in this order: nickname, phone, code, phone format, password, avatar. The
            // first failure shows its toast and returns.
            case R.id.regist_btn:
                final String name = edName.getText().toString().trim();
                phone = edPhone.getText().toString().trim();
                final String code = edCode.getText().toString().trim();
                final String password = edCodeTwo.getText().toString().trim();

                if (TextUtils.isEmpty(name)) {
                    showToast("请输入昵称");
                    return;
                }

                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }else if(Config.isCellphone(phone) == false){
                    showToast("请输入正确的手机格式");
                    return;
                }


                if (TextUtils.isEmpty(password)) {
                    showToast("请输入密码");
                    return;
                }

                // No usable image result has arrived yet, so bitmapData is not set.
                if (flags == true) {
                    showToast("请选择您的头像");
                    return;
                }

                hideKeyboard();
                // Dismissed in both onSuccess and onFailure of the signup post.
                mLdDialog.show();

                // The device id arrives through a callback, so the request is built inside it.
                // name, code and password are final so the callback can capture them.
                UpdateDeviceUitl.getInstance().UpdateDeviceData(getApplicationContext(), new UpdateDeviceUitl.DeviceCallBack() {
                    @Override
                    public void CallBack(String deviceId) {
                        RequestParams params = new RequestParams();
                        params.put("device_id", deviceId);
                        params.put("name", name);
                        params.put("code", code);
                        params.put("phone", phone);
                        params.put("password", password);
                        // bitmapData is non-null here because flags was false, and flags is only
                        // cleared when the last result produced bytes. The bytes are streamed
                        // under the file name "mingku.png".
                        params.put("avatar", new ByteArrayInputStream(bitmapData), "mingku.png");
                        TwitterRestClient.post("/users/signup", params, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                try {
                                    mLdDialog.dismiss();
                                    String json = new String(responseBody, "UTF-8");
                                    // Decides only whether the screen returns result 188 and
                                    // closes after a successful signup. Without this extra it
                                    // stays open.
                                    boolean isEnter = getIntent().getBooleanExtra("feedbra.intent.activity.isregist", false);
                                    try {
                                        JSONObject obj = new JSONObject(json);
                                        JSONObject user = obj.optJSONObject("user");
                                        // A response with an "error" key is treated as a
                                        // failure, and its "error" field is shown.
                                        if(obj.has("error")){
                                            String error = obj.getString("error");
                                            showToast(error);
                                            return;
                                        }
                                        showToast("注册成功");
                                        // getString throws JSONException for a missing field, and
                                        // the catch below only prints it. The success toast has
                                        // already been shown by then.
                                        String loginId = user.getString("name");
                                        String userAvatar = user.getString("avatar");
                                        String userId = user.getString("id");
                                        // Saves the name, avatar, numeric user id and auth token,
                                        // and marks the user as logged in. This is what later
                                        // screens read as the session.
                                        PreferencesUtil.saveUserInfo(getApplicationContext(), loginId, userAvatar);
                                        PreferencesUtil.saveLogin(getApplicationContext(), true);
                                        PreferencesUtil.saveUserId(getApplicationContext(), Integer.parseInt(userId));
                                        PreferencesUtil.saveHeader(getApplication(), user.getString("auth_token"));
                                        PreferencesUtil.saveSino(getApplicationContext(), false);
                                        if (isEnter) {
                                            Intent intent = new Intent();
                                            // App.isBack is set together with result code 188 just
                                            // before finishing, for the caller.
                                            App.isBack = true;
                                            setResult(188, intent);
                                            finish();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                // Every transport or HTTP failure shows this avatar-upload toast,
                                // whatever the cause.
                                showToast("头像上传失败");
                                mLdDialog.dismiss();
                            }
                        });
                    }
                });
                break;
            case R.id.tv_logon:
            // Both the login link and the close icon simply leave this screen.
            case R.id.iv_close:
                finish();
                break;

            case R.id.iv_clear:
                edPhone.setText("");
                break;

            case R.id.tv_send_code:
                phone = edPhone.getText().toString().trim();
                // Format is validated here as well, because the link is enabled on length alone.
                if(!Config.isCellphone(phone)){
                    showToast("请输入正确手机号格式");
                    return;
                }
                sendCode(phone);
                // Set as soon as the asynchronous request is started, not when its reply arrives.
                isCode = true;
                break;

            case R.id.tv_user_agreement:
                //进入用户协议的网页
                DayInfoWebViewActivity.intenInto(this, "用户协议", "http://www.company.example/arguments/index.html");
                break;

            case R.id.tv_privacy_policy:
                //进入隐私政策的网页
                DayInfoWebViewActivity.intenInto(this, "隐私政策", "http://www.company.example/privates/index.html");
                break;

            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Cancelled results change nothing, so flags and bitmapData keep their previous values.
        if (resultCode == RESULT_OK) {
            Uri url = intent.getData();

            try {
                Matrix matrix = null;
                switch (requestCode) {
                    // Request 1 is CameraActivity. Its image bytes are read from App.datas, not
                    // from the intent.
                    case 1:
                        bitmap = BitmapFactory.decodeByteArray(App.datas, 0, App.datas.length);
                        matrix = new Matrix();
                        // The extra defaults to true and gives one 90° rotation. When false, the
                        // image is first rotated 270°, then setScale replaces the matrix with a
                        // horizontal flip. The createBitmap at the end of this case applies that
                        // flip, so the picture ends up rotated and mirrored.
                        if (intent.getBooleanExtra("yt.intent.params1", true)) {
                            matrix.setRotate(90);
                        } else {
                            matrix.setRotate(270);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            matrix.setScale(-1, 1);
                        }
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        ivAvatar.setImageBitmap(bitmap);
                        // The compressed result of ImageUtils.comp becomes the upload bytes.
                        bitmapData = ImageUtils.comp(bitmap, RegistActivity.this);
                        break;
                    case 2:
                        // A gallery result without a data URI falls back to the bitmap in the
                        // "data" extra.
                        if (null == url) {
                            bitmap = (Bitmap) intent.getExtras().get("data");
                            ivAvatar.setImageBitmap(bitmap);
                            bitmapData = ImageUtils.comp(bitmap, RegistActivity.this);
                        } else {
                            // Loaded synchronously to get bytes. The image view for this path is
                            // filled by displayImage below.
                            bitmap = ImageLoader.getInstance().loadImageSync(url.toString());
                            bitmapData = ImageUtils.comp(bitmap, RegistActivity.this);
                        }

                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
                // Any failure clears bitmapData, so flags becomes true again and registration asks
                // for an avatar again.
                e.printStackTrace();
                bitmapData = null;
                if (null != url) {
                    ImageLoader.getInstance().displayImage(url.toString(), ivAvatar);
                }

            }
            if (null != url) {
                ImageLoader.getInstance().displayImage(url.toString(), ivAvatar);
            }
            // Cleared for a RESULT_OK only when the avatar bytes are available.
            flags = (null == bitmapData);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any countdown so onTick cannot update tvSendCode after the screen is gone.
        myCountDownTimer.cancel();
        if (null != bitmap && !bitmap.isRecycled()) {
            // Frees the avatar's pixel memory. The field is nulled so the bitmap is not used
            // again.
            bitmap.recycle();
            bitmap = null;
        }
    }


    /**
     * The popup has three buttons: camera, gallery and cancel. The request codes 1 and 2 here must
     * match the cases in onActivityResult.
     */
    protected void addpic() {
        // 拍照上传
        popWindow = new MyPopWindow(RegistActivity.this, R.layout.paizhao_pop, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                switch (view.getId()) {
                    case R.id.pop_xi: // 拍照
                        popWindow.dismiss();
                        Intent intent = new Intent(RegistActivity.this, CameraActivity.class);
                        // true selects the 90° rotation branch in onActivityResult.
                        intent.putExtra("yt.intent.params1", true);
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.pop_mu: // 相册上传
                        popWindow.dismiss();
                        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(intent, 2);
                        break;
                    case R.id.pop_no:
                        popWindow.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });

    }


    /**
     * Returns "<external storage>/<package name>/image/<random UUID>.jpg", creating the image
     * directory first if it is absent. Each call gives a new name.
     */
    private String getFileName() {
        String dateStr = UUID.randomUUID().toString();
        String fileName = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + getPackageName() + File.separator + "image";
        File file = new File(fileName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return fileName + File.separator + dateStr + ".jpg";
    }

    private void sendCode(String phone) {
        new Operator().operator("/users/send_phone_code/" + phone, null, null, null, 0, new OperatorCallback() {
            @Override
            public void success(List<?> list) {
                // The first list element is turned into a string and parsed as JSON. Only "status"
                // equal to "success" counts as sent.
                String json = "" + list.get(0);
                try {
                    JSONObject obj = new JSONObject(json);
                    if (obj.getString("status").equals("success")) {
                        showToast("发送成功");
                        // Starts the countdown and disables the link. Its onFinish is what
                        // re-enables the link and clears isCode.
                        myCountDownTimer.start();
                        tvSendCode.setEnabled(false);
                    } else {
                        showToast("发送失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed, one without "status", and the failed and
                    // error callbacks all give the same toast.
                    showToast("发送失败");
                }
            }

            @Override
            public void failed() {
                showToast("发送失败");
            }

            @Override
            public void error() {
                showToast("发送失败");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lasts 2 × 60 × 1000 = 120,000 ms and ticks every 1,000 ms. Example: 119,400 ms left /
        // 1000 = 119, shown as "119s" plus the retry text.
        myCountDownTimer = new CountDownTimer(2 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSendCode.setTextColor(getResources().getColor(R.color.edittext));
                tvSendCode.setText(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                tvSendCode.setTextColor(getResources().getColor(R.color.color_accent));
                tvSendCode.setEnabled(true);
                tvSendCode.setText("重新获取验证码");
                // Hands the link back to the phone text watcher.
                isCode = false;
            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both results must be granted, in the order they were requested (storage, then camera).
        // Any other outcome, including any other request code, shows the no-permission toast.
        if(requestCode == 200 && grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
            popWindow.showAtLocation(relatMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }else{
            showToast("未获取到照片访问权限，无法上传照片");
        }
    }
}
