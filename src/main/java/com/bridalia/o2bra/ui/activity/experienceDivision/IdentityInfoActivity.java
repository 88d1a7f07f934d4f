/*
 * Collects an identity card number and three photos (front, back and held in hand) and hands them
 * back to the calling screen through setResult. The caller starts it with intentInto and may pass
 * earlier paths and an earlier number, which initView restores into the three image slots and
 * their per-slot lists. Tapping a slot records which one in mClikcType and then opens either the
 * photo picker, if the slot is empty, or the photo pager, if it is filled. onActivityResult writes
 * the returned path into that slot's list and into resultUrls at the index given by mClikcType.
 * Each slot's ImageView tag holds its state: 0 when it shows a photo, the add-photo drawable id
 * when it is empty.
 */
package com.bridalia.o2bra.ui.activity.experienceDivision;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.Config;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.ImageViewerActivity;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.utils.PhotoPickerIntent;

public class IdentityInfoActivity extends BaseToolBarActivity {
    /**
     * Request codes for the picker and the pager; onActivityResult handles both the same way and
     * tells slots apart only through mClikcType.
     */
    public static final int RESULT_SELECT = 1;
    public static final int RESULT_LOOK = 2;
    /**
     * Request code under which the caller receives this screen's result.
     */
    public static final int MY_RESULT = 9;
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_ID = "extra_id";
    public static final String RESULT_EXTRA_IMAGE = "extra_image";
    public static final String RESULT_EXTRA_ID_NUM = "extra_id_num";
    /**
     * Tag value that marks an empty slot; startIntnt compares each view's tag against it.
     */
    private static final int mAddImageRes = R.drawable.ic_apply_add_photo;
    private EditText etId;
    private ImageView ivFront;
    private ImageView ivBack;
    private ImageView ivHold;
    private ImageView ivExample;
    private TextView tvRight;
    private String mTextId;
    /**
     * Slot last tapped, where 0 is front, 1 is back and 2 is hold. pickPhoto and onActivityResult
     * both read it, so it must be set before either the picker or the pager is opened.
     */
    private int mClikcType = 0;
    /**
     * Per-slot lists, passed to the picker as the preselected photos and to the pager as the
     * photos to show; each is cleared before it is refilled.
     */
    private ArrayList<String> mImageFrontUrls = new ArrayList<>();
    private ArrayList<String> mImageBackUrls = new ArrayList<>();
    private ArrayList<String> mImageHoldUrls = new ArrayList<>();
    /**
     * Holds exactly three entries in slot order (front, back, hold), with a blank string meaning
     * no photo; returned to the caller under RESULT_EXTRA_IMAGE.
     */
    private ArrayList<String> resultUrls;

