// Stand-in for PhotoCompressor (com.aspsine.photocompressor): compresses one image file. Compressor creates
// one instance of the given task class per image through its public no-argument constructor; a
// subclass may decode the image its own way by overriding decode().
package com.aspsine.photocompressor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CompressTask {

    public CompressTask() {
    }

    /** Decodes the image at path with its longest side at most options.maxPixel. */
    protected Bitmap decode(String path, CompressOptions options) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inPreferredConfig = options.config;
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (longest / (sample * 2) >= options.maxPixel) {
            sample *= 2;
        }
        decode.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        return bitmap;
    }

    /** Writes the compressed copy of the image at path into options.dir and returns its path. */
    public String compress(String path, CompressOptions options) throws IOException {
        File source = new File(path);
        if (!source.isFile()) {
            throw new IOException("no such file " + path);
        }
        Bitmap bitmap = decode(path, options);
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > options.maxPixel) {
            float scale = options.maxPixel / (float) longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = options.dir != null ? options.dir : source.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = MD5.md5(source.getAbsolutePath() + source.lastModified() + options.maxPixel
                + options.quality) + extension(options.format);
        File target = new File(dir, name);
        OutputStream out = new FileOutputStream(target);
        try {
            if (!bitmap.compress(options.format, options.quality, out)) {
                throw new IOException("cannot compress " + path);
            }
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target.getAbsolutePath();
    }

    private static String extension(Bitmap.CompressFormat format) {
        if (format == Bitmap.CompressFormat.PNG) {
            return ".png";
        }
        if (format == Bitmap.CompressFormat.JPEG) {
            return ".jpg";
        }
        return ".webp";
    }
}
