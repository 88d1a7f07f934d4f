/*
 * Static helpers for number badges on bitmaps, package version lookup, JSON type checks, view
 * animations, relative time text and WebView transparency. Both badge methods follow one pattern:
 * draw the source bitmap onto a new ARGB canvas, then paint the number in bold white near the top
 * right. The two version getters share one private PackageInfo lookup. No state is kept between
 * calls.
 */
package com.bridalia.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BaseUtils {

    /**
     * Draws the region (0,0,width,height) of bitmap scaled into a square of the system app icon
     * size, then writes gaptext in 18px bold white text at baseline y 38. Values of 10 or more
     * start 20px from the right edge and smaller ones 14px, so one-digit numbers sit further
     * right. For example, with an icon size of 48 and gaptext 5, the text starts at x 34.
     */
    public static Bitmap drawTextAtBitmap(Bitmap bitmap, Resources resources, int gaptext, int width, int height) {
        int dimen = (int)resources.getDimension(android.R.dimen.app_icon_size);
        Bitmap result = Bitmap.createBitmap(dimen, dimen, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint linePaint = new Paint();
        linePaint.setDither(true);//获取跟清晰的图像采样
        linePaint.setFilterBitmap(true);//过滤一些
        canvas.drawBitmap(bitmap, new Rect(0, 0, width, height), new Rect(0, 0, dimen, dimen), linePaint);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paint.setColor(android.graphics.Color.WHITE);
        paint.setTextSize(18);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        if (gaptext > 10) {
            canvas.drawText(String.valueOf(gaptext), dimen - 20, 38, paint);
        } else if (gaptext == 10) {
            canvas.drawText(String.valueOf(gaptext), dimen - 20, 38, paint);
        } else {
            canvas.drawText(String.valueOf(gaptext), dimen - 14, 38, paint);
        }
        return result;

    }

    /**
     * Works like drawTextAtBitmap, but the output is width by height, or the bitmap's own size
     * when both are 0, and the text is 10px at baseline y 15. When resizing, the source's top-left
     * width by height region is copied without scaling. Numbers of 10 or more start 17px from the
     * right and smaller ones 16px; with width 40 and gaptext 3, x is 24.
     */
    public static Bitmap generatorContactCountIcon(Bitmap bitmap, Resources resources, int gaptext, int width, int height) {
        // Only both sizes being 0 keeps the source size; a single 0 still takes the resize branch.
        boolean keepSize = width == 0 && height == 0;
        if (keepSize) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint linePaint = new Paint();
        linePaint.setDither(true);//获取跟清晰的图像采样
        linePaint.setFilterBitmap(true);//过滤一些

        if (keepSize) {// 不改变大小，传进来的宽高为空
            Rect destRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, destRect, new Rect(0, 0, width, height), linePaint);
        } else {// 改变大小, 传进来的宽高不为空
            Rect destRect = new Rect(0, 0, width, height);
            canvas.drawBitmap(bitmap, destRect, new Rect(0, 0, width, height), linePaint);
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paint.setColor(android.graphics.Color.WHITE);
        paint.setTextSize(10);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        if (gaptext > 10) {
            canvas.drawText(String.valueOf(gaptext), width - 17, 15, paint);
        } else if (gaptext == 10) {
            canvas.drawText(String.valueOf(gaptext), width - 17, 15, paint);
        } else {
            canvas.drawText(String.valueOf(gaptext), width - 16, 15, paint);
        }
        return result;

    }


    /**
     * Looks up this app's own package entry; on any exception the stack trace is printed and null
     * is returned.
     */
    private static PackageInfo getPackageInfo(Context context){
        PackageInfo pi=null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),PackageManager.GET_CONFIGURATIONS);
            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    public static int getVersionCode(Context context){
          return getPackageInfo(context).versionCode;
    }
    public static String getVersionName(Context context){
        return getPackageInfo(context).versionName;
    }
    /**
     * Json ，判断是第一个是[           如  iOS [
     * @param object
     * @param key
     * @return
     * @throws JSONException
     */
    public static boolean isObj(JSONObject object,String key) throws JSONException{
        boolean isJsonObject = true;// 是对象形json
        // getString throws JSONException when the key is missing. Only the first JSON value of the
        // text is parsed, so text starting with { yields true, while text starting with [ or any
        // scalar yields false.
        String jsonContant = object.getString(key);
        Object json = new JSONTokener(jsonContant).nextValue();
        if (json instanceof JSONObject) {//先判断json是否是JSONObject
            isJsonObject = true;
        }else{
            isJsonObject = false;// 是固定[ json

        }
        return isJsonObject;
    }

    public static void setLoadingImageAnimation(ImageView mLoadingIv){
        // Rotates from 0 to 360 degrees over 1000 ms with a linear interpolator and infinite
        // repeats, so the image turns one full circle each second without easing.
        RotateAnimation animation =new RotateAnimation(0, 360, Animation.RESTART, 0.5f, 
                Animation.RESTART, 0.5f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());//匀速
        animation.setFillAfter(true);
        animation.setRepeatCount(Animation.INFINITE);
        mLoadingIv.setAnimation(animation);
        animation.startNow();
    }

    public static void starAnimation(Context context, View child, int anim) {
        // fillAfter keeps the view in the animation's final state after it ends.
        Animation FadeInUp = AnimationUtils.loadAnimation(context, anim);
        FadeInUp.setFillAfter(true);
        child.startAnimation( FadeInUp);
    }

    /**
     * 日志页面时间段根据当前时间转换为i天前|i小时前|i分钟前 nowDateString
     * @param nowDateString 日志发送时间
     * @return
     */
    public static String timeInterval(String nowDateString){
        // Stays empty when parsing fails, because the catch only prints the stack trace.
        String dateString = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            java.util.Date time = format.parse(nowDateString);
            // Formatting the current time and parsing it back drops the milliseconds, so both
            // times have whole-second precision.
            java.util.Date now = format.parse(format.format(new java.util.Date()));
            // 毫秒
            long diff = now.getTime() - time.getTime();


            // Splits the difference into whole days, remaining hours and remaining minutes, and
            // shows only the largest nonzero unit. A diff of 26 h 5 min gives days 1, so the
            // result is 1 with the days suffix. A diff of 45 min gives hours 0, so the result is
            // 45 with the minutes suffix. A send time in the future gives a negative minute count.
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60))
                    / (1000 * 60);
            if(days >= 1){//大于1天前
                dateString = days + "天前";
            }else if(hours >= 1){//大于1小时前
                dateString = hours + "小时前";
            }else {
                dateString = minutes + "分钟前";

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;

    }

    /**
     * 设置WebView透明背景
     * @param webView
     */
    public static void transparentWebView(WebView webView){
        // Colour 0 is fully transparent.
        webView.setBackgroundColor(0);
        // setLayerType is reached through reflection only on API 11 and above; it requests a
        // software layer, and any failure is only logged.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Method method = webView.getClass().getMethod("setLayerType", int.class, Paint.class);
                method.invoke(webView, View.LAYER_TYPE_SOFTWARE, null);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

}
