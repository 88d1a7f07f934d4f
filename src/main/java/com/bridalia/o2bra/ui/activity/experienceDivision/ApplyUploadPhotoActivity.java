/*
 * Lets the user gather application photos in a four-column grid and return them to the caller.
 * Each pick or view result replaces the list the screen holds. The list comes in through EXTRA_URL
 * and goes back under RESULT_EXTRA with RESULT_OK, only when at least three photos are held. Both
 * the multi-photo picker and the pager viewer use the same request code. Their results therefore
 * share one handler that rewrites both mUrls and the adapter. Three example images can be tapped
 * to open a full-screen viewer at the matching index.
 */
package com.bridalia.o2bra.ui.activity.experienceDivision;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.ImageViewerActivity;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.fragment.topic.adapter.PhotoGalleryAdapter;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.ui.widget.RoundImageView;
import com.bridalia.o2bra.util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 上传照片
 */

public class ApplyUploadPhotoActivity extends BaseToolBarActivity {

    /**
     * Intent key for the incoming photo list; the caller's result is keyed by RESULT_EXTRA.
     */
    public static final String EXTRA_URL = "extra_url";
    public static final String RESULT_EXTRA = "extra";
    /**
     * Request code intentInto uses, so the caller can match this screen's result in its own
     * onActivityResult.
     */
    public static final int MY_RESULT = 8;
    private RecyclerView recyclerView;
    private PhotoGalleryAdapter photoGalleryAdapter;
    private RoundImageView imageView1, imageView2, imageView3;
    private TextView tvRight;
    /**
     * Current photo list, kept non-null from findViews onward and sent back on save.
     */
    private ArrayList<String> mUrls;
    /**
     * Filled in initView with three resource URIs whose order matches the indices 0, 1 and 2 used
     * in onClick.
     */
    private ArrayList<String> mExampleUrls = new ArrayList<>();

    /**
     * Uses startActivityForResult, so activity receives the saved list in its onActivityResult.
     */
    public static void intentInto(Activity activity, ArrayList<String> urls) {
        Intent intent = new Intent(activity, ApplyUploadPhotoActivity.class);
        intent.putExtra(EXTRA_URL, urls);
        activity.startActivityForResult(intent, MY_RESULT);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
                // With fewer than three photos the screen stays open and no result is set. Two
                // photos shows the toast; three or more are accepted.
                if (mUrls.size() < 3) {
                    showToast("请至少上传3张照片");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(RESULT_EXTRA, mUrls);
                setResult(Activity.RESULT_OK, intent);
                this.finish();
                break;
            case R.id.iv_example1:
                ImageViewerActivity.start(this, imageView1, mExampleUrls, 0);
                break;
            case R.id.iv_example2:
                ImageViewerActivity.start(this, imageView2, mExampleUrls, 1);
                break;
            case R.id.iv_example3:
                ImageViewerActivity.start(this, imageView3, mExampleUrls, 2);
                break;
        }
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_upload_photo);
        setTitle("上传照片");
        // A missing or empty extra is replaced by a new list, so later code can clear and add
        // without null checks.
        mUrls = getIntent().getStringArrayListExtra(EXTRA_URL);
        if (ListUtils.isEmpty(mUrls)) {
            mUrls = new ArrayList<>();
        }
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        imageView1 = (RoundImageView) findViewById(R.id.iv_example1);
        imageView2 = (RoundImageView) findViewById(R.id.iv_example2);
        imageView3 = (RoundImageView) findViewById(R.id.iv_example3);

        // The drawable passed in is the add-photo tile image.
        photoGalleryAdapter = new PhotoGalleryAdapter(R.drawable.ic_apply_add_photo);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The same dimension is applied on all four sides of every grid cell.
                int padding = (int) getResources().getDimension(R.dimen.size_4);
                outRect.set(padding, padding, padding, padding);
            }
        });
        recyclerView.setAdapter(photoGalleryAdapter);
        // Shows any photos passed in by the caller before the user picks anything.
        if (!ListUtils.isEmpty(mUrls)) {
            photoGalleryAdapter.setUrls(mUrls);
        }
        mExampleUrls.add("drawable://" + R.drawable.img_apply_photo_example_1);
        mExampleUrls.add("drawable://" + R.drawable.img_apply_photo_example_2);
        mExampleUrls.add("drawable://" + R.drawable.img_apply_photo_example_3);
    }

    @Override
    protected void initToolBar(O2Toolbar o2Toolbar) {
        super.initToolBar(o2Toolbar);

        tvRight = (TextView) o2Toolbar.findViewById(R.id.tvRight);
        tvRight.setText("保存");
        tvRight.setOnClickListener(this);
        o2Toolbar.setShowDivider(false);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);

        photoGalleryAdapter.SetOnItemClickListener(new PhotoGalleryAdapter.OnItemClickListener() {
            @TargetApi(23)
            @Override
            public void onPickImage(View view) {
                // The picker is opened only when both reading storage and the camera are granted.
                // Otherwise both are requested together.
                int hasReadPermission = PermissionChecker.checkCallingOrSelfPermission(
                        ApplyUploadPhotoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                int hasCameraPermission = PermissionChecker.checkCallingOrSelfPermission(
                        ApplyUploadPhotoActivity.this, Manifest.permission.CAMERA);
                if (hasReadPermission == PackageManager.PERMISSION_GRANTED
                        && hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
                    pickPhoto(true);
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 200);
                }
            }

            @Override
            public void onImageClick(View view, int position) {
                int hasReadPermission = PermissionChecker.checkCallingOrSelfPermission(
                        ApplyUploadPhotoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                // Without read permission a tap on a photo does nothing.
                if (hasReadPermission == PackageManager.PERMISSION_GRANTED) {
                    viewPhoto(position);
                }
            }
        });
    }

    /**
     * Passes the adapter's current URLs as the preselection, so the picker returns the whole new
     * selection, capped at nine, rather than only additions.
     */
    private void pickPhoto(boolean showCamera) {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setPhotoCount(9);
        intent.setShowCamera(showCamera);
        intent.setSelectedPhotos((ArrayList<String>) photoGalleryAdapter.getUrls());
        startActivityForResult(intent, 2184);
    }

    /**
     * Opens the pager at the tapped photo with deletion enabled. The list it returns comes back
     * through the same request code and replaces the current one.
     */
    private void viewPhoto(int position) {
        Intent intent = new Intent(this, PhotoPagerActivity.class);
        intent.putExtra("current_item", position);
        intent.putExtra("photos", (ArrayList<String>) photoGalleryAdapter.getUrls());
        intent.putExtra("show_delete", true);
        startActivityForResult(intent, 2184);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results, and any other request codes, leave the photo list
        // untouched.
        if ((requestCode == 2184) && (resultCode == RESULT_OK)) {
            dealWithPhotoResult(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replaces rather than appends. For example, with three photos held, a viewer result of two
     * leaves mUrls and the grid with those two. A missing or empty result clears both.
     */
    private void dealWithPhotoResult(Intent data) {
        List<String> photos = null;
        if (data != null) {
            photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
        }
        if (photos != null && !photos.isEmpty()) {
            // mUrls is never null here, so this check only skips clearing a list that is already
            // empty.
            if (!ListUtils.isEmpty(mUrls)) {
                mUrls.clear();
            }
            mUrls.addAll(photos);
            // The adapter gets the returned list itself, while mUrls holds its own copy of the
            // items.
            photoGalleryAdapter.setUrls(photos);
        } else {
            mUrls.clear();
            photoGalleryAdapter.setUrls(Collections.<String>emptyList());
        }
    }
}
