/*
 * Opening a picture from the list hides contentLayout, shows commentLayout and jumps photoPager to
 * page i without animation. PictureAdapter's list and photoUrls both start at picture 1, so equal
 * indexes refer to the same picture.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;
import com.bridalia.o2bra.adapter.OnPictureClickListener;

class PictureSelectCallback
    implements OnPictureClickListener {

    final DayItemOneCallback callback;

    PictureSelectCallback(DayItemOneCallback dayitemonecallback) {
        super();
        callback = dayitemonecallback;
    }

    @Override
    public void onPictureClick(int i) {
        callback.activity.contentLayout.setVisibility(View.GONE);
        callback.activity.commentLayout.setVisibility(View.VISIBLE);
        callback.activity.photoPager.setCurrentItem(i, false);
    }
}
