/*
 * Runs the second half of loading a blog on the handler's thread. Message 2, sent by
 * BlogDetailCallback, copies the parsed related products into a list, shows or hides the related
 * section, and binds the grid adapter and click listener. It then sends message 1, which loads the
 * view count and collect state for item's current id.
 */
package com.bridalia.o2bra.feedseditor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bridalia.o2bra.feedsbra.Product;

import java.util.ArrayList;

class EditorHandler extends Handler{
	
	final EditorBlogActivity activity;
	
	EditorHandler(EditorBlogActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadViewFollow(activity.item.getType_id());
			break;

		case 2:
			// This is null when no relations were parsed; the loop condition then adds nothing.
			Product[] relations = activity.relations.getRelatedProducts();
			ArrayList<Product> relatedProductList = new ArrayList<Product>();
			for (int i = 0; relations != null && i < relations.length; i++) {
				relatedProductList.add(relations[i]);
			}
			// The list itself is never null; emptiness alone hides the section.
			if(relatedProductList == null || relatedProductList.isEmpty()){
				activity.relatedContainer.setVisibility(View.GONE);
			}else{
				activity.relatedContainer.setVisibility(View.VISIBLE);
			}
			activity.relatedAdapter = new FeedsAdapter(relatedProductList, activity, activity.getTypeface());
			activity.relatedGrid.setAdapter(activity.relatedAdapter);
			activity.relatedGrid.setOnItemClickListener(new RelatedItemClickListener(this, relatedProductList));
			activity.handler.sendEmptyMessage(1);
			break;
		default:
			break;
		}
	}
	
}
