package com.bridalia.o2bra.buy;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter.LogisticsAdapter;

/**
 * Builds the tracking list. A single status becomes the header. With more statuses, the first goes
 * to the header, the last to the footer and the rest to the adapter.
 */
class LogisticsHandler extends Handler{
	final LogisticsActivity activity;

	LogisticsHandler(LogisticsActivity loisticsactivity) {
		activity = loisticsactivity;
	}

	public void handleMessage(Message message) {
		switch(message.what) {
		case 1:
			View headerview = LayoutInflater.from(activity.getApplication()).inflate(R.layout.logistics_header_item, null);
			View footerview = LayoutInflater.from(activity.getApplication()).inflate(R.layout.logistics_footer_item, null);
			TextView headercontext = (TextView) headerview.findViewById(R.id.logistics_item_context);
			TextView headertime = (TextView) headerview.findViewById(R.id.logistics_item_time);
			TextView footercontext = (TextView) footerview.findViewById(R.id.logistics_item_context);
			TextView footertime = (TextView) footerview.findViewById(R.id.logistics_item_time);
			// With one status, the header's bottom line is hidden, and the adapter holds
			// no status.
			if(activity.statusList.size() == 1) {
				FrameLayout bottomLine = (FrameLayout) headerview.findViewById(R.id.logistics_bottom_line_layout_header);
				headercontext.setText(activity.statusList.get(0).getContext());
				headertime.setText(activity.statusList.get(0).getTime());
				bottomLine.setVisibility(View.GONE);
				activity.listView.addHeaderView(headerview);
				activity.statusList.remove(0);
				activity.adapter = new LogisticsAdapter(activity.statusList, activity.getApplicationContext());
				activity.listView.setAdapter(activity.adapter);
			} else if(activity.statusList.size() > 1) {
				// First and last status go to header and footer, the rest to the list
				activity.listView.addHeaderView(headerview);
				activity.listView.addFooterView(footerview);
				headercontext.setText(activity.statusList.get(0).getContext());
				headertime.setText(activity.statusList.get(0).getTime());
				// The last entry is read before the removals below change the list.
				footercontext.setText(activity.statusList.get(-1 + activity.statusList.size()).getContext());
				footertime.setText(activity.statusList.get(-1 + activity.statusList.size()).getTime());
				// The first entry is removed before the last. After remove(0), size() - 1 still
				// points at the original last entry. With 5 entries this removes index 0 and then
				// index 3, which keeps the original 2nd to 4th. With 2 entries the adapter ends up
				// empty. An empty list does not reach this branch.
				activity.statusList.remove(0);
				activity.statusList.remove(-1 + activity.statusList.size());
				activity.adapter = new LogisticsAdapter(activity.statusList, activity.getApplicationContext());
				activity.listView.setAdapter(activity.adapter);
			}
			break;
		}
	}
}
