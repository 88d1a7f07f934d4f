/*
 * Shows the signed-in user's profile as a column of item rows and lets each field be edited,
 * either in a popup wheel, in a separate child activity that returns a result, or, for the avatar,
 * through camera or gallery capture. Every resume reloads the profile from the server into mUser
 * and rebinds the rows; the edit handlers only act once mUser is set. Sex, birthday and city go
 * straight to the server through the Volley queue and update mUser and the row on success. Avatar
 * changes run capture, then onActivityResult, then compressPhotos, then the compressor callback,
 * then a multipart upload, and share one progress dialog across these steps.
 */
package com.bridalia.o2bra.ui.activity.userInfo;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.aspsine.photocompressor.CompressCallback;
import com.aspsine.photocompressor.CompressHandler;
import com.aspsine.photocompressor.CompressOptions;
import com.aspsine.photocompressor.Compressor;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bridalia.o2bra.Config;
import com.bridalia.o2bra.Constants;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.MyWheelCityPopWindow;
import com.bridalia.o2bra.ui.widget.MyWheelPopWindow;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.ui.widget.userInfo.ChangeAvatarPopupWindow;
import com.bridalia.o2bra.ui.widget.userInfo.MyInfoItemView;
import com.bridalia.o2bra.util.DataUtils;
import com.bridalia.o2bra.util.FileUtils;
import com.bridalia.o2bra.util.ImageLoaderCompressTask;
import com.bridalia.o2bra.util.PreferencesUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.ImageCaptureManager;

import org.json.JSONObject;

/**
 * Hosts the profile screen and also exposes static helpers that child edit activities call to hand
 * their result back.
 */
public class MyInfoActivity extends BaseToolBarActivity implements View.OnClickListener {

    /**
     * One dialog instance is shared by every submit path, so showProgressDialog and
     * dismissProgressDialog can be called from any callback without creating duplicates.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Root container that switches between loading, content and empty states and also serves as
     * the anchor for every popup window.
     */
    private LoadFrameLayout loadFrameLayout;
    private MyInfoItemView avatarInfoItem;
    private MyInfoItemView nameInfoItem;
    private MyInfoItemView sexInfoItem;
    private MyInfoItemView signInfoItem;
    private MyInfoItemView birthInfoItem;
    private MyInfoItemView cityInfoItem;
    private MyInfoItemView jobInfoItem;
    /**
     * Popups are created lazily on first use and then reused, so each keeps its callback and
     * initial selection from its first construction.
     */
    private ChangeAvatarPopupWindow mChangeAvatarPopupWindow;
    private MyWheelCityPopWindow mCityPopupWindow;
    private MyWheelPopWindow mChangeSexPopupWindow, mChangeBirthdayPopupWindow;
    /**
     * Extra keys shared between the static resultInto* helpers and the onChange*Result readers;
     * both sides must use the same key.
     */
    private static final String EXTRA_NICK_NAME = "extra_nick_name";
    private static final String EXTRA_SIGN = "extra_sign";
    private static final String EXTRA_JOB = "extra_job";

    /**
     * Each child activity answers with a result code equal to its request code, and
     * onActivityResult requires both to match before it reads the extras.
     */
    private static final int REQUEST_CODE_CHANGE_NICK = 100;
    private static final int RESULT_CODE_CHANGE_NICK = 100;

    private static final int REQUEST_CODE_CHANGE_SIGN = 200;
    private static final int RESULT_CODE_CHANGE_SIGN = 200;

    private static final int REQUEST_CODE_CHANGE_JOB = 300;
    private static final int RESULT_CODE_CHANGE_JOB = 300;

    /**
     * System camera and gallery activities return RESULT_OK, so these result codes are aliases
     * rather than custom values.
     */
    private static final int RESULT_CODE_GALLERY = RESULT_OK;
    private static final int REQUEST_CODE_GALLERY = 400;

    private static final int RESULT_CODE_TAKE_PHOTO = RESULT_OK;
    private static final int REQUEST_CODE_TAKE_PHOTO = 500;

    private static final int RESULT_CODE_CROP_PHOTO = RESULT_OK;
    private static final int REQUEST_CODE_CROP_PHOTO = 600;

