package com.bridalia.o2bra.coupon;

import android.view.View;
import android.widget.AbsListView;

import com.bridalia.o2bra.util.BaseUtils;

class CommentDetailsScrollListener implements AbsListView.OnScrollListener {
	final CommentDetailsActivity activity;
	CommentDetailsScrollListener(CommentDetailsActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		 // Fetches the next page only when scrolling stops with the last row visible, and only
		 // while replyList.size() is below replyCount.
		 if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				 && view.getLastVisiblePosition() == view.getCount() - 1){
			 if (activity.replyList.size() < activity.replyCount) {
				 // page is raised first because CommentDetailsCallback uses page > 1 to append
				 // replies instead of rebuilding the header.
				 activity.page++;
				 activity.loadComments();
				 activity.loadingView.setVisibility(View.VISIBLE);
				 BaseUtils.setLoadingImageAnimation(activity.loadingView);
			 }
		 }
	}

}
