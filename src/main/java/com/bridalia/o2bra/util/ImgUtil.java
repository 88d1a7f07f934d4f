package com.bridalia.o2bra.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * 图片裁剪.
 */
public class ImgUtil {

    /**
     * source cut to the shape of mask: the result has mask's size, and source, scaled to fill it,
     * shows only where mask is opaque.
     */
    public static Bitmap createCircleImage(Bitmap mask, Bitmap source) {
        int width = mask.getWidth();
        int height = mask.getHeight();
        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, null, new Rect(0, 0, width, height), paint);
        return target;
    }
}
