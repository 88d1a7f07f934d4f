/*
 * Screen for writing an answer to a topic, or a reply to an existing comment, with up to nine
 * attached photos. Arguments saved by instance are read in onCreate, and the views are wired in
 * onCreateView and onViewCreated. The submit button builds a NewComment and hands it to summit.
 * summit either passes it straight to the presenter, or first pretreats and uploads every photo to
 * Upyun and collects the returned URLs into comment.images. The presenter answers through submit,
 * which either shows a confirmation dialog or returns the created TopicComment to the calling
 * activity. setPresenter must run before the first onResume, because onResume calls
 * mPresenter.start.
 */
package com.bridalia.o2bra.ui.fragment.topic.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.upyun.library.common.UploadManager;
import com.upyun.library.listener.SignatureListener;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.NewComment;
import com.bridalia.o2bra.model.TopicComment;
import com.bridalia.o2bra.model.UpyunResult;
import com.bridalia.o2bra.ui.fragment.base.BaseToolbarFragment;
import com.bridalia.o2bra.ui.fragment.topic.adapter.PhotoGalleryAdapter;
import com.bridalia.o2bra.ui.fragment.topic.contract.NewAnswerContract;
import com.bridalia.o2bra.util.ImageUtils;
import com.bridalia.o2bra.util.SharedData;
import com.bridalia.o2bra.util.UpyunUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.utils.PhotoPickerIntent;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 新回复
 */

public class NewAnswerFragment extends BaseToolbarFragment implements NewAnswerContract.View, View.OnClickListener, UpProgressListener, SignatureListener {
    /**
     * Keys for the fragment arguments. Only the reply-comment key is private, so outside code can
     * set it only through instance.
     */
    public static final String ARG_PARAMS_REPLY = "reply";
    public static final String ARG_PARAMS_PARENT_ID = "parent_id";
    private static final String ARG_PARAMS_REPLY_COMMENT_ID = "reply_comment_id";
    public static final String ARG_PARAMS_SAY = "say";
    private NewAnswerContract.Presenter mPresenter;
    private ImageView mPickView;
    private RecyclerView mPhotosList;
    private PhotoGalleryAdapter photoGalleryAdapter;
    private EditText mContent;
    private boolean mReply;
    private String mParentId;
    private String mReplyCommentId;
    private String mTitle;
    private ProgressDialog mUploadDialog;
    private SwitchCompat mAnonymity;
    private TextView mSay;
    private TextView mWordsTips;
    private TextView mSubmit;
    private Dialog dialog;
    private TopicComment mSubmitComment;
    private Subscription mUploadSubscription;


    /**
     * Shared by the photo picker and the photo pager, so onActivityResult handles both results the
     * same way through dealWithPhotoResult.
     */
    public static final int REQUEST_CODE = 100;

