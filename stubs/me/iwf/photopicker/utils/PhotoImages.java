// Stand-in for PhotoPicker (me.iwf.photopicker): shows a local image file in an ImageView,
// through Universal Image Loader when the app has set it up, else by a downsampled decode.
package me.iwf.photopicker.utils;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class PhotoImages {

    private PhotoImages() {
    }

    public static void show(String path, ImageView imageView, int maxSide) {
        if (path == null) {
            imageView.setImageDrawable(null);
            return;
        }
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage("file://" + path, imageView);
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }
}