    /**
     * Creates the camera capture file and remembers its path between launching the camera and
     * receiving its result.
     */
    private ImageCaptureManager mCaptureManager;

    /**
     * Last profile loaded by refresh; null until the first successful load, which keeps every edit
     * action disabled until then.
     */
    private User mUser;

    /**
     * Plain launch with no extras; the screen fetches everything itself in onResume.
     */
    public static void intentInto(Activity activity) {
        activity.startActivity(new Intent(activity, MyInfoActivity.class));
    }

    /**
     * Called from the nickname editor: it sets RESULT_CODE_CHANGE_NICK with the name under
     * EXTRA_NICK_NAME and closes that editor, which triggers onActivityResult here.
     */
    public static void resultIntoChangeNick(Activity activity, String name) {
        Intent data = new Intent();
        data.putExtra(EXTRA_NICK_NAME, name);
        activity.setResult(RESULT_CODE_CHANGE_NICK, data);
        activity.finish();
    }

    /**
     * Same contract as resultIntoChangeNick, for the signature under EXTRA_SIGN with result code
     * 200.
     */
    public static void resultIntoChangeSign(Activity activity, String sign) {
        Intent data = new Intent();
        data.putExtra(EXTRA_SIGN, sign);
        activity.setResult(RESULT_CODE_CHANGE_SIGN, data);
        activity.finish();
    }

    /**
     * Same contract as resultIntoChangeNick, for the job under EXTRA_JOB with result code 300.
     */
    public static void resultIntoChangeJob(Activity activity, String job) {
        Intent data = new Intent();
        data.putExtra(EXTRA_JOB, job);
        activity.setResult(RESULT_CODE_CHANGE_JOB, data);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        // Created before any view setup so onRestoreInstanceState, which runs after onCreate,
        // always has a manager to restore into.
        mCaptureManager = new ImageCaptureManager(this);
        loadFrameLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);
        avatarInfoItem = (MyInfoItemView) findViewById(R.id.avatarInfoItem);
        nameInfoItem = (MyInfoItemView) findViewById(R.id.nameInfoItem);
        sexInfoItem = (MyInfoItemView) findViewById(R.id.sexInfoItem);
        signInfoItem = (MyInfoItemView) findViewById(R.id.signInfoItem);
        birthInfoItem = (MyInfoItemView) findViewById(R.id.birthInfoItem);
        cityInfoItem = (MyInfoItemView) findViewById(R.id.cityInfoItem);
        jobInfoItem = (MyInfoItemView) findViewById(R.id.jobInfoItem);
        
        // Only the avatar row gets a type set; the other rows keep the view's default type.
        avatarInfoItem.setType(1);
        avatarInfoItem.setText("头像");

        // Hint values stay visible until bindData or an edit result sets a real value, and
        // bindData leaves them in place for empty fields.
        nameInfoItem.setText("昵称");
        nameInfoItem.setHintValue("未输入");

        sexInfoItem.setText("性别");
        sexInfoItem.setHintValue("未选择");

        signInfoItem.setText("个性签名");
        signInfoItem.setHintValue("未输入");

        birthInfoItem.setText("出生日期");
        birthInfoItem.setHintValue("未选择");

        cityInfoItem.setText("所在城市");
        cityInfoItem.setHintValue("未选择");

        jobInfoItem.setText("职业");
        jobInfoItem.setHintValue("未输入");

