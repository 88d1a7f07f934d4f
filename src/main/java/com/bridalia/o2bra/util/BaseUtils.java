/*
 * Static helpers used across the app: making a WebView background transparent, painting a count
 * onto icon bitmaps, reading the app's version from PackageManager, converting between dp and
 * pixels, starting spin or resource animations, opening a URL only when some activity can handle
 * it, formatting times as relative ages or countdowns, and clearing the signed-in state. The
 * methods share no state, and the time helpers parse and format with the pattern yyyy-MM-dd
 * HH:mm:ss in the device's default time zone.
 */
package com.bridalia.o2bra.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.bridalia.o2bra.App;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressWarnings("deprecation")
public class BaseUtils {

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public static void transparentWebView(WebView webview) {
        webview.setBackgroundColor(Color.TRANSPARENT);
        // setLayerType is reached by reflection rather than called directly, since older SDKs lack
        // it; value 1 is View.LAYER_TYPE_SOFTWARE, and any failure is printed and ignored, leaving
        // only the transparent color.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Method m = webview.getClass().getMethod("setLayerType", int.class, Paint.class);
                int LAYER_TYPE_SOFTWARE = 1;
                m.invoke(webview, LAYER_TYPE_SOFTWARE, null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 在图标右上角绘制数字
     */
    public static Bitmap generatorContactCountIcon(Bitmap icon, Resources res, int count, int width, int height) {
        // Passing 0 for both width and height keeps the icon's own size; if only one of them is 0,
        // Bitmap.createBitmap throws IllegalArgumentException.
        boolean keepSize = width == 0 && height == 0;
        if (keepSize) {
            width = icon.getWidth();
            height = icon.getHeight();
        }
        Bitmap contactIcon = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(contactIcon);

        Paint iconPaint = new Paint();
        iconPaint.setDither(true);
        iconPaint.setFilterBitmap(true);
        // In keep-size mode the whole icon is copied; otherwise the icon's top-left width by
        // height region is drawn unscaled, e.g. a 100x100 icon with 50x50 gives just its top-left
        // quarter.
        Rect src = keepSize
                ? new Rect(0, 0, icon.getWidth(), icon.getHeight())
                : new Rect(0, 0, width, height);
        Rect dst = new Rect(0, 0, width, height);
        canvas.drawBitmap(icon, src, dst, iconPaint);

        Paint countPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        countPaint.setColor(Color.WHITE);
        countPaint.setTextSize(10f);
        countPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Text size 10 is in pixels with its baseline at y 15; counts of ten or more start one
        // pixel further left, at width - 17 instead of width - 16.
        if (count >= 10) {
            canvas.drawText(String.valueOf(count), width - 17, 15f, countPaint);
        } else {
            canvas.drawText(String.valueOf(count), width - 16, 15f, countPaint);
        }
        return contactIcon;
    }

    /**
     * 在应用图标大小的图片上绘制数字
     */
    public static Bitmap drawTextAtBitmap(Bitmap icon, Resources res, int count, int width, int height) {
        // The output is always a square of the platform app-icon size; width and height pick the
        // region of icon to copy, which is then scaled to fill that square, e.g. a 96x96 region
        // drawn into a 72 px icon shrinks by 0.75.
        int iconSize = (int) res.getDimension(android.R.dimen.app_icon_size);
        Bitmap contactIcon = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(contactIcon);

        Paint iconPaint = new Paint();
        iconPaint.setDither(true);
        iconPaint.setFilterBitmap(true);
        Rect src = new Rect(0, 0, width, height);
        Rect dst = new Rect(0, 0, iconSize, iconSize);
        canvas.drawBitmap(icon, src, dst, iconPaint);

        Paint countPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        countPaint.setColor(Color.WHITE);
        countPaint.setTextSize(18f);
        countPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Counts of ten or more start 20 px from the right edge and single digits 14 px, both with
        // 18 px text on baseline y 38.
        if (count >= 10) {
            canvas.drawText(String.valueOf(count), iconSize - 20, 38f, countPaint);
        } else {
            canvas.drawText(String.valueOf(count), iconSize - 14, 38f, countPaint);
        }
        return contactIcon;
    }

    /**
     * 获取版本名
     */
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * GET_CONFIGURATIONS only adds configuration data, and the version fields come back either
     * way; if the lookup throws, the exception is printed and null is returned.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * 像素转分辨率（分辨率、多分辨率适配）
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp(设备像素)
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest dp, e.g. 301 px at
        // density 2.0 gives 150.5 + 0.5 = 151.
        return (int) (pxValue / scale + 0.5);
    }


    /**
     * 把dip尺寸转换为像素
     */
    public static int dp2px(Context context, int dip) {
        // The cast truncates, e.g. 5 dp at density 1.5 gives 7.5 and returns 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    /**
     * 适配不同尺寸手机的位移尺寸
     */
    public static int move(Context context, int move) {
        // Same scaling as dp2px, also truncated, e.g. move 3 at density 1.5 gives 4.5 and returns
        // 4.
        return (int) (move * context.getResources().getDisplayMetrics().density);
    }

    //图片加载指定动画
    public static void setLoadingImageAnimation(ImageView iv) {
        // A pivot at half the view's width and height spins the image about its center, one linear
        // turn per second, repeating until cleared; fill-after keeps the last angle if it stops.
        RotateAnimation mAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(1000);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setFillAfter(true);
        mAnimation.setRepeatCount(Animation.INFINITE);
        iv.setAnimation(mAnimation);
        mAnimation.startNow();
    }

    //给控件设置动画
    public static void starAnimation(Context content, View view, int animID) {
        Animation animation = AnimationUtils.loadAnimation(content, animID);
        // Fill-after keeps the view in the animation's final state once it ends.
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /*
   * 系统跳转到是否有app可以解析链接
   */
    public static void statrUrl(String url, Context content) {
        if (!StrUtils.isNullStr(url)) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");

            intent.setData(Uri.parse(url));
            final PackageManager packageManager = content.getPackageManager();
            // Starts the VIEW intent only when at least one activity resolves it, so an unhandled
            // scheme does nothing instead of raising ActivityNotFoundException; a url that
            // StrUtils.isNullStr flags is skipped as well.
            List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
            if (apps.size() > 0) {
                content.startActivity(intent);
            }
        }
    }

    //获取当前时间
    public static String getCurrentTime() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new java.util.Date(System.currentTimeMillis()));
        return date;
    }

