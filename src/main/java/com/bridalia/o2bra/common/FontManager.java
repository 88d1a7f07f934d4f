/*
 * Loads font files from the app's assets as Typeface objects and caches them by file name. The
 * cache is a static map of soft references, so the system may drop cached fonts when memory runs
 * low. init preloads a list of names. getTypeface returns a cached font, or reloads it through add
 * when the name was never loaded or its reference was cleared.
 */
package com.bridalia.o2bra.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * This is a singleton class for manage asset font.
 *
 */
public class FontManager {

    private static FontManager sInstance;
    /**
     * Keyed by asset file name; being static, the cache belongs to the class rather than to the
     * singleton object.
     */
    private static Map<String, SoftReference<Typeface>> sTypefaceMap = new HashMap<>();

    public static FontManager getInstance() {
        if(sInstance == null) {
            synchronized (FontManager.class) {
                if(sInstance == null) {
                    sInstance = new FontManager();
                }
            }
        }
        return sInstance;
    }

    private FontManager(){}

    public void init(Context context, String[] fontFileNames) {
        AssetManager assetManager = context.getApplicationContext().getAssets();
        for(String fileName: fontFileNames) {
            add(assetManager, fileName);
        }
    }

    /**
     * get Font, loading it from assets when it is not cached
     */
    public Typeface getTypeface(AssetManager assetManager, String fontFileName) {
        Typeface typeface = null;
        SoftReference<Typeface> reference = sTypefaceMap.get(fontFileName);
        if(reference != null) {
            typeface = reference.get();
        }
        // Null here covers both a name never loaded and one whose soft reference was cleared;
        // either case reads the file again.
        if(typeface == null) {
            typeface = add(assetManager, fontFileName);
        }

        return typeface;
    }

    private Typeface add(AssetManager assetManager, String fontFileName) {
        Typeface tf;
        try {
            tf = Typeface.createFromAsset(assetManager, fontFileName);
        } catch(Exception e) {
            tf = Typeface.DEFAULT;
        }
        SoftReference<Typeface> typefaceSoftReference = new SoftReference<>(tf);
        sTypefaceMap.put(fontFileName, typefaceSoftReference);
        return tf;
    }

    private void remove(String fontFileName) {
        sTypefaceMap.remove(fontFileName);
    }
}
