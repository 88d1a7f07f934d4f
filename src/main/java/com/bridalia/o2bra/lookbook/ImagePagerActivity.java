/*
 * Full-screen image viewer. start puts the URL list and the start index into the launch intent,
 * and onCreate reads them back and opens the pager at that index.
 */
package com.bridalia.o2bra.lookbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.adapter.ImagePagerAdapter;

import java.util.ArrayList;

public class ImagePagerActivity extends Activity {

	private static final String EXTRA_IMAGE_URLS = "extra_image_urls";
	private static final String EXTRA_CURRENT_POSITION = "extra_current_position";


	/**
	 * overridePendingTransition follows startActivity so that it applies to this launch.
	 * onBackPressed passes the same arguments when the viewer closes.
	 */
	public static void start(Activity activity, ArrayList<String> imgs, int pos) {
		Intent intent = new Intent(activity, ImagePagerActivity.class);
		intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, imgs);
		intent.putExtra(EXTRA_CURRENT_POSITION, pos);
		activity.startActivity(intent);
		activity.overridePendingTransition(-1, -1);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(-1, -1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);

		Intent intent = getIntent();
		ArrayList<String> imageUrls = intent.getStringArrayListExtra(EXTRA_IMAGE_URLS);
		// Falls back to the first page when no position extra is present.
		int pagerPosition = intent.getIntExtra(EXTRA_CURRENT_POSITION, 0);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// Tapping a page hides the pager.
		pager.setAdapter(new ImagePagerAdapter(imageUrls, pager));
		// Passing false jumps straight to the page without a smooth-scroll animation.
		pager.setCurrentItem(pagerPosition,false);
	}

}
