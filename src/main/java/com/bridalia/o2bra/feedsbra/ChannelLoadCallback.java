/*
 * Loads the channel list for ChannelActivity: the loading dialog is dismissed on every outcome,
 * and a successful response's productchannels array becomes Channel objects appended to the
 * activity's channels list, which then gets a new ChannelAdapter2 set on the list view.
 */
package com.bridalia.o2bra.feedsbra;

import com.bridalia.common.entity.Channel;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.adapter.ChannelAdapter2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelLoadCallback implements OperatorCallback {
    final ChannelActivity channelActivity;

    ChannelLoadCallback(ChannelActivity channelActivity) {
        this.channelActivity = channelActivity;
    }

    @Override
    public void error() {
        channelActivity.mLdDialog.dismiss();
    }

    @Override
    public void failed() {
        channelActivity.mLdDialog.dismiss();
    }

    @Override
    public void success(List<?> response) {
        channelActivity.mLdDialog.dismiss();
        String tmp = (String) response.get(0);
        try {
            JSONObject jsonObj = new JSONObject(tmp);
            // optJSONArray gives null when the key is missing, and the loop condition tests for
            // null, so such a response adds no channels.
            JSONArray mArray = jsonObj.optJSONArray("productchannels");
            for (int i = 0; mArray != null && i < mArray.length(); i++) {
                JSONObject array = mArray.getJSONObject(i);
                Channel channel = new Channel();
                // Each getString throws on a missing key and ends the loop; channels added before
                // that stay in the list, but no adapter is set for them.
                channel.setCover(array.getString("cover"));
                channel.setTitle(array.getString("title"));
                channel.setContent(array.getString("content"));
                channel.setProduct_count(array.getString("product_count"));
                channel.setKind(array.getString("kind"));
                channel.setId(array.getString("id"));
                channelActivity.channels.add(channel);
            }
            if (!channelActivity.channels.isEmpty()) {
                channelActivity.channelAdapter = new ChannelAdapter2(channelActivity.channels, channelActivity);
                channelActivity.listView.setAdapter(channelActivity.channelAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
