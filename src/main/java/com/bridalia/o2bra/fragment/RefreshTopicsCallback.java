/*
 * Handles the reply to a topic page request made by loadPage. When the reply has topics, page "1"
 * clears the list before the new topics are appended. Other pages are appended to what is already
 * shown. After a non-empty reply it starts a TopicCacheThread with this callback. Each path ends
 * the refresh spinner, and error and failure also close the loading dialog.
 */
package com.bridalia.o2bra.fragment;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RefreshTopicsCallback implements OperatorCallback {

    RefreshTopicsCallback(TopicListFragment topiclistfragment, String s) {
        fragment = topiclistfragment;
        page = s;
    }

    @Override
    public void error() {
        fragment.listView.onRefreshComplete();
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void failed() {
        fragment.listView.onRefreshComplete();
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void success(List<?> arraylist) {
        // The dialog is closed first, so it also closes when parsing fails.
        fragment.loadingDialog.dismiss();
        String jsonStr = (String)arraylist.get(0);
        JSONArray topicArray;
        try {
            topicArray = (new JSONObject(jsonStr)).getJSONArray("data");
            // An empty reply keeps the current list unchanged, so topics loaded from the cache
            // stay visible.
            if(topicArray != null && topicArray.length() > 0) {
                // Only a page-1 reply replaces the list. For example, a pull-down sets page to 1
                // and clears the list before the new items are added.
                if(fragment.topics != null && "1".equals(page))
                    fragment.topics.clear();
                TopicListFragment.doAppendTopics(fragment, topicArray);
                fragment.topicAdapter.notifyDataSetChanged();
                fragment.listView.onRefreshComplete();
                new TopicCacheThread(this).start();
            } else {
                fragment.listView.onRefreshComplete();
            }
        }
        catch(JSONException jsonexception) {
            jsonexception.printStackTrace();
            fragment.listView.onRefreshComplete();
        }
    }

    final TopicListFragment fragment;
    final String page;
}
