/*
 * Groups startup work into a synchronous pass, called from App.onCreate, that enables strict mode
 * and sets up the image loader, shared preferences and Volley queue, and a separate pass that only
 * loads fonts.
 */
package com.bridalia.o2bra;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.util.FontsUtils;
import com.bridalia.o2bra.util.ImageLoaderConfig;
import com.bridalia.o2bra.util.SharedPrefUtils;
import com.bridalia.o2bra.util.StrictModeUtils;

public class InitManager {

    /**
     * 异步初始化
     */
    public static void initAsync(Context context) {
        // Both methods swap in the application context so the long-lived singletons they set up
        // hold no Activity.
        context = context.getApplicationContext();
        // 字体
        FontsUtils.init(context);
    }

    /**
     * 同步初始化
     */
    public static void intSync(Context context) {
        context = context.getApplicationContext();

        //严格模式
        StrictModeUtils.openStrictMode();
        //图片缓存库
        if (!ImageLoader.getInstance().isInited()) {
            // The isInited check keeps a second call from configuring the image loader again.
            ImageLoaderConfig.initImageLoader(context, Config.BASE_IMAGE_CACHE);
        }
        //SharedPreferences
        SharedPrefUtils.init(context);
        //Volley
        VolleyRequestQueueManager.init(context);
    }
}
