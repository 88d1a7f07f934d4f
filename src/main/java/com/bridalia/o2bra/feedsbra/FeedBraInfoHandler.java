/*
 * Runs the collection page's load steps on the handler's thread, chosen by msg.what. 1 builds the
 * overlay card from a CollectionInfo, 2 adds the entry views and dismisses the loading dialog, 3
 * loads the collection status, and 4 loads favorites. Any other value is ignored.
 */
package com.bridalia.o2bra.feedsbra;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bridalia.o2bra.R;

class FeedBraInfoHandler extends Handler{
	final FeedBraInfoActivity activity;
	
	FeedBraInfoHandler(FeedBraInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			CollectionInfo info = (CollectionInfo) msg.obj;
			if(info != null){
				activity.overlayView = View.inflate(activity, R.layout.layout_collection_card_item, null);
				TextView titleView = (TextView) activity.overlayView.findViewById(R.id.card_title);
				titleView.setText(info.getTitle());
				activity.authorText.setText("by\t " + info.getSubtitle());
				activity.extraText = info.getSubtitle();
				
				TextView extraView = (TextView) activity.overlayView.findViewById(R.id.extra_title);
				extraView.setText(info.getIntro());
				
				
				TextView typeView = (TextView) activity.overlayView.findViewById(R.id.extra_type);
				typeView.setText(activity. typeName);
				
				// The page list is cleared first, so a repeated message 1 leaves exactly one
				// overlay page instead of adding copies.
				activity.pageViews.clear();
				activity.overlayView.setTag(info.getSubtitle());
				activity.pageViews.add(activity.overlayView);
				
				activity.viewPager.getAdapter().notifyDataSetChanged();
			}
			break;
		case 2:
			// entryList and subEntryList are read with the same index, so subEntryList must be at
			// least as long as entryList.
			for(int i=0;i<activity.entryList.size();i++){
				activity.addEntryView(activity.entryList.get(i), activity.subEntryList.get(i));
			}
			activity.setTitleContent(R.drawable.topic_menu_normal, "");
			activity.mLdDialog.dismiss();
			break;
		case 3:
			activity.loadCollectionStatus();
			break;
		case 4:
			activity.loadFavorites();
			break;
		}
	}
}
