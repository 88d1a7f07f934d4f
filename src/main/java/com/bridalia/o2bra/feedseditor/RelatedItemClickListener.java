/*
 * Opens BarInfoActivity for the tapped related product, passing it as a Serializable extra under
 * "yt.intent.params3". The list is the one EditorHandler gave the grid adapter, so a tap position
 * maps directly to an element. The handler is kept only to reach its activity.
 */
package com.bridalia.o2bra.feedseditor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.bridalia.o2bra.feedsbra.BarInfoActivity;

import java.io.Serializable;
import java.util.ArrayList;

class RelatedItemClickListener implements OnItemClickListener{
	
	private final EditorHandler handler;
	private final ArrayList items;
	
	RelatedItemClickListener(EditorHandler editorHandler, ArrayList relatedProductList) {
		this.handler = editorHandler;
		this.items = relatedProductList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent;
		intent = new Intent(handler.activity, BarInfoActivity.class);
		intent.putExtra("yt.intent.params3", (Serializable)items.get(position));
		handler.activity.startActivity(intent);
	}
}
