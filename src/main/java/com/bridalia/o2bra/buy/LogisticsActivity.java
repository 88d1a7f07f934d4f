/*
 * Shows the shipment tracking steps for the number passed in the activity_class_wuliu extra.
 * onCreate shows the loading dialog and requests the status for that number, and LogisticsCallback
 * receives the reply. A LogisticsHandler bound to this activity is created along with it.
 */
package com.bridalia.o2bra.buy;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.LogisticsStatus;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter.LogisticsAdapter;

import java.util.ArrayList;

/**
 * 物流详情页
 * 
 */
public class LogisticsActivity extends BaseActivity {
	
	ListView listView;
	LogisticsAdapter adapter;
	ArrayList<LogisticsStatus> statusList = new ArrayList<LogisticsStatus>();
	private String wuliuNo;
	private Operator operator;
	Handler handler = new LogisticsHandler(this);

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_logistics);
		setTitleContent(R.drawable.back_btn, "物流详情", 8);
		
		// Read before onCreate sends the request; a missing extra makes the query contain the
		// literal text null, because string concatenation turns a null reference into that word.
		wuliuNo = getIntent().getStringExtra("activity_class_wuliu");
		
		operator = new Operator();
	}

	@Override
	protected void initView() {
		listView = (ListView) findViewById(R.id.listView);
	}

	@Override
	protected void setListeners() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mLdDialog.show();
		
		operator.operator("/purchases/shipment_status?no=" + wuliuNo, null, null,
				PreferencesUtil.getHeader(getApplicationContext()), 0, 
				new LogisticsCallback(this));
	}

}
