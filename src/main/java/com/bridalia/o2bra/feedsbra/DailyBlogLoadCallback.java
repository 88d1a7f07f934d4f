/*
 * Merges a server reply into BrandInfoActivity.dayBlogs. For each entry of the "blogs" array it
 * updates the follow count and like status of the blog at the same index, then redraws the list
 * through dayBlogAdapter. error and failed leave the list as it is.
 */
package com.bridalia.o2bra.feedsbra;

import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DailyBlogLoadCallback implements OperatorCallback{
    final BrandInfoActivity brandInfoActivity;

    DailyBlogLoadCallback(BrandInfoActivity brandInfoActivity) {
        this.brandInfoActivity = brandInfoActivity;
    }

    @Override
    public void error() {
    }

    @Override
    public void failed() {
    }

    @Override
    public void success(List<?> response) {
        String tmp = (String) response.get(0);
        try {
            JSONObject jsonObj = new JSONObject(tmp);
            JSONArray mArray = jsonObj.optJSONArray("blogs");
            // Entry i is compared only with dayBlogs.get(i). When the ids differ, that entry is
            // skipped rather than searched for elsewhere in the list.
            for (int i = 0; mArray != null && i < mArray.length(); i++) {
                JSONObject array = mArray.getJSONObject(i);
                DayBlog dayBlog = brandInfoActivity.dayBlogs.get(i);
                String blogId = array.getString("id");
                if (blogId.equals(dayBlog.getId())) {
                    dayBlog.setFollow_count(array.getString("follow_count"));
                    // Status 1 marks the blog liked; any other or missing value clears it.
                    if (array.optInt("status") == 1) {
                        dayBlog.setIsLove(true);
                    } else {
                        dayBlog.setIsLove(false);
                    }
                    int index = brandInfoActivity.dayBlogs.indexOf(dayBlog);
                    brandInfoActivity.dayBlogs.set(index, dayBlog);
                }
            }
            // A JSONException part way through skips this redraw, so blogs updated before it are
            // not shown until the next notify.
            brandInfoActivity.dayBlogAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
