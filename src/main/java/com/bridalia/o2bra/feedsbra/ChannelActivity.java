/*
 * Lists all product channels. findViews sets the layout and creates the Operator, and onCreate
 * shows the loading dialog and requests /product_channels. ChannelLoadCallback receives the result
 * for this activity. Item taps go to ChannelItemClickListener, and the title's left image closes
 * the screen.
 */
package com.bridalia.o2bra.feedsbra;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.Channel;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter.ChannelAdapter2;

import java.util.ArrayList;

/**
 * 频道页
 */
public class ChannelActivity extends BaseActivity {

	private Operator httpOperator;
	ChannelAdapter2 channelAdapter;
	ArrayList<Channel> channels = new ArrayList<Channel>();
	ListView listView;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_channel);
		setTitleContent(R.drawable.show_common_style_title, "全部频道", 8);
		httpOperator = new Operator();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLdDialog.show();
		// Relies on findViews having created httpOperator before this point.
		httpOperator.operator("/product_channels", null, null, null, 0, new ChannelLoadCallback(this));
	}

	@Override
	protected void initView() {
		listView = (ListView) findViewById(R.id.channel_list_view);
	}

	@Override
	protected void setListeners() {
		listView.setOnItemClickListener(new ChannelItemClickListener(this));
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
