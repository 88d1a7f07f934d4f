/*
 * Collects up to nine photos for a feedback report, then on submit sends the report fields passed
 * in by the caller. If that succeeds and photos were chosen, it compresses them, gets a server
 * signature for an upload policy tied to the returned report id, and uploads the compressed files
 * one at a time before opening the alert screen. The submit, compress and upload steps share
 * mPhotoPaths, mReportId and mCompressPhotoPaths, and each step only starts from the previous
 * step's success callback. One progress dialog stays up across all steps and is dismissed on the
 * final success or on any failure.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.photocompressor.CompressCallback;
import com.aspsine.photocompressor.CompressHandler;
import com.aspsine.photocompressor.CompressOptions;
import com.aspsine.photocompressor.Compressor;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.upyun.form.Constants;
import com.upyun.form.PolicyUtils;
import com.upyun.form.TimeUtils;
import com.bridalia.o2bra.Config;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.entity.Signature;
import com.bridalia.o2bra.common.entity.SubmitReportResult;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.widget.PickPhotoGridView;
import com.bridalia.o2bra.util.ImageLoaderCompressTask;
import com.bridalia.o2bra.util.PreferencesUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.utils.PhotoPickerIntent;

public class FeedBackPickPhotoActivity extends FeedBackBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    /**
     * Used for both the picker and the photo pager, so onActivityResult handles both results the
     * same way: the returned list replaces the grid's contents.
     */
    public static final int REQUEST_CODE =100;
    /**
     * The value must be a serializable HashMap of report fields; it becomes the body of the submit
     * request.
     */
    public static final String EXTRA_FEED_BACK_PARAMS ="extra_feed_back_params";
    private TextView tvTitle,tvSubmit;
    private ImageView ivBack;
    private ImageView ivPickPhoto;
    private PickPhotoGridView pickPhotoGridView;
    private HashMap<String,String> mParams;
    private ProgressDialog mProgressDialog;
    /**
     * Compressor, handler and options are created lazily in compressPhotos; onStop drops the first
     * two, so a later submit builds them again.
     */
    Compressor<ImageLoaderCompressTask> mCompressor;
    CompressHandler mCompressHandler;
    /**
     * Set from the submit response before compression starts, and read by getSignature as the
     * policy's ext-param.
     */
    String mReportId;
    /**
     * Snapshot of the grid's original paths, taken by hasPhotos at submit time.
     */
    private List<String> mPhotoPaths;
    /**
     * Compressed output paths; an upload's position indexes into this list, and its size is the
     * total shown in the progress text.
     */
    private List<String> mCompressPhotoPaths;
    CompressOptions mOptions;


    public static void intentInto(Activity activity,HashMap<String,String> params){
        Intent intent =new Intent(activity,FeedBackPickPhotoActivity.class);
        intent.putExtra(EXTRA_FEED_BACK_PARAMS,params);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra closes the screen, and the early return skips setContentView, so no
        // views are ever looked up.
        mParams=(HashMap<String,String>)getIntent().getSerializableExtra(EXTRA_FEED_BACK_PARAMS);
        if(mParams==null){
            finish();
            return;
        }
        Log.i("msg", mParams.toString());
        // The stored user id is always written in, replacing any user_id the caller supplied.
        mParams.put("user_id",""+PreferencesUtil.getUserId(getApplicationContext()));
        setContentView(R.layout.activity_feed_back_pick_photo);
        initActionBar();
        init();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mCompressHandler!=null){
            mCompressHandler.clear();
            mCompressHandler=null;
        }
        mCompressor=null;
    }

    private void initActionBar(){
        ivBack=(ImageView)findViewById(R.id.iv_back);
        tvTitle=(TextView)findViewById(R.id.tv_title);
        tvSubmit=(TextView)findViewById(R.id.tv_submit);
        ivBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    protected void init() {
        ivPickPhoto = (ImageView)findViewById(R.id.iv_pick_photo);
        pickPhotoGridView = (PickPhotoGridView)findViewById(R.id.gridView);
        // Starting state: the single pick image is shown and the grid is hidden until photos are
        // chosen.
        pickPhotoGridView.setVisibility(View.GONE);
        ivPickPhoto.setVisibility(View.VISIBLE);
        ivPickPhoto.setOnClickListener(this);
        pickPhotoGridView.setOnItemClickListener(this);
        mPhotoPaths =new ArrayList<>();
        mCompressPhotoPaths =new ArrayList<>();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unrelated results leave the current selection unchanged.
        if(requestCode==REQUEST_CODE&&resultCode==RESULT_OK){
            dealWithPhotoResult(data);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_pick_photo:
                int storagePermission = PermissionChecker.checkCallingOrSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                int cameraPermission = PermissionChecker.checkCallingOrSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
                // Both storage and camera must already be granted; otherwise both are requested
                // with code 200, which onRequestPermissionsResult matches.
                if (storagePermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
                    pickPhoto();
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 200);
                }
                break;
            case R.id.tv_submit:
                trySubmit();
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid contains an add cell; tapping it reopens the picker, and tapping any other cell
        // opens the pager at that index.
        if(pickPhotoGridView.isPickPhotoView(position)){
            pickPhoto();
        }else{
            viewPhoto(position);
        }
    }


    private void pickPhoto() {
        PhotoPickerIntent intent = new PhotoPickerIntent(FeedBackPickPhotoActivity.this);
        // The picker is capped at nine photos and preloaded with the current list, so it edits the
        // existing selection instead of starting over.
        intent.setPhotoCount(9);
        intent.setSelectedPhotos((ArrayList<String>) pickPhotoGridView.getList());
        startActivityForResult(intent, REQUEST_CODE);
        overridePendingTransition(-1,-1);
    }

    private void viewPhoto(int position) {
        Intent intent = new Intent(this, PhotoPagerActivity.class);
        intent.putExtra("current_item", position);
        intent.putExtra("photos", (ArrayList<String>) pickPhotoGridView.getList());
        // The pager allows deletion and returns through REQUEST_CODE, so its returned list
        // replaces the grid after deletes.
        intent.putExtra("show_delete", true);
        startActivityForResult(intent, REQUEST_CODE);
        overridePendingTransition(-1,-1);
    }

    private void dealWithPhotoResult(Intent data) {
        List<String> photos = null;
        if (data != null) {
            photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
        }
        // A null intent or an empty list resets the screen; for example, deleting every photo in
        // the pager clears the grid and shows the pick image again.
        if (photos != null && !photos.isEmpty()) {
            ivPickPhoto.setVisibility(View.GONE);
            pickPhotoGridView.setVisibility(View.VISIBLE);
            pickPhotoGridView.setList(photos);
        } else {
            pickPhotoGridView.deleteAll();
            ivPickPhoto.setVisibility(View.VISIBLE);
            pickPhotoGridView.setVisibility(View.GONE);
        }
    }

    private void trySubmit(){
        if(check()){
            submitExperienceFeedBack();
        }
    }

    private void intentToFeedBackAlertActivity(){
        Intent intent =new Intent(FeedBackPickPhotoActivity.this,FeedBackAlertActivity.class);
        startActivity(intent);
    }

    private void submitExperienceFeedBack(){
        // The dialog is shown before the request and stays open through compression and upload
        // when photos exist.
        showDialog();
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().createSubmitExperienceReportRequest(mParams, new NetWorkApi.Callback<SubmitReportResult>() {
            @Override
            public void success(SubmitReportResult response) {
                if(response.isSuccess()){
                    // hasPhotos also copies the grid list into mPhotoPaths, which compressPhotos
                    // reads.
                    if(hasPhotos()){
                        // Stored before compression because getSignature later puts it into the
                        // upload policy.
                        mReportId =response.getReportId();
                        compressPhotos();
                    }else{
                        dismissDialog();
                        intentToFeedBackAlertActivity();
                    }
                }else{
                    dismissDialog();
                    Toast.makeText(FeedBackPickPhotoActivity.this,response.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void failure(Exception exception) {
                // On a network failure the dialog is closed and no message is shown.
                exception.printStackTrace();
                dismissDialog();
            }
        }));
    }

    void compressPhotos(){
        File dir =new File(Config.BASE_COMPRESSED_CACHE);
        // The output directory is created on demand; the compressor writes its files there.
        if(!dir.exists()){
            dir.mkdirs();
        }
        if(mOptions==null){
            // Built once and reused: outputs are capped at 1000 max pixels and written as
            // ARGB_8888 JPEG at quality 100.
            mOptions =new CompressOptions.Builder()
                    .setConfig(Bitmap.Config.ARGB_8888)
                    .setDir(dir)
                    .setMaxPixel(1000)
                    .setProcessPriority(10)
                    .setFormat(Bitmap.CompressFormat.JPEG)
                    .setQuality(100)
                    .build();
        }

        if(mCompressor==null){
            mCompressor=new Compressor<>(mOptions);
        }
        if(mCompressHandler==null){
            mCompressHandler=new CompressHandler();
        }
        // The callback is set again on every run so it always reports to this activity's dialog
        // and flow.
        mCompressHandler.setCompressCallback(new CompressCallback() {
            @Override
            public void onProgress(int max, int progress) {
                // The arguments arrive as (max, progress) and are passed in the order
                // setCompressProgress expects; for example, 2 of 5 done shows (2/5).
                setCompressProgress(progress, max);
            }

            @Override
            public void onComplete(List<String> photopaths) {
                // The compressed paths, not the originals, go on to the signing and upload steps.
                getSignature(photopaths);
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                dismissDialog();
                Toast.makeText(FeedBackPickPhotoActivity.this, "压缩失败", Toast.LENGTH_SHORT).show();
                mCompressHandler.clear();
            }
        });
        mCompressor.compress(mPhotoPaths, mCompressHandler, ImageLoaderCompressTask.class);
    }

    private void getSignature(List<String> photopaths){
        mCompressPhotoPaths.clear();
        mCompressPhotoPaths.addAll(photopaths);
        String time= TimeUtils.getExpiration(600000);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("bucket", "o2bra-static");
        // The policy names a fixed bucket and save-key template and carries the report id as
        // ext-param, so the stored files can be tied to the submitted report.
        paramsMap.put("save-key", "/assets/uploads/experience_reports/{filename}{.suffix}");
        paramsMap.put("expiration", time);
        paramsMap.put("notify-url", Constants.NOTIFY_URL);
        paramsMap.put("ext-param", mReportId);
        String policy =PolicyUtils.getPolicy(paramsMap);
        // The server signs this policy; the same policy and signature are then reused for every
        // photo in the batch.
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().createLoadSignatureRequest(policy, new NetWorkApi.Callback<Signature>() {
            @Override
            public void success(Signature response) {
                if(response.isSuccess()){
                    uploadPhotos(policy,response.getSignature());
                }else{
                    dismissDialog();
                    Toast.makeText(FeedBackPickPhotoActivity.this,response.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(Exception exception) {
                exception.printStackTrace();
                dismissDialog();
            }
        }));
    }

    void uploadPhotos(String policy,String signature){
        // Starts the chain at index 0; each UploadCallBack starts the next upload, so this assumes
        // at least one compressed path.
        uploadSinglePhoto(0,policy,signature);
    }

    private void uploadSinglePhoto(int position, String policy, String signature) {
        // Each upload gets its own callback that carries its index, which drives both chaining and
        // the progress text.
        uploadUpYun(policy,signature,new File(mCompressPhotoPaths.get(position)),new UploadCallBack(position, mCompressPhotoPaths,policy,signature));
    }

    private void uploadUpYun(String policy,String sig, File file, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("policy",policy);
        params.put("signature", sig);
        try {
            // The upload name is the file's own name with .jpg appended; for example, a file named
            // abc is sent as abc.jpg.
            params.put("file", file, file.getName() + ".jpg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // A new client is made for each file, with an 8 s connect timeout, a 40 s response timeout
        // and one retry with no delay.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(8000);
        client.setResponseTimeout(40000);
        client.setMaxRetriesAndTimeout(1, 0);
        // The base host can be overridden through the o2bra.server system property, and the bucket
        // path is appended to it.
        client.post(System.getProperty("o2bra.server", "https://v0.api.upyun.com") + "/o2bra-static", params, handler);
    }

    /**
     * Per-file upload handler that either starts the next file or finishes the flow; mPaths is the
     * shared compressed-path list.
     */
    class UploadCallBack extends TextHttpResponseHandler {
        private int mPosition;
        private List<String> mPaths;
        private String mSignature;
        private String mPolicy;

        public UploadCallBack(int position, List<String> paths,String policy, String signature) {
            mPosition = position;
            mPaths = paths;
            mPolicy=policy;
            mSignature = signature;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // Only status 200 moves the chain on.
            if (statusCode == 200) {
                // photos are uploaded one after another; the last one finishes the flow
                if (mPosition<mPaths.size()-1) {
                    // With three paths, for example, positions 0 and 1 each start the next upload,
                    // and position 2 closes the flow.
                    int position = mPosition + 1;
                    uploadSinglePhoto(position,mPolicy, mSignature);
                }else{
                    dismissDialog();
                    intentToFeedBackAlertActivity();
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Any failed file stops the chain, and files after it are not uploaded.
            dismissDialog();
            throwable.printStackTrace();
        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {
            super.onProgress(bytesWritten, totalSize);
            // The ratio is computed in float before scaling; for example, 512 of 2048 bytes gives
            // 25, and values outside 0 to 100 are dropped by setDialogProgress.
            int progress = (int) (((float) bytesWritten / totalSize) * 100);
            setDialogProgress(mPosition, progress);
        }
    }

    private void setDialogProgress(int position, int progress) {
        int size = mCompressPhotoPaths.size();
        // Repeated values are skipped to avoid redundant updates; position 1 of 3 at 40% shows the
        // second of three photos at 40%.
        if (progress > -1 && progress <= 100) {
            if (progress != mProgressDialog.getProgress()) {
                mProgressDialog.setProgress(progress);
                mProgressDialog.setMessage("正在上传第" + (position + 1) + "张，共" + size + "张 " + progress + "%");
            }
        }
    }

    public void setCompressProgress(int progress, int max) {
        // Only the message changes here; the bar is left as it is during compression.
        if (mProgressDialog != null) {
            mProgressDialog.setMessage("正在压缩(" + progress + "/" + max + ")");
        }
    }

    private void showDialog() {
        // A single dialog is created once and reused by later submits; a touch outside does not
        // close it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(FeedBackPickPhotoActivity.this);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // Resets the bar to 0 for a new submission; this runs after the dialog exists, so
        // setDialogProgress can read it.
        setDialogProgress(0, 0);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private boolean hasPhotos() {
        // The list is rebuilt on every call, so a resubmit picks up the grid's current contents.
        mPhotoPaths.clear();
        mPhotoPaths.addAll(pickPhotoGridView.getList());
        if (!mPhotoPaths.isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both results must be granted, in the order they were requested; any denial, or a result
        // for another request code, shows the toast instead.
        if (requestCode == 200 && grantResults.length > 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            pickPhoto();
        } else {
            showToast("未获取到照片访问权限，无法上传照片");
        }
    }

    private boolean check(){
        return true;
    }
}
