/*
 * Opens comment details for a tapped hot-comment row; the row position indexes straight into the
 * activity's friends list with no header offset, so position 2 reads friends.get(2).
 */
package com.bridalia.o2bra.coupon;

import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.FriendListBean;

class ApplyDetailsHotItemClickListener implements AdapterView.OnItemClickListener {
	final ApplyDetailsActivity activity;
	ApplyDetailsHotItemClickListener(ApplyDetailsActivity activity) {
		this.activity =activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FriendListBean item = activity.friends.get(position); //索引为存储的第几个
		activity.openCommentDetails(item.getId());
	}

}
