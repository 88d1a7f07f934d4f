/*
 * Shows a newly created order, lets the user pick a payment channel and pay it through Pingpp, or
 * cancel it with a chosen reason. findViews reads the order and a Type from the intent, and
 * initView picks the layout for that Type. The pay button refetches the purchase (getTsData), asks
 * the server for a charge (getDataCharge) and hands it to Pingpp. The result returns in
 * onActivityResult, which reports success through afterPay. The fields order, payBaseCode and
 * alipay_trade_no carry state between these steps, and back navigation always lands on
 * MyOrderActivity.
 */
package com.bridalia.o2bra.ui.activity.buy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import com.android.volley.Request;
import com.pingplusplus.android.Pingpp;
import com.bridalia.o2bra.Constants;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.entity.Order;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.DayInfoWebViewActivity;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.ui.activity.user.MyOrderActivity;
import com.bridalia.o2bra.ui.widget.LoadingDialog;
import com.bridalia.o2bra.ui.widget.MyWheelPopWindow;
import com.bridalia.o2bra.ui.widget.SubmitApplyInfoDialog;
import com.bridalia.o2bra.ui.widget.TimeTextView;
import com.bridalia.o2bra.util.L;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.util.T;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCreatedActivity extends BaseActivity {
	private static final String TAG = "OrderCreatedActivity";
	/**
	 * Volley tags; onDestroy cancels requests carrying the two cancel-order tags, while the pay
	 * tags are only attached to requests.
	 */
	private static final String TAG_CANCEL_ORDER = TAG + "cancel_order";
	private static final String TAG_CANCEL_ORDER_REASONS = TAG + "cancel_order_reasons";
	private static final String PAY_ORDER = TAG + ":pay_order";
	private static final String PAY_ORDER_CALLBACK = TAG + ":pay_order_callback";
	private static final String EXTRA_TYPE = "extra_type";
	private static final String EXTRA_ORDER = "extra_order";
	/**
	 * Matched in onActivityResult to recognise the payment page's result.
	 */
	public static int REQUEST_CODE_PAYMENT = 888;
	/**
	 * Request code this screen is started with by intentInto, so the caller can match its result.
	 */
	public static final int MY_RESULT = 0x71;

	private Button btnPay;
	private TextView tvPrice;
	private View rootView;
	private TextView tvSernumber;
	private TextView tvName;
	private TextView tvAddress;
	private TextView tvPhone;
	private ImageView ivOrderOk;
	private LinearLayout layoutOk;
	private LinearLayout layout_pay;
	private RelativeLayout rlAlipay;
	private RelativeLayout rlWxpay;
	private RelativeLayout rlFightGroupDetails;
	private ImageView ivAlipaySelect;
	private ImageView ivWxSelect;
	private LoadingDialog mLoadDialog;
	private ScrollView scrollView;

	private Order order;
	private LinearLayout linear_isno_pay;
	private TimeTextView mTimeTextView;

	private LinearLayout llAddress;
	private TextView tvTimeValue;

	private Space space;
	private MyWheelPopWindow popWheel;
	/**
	 * Chooses the layout in initView and the success message; it stays TYPE_ORDER when the extra
	 * is absent.
	 */
	private int mType = Type.TYPE_ORDER;

	/**
	 * The order must be non-null, since findViews reads order.validity right after reading the
	 * extra back with getSerializableExtra.
	 */
	public static void intentInto(Activity activity, Order order, int type) {
		Intent intent = new Intent(activity, OrderCreatedActivity.class);
		intent.putExtra(EXTRA_ORDER, order);
		intent.putExtra(EXTRA_TYPE, type);
		activity.startActivityForResult(intent, MY_RESULT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			startActivity();
			break;
		case R.id.btn_submit:
			// A null order only shows a toast; otherwise the loading dialog stays up until a
			// charge request or one of the fetch callbacks dismisses it.
			if (order == null) {
				showToast("连接超时。");
			} else {
				mLdDialog.show();
				getTsData(order.getId());
			}
			break;
		case R.id.rl_fight_group_details:
			DayInfoWebViewActivity.intenInto(this, "如何拼团", Constants.Url.FIGHT_GROUPS_DETAILS);
			break;
		case R.id.rl_wxpay:
			// Only records the channel code; getDataCharge reads payBaseCode when the charge is
			// requested.
			ivAlipaySelect.setSelected(false);
			ivWxSelect.setSelected(true);
			payBaseCode = "wx";
			break;
		case R.id.rl_alipay:
			ivAlipaySelect.setSelected(true);
			ivWxSelect.setSelected(false);
			payBaseCode = "alipay";

			break;
		case R.id.tv_share:
			getCancleReasons(order);
			break;
		}
	}

	/**
	 * With an empty reason list the order is cancelled straight away with an empty reason;
	 * otherwise a wheel starting at index 0 lets the user pick one, and popWheel is cleared on
	 * either confirm or cancel.
	 */
	private void getCancleReasons(final Order order) {
		Request request = NetWorkApiManager.getInstance().getCancelReasons(new NetWorkApi.Callback<List<String>>() {
			@Override
			public void success(List<String> results) {

				if (ListUtils.isEmpty(results)) {
					postCancleOrder(order, "");
				} else {
					popWheel = new MyWheelPopWindow(OrderCreatedActivity.this, results.toArray(), 0, new MyWheelPopWindow.WheelPopCallBack() {
						@Override
						public void onConfirm(String data) {
							postCancleOrder(order, data);
							popWheel = null;
						}

						@Override
						public void onCancel() {
							popWheel = null;
						}
					});
					// rootView, the inflated content view, anchors the popup.
					popWheel.showPop(rootView);
				}
			}

			@Override
			public void failure(Exception e) {
				showToast("请稍后再试");
			}
		});
		request.setTag(TAG_CANCEL_ORDER_REASONS);
		VolleyRequestQueueManager.add(request);
	}

	/**
	 * On success this screen just finishes, without opening MyOrderActivity; on failure it stays
	 * open so the user can retry.
	 */
	private void postCancleOrder(Order order, String reason) {
		Request request = NetWorkApiManager.getInstance().createCancelPurchaseRequest(order.getId(), reason, new NetWorkApi.Callback<String>() {
			@Override
			public void success(String result) {
				showToast("取消成功");
				OrderCreatedActivity.this.finish();
			}

			@Override
			public void failure(Exception e) {
				showToast("取消失败");
			}
		});
		request.setTag(TAG_CANCEL_ORDER);
		VolleyRequestQueueManager.add(request);
	}

	/**
	 * Id of the last charge created in getDataCharge; afterPay sends it, and it stays null if no
	 * charge was made.
	 */
	private String alipay_trade_no = null;
	/**
	 * Default matches the Alipay row being preselected in findViews.
	 */
	private String payBaseCode = "alipay";

	/**
	 * The reply is one JSON string: a missing or empty "error" field means it is a charge, which
	 * is passed whole to Pingpp.createPayment and whose "id" is kept. Otherwise the error text is
	 * shown as a toast.
	 */
	private void getDataCharge(Order order) {
		Request request = NetWorkApiManager.getInstance().payOrder(order.getId(), payBaseCode, new NetWorkApi.Callback<String>() {
			@Override
			public void success(String result) {
				mLdDialog.dismiss();
				try {
					String status = new JSONObject(result).optString("error");
					if (status == null || "".equals(status)) {
						Pingpp.createPayment(OrderCreatedActivity.this, result);
						alipay_trade_no = new JSONObject(result).getString("id");
					} else {
						showToast(status);
					}
				} catch (JSONException e1) {
					// The loading dialog is already dismissed, so a malformed reply ends the flow
					// without a message.
					e1.printStackTrace();
				}
			}

			@Override
			public void failure(Exception e) {
				e.printStackTrace();
				mLdDialog.dismiss();
				T.getInstance().showToast("亲,系统繁忙");
			}
		});
		request.setTag(PAY_ORDER);
		VolleyRequestQueueManager.add(request);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always goes to the order list rather than the previous screen.
			startActivity();
		}
		return false;
	}

	/**
	 * Shared by the back icon, the back key and the touch area on the order-ok image.
	 */
	private void startActivity() {
		startActivity(new Intent(this, MyOrderActivity.class));
		finish();
	}

	private Operator operator;

	/**
	 * Receives order.getId() from onClick. The first entity must hold a "purchase" object, and
	 * every key read with getString must exist, so one missing key throws and skips the charge.
	 * Only sale_total may be absent.
	 */
	private void getTsData(String serialnumber) {
		new Operator().operator("/purchases/" + serialnumber, null, null, PreferencesUtil.getHeader(getApplicationContext()), 0, new OperatorCallback() {
			@Override
			public void success(List<?> entities) {

				String resultJson = entities.get(0).toString();
				try {
					JSONObject jsonObject = new JSONObject(resultJson).getJSONObject("purchase");
					// The existing order is updated in place, so fields not in the reply, such as
					// validity and shipment_areaname, keep their intent values.
					if (order == null) {
						order = new Order();
					}

					order.setStatus_desc(jsonObject.getString("status_desc"));
					order.setSerial_number(jsonObject.getString("serial_number"));
					order.setTotal(jsonObject.getString("total"));
					order.setSale_total(jsonObject.optString("sale_total"));
					order.setId(jsonObject.getString("id"));
					order.setIs_gift(jsonObject.getString("is_gift"));
					order.setNote(jsonObject.getString("note"));
					order.setContact_mobile(jsonObject.getString("contact_mobile"));
					order.setStatus(jsonObject.getString("status"));
					order.setContact_name(jsonObject.getString("contact_name"));

					order.setShipment_address(jsonObject.getString("shipment_address"));
					order.setShipment_mobile(jsonObject.getString("shipment_mobile"));
					order.setShipment_name(jsonObject.getString("shipment_name"));
					order.setShipment_postcode(jsonObject.getString("shipment_postcode"));
					order.setShipment_trade_no(jsonObject.getString("shipment_trade_no"));
					order.setCreated_at(jsonObject.getString("created_at"));
					order.setEvaluation(jsonObject.getString("evaluation"));

					// The charge is requested only after the refresh succeeds, so it uses the
					// server's current order.
					getDataCharge(order);
				} catch (JSONException e) {
					e.printStackTrace();
					OrderCreatedActivity.this.mLdDialog.dismiss();
				}
			}

			@Override
			public void failed() {
				OrderCreatedActivity.this.mLdDialog.dismiss();
			}

			@Override
			public void error() {
				OrderCreatedActivity.this.mLdDialog.dismiss();
			}
		});
	}

	/**
	 * Empty parts are skipped, so showMsg("支付失败", "", "") shows only the title text; null parts
	 * would throw on length().
	 */
	public void showMsg(String title, String msg1, String msg2) {
		String str = title;
		if (msg1.length() != 0)
			str += "\n" + msg1;
		if (msg2.length() != 0)
			str += "\n" + msg2;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(str);
		builder.setTitle("提示");
		builder.setPositiveButton("OK", null);
		builder.create().show();
	}

	/**
	 * onActivityResult 获得支付结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 支付页面返回处理
		if (requestCode == REQUEST_CODE_PAYMENT) {
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				/*
				 * 处理返回值 "success" - payment succeed "fail" - payment failed "cancel" - user canceld "invalid" - payment
				 * plugin not installed
				 */
				if ("success".equals(result)) {
					// Deposit orders get a confirmation dialog; other types reveal the success
					// layout.
					if (mType == Type.TYPE_DEPOSIT) {
						new SubmitApplyInfoDialog(this, R.drawable.ic_experience_division_nor, "您的体验申请已提交成功,氧气君\n会尽快为您发货，请随时留意您的\n体验订单哦~");
					} else {
						layoutOk.setVisibility(View.VISIBLE);
					}
					// "9000" makes afterPay report TRADE_SUCCESS; only this branch reports to the
					// server.
					afterPay("9000", order);
				} else if ("fail".equals(result)) {
					showMsg("支付失败", "", "");
				} else if ("cancel".equals(result)) {
					showMsg("支付取消", "", "");
				} else if ("invalid".equals(result)) {
					showMsg("支付插件未安装", "", "");
				} else {
					showMsg("支付失败", "", "");
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				// The user left the payment page without a result.
				showMsg("取消支付", "", "");
			}
		}
	}

	@Override
	protected void findViews() {
		rootView = View.inflate(this, R.layout.ac_ordercreated, null);
		setContentView(rootView);
		// Both extras are read here, before any view setup that depends on them.
		mType = getIntent().getIntExtra(EXTRA_TYPE, Type.TYPE_ORDER);
		order = (Order) getIntent().getSerializableExtra(EXTRA_ORDER);
		tvSernumber = (TextView) findViewById(R.id.tv_sernumber);
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		tvPhone = (TextView) findViewById(R.id.tv_phone);
		ivOrderOk = (ImageView) findViewById(R.id.order_ok);
		layoutOk = (LinearLayout) findViewById(R.id.linearIsGone);
		layout_pay = (LinearLayout) findViewById(R.id.layout_pay);
		linear_isno_pay = (LinearLayout) findViewById(R.id.linear_isno_pay);
		mTimeTextView = (TimeTextView) findViewById(R.id.time_text);

		btnPay = (Button) findViewById(R.id.btn_submit);
		rlAlipay = (RelativeLayout) findViewById(R.id.rl_alipay);
		rlWxpay = (RelativeLayout) findViewById(R.id.rl_wxpay);
		ivAlipaySelect = (ImageView) findViewById(R.id.iv_alipay_select);
		ivWxSelect = (ImageView) findViewById(R.id.iv_wxpay_select);
		llAddress = (LinearLayout) findViewById(R.id.ll_address);

		tvTimeValue = (TextView) findViewById(R.id.tv_time_value);

		rlFightGroupDetails = (RelativeLayout) findViewById(R.id.rl_fight_group_details);
		space = (Space) findViewById(R.id.space);
		// Keeps the UI in step with payBaseCode's default "alipay".
		ivAlipaySelect.setSelected(true);
		// Zero or negative validity falls back to "30" for both the label and the countdown.
		if (order.validity > 0) {
			tvTimeValue.setText("" + order.validity);
			mTimeTextView.setTime("", "", "" + order.validity, "00");
		} else {
			tvTimeValue.setText("30");
			mTimeTextView.setTime("", "", "30", "00");
		}

		// Only group orders show the row that opens the group-buying help page.
		if (mType == Type.TYPE_FIGTH_GROUP) {
			rlFightGroupDetails.setVisibility(View.VISIBLE);
		}

		operator = new Operator();
	}

	@Override
	protected void initView() {
		if (order != null && !"".equals(order)) {
			if (StrUtils.isNullStr(order.getSerial_number())) {
				tvSernumber.setText("-");
			} else {
				tvSernumber.setText(order.getSerial_number());
			}
			// 决定显示样式
			if (mType == Type.TYPE_DEPOSIT) {
				// 订金
				space.setVisibility(View.GONE);
				// Deposit orders hide the address, show the unpaid panel and offer cancellation in
				// the title.
				llAddress.setVisibility(View.GONE);
				btnPay.setText("立即支付");
				linear_isno_pay.setVisibility(View.VISIBLE);
				setTitleContent(R.drawable.back, "支付押金", "取消订单");

			} else {
				// 普通版
				if (StrUtils.isNullStr(order.getShipment_name())) {
					llAddress.setVisibility(View.GONE);
					space.setVisibility(View.GONE);
				} else {
					tvName.setText(order.getShipment_name());
					tvAddress.setText(order.getShipment_areaname() + order.getShipment_address());
					tvPhone.setText(order.getShipment_mobile());
				}
				// Paid orders, in either wording, get no cancel action and no unpaid panel.
				if ("已支付".equals(order.getStatus_desc()) || "已经支付".equals(order.getStatus_desc())) {
					setTitleContent(R.drawable.back, "订单已生成", View.GONE);
				} else {
					linear_isno_pay.setVisibility(View.VISIBLE);
					setTitleContent(R.drawable.back, "订单已生成", "取消订单");
				}
			}

			// The total is shown as stored, prefixed with the yuan sign.
			tvPrice.setText("￥" + order.getTotal());
			layout_pay.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void setListeners() {
		btnPay.setOnClickListener(this);
		rlFightGroupDetails.setOnClickListener(this);
		ivOrderOk.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// a touch in the top-right fifth of the image leaves the page
				float x = ivOrderOk.getWidth() / 5;
				// Integer division happens before the float conversion: a 500 by 300 image gives x
				// = 100 and y = 60, so touches with x above 400 and y below 60 leave the page.
				float y = ivOrderOk.getHeight() / 5;
				if (event.getX() > x * 4 && event.getY() < y) {
					startActivity();
				}
				// The touch is never consumed, so other handlers still see it.
				return false;
			}
		});
		rlAlipay.setOnClickListener(this);
		rlWxpay.setOnClickListener(this);

	}

	private void initData() {
		// mLdDialog is the dialog that onClick shows and the pay callbacks dismiss; mLoadDialog is
		// a separate dialog built and configured here.
		mLdDialog.setMessage("取消订单中");
		mLoadDialog = new LoadingDialog(this);
		mLoadDialog.setMessage("正在取消订单");
		mLoadDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Reports a payment to the server. The order id goes in as alipay_out_trade_no and the charge
	 * id from getDataCharge as alipay_trade_no, and code "9000" maps to TRADE_SUCCESS while any
	 * other code maps to TRADE_FINISHED.
	 */
	public void afterPay(String code, Order order) {
		if (order == null) {
			return;
		} else {
			final String serialnumber = order.getId(); // 订单编号
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("alipay_out_trade_no", serialnumber);
			paramsMap.put("alipay_total_fee", order.getTotal());
			paramsMap.put("alipay_trade_status", "9000".equals(code) ? "TRADE_SUCCESS" : "TRADE_FINISHED");
			paramsMap.put("customer_id", "" + PreferencesUtil.getUserId(this));
			paramsMap.put("alipay_trade_no", alipay_trade_no);

			final Request request = NetWorkApiManager.getInstance().payPayments(paramsMap, new NetWorkApi.Callback<String>() {
				@Override
				public void success(String result) {
					String payJSOn = result;
					// The reply is only logged; the screen does not change either way.
					L.i("mingku", "payJSOn=" + payJSOn);
				}

				@Override
				public void failure(Exception e) {
					e.printStackTrace();
				}
			});
			request.setTag(PAY_ORDER_CALLBACK);
			VolleyRequestQueueManager.add(request);
		}

	}

	@Override
	protected void onDestroy() {
		// Stops pending cancel requests, whose callbacks would otherwise toast or finish after the
		// screen is gone.
		VolleyRequestQueueManager.cancelAll(TAG_CANCEL_ORDER);
		VolleyRequestQueueManager.cancelAll(TAG_CANCEL_ORDER_REASONS);
		super.onDestroy();
	}

	/**
	 * Values for EXTRA_TYPE: a plain order, a deposit, or a group order.
	 */
	public static final class Type {
		public static final int TYPE_ORDER = 0;
		public static final int TYPE_DEPOSIT = 1;
		public static final int TYPE_FIGTH_GROUP = 2;
	}
}
