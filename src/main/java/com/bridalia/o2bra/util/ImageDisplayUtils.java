package com.bridalia.o2bra.util;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.bridalia.o2bra.R;

/**
 * Shared image display options and the Fresco controller for animated images.
 */
public class ImageDisplayUtils {

    /** 头像: round, default avatar while loading, for an empty URI and on failure. */
    public static final DisplayImageOptions AVATAR = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .displayer(new CircleBitmapDisplayer())
            .showImageOnLoading(R.drawable.ic_user_avatar_default)
            .showImageForEmptyUri(R.drawable.ic_user_avatar_default)
            .showImageOnFail(R.drawable.ic_user_avatar_default)
            .build();

    /** 普通图片: loading placeholder while loading, for an empty URI and on failure. */
    public static final DisplayImageOptions NORMAL = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .considerExifParams(true)
            .showImageOnLoading(R.drawable.lodoing)
            .showImageForEmptyUri(R.drawable.lodoing)
            .showImageOnFail(R.drawable.lodoing)
            .build();

    /** A controller that loads url (a relative path gets the image host) and plays animations. */
    public static DraweeController initController(String url) {
        return Fresco.newDraweeControllerBuilder()
                .setUri(url == null ? null : Uri.parse(ImageUtils.judgeUrl(url)))
                .setAutoPlayAnimations(true)
                .build();
    }
}
