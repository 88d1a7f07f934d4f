package com.bridalia.o2bra.feedsbra;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.o2bra.util.LoveUtils;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.main.LoginRegistActivity;

/**
 * Handles a cancel-collect tap on one product card, the reverse of LoveClickListener. The views go
 * to pendingViews as cancel icon, collect icon, count, which FeedCollectCancelCallback reads. A
 * logged-in user's love is removed at once; otherwise login opens with request code 106.
 */
class CollectClickListener implements android.view.View.OnClickListener{
	final FeedBraInfoActivity activity;
	final UserProfile card;
	final ProductItem product;
	final ImageView cancelIcon;
	final ImageView collectIcon;
	final TextView countView;
	
	CollectClickListener(FeedBraInfoActivity activity,UserProfile card,ProductItem product,ImageView cancelIcon,ImageView collectIcon,TextView countView){
		this.activity = activity;
		this.card = card;
		this.product = product;
		this.cancelIcon = cancelIcon;
		this.collectIcon = collectIcon;
		this.countView = countView;
	}
	
	@Override
	public void onClick(View view) {
		activity.productCount = card.getRank();
		activity.productId = product.getProductId();
		activity.pendingViews.clear();
		activity.pendingViews.add(cancelIcon);
		activity.pendingViews.add(collectIcon);
		activity.pendingViews.add(countView);
		if(PreferencesUtil.getLogin(activity.getApplicationContext())){
			LoveUtils.getInstance().deleteData(activity.productId,
					activity.getApplication(), activity.operator,
					new FeedCollectCancelCallback(activity), "product");
		}else{
			activity.favorited = false;
			activity.startActivityForResult(new Intent(activity,LoginRegistActivity.class), 106);
		}
	}
}
