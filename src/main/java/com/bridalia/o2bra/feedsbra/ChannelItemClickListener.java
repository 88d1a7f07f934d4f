/*
 * Opens RecommendActivity for the tapped channel, looking the Channel up in channelAdapter by list
 * position and passing it under the key yt.intent.params5.
 */
package com.bridalia.o2bra.feedsbra;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.Channel;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    final ChannelActivity channelActivity;

    ChannelItemClickListener(ChannelActivity channelActivity) {
        this.channelActivity = channelActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position is used directly as the channel index, so the list has to have no header
        // rows.
        Channel channel = channelActivity.channelAdapter.getChannel(position);
        Intent intent = new Intent(channelActivity, RecommendActivity.class);
        intent.putExtra("yt.intent.params5", channel);
        channelActivity.startActivity(intent);
    }
}
