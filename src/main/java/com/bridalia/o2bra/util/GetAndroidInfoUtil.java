/*
 * Reads device and app identifiers: the Umeng push registration id, the Android release string,
 * and this package's version code or package name, chosen by a number.
 */
package com.bridalia.o2bra.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.umeng.message.UmengRegistrar;

public final class GetAndroidInfoUtil {
	public static String getToken(Context context){
		// Stays null when the Umeng lookup throws.
		String token = null;
		try {
			token = UmengRegistrar.getRegistrationId(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return token;
	}
	public static String getAndroidSDKVersion() {  
        String version = null;  
        try {  
        	version = android.os.Build.VERSION.RELEASE;
        } catch (NumberFormatException e) {  
            e.printStackTrace();  
        }  
        return version;  
    }  
	
	/**
	 * versionType 0 returns the versionCode as an Integer, 1 returns the package name, and any
	 * other value returns Integer -1, so callers must check the returned type.
	 */
	public static Object getAppVersion(Context context,int versionType) {

		PackageInfo pi = null;

		PackageManager pm = context.getPackageManager();

		try {

			pi = pm.getPackageInfo(context.getPackageName(), 0);

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();

		}
		switch (versionType) {
		case 0:  //版本号
			return pi.versionCode;
		
		case 1://包名
			return pi.packageName;

		}
			return -1;

	}
}
