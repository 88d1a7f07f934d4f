/*
 * Form for creating or editing a shipping address, with a three-level province, city and district
 * picker shown in a popup. The picker's arrays come from a local database through DBHelperManager
 * and are reloaded into shared fields whenever the province or city wheel stops, so the wheel
 * positions index the arrays currently loaded. Confirming a pick fills the region text and the
 * postcode. Saving validates the fields, then posts to /user_addresses for a new address or
 * /user_addresses/{id} for an existing one, and closes the screen on success. initView chooses
 * edit mode by whether a PersonAddressBean arrives under yt.intent.params1.
 */
package com.bridalia.o2bra.ui.activity.buy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrobex.common.db.DBHelperManager;
import com.zalrobex.common.wheel.widget.OnWheelScrollListener;
import com.zalrobex.common.wheel.widget.WheelView;
import com.zalrobex.common.wheel.widget.dapters.ArrayWheelAdapter;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.PersonAddressBean;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.ui.widget.LoadingDialog;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加，修改地址页面
 */
public class InsertAddressActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "InsertAddressActivity";

    private Button inset_btn;
    private EditText real_name_et;
    private EditText phone_num_et;
    private TextView select_address_et;
    private EditText detail_address_et;
    private EditText post_code_et;
    private TextView textView;

    /**
     * Root of the inflated layout; the picker popup is anchored to its bottom.
     */
    private View rootView;
    /**
     * Picker content inflated in findViews; initWheelCity wires its wheels and buttons once, and
     * every popup reuses this same view.
     */
    private View mWheelLayout;
    /**
     * Null whenever the picker is closed, because dismissPw drops the reference.
     */
    private PopupWindow mPop;

    //判断是否为新建联系人
    private boolean isCreate = true;
    //判断是否改变了地区
    private boolean isModifyCity = false;
    /**
     * Address being edited, or null for a new one; its id builds the update path.
     */
    private PersonAddressBean bean;

    /**
     * 城市选择
     */
    private String proId;
    /**
     * Ids and names of the last confirmed pick; the names are what gets sent as area_name.
     */
    private String cityId;
    private String townId;
    private String proName;
    private String cityName;
    private String townName;
    /**
     * Database results keyed by names such as proindex and proname; the index and name arrays
     * taken from them are parallel, so position i in one matches position i in the other.
     */
    private HashMap<String, String[]> cityMap = null;
    private HashMap<String, String[]> proVinceMap = null;
    private HashMap<String, String[]> townMap = null;
    private HashMap<String, String> postCodesMap = null;
    private String[] proVinceIndex = null;
    private String[] proVinceName = null;
    private String[] cityIndexs = null;
    private String[] cityNames = null;
    private String[] townIndexs = null;
    private String[] townNames = null;
    /**
     * Dialog shown while a save is in flight, separate from the inherited mLdDialog.
     */
    private LoadingDialog mLoadDialog;
    private Operator operator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        operator = new Operator();
        // Must run after findViews has assigned mWheelLayout and post_code_et, since initWheelCity
        // looks up views inside mWheelLayout and would otherwise dereference null.
        initData();
    }

    private void initData() {
        mLdDialog.setMessage("数据提交中");
        // All ids are null, so the wheels start at the first province, its first city and that
        // city's first district.
        initWheelCity(mWheelLayout, null, null, null, post_code_et);

        mLoadDialog = new LoadingDialog(this);
        mLoadDialog.setMessage("正在提交数据");
        mLoadDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share:
                postInsertDataToServer(isCreate);
                break;
            case R.id.select_address_et:
                hideKeyboard();
                // The field stays shaded while the picker is open; the OK and cancel buttons set
                // it back to white.
                select_address_et.setBackgroundColor(getResources().getColor(R.color.color_divider));
                showPw(mWheelLayout);
                break;
        }
    }

    /**
     * Because dismissPw nulls mPop, each open after a close builds a new PopupWindow around the
     * same picker view, and the cached branch runs only while the window has not been dismissed.
     * Focusable lets the popup's wheels and buttons take input, while the outside-touch flag stays
     * off.
     */
    private void showPw(View mWheelView) {
        if (mPop == null) {
            mPop = new PopupWindow(mWheelView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPop.setOutsideTouchable(false);
            mPop.setFocusable(true);
            mPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            mPop.update();
        } else {
            mPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void dismissPw() {
        if (mPop != null) {
            mPop.dismiss();
            mPop = null;
        }
    }

    /**
     * 提交数据
     *
     * @param isNew 判断是否是新建地址
     */
    private void postInsertDataToServer(boolean isNew) {
        if (!checkHaveData()) {
            return;
        }

        mLoadDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", "" + PreferencesUtil.getUserId(getApplicationContext()));
        map.put("name", real_name_et.getText().toString());
        map.put("phone", phone_num_et.getText().toString());
        // After a pick the three names are joined with tabs, so A, B and C are sent as "A\tB\tC"
        // while the screen shows "A B C". Without a pick the displayed text is sent as it is,
        // which in edit mode is the bean's stored area name.
        if (isModifyCity) {
            map.put("area_name", proName + "\t" + cityName + "\t" + townName);
        } else {
            map.put("area_name", select_address_et.getText().toString().trim());
        }
        map.put("address", detail_address_et.getText().toString());
        map.put("postcode", post_code_et.getText().toString());
        // When isNew is false, bean is non-null, because isCreate is cleared only when a bean was
        // passed in.
        operator.operator(isNew ? "/user_addresses" : "/user_addresses/" + bean.getId(), map, null, null, isNew ? 1 : 2, new OperatorCallback() {
            @Override
            public void success(List<?> results) {
                mLoadDialog.dismiss();
                String result = results.get(0).toString();
                try {
                    showToast("保存成功");
                    // Closing returns to AddressListActivity, whose onResume reloads the list.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed() {
                showToast("保存失败,请稍后再试");
                mLoadDialog.dismiss();
            }

            @Override
            public void error() {
                showToast("保存失败,请稍后再试");
                mLoadDialog.dismiss();
            }
        });
    }

    /**
     * Checks run in this order and stop at the first failure, showing one toast; the postcode is
     * not required. The region check compares against the placeholder text 省、市、区, so in edit mode
     * the bean's existing area name passes.
     */
    private boolean checkHaveData() {
        if (TextUtils.isEmpty(real_name_et.getText().toString().trim())) {
            showToast("请填写姓名");
            return false;
        }
        if (TextUtils.isEmpty(phone_num_et.getText().toString().trim())) {
            showToast("请填写手机号");
            return false;
        }
        if (TextUtils.isEmpty(detail_address_et.getText().toString().trim())) {
            showToast("请填写详细地址");
            return false;
        }
        if (select_address_et.getText().toString().equals("省、市、区")) {
            showToast("请选择地区");
            return false;
        }

        return true;
    }

    /**
     * Linear search for the first equal entry. A missing item also yields 0, so it cannot be told
     * apart from a match at index 0: for ["a","b"] and "c" the result is 0, and the wheel opens on
     * the first entry.
     */
    private int getArrayPosition(String[] arr, String item) {
        int temp = 0;
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals(item)) {
                temp = i;
                return temp;
            }
        }

        return temp;
    }

    /**
     * 初始化省 市 区 Wheel
     */
    private void initWheelCity(final View view, String provinceId,
                               String cityId, String twonId, final EditText post_code_et) {
        final WheelView mViewProvince = (WheelView) view.findViewById(R.id.provice);
        final WheelView mViewCity = (WheelView) view.findViewById(R.id.city);
        final WheelView mViewTwon = (WheelView) view.findViewById(R.id.area);
        Button ok_btn = (Button) view.findViewById(R.id.ok_btn);
        Button ca_btn = (Button) view.findViewById(R.id.ca_btn);
        ok_btn.setTypeface(getTypeface());
        ca_btn.setTypeface(getTypeface());
        final DBHelperManager dbManager = new DBHelperManager(this);
        // Province ids and names are loaded once; cities and towns depend on the selected province
        // and city and are reloaded as those change.
        proVinceMap = dbManager.getProStringArray();
        proVinceIndex = proVinceMap.get("proindex");
        proVinceName = proVinceMap.get("proname");
        int pPosition = 0;
        int cPosition = 0;
        int tPosition = 0;
        if (provinceId != null)
            pPosition = getArrayPosition(proVinceIndex, provinceId);
        // Cities are fetched for the province at pPosition, and towns for that province plus the
        // city at cPosition, so all three levels start consistent.
        cityMap = dbManager.getCityStringArray(proVinceIndex[pPosition]);
        // Postcodes are keyed by region name, not id, and are looked up when OK is pressed.
        postCodesMap = dbManager.getProStringArrayQu();
        cityIndexs = cityMap.get("cityindex");
        cityNames = cityMap.get("cityname");
        if (cityId != null) {
            cPosition = getArrayPosition(cityIndexs, cityId);
        }
        townMap = dbManager.getTwonStringArray(proVinceIndex[pPosition],
                cityIndexs[cPosition]);
        townIndexs = townMap.get("townindex");
        townNames = townMap.get("townname");
        if (twonId != null) {
            tPosition = getArrayPosition(townIndexs, twonId);
        }

        final ArrayWheelAdapter<String> Padapter = new ArrayWheelAdapter<String>(
                this, proVinceName);
        mViewProvince.setSoundEffectsEnabled(true);
        mViewProvince.setCurrentItem(pPosition);
        mViewProvince.setViewAdapter(Padapter);
        mViewProvince.setCyclic(false);

        mViewProvince.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // A new province invalidates both lower levels. Cities are reloaded into the
                // shared fields, the city wheel goes back to its first entry, and towns are
                // reloaded for that first city, so cityIndexs and townIndexs match what the wheels
                // show.
                int pCurrent = wheel.getCurrentItem();

                cityMap = dbManager
                        .getCityStringArray(proVinceIndex[pCurrent]);
                cityIndexs = cityMap.get("cityindex");
                cityNames = cityMap.get("cityname");
                final ArrayWheelAdapter<String> cadapter = new ArrayWheelAdapter<String>(
                        InsertAddressActivity.this, cityNames);
                mViewCity.setViewAdapter(cadapter);
                mViewCity.setCurrentItem(0);
                int cCurrent = mViewCity.getCurrentItem();
                townMap = dbManager.getTwonStringArray(proVinceIndex[pCurrent],
                        cityIndexs[cCurrent]);
                townIndexs = townMap.get("townindex");
                townNames = townMap.get("townname");
                final ArrayWheelAdapter<String> tadapter = new ArrayWheelAdapter<String>(
                        InsertAddressActivity.this, townNames);
                mViewTwon.setViewAdapter(tadapter);
                mViewTwon.setCurrentItem(0);
            }
        });

        final ArrayWheelAdapter<String> cadapter = new ArrayWheelAdapter<String>(
                this, cityNames);
        mViewCity.setViewAdapter(cadapter);
        mViewCity.setCurrentItem(cPosition);
        mViewCity.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Only the town level depends on the city, so only that level is rebuilt; the
                // province still comes from its own wheel.
                int pCurrent = mViewProvince.getCurrentItem();
                int cCurrent = wheel.getCurrentItem();
                townMap = dbManager.getTwonStringArray(proVinceIndex[pCurrent],
                        cityIndexs[cCurrent]);
                townIndexs = townMap.get("townindex");
                townNames = townMap.get("townname");
                final ArrayWheelAdapter<String> tadapter = new ArrayWheelAdapter<String>(
                        InsertAddressActivity.this, townNames);
                mViewTwon.setViewAdapter(tadapter);
                mViewTwon.setCurrentItem(0);
            }
        });
        final ArrayWheelAdapter<String> tadapter = new ArrayWheelAdapter<String>(
                this, townNames);

        mViewTwon.setViewAdapter(tadapter);
        mViewTwon.setCurrentItem(tPosition);
        ok_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isModifyCity = true; //城市被修改
                // Wheel positions index the arrays last loaded by the scroll listeners, which is
                // why those listeners replace the shared fields rather than local copies.
                String pickedProvinceId = proVinceIndex[mViewProvince.getCurrentItem()];
                String pickedProvinceName = proVinceName[mViewProvince.getCurrentItem()];
                String pickedCityId = cityIndexs[mViewCity.getCurrentItem()];
                String pickedCityName = cityNames[mViewCity.getCurrentItem()];
                String pickedTownId = townIndexs[mViewTwon.getCurrentItem()];
                String pickedTownName = townNames[mViewTwon.getCurrentItem()];
                dismissPw();
                select_address_et.setBackgroundColor(getResources().getColor(R.color.white));
                proId = pickedProvinceId;
                InsertAddressActivity.this.cityId = pickedCityId;
                townId = pickedTownId;
                proName = pickedProvinceName;
                cityName = pickedCityName;
                townName = pickedTownName;
                //设置选择的地址
                select_address_et.setText(pickedProvinceName + " " + pickedCityName + " " + pickedTownName);
                // The postcode falls back by name from district to city to province: if the
                // district has no entry but the city has one, the city's code is used.
                if (postCodesMap.get(pickedTownName) == null) {
                    if (postCodesMap.get(pickedCityName) == null) {
                        post_code_et.setText(postCodesMap.get(pickedProvinceName));
                    } else {
                        post_code_et.setText(postCodesMap.get(pickedCityName));
                    }
                } else {
                    post_code_et.setText(postCodesMap.get(pickedTownName));
                }
            }
        });
        // Cancel closes the picker without touching the stored pick or isModifyCity.
        ca_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_address_et.setBackgroundColor(getResources().getColor(R.color.white));
                dismissPw();

            }
        });

    }

    @Override
    protected void findViews() {
        // Inflated by hand so that rootView can serve as the popup anchor.
        rootView = View.inflate(this, R.layout.ac_insert_address, null);
        setContentView(rootView);

        real_name_et = (EditText) findViewById(R.id.real_name_et);
        phone_num_et = (EditText) findViewById(R.id.phone_num_et);
        select_address_et = (TextView) findViewById(R.id.select_address_et);
        detail_address_et = (EditText) findViewById(R.id.detail_address_et);
        post_code_et = (EditText) findViewById(R.id.post_code_et);

        real_name_et.setTypeface(getTypeface());
        phone_num_et.setTypeface(getTypeface());
        select_address_et.setTypeface(getTypeface());
        detail_address_et.setTypeface(getTypeface());
        post_code_et.setTypeface(getTypeface());

        mWheelLayout = View.inflate(this, R.layout.wheel_choose_city_three, null);
    }

    @Override
    protected void initView() {
        setTitleContent(R.drawable.back, "收货人信息", "保存");

        // This is the same key AddressListActivity uses when it sends a bean to edit.
        bean = (PersonAddressBean) getIntent().getSerializableExtra("yt.intent.params1");
        if (bean != null) {
            //说明是修改，不是创建
            isCreate = false;
            real_name_et.setText(bean.getRealName());
            phone_num_et.setText(bean.getPhoneNumber());
            detail_address_et.setText(bean.getAddress());
            // isModifyCity stays false here, so the displayed area name is sent back on save
            // unless a new region is picked.
            post_code_et.setText(bean.getPostcode());
            select_address_et.setText(bean.getArea_Name());
        }
    }

    @Override
    protected void setListeners() {
        // Only the region field is registered here; the back and save ids are handled in onClick.
        select_address_et.setOnClickListener(this);
    }

}