    /**
     * Packs all four values into the arguments bundle, so they survive re-creation of the
     * fragment. The capacity of 3 is only a sizing hint; the bundle still grows to hold four
     * entries.
     */
    public static NewAnswerFragment instance(boolean reply, String parentId, String replyCommentId, String title) {
        NewAnswerFragment fragment = new NewAnswerFragment();
        Bundle arg = new Bundle(3);
        arg.putBoolean(ARG_PARAMS_REPLY, reply);
        arg.putString(ARG_PARAMS_PARENT_ID, parentId);
        arg.putString(ARG_PARAMS_REPLY_COMMENT_ID, replyCommentId);
        arg.putString(ARG_PARAMS_SAY, title);
        fragment.setArguments(arg);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mReply stays false and the three strings stay null. In that case the
        // click handler leaves parent_id and reply_to_id unset, and the title is shown as null.
        Bundle arg = getArguments();
        if (arg != null) {
            mReply = arg.getBoolean(ARG_PARAMS_REPLY);
            mParentId = arg.getString(ARG_PARAMS_PARENT_ID);
            mTitle = arg.getString(ARG_PARAMS_SAY);
            mReplyCommentId = arg.getString(ARG_PARAMS_REPLY_COMMENT_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.topic_new_answer_frag, container, false);
        // Needed so that onOptionsItemSelected receives the toolbar's home click.
        setHasOptionsMenu(true);
        mSay = (TextView) view.findViewById(R.id.new_answer_say);
        mAnonymity = (SwitchCompat) view.findViewById(R.id.new_answer_anonymity);
        mContent = (EditText) view.findViewById(R.id.new_answer_content);
        mPhotosList = (RecyclerView) view.findViewById(R.id.new_answer_photos_list);
        mWordsTips = (TextView) view.findViewById(R.id.tv_words_tips);
        // Created once per view and reused for every submission, which is why summit resets its
        // progress values before each upload.
        mUploadDialog = new ProgressDialog(getContext());
        mSubmit = (TextView) view.findViewById(R.id.toolbar_submit);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("写下你的答案");
        mSubmit.setVisibility(View.VISIBLE);
        // In reply mode the title is prefixed with "回复 ". Otherwise it is shown as given.
        if (mReply) {
            mSay.setText("回复 " + mTitle);
        } else {
            mSay.setText(mTitle);
        }

        mPhotosList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Adds 3dp of space on every side of each grid cell. For example, at density 2.0 each side
        // gets 6px.
        mPhotosList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int padding = dip2px(3);
                outRect.set(padding, padding, padding, padding);
            }
        });
        photoGalleryAdapter = new PhotoGalleryAdapter(0);

        mPhotosList.setAdapter(photoGalleryAdapter);
        photoGalleryAdapter.SetOnItemClickListener(new PhotoGalleryAdapter.OnItemClickListener() {
            @Override
            public void onPickImage(View view) {
                // Picking needs both storage and camera permission. If either is missing, both are
                // requested with code 200, and the answer arrives in onRequestPermissionsResult.
                int readExternalStorage = PermissionChecker.checkCallingOrSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                int camera = PermissionChecker.checkCallingOrSelfPermission(getContext(), Manifest.permission.CAMERA);
                if (readExternalStorage == PackageManager.PERMISSION_GRANTED && camera == PackageManager.PERMISSION_GRANTED) {
                    pickPhoto(true);
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 200);
                }
            }

            @Override
            public void onImageClick(View v, int position) {
                // Viewing needs only storage permission. Without it the tap is ignored silently
                // and nothing is requested.
                int permission = PermissionChecker.checkCallingOrSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    viewPhoto(position);
                }
            }
        });
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the text within 500 characters and shows how many remain. Pasting up to
                // 520 characters deletes characters 500 to 519. That edit calls this watcher again
                // with a length of 500, which then shows "0".
                int num = s.length();
                if (num == 0) {
                    mWordsTips.setText("500字以内");
                } else if (num <= 500) {
                    mWordsTips.setText(String.format("%s", 500 - num));
                } else {
                    s.delete(500, num);
                }

            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty content is rejected before anything else is built. mParentId and
                // mReplyCommentId must be numeric strings, or parseInt throws. images starts as an
                // empty array, so a post without photos sends no URLs.
                final NewComment comment = new NewComment();
                comment.content = mContent.getText().toString();
                if (TextUtils.isEmpty(comment.content)) {
                    showToast("请填写内容");
                    return;
                }
                if (!TextUtils.isEmpty(mParentId)) {
                    comment.parent_id = Integer.parseInt(mParentId);
                }
                if (!TextUtils.isEmpty(mReplyCommentId)) {
                    comment.reply_to_id = Integer.parseInt(mReplyCommentId);
                }
                comment.is_private = mAnonymity.isChecked();
                comment.images = new String[0];
                // 提交
                summit(comment);
            }
        });

    }

    /**
     * Rounds density times dips, so 3dp at density 3.0 gives 9px.
     */
    int dip2px(int dipValue) {
        float scale = getResources().getDisplayMetrics().density;
        return Math.round(scale * dipValue);
    }

    @Override
    protected void onToolbarCreated(Toolbar toolbar) {
        super.onToolbarCreated(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the activity without setting a result, so the caller sees no new comment.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results follow the order of the request, so index 0 is storage and index 1 is camera.
        // Storage alone is enough to open the picker. The camera option is offered only if the
        // second grant also succeeded.
        if (requestCode == 200 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickPhoto(grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED);
        } else {
            Toast.makeText(getContext(), "未获取到照片访问权限，无法上传照片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Selection is capped at nine photos. The current URLs are passed in pre-selected, so
     * reopening the picker edits the existing choice rather than adding to it. The cast needs
     * getUrls to return an ArrayList.
     */
    private void pickPhoto(boolean showCamera) {

        PhotoPickerIntent photoPickerIntent = new PhotoPickerIntent(getContext());
        photoPickerIntent.setPhotoCount(9);
        photoPickerIntent.setShowCamera(showCamera);
        photoPickerIntent.setSelectedPhotos((ArrayList<String>) photoGalleryAdapter.getUrls());
        startActivityForResult(photoPickerIntent, REQUEST_CODE);
    }

    /**
     * Opens the full-screen pager at the tapped position with deletion enabled. Its result, under
     * the same request code, replaces the selection.
     */
    private void viewPhoto(int position) {
        Intent mIntent = new Intent(getContext(), PhotoPagerActivity.class);
        mIntent.putExtra("current_item", position);
        mIntent.putExtra("photos", (ArrayList<String>) photoGalleryAdapter.getUrls());
        mIntent.putExtra("show_delete", true);
        startActivityForResult(mIntent, REQUEST_CODE);
    }

    /**
     * Replaces the adapter's whole list. A missing intent, a missing extra or an empty list all
     * clear the photos.
     */
    private void dealWithPhotoResult(Intent intent) {
        List<String> photos = null;
        if (intent != null) {
            photos = intent.getStringArrayListExtra("SELECTED_PHOTOS");
        }
        if (photos != null && !photos.isEmpty()) {
            photoGalleryAdapter.setUrls(photos);
        } else {
            photoGalleryAdapter.setUrls(Collections.<String>emptyList());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results leave the current selection untouched.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            dealWithPhotoResult(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        // Stops the upload chain so that its main-thread callbacks do not touch the dialog or
        // presenter after the view is gone.
        if (mUploadSubscription != null) {
            mUploadSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    private void summit(final NewComment comment) {
        List<String> urls = photoGalleryAdapter.getUrls();
        // With no photos, the comment is submitted at once with its empty images array.
        if (urls.size() == 0) {
            mLdDialog.show();
            mPresenter.onSubmit(comment);
            return;
        }
        // One slot per photo. The dialog's primary progress, which counts finished uploads, is
        // used as the index into this array.
        comment.images = new String[urls.size()];
        // 上传照片
        mUploadDialog.setMax(urls.size());
        mUploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Sets primary and secondary progress back to zero by adding their negatives, because the
        // dialog is reused across submissions.
        mUploadDialog.incrementProgressBy(-mUploadDialog.getProgress());
        mUploadDialog.incrementSecondaryProgressBy(-mUploadDialog.getSecondaryProgress());
        mUploadDialog.show();
        mUploadDialog.setMessage("开始上传照片");

        // Each path is pretreated on a new thread. Back on the main thread, the local path is
        // written into the slot at the current progress, and the secondary progress counts
        // pretreated files. Each file is then uploaded, and every returned URL overwrites a slot
        // and advances the primary progress. The message shows progress plus one over max, so the
        // first of three photos reads "正在上传 1/3".
        mUploadSubscription = Observable.from(urls).observeOn(Schedulers.newThread()).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                return ImageUtils.PretreatmentPhotos(getContext(), s);
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
                comment.images[mUploadDialog.getProgress()] = s;
                mUploadDialog.incrementSecondaryProgressBy(1);
                mUploadDialog.setMessage(String.format("正在上传 %s/%s", mUploadDialog.getProgress() + 1, mUploadDialog.getMax()));
            }
        }).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String s) {
                final File file = new File(s);
                // If the pretreated file does not exist, the chain fails with a
                // FileNotFoundException and no upload starts.
                if (!file.exists()) return Observable.<String>error(new FileNotFoundException(s));
                // Wraps the callback-based upload in an Observable that emits exactly one URL and
                // then completes, or emits an error.
                return Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(final Subscriber<? super String> subscriber) {
                        /**
                         * 主动指定类型为UpyunResult
                         *
                         */
                        UpCompleteListener listener = new UpCompleteListener() {
                            @Override
                            public void onComplete(boolean isSuccess, String result) {
                                // On success, the local pretreated file is deleted and the
                                // response JSON is parsed into UpyunResult, whose url is emitted.
                                // On failure, the response text travels to the error handler
                                // inside a NullPointerException.
                                if (isSuccess) {
                                    file.delete();
                                    UpyunResult fromJson = new Gson().fromJson(result, UpyunResult.class);
                                    subscriber.onNext(fromJson.url);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new NullPointerException(result));
                                }
                            }
                        };
                        // The fragment is passed twice, as its own signature listener and progress
                        // listener. Signing is thus delegated to the presenter through
                        // getSignature.
                        UploadManager.getInstance().formUpload(file, UpyunUtils.generatePolicyParams(), NewAnswerFragment.this, listener, NewAnswerFragment.this);
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // The primary progress goes up by one for each uploaded URL. After n photos it
                // equals max, which the completion handler checks.
                comment.images[mUploadDialog.getProgress()] = s;
                mUploadDialog.incrementProgressBy(1);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any failure in pretreatment or upload ends the whole chain here. The dialog is
                // closed and nothing is submitted, even though some photos may already be
                // uploaded.
                throwable.printStackTrace();
                mUploadDialog.dismiss();
                showToast("发表回复出错");
            }
        }, new Action0() {
            @Override
            public void call() {
                // Submission happens only when every photo yielded an uploaded URL. A file missing
                // after pretreatment ends the chain in the error handler instead.
                if (mUploadDialog.getProgress() == mUploadDialog.getMax()) {
                    mUploadDialog.dismiss();
                    mLdDialog.show();
                    mPresenter.onSubmit(comment);
                }
            }
        });
    }

    @Override
    public void setPresenter(NewAnswerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void submit(TopicComment data, String message) {
        // Results that arrive after the fragment has been detached are ignored. A null data means
        // submission failed, and message is shown instead.
        if (isAdded()) {
            mLdDialog.dismiss();
            if (data != null) {
                mSubmitComment = data;

                // For replies, the dialog appears only until the "show_answer" flag has been
                // stored. After that, the result is returned straight away. New answers always get
                // the dialog.
                if (mReply) {
                    // 判断是否需要弹窗
                    if (!SharedData.readBoolean(getContext(), "show_answer")) {
                        // 弹窗
                        showDialog();
                    } else {
                        // 不弹窗
                        //回调给上个界面
                        Intent intent = new Intent();
                        // The created comment goes back to the calling activity under the "data"
                        // extra, together with RESULT_OK.
                        intent.putExtra("data",mSubmitComment);
                        getActivity().setResult(Activity.RESULT_OK,intent );
                        getActivity().finish();
                    }

                } else {
                    showDialog();
                }
            } else {
                showToast(message);
            }
        }

    }

    //弹框
    private void showDialog() {

        // The dialog cannot be cancelled, so only its confirm and close views dismiss it. Both
        // lead to onClick, which returns the result and finishes.
        dialog = new Dialog(getContext(), R.style.AppTheme);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_answer, null);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_other_confirm);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_dialog_answer_close);
        tvConfirm.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        //输出对话框
        dialog.show();
        // The flag is stored only in reply mode, so only later replies skip the dialog.
        if (mReply) {
            SharedData.addBoolean(getActivity().getApplicationContext(), "show_answer", true);
        }
    }

    @Override
    public void onClick(View v) {
        // Every handled id does the same thing: close the dialog, then return mSubmitComment with
        // RESULT_OK and finish the activity.
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_dialog_answer_close:
            case R.id.tv_other_confirm:
                dialog.dismiss();
                //回调给上个界面
                Intent intent = new Intent();
                intent.putExtra("data",mSubmitComment);
                getActivity().setResult(Activity.RESULT_OK,intent );
                getActivity().finish();
                break;
        }
    }

    /**
     * Byte progress is ignored. The dialog advances per finished file, not per byte.
     */
    @Override
    public void onRequestProgress(long bytesWritten, long totalSize) {

    }

    @Override
    public String getSignature(String raw) {
        // Called by the upload library for each upload. Signing is delegated to the presenter,
        // which must already be set.
        String signature = mPresenter.getSignature(raw);
        return signature;
    }
}
