/*
 * Builds the order confirmation screen from a Cart passed in the launching intent. It lets the
 * user pick self or gift delivery, an address, a contact and a coupon, then posts the order.
 * findViews reads the cart, binds the views, shows the price, item count and thumbnails, and joins
 * the item ids, sizes and counts into three comma lists. Those lists feed both the coupon check
 * URL and the order parameters. Address, contact and coupon arrive through onActivityResult and
 * fill shared fields that the submit click checks before submitOrder sends the request. initView
 * uses the tab frames found in findViews, so findViews must run first.
 */
package com.bridalia.o2bra.buy;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrobex.common.views.swipelistview.SwipeListViewState;
import com.zalrobex.common.wheel.widgets.WheelView;
import com.zalrobex.common.wheel.widgets.adapters.ArrayWheelAdapter;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.base.Tapplication;
import com.bridalia.o2bra.common.entity.Cart;
import com.bridalia.o2bra.common.entity.Couponnumber;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.common.view.MyDialog;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.feedsbra.SomatoTypes;
import com.bridalia.o2bra.settings.AddContansActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 创建订单界面
 *
 */
public class OrderCreateActivity extends BaseActivity {

	// 收货地址
	private LinearLayout selectedAddressLayout;
	// 收货人
	private TextView addressNameText;
	// 收货人电话
	private TextView addressPhoneText;
	// 收货人地址
	private TextView addressDetailText;

	/**
	 * Set only from the address picker result. submitOrder adds customer, contact, address,
	 * product and coupon parameters only while this is non-null.
	 */
	Address address;

	// 联系人和电话
	private TextView contactText;

	/** 联系人和电话 */
	private String contactName,contactMobile;

	private TextView deliveryText;
	ImageView couponIcon;
	//参加活动(优惠金额情况)
	private TextView percentText,couponPriceText;
	private TextView addressHintText, noteLabelText,couponTitleText,couponScopeText,couponExpiryText,couponRestrictionText,finalPriceText,originalPriceText;
	// 优惠券类型
	TextView couponTypeText;
	// 生成订单
	private Button submitButton;
	// 订单备注信息
	private EditText noteInput;

	/**
	 * Swapped between two drawables whenever the rules list is opened or closed.
	 */
	private ImageView couponArrowIcon;
	ImageView checkCouponIcon, clearCouponIcon;
	/**
	 * discountLayout shows a fixed-amount coupon and percentLayout a rate coupon; applyCoupon
	 * makes exactly one of them visible.
	 */
	private RelativeLayout couponSwitchLayout, discountLayout,percentLayout;
	// 参与活动
	RelativeLayout couponPanel, couponRowLayout;

	/**
	 * Its visibility always matches couponExpanded: rule clicks toggle both, and applyCoupon
	 * collapses both.
	 */
	private LinearLayout couponListLayout;

	/** 优惠码 */
	EditText invitationCodeInput;
	/** 选择收货地址的请求码 */
	private static final int REQUEST_ADDRESS = 110;

	/**
	 * Created in initView and used only to post scroll tasks, so they run after the current event
	 * has finished.
	 */
	Handler uiHandler;

	/** 优惠券类型 */
	private Object[] couponTypeOptions = new Object[] { "优惠码", "选择已有代金券" };

	/** 优惠券可用提示 */
	LinearLayout minimumHint;

	/**
	 * Toggled as a pair with submitLayout: the submit click shows this one and hides submitLayout
	 * when the contact name or mobile is missing.
	 */
	private LinearLayout warningLayout;

	/** 选择收货人信息 */
	private LinearLayout addressFilledLayout, noAddressLayout, submitLayout, friendPanel;

	/**
	 * The submit click shows addressPromptLayout and hides contactPromptLayout when no address is
	 * chosen; every activity result switches them back.
	 */
	private LinearLayout addressPromptLayout, contactPromptLayout;

	private RelativeLayout addressPickLayout, deliveryOptionLayout, contactPickLayout;

	RelativeLayout typePickLayout;
	
	/**送自己*/
	private FrameLayout selfTabFrame;
	
	/**送朋友*/
	private FrameLayout friendTabFrame;
	
	/**是否送自己*/
	private boolean selfDelivery = true;
	

	// 订单商品信息
	Cart cart;

	private TextView totalPriceText,titleText, itemCountText;

	private TextView totalLabelText,priceLabelText;
	
