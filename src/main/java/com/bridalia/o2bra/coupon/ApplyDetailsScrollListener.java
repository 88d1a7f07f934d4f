package com.bridalia.o2bra.coupon;

import android.view.View;
import android.widget.AbsListView;

import com.bridalia.o2bra.util.BaseUtils;

class ApplyDetailsScrollListener implements AbsListView.OnScrollListener {
	final ApplyDetailsActivity activity;
	ApplyDetailsScrollListener(ApplyDetailsActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		 // Loads the next page only when scrolling stops with the last row visible, and only while
		 // comments.size() is below totalCount.
		 if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				 && view.getLastVisiblePosition() == view.getCount() - 1){
			 if (activity.comments.size() < activity.totalCount) {
				 // page is raised before loadMoreComments runs, so the request asks for the
				 // following page.
				 activity.page++;
				 activity.loadMoreComments();
				 activity.loadingView.setVisibility(View.VISIBLE);
				 BaseUtils.setLoadingImageAnimation(activity.loadingView);
			 }
		 }
	}

}