    public static boolean isObj(JSONObject js, String key) throws JSONException {

        // getString throws JSONException for a missing key and turns a nested object into its JSON
        // text, so both a nested object and a string holding object JSON return true, while arrays
        // and plain values return false.
        String value = js.getString(key);

        if (new JSONTokener(value).nextValue() instanceof JSONObject) {
            return true;
        }
        return false;
    }

    /**
     * 计算时间差  例如:１分钟前 ,　2小时前
     *
     * @param time 原始时间
     */
    public static String timeInterval(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {

            Date create = format.parse(time);


            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // Now is formatted and parsed again to drop its milliseconds, so both times are whole
            // seconds.
            Date now = format.parse(format.format(new Date(System.currentTimeMillis())));

            // 开始毫秒数
            long startTime = create.getTime();

            // 结束毫秒数
            long endTime = now.getTime();

            long diff = endTime - startTime;

            long diffSeconds = diff / 1000;

            //天
            long day = diffSeconds / (24 * 3600);
            //24小时计时法
            long hour24 = diffSeconds % (24 * 3600) / 3600;

            long min = diffSeconds % 3600 / 60;

            // The largest unit wins, e.g. 5400 s gives day 0 and hour24 1, so "1小时前"; under a
            // minute, or a time in the future, falls through to "刚刚", and a parse failure returns
            // an empty string.
            if (day >= 1) {
                return day + "天前";
            } else {
                if (hour24 >= 1) {
                    return hour24 + "小时前";
                } else {
                    if (min > 0) {
                        return min + "分钟前";
                    } else {
                        return "刚刚";
                    }
                }
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 计算时间差  倒计时
     *
     * @param max  倒计时总分钟数
     * @param time 原始时间
     * @return 剩余的"分:秒"，已结束或解析失败时为空串
     */
    @SuppressWarnings("static-access")
    public static String countdown(int max, String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {

            Date start = format.parse(time);


            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date now = format.parse(format.format(new Date(System.currentTimeMillis())));

            // 开始毫秒数
            long startTime = start.getTime();

            // 结束毫秒数
            long endTime = now.getTime();

            // Remaining milliseconds are the allowed max minutes minus the elapsed time; the
            // product is int arithmetic, so max has to stay at or below 35791 to fit.
            long diff = max * 60 * 1000 - (endTime - startTime);

            if (diff < 0) {
                return "";
            }

            Long day1 = Long.valueOf(diff / (24 * 60 * 60 * 1000));
            long holeDate = diff - (day1.longValue() * 24 * 60 * 60 * 1000);

            // day1 and holeDate recombine to diff / 1000, the whole seconds remaining.
            long diffSeconds = day1 * 24 * 3600 + holeDate / 1000;
            //天
            long day = diffSeconds / (24 * 3600);
            String dayText = "";
            if (day < 10) {
                dayText = "0" + day;
            } else {
                dayText = "" + day;
            }
            //24小时计时法
            long hour24 = diffSeconds % (24 * 3600) / 3600;

            String hourText = "";
            if (hour24 < 10) {
                hourText = "0" + hour24;
            } else {
                hourText = "" + hour24;
            }

            long minore = diffSeconds % 3600 / 60;
            String minText = "";
            if (minore < 10) {
                minText = "0" + minore;
            } else {
                minText = "" + minore;
            }

            long sed = diffSeconds % 60;
            String secText = "";
            if (sed < 10) {
                secText = "0" + sed;
            } else {
                secText = "" + sed;
            }
            // Only the minutes within the hour and the seconds are returned, e.g. max 30 with 310
            // s elapsed leaves 1490 s, so "24:50"; zero remaining gives "00:00".
            return minText + ":" + secText;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void loginOut() {
        // Resets each stored value below to false, 0 or empty, and removes the user info, all
        // through App.instance, then logs out of the EMChatManager session.
        PreferencesUtil.saveLogin(App.instance, false);
        PreferencesUtil.saveUserId(App.instance,0);
        PreferencesUtil.removeUserinfo(App.instance);
        PreferencesUtil.saveHeader(App.instance,"");
        PreferencesUtil.saveRemindDot(App.instance,false);
        PreferencesUtil.saveShoppingNumId(App.instance,0);
        SharedData.addBoolean(App.instance,"shopping_notic",false);
        EMChatManager.getInstance().logout();
    }



}
