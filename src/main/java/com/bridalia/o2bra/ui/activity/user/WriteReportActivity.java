/*
 * Lets the user write a try-on report for an Order received as an Intent extra, then hands the
 * collected fields to the photo-picking step. findViews inflates the layout and reads the Order,
 * so it must run before initView, which binds the views, shows the cached user name and avatar,
 * lists every product in the order and calls getData. getData loads the user's saved body
 * measurements from the server and prefills the form; the row pickers and the city picker each
 * update both a label and the matching m-prefixed field. nextStep validates the text and
 * measurements before intentIntoFeedBackPickPhotoActivity builds the parameter map.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.Order;
import com.bridalia.o2bra.common.entity.Product;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.ui.widget.MyWheelCityPopWindow;
import com.bridalia.o2bra.ui.widget.MyWheelPopWindow;
import com.bridalia.o2bra.util.DataUtils;
import com.bridalia.o2bra.util.ImageDisplayUtils;
import com.bridalia.o2bra.util.ImageUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：填写试穿报告信息描述的页面
 */
public class WriteReportActivity extends SelectMoreProductActivity{
	private TextView tvUserName; // 用户姓名
	private ImageView ivUserPhoto; // 用户头像
	private TextView tvUpValue; // 上胸围
	private TextView tvDownValue; // 下胸围
	private	TextView tvBraSizeValue;// 穿衣尺码
	private EditText etJob; // 职业
	private TextView tvText; // 试穿体验
	private EditText etSay; // 试穿报告
	private TextView tvCity;
	private CheckBox cb;

	private LinearLayout llProduct; // 商品模块
	private RelativeLayout rlCity;
	private RelativeLayout rlUp;
	private RelativeLayout rlDown;
	private RelativeLayout rlSize;
	private RelativeLayout rlJob;
	private ScrollView scrollView;

	private static final int MAX_WORDS = 1000; // 文字最大输入量，单位为字

	private MyWheelCityPopWindow mCityPop;
	private MyWheelPopWindow upSizePop;
	private MyWheelPopWindow downSizePop;
	private MyWheelPopWindow useBraSizePop;

	private Order order;

	/**
	 * These defaults hold bare numbers without a unit; getData and the pickers overwrite them, and
	 * nextStep parses them as integers.
	 */
	private String mUpValue = "75";
	private String mDownValue = "70";
	/**
	 * Stays null until getData succeeds, which falls back to "75B" when the server has no value.
	 */
	private String mBraSize;
	private String mJob;
	private String mCity;

	/**
	 * Kept as the parent view that the wheel pop-ups are shown against.
	 */
	private View rootView;
	private Operator operator;

	@Override
	protected void findViews() {
		rootView = View.inflate(this, R.layout.activity_write_report, null);
		setContentView(rootView);
		// Later code reads the Order's products without checks, so it must carry at least one
		// product.
		order = (Order) getIntent().getSerializableExtra("yt.intent.params1");
	}

	@Override
	protected void initView() {
		setTitleContent(R.drawable.back, "填写报告", "下一步");
		scrollView = (ScrollView) findViewById(R.id.scroll);
		tvUserName = (TextView) findViewById(R.id.tv_user_name);
		tvUpValue = (TextView) findViewById(R.id.tv_up_bra_value);
		tvDownValue = (TextView) findViewById(R.id.tv_down_bra_value);
		tvBraSizeValue = (TextView) findViewById(R.id.tv_size_bra_value);
		tvCity = (TextView) findViewById(R.id.tv_city_value);
		tvText = (TextView) findViewById(R.id.tv_experience_info);
		rlUp = (RelativeLayout) findViewById(R.id.rl_up_bra);
		rlDown = (RelativeLayout) findViewById(R.id.rl_down_bra);
		rlSize = (RelativeLayout) findViewById(R.id.rl_size_bra);
		rlJob = (RelativeLayout) findViewById(R.id.rl_job);
		rlCity = (RelativeLayout) findViewById(R.id.rl_city);
		llProduct = (LinearLayout) findViewById(R.id.rl_product);
		etSay = (EditText) findViewById(R.id.et_wearing_experience);
		etJob = (EditText) findViewById(R.id.et_job_value);
		cb = (CheckBox) findViewById(R.id.cb_anonymity);
		ivUserPhoto = (ImageView) findViewById(R.id.userinfo_photo);
		
		tvUserName.setTypeface(getTypeface());
		tvUpValue.setTypeface(getTypeface());
		tvDownValue.setTypeface(getTypeface());
		tvBraSizeValue.setTypeface(getTypeface());
		tvText.setTypeface(getTypeface());
		etSay.setTypeface(getTypeface());
		etJob.setTypeface(getTypeface());
		tvCity.setTypeface(getTypeface());
		
		// In the cached user info list, index 1 is used as the avatar URL and index 0 as the
		// display name.
		ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(PreferencesUtil.getUserInfo(this).get(1)), ivUserPhoto, ImageDisplayUtils.AVATAR);
		tvUserName.setText((CharSequence)PreferencesUtil.getUserInfo(this).get(0));

