/*
 * Registration screen that collects a nickname, phone, SMS code, password and avatar, then posts
 * them as form data to /users/signup. The avatar comes from the camera or the gallery through the
 * pop-up listener. onActivityResult decodes the image into bm and compresses it into datas, and
 * isAllData records whether that worked. The send-code button calls /users/send_phone_code and
 * sets isSendCode, which PhoneTextWatcher and SmsCountDownTimer share with this class. Helper
 * listeners in the package read and write the package-private fields directly.
 */
package com.bridalia.o2bra.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.o2bra.Config;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.util.ImageUtils;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.common.view.MyPopWindow;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.TwitterRestClient;
import com.bridalia.o2bra.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.UUID;

/**
 * 注册页面
 */
public class RegistActivity extends BaseActivity {

	/** 布局 */
	private RelativeLayout rootLayout;
	private ImageView backView;
	/**
	 * Package-private so that PhoneFocusChangeListener can toggle its visibility.
	 */
	ImageView clearPhoneView;
	private CircleImageView avatarView;
	private Button registerButton;
	private EditText nicknameEditText, codeEditText,passwordEditText;
	EditText phoneEditText;
	private TextView backTextView;
	TextView sendCodeTextView;
	/**
	 * Built in onCreate for two minutes in one-second ticks and cancelled in onDestroy.
	 */
	CountDownTimer codeCountDownTimer;
	/** 选择头像的弹窗 */
	MyPopWindow avatarPopWindow;
	/** 是否还未选择头像 */
	private boolean isAllData = true;
	/**
	 * Set only after a code request passes the phone check, and cleared by
	 * SmsCountDownTimer.onFinish.
	 */
	boolean isSendCode = false;
	private String phone,cacheCode;
	/**
	 * Compressed avatar bytes from ImageUtils.comp. While null, isAllData stays true and the
	 * submit check refuses to post.
	 */
	private byte[] datas;
	private static final int MAX_AVATAR_BYTES = 6 * 1024 * 1024; // 6M
	/** 选择头像和相机的返回 */
	private Bitmap bm = null;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_regist);
	}
	@Override
	protected void initView() {
		avatarView = (CircleImageView)findViewById(R.id.avatar_circle_img);
		backView = (ImageView)findViewById(R.id.headleft_yt_imagview);
		registerButton = (Button)findViewById(R.id.submit_btn);
		nicknameEditText = (EditText)findViewById(R.id.nick_edt);
		phoneEditText = (EditText)findViewById(R.id.phone_num_edt);
		codeEditText = (EditText)findViewById(R.id.code_edt);
		passwordEditText = (EditText)findViewById(R.id.pwd_edt);
		rootLayout = (RelativeLayout)findViewById(R.id.root_layout);
		backTextView = (TextView)findViewById(R.id.back_btn);
		clearPhoneView = (ImageView)findViewById(R.id.clear_phone_img);
		sendCodeTextView =(TextView)findViewById(R.id.send_code_txt);

		registerButton.setTypeface(getTypeface());
		nicknameEditText.setTypeface(getTypeface());
		phoneEditText.setTypeface(getTypeface());
		codeEditText.setTypeface(getTypeface());
		passwordEditText.setTypeface(getTypeface());
		backTextView.setTypeface(getTypeface());
		// Stays disabled until PhoneTextWatcher sees 11 characters.
		sendCodeTextView.setEnabled(false);
		initAvatarPopWindow();
	}

	@Override
	protected void setListeners() {
		avatarView.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		backView.setOnClickListener(this);
		sendCodeTextView.setOnClickListener(this);
		clearPhoneView.setOnClickListener(this);
		phoneEditText.setOnFocusChangeListener(new PhoneFocusChangeListener(this));
		phoneEditText.addTextChangedListener(new PhoneTextWatcher(this));
	}
	/** 初始化选择头像的 Pop */
	protected void initAvatarPopWindow() {
		avatarPopWindow = new MyPopWindow(RegistActivity.this, R.layout.avatar_choose_dialog,new AvatarSourceClickListener(this));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed pick leaves bm, datas and isAllData unchanged, so an earlier
		// avatar remains usable.
		if (resultCode == Activity.RESULT_OK) {
			Uri uri = data.getData();
			try {
				switch (requestCode) {
				case 1:
					// The camera bytes arrive through the static Tapplication.datas, not through
					// the intent. A null array throws here and the catch leaves datas null.
					bm = BitmapFactory.decodeByteArray(Tapplication.datas, 0, Tapplication.datas.length);
					Matrix matrix = new Matrix();
					if (data.getBooleanExtra("yt.intent.params1", true)){ matrix.setRotate(90); }else {
						matrix.setRotate(270);
						// Takes the 270° branch: this first bitmap applies the rotation, for
						// example turning a 640×480 frame into 480×640.
						bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),bm.getHeight(), matrix, true);
						// setScale replaces the rotation, so the next createBitmap only mirrors
						// the already rotated bitmap.
						matrix.setScale(-1, 1); // 水平翻转
					}
					// In the true case this applies the 90° rotation; in the other case it applies
					// only the (-1, 1) mirror.
					bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),bm.getHeight(), matrix, true);
					avatarView.setImageBitmap(bm);
					datas = ImageUtils.comp(bm, this);
					break;
				case 2:
					// With no URI the bitmap is read from the "data" extra and shown directly.
					if (null == uri) {
						bm = (Bitmap) data.getExtras().get("data");
						avatarView.setImageBitmap(bm);
						datas = ImageUtils.comp(bm, this);
					} else {
						// With a URI the image is loaded synchronously only to compress it; the
						// view is filled by displayImage further down.
						bm = ImageLoader.getInstance().loadImageSync(uri.toString());
						datas = ImageUtils.comp(bm, this);
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				datas = null;
				if (null != uri) {
					ImageLoader.getInstance().displayImage(uri.toString(),avatarView);
				}
			}
			if (null != uri) {
				ImageLoader.getInstance().displayImage(uri.toString(),avatarView);
			}
			// An OK result marks the avatar as chosen only when its bytes are available.
			isAllData = (null == datas);
		}
	}
	/**
	 * 发送验证码
	 */
	private void sendPhoneCode(String phone){
		// The raw phone text is appended to the path, and RegistCallback receives the reply.
		new Operator().operator("/users/send_phone_code/" + phone, null, null, null, 0, new RegistCallback(this));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.avatar_circle_img:		//选择头像
			avatarPopWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.submit_btn:				//注册
			String nick = nicknameEditText.getText().toString().trim();
			phone = phoneEditText.getText().toString().trim();
			String code = codeEditText.getText().toString().trim();
			String password = passwordEditText.getText().toString().trim();
			// Only the first failing check shows a toast. The avatar is checked last, after the
			// phone format and the password.
			if (TextUtils.isEmpty(nick)) {
				showToast("请输入昵称");
			} else if (TextUtils.isEmpty(phone)) {
				showToast("请输入手机号");
			} else if (TextUtils.isEmpty(code)) {
				showToast("请输入验证码");
			} else if (!Config.isCellphone(phone)) {
				showToast("请输入正确的手机格式");
			} else if (TextUtils.isEmpty(password)) {
				showToast("请输入密码");
			} else if (isAllData) {
				showToast("请选择您的头像");
			} else {
				hideKeyboard();
				// SignupResponseHandler dismisses this dialog on both success and failure.
				mLdDialog.show();
				RequestParams rp = new RequestParams();
				rp.put("device_id", Tapplication.DeviceId);
				rp.put("name", nick);
				rp.put("code", code);
				rp.put("phone", phone);
				rp.put("password", password);
				// The compressed bytes go as a file part under the fixed name mingku.png.
				rp.put("avatar", new ByteArrayInputStream(datas), "mingku.png");
				TwitterRestClient.post("/users/signup", rp, new SignupResponseHandler(this));
			}
			break;
		case R.id.clear_phone_img:
			phoneEditText.setText("");
			break;
		case R.id.send_code_txt://发送验证码
			phone = phoneEditText.getText().toString().trim();
			if(Config.isCellphone(phone)){
				sendPhoneCode(phone);
				// isSendCode becomes true only when the number passes Config.isCellphone; an
				// invalid number leaves the state unchanged.
				isSendCode = true;
			} else {
				showToast("请输入正确手机号格式");
			}
			break;
		case R.id.headleft_yt_imagview://结束自己
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 120000 ms total with a 1000 ms interval gives a label that counts down from about 119s.
		codeCountDownTimer = new SmsCountDownTimer(this, 120000, 1000);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		codeCountDownTimer.cancel();
		if (null != bm) {
			// Only a live bitmap is recycled and cleared; an already recycled one keeps its
			// reference in bm.
			if (!bm.isRecycled()) {
				bm.recycle();
				bm = null;
			}
		}
	}
	/**
	 * 生成图片保存路径
	 */
	private String createImageFilePath() {
		// Builds <external storage>/<package name>/image/<random UUID>.jpg, creating the directory
		// if needed; the file itself is not created.
		String uuid = UUID.randomUUID().toString();
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator + getPackageName() + File.separator + "image";
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		return path + File.separator + uuid + ".jpg";
	}
}
