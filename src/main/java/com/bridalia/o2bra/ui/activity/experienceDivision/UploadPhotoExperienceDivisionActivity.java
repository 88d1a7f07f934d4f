/*
 * Lets the user submit an experience report: they pick up to 15 photos, write their impressions
 * and comma-separated tags, then tap submit. onClick checks the text fields and builds a new
 * report bean, and uploadImage then runs an Rx chain. That chain pretreats each picked photo
 * through ImageUtils, sends it with the UpYun form upload and adds each returned URL to the bean.
 * When every photo has succeeded, postData sends the bean to the server. mUrls (filled by
 * dealWithPhotoResult), bean and the upload dialog's progress counter are shared across these
 * steps, and the activity also supplies upload signatures to the UpYun SDK.
 */
package com.bridalia.o2bra.ui.activity.experienceDivision;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.upyun.library.common.UploadManager;
import com.upyun.library.listener.SignatureListener;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.UpLoadExpReportBean;
import com.bridalia.o2bra.model.UpyunResult;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.activity.user.MyExperienceReportActivity;
import com.bridalia.o2bra.ui.fragment.topic.adapter.PhotoGalleryAdapter;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.ui.widget.SubmitApplyInfoDialog;
import com.bridalia.o2bra.util.ImageUtils;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.util.UpyunUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.utils.PhotoPickerIntent;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The activity is passed to UploadManager.formUpload both as the SignatureListener and as the
 * UpProgressListener, so getSignature and onRequestProgress below are SDK callbacks.
 */
