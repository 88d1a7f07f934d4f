/*
 * Opens comment details for a tapped comment row, skipping row 0 and any row past the end of the
 * activity's comments list.
 */
package com.bridalia.o2bra.coupon;

import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.FriendListBean;

class ApplyDetailsItemClickListener implements AdapterView.OnItemClickListener {
	final ApplyDetailsActivity activity;

	ApplyDetailsItemClickListener(ApplyDetailsActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		//打开对应的comment
		if (position < 1 || position > activity.comments.size()) { // 如果点击的是标签
			return; // 返回
		}
		// Row 0 is not a comment, so positions shift down by one; e.g. position 3 reads
		// comments.get(2), and with 5 comments only positions 1 to 5 open anything.
		FriendListBean item = activity.comments.get(position - 1); // 索引为存储的第几个
		activity.openCommentDetails(item.getId());
	}

}
