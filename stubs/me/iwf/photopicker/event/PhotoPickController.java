// Stand-in for PhotoPicker (me.iwf.photopicker): what the photo grid asks and tells its host:
// a tap on the camera tile, whether a photo may be checked or unchecked (false vetoes it), that a
// photo was toggled, and a tap on a photo (grid position, counting the camera tile when shown).
package me.iwf.photopicker.event;

import android.view.View;

import me.iwf.photopicker.entity.Photo;

public interface PhotoPickController {

    void onCameraClick(int position, View view);

    /** checked: whether the photo is checked before this toggle. */
    boolean onPhotoItemCheck(int position, Photo photo, boolean checked, int selectedCount);

    void onPhotoItemToggle(int position);

    void onPhotoItemClick(View view, int position, boolean showCamera);
}