		setProduct(order);

		getData();
	}

	private void getData() {
		// The dialog is dismissed on success, failure and error alike.
		mLdDialog.show();
		operator = new Operator();
		int id = PreferencesUtil.getUserId(getApplicationContext());
		// Queries somatotype records filtered by the logged-in user's id; only the first record in
		// the returned array is used.
		operator.operator("/user_somatotypes/?user_id="+id, null, null, PreferencesUtil.getHeader(getApplicationContext()), 0, new OperatorCallback() {
			@Override
			public void success(List<?> objects) {
				String s = (String) objects.get(0);
				try {
					JSONObject jo = new JSONObject(s);
					JSONArray json = jo.getJSONArray("user_somatotypes");
					if(json!=null&&json.length()!=0){
						JSONObject temp = json.getJSONObject(0);
						mUpValue = temp.getString("top_cup");
						mDownValue = temp.getString("bottom_cup");
						mBraSize = temp.getString("used_cup");
						mJob = temp.getString("job");
						mCity = temp.getString("city");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Empty values fall back to 75 cm over, 70 cm under and size 75B; the labels add
				// the "cm" unit, while the fields keep bare numbers.
				if(StrUtils.isNullStr(mUpValue))mUpValue = "75";
				tvUpValue.setText(mUpValue+"cm");
				if(StrUtils.isNullStr(mDownValue))mDownValue = "70";
				tvDownValue.setText(mDownValue+"cm");
				if(StrUtils.isNullStr(mBraSize))mBraSize = "75B";
				tvBraSizeValue.setText(mBraSize);
				if(StrUtils.isNullStr(mJob))mJob = "";
				etJob.setText(mJob);
				if(StrUtils.isNullStr(mCity))mCity = "";
				tvCity.setText(mCity);
				mLdDialog.dismiss();
				// Only a successful response makes the form visible; failure and error just close
				// the dialog.
				scrollView.setVisibility(View.VISIBLE);
			}

			@Override
			public void failed() {
				mLdDialog.dismiss();
			}

			@Override
			public void error() {
				mLdDialog.dismiss();
			}
		});
	}

	@Override
	protected void setListeners() {
		rlUp.setOnClickListener(this);
		rlDown.setOnClickListener(this);
		rlSize.setOnClickListener(this);
		rlCity.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_share:
			nextStep();
			break;
		case R.id.rl_city:
			// The picker is built once and reused; a confirmed choice is stored as "province
			// city", the form that UserShowActivity later cuts down to its first word.
			if(mCityPop==null)mCityPop = new MyWheelCityPopWindow(this, "", "", "",false, new MyWheelCityPopWindow.WheelPopCallBack(){
				@Override
				public void onConfirm(String province, String city, String area) {
					tvCity.setText(province+" "+city);
					mCity = province+" "+city;
				}

				@Override
				public void onCancel() {
				}
			});
			mCityPop.showPop(rootView);
			break;
		case R.id.rl_up_bra:
			if(upSizePop==null){
				// The wheel starts at position 10 when the label is empty; otherwise the label's
				// value picks the position, read only when the pop-up is first built.
				int index = 10;
				String s = tvUpValue.getText().toString();
				if(!StrUtils.isNullStr(s))index = DataUtils.indexOfBraSize(s);
				upSizePop = new MyWheelPopWindow(this, DataUtils.BRASIZE, index,new MyWheelPopWindow.WheelPopCallBack(){
					@Override
					public void onConfirm(String value) {
						tvUpValue.setText(value);
						// Removing "cm" keeps mUpValue a bare number, so "80cm" becomes "80" and
						// nextStep can parse it.
						mUpValue = value.replace("cm", "");
					}

					@Override
					public void onCancel() {
					}
				});
			}
			upSizePop.showPop(rootView);
			break;
		case R.id.rl_down_bra:
			if(downSizePop==null){
				int index = 10;
				String s = tvDownValue.getText().toString();
				if(!StrUtils.isNullStr(s))index = DataUtils.indexOfBraSize(s);
				downSizePop = new MyWheelPopWindow(this, DataUtils.BRASIZE, index,new MyWheelPopWindow.WheelPopCallBack(){
					@Override
					public void onConfirm(String value) {
						tvDownValue.setText(value);
						mDownValue = value.replace("cm", "");
					}

					@Override
					public void onCancel() {
					}
				});
			}
			downSizePop.showPop(rootView);
			break;
		case R.id.rl_size_bra:
			if(useBraSizePop==null){
				int index = 10;
				String s = tvBraSizeValue.getText().toString();
				// Cup sizes use their own list and index lookup, separate from the measurement
				// list.
				if(!StrUtils.isNullStr(s))index = DataUtils.indexOfSize(s);
				useBraSizePop = new MyWheelPopWindow(this, DataUtils.SIZES, index,new MyWheelPopWindow.WheelPopCallBack(){
					@Override
					public void onConfirm(String value) {
						tvBraSizeValue.setText(value);
						mBraSize = value;
					}

					@Override
					public void onCancel() {
					}
				});
			}
			useBraSizePop.showPop(rootView);
			break;

		default:
			break;
		}
	}

	private void nextStep(){
		String s = etSay.getText().toString().trim();
		if(StrUtils.isNullStr(s)){
			showToast("请写下您的穿着体验再进行提交哦~");
			return;
		} else if(s.length()>1000){
			showToast("答案在1000字以内");
			return;
		} else if(Integer.parseInt(mUpValue)<Integer.parseInt(mDownValue)){
			showToast("下胸围不能大于上胸围哦~");
			return;
		}
		intentIntoFeedBackPickPhotoActivity(s);
	}

	/**
	 * 输完评价以后调入该方法跳入图片页面
	 */
	private void intentIntoFeedBackPickPhotoActivity(String s){
		// Only the first product's id and size go into the map, and "cm" is appended back onto
		// both measurements.
		HashMap map = new HashMap();
		map.put("content", s);
		map.put("purchase_id", order.getId());
		map.put("product_ids", order.getProducts().get(0).getId());
		map.put("job", etJob.getText().toString().trim());
		map.put("city", mCity);
		map.put("top_cup", mUpValue+"cm");
		map.put("bottom_cup", mDownValue+"cm");
		map.put("used_cup", mBraSize);
		map.put("product_size", order.getProducts().get(0).getSize());
		// A checked anonymity box sends "2"; an unchecked one sends "1".
		if(cb.isChecked()) map.put("is_anonymity", "2");
		else map.put("is_anonymity", "1");
		FeedBackPickPhotoActivity.intentInto(this, map);
	}

	/**
	 * 添加商品列表
	 */
	private void setProduct(Order order) {
		// Adds one row per product with the title, the size in the price slot, and the first
		// picture, loaded from a fixed image host prefix plus its original path.
		for(int i=0; i<order.getProducts().size(); i++){
			View v = LayoutInflater.from(this).inflate(R.layout.item_write_report_product, null);
			ImageView ivProduct = (ImageView)v.findViewById(R.id.iv_product);
			TextView tvTitle = (TextView)v.findViewById(R.id.tv_order_title);
			TextView tvPrice = (TextView)v.findViewById(R.id.tv_order_price);
			tvTitle.setText(order.getProducts().get(i).getTitle());
			tvPrice.setText(order.getProducts().get(i).getSize());
			ImageLoader.getInstance().displayImage("http://img.shop.example"+order.getProducts().get(i).getPictures()[0].getOriginal(), ivProduct);
			llProduct.addView(v);
		}
	}

}
