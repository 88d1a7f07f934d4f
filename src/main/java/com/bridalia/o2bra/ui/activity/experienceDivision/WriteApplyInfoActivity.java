/*
 * Android form screen that collects an experience-sharing application and sends it to the server.
 * Name, phone, email, city and job are typed in; birth bracket comes from a wheel popup;
 * introduction, bra size, identity photos and other photos come back from child screens through
 * onActivityResult, which fills mApplyBean and the local path lists and shows a check icon per
 * section. submit validates the fields in a fixed order, reading those check icons as completion
 * flags, then uploadImage uploads every local photo one at a time, records the returned URLs in
 * mApplyBean, and postData sends the bean with Volley. When the screen is opened with the first
 * flag false, a status presenter fetches the existing application and showStatus prefills the
 * form.
 */
package com.bridalia.o2bra.ui.activity.experienceDivision;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.upyun.library.common.UploadManager;
import com.upyun.library.listener.SignatureListener;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;
import com.bridalia.o2bra.Config;
import com.bridalia.o2bra.Constants;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.ApplyBean;
import com.bridalia.o2bra.model.UpyunResult;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.DayInfoWebViewActivity;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.widget.MyWheelPopWindow;
import com.bridalia.o2bra.ui.widget.SubmitApplyInfoDialog;
import com.bridalia.o2bra.util.DataUtils;
import com.bridalia.o2bra.util.ImageUtils;
import com.bridalia.o2bra.util.L;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.util.UpyunUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 体验分成填写个人信息界面
 */
