/*
 * Tapping a page in the photo pager shows contentLayout again and hides commentLayout, the reverse
 * of what PictureSelectCallback does.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;

class PictureClickListener
    implements android.view.View.OnClickListener {

    final PicturePagerAdapter adapter;

    PictureClickListener(PicturePagerAdapter picturepageradapter) {
        super();
        adapter = picturepageradapter;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.contentLayout.setVisibility(View.VISIBLE);
        adapter.activity.commentLayout.setVisibility(View.GONE);
    }
}
