/*
 * Applies bundled asset fonts to text views: FontPaths lists the font files, the FONTS_ constants
 * are indexes into it, and each lookup passes one path and an AssetManager to
 * FontManager.getTypeface. init hands the whole path list to FontManager, and a font can be set on
 * one TextView, on every TextView under a ViewGroup, or in place of Typeface.DEFAULT.
 */
package com.bridalia.o2bra.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridalia.o2bra.common.FontManager;

import java.lang.reflect.Field;

/**
 * 用法：
 * 每使用一个字体时调用FontsUtils.setFonts(tvName, 字体ID);
 */
public class FontsUtils {
    //所想要加载的字体放在assets文件中，在index中添加引用路径
    private final static String[] FontPaths = {
            "fonts/FZLanTingHeiS-EL-GB.ttf",
            "fonts/Georgia.ttf",
            "fonts/GothamBook.otf",
            "fonts/Avenir.otf",
            "fonts/GothamRnd-Medium.otf",
            "fonts/GeorgiaItalic.ttf"
    };

    /**
     * Indexes into FontPaths; index 4 has no named constant, and any id outside 0 to 5 makes
     * getTypeface throw ArrayIndexOutOfBoundsException.
     */
    public static final int FONTS_FZ = 0;
    public static final int FONTS_GE = 1;
    public static final int FONTS_GO = 2;
    public static final int FONTS_AR = 3;
    public static final int FONTS_GE_ITALIC = 5;

    public static void init(Context context) {
        FontManager.getInstance().init(context, FontPaths);
    }

    /**
     * 设置当前字体
     *
     * @param textView     当前TextView
     * @param fontsAddress 字体在FontPaths中的索引
     */
    public static void setFonts(TextView textView, int fontsAddress) {
        Typeface typeface = getTypeface(textView.getContext().getApplicationContext().getAssets(), fontsAddress);
        textView.setTypeface(typeface);
    }

    @SuppressWarnings("deprecation")
    public static void setDefaultFonts(ViewGroup root) {
        Typeface typeface = getTypeface(root.getContext().getApplicationContext().getAssets(), FONTS_FZ);
        setFonts(root, typeface);
    }

    public static void setFonts(ViewGroup root, Typeface typeface) {
        final int length = root.getChildCount();
        // Recurses depth-first; instanceof TextView also matches subclasses such as Button and
        // EditText, while other views that are not groups are left alone.
        for (int index = 0; index < length; ++index) {
            final View child = root.getChildAt(index);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            } else if (child instanceof ViewGroup) {
                setFonts((ViewGroup) child, typeface);
            }
        }
    }

    public static void changeApplicationDefaultFont(Context context) {
        AssetManager assets = context.getAssets();
        Field fontField;
        try {
            // Overwrites the static Typeface.DEFAULT by reflection, so code that reads
            // Typeface.DEFAULT afterwards gets the FONTS_FZ face; if either reflection step fails,
            // the error is printed and the default is kept.
            fontField = Typeface.class.getDeclaredField("DEFAULT");
            fontField.setAccessible(true);
            fontField.set(null, getTypeface(assets, FONTS_FZ));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static Typeface getTypeface(AssetManager assetManager, int fonts) {
        return FontManager.getInstance().getTypeface(assetManager, FontPaths[fonts]);
    }

}