	/**
	 * Holds at most three product thumbnails; tapping it opens the item list.
	 */
	private LinearLayout productImageContainer;

	/**
	 * rootView anchors the popup; pickerView is the wheel picker layout that the popup hosts.
	 */
	private View rootView, pickerView;

	/**
	 * Created lazily in showPopup and set to null in dismissPopup, so non-null means a window
	 * exists, shown or hidden.
	 */
	private PopupWindow pickerPopup;

	private WheelView wheelView;

	// 优惠券使用门槛金额
	String couponOrderScope = "";
	
	/** 商品id */
	StringBuilder productIds = new StringBuilder();

	/** 商品尺码 */
	StringBuilder productSizes = new StringBuilder();

	/** 商品数量 */
	StringBuilder productCounts = new StringBuilder();


	ScrollView scrollView;

	/**
	 * Used for the coupon check and the order submit; initView replaces the instance made in
	 * findViews.
	 */
	private Operator operator;

	// 下拉列表是否展示
	private boolean couponExpanded = false;

	/** 优惠码输入监听 */
	private TextWatcher couponWatcher = new CouponCodeTextWatcher(this);

	/**
	 * Set from result 361. Its id is sent with the order only when the cart total reaches the
	 * coupon's own order scope.
	 */
	Couponnumber selectedCoupon;

	MyDialog lowPriceDialog;

	private LinearLayout checkoutLayout;

	MyDialog discardDialog;
	
	private boolean initialized = true;
	
	private String pendingMessage = "";
	
	/** 需要设置字体的 TextView 的 id */
	private int[] couponTextIds = new int[]{
			R.id.tv_order_money,
			R.id.tv_pay_number,
			R.id.tv_who,
			R.id.tv_consignee_info,
			R.id.tv_peraddress_info,
			R.id.tv_name_empty,
			R.id.tv_must_write,
			R.id.tv_contacts_phone,
			R.id.tv_address_info,
			R.id.tv_must_write2,
			R.id.tv_coupon,
			R.id.tv_address_djj,
			R.id.tv_address_dhm,
			R.id.tv_persion,
			R.id.tv_persion_meni,
			R.id.tv_persion_time,
			R.id.tv_result,
			R.id.tv_aggregate,
			R.id.tv_yuan,
			R.id.tv_limit,
			R.id.tv_zhe,
			
	};

	/** 体型列表 */
	ArrayList<SomatoTypes> somatoTypeList = new ArrayList<SomatoTypes>();

