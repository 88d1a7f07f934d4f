package com.bridalia.o2bra.main;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.util.BaseUtils;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.feedsbra.DayInfoWebViewActivity;

public class AboutActivity extends BaseActivity {

	private TextView versionText;
	private ImageView logoView;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_about);
	}

	@Override
	protected void initView() {
		setTitleContent(R.drawable.leftmark_selector, "关于氧气",
				View.GONE);
		logoView = (ImageView) findViewById(R.id.about_logo);
		versionText = (TextView) findViewById(R.id.version_text);
		versionText.setTypeface(getTypeface());
		// The version name is read at runtime through BaseUtils and appended after the app name
		// with two spaces.
		versionText.setText("氧气O2Bra  " + BaseUtils.getVersionName(this));
		ImageLoader.getInstance().displayImage("drawable://"+R.drawable.about_logo, logoView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_button:
			finish();
			break;
		case R.id.disclaimer_button:
			Intent dintent = new Intent(this, DayInfoWebViewActivity.class);
			// The page URL goes under the params10 extra and the screen title under params1.
			dintent.putExtra("yt.intent.params10",
					"http://www.shop.example/pages/copyright");
			dintent.putExtra("yt.intent.params1", "版权声明");
			startActivity(dintent);
			break;
		}
	}

	@Override
	protected void setListeners() {
		findViewById(R.id.disclaimer_button).setOnClickListener(this);
	}
}
