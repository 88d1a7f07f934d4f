/*
 * Opens the SharedPreferenceManager singleton with the given context, the name constant and
 * private mode.
 */
package com.bridalia.o2bra.util;

import android.content.Context;

import com.bridalia.o2bra.common.SharedPreferenceManager;

public class SharedPrefUtils {

	private static final String TAG = "SharedPrefUtils";
	private static final String SHARED_SHARED_PREFERENCE_NAME = "";

	/**
	 * 正式开始保存
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		// The returned application context is discarded; open receives the context exactly as it
		// was passed in.
		context.getApplicationContext();
		SharedPreferenceManager.getInstance().open(context,
				SHARED_SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

}