	/**
	 * Reads the cart, inflates and binds the layout, fills the order summary and builds the
	 * comma-joined product lists.
	 */
	@Override
	protected void findViews() {
		// May be null. The summary and the list building below are both guarded, so a missing cart
		// leaves the screen empty.
		cart = (Cart) getIntent().getSerializableExtra("yt.intent.params1");
		rootView = View.inflate(this, R.layout.activity_buy_create_order, null);
		setContentView(rootView);

		// 填写订单
		this.setTitleContent(2130837634, PreferencesUtil.getUserInfo(this).get(0)  + "的订单",
				View.GONE);
		pickerView = View.inflate(this, R.layout.view_wheel_picker, null);

		totalPriceText = (TextView) findViewById(R.id.tv_parcher);
		FontsUtils.getInstance().setFonts(totalPriceText, "", FontsUtils.FONTS_GO);

		itemCountText = (TextView) findViewById(R.id.tv_pay_number);

		productImageContainer = (LinearLayout) findViewById(R.id.liear_add);
		// 地址
		addressHintText = (TextView) findViewById(R.id.tv_peraddress_info);
		addressNameText = (TextView) findViewById(R.id.tv_name);
		addressPhoneText = (TextView) findViewById(R.id.tv_phone);
		addressDetailText = (TextView) findViewById(R.id.tv_address);
		addressNameText.setTypeface(getTypeface());
		addressPhoneText.setTypeface(getTypeface());
		addressDetailText.setTypeface(getTypeface());
		selectedAddressLayout = (LinearLayout) findViewById(R.id.ll_address_info);
		//优惠券
		couponTypeText = (TextView)findViewById(R.id.tv_address_djj);
		//添加 联系人
		contactText = (TextView)findViewById(R.id.tv_address_info);
		
		selfTabFrame = (FrameLayout) findViewById(R.id.buyforme);
		friendTabFrame = (FrameLayout) findViewById(R.id.buyforfriend);
		this.deliveryOptionLayout = (RelativeLayout) findViewById(R.id.order_chicun);
		this.contactPickLayout = (RelativeLayout) findViewById(R.id.order_lx);
		// 优惠券类型选择
		this.typePickLayout = (RelativeLayout) findViewById(R.id.order_djj);
		// 折扣类优惠券
		percentLayout=(RelativeLayout)findViewById(R.id.rl_discount);
		// 减免金额类优惠券
		discountLayout=(RelativeLayout)findViewById(R.id.rl_price);
		couponRowLayout = (RelativeLayout) findViewById(R.id.relate_btm);
		friendPanel = (LinearLayout) findViewById(R.id.ll_say2friend);
		minimumHint = (LinearLayout) findViewById(R.id.linear_show);
		deliveryText = (TextView)findViewById(R.id.tv_name_empty);
		
		couponPriceText = (TextView)findViewById(R.id.tb_zongjia);
		percentText = (TextView)findViewById(R.id.tv_discount);
		couponTitleText = (TextView)findViewById(R.id.tv_persion);
		couponScopeText = (TextView)findViewById(R.id.tv_persion_meni);
		couponRestrictionText = (TextView)findViewById(R.id.tv_limit);
		couponExpiryText = (TextView)findViewById(R.id.tv_persion_time);
		finalPriceText = (TextView)findViewById(R.id.tv_yuan);
		originalPriceText = (TextView)findViewById(R.id.tv_result);
		noteLabelText = (TextView) findViewById(R.id.tv_tishi);
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setTypeface(getTypeface());

		noteInput = (EditText) findViewById(R.id.et_say2friend);
		noteInput.setTypeface(getTypeface());

		//添加地址
		this.addressPickLayout = (RelativeLayout) findViewById(R.id.rl_address);
				//优惠券布局
		couponPanel = (RelativeLayout) findViewById(R.id.order_result);
		couponSwitchLayout = (RelativeLayout) findViewById(R.id.rl_rule);
		couponListLayout = (LinearLayout) findViewById(R.id.ll_rule_content);
		couponArrowIcon = (ImageView) findViewById(R.id.iv_rule_down);

		operator = new Operator();
		pickerView = View.inflate(this, R.layout.view_wheel_picker, null);
		FontsUtils.getInstance().setFonts(couponPriceText, "", FontsUtils.FONTS_GO);
		FontsUtils.getInstance().setFonts(percentText, "",FontsUtils.FONTS_GO);
		//使用规则
		FontsUtils.getInstance().setFonts(findViewById(R.id.tv_rule), "使用规则", FontsUtils.FONTS_FZ);
		// 校验优惠码
		this.checkCouponIcon = (ImageView) findViewById(R.id.iv_use_xia);
		clearCouponIcon = (ImageView) findViewById(R.id.iv_use_shang);
		couponIcon = (ImageView) findViewById(R.id.iv_use_istrue);
		invitationCodeInput = (EditText) findViewById(R.id.tv_address_dhm);


		// The map is shared application-wide through a static field. Clearing it here resets the
		// 30-second duplicate-submit guard in submitOrder for every cart.
		Tapplication.map.clear();

		if (cart != null) {

			// The total string is parsed and then concatenated as a double, so a total of "199"
			// shows as "￥199.0". Non-numeric text throws NumberFormatException.
			totalPriceText.setText( "￥" + Double.parseDouble(cart.getTotal()));
			
			// Sums each item's count string: items with counts "2" and "3" show "共5件". count only
			// holds the current item's value.
			int total = 0;
			int count = 0;
			
			for (int i = 0; i < cart.getCartItem().size(); i++) {
				count = Integer.parseInt(cart.getCartItem().get(i).getCount());
				total = total + count;
			}
			
			itemCountText.setText("共" + total + "件");

			// Shows at most three thumbnails: 5 items draw indices 0 to 2, 2 items draw 0 and 1,
			// and 0 items draw none.
			if (cart.getCartItem().size() > 2) {
				for (int i = 0; i < 3; i++) {
					addProductImage(i);
				}
			} else if (cart.getCartItem().size() <= 2) {
				for (int i = 0; i < cart.getCartItem().size(); i++) {
					addProductImage(i);
				}
			}
		}

		// Each id must resolve to a TextView in this layout; a missing id gives null, and the
		// typeface call then fails.
		for(int index: couponTextIds){
			((TextView)findViewById(index)).setTypeface(getTypeface());
		}

		// Appends in cart order with commas between entries and none after the last. For example,
		// items (7, M, 2) and (9, L, 1) give "7,9", "M,L" and "2,1", and the positions line up
		// across the three builders.
		for (int i = 0; cart != null && i < cart.getCartItem().size(); i++) {

			Cart.CartItem item = cart.getCartItem().get(i);
			if ( i == (cart.getCartItem().size() - 1)) {
				productIds.append(item.getProduct_id() );
				productSizes.append(item.getSize() );
				productCounts.append(item.getCount() );
			} else {
				productIds.append(item.getProduct_id() + ",");
				productSizes.append(item.getSize() + ",");
				productCounts.append(item.getCount() + ",");
			}
		}
	}

