/*
 * Opens the detail screen for a tapped row of BrandInfoActivity's list, choosing the target
 * activity and extra by the current tab.
 */
package com.bridalia.o2bra.feedsbra;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.common.entity.Item;

class BrandItemClickListener implements AdapterView.OnItemClickListener {
    final BrandInfoActivity brandInfoActivity;

    BrandItemClickListener(BrandInfoActivity brandInfoActivity) {
        this.brandInfoActivity = brandInfoActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Positions 0 and 1 are not data rows; data element n sits at position n + 2, e.g.
        // position 5 reads element 3 of the tab's list.
        if (position >= 2) {
            // Tab 3 passes the blog id to DayItemOneActivity, and tab 1 passes the whole Item to
            // FeedBraInfoActivity.
            if (brandInfoActivity.tabType == 3) {
                DayBlog dayBlog = brandInfoActivity.dayBlogs.get(position - 2);
                intent.setClass(brandInfoActivity, DayItemOneActivity.class);
                intent.putExtra("yt.intent.params8", dayBlog.getId());
            } else if (brandInfoActivity.tabType == 1) {
                Item item = brandInfoActivity.items.get(position - 2);
                intent.setClass(brandInfoActivity, FeedBraInfoActivity.class);
                intent.putExtra("yt.intent.params1", item);
            }
            brandInfoActivity.startActivity(intent);
        }
    }
}
