/*
 * Drives load-more for BrandInfoActivity: pulling down does nothing, while pulling up either ends
 * the refresh with a network toast or advances currentPage and requests that page for the current
 * tab.
 */
package com.bridalia.o2bra.feedsbra;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bridalia.common.util.NetwopkUtil;

class BrandInfoRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final BrandInfoActivity brandInfoActivity;

    BrandInfoRefreshListener(BrandInfoActivity brandInfoActivity) {
        this.brandInfoActivity = brandInfoActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!NetwopkUtil.isNetworkConnected(brandInfoActivity)) {
            // Ending the refresh is posted to the activity's handler rather than called here, so
            // it runs after this callback returns.
            brandInfoActivity.handler.post(new RefreshCompleteRunnable(this));
            brandInfoActivity.showToast("请您检查网络");
        } else {
            brandInfoActivity.currentPage++;
            brandInfoActivity.loadBrandPage(brandInfoActivity.currentPage, brandInfoActivity.tabType);
        }
    }
}
