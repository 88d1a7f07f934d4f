/*
 * Configures the shared universal image loader for the whole app and must run before the loader is
 * used. Disk cache files are named by the MD5 of the image URI, and the disk cache is sized by
 * Constants.Config.IMAGE_CACHE_SIZE. The default display options apply to any load that passes no
 * options of its own.
 */
package com.bridalia.o2bra.common;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.bridalia.o2bra.Constants;
import com.bridalia.o2bra.R;

public class ImageLoaderManager {

    public static void init(Context context) {
        Context appContext = context.getApplicationContext();
        // Priority NORM_PRIORITY-2 is 5 - 2 = 3, below normal threads; LIFO starts the most
        // recently requested image first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext)
                .threadPriority(Thread.NORM_PRIORITY-2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(Constants.Config.IMAGE_CACHE_SIZE)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                        .resetViewBeforeLoading(true)
                        .considerExifParams(true)
                        .showImageOnLoading(R.drawable.lodoing)
                        .showImageForEmptyUri(R.drawable.lodoing)
                        .showImageOnFail(R.drawable.lodoing)
                                .build()
                )
                .build();

        ImageLoader.getInstance().init(config);
    }
}
