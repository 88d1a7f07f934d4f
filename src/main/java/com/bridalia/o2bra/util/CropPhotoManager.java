/*
 * Keeps the Context given at construction in a package-visible field.
 */
package com.bridalia.o2bra.util;

import android.content.Context;

public class CropPhotoManager {

    Context mContext;

    public CropPhotoManager(Context context) {
        mContext = context;
    }


}
