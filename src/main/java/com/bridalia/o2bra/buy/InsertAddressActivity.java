/*
 * Edits a shipping address: a new one, or, when an Address arrives in the intent extra, an
 * existing one whose fields prefill the form. The region is chosen in a popup of three linked
 * wheels for province, city and town, fed by AddressDao. The wheel listeners and the confirm
 * button receive this activity, the DAO and the wheels. Saving validates the form, then posts the
 * fields, or sends a PATCH override for an existing address, and hands the reply to
 * AddressSaveCallback. onCreate creates the operator and runs showLoading, which wires the picker
 * and creates the dialog saveAddress shows.
 */
package com.bridalia.o2bra.buy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrobex.common.address.AddressDao;
import com.zalrobex.common.wheel.widgets.WheelView;
import com.zalrobex.common.wheel.widgets.adapters.ArrayWheelAdapter;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.ui.widget.LoadingDialog;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加、修改收货地址
 * 
 */
public class InsertAddressActivity extends BaseActivity implements View.OnClickListener {
	
	private static final String TAG = InsertAddressActivity.class.getSimpleName();
	
	private Button saveButton;
	private EditText nameInput;
	private EditText phoneInput;
	TextView areaText;
	private EditText detailInput;
	private EditText postcodeInput;
	
	private boolean isNew = true;
	private Address address;

	private View anchorView;
	private View pickerView;
	private PopupWindow popupWindow;
	
	private TextView titleView;
	
	/**
	 * When true, saveAddress sends the picked province, city and district names joined by tabs;
	 * when false it sends the area text as shown.
	 */
	boolean useRegionPicker = false;
	LoadingDialog loadingDialog;
	String provinceName;
	String cityName;
	String districtName;
	
	/**
	 * Returns the position of val in strings, or 0 when it is absent, so an unknown saved value
	 * falls back to the first entry; e.g. with strings {a, b}, val b gives 1 and val c gives 0.
	 */
	private int indexOf(String[] strings, String val) {
		for (int i = 0; i < strings.length; i++) {
			if (strings[i].equals(val))
				return i;
		}
		
		return 0;
	}
	
	private Operator operator;
	
	/**
	 * Filled from AddressDao in setupRegionPicker; each index array is read in parallel with its
	 * name array, so position i in provinceIndexes selects position i on the province wheel.
	 */
	HashMap<String, String[]> cityMap = null;
	private HashMap<String, String[]> provinceMap = null;
	HashMap<String, String[]> townMap = null;
	HashMap<String, String> areaMap = null;
	String[] provinceIndexes = null;
	String[] provinceNames = null;
	String[] cityIndexes = null;
	String[] cityNames = null;
	String[] townIndexes = null;
	String[] townNames = null;
	String province;
	String city;
	String district;
	
	/**
	 * Sets the shared dialog's message, wires the region picker with nothing preselected so all
	 * three wheels start at their first entry, and creates the loadingDialog that saveAddress
	 * shows.
	 */
	private void showLoading() {
		mLdDialog.setMessage("数据提交中");
		setupRegionPicker(pickerView, null, null, null, postcodeInput);
		
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage("正在提交数据");
		loadingDialog.setCanceledOnTouchOutside(false);
	}
	
