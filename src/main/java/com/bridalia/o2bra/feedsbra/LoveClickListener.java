/*
 * Handles a love click on one product card. A logged-in user gets an immediate addLove request for
 * the product. A logged-out user is sent to the login screen, and the product id, the favorited
 * flag and the card's three views are saved on the activity for when request 106 returns.
 */
package com.bridalia.o2bra.feedsbra;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.o2bra.util.LoveUtils;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.main.LoginRegistActivity;

class LoveClickListener implements android.view.View.OnClickListener{

	final FeedBraInfoActivity activity;
	final UserProfile card;
	final ProductItem product;
	final ImageView collectIcon;
	final ImageView cancelIcon;
	final TextView countView;
	
	LoveClickListener(FeedBraInfoActivity activity,UserProfile card,ProductItem product,ImageView collectIcon,ImageView cancelIcon,TextView countView){
		this.activity = activity;
		this.card = card;
		this.product = product;
		this.collectIcon = collectIcon;
		this.cancelIcon = cancelIcon;
		this.countView = countView;
	}
	
	@Override
	public void onClick(View view) {
		// productCount is set from the card's rank before either branch, so the count callbacks
		// that read productCount start from that value.
		activity.productCount = card.getRank();
		if(PreferencesUtil.getLogin(activity.getApplicationContext())){
			activity.productId = product.getProductId();
			LoveUtils.getInstance().addLove(
					activity.productId, 
					activity.getApplicationContext(),
					activity.operator, 
					"product_id",
					new CollectCallback(this)
					);	
		}else{
			Intent intent = new Intent(activity,LoginRegistActivity.class);
			activity.favorited = true;
			activity.productId = product.getProductId();
			// The order of these adds sets the indices the feed collect callbacks use: 0 is the
			// cancel icon, 1 is the collect icon and 2 is the count text.
			activity.pendingViews.add(cancelIcon);
			activity.pendingViews.add(collectIcon);
			activity.pendingViews.add(countView);
			activity.startActivityForResult(intent, 106);
		}
	}

}
