/*
 * Handler for BrandInfoActivity: a message with what == 2 reloads daily blogs for the activity's
 * current page, passed as a string; every other code is ignored.
 */
package com.bridalia.o2bra.feedsbra;

import android.os.Handler;
import android.os.Message;

class BrandInfoHandler extends Handler {
    final BrandInfoActivity brandInfoActivity;

    BrandInfoHandler(BrandInfoActivity brandInfoActivity) {
        this.brandInfoActivity = brandInfoActivity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                brandInfoActivity.loadDailyBlogs(brandInfoActivity.currentPage + "");
                break;
            default:
                break;
        }
    }
}