public class UploadPhotoExperienceDivisionActivity extends BaseToolBarActivity implements UpProgressListener, SignatureListener {
    private static final String TAG = "UploadPhotoExperienceDivisionActivity";
    /**
     * Marks the report POST in the shared Volley queue so that request can be found by this tag.
     */
    private static final String REQUEST_POST_DATA = TAG + ":request_post_data";
    private RecyclerView recyclerView;
    private EditText etSay;
    private EditText etTag;
    private CheckBox cbPrivate;
    private PhotoGalleryAdapter photoGalleryAdapter;
    private ProgressDialog mUploadDialog;
    private TextView tvRight;
    /**
     * Local paths of the currently selected photos; dealWithPhotoResult replaces the whole list
     * and uploadImage reads it on submit.
     */
    private ArrayList<String> mUrls = new ArrayList<>();
    /**
     * Rebuilt on every submit tap; the upload subscriber adds to its images list and postData
     * sends it.
     */
    private UpLoadExpReportBean bean;
    /**
     * Intent extra key for the purchase item id; onClick reads it with a default of 0 when the
     * extra is missing.
     */
    private static String EXTRE_ID = "extre_id";
    /**
     * Entry point for other screens: id is the purchase item the report belongs to.
     */
    public static void intentInto(Activity activity, int id) {
        Intent intent = new Intent(activity, UploadPhotoExperienceDivisionActivity.class);
        intent.putExtra(EXTRE_ID, id);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                // A fresh bean per tap keeps content, tags and images from an earlier failed
                // attempt out of the new submission.
                bean = new UpLoadExpReportBean();
                String say = etSay.getText().toString();
                String tag = etTag.getText().toString();
                if (TextUtils.isEmpty(say)) {
                    showToast("请填写体验感受");
                    return;
                }
                bean.content = say;
                if (TextUtils.isEmpty(tag)) {
                    showToast("请填写相关标签");
                    return;
                }
                // Splits on ASCII commas only, which is why the tag watcher rewrites full-width
                // commas. For example "a,b" gives [a, b], "a,,b" keeps an empty middle tag, and a
                // trailing comma is dropped by String.split.
                bean.tags = Arrays.asList(tag.split(","));
                bean.is_anonymous = cbPrivate.isChecked();
                bean.purchase_item_id = getIntent().getIntExtra(EXTRE_ID, 0);
                // Validation order is impressions, then tags, then photos; the photo check happens
                // at the start of uploadImage.
                uploadImage();
                break;

        }
    }
    private void postData() {
        // Called only after every photo has uploaded; the completion handler shows mLdDialog
        // first, and both callbacks here dismiss it.
        Request request = NetWorkApiManager.getInstance()
                .postExpRepostData(bean, new NetWorkApi.Callback<String>() {
                    @Override public void success(String result) {
                        mLdDialog.dismiss();
                        if (!StrUtils.isNullStr(result)) {
                            // Any non-empty response containing "error" anywhere is treated as a
                            // failure and shown through showError; a null or empty response falls
                            // to the generic failure toast.
                            if (result.contains("error")) {
                                showError(result);
                                return;
                            }
                            showToast("上传成功");
                            // 提示信息对话框
                            SubmitApplyInfoDialog mInfoDialog = new SubmitApplyInfoDialog(UploadPhotoExperienceDivisionActivity.this, R.drawable.ic_experience_division_upload,
                                    "您的体验报告已上传成功,我们会\n尽快审核并发布您的体验报告哦~", new SubmitApplyInfoDialog.DialogCallBack() {
                                // Confirming opens the user's report list and finishes this form,
                                // so pressing back does not return to a report that was already
                                // submitted.
                                @Override public void isYes() {
                                    startActivity(new Intent(UploadPhotoExperienceDivisionActivity.this, MyExperienceReportActivity.class));
                                    finish();
                                }
                            });
                            mInfoDialog.show();
                        } else {
                            showToast("上传失败,请稍后再试");
                        }
                    }

                    @Override public void failure(Exception e) {
                        e.printStackTrace();
                        mLdDialog.dismiss();
                        showToast("上传失败,请稍后再试");
                    }
                });
        request.setTag(REQUEST_POST_DATA);
        VolleyRequestQueueManager.add(request);
    }

    private void uploadImage() {
        if (ListUtils.isEmpty(mUrls)) {
            showToast("您还没有上传照片哦~");
            return;
        }

        // Makes sure the images list exists and is empty before any URL from this run is added.
        if (ListUtils.isEmpty(bean.images)) {
            bean.images = new ArrayList<>();
        } else {
            bean.images.clear();
        }
        mUploadDialog = new ProgressDialog(this);
        // The bar's max is the photo count. Primary progress counts successful uploads and is
        // later compared to max; secondary progress counts photos that have been pretreated.
        mUploadDialog.setMax(mUrls.size());
        mUploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Subtracting the current values brings both bars back to zero before the run starts.
        mUploadDialog.incrementProgressBy(-mUploadDialog.getProgress());
        mUploadDialog.incrementSecondaryProgressBy(-mUploadDialog.getSecondaryProgress());
        mUploadDialog.show();
        mUploadDialog.setMessage("开始上传照片");

        // The observeOn before map moves the ImageUtils pretreatment off the main thread; the next
        // observeOn returns to the main thread for the dialog updates.
        Observable.from(mUrls)
                .observeOn(Schedulers.newThread())
                .map(new Func1<String, String>() {
                    @Override public String call(String url) {
                        return ImageUtils.PretreatmentPhotos(UploadPhotoExperienceDivisionActivity.this, url);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override public void call(String s) {
                        mUploadDialog.incrementSecondaryProgressBy(1);
                        // Uses primary progress, so with 3 photos and 1 uploaded the message reads
                        // 正在上传 2/3; secondary progress can run ahead of this number.
                        mUploadDialog.setMessage(String.format("正在上传 %s/%s", mUploadDialog.getProgress() + 1, mUploadDialog.getMax()));
                    }
                })
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override public Observable<String> call(final String url) {
                        final File file = new File(url);
                        // A missing file is skipped without an error. With 3 photos and one
                        // missing, progress stops at 2, which differs from the max of 3, so the
                        // completion handler shows an error toast and posts nothing.
                        if (!file.exists()) {
                            return Observable.empty();
                        }
                        // Wraps the callback-based form upload so each file emits one URL and then
                        // completes, which lets flatMap merge the uploads into one stream.
                        return Observable.create(new Observable.OnSubscribe<String>() {
                            @Override public void call(final Subscriber<? super String> subscriber) {
                                UploadManager.getInstance()
                                        .formUpload(file, UpyunUtils.generatePolicyParams(),
                                                UploadPhotoExperienceDivisionActivity.this,
                                                new UpCompleteListener() {
                                                    @Override
                                                    public void onComplete(boolean isSuccess, String result) {
                                                        if (isSuccess) {
                                                            // Deletes the file at the pretreated path only after
                                                            // its upload has succeeded.
                                                            file.delete();
                                                            // This local bean shadows the report field; it is
                                                            // the parsed UpYun JSON response, and only its url
                                                            // is passed downstream.
                                                            UpyunResult bean = new Gson().fromJson(result, UpyunResult.class);
                                                            subscriber.onNext(bean.url);
                                                            subscriber.onCompleted();
                                                        } else {
                                                            // A single failed upload ends the whole chain
                                                            // through onError, so the completion branch never
                                                            // runs and nothing is posted.
                                                            subscriber.onError(new NullPointerException(result));
                                                        }
                                                    }
                                                },
                                                UploadPhotoExperienceDivisionActivity.this);
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override public void call(String strings) {
                        // flatMap merges uploads as they finish, so the order of images follows
                        // completion order and may differ from the order the photos were picked.
                        bean.images.add(strings);
                        mUploadDialog.incrementProgressBy(1);
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        mUploadDialog.dismiss();
                        showToast("提交错误，请稍后再试");
                    }
                }, new Action0() {
                    @Override public void call() {
                        // Progress equals max only when every photo produced a URL; any skipped
                        // missing file leaves it short.
                        if (mUploadDialog.getProgress() == mUploadDialog.getMax()) {
                            mUploadDialog.dismiss();
                            mLdDialog.show();
                            postData();
                        } else {
                            mUploadDialog.dismiss();
                            showToast("提交错误，请稍后再试");
                        }
                    }
                });
    }

    @Override protected void findViews() {
        setContentView(R.layout.activity_upload_ed_photo);
        setTitle("上传体验报告");
    }

    @Override protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        etSay = (EditText) findViewById(R.id.et_say);
        etTag = (EditText) findViewById(R.id.et_tag);
        cbPrivate = (CheckBox) findViewById(R.id.cb_private);
        // Shows an add-photo tile and holds at most 15 photos, the same limit passed to the picker
        // in pickPhoto.
        photoGalleryAdapter = new PhotoGalleryAdapter(R.drawable.ic_apply_add_photo, 15);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item is padded on all four sides, so neighbouring tiles end up two spacings
                // apart.
                int spacing = (int) getResources().getDimension(R.dimen.size_4);
                outRect.set(spacing, spacing, spacing, spacing);
            }
        });
        recyclerView.setAdapter(photoGalleryAdapter);
    }

    @Override
    protected void initToolBar(O2Toolbar toolBar) {
        super.initToolBar(toolBar);
        tvRight = (TextView) toolBar.findViewById(R.id.tvRight);
        tvRight.setText("提交");
        tvRight.setOnClickListener(this);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        photoGalleryAdapter.SetOnItemClickListener(new PhotoGalleryAdapter.OnItemClickListener() {
            @TargetApi(23)
            @Override
            public void onPickImage(View view) {
                // 动态检查存储和相机权限
                int storagePermission = PermissionChecker.checkCallingOrSelfPermission(UploadPhotoExperienceDivisionActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                int cameraPermission = PermissionChecker.checkCallingOrSelfPermission(UploadPhotoExperienceDivisionActivity.this, Manifest.permission.CAMERA);
                // The picker opens only when both storage and camera access are granted, because
                // it is launched with the camera button enabled.
                if (storagePermission == PackageManager.PERMISSION_GRANTED &&
                        cameraPermission == PackageManager.PERMISSION_GRANTED) {
                    pickPhoto(true);
                } else {
                    // 权限未被允许许,申请权限
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA},
                            200);
                }

            }

            @Override
            public void onImageClick(View view, int position) {
                int hasPermission = PermissionChecker.checkCallingOrSelfPermission(UploadPhotoExperienceDivisionActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                // Without storage permission a tap on a photo does nothing.
                if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                    viewPhoto(position);
                }
            }

        });
        etTag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Replaces full-width commas with ASCII ones and trims the text. The setText call
                // fires this watcher again, but the new text has no full-width comma, so the
                // rewrite stops after one pass.
                if (!TextUtils.isEmpty(s) && s.toString().contains("，")) {
                    etTag.setText(etTag.getText().toString().trim().replace("，", ","));
                    // setText puts the cursor at the start, so it is moved back to the end to let
                    // typing continue.
                    etTag.setSelection(etTag.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    private void pickPhoto(boolean showCamera) {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setPhotoCount(15);
        intent.setShowCamera(showCamera); // 如果是false，那就不显示相机按钮
        // Passes the shown photos as preselected, so the picker returns the full new selection
        // rather than only additions.
        intent.setSelectedPhotos((ArrayList<String>) photoGalleryAdapter.getUrls());
        // The picker and the pager share request code 2184, so one handler processes both results.
        startActivityForResult(intent, 2184);
    }

    /**
     * 跳转至图片查看页
     */
    private void viewPhoto(int position) {
        Intent intent = new Intent(this, PhotoPagerActivity.class);
        intent.putExtra("current_item", position);
        intent.putExtra("photos", (ArrayList<String>) photoGalleryAdapter.getUrls());
        // Lets the user delete photos in the pager; the remaining list comes back through the same
        // result handler.
        intent.putExtra("show_delete", true);
        startActivityForResult(intent, 2184);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or unrelated results leave the current selection untouched.
        if (requestCode == 2184 && resultCode == RESULT_OK) {
            dealWithPhotoResult(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    private void dealWithPhotoResult(Intent data) {
        List<String> photos = null;
        if (data != null) {
            photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
        }
        // A missing extra or an empty list clears both the upload list and the grid.
        if (photos == null || photos.isEmpty()) {
            mUrls.clear();
            photoGalleryAdapter.setUrls(Collections.<String>emptyList());
        } else {
            // The result replaces the selection rather than adding to it, matching the preselected
            // list given to the picker.
            if (mUrls.size() > 0) {
                mUrls.clear();
            }
            mUrls.addAll(photos);
            photoGalleryAdapter.setUrls(photos);
        }
    }
    /**
     * The SDK calls this with the string to sign, and the signature is fetched from the server
     * synchronously, blocking the calling thread until it returns.
     */
    @Override public String getSignature(String s) {
        return NetWorkApiManager.getInstance().createSignatureSync(s).getSignature();
    }

    /**
     * Byte-level progress is ignored; the dialog advances once per completed file instead.
     */
    @Override public void onRequestProgress(long bytesWrite, long contentLength) {

    }
}
