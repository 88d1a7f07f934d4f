/*
 * Resizes an image view after loading so its height keeps the bitmap's aspect ratio at a fixed
 * width: the screen width less padding dp on each side.
 */
package com.bridalia.o2bra.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class DetailImageLoaderListener extends SimpleImageLoadingListener {

    private int widgetWidth;

    public DetailImageLoaderListener(Context context,int padding) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // E.g. a screen 1080 px wide with padding 16 at density 3 gives 1080 - 96 = 984 px.
        widgetWidth = (int) (metrics.widthPixels-2*padding*metrics.density);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The view needs LinearLayout params or this cast throws; an 800x600 bitmap gives ratio
        // 0.75, so the height is 984 * 0.75 = 738.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        int bitmapHeight = loadedImage.getHeight();
        int bitmapWidth = loadedImage.getWidth();
        float ratio = (float) bitmapHeight / bitmapWidth;
        params.height = (int) (widgetWidth * ratio);
        view.requestLayout();
    }
}
