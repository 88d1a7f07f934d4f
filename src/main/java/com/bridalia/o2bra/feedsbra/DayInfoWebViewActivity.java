/*
 * Shows a web page in a WebView under a title; the page URL and the title both come from the
 * intent. findViews sets the title. onCreate shows the loading dialog, enables JavaScript and file
 * access, gives DayInfoWebViewClient this activity and loads the URL.
 */
package com.bridalia.o2bra.feedsbra;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.R;

public class DayInfoWebViewActivity extends BaseActivity {
	String title;

	private WebView webView;

	@Override
	protected void findViews() {
		setContentView(R.layout.feed_day_info_webview_activity);
		title = getIntent().getStringExtra("yt.intent.params1");
		// When StrUtils reports the title as null-like, an empty title is used instead.
		if (StrUtils.isNullStr(title)) {
			title = "";
		}
		setTitleContent(R.drawable.show_common_style_title, title, 8);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mLdDialog.show();
		webView = (WebView) findViewById(R.id.webView1);
		// The page address travels under a different intent key from the title.
		String url = getIntent().getStringExtra("yt.intent.params10");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new DayInfoWebViewClient(this));
		webView.loadUrl(url);
	}

	@Override
	protected void setListeners() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_content_left_img:
			finish();
			break;
		}
	}
}
