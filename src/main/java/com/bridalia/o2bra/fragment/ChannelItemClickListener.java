/*
 * Opens RecommendActivity for the tapped channel, passing the Channel under params5. Position 0 is
 * HomeFragment's header view, so channel indices are position minus one.
 */
package com.bridalia.o2bra.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.bridalia.common.entity.Channel;
import com.bridalia.o2bra.feedsbra.RecommendActivity;

class ChannelItemClickListener implements OnItemClickListener {
	final HomeFragment fragment;

	ChannelItemClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position >= 1) {
			Channel channel = fragment.channels.get(position - 1);
			Intent intent = new Intent(fragment.activity,
					RecommendActivity.class);
			intent.putExtra("yt.intent.params5", channel);
			fragment.startActivity(intent);

		}
	}

}
