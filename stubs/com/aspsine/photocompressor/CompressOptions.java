// Stand-in for PhotoCompressor (com.aspsine.photocompressor): the settings of a compression run.
package com.aspsine.photocompressor;

import android.graphics.Bitmap;
import android.os.Process;

import java.io.File;

public class CompressOptions {

    public final Bitmap.Config config;
    /** Where the compressed files are written. */
    public final File dir;
    /** Longest side, in pixels, of a compressed image. */
    public final int maxPixel;
    /** android.os.Process thread priority of the compressing thread. */
    public final int processPriority;
    public final Bitmap.CompressFormat format;
    public final int quality;

    CompressOptions(Builder builder) {
        config = builder.config;
        dir = builder.dir;
        maxPixel = builder.maxPixel;
        processPriority = builder.processPriority;
        format = builder.format;
        quality = builder.quality;
    }

    public static class Builder {
        private Bitmap.Config config = Bitmap.Config.ARGB_8888;
        private File dir;
        private int maxPixel = 1280;
        private int processPriority = Process.THREAD_PRIORITY_BACKGROUND;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        private int quality = 80;

        public Builder() {
        }

        public Builder setConfig(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        public Builder setDir(File dir) {
            this.dir = dir;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            this.maxPixel = maxPixel;
            return this;
        }

        public Builder setProcessPriority(int processPriority) {
            this.processPriority = processPriority;
            return this;
        }

        public Builder setFormat(Bitmap.CompressFormat format) {
            this.format = format;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public CompressOptions build() {
            return new CompressOptions(this);
        }
    }
}
