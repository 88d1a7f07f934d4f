/*
 * Hosts a photo grid fragment for choosing images and returns the chosen file paths to the caller
 * as a string list extra with RESULT_OK. onCreate reads the camera, GIF and maximum-count extras,
 * wires the action bar and the bottom bar, and hands the initial selection to the grid fragment.
 * It then loads directories asynchronously from the media store into mDirectories, a list shared
 * with the directory popup and the camera-result handler. The grid fragment calls back through the
 * controller methods to check the limit, update the bottom bar, open previews or launch the
 * camera. Previews run in a separate pager activity whose confirmed selection replaces the grid's
 * selection and finishes this activity.
 */
package me.iwf.photopicker;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalia.o2bra.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.entity.Photo;
import me.iwf.photopicker.entity.PhotoDirectory;
import me.iwf.photopicker.event.OnPhotoDirectoryItemClickListener;
import me.iwf.photopicker.event.PhotoPickController;
import me.iwf.photopicker.fragment.DirectoryPopWindow;
import me.iwf.photopicker.fragment.ImagePagerFragment;
import me.iwf.photopicker.fragment.PhotoPickerFragment;
import me.iwf.photopicker.utils.ImageCaptureManager;
import me.iwf.photopicker.utils.MediaStoreHelper;

public class PhotoPickerActivity extends FragmentActivity implements View.OnClickListener, PhotoPickController,
    OnPhotoDirectoryItemClickListener {

  /**
   * Request code for the camera intent; onActivityResult compares it with REQUEST_VIEW_PHOTO to
   * choose a handler, so the two codes must stay different.
   */
  public final static int REQUEST_TAKE_PHOTO = 1;
  public final static String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
  public final static String EXTRA_SELECTED_PHOTOS = "SELECTED_PHOTOS";
  public final static String EXTRA_MAX_COUNT = "MAX_COUNT";

  public final static int DEFAULT_MAX_COUNT = 9;

  private TextView tvTitle;
  private ImageView ivBack;
  private ImageView ivArrow;
  private TextView tvCancel;
  private RelativeLayout rlActionBar;

  private ImageCaptureManager mCaptureManager;
  private PhotoPickerFragment pickerFragment;

  /**
   * Filled in place by refresh's callback. The popup shows this same list object and
   * dealWithTakePhotoResult edits it, so it is cleared and refilled rather than reassigned.
   */
  private List<PhotoDirectory> mDirectories;
  private DirectoryPopWindow mPopWindow;
  /**
   * Upper bound enforced in onPhotoItemCheck and passed on to the pager activity; replaced by the
   * EXTRA_MAX_COUNT extra when the intent carries one.
   */
  private int mMaxCount = DEFAULT_MAX_COUNT;

  private LinearLayout llBarDone;
  private TextView tvBarNum, tvBarDone, tvBarPreview;
  private boolean mShowCamera;
  private boolean mShowGif;

  public final static String EXTRA_SHOW_GIF = "SHOW_GIF";

  public final static String EXTRA_PHOTOS = "EXTRA_PHOTOS";
  public static final String EXTRA_POSITION = "EXTRA_POSITION";
  public final static int REQUEST_VIEW_PHOTO = 2;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mShowCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
    mShowGif = getIntent().getBooleanExtra(EXTRA_SHOW_GIF, false);
    mMaxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, DEFAULT_MAX_COUNT);
    ArrayList<String> originalPhotos = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);

    mCaptureManager = new ImageCaptureManager(this);
    mDirectories = new ArrayList<>();

    // The layout must be set before the init methods look up views. initFragment must run before
    // refresh and updateBottomBar, because both use pickerFragment.
    setContentView(R.layout.activity_photo_picker);
    initActionBar();
    initBottomBar();
    initFragment(originalPhotos);

    refresh();
    updateBottomBar();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Forwarded so the capture manager can save its own state across recreation; both save
    // overloads do the same, so either lifecycle path covers it.
    mCaptureManager.onSaveInstanceState(outState);
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
    super.onSaveInstanceState(savedInstanceState, outPersistentState);
    mCaptureManager.onSaveInstanceState(savedInstanceState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    mCaptureManager.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results other than RESULT_OK, such as a cancelled camera or a back press in the pager, are
    // ignored and leave the selection unchanged.
    if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
      dealWithTakePhotoResult();
    } else if (requestCode == REQUEST_VIEW_PHOTO && resultCode == RESULT_OK) {
      dealWithViewPhotoResult(data);
    }
  }

  /**
   * Replaces the grid's selection with the list the pager returned, when one is present, and then
   * ends the picker through done, so confirming in the pager returns straight to the caller.
   */
  private void dealWithViewPhotoResult(Intent data) {
    ArrayList<String> selectedPhotos = data.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    if (selectedPhotos != null) {
      pickerFragment.setSelectedPhotoPaths(selectedPhotos);
    }
    done();
  }

  private void dealWithTakePhotoResult() {
    mCaptureManager.galleryAddPic();
    // Until the media store query has delivered directories there is nowhere to insert the new
    // photo, so only the gallery registration happens.
    if (mDirectories.size() > 0) {
      String path = mCaptureManager.getCurrentPhotoPath();
      PhotoDirectory directory = mDirectories.get(0);
      // The first directory receives the photo at index 0, with the path's hash code as its id,
      // and the photo also becomes its cover; rebinding makes the fragment show the changed list.
      directory.getPhotos()
          .add(0, new Photo(path.hashCode(), path));
      directory.setCoverPath(path);
      bindPhotoData(mDirectories);
    }
  }

  private void initActionBar() {
    ivBack = (ImageView) findViewById(R.id.iv_back);
    tvTitle = (TextView) findViewById(R.id.tv_title);
    ivArrow = (ImageView) findViewById(R.id.iv_arrow);
    tvCancel = (TextView) findViewById(R.id.tv_cancel);
    rlActionBar = (RelativeLayout) findViewById(R.id.rlActionBar);

    ivBack.setOnClickListener(this);
    tvTitle.setOnClickListener(this);
    ivArrow.setOnClickListener(this);
    tvCancel.setOnClickListener(this);
  }

  private void initBottomBar() {
    tvBarDone = (TextView) findViewById(R.id.tv_bar_done);
    tvBarPreview = (TextView) findViewById(R.id.tv_bar_preview);
    tvBarPreview.setOnClickListener(this);

    tvBarNum = (TextView) findViewById(R.id.tv_bar_num);
    llBarDone = (LinearLayout) findViewById(R.id.ll_bar_done);
    llBarDone.setOnClickListener(this);
  }

  private void updateBottomBar() {
    int selectedPhotoSize = pickerFragment.getSelectedPhotoPaths().size();
    tvBarNum.setText(String.valueOf(selectedPhotoSize));
    // With zero selected, the count is hidden and done and preview are disabled. With 3 selected,
    // the count reads 3 and all three controls are enabled.
    boolean available = selectedPhotoSize > 0;
    tvBarNum.setVisibility(available ? View.VISIBLE : View.GONE);
    tvBarDone.setEnabled(available);
    llBarDone.setEnabled(available);
    tvBarPreview.setEnabled(available);
  }

  private void initFragment(List<String> originalPhotos) {
    pickerFragment = (PhotoPickerFragment) getSupportFragmentManager().findFragmentById(R.id.photoPickerFragment);

    pickerFragment.setShowCamera(mShowCamera);
    pickerFragment.setPhotoController(this);
    pickerFragment.setSelectedPhotoPaths(originalPhotos);
  }

  @Override
  public void onBackPressed() {
    ImagePagerFragment imagePagerFragment = (ImagePagerFragment) findFragment(ImagePagerFragment.TAG);
    // When the in-activity image pager fragment is visible, back plays its exit animation and pops
    // the back stack entry only afterwards; otherwise the default back handling applies.
    if (imagePagerFragment != null && imagePagerFragment.isVisible()) {
      imagePagerFragment.runExitAnimation(new Runnable() {
        @Override
        public void run() {
          if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
          }        }
      });
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Cancel and back skip the pager check in onBackPressed and go straight to the default
    // handling.
    if (id == R.id.tv_cancel || id == R.id.iv_back) {
      super.onBackPressed();
    } else if (id == R.id.tv_title || id == R.id.iv_arrow) {
      // The arrow's selected state tracks whether the popup is open; the popup's dismiss listener
      // clears it again when the popup closes by any other route.
      toggleTitleArrow();
      togglePopWindow();
    } else if (id == R.id.ll_bar_done) {
      done();
    } else if (id == R.id.tv_bar_preview) {
      preview();
    }
  }

  @Override
  public void onPhotoDirectoryItemClick(int position, PhotoDirectory photoDirectory, View view) {
    // Choosing a directory closes the popup, shows the directory's name as the title and switches
    // the grid to that directory's index.
    dismissPopWindow();
    tvTitle.setText(photoDirectory.getName());
    pickerFragment.setCurrentDirectoryIndex(position);
  }

  @Override
  public void onCameraClick(int position, View view) {

    // If the capture manager cannot prepare the intent, the IOException is caught and a short
    // toast appears instead of the camera.
    try {
      Intent intent = mCaptureManager.dispatchTakePictureIntent();
      startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    } catch (IOException e) {
      e.printStackTrace();
      Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public boolean onPhotoItemCheck(int position, Photo photo, boolean checked, int selectedCount) {
    // count after this toggle: unchecking removes one, checking adds one
    int newCount = selectedCount + (checked ? -1 : 1);
    if (newCount > mMaxCount) {
      Toast.makeText(this, getString(R.string.picker_over_max_count_tips, mMaxCount), Toast.LENGTH_LONG)
          .show();
      return false;
    }
    return true;
  }

  @Override
  public void onPhotoItemToggle(int position) {
    updateBottomBar();
  }

  @Override
  public void onPhotoItemClick(View view, int position, boolean showCamera) {
    int[] screenLocation = new int[2];
    view.getLocationOnScreen(screenLocation);
    int width = view.getWidth();
    int height = view.getHeight();
    // The grid position counts the camera cell when it is shown; preview(int) corrects for that
    // before opening the pager activity.
    preview(position);
  }

  /**
   * Alternative preview inside this activity: it shows ImagePagerFragment in the container with
   * the thumbnail's screen bounds and adds a back stack entry that onBackPressed pops after the
   * exit animation. It takes a raw grid position and applies the camera offset itself.
   */
  public void preview(int position, int[] screenLocation, int width, int height) {

    int previewPos = pickerFragment.isShowCamera() ? (position - 1) : position;

    ImagePagerFragment imagePagerFragment =
        ImagePagerFragment.newInstance(pickerFragment.getCurrentPhotoPaths(), previewPos, screenLocation, width, height);

    getSupportFragmentManager().beginTransaction()
        .replace(R.id.container, imagePagerFragment, ImagePagerFragment.TAG)
        .addToBackStack(null)
        .commit();
  }

  public void preview(int position) {

    // With the camera cell shown, grid position 4 becomes photo index 3 in the current directory's
    // paths.
    int previewPos = pickerFragment.isShowCamera() ? (position - 1) : position;
    preview(previewPos, pickerFragment.getCurrentPhotoPaths(), pickerFragment.getSelectedPhotoPaths());
  }

  /**
   * Previews only the selected photos, starting at the first, by passing the selection both as the
   * list to page through and as the selected list.
   */
  public void preview() {
    ArrayList<String> preview = pickerFragment.getSelectedPhotoPaths();
    preview(0, preview, preview);
  }

  /**
   * Both lists are cast to ArrayList for the intent extras, so callers must pass ArrayList
   * instances. The pager answers through onActivityResult with REQUEST_VIEW_PHOTO.
   */
  public void preview(int position, List<String> photoPaths, List<String> selectedPhotoPaths) {
    Intent intent = new Intent(this, PhotoPickerPagerActivity.class);
    intent.putExtra(EXTRA_POSITION, position);
    intent.putExtra(EXTRA_MAX_COUNT, mMaxCount);
    intent.putStringArrayListExtra(EXTRA_PHOTOS, (ArrayList<String>) photoPaths);
    intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, (ArrayList<String>) selectedPhotoPaths);
    startActivityForResult(intent, REQUEST_VIEW_PHOTO);
    overridePendingTransition(-1, -1);
  }

  /**
   * Returns the fragment's current selection under EXTRA_SELECTED_PHOTOS with RESULT_OK and closes
   * the picker; reached from the done bar or after a confirmed pager result.
   */
  private void done() {
    Intent intent = new Intent();
    intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS,
        pickerFragment.getSelectedPhotoPaths());
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * Built lazily on the first showPopWindow call and anchored to the action bar.
   */
  private void initPopWindow() {
    mPopWindow = new DirectoryPopWindow(this, rlActionBar);
    mPopWindow.setOnPhotoDirectoryItemClickListener(this);
    mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        ivArrow.setSelected(false);
      }
    });
  }

  private void toggleTitleArrow() {
    ivArrow.setSelected(!ivArrow.isSelected());
  }

  private void togglePopWindow() {
    if (isPopWindowShowing()) {
      dismissPopWindow();
    } else {
      showPopWindow();
    }
  }

  private boolean isPopWindowShowing() {
    return mPopWindow != null && mPopWindow.isShowing();
  }

  private void showPopWindow() {
    if (mPopWindow == null) {
      initPopWindow();
    }
    mPopWindow.show(mDirectories);
  }

  private void dismissPopWindow() {
    if (mPopWindow != null) {
      mPopWindow.dismiss();
    }
  }

  private void refresh() {
    Bundle bundle = new Bundle();
    // The GIF flag reaches the media store query through this bundle; the callback replaces the
    // contents of mDirectories and rebinds the grid.
    bundle.putBoolean(EXTRA_SHOW_GIF, mShowGif);
    MediaStoreHelper.getPhotoDirs(this, bundle, new MediaStoreHelper.PhotosResultCallback() {
      @Override
      public void onResultCallback(List<PhotoDirectory> directories) {
        mDirectories.clear();
        mDirectories.addAll(directories);
        bindPhotoData(mDirectories);
      }
    });
  }

  public void bindPhotoData(List<PhotoDirectory> photoDirectories) {
    pickerFragment.setList(photoDirectories);
  }

  private Fragment findFragment(String fragmentTag) {
    return getSupportFragmentManager().findFragmentByTag(fragmentTag);
  }
}
