// Stand-in for PhotoPicker (me.iwf.photopicker): told which directory was picked in the
// directory list.
package me.iwf.photopicker.event;

import android.view.View;

import me.iwf.photopicker.entity.PhotoDirectory;

public interface OnPhotoDirectoryItemClickListener {

    void onPhotoDirectoryItemClick(int position, PhotoDirectory photoDirectory, View view);
}
