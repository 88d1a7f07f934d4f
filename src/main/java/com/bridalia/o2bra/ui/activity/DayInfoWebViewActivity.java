/*
 * Shows a web page in a WebView under a given title. Callers start it through intenInto, which
 * passes the title and URL as extras. findViews reads the title and initView may reveal a bind
 * button. onCreate shows the loading dialog, configures the WebView and loads the URL, and the
 * dialog is dismissed once the page finishes. onClick handles only the back button.
 */
package com.bridalia.o2bra.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.ui.activity.user.BindingActivity;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

public class DayInfoWebViewActivity extends BaseActivity {

    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_URL = "extra_url";

    /**
     * Both extras are read later: the title in findViews and the URL in onCreate.
     */
    public static void intenInto(Activity ct, String title, String url) {
        Intent intent = new Intent(ct, DayInfoWebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        ct.startActivity(intent);
    }

    private WebView mWebView;
    String title;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_day_item3_info);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        // A null title becomes "", so the equals call in initView always has a non-null receiver.
        if (StrUtils.isNullStr(title)) title = "";
        setTitleContent(R.drawable.back, title, View.GONE);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initView() {
        // The bind button is made visible only for this exact title and only when the remind-dot
        // preference is true. Otherwise its visibility is left as the layout sets it.
        if (title.equals("内衣基金使用规则") && PreferencesUtil.getRemindDot(getApplicationContext())) {
            findViewById(R.id.iv_bind).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DayInfoWebViewActivity.this, BindingActivity.class);
                    // Opens BindingActivity with a boolean true extra under this key.
                    intent.putExtra("yt.intent.params1", true);
                    startActivity(intent);
                }
            });
            findViewById(R.id.iv_bind).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is shown before loading starts, and the onPageFinished override below is what
        // dismisses it.
        mLdDialog.show();
        mWebView = (WebView) findViewById(R.id.mwebview);
        String value = getIntent().getStringExtra(EXTRA_URL);
        WebSettings webSettings = mWebView.getSettings();
        // setMixedContentMode exists only from Lollipop on, hence the version check. Compatibility
        // mode lets some HTTP content load inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(true); // 开启 Application Caches 功能
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSettings.setGeolocationEnabled(true);// 启用地理定位
        // Long.MAX_VALUE sets no app-level cap on the application cache size.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.setWebChromeClient(new WebChromeClient());
        // Only onPageFinished is overridden. Having a WebViewClient at all keeps link navigation
        // inside this WebView instead of handing it to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mLdDialog.dismiss();
            }
        });
        mWebView.loadUrl(value);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
