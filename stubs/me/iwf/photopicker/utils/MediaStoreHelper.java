// Stand-in for PhotoPicker (me.iwf.photopicker): reads the device's images from the media
// store off the main thread and hands back, on the main thread, the directory of all images
// followed by one directory per folder, newest images first.
package me.iwf.photopicker.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPickerActivity;
import me.iwf.photopicker.entity.Photo;
import me.iwf.photopicker.entity.PhotoDirectory;

public class MediaStoreHelper {

    public static final String ALL_PHOTOS_NAME = "All photos";

    public interface PhotosResultCallback {
        void onResultCallback(List<PhotoDirectory> directories);
    }

    public static void getPhotoDirs(Context context, Bundle args, final PhotosResultCallback resultCallback) {
        final Context appContext = context.getApplicationContext();
        final boolean showGif = args != null && args.getBoolean(PhotoPickerActivity.EXTRA_SHOW_GIF, false);
        final Handler main = new Handler(Looper.getMainLooper());
        // The stub queries on a plain background thread, where the library runs the query through
        // the activity's LoaderManager. So here nothing cancels the query when the caller goes
        // away, and the callback is posted to the main thread regardless.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PhotoDirectory> directories = query(appContext, showGif);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        resultCallback.onResultCallback(directories);
                    }
                });
            }
        }, "MediaStoreHelper").start();
    }

    static List<PhotoDirectory> query(Context context, boolean showGif) {
        PhotoDirectory all = new PhotoDirectory("ALL", ALL_PHOTOS_NAME);
        Map<String, PhotoDirectory> buckets = new LinkedHashMap<>();
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        };
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?"
                + (showGif ? " or " + MediaStore.Images.Media.MIME_TYPE + "=?" : "");
        String[] selectionArgs = showGif
                ? new String[]{"image/jpeg", "image/png", "image/gif"}
                : new String[]{"image/jpeg", "image/png"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                int id = cursor.getInt(0);
                String path = cursor.getString(1);
                String bucketId = cursor.getString(2);
                String bucketName = cursor.getString(3);
                if (path == null) {
                    continue;
                }
                PhotoDirectory directory = buckets.get(bucketId);
                if (directory == null) {
                    directory = new PhotoDirectory(bucketId, bucketName);
                    directory.setCoverPath(path);
                    buckets.put(bucketId, directory);
                }
                Photo photo = new Photo(id, path);
                directory.getPhotos().add(photo);
                all.getPhotos().add(photo);
            }
        } catch (RuntimeException e) {
            // No media store to read (or no permission): the lists stay as far as they got.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!all.getPhotos().isEmpty()) {
            all.setCoverPath(all.getPhotos().get(0).getPath());
        }
        List<PhotoDirectory> directories = new ArrayList<>();
        directories.add(all);
        directories.addAll(buckets.values());
        return directories;
    }
}
