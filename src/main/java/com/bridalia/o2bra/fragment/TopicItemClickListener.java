/*
 * Opens the detail screen when a topic row is tapped, but only for items whose type is "TOPIC".
 */
package com.bridalia.o2bra.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.o2bra.common.entity.Item;
import com.bridalia.o2bra.coupon.ApplyDetailsActivity;

class TopicItemClickListener implements AdapterView.OnItemClickListener {

    TopicItemClickListener(TopicListFragment topiclistfragment) {
        fragment = topiclistfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent intent = new Intent();
        // List positions are one ahead of the topic list: position 1 maps to topics.get(0), and
        // position 0 is ignored.
        if(position >= 1) {
            Item topic = fragment.topics.get(position - 1);
            if("TOPIC".equals(topic.getType())) {
                intent.setClass(fragment.activity, ApplyDetailsActivity.class);
                intent.putExtra("yt.intent.params1", topic);
                fragment.startActivity(intent);
            }
        }
    }

    final TopicListFragment fragment;
}
