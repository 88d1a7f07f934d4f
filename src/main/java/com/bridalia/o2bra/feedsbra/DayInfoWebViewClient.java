/*
 * WebView client for DayInfoWebViewActivity that keeps the default finish handling and then
 * dismisses the activity's loading dialog once a page finishes loading.
 */
package com.bridalia.o2bra.feedsbra;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DayInfoWebViewClient extends WebViewClient {
    final DayInfoWebViewActivity dayInfoActivity;

    DayInfoWebViewClient(DayInfoWebViewActivity dayInfoActivity) {
        this.dayInfoActivity = dayInfoActivity;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        dayInfoActivity.mLdDialog.dismiss();
    }
}
