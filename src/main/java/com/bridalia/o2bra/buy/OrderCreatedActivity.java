/*
 * Shows a just-created order and drives its Alipay payment. findViews reads the Order passed in
 * the intent and binds the views, and initView fills them and chooses the title bar button from
 * the order status. Results that come back with PAY_REQUEST_CODE reach onActivityResult; on
 * "success" the paid panel is shown and submitPayment posts the trade details to /payments. Every
 * server call goes through Operator, with a callback class that receives this activity.
 */
package com.bridalia.o2bra.buy;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.ui.widget.LoadingDialog;
import com.bridalia.common.view.MyDialog;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;

import java.util.HashMap;

/**
 * 订单生成页面
 * 
 */
public class OrderCreatedActivity extends BaseActivity {
	/**
	 * Read from the "yt.intent.params1" extra. When the extra is absent it is null, so initView
	 * leaves every view as the layout set it and btnFinish only shows a toast.
	 */
	Order order;
	private TextView priceText, nameText, addressText, phoneText,
			orderNumberText;
	ImageView payButton;
	Operator api;
	private ImageView statusIcon;
	/**
	 * onActivityResult checks this code before it reads a payment result; results carrying any
	 * other request code are ignored.
	 */
	public static int PAY_REQUEST_CODE = 888;
	/**
	 * submitPayment sends this as alipay_trade_no, using whatever the field holds when it is
	 * called.
	 */
	String tradeNo = null;
	private LinearLayout paidLayout;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_order_created);
		order = (Order) getIntent().getSerializableExtra("yt.intent.params1");
		orderNumberText = (TextView) findViewById(R.id.tvOrderNumber);
		priceText = (TextView) findViewById(R.id.tvPrice);
		nameText = (TextView) findViewById(R.id.tvName);
		addressText = (TextView) findViewById(R.id.tvAddress);
		phoneText = (TextView) findViewById(R.id.tvPhone);
		statusIcon = (ImageView) findViewById(R.id.stateuIcon);
		payButton = (ImageView) findViewById(R.id.btnPay);
		paidLayout = (LinearLayout) findViewById(R.id.llPayed);
		orderNumberText.setTypeface(getTypeface());
		FontsUtils.getInstance().setFonts(findViewById(R.id.btnFinish), "付款",
				FontsUtils.FONTS_FZ);

		api = new Operator();
	}

	@Override
	protected void initView() {
		if (order != null && !"".equals(order)) {
			// append adds the serial number after whatever label text the layout already gives
			// this view.
			orderNumberText.append(order.getSerialNumber());
			priceText.setText("￥" + order.getTotal());
			nameText.setText(order.getShipmentName());
			addressText.setText(order.getShipmentAddress());
			phoneText.setText(order.getShipmentMobile());
			// isGift "0" selects gift_order_ico; any other value, including null, selects
			// myorder_ico.
			if ("0".equals(order.getIsGift())) {
				statusIcon.setImageResource(R.drawable.gift_order_ico);
			} else {
				statusIcon.setImageResource(R.drawable.myorder_ico);
			}
			// Both paid wordings (已支付 and 已经支付) hide the right title button. Any other status
			// shows a 取消订单 (cancel order) button, which onClick handles under btnTitleRight.
			if ("已支付".equals(order.getStatusDesc())
					|| "已经支付".equals(order.getStatusDesc())) {
				setTitleContent(R.drawable.yellow_back_icon, "订单已生成",
						View.GONE);
			} else {
				setTitleContent(R.drawable.yellow_back_icon, "订单已生成", "取消订单");
			}
		}
	}

	@Override
	protected void setListeners() {
		findViewById(R.id.btnFinish).setOnClickListener(this);
		payButton.setOnTouchListener(new OrderCreatedPayTouchListener(this));
	}

	private LoadingDialog loadingDialog;

	private void showCancelLoading() {
		mLdDialog.setMessage("取消订单中");
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage("正在取消订单");
		loadingDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Placed after super.onCreate, so the base class setup runs before mLdDialog is touched.
		showCancelLoading();
	}

	void requestCharge(Order order) {
		// purchase_id is concatenated into the query without encoding, and the channel is fixed to
		// alipay; PaymentCallback handles the reply.
		api.operator("/payments/charge?purchase_id=" + order.getId()
				+ "&channel=alipay", null, null,
				PreferencesUtil.getHeader(getApplicationContext()),
				1, new PaymentCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PAY_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				// On RESULT_OK the returned intent must carry extras. A pay_result other than
				// success, fail or cancel is reported the same way as "fail".
				String result = data.getExtras().getString("pay_result");

				if ("success".equals(result)) {
					// 支付成功后，更新 UI 显示
					paidLayout.setVisibility(View.VISIBLE);
					// The literal "9000" makes submitPayment report TRADE_SUCCESS.
					submitPayment("9000", order);
				} else if ("fail".equals(result)) {
					// 支付失败
					showAlert("支付失败", "", "");
				} else if ("cancel".equals(result)) {
					// 支付取消
					showAlert("支付取消", "", "");
				} else {
					// 无效支付结果
					showAlert("支付失败", "", "");
				}
			} else if (resultCode == RESULT_CANCELED) {
				showAlert("取消支付", "", "");
			}
		}
	}

	public void submitPayment(String payResult, Order order) {
		// A fresh Operator local to this call, separate from the api field.
		Operator api = new Operator();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("alipay_out_trade_no", order.getId());
		params.put("alipay_total_fee", order.getTotal());

		String payStatus = payResult;
		String tradeStatus = null;
		// Only "9000" maps to TRADE_SUCCESS; any other code, including null, is reported as
		// TRADE_FINISHED.
		if ("9000".equals(payStatus)) {
			tradeStatus = "TRADE_SUCCESS";
		} else {
			tradeStatus = "TRADE_FINISHED";
		}
		params.put("alipay_trade_status", tradeStatus);
		params.put("customer_id", "" + PreferencesUtil.getUserId(this));
		params.put("alipay_trade_no", tradeNo);
		api.operator("/payments", params, null, PreferencesUtil.getHeader(getApplicationContext()), 1,
				new OrderCreatedPaymentCallback(this));
	}

	public void showAlert(String title, String msg1, String msg2) {
		String str = title;
		// Empty messages are skipped, so showAlert("支付失败", "", "") shows just the title line; null
		// arguments throw here.
		if (msg1.length() != 0) {
			str += "\n" + msg1;
		}
		if (msg2.length() != 0) {
			str += "\n" + msg2;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(str);
		builder.setTitle("提示");
		builder.setPositiveButton("OK", null);
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens a confirmation dialog; what happens on confirm is left to
		// CancelOrderDialogCallBack.
		case R.id.btnTitleRight:
			cancelDialog = new MyDialog(this,
					new CancelOrderDialogCallBack(this));
			cancelDialog.setMessage("确认取消订单?", "取消订单", "关闭");
			cancelDialog.show();
			break;
		case R.id.btnFinish:
			// findViews labels btnFinish 付款. Without an order it only toasts 连接超时 (connection
			// timed out).
			if (order == null) {
				showToast("连接超时。");
			} else {
				cancelOrder(order.getId());
			}
			break;
		case R.id.btnTitleLeft:
			finish();
			break;
		default:
			break;
		}
	}

	MyDialog cancelDialog;

	private void cancelOrder(String orderId) {
		// Requests /purchases/{orderId} with mode 0, the same path and mode as
		// OrderInfoActivity.loadOrder; OrderCreatedCallback handles the reply.
		new Operator().operator("/purchases/" + orderId, null, null,
				PreferencesUtil.getHeader(getApplicationContext()), 0,
				new OrderCreatedCallback(this));
	}
}
