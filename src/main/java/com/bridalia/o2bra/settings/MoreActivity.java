/*
 * Personal settings screen: it shows the user's avatar, opens editors for name, addresses,
 * password and account binding, and replaces the avatar from a camera or picker result. onCreate
 * builds the avatar option popup and requests the user's body types. onResume requests them again
 * only while the shared Tapplication.MORE_ISTRUE flag is set, and onDestroy clears that flag. An
 * avatar result arrives in onActivityResult, becomes a bitmap, is encoded and posted to
 * /users/update_info/ by uploadAvatar, and is shown in avatarView.
 */
package com.bridalia.o2bra.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.util.ImageUtils;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.common.view.MyDialog;
import com.bridalia.common.view.MyPopWindow;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.TwitterRestClient;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.buy.AddressListActivity;
import com.bridalia.o2bra.feedsbra.SomatoTypes;
import com.bridalia.o2bra.ui.activity.user.UpdatePasswordActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class MoreActivity extends BaseActivity{

	/**
	 * Each row listed here gets this activity as its click listener in setListeners, and onClick
	 * maps each of these ids to an action.
	 */
	private int[] rowIds = {R.id.row_avatar, R.id.nameRow, R.id.addressRow,
							R.id.passwordRow, R.id.bindRow};

    private LinearLayout rootLayout;
	private Operator requestOperator;
    /**
     * Created in showPopWindow from onCreate; the avatar row shows it anchored to rootLayout at
     * the bottom centre of the screen.
     */
    MyPopWindow avatarPopWindow;
	private CircleImageView avatarView;
	private ImageView redDotImage;
	private MyDialog confirmDialog;

    /*获得当前用户的体型*/
    ArrayList<SomatoTypes> somatypeList = new ArrayList<>();

    /*个人设置中的控件*/
	private RelativeLayout passwordLayout;
	private TextView infoHintText;
    /**
     * Holds the output of ImageUtils.comp for a request 2 result until it is uploaded.
     */
    private byte[] compressedBytes;
    /**
     * Latest avatar bitmap from onActivityResult; onDestroy recycles it if it was set.
     */
    private Bitmap avatarBitmap = null;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_more);
    	setTitleContent(R.drawable.actionbar_back_img, "个人设置", View.GONE);
    	requestOperator = new Operator();
	}

	@Override
	protected void initView() {
		avatarView = (CircleImageView)findViewById(R.id.avatar);
		redDotImage = (ImageView)findViewById(R.id.red_icon);
		passwordLayout = (RelativeLayout)findViewById(R.id.passwordRow);
		infoHintText = (TextView)findViewById(R.id.info_hint);

		/*显示头像*/
        if (PreferencesUtil.getSino(getApplicationContext())){
            // For a Sina user the stored avatar value (index 1 of the user info) is used as a full
            // URL; for other users it is a path appended to the image host.
            ImageLoader.getInstance().displayImage(PreferencesUtil.getUserInfo(this).get(1), avatarView);
        } else{
            ImageLoader.getInstance().displayImage("http://img.shop-cn.example"+PreferencesUtil.getUserInfo(this).get(1), avatarView);
        }

		rootLayout = (LinearLayout)findViewById(R.id.page_content);
		/*如果用户是由新浪来，将修改密码一栏隐藏起来*/
		if (PreferencesUtil.getSino(this)){
			passwordLayout.setVisibility(View.GONE);
			infoHintText.setVisibility(View.GONE);
		}
        ((TextView)findViewById(R.id.my_bra_info)).setTypeface(getTypeface());
        ((TextView)findViewById(R.id.personal_title)).setTypeface(getTypeface());
        ((TextView)findViewById(R.id.sub_something_tv)).setTypeface(getTypeface());
        ((TextView)findViewById(R.id.myinfo_txt)).setTypeface(getTypeface());
        ((TextView)findViewById(R.id.passwd_txt)).setTypeface(getTypeface());
        ((TextView)findViewById(R.id.personal_title)).setTypeface(getTypeface());

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        showPopWindow();
        loadSomatypes();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the flag means the next instance of this screen does not reload body types on
		// resume until something sets the flag again.
		Tapplication.MORE_ISTRUE = false;
		if(null != avatarBitmap){
			avatarBitmap.recycle();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		/*标记需要刷新时重新加载*/
        if (Tapplication.MORE_ISTRUE){
            loadSomatypes();
        }
		// The red dot is shown or hidden from the stored remind flag on every resume;
		// launchActivity passes the same flag on to BindingActivity.
		if (PreferencesUtil.getRemindDot(this))
		redDotImage.setVisibility(View.VISIBLE);
		else
		redDotImage.setVisibility(View.GONE);
	}
	
	@Override
	protected void setListeners() {
		for (int rowId : rowIds) {
			((RelativeLayout)findViewById(rowId)).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.row_avatar:
				avatarPopWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.nameRow:
				launchActivity(UpdateNameActivity.class);
				break;
            case R.id.addressRow:
                launchActivity(AddressListActivity.class);
                break;
			case R.id.passwordRow:
				launchActivity(UpdatePasswordActivity.class);
				break;
			case R.id.bindRow :
				launchActivity(BindingActivity.class);
				break;
		}
	}
	
	private void launchActivity(Class activityCls) {
		Intent it = new Intent(this, activityCls);
        // Targets are matched by a substring of the class's toString, so AddressListActivity is
        // told that it was opened from this screen.
        if (activityCls.toString().contains("AddressListActivity")){
            it.putExtra("activity_address_more", true);
        }
        if(activityCls.toString().contains("BindingActivity")){
				// BindingActivity only gets the yt.intent.params1 extra when the remind flag is
				// set; otherwise the extra is absent.
				if(PreferencesUtil.getRemindDot(this)){
					it.putExtra("yt.intent.params1", true);
				}
			}
        startActivity(it);
	}

    protected void showPopWindow() {
        //创建头像选择弹窗
        avatarPopWindow = new MyPopWindow(MoreActivity.this,
                                          R.layout.avatar_option_pop,
                                          new MoreDialogClickListener(this));
    }


    private void uploadAvatar(byte[] data){
		mLdDialog.show();
		// Sends a multipart form with the user id and the image bytes as a stream named
		// mingku.png. AvatarUploadHandler handles the response while the loading dialog is shown.
		RequestParams params = new RequestParams();
		params.put("user_id", PreferencesUtil.getUserId(getApplicationContext()));
		params.put("avatar",new  ByteArrayInputStream(data), "mingku.png");
		TwitterRestClient.post("/users/update_info/",params, new AvatarUploadHandler(MoreActivity.this));
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if (resultCode == RESULT_OK){
    		Uri imageUri = data.getData();
    		switch (requestCode) {
			case 1:
                try {
                    // Request 1 reads its image from the shared Tapplication.datas array, not from
                    // the Intent, so that array must hold the encoded image when this result
                    // arrives.
                    avatarBitmap = BitmapFactory.decodeByteArray(Tapplication.datas, 0, Tapplication.datas.length);
                    Matrix mMatrix = new Matrix();
                    // 设置好旋转角度
                    boolean isBack = data.getBooleanExtra("yt.intent.params1", true);
                    if (isBack){
                        mMatrix.setRotate(90);
                    } else{
                        // The other case is turned 270 degrees first. setScale then replaces the
                        // matrix, so the second createBitmap below only mirrors the image left to
                        // right. A 400x300 bitmap becomes 300x400 after either rotation.
                        mMatrix.setRotate(270);
                        avatarBitmap = Bitmap.createBitmap(avatarBitmap, 0, 0, avatarBitmap.getWidth(),
                                avatarBitmap.getHeight(), mMatrix, true);
                        mMatrix.setScale(-1, 1);
                    }
                    avatarBitmap = Bitmap.createBitmap(avatarBitmap, 0, 0, avatarBitmap.getWidth(),
                            avatarBitmap.getHeight(), mMatrix, true);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    avatarBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    uploadAvatar(baos.toByteArray());
                    avatarView.setImageBitmap(avatarBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
			case 2:
                try {
                    imageUri = data.getData();
                    // With no Uri, the result carries a small bitmap under the data extra; with a
                    // Uri, the image is loaded synchronously from it. Either way it is compressed
                    // by ImageUtils.comp before upload.
                    if (imageUri == null) {
                        Bundle extras = data.getExtras();
                        avatarBitmap = (Bitmap) extras.get("data");
                        compressedBytes = ImageUtils.comp(avatarBitmap, this);
                    } else {
                        avatarBitmap = ImageLoader.getInstance().loadImageSync(imageUri.toString());
                        compressedBytes = ImageUtils.comp(avatarBitmap, this);
                    }
                    uploadAvatar(compressedBytes);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing imageUri keeps the failed image from being displayed below.
                    imageUri = null;
                }
                break;
            default:

				break;
			}
            // A result carrying a Uri is displayed from that Uri, unless decoding or uploading
            // in request 2 above threw.
            if (imageUri != null) {
                ImageLoader.getInstance().displayImage(imageUri.toString(), avatarView);
            }
    	}
    }


    /*加载用户的体型*/
    private void loadSomatypes(){
        // The list is cleared before each request. For user id 42 the request goes to
        // /user_somatotypes/?user_id=42, and its reply goes to SomatotypeLoadCallback.
        somatypeList.clear();
        int id = PreferencesUtil.getUserId(getApplicationContext());
        String url = "/user_somatotypes/?user_id="+id;
        requestOperator.operator(url, null, null, PreferencesUtil.getHeader(getApplicationContext()),
                0, new SomatotypeLoadCallback(this));
    }

}
