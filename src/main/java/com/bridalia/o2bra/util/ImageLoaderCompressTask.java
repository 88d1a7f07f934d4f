/*
 * Supplies the decode step of a CompressTask by loading the photo synchronously through
 * ImageLoader with options.config. A null result becomes an IOException.
 */
package com.bridalia.o2bra.util;

import android.graphics.Bitmap;

import com.aspsine.photocompressor.CompressOptions;
import com.aspsine.photocompressor.CompressTask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.IOException;

/**
 * A compress task that decodes the photo through ImageLoader (sampled to the options' largest
 * side, rotated by its EXIF data), not cached.
 */
public class ImageLoaderCompressTask extends CompressTask {

    public ImageLoaderCompressTask() {
    }

    @Override
    protected Bitmap decode(String path, CompressOptions options) throws IOException {
        // Caching is off, so one-off decodes stay out of the memory and disk caches; power-of-two
        // sampling only halves, so the bitmap can stay above maxPixel.
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(options.config)
                .build();
        String uri = path.contains("://") ? path : "file://" + path;
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(uri,
                new ImageSize(options.maxPixel, options.maxPixel), displayOptions);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        return bitmap;
    }
}
