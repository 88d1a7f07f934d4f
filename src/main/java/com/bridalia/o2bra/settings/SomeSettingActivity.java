/*
 * Shows a submit-order screen for the Order passed in the intent, with back, submit and measure
 * buttons. Submit forwards the order to OrderCreatedActivity and closes this screen. Measure opens
 * SettingStatureStepActivity with request code 666, and if that step returns result code 198 the
 * order is submitted the same way.
 */
package com.bridalia.o2bra.settings;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.buy.Order;
import com.bridalia.o2bra.buy.OrderCreatedActivity;

public class SomeSettingActivity extends BaseActivity {

	private ImageView backButton, submitButton, stepButton;

	private Order orderData;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_submit_order);

		orderData = (Order) getIntent()
				.getSerializableExtra("yt.intent.params1");
	}

	private void submitOrder() {
		if (orderData != null && !"".equals(orderData)) {
			Intent intent = new Intent(SomeSettingActivity.this,
					OrderCreatedActivity.class);
			intent.putExtra("yt.intent.params1", orderData);
			// finish() follows at once, so this screen is closed while the order screen is open.
			startActivityForResult(intent, 888);
			finish();
		}
	}

	@Override
	protected void initView() {
		backButton = (ImageView) findViewById(R.id.back);
		submitButton = (ImageView) findViewById(R.id.submit);
		stepButton = (ImageView) findViewById(R.id.btnMeasure);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both codes must match; any other result from the measuring step leaves the order
		// unsubmitted.
		if (requestCode == 666 && resultCode == 198) {
			submitOrder();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.submit:
			submitOrder();
			break;
		case R.id.btnMeasure:

			Intent intent = new Intent(this, SettingStatureStepActivity.class);
			startActivityForResult(intent, 666);

			break;
		default:
			break;
		}
	}

	@Override
	protected void setListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		stepButton.setOnClickListener(this);
	}

}