    /**
     * Starts for result with MY_RESULT, so the caller's onActivityResult receives
     * RESULT_EXTRA_ID_NUM and RESULT_EXTRA_IMAGE.
     */
    public static void intentInto(Activity from, ArrayList<String> urls, String id) {
        Intent intent = new Intent(from, IdentityInfoActivity.class);
        intent.putExtra(EXTRA_URL, urls);
        intent.putExtra(EXTRA_ID, id);
        from.startActivityForResult(intent, MY_RESULT);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_front:
                // The slot index is set before startIntnt, because the result of the screen it
                // opens is routed back by this value.
                mClikcType = 0;
                startIntnt(ivFront, mImageFrontUrls);
                break;
            case R.id.iv_back:
                mClikcType = 1;
                startIntnt(ivBack, mImageBackUrls);
                break;
            case R.id.iv_hold:
                mClikcType = 2;
                startIntnt(ivHold, mImageHoldUrls);
                break;
            case R.id.iv_example:
                ArrayList<String> arrayList = new ArrayList<String>();
                arrayList.add("drawable://" + R.drawable.img_identity_photo_example);
                ImageViewerActivity.start(this, ivExample, arrayList, 0);
                break;
            case R.id.tvRight://保存
                hideKeyboard();
                mTextId = etId.getText().toString().trim();
                if (StrUtils.isNullStr(mTextId)) {
                    showToast("请填写身份证号码");
                    return;
                }
                // A tag other than 0 means the slot still shows the add icon. The checks run in
                // order (number empty, front, back, hold, then number format through
                // Config.IDCardValidate), and only the first failure shows a toast. For example, a
                // filled number with an empty back slot stops here at the back check and never
                // validates the format.
                if ((int) ivFront.getTag() != 0) {
                    showToast("请上传正面身份证");
                    return;
                }
                if ((int) ivBack.getTag() != 0) {
                    showToast("请上传背面身份证");
                    return;
                }
                if ((int) ivHold.getTag() != 0) {
                    showToast("请上传手持身份证");
                    return;
                }
                if (!Config.IDCardValidate(mTextId)) {
                    showToast("请填写正确的身份证号码");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(RESULT_EXTRA_ID_NUM, mTextId);
                // The paths go back from resultUrls, not from the per-slot lists.
                intent.putExtra(RESULT_EXTRA_IMAGE, resultUrls);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Picks the action from the tag: the add-icon tag opens the picker, while any other tag opens
     * the pager on the slot's list.
     */
    private void startIntnt(ImageView imageView, ArrayList<String> list) {
        if ((int) imageView.getTag() == mAddImageRes) {
            pickImage();
        } else {
            viewPhoto(list);
        }
    }


    @Override
    protected void findViews() {
        setContentView(R.layout.activity_indentity_info);
        setTitle("身份信息");

    }

    @Override
    protected void initView() {
        etId = (EditText) findViewById(R.id.et_id);
        ivFront = (ImageView) findViewById(R.id.iv_front);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivHold = (ImageView) findViewById(R.id.iv_hold);
        ivExample = (ImageView) findViewById(R.id.iv_example);
        // A null or empty list from the caller is replaced by three blank entries, which gives
        // every later index 0 to 2 a slot to write to.
        resultUrls = getIntent().getStringArrayListExtra(EXTRA_URL);
        if (ListUtils.isEmpty(resultUrls)) {
            resultUrls = new ArrayList<>();
            resultUrls.add("");
            resultUrls.add("");
            resultUrls.add("");
        }
        mTextId = getIntent().getStringExtra(EXTRA_ID);
        if (!StrUtils.isNullStr(mTextId)) {
            etId.setText(mTextId);
        }
        if (!ListUtils.isEmpty(resultUrls) && resultUrls.size() >= 3) {
            if (StrUtils.isNullStr(resultUrls.get(0))) {
                setAddImageRes(ivFront);
            } else {
                ivFront.setTag(0);
                ImageLoader.getInstance().displayImage("file://" + resultUrls.get(0), ivFront);
                mImageFrontUrls.add(resultUrls.get(0));
            }
            if (StrUtils.isNullStr(resultUrls.get(1))) {
                setAddImageRes(ivBack);
            } else {
                ivBack.setTag(0);
                ImageLoader.getInstance().displayImage("file://" + resultUrls.get(1), ivBack);
                mImageBackUrls.add(resultUrls.get(1));
            }
            if (StrUtils.isNullStr(resultUrls.get(2))) {
                setAddImageRes(ivHold);
            } else {
                ivHold.setTag(0);
                ImageLoader.getInstance().displayImage("file://" + resultUrls.get(2), ivHold);
                mImageHoldUrls.add(resultUrls.get(2));
            }
        } else {
            // Reached when the caller passed a non-empty list with fewer than three entries.
            setAddImageRes(ivFront);
            setAddImageRes(ivBack);
            setAddImageRes(ivHold);
        }
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        ivFront.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivHold.setOnClickListener(this);
        ivExample.setOnClickListener(this);
    }

    @Override
    protected void initToolBar(O2Toolbar o2Toolbar) {
        super.initToolBar(o2Toolbar);
        tvRight = (TextView) o2Toolbar.findViewById(R.id.tvRight);
        tvRight.setText("保存");
        tvRight.setOnClickListener(this);
    }

    /**
     * The picker opens with the camera only when both read storage and camera are granted.
     * Otherwise both are requested under code 200, and onRequestPermissionsResult continues from
     * there.
     */
    @TargetApi(23)
    private void pickImage() {
        int readExternalPermission = PermissionChecker.checkCallingOrSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraPermission = PermissionChecker.checkCallingOrSelfPermission(this, Manifest.permission.CAMERA);
        if (readExternalPermission == PackageManager.PERMISSION_GRANTED
                && cameraPermission == PackageManager.PERMISSION_GRANTED) {
            pickPhoto(true);
        } else {
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            requestPermissions(permissions, 200);
        }
    }

    /**
     * Opens the pager on the first photo with deletion enabled, and the result comes back under
     * RESULT_LOOK. Without read storage permission the tap does nothing.
     */
    private void viewPhoto(ArrayList<String> list) {
        int readExternalPermission = PermissionChecker.checkCallingOrSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (readExternalPermission == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, PhotoPagerActivity.class);
            intent.putExtra("current_item", 0);
            intent.putExtra("photos", list);
            intent.putExtra("show_delete", true);
            startActivityForResult(intent, RESULT_LOOK);
        }
    }

    /**
     * Limits the picker to one photo and preselects the current slot's list.
     */
    private void pickPhoto(boolean showCamera) {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setPhotoCount(1);
        intent.setShowCamera(showCamera);
        if (mClikcType == 0) {
            intent.setSelectedPhotos(mImageFrontUrls);
        } else if (mClikcType == 1) {
            intent.setSelectedPhotos(mImageBackUrls);
        } else {
            intent.setSelectedPhotos(mImageHoldUrls);
        }
        startActivityForResult(intent, RESULT_SELECT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults follows the request order, with index 0 for storage and index 1 for camera.
        // Storage alone is enough to open the picker, and the camera option is shown only if index
        // 1 was also granted. A denied storage permission, or any other request code, shows the
        // toast instead.
        if (requestCode == 200 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickPhoto(grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED);
        } else {
            Toast.makeText(this, "未获取到照片访问权限，无法上传照片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the image and the tag together, so the tag always matches what the slot shows.
     */
    private void setAddImageRes(ImageView imageView) {
        imageView.setImageResource(R.drawable.ic_apply_add_photo);
        imageView.setTag(R.drawable.ic_apply_add_photo);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK are ignored entirely, including the call to super.
        if (resultCode == Activity.RESULT_OK) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // A non-empty list fills the slot: the first path is shown, stored in resultUrls at
            // the slot's index, and the tag is set to 0. For example, tapping the back slot
            // (mClikcType 1) and picking one photo replaces resultUrls entry 1 with that path.
            if (photos != null && !photos.isEmpty()) {
                switch (mClikcType) {
                    case 0:
                        mImageFrontUrls.clear();
                        ImageLoader.getInstance().displayImage("file://" + photos.get(0), ivFront);
                        mImageFrontUrls.addAll(photos);
                        resultUrls.set(0, photos.get(0));
                        ivFront.setTag(0);
                        break;

                    case 1:
                        mImageBackUrls.clear();
                        ImageLoader.getInstance().displayImage("file://" + photos.get(0), ivBack);
                        mImageBackUrls.addAll(photos);
                        ivBack.setTag(0);
                        resultUrls.set(1, photos.get(0));
                        break;
                    case 2:
                        mImageHoldUrls.clear();
                        ImageLoader.getInstance().displayImage("file://" + photos.get(0), ivHold);
                        mImageHoldUrls.addAll(photos);
                        ivHold.setTag(0);
                        resultUrls.set(2, photos.get(0));
                        break;
                }

            } else {
                // An OK result with no photo list, or an empty one, resets the slot: a blank entry
                // in resultUrls, a cleared list and the add icon with its tag.
                switch (mClikcType) {
                    case 0:
                        resultUrls.set(0, "");
                        mImageFrontUrls.clear();
                        setAddImageRes(ivFront);
                        break;

                    case 1:
                        resultUrls.set(1, "");
                        mImageBackUrls.clear();
                        setAddImageRes(ivBack);
                        break;
                    case 2:
                        resultUrls.set(2, "");
                        mImageHoldUrls.clear();
                        setAddImageRes(ivHold);
                        break;
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
