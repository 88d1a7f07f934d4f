// Stand-in for EaseMob chat SDK 2.x: com.easemob.util.DensityUtil (chat service not rebuilt).
package com.easemob.util;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