public class WriteApplyInfoActivity extends BaseToolBarActivity implements UpProgressListener,
        SignatureListener, ExperienceDivisionStatusView {

    private EditText etName;
    private EditText etPhone;
    private EditText etEmail;
    private EditText etJob;
    private EditText etCity;
    private Button btnSub;
    private RelativeLayout rlCup;
    private RelativeLayout rlIdentity;
    private RelativeLayout rlBirth;
    private RelativeLayout rlIntroduction;
    private RelativeLayout rlUploadPhotp;
    private TextView tvCup;
    private TextView tvBirth;
    private TextView tvWriteIntroduction;
    private TextView tvWriteIdentity;
    private TextView tvWriteUploadPhoto;
    private TextView tvAgreement;
    private ImageView ivIntroductionCheck;
    private ImageView ivIdentityCheck;
    private ImageView ivUploadPhotpCheck;
    private CheckBox cbAgree;
    /**
     * Created on first use in showChangeBirthDialog and reused after that.
     */
    private MyWheelPopWindow mChangeBirthdayPopupWindow;

    private static final String TAG = WriteApplyInfoActivity.class.getSimpleName();
    /**
     * Volley tag for the submit request, so onDestroy can cancel it.
     */
    private static final String REQUEST_POST_DATA = TAG + ":request_post_data";
    /**
     * Intent extra key for the first-application flag; both initView and postData read it with a
     * default of true.
     */
    private static String EXTRE_IS_FRIST = "extre_is_frist";
    /**
     * Shared form state: the typed fields are copied in during submit, the child-screen results in
     * onActivityResult, the photo URLs during upload, and postData sends it; showStatus may
     * replace it entirely.
     */
    private ApplyBean mApplyBean = new ApplyBean();       //储存信息的bean

    /**
     * False when an earlier application exists; it then drives the status fetch and the prefill in
     * showStatus.
     */
    private boolean mIsFrist = true;
    /**
     * Local file paths of identity photos awaiting upload, distinct from mApplyBean.id_images,
     * which receives the uploaded URLs.
     */
    private ArrayList<String> idImages = new ArrayList<>(); // 身份证照片
    /**
     * Local file paths of the other photos; their uploaded URLs go to mApplyBean.images.
     */
    private ArrayList<String> images = new ArrayList<>(); // 上传照片组
    /**
     * Kept so the introduction screen can be reopened with the current text for editing.
     */
    private String mIntroduce;                               //自我介绍

    //上传进度
    private ProgressDialog mUploadDialog;
    /**
     * Held only so onDestroy can stop an upload still running.
     */
    private Subscription mUploadSubscription;
    // 获取审核状态
    private ExperienceDivisionStatusPresenter mExperienceDivisionStatusPresenter;


    /**
     * Starts the form with startActivity, so the caller gets no result back; isFrist is read back
     * in initView and postData.
     */
    public static void intentInto(Activity activity, boolean isFrist) {
        Intent intent = new Intent(activity, WriteApplyInfoActivity.class);
        intent.putExtra(EXTRE_IS_FRIST, isFrist);
        activity.startActivity(intent);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_write_apply_info);
        setTitle("填写个人信息");
    }

    @Override
    protected void initView() {
        // 提交按钮
        btnSub = (Button) findViewById(R.id.btn_submit);

        // 肖像协议
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        // Html.fromHtml renders the agreement title underlined so it reads as a link; tapping it
        // opens the agreement page in onClick.
        tvAgreement.setText(Html.fromHtml("<u>肖像协议及损坏赔偿条例</u>"));
        cbAgree = (CheckBox) findViewById(R.id.cb_agree);

        // 内衣尺寸
        rlCup = (RelativeLayout) findViewById(R.id.rl_cup);
        tvCup = (TextView) findViewById(R.id.tv_cup);

        // 身份证信息
        rlIdentity = (RelativeLayout) findViewById(R.id.rl_identity);
        ivIdentityCheck = (ImageView) findViewById(R.id.iv_identity_check);

        // 上传照片
        rlUploadPhotp = (RelativeLayout) findViewById(R.id.rl_upload_photo);
        ivUploadPhotpCheck = (ImageView) findViewById(R.id.iv_upload_photo_check);

        // 职业
        etJob = (EditText) findViewById(R.id.et_job);
        rlBirth = (RelativeLayout) findViewById(R.id.rl_birth);
        tvBirth = (TextView) findViewById(R.id.tv_birth);

        // 自我介绍
        rlIntroduction = (RelativeLayout) findViewById(R.id.rl_introduction);
        ivIntroductionCheck = (ImageView) findViewById(R.id.iv_introduction);

        // 姓名、电话、邮箱
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etEmail = (EditText) findViewById(R.id.et_email);

        // 填写状态
        tvWriteIdentity = (TextView) findViewById(R.id.tv_write_identity);
        tvWriteIntroduction = (TextView) findViewById(R.id.tv_write_introduction);
        tvWriteUploadPhoto = (TextView) findViewById(R.id.tv_write_upload_photo);

        // 地区城市
        etCity = (EditText) findViewById(R.id.et_city);

        // 上传进度
        mUploadDialog = new ProgressDialog(this);
        // With no extra the screen behaves as a first application and the status fetch is skipped.
        mIsFrist = getIntent().getBooleanExtra(EXTRE_IS_FRIST, true);
        if(!mIsFrist) {
            // The presenter answers through this activity's showStatus, which may prefill the form
            // after the views above are bound.
            mExperienceDivisionStatusPresenter = new ExperienceDivisionStatusPresenter(this);
            mExperienceDivisionStatusPresenter.getStatus();
        }

    }

    @Override
    protected void setListeners() {
        super.setListeners();
        btnSub.setOnClickListener(this);
        rlCup.setOnClickListener(this);
        rlIdentity.setOnClickListener(this);
        rlUploadPhotp.setOnClickListener(this);
        rlIntroduction.setOnClickListener(this);
        rlBirth.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each child screen gets the current values so it can show them for editing; their results
        // arrive in onActivityResult, matched on each screen's MY_RESULT code.
        switch (v.getId()) {
            case R.id.rl_upload_photo: // 上传照片
                ApplyUploadPhotoActivity.intentInto(this, images);
                break;
            case R.id.rl_identity: // 身份证信息
                IdentityInfoActivity.intentInto(this, idImages,mApplyBean.id_number);
                break;
            case R.id.rl_birth:
                showChangeBirthDialog();
                break;
            case R.id.rl_cup: // 内衣尺寸
                SettingBraSizeActivity.intentInto(this, mApplyBean.upper_bust_size,
                        mApplyBean.under_bust_size, mApplyBean.cup_size);
                break;
            case R.id.rl_introduction: // 自我介绍
                NtroducedHerselfActivity.intentInto(this, mIntroduce);
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.tv_agreement:
                DayInfoWebViewActivity.intenInto(this,"肖像协议及损坏赔偿条例",
                        Constants.Url.URL+"/mobile/blogs/portrait");
                break;
            default:
                break;
        }
    }



    /**
     * Confirming writes the chosen bracket into tvBirth and restores the normal text colour,
     * undoing the red placeholder that showUnfinishedTv may have set; submit later copies this
     * text into the bean.
     */
    private MyWheelPopWindow.WheelPopCallBack mChangeBirthCallback = new MyWheelPopWindow.WheelPopCallBack() {
        @Override
        public void onConfirm(String newBirthday) {
            tvBirth.setText(newBirthday);
            tvBirth.setTextColor(getResources().getColor(R.color.color_text_color_primary));

        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Opens the birth-bracket wheel at the current selection, with "80后" as the default when
     * nothing is chosen yet.
     */
    private void showChangeBirthDialog() {
        String birthday = tvBirth.getText().toString();
        int position = DataUtils.indexOfYears(StrUtils.isNullStr(birthday) ? "80后" : birthday);

        // The position is only used when the popup is built, so later openings keep the popup's
        // own last state rather than recomputing it.
        if (null == mChangeBirthdayPopupWindow)
            mChangeBirthdayPopupWindow = new MyWheelPopWindow(this, DataUtils.YEARS, position, mChangeBirthCallback);

        mChangeBirthdayPopupWindow.showPop(rlBirth);
    }

    /**
     * Checks the fields in screen order and stops at the first problem with a toast, so only one
     * field is flagged per tap. Bean fields are written as each check passes, so a failed attempt
     * leaves the earlier values in mApplyBean.
     */
    private void submit() {

        // 姓名
        if (TextUtils.isEmpty(etName.getText().toString())) {
            showUnfinishedEt(etName);
            return;
        } else mApplyBean.name = etName.getText().toString();

        // 手机号
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            showUnfinishedEt(etPhone);
            return;
        } else mApplyBean.phone = etPhone.getText().toString();
        // The phone is stored before the format check, so a badly formatted number still sits in
        // the bean until corrected.
        if (!Config.isCellphone(etPhone.getText().toString())) {
            showToast("请输入正确手机号格式");
            return;
        }
        // 邮箱
        if (TextUtils.isEmpty(etEmail.getText().toString())) {
            showUnfinishedEt(etEmail);
            return;
        } else mApplyBean.email = etEmail.getText().toString();
        if (!Config.isEmail(etEmail.getText().toString())) {
            showToast("请输入正确邮箱格式");
            return;
        }
        // 城市
        if (TextUtils.isEmpty(etCity.getText().toString())) {
            showUnfinishedEt(etCity);
            return;
        } else mApplyBean.address = etCity.getText().toString();
        // 自我介绍
        if (ivIntroductionCheck.getVisibility() == View.GONE) {
            tvWriteIntroduction.setVisibility(View.VISIBLE);
            showToast(getString(R.string.write_apply_info_unfinished));
            return;
        }
        //出生日期
        if (TextUtils.isEmpty(tvBirth.getText().toString())
                || getString(R.string.write_apply_info_here).equals(tvBirth.getText().toString())) {
            showUnfinishedTv(tvBirth);
            return;
        } else {
            mApplyBean.birthdate = tvBirth.getText().toString();
        }
        //职业
        if (TextUtils.isEmpty(etJob.getText().toString())) {
            showUnfinishedEt(etJob);
            return;
        } else {
            mApplyBean.job = etJob.getText().toString();
        }
        // 照片
        if (ivUploadPhotpCheck.getVisibility() == View.GONE) {
            tvWriteUploadPhoto.setVisibility(View.VISIBLE);
            showToast(getString(R.string.write_apply_info_unfinished));
            return;
        }
        // 身份
        if (ivIdentityCheck.getVisibility() == View.GONE) {
            tvWriteIdentity.setVisibility(View.VISIBLE);
            showToast(getString(R.string.write_apply_info_unfinished));
            return;
        }

        //罩杯号
        if (TextUtils.isEmpty(tvCup.getText().toString())
                || getString(R.string.write_apply_info_here).equals(tvCup.getText().toString())) {
            showUnfinishedTv(tvCup);
            return;
        }

        if (!cbAgree.isChecked()) {
            showToast("未同意肖像协议及相关赔偿条例");
            return;
        }
        // Reached only when every check above has passed and the agreement box is ticked.
        uploadImage();
    }

    /**
     * The red hint shows because the field is empty whenever this is called.
     */
    private void showUnfinishedEt(EditText editText) {
        showToast(getString(R.string.write_apply_info_unfinished));
        editText.setHintTextColor(getResources().getColor(R.color.redtishi));
        editText.setHint(R.string.write_apply_info_here);
    }

    /**
     * Replaces the view's text with the placeholder so the missing value stands out; submit then
     * treats that text as unfilled.
     */
    private void showUnfinishedTv(TextView textView) {
        showToast(getString(R.string.write_apply_info_unfinished));
        textView.setTextColor(getResources().getColor(R.color.redtishi));
        textView.setText(R.string.write_apply_info_here);
    }

    /**
     * Identity paths are listed before the other photos, an order the URL routing in the
     * subscriber depends on. With no photos at all the bean is posted at once.
     */
    private void uploadImage() {
        List<String> uploadPaths = new ArrayList<>();
        uploadPaths.addAll(idImages);
        uploadPaths.addAll(images);
        if (ListUtils.isEmpty(uploadPaths)) {
            mLdDialog.show();
            postData();
        } else {
            // Starting both URL lists empty keeps a repeated submit from appending a second copy
            // of URLs from an earlier attempt.
            if (ListUtils.isEmpty(mApplyBean.id_images)) {
                mApplyBean.id_images = new ArrayList<String>();
            } else {
                mApplyBean.id_images.clear();
            }
            if (ListUtils.isEmpty(mApplyBean.images)) {
                mApplyBean.images = new ArrayList<String>();
            } else {
                mApplyBean.images.clear();
            }
            mUploadDialog.setMax(uploadPaths.size());
            mUploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The dialog is reused between submits; adding the negative of the current value
            // resets it, e.g. progress 5 plus -5 gives 0. Secondary progress counts photos
            // prepared and primary counts photos uploaded.
            mUploadDialog.incrementProgressBy(-mUploadDialog.getProgress());
            mUploadDialog.incrementSecondaryProgressBy(-mUploadDialog.getSecondaryProgress());
            mUploadDialog.setCanceledOnTouchOutside(false);
            mUploadDialog.show();
            mUploadDialog.setMessage("开始上传照片");
            // observeOn moves the preprocessing off the main thread; the dialog updates switch
            // back to the main thread.
            mUploadSubscription = Observable.from(uploadPaths)
                    .observeOn(Schedulers.newThread())
                            // 预处理照片
                    .map(new Func1<String, String>() {
                        @Override
                        public String call(String path) {
                            return ImageUtils.PretreatmentPhotos(WriteApplyInfoActivity.this, path);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            // The message uses uploaded count plus one, e.g. with 2 of 5 done it
                            // reads 3/5 for the photo now being uploaded.
                            mUploadDialog.incrementSecondaryProgressBy(1);
                            mUploadDialog.setMessage(String.format("正在上传 %s/%s", mUploadDialog.getProgress() + 1, mUploadDialog.getMax()));
                        }
                    })
                            // 上传照片并回调返回地址
                    .concatMap(new Func1<String, Observable<String>>() {
                        @Override
                        public Observable<String> call(String picPath) {
                            final File file = new File(picPath);
                            // A missing file ends the whole stream through the error handler
                            // below; nothing is posted and the user can submit again.
                            if (!file.exists()) {
                                return Observable.error(new NullPointerException(picPath));
                            } else {
                                return Observable.create(new Observable.OnSubscribe<String>() {
                                    @Override
                                    public void call(final Subscriber<? super String> subscriber) {
                                        // The activity is handed to formUpload alongside the
                                        // completion listener; it supplies getSignature and
                                        // onRequestProgress.
                                        UploadManager.getInstance().formUpload(file, UpyunUtils.generatePolicyParams(), WriteApplyInfoActivity.this,
                                                new UpCompleteListener() {
                                                    @Override
                                                    public void onComplete(boolean isSuccess, String result) {
                                                        if (isSuccess) {
                                                            // On success the file at the path returned by
                                                            // preprocessing is deleted and the URL from the JSON
                                                            // reply is emitted, closing this inner stream so
                                                            // concatMap moves on to the next path.
                                                            file.delete();
                                                            UpyunResult upyunResult = new Gson().fromJson(result, UpyunResult.class);
                                                            subscriber.onNext(upyunResult.url);
                                                            subscriber.onCompleted();
                                                        } else {
                                                            subscriber.onError(new NullPointerException(result));
                                                        }
                                                    }
                                                }, WriteApplyInfoActivity.this);
                                    }
                                });
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String url) {
                        //上传照片成功
                            L.i("lance", "pos=" + mUploadDialog.getProgress());
                            // Uploads run one after another in path order. The first
                            // idImages.size() results go to id_images and the rest to images. For
                            // example, with 3 identity photos and 5 paths the 1st to 3rd results
                            // land in id_images and the 4th and 5th in images. This relies on
                            // uploadPaths listing idImages before images.
                            if (mUploadDialog.getProgress() + 1 > idImages.size()) {
                                mApplyBean.images.add(url);
                            } else {
                                mApplyBean.id_images.add(url);
                            }
                            // The increment must follow the routing check above, which reads how
                            // many URLs were handled before this one.
                            mUploadDialog.incrementProgressBy(1);

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                        //上传照片失败
                            e.printStackTrace();
                            // Any failed photo stops the rest; URLs already collected stay in the
                            // bean until the next attempt clears them.
                            mUploadDialog.dismiss();
                            showToast("提交错误，请稍后再试");
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                        // 完成回调
                            if (mUploadDialog.getProgress() == mUploadDialog.getMax()) {
                                mUploadDialog.dismiss();
                                mLdDialog.show();
                                postData();
                            }
                        }
                    });
        }
    }

    /**
     * Sends mApplyBean with the first flag from the launching intent; the loading dialog shown by
     * the caller is dismissed in both callbacks.
     */
    private void postData() {
        Request request = NetWorkApiManager.getInstance().postApplyExperienceDivision(getIntent().getBooleanExtra(EXTRE_IS_FRIST, true), mApplyBean,
                new NetWorkApi.Callback<String>() {
                    @Override
                    public void success(String data) {
                        mLdDialog.dismiss();
                        // A reply containing "error" is shown as an error; an empty reply just
                        // closes the loading dialog without a message.
                        if (!StrUtils.isNullStr(data)) {
                            if (data.contains("error")) {
                                showError(data);
                            } else {
                                showToast("上传成功");
                                // The success dialog closes this screen when the user confirms.
                                new SubmitApplyInfoDialog(WriteApplyInfoActivity.this, 0, "", new SubmitApplyInfoDialog.DialogCallBack() {
                                    @Override
                                    public void isYes() {
                                        finish();
                                    }
                                }).show();
                            }
                        }

                    }

                    @Override
                    public void failure(Exception e) {
                        e.printStackTrace();
                        mLdDialog.dismiss();
                        showToast("提交错误，请稍后再试");
                    }
                }
        );
        request.setTag(REQUEST_POST_DATA);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending post and stops any upload so no callback touches this activity's
        // views after it is destroyed.
        VolleyRequestQueueManager.cancelAll(REQUEST_POST_DATA);
        if (mUploadSubscription != null) {
            mUploadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the form as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IdentityInfoActivity.MY_RESULT:
                    // Cleared first so that with no data the identity section ends up empty and
                    // unchecked.
                    idImages.clear();
                    if (StrUtils.isNullStr(data)) {
                        ivIdentityCheck.setVisibility(View.GONE);
                    } else {
                        // The list is replaced with the one returned; the check icon shows only
                        // when it holds at least one path, and the ID number is stored in the bean
                        // either way.
                        idImages = data.getStringArrayListExtra("extra_image");
                        mApplyBean.id_number = data.getStringExtra("extra_id_num");
                        if (!ListUtils.isEmpty(idImages)) {
                            tvWriteIdentity.setVisibility(View.GONE);
                            ivIdentityCheck.setVisibility(View.VISIBLE);
                        } else {
                            ivIdentityCheck.setVisibility(View.GONE);
                        }
                    }
                    break;
                case ApplyUploadPhotoActivity.MY_RESULT:
                    // Cleared first so an empty result leaves no old paths from an earlier pick.
                    images.clear();
                    if (StrUtils.isNullStr(data)) {
                        ivUploadPhotpCheck.setVisibility(View.GONE);
                    } else {
                        images = data.getStringArrayListExtra("extra");
                        if (!ListUtils.isEmpty(images)) {
                            ivUploadPhotpCheck.setVisibility(View.VISIBLE);
                            tvWriteUploadPhoto.setVisibility(View.GONE);
                        } else {
                            ivUploadPhotpCheck.setVisibility(View.GONE);
                        }
                    }

                    break;
                case NtroducedHerselfActivity.MY_RESULT:
                    if (!StrUtils.isNullStr(data))
                        mIntroduce = data.getStringExtra("extra");
                        // The check icon and the bean's intro follow whether a non-empty
                        // introduction is held.
                        if (StrUtils.isNullStr(mIntroduce)) {
                            ivIntroductionCheck.setVisibility(View.GONE);
                        } else {
                            tvWriteIntroduction.setVisibility(View.GONE);
                            ivIntroductionCheck.setVisibility(View.VISIBLE);
                            mApplyBean.intro = mIntroduce;
                        }
                    break;
                case SettingBraSizeActivity.MY_RESULT:
                    if (!StrUtils.isNullStr(data)) {
                        // All three sizes are stored together; tvCup changes only when a cup size
                        // came back, so submit's placeholder check still blocks an empty one.
                        mApplyBean.cup_size = data.getStringExtra("result_extra_cup");
                        mApplyBean.upper_bust_size = data.getStringExtra("result_extra_top");
                        mApplyBean.under_bust_size = data.getStringExtra("result_extra_bottom");

                        if (!StrUtils.isNullStr(mApplyBean.cup_size)) {
                            tvCup.setText(mApplyBean.cup_size);
                            tvCup.setTextColor(getResources().getColor(R.color.color_text_color_primary));

                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Byte-level progress is ignored; the dialog counts whole photos instead.
     */
    @Override
    public void onRequestProgress(long bytesWrite, long contentLength) {

    }

    /**
     * Supplies the signature the uploader asks for, from the NetWorkApiManager call for the given
     * params.
     */
    @Override
    public String getSignature(String params) {
        return NetWorkApiManager.getInstance().createSignatureSync(params).getSignature();
    }

    /**
     * Replaces the whole bean with the fetched application, dropping the empty bean built at field
     * initialisation.
     */
    @Override
    public void showStatus(ApplyBean applyBean) {
        if(!StrUtils.isNullStr(applyBean)) {
            mApplyBean.id = applyBean.id;
            mApplyBean = applyBean;
            if(!mIsFrist) {
                setData();
            }
        }
    }

    /**
     * Copies the fetched values into the views and marks the introduction done. The identity and
     * photo check icons are left as they are, so submit still needs those sections picked again.
     */
    private void setData() {
        etName.setText(mApplyBean.name);
        etPhone.setText(mApplyBean.phone);
        etEmail.setText(mApplyBean.email);
        etCity.setText(mApplyBean.address);
        tvBirth.setText(mApplyBean.birthdate);
        etJob.setText(mApplyBean.job);
        tvCup.setText(mApplyBean.cup_size);
        mIntroduce = mApplyBean.intro;
        ivIntroductionCheck.setVisibility(View.VISIBLE);
    }

    @Override
    public void getStatus() {

    }
}
