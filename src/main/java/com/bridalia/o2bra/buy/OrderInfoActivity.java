/*
 * Shows one order's details and lets the user pay, cancel or delete it, or open its logistics.
 * findViews takes either a full Order from the "activity_order" extra or only an id from
 * "activity_order_type_id". initView then either renders the order at once with showOrder or
 * fetches /purchases/{id} through loadOrder, whose reply goes to OrderInfoCallback. showOrder sets
 * visibilities and the title bar button from the status text, and onClick later reads that
 * button's text to choose between cancelling and deleting. Payment results arrive in
 * onActivityResult, and on success submitPayment posts the trade to /payments.
 */
package com.bridalia.o2bra.buy;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.o2bra.util.ColorBase;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.common.view.MyDialog;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.feedsbra.GoodsItem;
import com.bridalia.o2bra.feedsbra.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情页
 * 
 */
public class OrderInfoActivity extends BaseActivity {
	/**
	 * This class assigns it only from the intent extra. btnPay1, the logistics row and
	 * submitPayment all need it non-null.
	 */
	Order order;
	private Button actionButton;
	ImageView payButton;
	private TextView deliveryText, statusText, orderNumberText,
			shippedText, phoneText, nameText, postcodeText, addressText,
			remarkText, logisticsText, couponLabel, couponName, totalPriceText,
			couponPriceText, actionText;
	private CircleImageView avatar;
	private ImageView friendIcon;
	private LinearLayout goodsContainer, cancelLayout, payLayout, paidLayout;
	private RelativeLayout logisticsLayout, couponLayout;
	private ScrollView scrollView;
	/**
	 * The id used for every /purchases request. It is the order's own id when an Order was passed;
	 * otherwise it is the id extra, which may itself be null.
	 */
	private String orderTypeId;
	private Operator api;
	/**
	 * onActivityResult ignores results carrying any other request code.
	 */
	public static int PAY_REQUEST_CODE = 888;
	String tradeNo = null;
	/**
	 * Extra label views that initView gives the shared typeface.
	 */
	private int[] textViewIds = { R.id.tv_stutas, R.id.tv_shouhuoren, R.id.textView3,
			R.id.zhifu_info, R.id.tv_zffs, R.id.tv_zfbqb, R.id.tv_yyfs, R.id.tv_yhje1,
			R.id.tv_sjzf, R.id.tv_yhje1 };

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_order_info);
		setTitleContent(R.drawable.yellow_back_icon, "订单详情", View.GONE);
		order = (Order) getIntent().getSerializableExtra(
				"activity_order");
		if (order == null) {
			orderTypeId = getIntent().getStringExtra(
					"activity_order_type_id");
		} else {
			orderTypeId = order.getId();
		}
	}

	@Override
	protected void initView() {
		api = new Operator();
		cancelLayout = (LinearLayout) findViewById(R.id.llContainer);
		scrollView = (ScrollView) findViewById(R.id.svScrollView);
		logisticsLayout = (RelativeLayout) findViewById(R.id.llWuLiu);
		couponLayout = (RelativeLayout) findViewById(R.id.llCoupons);
		couponLabel = (TextView) findViewById(R.id.tvCouponLabel);
		couponName = (TextView) findViewById(R.id.tvCouponName);
		couponPriceText = (TextView) findViewById(R.id.tvCouponPrice);
		totalPriceText = (TextView) findViewById(R.id.tvTotalPrice);
		statusText = (TextView) findViewById(R.id.tvPrice);
		orderNumberText = (TextView) findViewById(R.id.tvOrderNumber);
		logisticsText = (TextView) findViewById(R.id.tvWuLiu);
		goodsContainer = (LinearLayout) findViewById(R.id.llThingDetial);
		deliveryText = (TextView) findViewById(R.id.tvdelivery);
		shippedText = (TextView) findViewById(R.id.tvshipped);
		paidLayout = (LinearLayout) findViewById(R.id.llPayed);
		nameText = (TextView) findViewById(R.id.tvName);
		phoneText = (TextView) findViewById(R.id.tvPhone);
		addressText = (TextView) findViewById(R.id.tvAddress);
		postcodeText = (TextView) findViewById(R.id.tvPostCode);
		avatar = (CircleImageView) findViewById(R.id.iv_info_avatar);
		friendIcon = (ImageView) findViewById(R.id.iv_goods_info_gift_friend_avatar);
		payButton = (ImageView) findViewById(R.id.btnPay);
		remarkText = (TextView) findViewById(R.id.tvRemark);
		actionButton = (Button) findViewById(R.id.btnPay1);
		payLayout = (LinearLayout) findViewById(R.id.ll_goods_info_buy_layout);
		actionText = (TextView) findViewById(R.id.btnTitleRight);
		// With an Order in hand the screen renders without a request; otherwise filling it is left
		// to the reply that OrderInfoCallback receives.
		if (order != null) {
			showOrder(order);
		} else {
			loadOrder(orderTypeId, false);
		}
		/**
		 * 设置字体
		 */
		statusText.setTypeface(getTypeface());
		orderNumberText.setTypeface(getTypeface());
		deliveryText.setTypeface(getTypeface());
		phoneText.setTypeface(getTypeface());
		nameText.setTypeface(getTypeface());
		addressText.setTypeface(getTypeface());
		postcodeText.setTypeface(getTypeface());
		remarkText.setTypeface(getTypeface());
		logisticsText.setTypeface(getTypeface());
		couponLabel.setTypeface(getTypeface());
		couponName.setTypeface(getTypeface());
		totalPriceText.setTypeface(getTypeface());
		couponPriceText.setTypeface(getTypeface());
		actionText.setTypeface(getTypeface());
		actionButton.setTypeface(getTypeface());
		for (int i = 0; i < textViewIds.length; i++) {
			TextView tv = (TextView) findViewById(textViewIds[i]);
			// findViewById returns null for ids not in this layout, so those are skipped instead
			// of throwing.
			if (tv != null) {
				tv.setTypeface(getTypeface());
			}
		}
	}

	@Override
	protected void setListeners() {
		actionButton.setOnClickListener(this);
		payButton.setOnTouchListener(new OrderInfoPayTouchListener(this));
		logisticsLayout.setOnClickListener(this);
	}

	/**
	 * purchase_id is concatenated unencoded and the channel is fixed to alipay;
	 * PaymentChargeCallback handles the reply.
	 */
	final void requestCharge(Order order) {
		api.operator("/payments/charge?purchase_id=" + order.getId()
				+ "&channel=alipay", null, null,
				PreferencesUtil.getHeader(getApplicationContext()),
				1, new PaymentChargeCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PAY_REQUEST_CODE) {
			// 支付页面返回处理
			if (resultCode == RESULT_OK) {
				// On RESULT_OK, data must carry extras. Any pay_result other than success, fail or
				// cancel is shown as a failure.
				String result = data.getExtras().getString("pay_result");
				if ("success".equals(result)) {
					// 支付成功后，更新 UI 显示
					paidLayout.setVisibility(View.VISIBLE);
					// submitPayment dereferences order, so the field must be non-null here.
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
		Operator api = new Operator();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("alipay_out_trade_no", order.getId());
		params.put("alipay_total_fee", order.getTotal());

		String payStatus = payResult;
		String tradeStatus = null;
		// Only "9000" yields TRADE_SUCCESS; any other value, including null, yields
		// TRADE_FINISHED.
		if ("9000".equals(payStatus)) {
			tradeStatus = "TRADE_SUCCESS";
		} else {
			tradeStatus = "TRADE_FINISHED";
		}
		params.put("alipay_trade_status", tradeStatus);
		params.put("customer_id", "" + PreferencesUtil.getUserId(this));
		// tradeNo is sent as whatever the field holds when this method is called.
		params.put("alipay_trade_no", tradeNo);
		api.operator("/payments", params, null, PreferencesUtil.getHeader(getApplicationContext()), 1,
				new OrderInfoPaymentCallback(this));
	}

	public void showAlert(String title, String msg1, String msg2) {
		String str = title;
		// Blank messages are dropped, so ("支付取消", "", "") shows only the title; null arguments
		// throw.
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
		case R.id.btnTitleLeft:
			finish();
			break;
		case R.id.btnPay1:
			// With no order only a toast (连接超时, connection timed out) is shown. Otherwise the
			// order is fetched again with buy set to true, which OrderInfoCallback receives
			// unchanged.
			if (order == null) {
				showToast("连接超时。");
			} else {
				loadOrder(orderTypeId, true);
			}
			break;
		case R.id.btnTitleRight:
			Operator api = new Operator();
			// The choice rests on the title button text that showOrder set: 取消订单 (cancel order)
			// for 待支付 and 删除订单 (delete order) for 已经取消. Any other text does nothing.
			if ("取消订单".equals(actionText.getText().toString())) {
				// The cancel callback gets its own new Operator; deletion goes through
				// OrderInfoDialogCallback instead.
				confirmDialog = new MyDialog(this,
						new CancelOrderDialogCallback(this, api));
				confirmDialog.setMessage("确认取消订单?", "取消订单", "关闭");
				confirmDialog.show();
			} else if ("删除订单".equals(actionText.getText().toString())) {
				confirmDialog = new MyDialog(this,
						new OrderInfoDialogCallback(this));
				confirmDialog.setMessage("是否确认删除这个订单", "删除", "取消");
				confirmDialog.show();
			}
			break;
		case R.id.llWuLiu:
			// Passes the shipment trade number as "activity_class_wuliu". order must be non-null
			// here; showOrder makes this row visible for status 已发货.
			Intent intent = new Intent(this, LogisticsActivity.class);
			intent.putExtra("activity_class_wuliu",
					order.getShipmentTradeNo());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	MyDialog confirmDialog;

	void showOrder(Order order) {
		// The status checks compare against distinct literals, so at most one branch applies. A
		// status matching none of them leaves colours, layouts and the title button as they
		// already were.
		String status = order.getStatusDesc();
		statusText.setText(status);

		if ("已经取消".equals(status)) {
			statusText.setTextColor(getResources().getColor(R.color.red));
			this.cancelLayout.setVisibility(View.GONE);
			setTitleContent(R.drawable.yellow_back_icon, "订单详情", "删除订单");
		}

		// Completed orders show payLayout but hide cancelLayout.
		if ("已完成".equals(status)) {
			payLayout.setVisibility(View.VISIBLE);
			this.cancelLayout.setVisibility(View.GONE);
			statusText.setTextColor(getResources().getColor(
					R.color.smallTextColor));
		}

		if ("已支付".equals(status)) {
			statusText.setTextColor(ColorBase.ORDER_OK);
			this.cancelLayout.setVisibility(View.GONE);
		} else if ("待支付".equals(status)) {
			setTitleContent(R.drawable.yellow_back_icon, "订单详情", "取消订单");
			payLayout.setVisibility(View.VISIBLE);
			this.cancelLayout.setVisibility(View.VISIBLE);
		}

		if ("已发货".equals(status)) {
			logisticsLayout.setVisibility(View.VISIBLE);
			statusText.setTextColor(ColorBase.TEXT);
			// The carrier name 顺丰 is fixed; only the tracking number comes from the order.
			logisticsText.setText("顺丰 " + order.getShipmentTradeNo());
		}
		orderNumberText.setText("订单号:" + order.getSerialNumber());
		ArrayList<String> dataList = PreferencesUtil
				.getUserInfo(getApplicationContext());
		// The avatar path is element 1 of the stored user info, so that list needs at least two
		// entries. When getSino is false the path is prefixed with the image host; otherwise it is
		// used as is.
		if (!PreferencesUtil.getSino(getApplicationContext())) {
			ImageLoader.getInstance().displayImage(
					"http://img.storefront.example" + dataList.get(1), avatar);
		} else {
			ImageLoader.getInstance()
					.displayImage(dataList.get(1), avatar);
		}
		// isGift "0" means 送自己 (for oneself) and shows the user's avatar. Any other value means
		// 送好友 (for a friend) and shows the friend icon and the note instead.
		if ("0".equals(order.getIsGift())) {
			deliveryText.setText("送自己");
			friendIcon.setVisibility(View.GONE);
			avatar.setVisibility(View.VISIBLE);
			this.remarkText.setVisibility(View.GONE);
		} else {
			deliveryText.setText("送好友");
			friendIcon.setVisibility(View.VISIBLE);
			this.remarkText.setVisibility(View.VISIBLE);
			avatar.setVisibility(View.GONE);
			// A note stored as the text "null" is shown as empty.
			if ("null".equals(order.getNote())) {
				remarkText.setText("");
			} else {
				remarkText.setText(order.getNote());
			}
		}
		// Rows are appended without clearing the container, so a second showOrder call on the same
		// screen adds them again.
		addGoodsItems(goodsContainer, order.getProducts(), order);
		postcodeText.setText(order.getContactName() + " "
				+ order.getContactMobile());
		nameText.setText(order.getShipmentName());
		phoneText.setText(order.getShipmentMobile());
		addressText.setText(order.getShipmentAddress());
		totalPriceText.setText(order.getTotal() + "元");
		// No coupon object, or one without an id, hides the coupon section. Otherwise the section
		// shows the fixed name 代金券 (voucher) and the order's sale total as the coupon amount.
		if (order.getCouponnumber() == null
				|| "".equals(order.getCouponnumber())
				|| order.getCouponnumber().getId() == null) {
			couponLayout.setVisibility(View.GONE);
			couponName.setText("无");
			couponLabel.setVisibility(View.GONE);
		} else {
			couponLayout.setVisibility(View.VISIBLE);
			couponLabel.setVisibility(View.VISIBLE);
			couponName.setText(
					"代金券");
			couponPriceText.setText(order.getSaleTotal() + "元");
		}
	}

	private void addGoodsItems(LinearLayout container,
			ArrayList<GoodsItem> products, Order order) {
		// Each entry must be a Product with at least one picture, or the cast or getPictures()[0]
		// throws; a null list throws at size().
		for (int i = 0; i < products.size(); i++) {
			Product product = (Product) products.get(i);
			View view = LayoutInflater.from(this).inflate(
					R.layout.rd_created_order_item, null);
			TextView nameText = (TextView) view
					.findViewById(R.id.tvrd_created_order_item_name);
			TextView priceText = (TextView) view
					.findViewById(R.id.tvrd_created_order_item_price);
			TextView purchaseDateText = (TextView) view
					.findViewById(R.id.tvrd_created_order_item_purchase_time);
			TextView sizeText = (TextView) view
					.findViewById(R.id.tvrd_created_order_item_size);
			nameText.setTypeface(getTypeface());
			priceText.setTypeface(getTypeface());
			purchaseDateText.setTypeface(getTypeface());
			sizeText.setTypeface(getTypeface());
			ImageView picture = (ImageView) view
					.findViewById(R.id.iv_rd_created_order_item_pic);
			ImageView giftImage = (ImageView) view
					.findViewById(R.id.iv_rd_order_item_gift);
			giftImage.setVisibility(View.GONE);
			nameText.setText(product.getTitle());
			FontsUtils.getInstance().setFonts(priceText,
					"￥" + product.getSalePrice(), FontsUtils.FONTS_GO);
			// Every row shows the order's creation time, not a per-product date.
			purchaseDateText.setText(order.getCreatedAt());
			sizeText.setText("尺寸:" + product.getSizes());
			ImageLoader.getInstance().displayImage(
					"http://img.storefront.example"
							+ product.getPictures()[0].getUrl(), picture);
			container.addView(view);
			// BarInfoClickListener handles a tap on a product picture, with that row's product.
			picture.setOnClickListener(new BarInfoClickListener(
					OrderInfoActivity.this, product));
		}
	}

	void deleteOrder(String orderId) {
		Map<String, String> params = new HashMap<String, String>();
		// The request carries _method=DELETE as a form field, the common convention for sending a
		// DELETE through another request method; DeleteOrderCallback handles the reply.
		params.put("_method", "DELETE");
		api.operator("/purchases/" + orderId, params, null, PreferencesUtil.getHeader(getApplicationContext()),
				1, new DeleteOrderCallback(this));
	}

	private void loadOrder(String orderId, boolean buy) {
		// Uses a fresh Operator with mode 0, the same path and mode as
		// OrderCreatedActivity.cancelOrder. The buy flag is handed to OrderInfoCallback unchanged:
		// false from initView, true from btnPay1.
		new Operator().operator("/purchases/" + orderId, null, null, PreferencesUtil.getHeader(getApplicationContext()),
				0, new OrderInfoCallback(this, buy));
	}
}