        // Must run after the rows are looked up, since onClick relies on the row ids.
        initListener();
    }

    /**
     * Wires click handling by walking only the direct children of the content layout, so a row
     * nested deeper, or a row of any other view type, gets no listener.
     */
    private void initListener() {
        ViewGroup parent = (ViewGroup) findViewById(R.id.llContent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (view instanceof MyInfoItemView) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after a child editor or the camera closes;
        // because onActivityResult runs before onResume, rows set from a result are then rebound
        // from the fresh server copy.
        autoRefresh();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the capture manager state lets getCurrentPhotoPath still return the capture file
        // if the activity is recreated while the camera app is in front.
        mCaptureManager.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCaptureManager.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void initToolBar(O2Toolbar toolbar) {
        super.initToolBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setTitle("个人信息");
        }
    }

    @Override
    protected void onStop() {
        // Drops the compression handler and compressor when the screen is hidden; compressPhotos
        // rebuilds both on demand, while mOptions is kept.
        super.onStop();
        if (mCompressHandler != null) {
            mCompressHandler.clear();
            mCompressHandler = null;
        }
        mCompressor = null;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatarInfoItem:
                // Both storage read and camera must be granted before the avatar picker opens,
                // since the picker offers gallery and camera.
                int storagePermission=PermissionChecker.checkCallingOrSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                int cameraPermission=PermissionChecker.checkCallingOrSelfPermission(getApplicationContext(),Manifest.permission.CAMERA);
                if(storagePermission==PackageManager.PERMISSION_GRANTED&&cameraPermission==PackageManager.PERMISSION_GRANTED){
                    if (mUser != null) {
                        showChangeAvatarDialog();
                    }
                }else {
                    // Request code 200 is the one onRequestPermissionsResult checks; the two
                    // permissions are requested in this order, which that method relies on through
                    // grantResults[0] and [1].
                    requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA},
                        200);
                }

                break;

            case R.id.nameInfoItem:
                // Every edit action below is ignored until refresh has produced mUser.
                if (mUser != null) {
                    intentIntoChangeNickName(mUser.getName());
                }
                break;

            case R.id.sexInfoItem:
                if (mUser != null) {
                    showChangeSexDialog();
                }
                break;

            case R.id.signInfoItem:
                if (mUser != null) {
                    intentIntoChangeSign(mUser.getTweet());
                }
                break;

            case R.id.birthInfoItem:
                if (mUser != null) {
                    showChangeBirthDialog();
                }
                break;

            case R.id.cityInfoItem:
                if (mUser != null) {
                    showChangeCityDialog();
                }
                break;

            case R.id.jobInfoItem:
                if (mUser != null) {
                    intentIntoChangeJob(mUser.getJob());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHANGE_NICK && resultCode == RESULT_CODE_CHANGE_NICK) {
            onChangeNickResult(data);
        } else if (requestCode == REQUEST_CODE_CHANGE_SIGN && resultCode == RESULT_CODE_CHANGE_SIGN) {
            onChangeSignResult(data);
        } else if (requestCode == REQUEST_CODE_CHANGE_JOB && resultCode == RESULT_CODE_CHANGE_JOB) {
            onChangeJobResult(data);
        } else if (requestCode == REQUEST_CODE_GALLERY && resultCode == RESULT_CODE_GALLERY) {
            onGalleryPickPhotoResult(data);
        } else if (requestCode == REQUEST_CODE_TAKE_PHOTO && resultCode == RESULT_CODE_TAKE_PHOTO) {
            onTakePhotoResult(data);
        }
    }

    /**
     * An empty or missing signature is ignored, so the row and mUser keep their previous value.
     */
    private void onChangeSignResult(Intent data) {
        String sign = data.getStringExtra(EXTRA_SIGN);
        if (!TextUtils.isEmpty(sign)) {
            signInfoItem.setValue(sign);
            if (mUser != null) {
                mUser.setTweet(sign);
            }
        }
    }

    /**
     * Updates only the local row and mUser; persisting the nickname is left to the editor
     * activity, since nothing here sends it to the server.
     */
    private void onChangeNickResult(Intent data) {
        String nickName = data.getStringExtra(EXTRA_NICK_NAME);
        if (!TextUtils.isEmpty(nickName)) {
            nameInfoItem.setValue(nickName);
            if (mUser != null) {
                mUser.setName(nickName);
            }
        }
    }

    /**
     * Same handling as the signature result: only a non-empty job replaces the row value and
     * mUser's job.
     */
    private void onChangeJobResult(Intent data) {
        String job = data.getStringExtra(EXTRA_JOB);
        if (!TextUtils.isEmpty(job)) {
            jobInfoItem.setValue(job);
            if (mUser != null) {
                mUser.setJob(job);
            }
        }
    }

    /**
     * Turns the picked content Uri into a file path because the compressor takes file paths.
     */
    private void onGalleryPickPhotoResult(Intent data) {
        Uri uri = data.getData();
        String path = FileUtils.getRealPathFromUri(this, uri);
        compressPhotos(path);
    }

    /**
     * The Intent is not read here; the photo location comes from the capture manager, which
     * created the file before the camera was launched. galleryAddPic runs first so the new photo
     * is registered with the media gallery.
     */
    private void onTakePhotoResult(Intent data) {
        mCaptureManager.galleryAddPic();
        String path = mCaptureManager.getCurrentPhotoPath();
        File file = new File(path);
        // If the camera returned without writing the file, nothing is compressed or uploaded.
        if (file.exists()) {
            compressPhotos(path);
        }
    }

    /**
     * Compression objects: options are built once and kept, while the handler and compressor are
     * cleared in onStop and rebuilt in compressPhotos.
     */
    CompressOptions mOptions;
    CompressHandler mCompressHandler;
    Compressor<ImageLoaderCompressTask> mCompressor;

    /**
     * Both capture choices dismiss the sheet without animation before starting the next activity;
     * cancel uses the normal animated dismiss.
     */
    private ChangeAvatarPopupWindow.ChangeAvatarDialogCallback mChangeAvatarDialogCallback = new ChangeAvatarPopupWindow.ChangeAvatarDialogCallback() {
        @Override
        public void onTakePhotoViewClick(View view) {
            mChangeAvatarPopupWindow.dismissWithoutAnimation();
            intentIntoTakePhoto();
        }

        @Override
        public void onGalleryViewClick(View view) {
            mChangeAvatarPopupWindow.dismissWithoutAnimation();
            intentIntoGallery();
        }

        @Override
        public void onCancelViewClick(View view) {
            mChangeAvatarPopupWindow.dismiss();
        }
    };

    private MyWheelPopWindow.WheelPopCallBack mChangeSexCallback = new MyWheelPopWindow.WheelPopCallBack() {

        @Override
        public void onConfirm(String content) {
            // Any choice other than the gender-1 label maps to 2; with gender 2 on file, choosing
            // the gender-1 label submits 1, while confirming the current value is dropped by
            // checkSex.
            if (content.equals("女")) {
                trySubmitSex(1);
            } else {
                trySubmitSex(2);
            }
        }

        @Override
        public void onCancel() {
        }
    };

    private MyWheelPopWindow.WheelPopCallBack mChangeBirthCallback = new MyWheelPopWindow.WheelPopCallBack() {

        @Override
        public void onConfirm(String content) {
            // The confirmed wheel text is sent as-is as the birthday, so the birthday values use
            // the same format as the YEARS list.
            trySubmitBirthday(content);
        }

        @Override
        public void onCancel() {
        }

    };

    private MyWheelCityPopWindow.WheelPopCallBack mChangeCityCallback = new MyWheelCityPopWindow.WheelPopCallBack() {

        @Override
        public void onConfirm(String province, String city, String district) {
            // District is dropped: picking province A, city B and any district submits "A B".
            trySubmitCity(province + " " + city);
        }

        @Override
        public void onCancel() {
        }

    };

    /**
     * Popups are anchored to loadFrameLayout so they show over the whole screen content.
     */
    private void showChangeAvatarDialog() {
        if (mChangeAvatarPopupWindow == null) {
            mChangeAvatarPopupWindow = new ChangeAvatarPopupWindow(MyInfoActivity.this, loadFrameLayout, mChangeAvatarDialogCallback);
        }
        mChangeAvatarPopupWindow.show();
    }

    private void intentIntoChangeNickName(String name) {
        ChangeNickNameActivity.intentIntoForResult(this, REQUEST_CODE_CHANGE_NICK, name);
    }

    private void showChangeSexDialog() {
        // Maps the stored gender to the wheel's label index with the same rule as bindData; the
        // index only applies when the window is first built, because later openings reuse that
        // window.
        int index = DataUtils.indexOfSexes(mUser.getGender() == 1 ? "女" : "男");
        if (mChangeSexPopupWindow == null) {
            mChangeSexPopupWindow = new MyWheelPopWindow(this, DataUtils.SEXES, index, mChangeSexCallback);
        }
        mChangeSexPopupWindow.showPop(loadFrameLayout);
    }

    private void intentIntoChangeSign(String sign) {
        ChangeSignActivity.intentIntoForResult(this, REQUEST_CODE_CHANGE_SIGN, sign);
    }

    private void showChangeBirthDialog() {
        // Locates the current birthday in the YEARS list; as with the sex wheel, only the first
        // construction uses it.
        int index = DataUtils.indexOfYears(mUser.getBirthday());
        if (mChangeBirthdayPopupWindow == null) {
            mChangeBirthdayPopupWindow = new MyWheelPopWindow(this, DataUtils.YEARS, index, mChangeBirthCallback);
        }
        mChangeBirthdayPopupWindow.showPop(loadFrameLayout);
    }

    private void showChangeCityDialog() {
        if (mCityPopupWindow == null) {
            // Built with no preset province, city or district, so the wheel does not start at the
            // user's current city.
            mCityPopupWindow = new MyWheelCityPopWindow(this, null, null, null, false, mChangeCityCallback);
        }
        mCityPopupWindow.showPop(loadFrameLayout);
    }

    private void intentIntoChangeJob(String job) {
        ChangeJobActivity.intentIntoForResult(this, REQUEST_CODE_CHANGE_JOB, job);
    }

    /**
     * dispatchTakePictureIntent creates the target file and may throw IOException; in that case
     * the error is printed and the camera is not started.
     */
    private void intentIntoTakePhoto() {
        try {
            startActivityForResult(mCaptureManager.dispatchTakePictureIntent(), REQUEST_CODE_TAKE_PHOTO);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a square 1:1 crop request at 200 by 200 pixels that writes JPEG back to the source
     * Uri instead of returning bitmap data.
     */
    private void intentIntoCropPhoto(Uri sourceUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, sourceUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_CODE_CROP_PHOTO);
    }

    /**
     * Uses the external images content Uri so the picker returns a content Uri, which
     * onGalleryPickPhotoResult turns into a file path.
     */
    private void intentIntoGallery() {
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * Shows the loading state before the request; refresh's callbacks switch to content or empty
     * view.
     */
    private void autoRefresh() {
        loadFrameLayout.showLoadingView();
        refresh();
    }

    private void bindData(User user) {
        if (!TextUtils.isEmpty(user.getAvatar())) {
            if(user.getAvatar().startsWith("http://")){
                avatarInfoItem.displayAvatar(user.getAvatar());
            }else{
                avatarInfoItem.displayAvatar("http://img.shop.example" + user.getAvatar());
            }
        }
        if (!TextUtils.isEmpty(user.getName())) {
            nameInfoItem.setValue(user.getName());
        }
        // Gender always gets a value: 1 gets one label and every other value, including an unset
        // one, gets the other label.
        if (user.getGender() == 1) {
            sexInfoItem.setValue("女");
        } else {
            sexInfoItem.setValue("男");
        }
        if (!TextUtils.isEmpty(user.getTweet())) {
            signInfoItem.setValue(user.getTweet());
        }
        if (!TextUtils.isEmpty(user.getBirthday())) {
            birthInfoItem.setValue(user.getBirthday());
        }
        if (!TextUtils.isEmpty(user.getCity())) {
            cityInfoItem.setValue(user.getCity());
        }
        if (!TextUtils.isEmpty(user.getJob())) {
            jobInfoItem.setValue(user.getJob());
        }
    }

    /**
     * Reads the stored user id and queues a profile request; on success the content view shows
     * even if the body was null, but mUser and the rows are only updated for a non-null user.
     */
    private void refresh() {
        String userId = String.valueOf(PreferencesUtil.getUserId(this));
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().getUserInfo(userId, new NetWorkApi.Callback<User>() {
            @Override
            public void success(User user) {
                loadFrameLayout.showContentView();
                if (user != null) {
                    mUser = user;
                    bindData(user);
                }
            }

            @Override
            public void failure(Exception e) {
                // A failed load shows the empty view and leaves mUser as it was, so after a first
                // failure every edit action stays disabled.
                loadFrameLayout.showEmptyView();
                e.printStackTrace();
            }
        }));
    }

    /**
     * Entry point from the compressor callback; if the compressed file is missing, nothing is
     * uploaded and the progress dialog shown by compressPhotos stays open.
     */
    void trySubmitAvatar(String path) {
        if (checkAvatar(path)) {
            submitAvatar(path);
        }
    }

    boolean checkAvatar(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            return file.exists();
        }
        return false;
    }

    /**
     * Uploads the avatar as a multipart POST with the file and the user id to the update endpoint,
     * using an 8 s connect timeout, 40 s response timeout and a single retry with no delay.
     */
    void submitAvatar(String path) {
        File file = new File(path);
        String url = Constants.Url.API + "/users/update_info/";
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(8 * 1000);
        client.setResponseTimeout(40 * 1000);
        client.setMaxRetriesAndTimeout(1, 0);
        RequestParams params = new RequestParams();
        try {
            // The part's file name is the local file name with ".jpg" appended; checkAvatar has
            // just confirmed the file exists.
            params.put("avatar", file, file.getName() + ".jpg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        params.put("user_id", PreferencesUtil.getUserId(getApplicationContext()));
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The dialog is closed and the success toast shown before the body is parsed, so
                // both happen even if parsing throws.
                dismissProgressDialog();
                showToast(getString(R.string.modify_success));
                try {
                    // Expects a UTF-8 JSON body of the form {"user":{"avatar":...}} where avatar
                    // is a path relative to the image host; if either key is absent, the screen
                    // keeps the old avatar.
                    JSONObject json = new JSONObject(new String(responseBody, "utf-8"));
                    if (json.has("user")) {
                        JSONObject userJson = json.getJSONObject("user");
                        if (userJson.has("avatar")) {
                            String avatar = userJson.getString("avatar");
                            if (!TextUtils.isEmpty(avatar)) {
                                mUser.setAvatar(avatar);
                                avatarInfoItem.displayAvatar("http://img.shop.example" + avatar);
                                //save userInfo to localCache
                                List<String> infos=PreferencesUtil.getUserInfo(getApplicationContext());
                                // Rewrites the cached user info, keeping its first entry and
                                // replacing the avatar with the full image-host URL.
                                PreferencesUtil.saveUserInfo(getApplicationContext()
                                    ,infos.get(0)
                                    ,"http://img.shop.example" + avatar);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace();
                dismissProgressDialog();
                Toast.makeText(MyInfoActivity.this, "修改头像失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * The progress dialog is shown only when the value actually changes, so an unchanged pick
     * makes no request and leaves no dialog open.
     */
    void trySubmitSex(int sex) {
        if (checkSex(sex)) {
            showProgressDialog();
            submitSex(sex);
        }
    }

    /**
     * Returns false both before the profile has loaded and when the chosen gender equals the
     * stored one.
     */
    boolean checkSex(int sex) {
        return mUser != null && (mUser.getGender() != sex);
    }

    /**
     * Gender is sent as its number in string form, "1" or "2"; mUser and the row change only after
     * the server accepts it.
     */
    void submitSex(final int sex) {
        String userId = String.valueOf(PreferencesUtil.getUserId(this));
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().submitUserSex(userId, String.valueOf(sex), new NetWorkApi.Callback<String>() {
            @Override
            public void success(String s) {
                dismissProgressDialog();
                showToast(getString(R.string.modify_success));
                mUser.setGender(sex);
                if (sex == 1) {
                    sexInfoItem.setValue("女");
                } else {
                    sexInfoItem.setValue("男");
                }
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                dismissProgressDialog();
                Toast.makeText(MyInfoActivity.this, "性别修改失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * Same pattern as trySubmitSex: check, show the dialog, then submit.
     */
    void trySubmitBirthday(String birthday) {
        if (checkBirthday(birthday)) {
            showProgressDialog();
            submitBirthday(birthday);
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null birthday is never submitted when
     * nothing is on file.
     */
    boolean checkBirthday(String birthday) {
        return mUser != null && !TextUtils.equals(mUser.getBirthday(), birthday);
    }

    /**
     * On success the row and mUser take the submitted text directly; the response body is not
     * read.
     */
    void submitBirthday(final String birthday) {
        String userId = String.valueOf(PreferencesUtil.getUserId(this));
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().submitBirth(userId, birthday, new NetWorkApi.Callback<String>() {
            @Override
            public void success(String s) {
                showToast(getString(R.string.modify_success));
                mUser.setBirthday(birthday);
                birthInfoItem.setValue(birthday);
                dismissProgressDialog();
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                dismissProgressDialog();
                Toast.makeText(MyInfoActivity.this, "生日修改失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Unlike sex and birthday, no progress dialog is shown before the city request.
     */
    void trySubmitCity(String city) {
        if (checkCity(city)) {
            submitCity(city);
        }
    }

    /**
     * Compares the combined "province city" text with the stored city, so re-picking the same pair
     * with a different district sends nothing.
     */
    boolean checkCity(String city) {
        return mUser != null && !TextUtils.equals(mUser.getCity(), city);
    }

    /**
     * Submits the combined city text; failure only logs and closes the dialog, with no toast.
     */
    void submitCity(final String city) {
        String userId = String.valueOf(PreferencesUtil.getUserId(this));
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().submitCity(userId, city, new NetWorkApi.Callback<String>() {
            @Override
            public void success(String s) {
                showToast(getString(R.string.modify_success));
                dismissProgressDialog();
                mUser.setCity(city);
                cityInfoItem.setValue(city);
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                dismissProgressDialog();
            }
        }));
    }

    /**
     * Creates the dialog once and shows it only if it is not already visible, so nested calls from
     * compression and submission do not stack dialogs.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Safe to call when no dialog was ever created or it is already hidden.
     */
    public void dismissProgressDialog() {
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Resizes the chosen photo through the compressor into the compressed cache directory, then
     * hands the first output path to trySubmitAvatar; the progress dialog shown here stays up
     * until the upload or compression finishes.
     */
    void compressPhotos(String path) {
        showProgressDialog();
        File dir = new File(Config.BASE_COMPRESSED_CACHE);
        // The cache directory is created on demand because the compressor writes its output there.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        if (mOptions == null) {
            // Scales so the larger side is at most 300 pixels and writes a JPEG at quality 100 in
            // ARGB_8888.
            mOptions = new CompressOptions.Builder()
                .setConfig(Bitmap.Config.ARGB_8888)
                .setDir(dir)
                .setMaxPixel(300)
                .setProcessPriority(10)
                .setFormat(Bitmap.CompressFormat.JPEG)
                .setQuality(100)
                .build();
        }
        if (mCompressor == null) {
            mCompressor = new Compressor<>(mOptions);
        }
        if (mCompressHandler == null) {
            mCompressHandler = new CompressHandler();
        }

        // The callback is set on every call, replacing the previous one, so each compression
        // reports back to the current request.
        mCompressHandler.setCompressCallback(new CompressCallback() {
            @Override
            public void onComplete(List<String> photos) {
                // An empty result list just closes the dialog; otherwise only the first output is
                // uploaded, since a single path is queued below.
                if (photos.isEmpty()) {
                    dismissProgressDialog();
                } else {
                    String newPath = photos.get(0);
                    trySubmitAvatar(newPath);
                }
            }

            @Override
            public void onProgress(int progress, int max) {
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                dismissProgressDialog();
                Toast.makeText(MyInfoActivity.this, "压缩失败", Toast.LENGTH_SHORT).show();
                // Clearing the handler after a failure drops any pending callbacks from this run.
                mCompressHandler.clear();
            }
        });
        // The compressor takes a list, so the single photo is wrapped in one.
        List<String> photos = new ArrayList<>();
        photos.add(path);
        mCompressor.compress(photos, mCompressHandler, ImageLoaderCompressTask.class);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both grants must be present in request order; any other request code, or any denial,
        // falls into the else branch and shows the no-permission toast.
        if(requestCode==200&&grantResults.length>=2&&grantResults[0]==PackageManager.PERMISSION_GRANTED&&grantResults[1]==PackageManager.PERMISSION_GRANTED){
            if (mUser != null) {
                showChangeAvatarDialog();
            }
        }else{
            showToast("未获取到照片访问权限，无法上传照片");
        }
    }
}
