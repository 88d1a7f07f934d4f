/*
 * Shows one trial order in one of two modes, chosen by how the screen is started: with a Product
 * it is a new-order form, and with an order id it is a read-only details view. In form mode the
 * first saved address is fetched to prefill the consignee, and the user may pick another from the
 * address list. Submit then posts a PurchaseBean built from the product and address, and a success
 * dialog closes the screen. In details mode the order is fetched and its status, product, shipment
 * and tracking link are filled in. findViews must run before initView, because initView branches
 * on the mode that findViews sets.
 */
package com.bridalia.o2bra.ui.activity.experienceDivision;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.Constants;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.entity.PersonAddressBean;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.model.OrderBean;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.model.PurchaseBean;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.DayInfoWebViewActivity;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.activity.buy.AddressListActivity;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.SubmitApplyInfoDialog;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExperienceOrderActivity extends BaseToolBarActivity {
    private final static String TAG = "ExperienceOrderActivity";
    private final static String REQUEST_POST = TAG + ":request_post";
    public final static String EXTRA_PRODUCT = "extra_prodcut";
    public final static String EXTRA_IS_FRIST = "extra_is_frist";
    public static final String EXTRA_ID = "extra_id";
    private Product mProduct;
    private PurchaseBean mPurchaseBean;
    /**
     * Request code for the address picker started from the address row, matched in
     * onActivityResult.
     */
    private static final int REQUEST_CONTACTS = 110;
    private boolean mIsFrist;
    /**
     * True when no product extra was passed, so the screen shows an existing order.
     */
    private boolean mIsDetails;
    /**
     * Taken from the order's shipment in details mode and placed into the tracking page URL when
     * the logistics row is clicked.
     */
    private String mExpressCode;
    /**
     * Comes from the passed product in form mode or from the order's first item in details mode;
     * the product row opens it.
     */
    private String mProductId;
    private String mOrderId;

    private LoadFrameLayout loadFrameLayout;
    private LinearLayout llHead;
    private RelativeLayout rlDeposit;
    private TextView tvDepositMoney;
    private TextView tvAboutDeposit;
    private TextView tvProductName;
    private TextView tvProductSize;
    private LinearLayout llProduct;
    private ImageView ivProduct;
    private ImageView ivArrow;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAddress;
    private RelativeLayout rlAddress;
    private Button btnSub;
    private LinearLayout llOrderStatus;
    private TextView tvOrderStatus;
    private TextView tvOrderNum;
    private TextView tvReturnTime;
    private TextView tvExpressCode;
    private LinearLayout llLogistics;
    private LinearLayout llReturn;
    private View space;


    /**
     * The chosen consignee: either the first fetched address or one picked from the address list.
     * Once it is set, a later fetched list no longer replaces it.
     */
    private PersonAddressBean personAddressBean;

    /**
     * Starts form mode; isFrist decides whether the first-time header and the first-time success
     * dialog are used.
     */
    public static void intentInto(Activity activity,Product product,boolean isFrist){
        Intent intent = new Intent(activity,ExperienceOrderActivity.class);
        intent.putExtra(EXTRA_PRODUCT,product);
        intent.putExtra(EXTRA_IS_FRIST,isFrist);
        activity.startActivity(intent);
    }

    /**
     * Starts details mode for the order with this id.
     */
    public static void intentInto(Activity activity,String id){
        Intent intent = new Intent(activity,ExperienceOrderActivity.class);
        intent.putExtra(EXTRA_ID,id);
        activity.startActivity(intent);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_experience_order);
        mProduct = (Product) getIntent().getSerializableExtra(EXTRA_PRODUCT);
        mOrderId = getIntent().getStringExtra(EXTRA_ID);
        // A product extra takes precedence: if both extras are present, the screen opens as a form
        // and the id goes unused.
        if(mProduct != null) {
            mIsDetails =false;
            mProductId = mProduct.getId();
            mIsFrist = getIntent().getBooleanExtra(EXTRA_IS_FRIST, false);
        }else {
            mIsDetails = true;
        }
    }

    @Override
    protected void initView() {

        loadFrameLayout = (LoadFrameLayout)findViewById(R.id.loadFrameLayout);
        llHead = (LinearLayout)findViewById(R.id.ll_head);
        rlDeposit = (RelativeLayout)findViewById(R.id.rl_deposit);
        tvDepositMoney = (TextView)findViewById(R.id.tv_deposit_money);
        tvAboutDeposit = (TextView)findViewById(R.id.tv_about_deposit);
        tvProductName = (TextView)findViewById(R.id.tv_product_name);
        tvProductSize = (TextView)findViewById(R.id.tv_product_size);
        llProduct = (LinearLayout)findViewById(R.id.ll_product);
        ivProduct = (ImageView)findViewById(R.id.iv_product);
        ivArrow = (ImageView)findViewById(R.id.iv_arrow);
        tvName = (TextView)findViewById(R.id.tv_name);
        tvPhone = (TextView)findViewById(R.id.tv_phone);
        tvAddress = (TextView)findViewById(R.id.tv_address);
        btnSub = (Button)findViewById(R.id.button);
        rlAddress = (RelativeLayout)findViewById(R.id.rl_address);
        llOrderStatus = (LinearLayout)findViewById(R.id.ll_order_status);
        tvOrderStatus = (TextView)findViewById(R.id.tv_order_status);
        tvOrderNum = (TextView)findViewById(R.id.tv_order_num);
        tvReturnTime = (TextView)findViewById(R.id.tv_return_time);
        tvExpressCode = (TextView)findViewById(R.id.tv_express_code);
        llLogistics = (LinearLayout)findViewById(R.id.ll_logistics);
        llReturn = (LinearLayout)findViewById(R.id.ll_return);
        space = findViewById(R.id.space);


        // Details mode hides the address arrow, since no address click listener is set in this
        // mode. The loading view stays until getOrderDetaisl returns.
        if(mIsDetails){
            setTitle("体验订单详情");
            ivArrow.setVisibility(View.GONE);
            llOrderStatus.setVisibility(View.VISIBLE);
            getOrderDetaisl();
        }else {
            loadFrameLayout.showContentView();
            setTitle("体验内衣订单");
            if (mIsFrist) {
                llHead.setVisibility(View.VISIBLE);
            }
            // The address picker can be reached only in form mode, so onActivityResult receives a
            // picked address only here.
            rlAddress.setOnClickListener(this);

            btnSub.setText("提交");
            findViewById(R.id.ll_experience_bottom).setVisibility(View.VISIBLE);
            getAddressList();
            // The bean receives the address fields in setConsignee and the product in postOrder.
            mPurchaseBean = new PurchaseBean();
            setProduct();
        }
    }

    private void setProduct() {
        if(!StrUtils.isNullStr(mProduct)) {
            tvProductSize.setText(mProduct.size);
            tvProductName.setText(mProduct.getTitle());
            // The product's front image path is appended to the fixed image host.
            ImageLoader.getInstance().displayImage("http://img.shop.example" + mProduct.getFront(), ivProduct);
        }
    }
    private void setOrderDetails(OrderBean orderBean) {
        if(orderBean != null){
            loadFrameLayout.showContentView();
            tvOrderNum.setText(orderBean.serial_number);

            // Codes 0 to 5 each map to one label; any other code leaves the status text unchanged.
            switch (orderBean.report_status){
                case 0:
                    tvOrderStatus.setText("体验中");
                    break;
                case 1:
                    tvOrderStatus.setText("审核中");
                    break;
                case 2:
                    tvOrderStatus.setText("未通过审核");
                    break;
                case 3:
                    tvOrderStatus.setText("已公开发布");
                    break;
                case 4:
                    tvOrderStatus.setText("已匿名发布");
                    break;
                case 5:
                    tvOrderStatus.setText("已通过审核");
                    break;
            }
            // The tracking row is shown only when return_status is 0 and the shipment has a
            // non-empty express code; otherwise mExpressCode stays unset.
            if(orderBean.return_status ==0) {
                if (orderBean.shipment != null && !StrUtils.isNullStr(orderBean.shipment.express_code)) {
                    llLogistics.setVisibility(View.VISIBLE);
                    mExpressCode = orderBean.shipment.express_code;
                }
            }
            // Only the first item of the order supplies the size, the product and the image.
            Product product = orderBean.items.get(0).product;
            tvProductSize.setText(orderBean.items.get(0).size);
            if(!StrUtils.isNullStr(product)){
                mProductId = product.getId();
                tvProductName.setText(product.getTitle());
                ImageLoader.getInstance().displayImage("http://img.shop.example"+product.getFront(),ivProduct);
            }

            // In this mode the consignee fields come from the shipment, not from
            // personAddressBean.
            if(orderBean.shipment != null){
                tvName.setText(orderBean.shipment.name);
                tvPhone.setText(orderBean.shipment.phone);
                tvAddress.setText(orderBean.shipment.address);
            }

        }else {
            // A null order from the details request shows the empty view.
            loadFrameLayout.showEmptyView();
        }
    }

    @Override
    protected void setListeners() {
        tvAboutDeposit.setOnClickListener(this);
        btnSub.setOnClickListener(this);
        llLogistics.setOnClickListener(this);
        llProduct.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_about_deposit:
                DayInfoWebViewActivity.intenInto(this,"关于押金", Constants.Url.URL+ "/mobile/blogs/deposit");
                break;
            case R.id.button:
                // The address text is set only by setConsignee, so submit is refused until an
                // address has been fetched or picked.
                if(TextUtils.isEmpty(tvAddress.getText().toString())){
                    showToast("请选择收货地址");
                    return;
                }
                postOrder();

                break;
            case R.id.rl_address:
                Intent intent = new Intent(this,
                        AddressListActivity.class);
                startActivityForResult(intent, REQUEST_CONTACTS);

                break;
            case R.id.ll_logistics:
                // The stored express code goes into the tracking page query; the carrier type in
                // the URL is fixed.
                DayInfoWebViewActivity.intenInto(this,"物流信息","http://m.kuaidi100.com/index_all.html?type=shunfeng&postid="+mExpressCode+"#result");
                break;
            case R.id.ll_product:
                ExperienceProductDetailsActivity.intentInto(this,mProductId);
                break;
        }
    }

    private void postOrder() {
        // Each trial order asks for exactly one piece.
        mProduct.count = "1";
        mPurchaseBean.product = mProduct;
        Request request = NetWorkApiManager.getInstance().postExperienceOrder(mPurchaseBean, new NetWorkApi.Callback<String>() {
            @Override
            public void success(String object) {
                // There are three outcomes: a body that StrUtils counts as empty is treated as a
                // failure, a body containing "error" is passed to showError, and anything else
                // counts as success.
                if(StrUtils.isNullStr(object)){
                    showToast("提交失败，请稍后再试");
                }else if(object.contains("error")){
                    showError(object);
                }else {
                    SubmitApplyInfoDialog submitApplyInfoDialog;
                    // A first-time order gets its own image and message; both dialogs close the
                    // screen through mCallback.
                    if (mIsFrist){
                         submitApplyInfoDialog = new SubmitApplyInfoDialog(ExperienceOrderActivity.this,R.drawable.ic_experience_division_first,
                                "您的首次体验申请已提交成功，氧\n气君会尽快为您发货，请随时留意\n您的体验订单哦~");
                    }else {
                         submitApplyInfoDialog = new SubmitApplyInfoDialog(ExperienceOrderActivity.this,R.drawable.ic_experience_division_nor,
                                "您的体验申请已提交成功，氧\n气君会尽快为您发货，请随时留意\n您的体验订单哦~");
                    }
                    submitApplyInfoDialog.setOnClickListener(mCallback);
                    submitApplyInfoDialog.show();
                }
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
                showToast("提交失败，请稍后再试");
            }
        });
        // The tag lets the Volley queue identify this request, for example to cancel it with
        // cancelAll.
        request.setTag(REQUEST_POST);
        VolleyRequestQueueManager.add(request);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, so the current consignee is kept.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQUEST_CONTACTS:
                    // The picked address replaces any prefilled one, and setConsignee writes it to
                    // the view and to the purchase bean.
                    personAddressBean = (PersonAddressBean) data.getSerializableExtra("yt.intent.params1");
                    setConsignee();
                    break;

            }
        }
    }

    private void getAddressList(){
        Operator operator =new Operator();
        String url = "/user_addresses?user_id=" + PreferencesUtil.getUserId(getApplicationContext());
        // Asks for the user's saved addresses, using the stored user id and the stored header.
        operator.operator(url, null, null, PreferencesUtil.getHeader(getApplicationContext()), 0, new OperatorCallback() {
            @Override
            public void success(List<?> data) {

                mLdDialog.dismiss();
                // The first element of the callback data is taken as the JSON response text, which
                // should hold a user_addresses array.
                String result = data.get(0).toString();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("user_addresses");
                    // An empty list leaves personAddressBean as it was, so setConsignee shows
                    // nothing new. A non-empty list is used only when the user has not already
                    // picked an address.
                    if (personAddressBean == null && jsonArray != null && jsonArray.length() > 0) {
                        jsonObject = jsonArray.getJSONObject(0);

                        personAddressBean = new PersonAddressBean(jsonObject.getString("id"),
                                jsonObject.getString("name"),
                                jsonObject.getString("phone"),
                                jsonObject.getString("area_name"),
                                jsonObject.getString("address"),
                                jsonObject.getString("postcode"));
                    }
                    setConsignee();

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            // Errors and failures leave the form unchanged, so the address must be picked by hand.
            @Override
            public void error() {

            }

            @Override
            public void failed() {

            }
        });
    }

    private void setConsignee(){
        if (personAddressBean != null) {
            tvName.setText(personAddressBean.getRealName());
            tvPhone.setText(personAddressBean.getPhoneNumber());
            // The area name and street address are joined with no separator: area "A" and address
            // "12 Road" show as "A12 Road".
            tvAddress.setText(personAddressBean.getArea_Name()
                    + personAddressBean.getAddress());
            // postOrder sends these two fields to identify the consignee.
            mPurchaseBean.contact_mobile = personAddressBean.getPhoneNumber();
            mPurchaseBean.user_address_id = personAddressBean.getId();
        }
    }
    /**
     * Shared by both success dialogs; confirming finishes the screen.
     */
    SubmitApplyInfoDialog.DialogCallBack mCallback = new SubmitApplyInfoDialog.DialogCallBack() {
        @Override
        public void isYes() {
            finish();
        }
    };

    public void getOrderDetaisl(){
        // The loading view stays until the reply. A null order on success and a failure both end
        // on the empty view.
        loadFrameLayout.showLoadingView();
        Request request = NetWorkApiManager.getInstance().getExpOrderDetails(mOrderId, new NetWorkApi.Callback<OrderBean>() {
            @Override
            public void success(OrderBean object) {
                setOrderDetails(object);
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
                loadFrameLayout.showEmptyView();
            }
        });
        VolleyRequestQueueManager.add(request);
    }
}
