// Stand-in for PhotoPicker (me.iwf.photopicker): the Intent that starts PhotoPickerActivity
// with the number of photos that may be picked, whether the camera tile shows and the photos
// already picked.
package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPickerActivity;

public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    public void setPhotoCount(int photoCount) {
        putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, photoCount);
    }

    public void setShowCamera(boolean showCamera) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
    }

    public void setSelectedPhotos(ArrayList<String> selectedPhotos) {
        putStringArrayListExtra(PhotoPickerActivity.EXTRA_SELECTED_PHOTOS, selectedPhotos);
    }
}
