/*
 * Handles the reply to a next-page topic request. Items from the reply are appended to the
 * fragment's topic list and the adapter is refreshed. A failed request gives back the page number
 * that TopicRefreshListener advanced before sending. Every path ends the pull-to-refresh spinner.
 */
package com.bridalia.o2bra.fragment;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadMoreTopicsCallback implements OperatorCallback {

    LoadMoreTopicsCallback(TopicListFragment topiclistfragment) {
        fragment = topiclistfragment;
    }

    @Override
    public void error() {
        // TopicRefreshListener raised page before this request, so a failure undoes it. The check
        // stops the page from going below 1.
        if (fragment.page > 1) fragment.page--;
        fragment.listView.onRefreshComplete();
    }

    @Override
    public void failed() {
        if (fragment.page > 1) fragment.page--;
        fragment.listView.onRefreshComplete();
    }

    @Override
    public void success(List<?> arraylist) {
        String jsonStr = (String)arraylist.get(0);
        JSONArray topicArray;
        try {
            topicArray = (new JSONObject(jsonStr)).getJSONArray("data");
            // An empty "data" array shows a toast, and the page number is kept.
            if(topicArray.length() <= 0) {
                fragment.showToastText("\u4EB2\uFF0C\u6CA1\u6709\u66F4\u591A\u5546\u54C1");
                fragment.listView.onRefreshComplete();
            } else {
                TopicListFragment.doAppendTopics(fragment, topicArray);
            }
            // The adapter is notified on both branches, so appended items appear in the list.
            fragment.topicAdapter.notifyDataSetChanged();
            fragment.listView.onRefreshComplete();
        }
        catch(JSONException jsonexception) {
            jsonexception.printStackTrace();
            fragment.listView.onRefreshComplete();
        }
    }

    final TopicListFragment fragment;
}
