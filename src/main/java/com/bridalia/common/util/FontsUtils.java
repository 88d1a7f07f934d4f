/*
 * Loads font files from the app's assets and applies them, together with text, to views. Each
 * getInstance call loads at most one still-missing typeface, taking the first three in a fixed
 * order. setFonts loads the requested typeface on demand if it is still null, so it works whatever
 * getInstance has loaded. The static typeface fields are shared by all callers and kept once
 * loaded.
 */
package com.bridalia.common.util;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridalia.common.base.Tapplication;

public class FontsUtils {

    private FontsUtils() {
    }

    private static FontsUtils instance;

    /**
     * Each is null until first requested, then holds one asset font that later calls reuse.
     */
    private static Typeface typefacFZ, typefacG, typefacGO, typefacAR;

    public static FontsUtils getInstance() {
        if (instance == null) {
            instance = new FontsUtils();
        }
        // The else-if chain loads only the first missing typeface per call: the first call loads
        // FZ, the second G and the third GO; AR is never loaded here.
        if (typefacFZ == null) {
            typefacFZ = Typeface.createFromAsset(
                    Tapplication.getInstance().getAssets(), "fonts/FZLTXHJW.TTF");
        } else if (typefacG == null) {
            typefacG = Typeface.createFromAsset(Tapplication.getInstance()
                    .getAssets(), "fonts/Georgia.ttf");
        } else if (typefacGO == null) {
            typefacGO = Typeface.createFromAsset(Tapplication.getInstance()
                    .getAssets(), "fonts/gothambook.otf");
        }
        return instance;
    }

    /**
     * Selector values for setFonts; they match its case labels 0 to 3.
     */
    public static int FONTS_FZ = 0;

    public static int FONTS_G = 1;

    public static int FONTS_GO = 2;

    public static int FONTS_AR = 3;

    public void setFonts(View v, String str, int s) {
        // Any other value of s matches no case and leaves the view unchanged.
        switch (s) {
            case 0:
                if (typefacFZ == null) {
                    typefacFZ = Typeface.createFromAsset(Tapplication.getInstance()
                            .getAssets(), "fonts/FZLTXHJW.TTF");
                }
                setViewCotent(v, str, typefacFZ);
                break;
            case 1:
                if (typefacG == null) {
                    typefacG = Typeface.createFromAsset(Tapplication.getInstance()
                            .getAssets(), "fonts/Georgia.ttf");
                }
                setViewCotent(v, str, typefacG);
                break;
            case 2:
                if (typefacGO == null) {
                    typefacGO = Typeface.createFromAsset(Tapplication
                            .getInstance().getAssets(), "fonts/gothambook.otf");
                }
                setViewCotent(v, str, typefacGO);
                break;
            case 3:
                if (typefacAR == null) {
                    typefacAR = Typeface.createFromAsset(Tapplication
                            .getInstance().getAssets(), "fonts/Avenir_Roman.otf");
                }
                setViewCotent(v, str, typefacAR);
                break;

        }
    }

    private void setViewCotent(View v, String str, Typeface typeface) {
        // Only TextView instances, including subclasses, receive the typeface and text; other
        // views are left unchanged.
        if (v instanceof TextView) {
            TextView tv = ((TextView) v);
            tv.setTypeface(typeface);
            tv.setText(str);
        } else if (v instanceof EditText) {
            EditText et = ((EditText) v);
            et.setTypeface(typeface);
            et.setText(str);
        }
    }

    /**
     * Returns the cached FZ typeface if loaded; otherwise it returns a new one from the assets
     * without storing it, so each call before loading creates another Typeface.
     */
    public Typeface setBaseFonts() {
        if (typefacFZ != null) {
            return typefacFZ;
        } else {
            return Typeface.createFromAsset(Tapplication.getInstance()
                    .getAssets(), "fonts/FZLTXHJW.TTF");
        }
    }

}
