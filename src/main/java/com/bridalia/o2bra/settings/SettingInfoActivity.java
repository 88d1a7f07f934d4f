/*
 * Shows the settings menu with four rows: clear cache, about, rate the app and community rules.
 * setListeners wires each row to this activity's onClick through the itemIds loop. Clearing
 * empties ImageLoader's memory and disc caches and shows a toast, and about opens AboutActivity.
 * Rating opens this app's store listing, and rules opens a web view with a fixed page address and
 * title.
 */
package com.bridalia.o2bra.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.view.MyDialog;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.feedsbra.DayInfoWebViewActivity;
import com.bridalia.o2bra.ui.activity.AboutActivity;

/**
 * 设置
 */
public class SettingInfoActivity extends BaseActivity {

	/**
	 * The rows wired in setListeners; a row added here also needs a matching case in onClick.
	 */
	private int[] itemIds = { R.id.layClear, R.id.layAbout, R.id.layRate,
			R.id.layRule };
	private TextView cacheLabel, aboutLabel, rulesLabel, ratingLabel;
	private MyDialog dialog;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_setting_info);
	}

	@Override
	protected void initView() {
		setTitleContent(R.drawable.back, "更多", 8);

		cacheLabel = (TextView) findViewById(R.id.tvCache);
		aboutLabel = (TextView) findViewById(R.id.tvAbout);
		ratingLabel = (TextView) findViewById(R.id.tvRate);
		rulesLabel = (TextView) findViewById(R.id.tvRule);

		cacheLabel.setTypeface(getTypeface());
		aboutLabel.setTypeface(getTypeface());
		rulesLabel.setTypeface(getTypeface());
		ratingLabel.setTypeface(getTypeface());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.layClear:

			ImageLoader.getInstance()
					.clearMemoryCache();
			ImageLoader.getInstance()
					.clearDiscCache();

			showToast("清除成功");
			break;

		case R.id.layAbout:

			Intent intentA = new Intent(SettingInfoActivity.this,
					AboutActivity.class);
			startActivity(intentA);
			break;

		case R.id.layRate:

			try {
				// The market URI is built from this app's package name. If no app can handle it,
				// startActivity throws and the exception is only logged.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(goToMarket);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.layRule:

			Intent intent = new Intent(SettingInfoActivity.this,
					DayInfoWebViewActivity.class);
			intent.putExtra("yt.intent.params10",
					"http://www.shop.example/comment_reports/mobile");
			intent.putExtra("yt.intent.params1", "社区规范");
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void setListeners() {

		// Each id is cast to RelativeLayout, so every listed row must be one in the layout.
		for (int i = 0; i < itemIds.length; i++) {
			((RelativeLayout) findViewById(itemIds[i]))
					.setOnClickListener(this);
		}

	}

}
