package com.bridalia.o2bra.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.bridalia.o2bra.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类: image URLs, compression and photo preparation before upload.
 */
public class ImageUtils {

    /** Host that relative image paths from the API are served from. */
    public static final String IMAGE_HOST = "http://img.shop.example";

    /** Largest side, in pixels, of a photo prepared for upload. */
    private static final int MAX_UPLOAD_PIXEL = 1280;

    /** Compressed photos are at most this many bytes, if quality allows. */
    private static final int MAX_COMP_BYTES = 100 * 1024;

    /**
     * An absolute URL (http/https/file/content/drawable) is returned as it is; a relative path
     * such as "/assets/uploads/x.jpg" gets the image host in front. Empty stays empty.
     */
    public static String judgeUrl(String url) {
        if (StrUtils.isNullStr(url)) {
            return url;
        }
        if (url.contains("://")) {
            return url;
        }
        if (url.startsWith("/")) {
            return IMAGE_HOST + url;
        }
        return IMAGE_HOST + "/" + url;
    }

    /** dp to px with the system display density. */
    public static int dip2px(int dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * JPEG bytes of bitmap, quality lowered in steps of 10 until the data is at most 100 KB (or
     * quality reaches 10).
     */
    public static byte[] comp(Bitmap bitmap, Activity activity) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > MAX_COMP_BYTES && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos.toByteArray();
    }

    /**
     * 预处理照片: writes a copy of the photo at path, scaled so its longest side is at most 1280
     * px and saved as JPEG at quality 80, into Config.BASE_COMPRESSED_CACHE and returns that copy's
     * path. When the photo cannot be read or written, the original path is returned.
     */
    public static String PretreatmentPhotos(Context context, String path) {
        if (StrUtils.isNullStr(path)) {
            return path;
        }
        File source = new File(path);
        if (!source.isFile()) {
            return path;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        if (longest <= 0) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (longest / (sample * 2) >= MAX_UPLOAD_PIXEL) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_UPLOAD_PIXEL) {
            float scale = MAX_UPLOAD_PIXEL / (float) side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        File dir = new File(Config.BASE_COMPRESSED_CACHE);
        if (!dir.exists() && !dir.mkdirs()) {
            dir = context.getCacheDir();
        }
        File target = new File(dir, "upload_" + Math.abs((source.getAbsolutePath() + source.lastModified()).hashCode()) + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(target);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return target.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
