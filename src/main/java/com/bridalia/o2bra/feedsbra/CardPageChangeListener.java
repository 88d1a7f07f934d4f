/*
 * Reacts to selection in the card pager. Page 0 rewrites the overlay card's author and type text
 * from fields on the activity, and page 1 shows a guide image unless a stored preference flag is
 * set. Scroll callbacks do nothing.
 */
package com.bridalia.o2bra.feedsbra;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.R;

class CardPageChangeListener implements ViewPager.OnPageChangeListener{
	final FeedBraInfoActivity activity;
	
	CardPageChangeListener(FeedBraInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	@Override
	public void onPageSelected(int position) {
		if(position == 0){
			TextView typeView = (TextView) activity.overlayView.findViewById(R.id.extra_type);
			activity.authorText.setText("by\t " + activity.extraText);
			typeView.setText(activity.typeName);
		}else if(position == 1){
			// The guide image is loaded and shown only while getCardGuide returns false, and this
			// listener never changes that flag itself.
			if(!PreferencesUtil.getCardGuide(activity)){
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.card_guide, activity.guideImage);
				activity.guideImage.setVisibility(View.VISIBLE);
			}
		}
	}

}