	private void showPicker(View pickerView) {
		// The popup is created on first use and reused until dismissPicker clears it; the next tap
		// then builds a new popup around the same pickerView.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(pickerView, 
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			popupWindow.setOutsideTouchable(false);
			popupWindow.setFocusable(true);
			popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
			popupWindow.update();
		} else {
			popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		}
	}
	
	private void setupRegionPicker(View pickerView, String pName, String cName, 
			String zName, final EditText postcodeInput) {
		WheelView wvProvince = (WheelView) pickerView.findViewById(R.id.province);
		WheelView wvCity = (WheelView) pickerView.findViewById(R.id.city);
		WheelView wvTown = (WheelView) pickerView.findViewById(R.id.town);
		Button btnOK = (Button) pickerView.findViewById(R.id.btn_ok);
		Button btnCancel = (Button) pickerView.findViewById(R.id.btn_cancel);
		btnOK.setTypeface(getTypeface());
		btnCancel.setTypeface(getTypeface());
		
		int provinceIndex = 0;
		int cityIndex = 0;
		int townIndex = 0;
		final AddressDao dao = new AddressDao(this);
		provinceMap = dao.getProvinces();
		provinceIndexes = provinceMap.get("proindex");
		provinceNames = provinceMap.get("proname");
		if (pName != null)
			provinceIndex = indexOf(provinceIndexes, pName);
		// Cities load for the chosen province, and towns for the chosen province and city, so each
		// wheel starts consistent with the one above it; with no names passed, all three indexes
		// stay 0.
		cityMap = dao.getCities(provinceIndexes[provinceIndex]);
		areaMap = dao.getAreaCodes();

		cityIndexes = cityMap.get("cityindex");
		cityNames = cityMap.get("cityname");
		if (cName != null)
			cityIndex = indexOf(cityIndexes, cName);

		townMap = dao.getTowns(provinceIndexes[provinceIndex], cityIndexes[cityIndex]);
		townIndexes = townMap.get("townindex");
		townNames = townMap.get("townname");
		if (zName != null)
			townIndex = indexOf(townIndexes, zName);

		ArrayWheelAdapter<String> provinceAdapter = new ArrayWheelAdapter<String>(this, provinceNames);
		wvProvince.setSoundEffectsEnabled(true);
		wvProvince.setCurrentItem(provinceIndex);
		wvProvince.setViewAdapter(provinceAdapter);
		wvProvince.setCyclic(false);
		wvProvince.addChangingListener(new ProvinceSelectedListener(this, dao, wvCity, wvTown));

		ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<String>(this, cityNames);
		wvCity.setViewAdapter(cityAdapter);
		wvCity.setCurrentItem(cityIndex);
		wvCity.addChangingListener(new CitySelectedListener(this, wvProvince, dao, wvTown));
		
		ArrayWheelAdapter<String> townAdapter = new ArrayWheelAdapter<String>(this, townNames);
		wvTown.setViewAdapter(townAdapter);
		wvTown.setCurrentItem(townIndex);
		// 确定上地址
		btnOK.setOnClickListener(new RegionConfirmListener(this, wvProvince, wvCity, wvTown, postcodeInput));
		btnCancel.setOnClickListener(new RegionPickerShowListener(this)); // 取消
	}
	
	private void saveAddress(final boolean isNew) {
		if (validateInput()) {
			loadingDialog.show();
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", PreferencesUtil.getUserId(getApplicationContext()) + "");
			// An existing address is updated through a PATCH override on its id path; a new one is
			// posted to the collection path.
			if (!isNew) {
				params.put("_method", "PATCH");
			}
			params.put("name", nameInput.getText().toString());
			params.put("phone", phoneInput.getText().toString());
			
			if (useRegionPicker) {
				params.put("area_name", provinceName + "\t" + cityName + "\t" + districtName);
			} else {
				params.put("area_name", areaText.getText().toString().trim());
			}
			
			params.put("address", detailInput.getText().toString());
			params.put("postcode", postcodeInput.getText().toString());
			
			operator.operator(isNew ? "/user_addresses" : "/user_addresses/" + address.getId(), 
					params, null, PreferencesUtil.getHeader(getApplicationContext()), 
					1, new AddressSaveCallback(this));
		}
	}
	
	/**
	 * Nulling the field makes the next showPicker build a fresh popup.
	 */
	final void dismissPicker() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}
	
	/**
	 * Checks the fields in order and toasts only the first problem it finds; the area text must
	 * differ from a fixed placeholder, so an area left unchosen fails even though it is not empty.
	 */
	private boolean validateInput() {
		boolean validated = false;
		String name = nameInput.getText().toString().trim();
		String phone = phoneInput.getText().toString().trim();
		String detailAddress = detailInput.getText().toString().trim();
		String area = areaText.getText().toString();
		
		if (TextUtils.isEmpty(name)) {
			showToast("请填写姓名");
		} else if (TextUtils.isEmpty(phone)) {
			showToast("请填写手机号");
		} else if (TextUtils.isEmpty(detailAddress)) {
			showToast("请填写详细地址");
		} else if (area.equals("省、市、区")) {
			showToast("请选择地区");
		} else {
			validated = true;
		}
		
		return validated;
	}

	@Override
	protected void findViews() {
		// The root view is kept because showPicker anchors the popup to it at the bottom of the
		// screen.
		anchorView = View.inflate(this, R.layout.activity_insert_address, null);
		setContentView(anchorView);
		
		nameInput = (EditText) findViewById(R.id.nameInput);
		phoneInput = (EditText) findViewById(R.id.phoneInput);
		areaText = (TextView) findViewById(R.id.areaText);
		detailInput = (EditText) findViewById(R.id.detailInput);
		postcodeInput = (EditText) findViewById(R.id.postcodeInput);
		
		nameInput.setTypeface(getTypeface());
		phoneInput.setTypeface(getTypeface());
		areaText.setTypeface(getTypeface());
		detailInput.setTypeface(getTypeface());
		postcodeInput.setTypeface(getTypeface());
		
		pickerView = View.inflate(this, R.layout.picker_address, null);
		
	}

	@Override
	protected void initView() {
		setTitleContent(R.drawable.back_btn, "收货人信息", "保存");
		
		// A Serializable Address under this extra switches the screen to edit mode and prefills
		// the fields from it.
		address = (Address) getIntent().getSerializableExtra("yt.intent.params1");
		if (address != null) {
			isNew = false;
			
			nameInput.setText(address.getRealName());
			phoneInput.setText(address.getPhoneNumber());
			detailInput.setText(address.getAddress());
			postcodeInput.setText(address.getPostcode());
			areaText.setText(address.getRegion());
		}
	}

	@Override
	protected void setListeners() {
		areaText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;

		case R.id.right_btn:
			saveAddress(isNew);
			break;
		
		case R.id.areaText:
			hideKeyboard();
			areaText.setBackgroundColor(getResources().getColor(R.color.BG_WHITE));
			
			// No break follows, so control falls into default, which does nothing.
			showPicker(pickerView);
			
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		operator = new Operator();
		// This needs pickerView and postcodeInput, so the views must already be found by this
		// point.
		showLoading();
	}

}