	/**
	 * 加载商品图片
	 * 
	 */
	private void addProductImage(int position) {

		// Each thumbnail is a square whose side is the headsize dimension; FIT_XY stretches the
		// image to fill it. position must be below the item count.
		int itemSize = getResources().getDimensionPixelOffset(R.dimen.headsize);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemSize, itemSize);

		ImageView item = new ImageView(this);
		item.setLayoutParams(params);
		item.setScaleType(ImageView.ScaleType.FIT_XY);

		// The URL is a fixed image host plus the item's front path, loaded asynchronously into the
		// view.
		ImageLoader.getInstance().displayImage(
				"http://img.shop.example/" + cart.getCartItem().get(position).getFront(), item);

		productImageContainer.addView(item);

	}

	/**
	 * Fills the two delivery tabs, looks up the remaining layouts, the wheel and the handler, and
	 * then draws the initial tab state.
	 */
	@Override
	protected void initView() {
		operator = new Operator();
		TextView whoText=(TextView)    selfTabFrame.findViewById(R.id.tv_who);
		ImageView avatarImage=(ImageView)   selfTabFrame.findViewById(R.id.iv_buy4me);
		whoText.setText("送自己");
		// When getSino is true, user-info entry 1 is used as the avatar URL as it stands;
		// otherwise it is appended to the image host.
		if(PreferencesUtil.getSino(getApplicationContext())){
			ImageLoader.getInstance().displayImage(PreferencesUtil.getUserInfo(this).get(1), avatarImage);
		}else{
			ImageLoader.getInstance().displayImage("http://img.shop.example"+PreferencesUtil.getUserInfo(this).get(1), avatarImage);
		}
		// Both tabs reuse the same child ids, so each lookup is scoped to its own frame. The
		// friend tab hides the avatar view and shows a separate icon view.
		TextView sgs=(TextView) friendTabFrame.findViewById(R.id.tv_who);
		friendTabFrame.findViewById(R.id.iv_buy4me).setVisibility(View.GONE);
		ImageView ivs=(ImageView)  friendTabFrame.findViewById(R.id.iv_buy4friend);
		ivs.setVisibility(View.VISIBLE);
		sgs.setText("送朋友");
		sgs.setTypeface(getTypeface());
		ivs.setImageResource(2130837884);
		this.noAddressLayout = (LinearLayout) findViewById(R.id.linear_top);
		this.addressFilledLayout = (LinearLayout) findViewById(R.id.linearlayout_top);
		addressPromptLayout = (LinearLayout)findViewById(R.id.linear_center);
		contactPromptLayout = (LinearLayout)findViewById(R.id.liearlayout_center);
		warningLayout = (LinearLayout)findViewById(R.id.linear_bottom);
		submitLayout = (LinearLayout)findViewById(R.id.linear_juli);
		scrollView = (ScrollView)findViewById(R.id.scrollView1);
		wheelView = (WheelView)pickerView.findViewById(R.id.provice1);
		// A Handler with no arguments binds to the looper of the thread running initView.
		uiHandler = new Handler();
		checkoutLayout = (LinearLayout)findViewById(R.id.linear_order_ok);

		// selfDelivery starts as true, so the self tab is drawn selected.
		updateDeliveryTabs();
	}

	/**
	 * Registers this activity as the listener for every clickable view; onClick dispatches on the
	 * view id.
	 */
	@Override
	protected void setListeners() {
		this.selfTabFrame.setOnClickListener(this);
		couponPanel.setOnClickListener(this);

		this.couponSwitchLayout.setOnClickListener(this);

		this.friendTabFrame.setOnClickListener(this);

		itemCountText.setOnClickListener(this);

		submitButton.setOnClickListener(this);

		addressPickLayout.setOnClickListener(this);
		productImageContainer.setOnClickListener(this);
		deliveryOptionLayout.setOnClickListener(this);

		this.contactPickLayout.setOnClickListener(this);

		checkCouponIcon.setOnClickListener(this);

		typePickLayout.setOnClickListener(this);

		// The watcher was created at field initialisation with this activity passed in.
		invitationCodeInput.addTextChangedListener(couponWatcher);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// The thumbnail strip and the item count both open the item list with the same cart.
			case R.id.liear_add:
			case R.id.tv_pay_number:
			if (cart != null) {
				Intent intent = new Intent(this, OrderInfoListActivity.class);
				// 商品实体
				intent.putExtra("yt.intent.params1", cart);
				startActivity(intent);
			}

			break;
			// 送自己
			case R.id.buyforme:
				// Only the self tab hides the keyboard; the friend tab reveals the note input.
				selfDelivery = true;
				hideKeyboard();
				updateDeliveryTabs();
				break;
			// 送朋友
			case R.id.buyforfriend:

				selfDelivery = false;
				updateDeliveryTabs();

				break;

			case R.id.rl_address:

				Intent intents = new Intent(this, AddressListActivity.class);
				// The chosen address returns through onActivityResult under REQUEST_ADDRESS.
				startActivityForResult(intents, REQUEST_ADDRESS);

				break;	
			 //选择优惠券类型
			case R.id.order_djj:

				if (couponTypeOptions.length > 0) {
					// Rebuilds the picker over the two coupon-type options each time it opens and
					// passes couponTypeText as the target for the chosen value.
					setupWheelPicker(pickerView, wheelView, couponTypeOptions, couponTypeText);
					showPopup(pickerView);
				}

				break;//添加联系人
			// Passes the current contact text along when it is not empty; the reply comes back
			// under 989 as "name mobile".
			case R.id.order_lx:
				Intent inte = new Intent(this,AddContansActivity.class);
				String islogin = contactText.getText().toString().trim();
				if(!"".equals(islogin)){
					inte.putExtra("yt.intent.islogin_contans_intent", islogin);
				}
				startActivityForResult(inte, 989);
			    break;
			// 展开或收起使用规则
			case R.id.rl_rule:
				
				if(this.couponExpanded){
					couponExpanded = false;
					couponListLayout.setVisibility(View.GONE);
					couponArrowIcon.setImageResource(2130837774);
				}else{
					couponListLayout.setVisibility(View.VISIBLE);
					couponArrowIcon.setImageResource(2130837778);
					couponExpanded = true;
				}
				
				break;
			// Sends the code typed in invitationCodeInput for checking.
			case R.id.iv_use_xia:

				checkCoupon(couponTypeText.getText().toString());

				break;
				case R.id.btn_submit:

				// Scrolling is posted so it runs after this click handler finishes, once the
				// warning and prompt layouts have changed visibility.
				uiHandler.post(new ScrollToBottomTask(this));
				hideKeyboard();
				boolean hasError = false;

				if (TextUtils.isEmpty(contactName)) {
					submitLayout.setVisibility(View.GONE);
					warningLayout.setVisibility(View.VISIBLE);
					hasError = true;
				}
				if (TextUtils.isEmpty(contactMobile)) {
					submitLayout.setVisibility(View.GONE);
					warningLayout.setVisibility(View.VISIBLE);
					hasError = true;
				}
				// Clears hasError when both contact fields are present. The address check must
				// come after this line, or a missing address would be overwritten to no error.
				if ( !TextUtils.isEmpty(contactName) && !TextUtils.isEmpty(contactMobile) ) {
					submitLayout.setVisibility(View.VISIBLE);
					warningLayout.setVisibility(View.GONE);
					hasError = false;
				}
				// A visible address hint means no address has been returned yet; it is hidden once
				// one is picked.
				if (addressHintText.getVisibility() == View.VISIBLE){
					contactPromptLayout.setVisibility(View.GONE);
					addressPromptLayout.setVisibility(View.VISIBLE);
					hasError = true;
				}
				if (!hasError) {
					// couponOrderScope is non-empty only after applyCoupon. For example, a total
					// of 80 against a scope of "100" shows "价格低于100元..." and stops the submit.
					if (!StrUtils.isNullStr(couponOrderScope)) {
						double orderAmount = Double.parseDouble(cart.getTotal());
						double scopeAmount = Double.parseDouble(couponOrderScope);
						if (orderAmount < scopeAmount) {
							minimumHint.setVisibility(View.GONE);
							lowPriceDialog = new MyDialog(this, new OrderCreateDialogCallBack(this));
							lowPriceDialog.setMessage("价格低于" + couponOrderScope + "元,代金券无法使用...", "确定", "取消");
							lowPriceDialog.show();
							return;
						}
					}
					// applyCoupon sets this coupon and couponOrderScope from the same scope value,
					// so past the check above, the total normally meets it and the coupon id is
					// sent.
					if (selectedCoupon!=null && !"".equals(selectedCoupon)) {
						double orderAmount = Double.parseDouble(cart.getTotal());
						double scopeAmount = Double.parseDouble(selectedCoupon.getCoupons().getOrder_scope());
						if(orderAmount >= scopeAmount){
							submitOrder(selectedCoupon.getId());
							return;
						}
					}
					submitOrder(null);
				}
				break;
	//放弃填写
			case R.id.iv_back:
				if(addressHintText.getVisibility()==View.VISIBLE){
					finish();
				}else{
					discardDialog = new MyDialog(this, new OrderCreateDialogCallback(this));
					discardDialog.setMessage("是否确认放弃填写", "放弃", "取消");
					discardDialog.show();
				}
				break; default: break;
		}
	}

	/**
	 * Collapses the rules, shows the coupon panel, fills its texts and computes the price after
	 * the coupon, using the coupon's method.
	 */
	void applyCoupon(Couponnumber selectedCoupon){
		couponExpanded = false;
		couponListLayout.setVisibility(View.GONE);
		couponArrowIcon.setImageResource(2130837774);
		couponPanel.setVisibility(View.VISIBLE);
		// Stored for the minimum-amount guard in the submit click.
		this.couponOrderScope = selectedCoupon.getCoupons().getOrder_scope();
		this.couponScopeText.setText("1."+"单笔订单满" + this.couponOrderScope + "元可使用");
		this.couponExpiryText.setText("有效期至" + selectedCoupon.getCoupons().getEnd_date());
		String restrction = selectedCoupon.getCoupons().getUse_restriction();
		if(!StrUtils.isNullStr(restrction)){
			this.couponRestrictionText.setText("2." + restrction);
			this.couponRestrictionText.setVisibility(View.VISIBLE);
		}else{
			this.couponRestrictionText.setVisibility(View.GONE);
		}
		this.couponTitleText.setText(selectedCoupon.getCoupons().getTitle());
		// The ".00" pattern always prints two decimals and no forced leading zero: 199 becomes
		// "199.00" and 0.5 becomes ".50".
		DecimalFormat mFormater = new DecimalFormat( ".00" );
		double orderAmount = Double.parseDouble(cart.getTotal());
		// "discount" subtracts a fixed price: a total of 199 with price "20" shows "179.00元". Any
		// other method treats discount as a rate out of ten: "8" on 199 gives s = 159.2, shown as
		// "159.20元" with 39.80 deducted.
		if(selectedCoupon.getCoupons().getMethod().equals("discount")){
			// 减免金额
			this.discountLayout.setVisibility(View.VISIBLE);
			this.percentLayout.setVisibility(View.GONE);
			this.couponPriceText.setText(selectedCoupon.getCoupons().getPrice());
			this.originalPriceText.setText("您的订单原价为"+mFormater.format(orderAmount)+"元，扣除优惠金额" +selectedCoupon.getCoupons().getPrice()+"元");
			this.finalPriceText.setText(mFormater.format(orderAmount-Double.parseDouble(selectedCoupon.getCoupons().getPrice())) +"元");
		}else{
			this.discountLayout.setVisibility(View.GONE);
			this.percentLayout.setVisibility(View.VISIBLE);
			String discount = selectedCoupon.getCoupons().getDiscount();
			this.percentText.setText(discount);
			Double s = orderAmount * Double.parseDouble(discount)/10 ;
			this.originalPriceText.setText("您的订单原价为"+mFormater.format(orderAmount)+"元，扣除优惠金额" + mFormater.format(orderAmount-s) +"元");
			this.finalPriceText.setText(mFormater.format(s) +"元");
		}
		// The minimum hint is shown only when the total reaches the coupon's order scope.
		if(orderAmount >= Double.parseDouble(selectedCoupon.getCoupons().getOrder_scope())){
			this.minimumHint.setVisibility(View.VISIBLE);
		}else{
			this.minimumHint.setVisibility(View.GONE);
		}
		uiHandler.post(new ScrollDownTask(this));
	}

	/** 校验优惠码 */
	private void checkCoupon(String couponType){
		hideKeyboard();
		int userId = PreferencesUtil.getUserId(getApplicationContext());
		mLdDialog.show();
		String url = "/coupon_numbers/check/?user_id=" + userId + "&number=" + Uri.encode(invitationCodeInput.getText().toString().trim())
				+ "&product_ids=" + productIds.toString() + "&product_counts=" + productCounts.toString()
				+ "&product_sizes=" + productSizes.toString();
		checkCouponIcon.setVisibility(View.GONE);
		clearCouponIcon.setVisibility(View.GONE);
		operator.operator(url, null, null, PreferencesUtil.getHeader(getApplicationContext()), 0, new CouponCheckCallback(this));
	}

	/** 获取用户体型列表 */
	private void loadSomatoTypes(){
		// Uses its own Operator rather than the shared field; SomatoTypesCallback receives the
		// reply.
		int userId = PreferencesUtil.getUserId(getApplicationContext());
		Operator somatoOperator = new Operator();
		mLdDialog.show();
		somatoOperator.operator("/user_somatotypes/?user_id=" + userId, null, null,
				PreferencesUtil.getHeader(getApplicationContext()), 0, new SomatoTypesCallback(this));
	}

	/**
	 * Setting the field to null makes the next showPopup build a new window.
	 */
	final void dismissPopup(){
		if(pickerPopup!=null){
			pickerPopup.dismiss();
			pickerPopup = null;
		}
	}

	/**
	 * The first call creates a full-screen popup at the bottom of rootView; later calls show the
	 * same window again.
	 */
	private void showPopup(View picker){
		if(pickerPopup==null){
			pickerPopup = new PopupWindow(picker, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			pickerPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
			pickerPopup.update();
		}else{
			pickerPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
		}
	}


	/**
	 * Sets a non-cyclic wheel over source and replaces both button listeners on every call. The OK
	 * listener gets the target, source and wheel.
	 */
	@SuppressWarnings("unchecked")
	private void setupWheelPicker(View pickerView, WheelView wheelView, Object[] source, TextView target){
		TextView picker_ok = (TextView)pickerView.findViewById(R.id.ok_textview);
		TextView picker_cancel = (TextView)pickerView.findViewById(R.id.ca_textview);
		ArrayWheelAdapter adapter = 
				new ArrayWheelAdapter(this, source);
		picker_ok.setTypeface(getTypeface());
		picker_cancel.setTypeface(getTypeface());
		wheelView.setViewAdapter(adapter);
		wheelView.setCyclic(false);
		picker_cancel.setOnClickListener(new SubmitClickListener(this));
		picker_ok.setOnClickListener(new WheelPickClickListener(this, target, source, wheelView));
	}

	/**
	 * The popup is dismissed before super so its window is not left attached to a destroyed
	 * activity. The static swipe positions are then reset to -1.
	 */
	@Override
	protected void onDestroy() {
    	dismissPopup();
    	super.onDestroy();

    	SwipeListViewState.openedPosition = -1;
    	SwipeListViewState.lastPosition = -1;
    }

	/**
	 * Back closes a visible picker and consumes the event. pickerPopup is kept, so showPopup shows
	 * the same window again.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// 返回键先关闭选择弹窗
		if (keyCode == KeyEvent.KEYCODE_BACK && pickerPopup != null && pickerPopup.isShowing()) {
			pickerPopup.dismiss();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/** 切换送货方式的UI显示 */
	private void updateDeliveryTabs(){
		// The selected tab gets the check mark and a drawable background, the other tab turns
		// white, and the note panel is shown only for friend delivery.
		if(selfDelivery){
			this.selfTabFrame.findViewById(R.id.iv_choice).setVisibility(View.VISIBLE);
			this.friendTabFrame.findViewById(R.id.iv_choice).setVisibility(View.GONE);

			this.friendPanel.setVisibility(View.GONE);
			this.selfTabFrame.setBackgroundResource(2130837918);
			this.friendTabFrame.setBackgroundColor(Color.WHITE);
		}else{
			this.selfTabFrame.findViewById(R.id.iv_choice).setVisibility(View.GONE);
			this.friendTabFrame.findViewById(R.id.iv_choice).setVisibility(View.VISIBLE);
			this.friendTabFrame.setBackgroundResource(2130837918);
			this.selfTabFrame.setBackgroundColor(Color.WHITE);
			this.friendPanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Blocks a repeat within 30 seconds of the timestamp stored for this cart id. For example,
	 * stored 1000 and now 25000 give 24000, so the submit is refused.
	 */
	final void submitOrder(String cpnId){

		String orderCount = Tapplication.map.get(cart.getId());

		if(orderCount!=null && !"".equals(orderCount)){
			long count = System.currentTimeMillis() - Long.parseLong(orderCount);
			if (count < 30000) {
				  showToast("短时间内请勿重复提交订单!");
				  return;
			}
		}

		// Clears any contact warning and shows the loading dialog before the request.
		submitLayout.setVisibility(View.VISIBLE);
		warningLayout.setVisibility(View.GONE);
		mLdDialog.show();
		HashMap<String , String> params = new HashMap<String , String>();

		// With no address the request is still sent, with an empty parameter map.
		if (address != null) {

			params.put("customer_id", PreferencesUtil.getUserId(getApplicationContext()) + "");
			params.put("contact_mobile", contactMobile);//添加联系人
			params.put("contact_name",contactName);
			params.put("user_address_id", address.getId());//填写地址
			// is_gift is "0" for self delivery and "1" for a friend; the note is sent only for a
			// friend.
			params.put("is_gift", selfDelivery ?"0" : "1");
			if(!selfDelivery){
				params.put("note", noteInput.getText().toString());//填写备注
			}
			// Parsing then concatenating turns "199" into "199.0".
			params.put("product_price",Double.parseDouble(cart.getTotal())+"");
			Log.i("OrderCreate", "sbPid="+productIds+":"+productSizes+":"+productCounts);
			params.put("product_id", productIds.toString());//添加商品id
			params.put("product_count", productCounts.toString());//商品数量
			params.put("size", productSizes.toString());//商品尺寸
			// Shared static body-type selection; it is sent only when present.
			SomatoTypes someinfs=Tapplication.smSomatoTypes;//当前的体型信息
			if(someinfs!=null){
				params.put("user_somatotype_id", someinfs.getId()); //体型id
			}
			// A coupon id is sent together with the code typed in the input.
			if(cpnId!=null){//使用优惠码
				params.put("coupon_number_id", cpnId);
				params.put("user_invitation_code", invitationCodeInput.getText().toString().trim());
			}

		}
		operator.operator("/purchases/items_save", params,
				null, PreferencesUtil.getHeader(getApplicationContext()), 1, new PurchaseCreateCallback(this));
	}

	/**
	 * Every result, including a cancelled one, first resets the prompt and warning layouts. It
	 * then handles 110 (address), 888 (order done), 989 (contact) and 361 (coupon).
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 设置默认配置
		submitLayout.setVisibility(View.VISIBLE);
		warningLayout.setVisibility(View.GONE);
		addressFilledLayout.setVisibility(View.VISIBLE);
		noAddressLayout.setVisibility(View.GONE);
		addressPromptLayout.setVisibility(View.GONE);
		contactPromptLayout.setVisibility(View.VISIBLE);

		//选择地址显示
		if (requestCode==REQUEST_ADDRESS&&data!=null) {
			// Replaces the field even when the extra is missing; the display changes only for a
			// non-null address.
			address = (Address) data.getSerializableExtra("yt.intent.params1");
			if (address!=null) {
				addressHintText.setVisibility(View.GONE);
				selectedAddressLayout.setVisibility(View.VISIBLE);
				addressNameText.setText(address.getRealName());
				addressPhoneText.setText(address.getPhoneNumber());
				addressDetailText.setText(address.getAddress());
			}
		}
		//下单成功后
		if (requestCode==888&&data!=null) {
			// The screen closes only when the result carries activity_order_ok as true.
			if(data.getBooleanExtra("activity_order_ok", false)){
				finish();
			}
		}

		if(requestCode==989&&data!=null) {
			// Split on a single space: "A 123" gives name "A" and mobile "123". A string with no
			// space fails when index 1 is read.
			String contact=data.getStringExtra("yt.intent.islogin_contans");
			contactName=contact.split(" ")[0];

			contactMobile=contact.split(" ")[1];
			contactText.setText(contact);

		}

		if(requestCode==361&&data!=null){
			// The selected coupon is applied to the display at once.
			selectedCoupon = (Couponnumber) data.getSerializableExtra("yt.intent.params_order");
			applyCoupon(selectedCoupon);
		}
	}

}
