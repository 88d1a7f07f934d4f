/*
 * Builds Universal Image Loader settings: two factories for per-request display options and one
 * routine that configures and initialises the global ImageLoader. initImageLoader must run before
 * any displayImage call. It makes the placeholder-showing variant of initDisplayOptions the
 * default for requests that pass no options.
 */
package com.bridalia.o2bra.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.bridalia.o2bra.R;

import java.io.File;

/**
 * @Description: ImageLoader 加载图片的方法工具类
 */
public class ImageLoaderConfig {

    
    /** 
     * @Title: initDisplayOptions 
     * @Description: 设置图片的占位图显示  是否需要显示占位图
     * @param drawableid  占位图ID
     * @param isShow  是否显示
     * @return DisplayImageOptions 
     */
    public static DisplayImageOptions initDisplayOptions(int drawableid,boolean isShow) {
    	// When isShow is true, drawableid is shown while loading, for an empty URI and on failure.
    	// Images are cached in memory and on disk.
    	DisplayImageOptions.Builder displayOptionsBuilder = new DisplayImageOptions.Builder();
    	if(isShow){
    	displayOptionsBuilder.showImageOnLoading(drawableid);
    	displayOptionsBuilder.showImageForEmptyUri(drawableid);
    	displayOptionsBuilder.showImageOnFail(drawableid);
    	}
        displayOptionsBuilder.cacheInMemory(true);
        displayOptionsBuilder.cacheOnDisc(true);
        return displayOptionsBuilder.build();
    }
    
  
/**
 * @param showloading 是否显示占位图
 * @return
 */
    public static DisplayImageOptions initDisplayOptions(boolean showloading) {
    	// Decodes images to the target view size at full ARGB_8888 quality, shows ic_adv as a
    	// placeholder when asked, and clears the view before each load so the previous image does
    	// not stay visible during loading.
    	DisplayImageOptions.Builder displayOptionsBuilder = new DisplayImageOptions.Builder();
    	displayOptionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
    	if(showloading){
    	displayOptionsBuilder.showImageOnLoading(R.drawable.ic_adv);
    	displayOptionsBuilder.showImageForEmptyUri(R.drawable.ic_adv);
    	displayOptionsBuilder.showImageOnFail(R.drawable.ic_adv);
    	}
        displayOptionsBuilder.cacheInMemory(true);
        displayOptionsBuilder.cacheOnDisc(true);
        displayOptionsBuilder.bitmapConfig(Bitmap.Config.ARGB_8888);
        displayOptionsBuilder.resetViewBeforeLoading(true);
        return displayOptionsBuilder.build();
    }

  
    /** 
     * @Title: initImageLoader 
     * @Description: 初始化ImageLoader
     * @param context
     * @param muName  图片存储的文件路径 
     */
    public static void initImageLoader(Context context,String muName) {
        // The disk cache folder is named by muName and placed in the app's storage by
        // StorageUtils.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, muName);

        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        // Three download threads run at normal priority.
        builder.threadPoolSize(3);
        builder.threadPriority(Thread.NORM_PRIORITY);
        // 50 * 1024 * 1024 is 52,428,800 bytes, that is 50 MB.
        builder.diskCacheSize(50 * 1024 * 1024);
        // Weak references let the garbage collector reclaim cached bitmaps under memory pressure.
        builder.memoryCache(new WeakMemoryCache());
        // Bitmaps kept in memory are limited to 720 by 1280 pixels.
        builder.memoryCacheExtraOptions(720, 1280);
        // Only one decoded size of each image URI is kept in the memory cache.
        builder.denyCacheImageMultipleSizesInMemory();
        builder.discCache(new UnlimitedDiskCache(cacheDir));
        // Disk cache file names come from each URI's hash code.
        builder.discCacheFileNameGenerator(new HashCodeFileNameGenerator());
        // Connect timeout is 10 s and read timeout 60 s, both given in milliseconds.
        builder.imageDownloader(new BaseImageDownloader(context, 10 * 1000, 60 * 1000));

        builder.defaultDisplayImageOptions(initDisplayOptions(true));
        ImageLoader.getInstance().init(builder.build());
    }

}
