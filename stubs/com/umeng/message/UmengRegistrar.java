// Stand-in for the old Umeng push SDK: com.umeng.message.UmengRegistrar (push service not
// rebuilt).
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    /** The id PushAgent.enable made for this device, or "" before that. */
    public static String getRegistrationId(Context context) {
        return context.getApplicationContext().getSharedPreferences(PushAgent.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(PushAgent.KEY_REGISTRATION_ID, "");
    }
}
