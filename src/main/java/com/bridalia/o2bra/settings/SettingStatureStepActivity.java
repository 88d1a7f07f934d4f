/*
 * Runs a seven-step form that collects a user's weight, height, upper and lower chest girth, job,
 * age band, city, usual bra size, worn brands, cup style and three slider levels, then sends them
 * to the server. findViews reads the optional body-type entity and the edit flag from the intent.
 * initView binds the views, prepares both pickers and calls fillForm to preload saved values or
 * defaults. The step field drives showStep, which swaps the visible layout. onClick and onKeyDown
 * move that counter, and the last step or the submit button calls submitSomatotype. The int fields
 * weight, height, topCup and bottomCup, the style letters and brandList are shared by the scroll
 * rulers, showStep and both network requests.
 */
package com.bridalia.o2bra.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.zalrobex.common.address.AddressDao;
import com.zalrobex.common.wheel.widgets.WheelView;
import com.zalrobex.common.wheel.widgets.adapters.ArrayWheelAdapter;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.o2bra.common.entity.Types;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.common.view.MyDialog;
import com.bridalia.o2bra.ui.widget.MyEditText;
import com.bridalia.o2bra.ui.widget.MyGridView;
import com.bridalia.o2bra.ui.widget.ObservableHorizontalScrollView;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter2.AddressAdapter;
import com.bridalia.o2bra.feedsbra.SomatoTypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置身材界面步数
 */
public class SettingStatureStepActivity extends BaseActivity implements
		OnSeekBarChangeListener {

	TextView leftTitleText = null;
	TextView rightTitleText = null;
	private RelativeLayout introLayout = null;// 介绍界面
	/**
	 * showStep shows this layout only for step 1 and hides it only when entering step 2; initView
	 * also makes it visible at start.
	 */
	private RelativeLayout stepOneLayout = null;// 步骤一
	private RelativeLayout weightLayout = null;// 体重 、身高
	private RelativeLayout topCupLayout = null;// 上胸围
	private RelativeLayout bottomCupLayout = null;// 下胸围
	RelativeLayout stepSixLayout = null;// 底罩杯
	private RelativeLayout stepSevenLayout = null;// 品牌尺码
	private RelativeLayout brandLayout = null;
	private RelativeLayout cupLayout = null;
	private LinearLayout ageLayout = null;// 年龄段
	private LinearLayout birthdayLayout = null;
	private ScrollView scrollContainer = null;// ScrollView

	private ImageView backImage = null;// 返回图片
	private ImageView nextImage = null;// 下一步图标
	private ImageView figureImage = null; // 身材图像

	private TextView styleAText = null;// A身杯
	private TextView styleBText = null;// B身杯
	private TextView styleCText = null;// C身杯
	private TextView styleDText = null;// D身杯

	private Button submitButton = null;// 提交
	private EditText jobEdit = null;// 职业
	private MyEditText birthdayEdit = null;// 生日
	private MyEditText cityEdit = null;// 城市
	TextView weightText = null;// 体重
	TextView heightText = null;// 身高
	TextView topCupText = null;// 上胸围
	TextView bottomCupText = null;// 下胸围
	ObservableHorizontalScrollView weightScroll = null;// 体重
	ObservableHorizontalScrollView heightScroll = null;// 身高
	ObservableHorizontalScrollView topCupScroll = null;// 上胸围
	ObservableHorizontalScrollView bottomCupScroll = null;// 下胸围
	EditText keywordEdit = null;// 品牌关键字
	private MyEditText usedCupEdit = null;// 常穿内衣尺码
	private MyGridView brandGrid = null;// 穿过的品牌

	private SeekBar wideSeekBar = null;// 宽
	private SeekBar softSeekBar = null;// 软
	private SeekBar radianSeekBar = null;// 弧度

	private Operator requestOperator = null;// 请求对象
	private InputMethodManager inputMethodManager = null;// 输入法管理器
	private SomatoTypes somatoEntity = null;// 用户体形对象
	AddressAdapter brandAdapter = null;// 品牌适配器

	private String jobValue = null;// 职业
	private String birthdayValue = null;// 生日
	private String cityValue = null;// 城市
	MyDialog exitDialog = null;
	private Dialog rewardDialog = null;// 送优币对话框

	private View rootView = null;
	private PopupWindow popupWindow = null;
	private View birthdayPickerView = null;
	private View regionPickerView = null;
	private WheelView agePicker = null;
	/**
	 * Filled by bindRegionPicker from AddressDao. Each index array and its name array are used by
	 * the same position: lookups search the index array, and the wheel shows the name array.
	 */
	HashMap<String, String[]> cityMap = null;
	private HashMap<String, String[]> provinceMap = null;
	HashMap<String, String[]> townMap = null;
	private HashMap<String, String> regionMap = null;
	String[] provinceIndexes = null;
	String[] provinceNames = null;
	String[] cityIndexes = null;
	String[] cityNames = null;
	String[] townIndexes = null;
	String[] townNames = null;

	/**
	 * Starts empty and is replaced only when fillForm finds a saved size; the next-step check at
	 * step 5 reads usedCupEdit, not this field.
	 */
	private String usedCupValue = "";// 常穿内衣尺码
	/**
	 * Package-private like the other unmodified fields, so the same-package listener and callback
	 * classes that receive this activity can reach it; showResultDialog reads these two only when
	 * hasCoupon is true.
	 */
	String couponAmount = null;// 代金券面值
	String couponExpiry = null;// 代金券有效期
	/**
	 * Sent as the cup parameter by submitSomatotype.
	 */
	String cupSize = null;// 上下罩杯
	String savedJob = null;// 保存的职业
	String savedBirthday = null;// 保存的年龄段
	String savedCity = null;// 保存的城市
	String savedCup = null;// 保存的上下罩杯
	String savedBrandIds = null;// 保存的品牌Id
	String savedBrandNames = null;// 保存的品牌名称

	/**
	 * bindWheelPicker opens this list at index 5, which is "85后".
	 */
	private Object[] ageOptions = { "60后", "65后", "70后", "75后", "80后", "85后",
			"90后", "95后", "00后" };

	/**
	 * Six band sizes times nine letters gives 54 entries; the cup picker opens at index 10, which
	 * is "70B" (65A to 65I fill indexes 0 to 8).
	 */
	private Object[] cupOptions = { "65A", "65B", "65C", "65D", "65E", "65F",
			"65G", "65H", "65I", "70A", "70B", "70C", "70D", "70E", "70F",
			"70G", "70H", "70I", "75A", "75B", "75C", "75D", "75E", "75F",
			"75G", "75H", "75I", "80A", "80B", "80C", "80D", "80E", "80F",
			"80G", "80H", "80I", "85A", "85B", "85C", "85D", "85E", "85F",
			"85G", "85H", "85I", "90A", "90B", "90C", "90D", "90E", "90F",
			"90G", "90H", "90I" };

	// ========================================属性===========================================

	int weight = 30, height = 140, topCup = 50, bottomCup = 50;
	/**
	 * Backs brandAdapter. fillForm adds every saved brand here, while onActivityResult keeps only
	 * entries with a blank id and appends the newly returned selection.
	 */
	ArrayList<Types> brandList = new ArrayList<Types>();// 穿过的品牌集合
	/**
	 * Passed to SelectBrandActivity as its starting selection and replaced by the list it returns.
	 */
	ArrayList<Types> selectedBrands = new ArrayList<Types>();// 选中的品牌
	/**
	 * Scratch list used only inside onActivityResult and emptied again before that method ends.
	 */
	private ArrayList<Types> removedBrands = new ArrayList<Types>();// 移除的品牌
	/**
	 * Moved by the next, previous and back handlers; stepping back from 1 makes it 0, which
	 * showStep answers with the exit dialog.
	 */
	int step = 1;// 步骤
	/**
	 * When true, submitSomatotype adds _method=put and targets the saved entity's id instead of
	 * the collection path.
	 */
	boolean isEditMode = false;// 是否为编辑模式
	/**
	 * First part of the drawable name built in onProgressChanged; only the style clicks in onClick
	 * change it.
	 */
	private String shapeLetter = "a";// 身材图像名称的前缀字母
	/**
	 * Sent as cupstyles; fillForm sets it from the saved style and the style clicks replace it.
	 */
	private String cupStyleLetter = "A";// 上下罩杯样式

	/**
	 * Not reset before the loop in submitSomatotype, so each call appends to the text built by
	 * earlier calls.
	 */
	String brandIdsTextValue = "";// 品牌Id文本
	String brandNamesTextValue = "";// 品牌名称文本

	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Divides dp by the screen density and rounds half up; at density 2.0, 31 dp gives 31 / 2
		// + 0.5 = 16.
		return (int) (dp / scale + 0.5);// 四舍五入
	}

	// 根据dp计算px
	public static int pxFromDp(Context context, int dp) {
		// Multiplies by density and truncates; at density 1.5, 150 dp gives 225 px. showStep uses
		// this for the ruler offsets.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale);
	}

	/**
	 * 获得SeekBar的分级数
	 * 
	 * @param seekBar
	 *            SeekBar
	 * 
	 * @return int 分级数
	 */
	private int seekBarLevel(SeekBar seekBar) {
		// Maps progress to three bands: up to 30 is level 1, 31 to 60 is level 2, and 61 or more
		// is level 3. For example, 60 gives 2 and 61 gives 3. Every int falls in one band, so the
		// starting 0 is replaced.
		int level = 0;
		int progress = seekBar.getProgress();
		if (progress <= 30) {
			level = 1;
		} else if (30 < progress && progress < 61) {
			level = 2;
		} else if (progress >= 61) {
			level = 3;
		}

		return level;
	}

	/**
	 * Linear search using equals. A code that is not found yields 0, so the pickers fall back to
	 * the first entry. Every element must be non-null.
	 */
	private int indexOfString(String[] arr, String objectString) {
		for (int i = 0; i < arr.length; i++) {
			if (arr[i].equals(objectString)) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * 解析体形对象
	 * 
	 * @param result
	 *            Json结果
	 * @param key
	 *            关键字
	 * @return SomatoTypes 用户体形对象
	 * 
	 */
	private SomatoTypes parseSomatoEntity(String result, String key) {
		// Reads the object under key. Any missing field or wrong type throws JSONException, which
		// is printed here, and the entity comes back holding only the fields set before the
		// failure.
		SomatoTypes somatoEntity = new SomatoTypes();
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONObject somatoObject = jsonObject.getJSONObject(key);
			somatoEntity.setId(somatoObject.getString("id"));// 个人身材数据ID
			somatoEntity.setWeight(somatoObject.getString("weight"));// 体重
			somatoEntity.setUsedSize(somatoObject.getString("usedsize"));// 常穿尺寸
			somatoEntity.setWide(somatoObject.getInt("wide"));// 宽
			somatoEntity.setRadian(somatoObject.getInt("radian"));// 弧度
			somatoEntity.setSoft(somatoObject.getInt("soft"));// 软

			somatoEntity.setHeight(somatoObject.getString("height"));// 身高
			somatoEntity.setUsedBrand(somatoObject.getString("usedbrand"));// 常用品牌
			somatoEntity.setBandSize(somatoObject.getString("brasize"));// 胸围带尺寸
			somatoEntity.setCupStyles(somatoObject.getString("cupstyles"));// 罩杯样式
			// Replaces the band size set from brasize two lines up, so the stored band size comes
			// from bandsize.
			somatoEntity.setBandSize(somatoObject.getString("bandsize"));// 胸围带宽
			somatoEntity.setUserId(somatoObject.getString("user_id"));// 用户ID
			somatoEntity.setBrasize(somatoObject.getString("brasize"));// 推荐文胸的尺码ID
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return somatoEntity;
	}

	/**
	 * 填充表单
	 * 
	 */
	private void fillForm() {// 填充表单

		// A present entity preloads every control. Without one, the else branch applies fixed
		// defaults instead.
		if (!StrUtils.isNullStr(somatoEntity)) {
			jobEdit.setText(StrUtils.isNullStr(somatoEntity.getJob()) ? ""
					: somatoEntity.getJob());
			cityEdit.setText(StrUtils.isNullStr(somatoEntity.getCity()) ? ""
					: somatoEntity.getCity());
			birthdayEdit.setText(StrUtils.isNullStr(somatoEntity.getBirthday()) ? ""
					: somatoEntity.getBirthday());

			String weightValue = somatoEntity.getWeight();
			String heightValue = somatoEntity.getHeight();
			String topCupValue = somatoEntity.getTopCup();
			String bottomCupValue = somatoEntity.getBottomCup();

			usedCupValue = somatoEntity.getUsedCup();
			if (!StrUtils.isNullStr(usedCupValue)) {
				usedCupEdit.setText(usedCupValue);
				usedCupEdit.setHint("");
			}

			// Keeps the whole-number part before any decimal point, so "55.0" becomes 55. The
			// remaining text must parse as an integer.
			if (!StrUtils.isNullStr(weightValue)) {
				weightValue = weightValue.indexOf('.') >= 0 ? weightValue.substring(
						0, weightValue.indexOf('.')) : weightValue;
				weight = Integer.parseInt(weightValue);
			}

			// Keeps at most the first three characters, so "165.5" becomes 165 and "170" stays
			// 170. Shorter text that still has a decimal part would keep the dot and make parseInt
			// throw NumberFormatException.
			if (!StrUtils.isNullStr(heightValue)) {
				heightValue = heightValue.length() > 3 ? heightValue.substring(
						0, 3) : heightValue;
				height = Integer.parseInt(heightValue);
			}

			if (!StrUtils.isNullStr(topCupValue)) {
				// Length 4 keeps two characters and length 5 keeps three, so "75.5" becomes 75 and
				// "100.5" becomes 100. Any other length is parsed whole.
				topCupValue = topCupValue.length() == 4 ? topCupValue
						.substring(0, 2) : (topCupValue.length() == 5 ? topCupValue
						.substring(0, 3) : topCupValue);
				topCup = Integer.parseInt(topCupValue);
			}

			if (!StrUtils.isNullStr(bottomCupValue)) {
				bottomCupValue = bottomCupValue.length() == 4 ? bottomCupValue
						.substring(0, 2) : (bottomCupValue.length() == 5 ? bottomCupValue
						.substring(0, 3) : bottomCupValue);
				bottomCup = Integer.parseInt(bottomCupValue);
			}

			// No letter change for A, because cupStyleLetter already starts as "A". None of these
			// branches updates the figure image.
			if ("A".equals(somatoEntity.getCupStyles())) {
				highlightStyle(styleAText);
			}

			if ("B".equals(somatoEntity.getCupStyles())) {
				highlightStyle(styleBText);
				cupStyleLetter = "B";
			}

			if ("C".equals(somatoEntity.getCupStyles())) {
				highlightStyle(styleCText);
				cupStyleLetter = "C";
			}

			if ("D".equals(somatoEntity.getCupStyles())) {
				highlightStyle(styleDText);
				cupStyleLetter = "D";
			}
			// Saved levels 2 and 3 become progress 60 and 120. Level 1 or any other value gives 0,
			// which seekBarLevel reads back as level 1.
			wideSeekBar.setProgress(progressFromLevel(somatoEntity.getWide()));
			softSeekBar.setProgress(progressFromLevel(somatoEntity.getSoft()));
			radianSeekBar
					.setProgress(progressFromLevel(somatoEntity.getRadian()));

			String ids = somatoEntity.getBrandIds();
			String names = somatoEntity.getBrandNames();
			if (!StrUtils.isNullStr(ids)) {
				// Ids and names are paired by position, so the names text must have at least as
				// many parts as the ids. String.split drops trailing empty parts, so "3;5;" gives
				// two ids.
				String[] brandIds = ids.split(";");
				String[] brandNames = names.split(";");

				for (int i = 0; i < brandIds.length; i++) {
					Types brand = new Types();
					String brandId = brandIds[i];
					String brandName = brandNames[i];

					brand.setId(brandId);
					brand.setName(brandName);
					brandList.add(brand);

					// Every saved brand goes into brandList, but only those with a non-blank id
					// are treated as selected.
					if (!StrUtils.isNullStr(brandId)) {
						selectedBrands.add(brand);
					}
				}
				// Needs brandAdapter to exist, which is why initView creates the adapter before
				// calling fillForm.
				brandAdapter.notifyDataSetChanged();
			}
		}

		else {// 当前用户还没填写体形
			// With no saved data, the form opens on style A with all three sliders at the middle
			// stop (progress 60, level 2).
			highlightStyle(styleAText);
			wideSeekBar.setProgress(progressFromLevel(2));
			softSeekBar.setProgress(progressFromLevel(2));
			radianSeekBar.setProgress(progressFromLevel(2));

			weight = 55;
			height = 165;
			topCup = 70;
			bottomCup = 70;
		}
	}

	private void showPopup(View alertDialog) {// 显示弹出窗
		// A window is built only when none is held. While one is held, later calls show it again
		// with the content it was built with. dismissPopup clears the field, so the next call
		// builds a window around the view it is given.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(alertDialog,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			popupWindow.setOutsideTouchable(false);
			popupWindow.setFocusable(true);
			// Anchored to rootView, so findViews must have run first. Focusable and not closed by
			// outside touches, so the picker buttons are the way out.
			popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
			popupWindow.update();
		} else {
			popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
		}
	}

	/*
	 * 绑定滚轮选择器
	 */
	private void bindWheelPicker(View popupView, WheelView pickerView,
			Object[] wheelOptions, EditText targetEdit, int defaultIndex) {
		// The same popup view and wheel serve both the age list and the cup list, so each call
		// installs a fresh adapter and starting row before the popup is shown.
		TextView finishButton = (TextView) popupView.findViewById(R.id.finish);
		TextView cancelButton = (TextView) popupView.findViewById(R.id.ca_textview);
		ArrayWheelAdapter<Object> adapter = new ArrayWheelAdapter<Object>(this,
				wheelOptions);

		finishButton.setTypeface(getTypeface());
		cancelButton.setTypeface(getTypeface());
		pickerView.setViewAdapter(adapter);
		pickerView.setCurrentItem(defaultIndex);
		pickerView.setCyclic(false);

		// The finish listener receives the target field, the option list and the wheel, so it can
		// relate the wheel's position to an option.
		cancelButton.setOnClickListener(new StepNextClickListener(SettingStatureStepActivity.this));

		finishButton.setOnClickListener(new WheelPickClickListener(SettingStatureStepActivity.this, targetEdit,
				wheelOptions, pickerView));

	}

	/**
	 * 绑定省\市\县选择器
	 * 
	 * @param proIndex
	 *            省级行政区索引
	 * @param cityIndex
	 *            市级行政区索引
	 * @param regionIndex
	 *            县级行政区索引
	 */
	private void bindRegionPicker(View popupView, String proIndex,
			String cityIndex, String regionIndex, TextView targetView) {

		// ========================初始化变量=====================================
		WheelView province = (WheelView) popupView.findViewById(R.id.province);
		WheelView city = (WheelView) popupView.findViewById(R.id.city);
		WheelView town = (WheelView) popupView.findViewById(R.id.town);
		// Only the province and city wheels are shown. The town wheel is still filled so its
		// position can be given to the confirm listener.
		town.setVisibility(View.GONE);
		Button confirmButton = (Button) popupView.findViewById(R.id.confirm);// 确定
		Button cancelButton = (Button) popupView.findViewById(R.id.cancel);// 取消

		// ========================初始化控件样式=====================================
		confirmButton.setTypeface(getTypeface());
		cancelButton.setTypeface(getTypeface());

		// ========================省级行政区=====================================
		AddressDao dao = new AddressDao(this);
		// Lookups run in order: the province position picks which cities to load, and the province
		// and city codes together pick the towns. A null code at any level selects position 0.
		provinceMap = dao.getProvinces();
		provinceIndexes = provinceMap.get("proindex");
		provinceNames = provinceMap.get("proname");

		int cityIndexOfProvince = proIndex != null ? indexOfString(
				provinceIndexes, proIndex) : 0;

		// ========================市级行政区=====================================
		cityMap = dao.getCities(provinceIndexes[cityIndexOfProvince]);// 获取某省的市级行政区
		regionMap = dao.getAreaCodes();
		cityIndexes = cityMap.get("cityindex");
		cityNames = cityMap.get("cityname");

		int townIndexOfCity = cityIndex != null ? indexOfString(cityIndexes,
				cityIndex) : 0;

		// ========================县级行政区=====================================

		townMap = dao.getTowns(provinceIndexes[cityIndexOfProvince],
				cityIndexes[townIndexOfCity]);// 获取某市的县级行政区
		// initView passes null for all three codes, so the picker opens on the first province, its
		// first city and that city's first town.
		townIndexes = townMap.get("townindex");
		townNames = townMap.get("townname");

		int townIndex = regionIndex != null ? indexOfString(townIndexes,
				regionIndex) : 0;

		// ==================配置控件==============================================
		ArrayWheelAdapter<String> proAdapter = new ArrayWheelAdapter<String>(
				this, provinceNames);
		province.setSoundEffectsEnabled(true);
		province.setCurrentItem(cityIndexOfProvince);
		province.setViewAdapter(proAdapter);
		province.setCyclic(false);
		// The province listener receives the DAO and both lower wheels, and the city listener
		// receives the province wheel, so a change higher up can refill the wheels below it.
		province.addChangingListener(new CityWheelChangedListener(SettingStatureStepActivity.this, dao, city, town));// 省级滚轮滑动事件

		// 市级选择器
		ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<String>(
				this, cityNames);
		city.setViewAdapter(cityAdapter);
		city.setCurrentItem(townIndexOfCity);
		city.addChangingListener(new TownWheelChangedListener(SettingStatureStepActivity.this, province, dao, town));// 市级滚轮滑动事件

		// 县级选择器
		ArrayWheelAdapter<String> townAdapter = new ArrayWheelAdapter<String>(
				this, townNames);
		town.setViewAdapter(townAdapter);
		town.setCurrentItem(townIndex);

		// The confirm listener receives all three wheels and the field to fill, which here is
		// cityEdit.
		confirmButton.setOnClickListener(new RegionConfirmListener(SettingStatureStepActivity.this, province, city, town, targetView));
		cancelButton.setOnClickListener(new StepSubmitClickListener(SettingStatureStepActivity.this));
	}

	private void highlightStyle(TextView target) {// 设置罩杯样式
		// All four style buttons are reset before the target is marked, so exactly one shows as
		// selected. Padding is set again after each background change, because a new background
		// drawable can replace a view's padding.
		int px = getResources().getDimensionPixelSize(R.dimen.x20);
		styleAText.setBackgroundResource(R.drawable.farme_style_bg);
		styleAText.setTextColor(Color.BLACK);
		styleAText.setPadding(px, px, px, px);

		styleBText.setBackgroundResource(R.drawable.farme_style_bg);
		styleBText.setTextColor(Color.BLACK);
		styleBText.setPadding(px, px, px, px);

		styleCText.setBackgroundResource(R.drawable.farme_style_bg);
		styleCText.setTextColor(Color.BLACK);
		styleCText.setPadding(px, px, px, px);

		styleDText.setBackgroundResource(R.drawable.farme_style_bg);
		styleDText.setTextColor(Color.BLACK);
		styleDText.setPadding(px, px, px, px);

		target.setBackgroundResource(R.drawable.farme_style_pressed_bg);
		target.setPadding(px, px, px, px);
		target.setTextColor(Color.WHITE);
	}

	/**
	 * 声请送优币对话框
	 * 
	 */
	void showResultDialog(boolean hasCoupon) {
		// Builds a new dialog on each call. It cannot be cancelled, so its button is the way out:
		// the button's id is home_page, which onClick answers with finish().
		rewardDialog = new Dialog(this, R.style.MyDialog);
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.dialog_send_buy_coupon, null);
		TextView couponAmountText = (TextView) contentView
				.findViewById(R.id.coupon_amount);
		TextView expiryText = (TextView) contentView.findViewById(R.id.expiry);
		TextView messageText = (TextView) contentView
				.findViewById(R.id.message);
		TextView confirmButton = (TextView) contentView
				.findViewById(R.id.home_page);

		FontsUtils.getInstance().setFonts(
				contentView.findViewById(R.id.personal_info_hint),
				"个人信息添加成功", FontsUtils.FONTS_FZ);
		FontsUtils
				.getInstance()
				.setFonts(
						contentView.findViewById(R.id.hint),
						"你可以在侧边栏[我的身材数据]中\n修改你的身材数据",
						FontsUtils.FONTS_FZ);
		FontsUtils.getInstance().setFonts(
				contentView.findViewById(R.id.yuan), "元", FontsUtils.FONTS_FZ);

		couponAmountText.setTypeface(getTypeface());
		expiryText.setTypeface(getTypeface());
		messageText.setTypeface(getTypeface());
		confirmButton.setTypeface(getTypeface());
		RelativeLayout relativeLayout = (RelativeLayout) contentView
				.findViewById(R.id.coupon_layout);
		confirmButton.setOnClickListener(this);

		// Without a coupon, the coupon block keeps the visibility it has in the layout and the
		// default texts remain.
		if (hasCoupon) {
			relativeLayout.setVisibility(View.VISIBLE);
			couponAmountText.setText(couponAmount);// 送券
			messageText.setText("恭喜你获得" + couponAmount + "元代金券");
			expiryText.setText("使用期限至" + couponExpiry);
			confirmButton.setText("回到首页");
		}

		rewardDialog.setCancelable(false);
		rewardDialog.setContentView(contentView);
		rewardDialog.show();
	}

	/**
	 * Inverse of seekBarLevel's bands: 60 reads back as level 2 and 120 as level 3, and 0 as level
	 * 1.
	 */
	private int progressFromLevel(int level) {
		int progress = 0;
		switch (level) {
		case 2:
			progress = 60;
			break;
		case 3:
			progress = 120;
			break;

		default:
			break;
		}
		return progress;
	}

	/**
	 * Returns true when something is missing, so callers proceed on false. It checks job, age band
	 * and city in that order and reports only the first gap. It also stores the trimmed values
	 * that submitSomatotype sends.
	 */
	private boolean validateInput() {// 确定输入
		boolean error = false;

		jobValue = jobEdit.getText().toString().trim();
		birthdayValue = birthdayEdit.getText().toString().trim();
		cityValue = cityEdit.getText().toString().trim();

		if (TextUtils.isEmpty(jobValue)) {
			showToast("职业必须填写哦的！");
			error = true;
		} else if (TextUtils.isEmpty(birthdayValue)) {
			showToast("年龄段必须填写哦的！");
			error = true;
		} else if (TextUtils.isEmpty(cityValue)) {
			showToast("地址必须填写哦的！");
			error = true;
		}

		return error;
	}

	final void dismissPopup() {// 关闭弹出窗
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	private void requestSuggestSize() {// 请求推荐尺码
		// mLdDialog comes from BaseActivity. The request passes a null header, and StepCupCallback
		// handles the response.
		mLdDialog.show();

		requestOperator = new Operator();
		Map<String, String> params = new HashMap<String, String>();

		// Sends the current ruler values as decimal strings, for example topCup 75 becomes "75".
		params.put("top_cup", topCup + "");
		params.put("bottom_cup", bottomCup + "");
		params.put("weight", weight + "");
		params.put("height", height + "");

		requestOperator.operator("/user_somatotypes/suggest_size", params, null, null,
				1, new StepCupCallback(SettingStatureStepActivity.this));
	}

	private void submitSomatotype() {// 提交用户体形
		// Joins brands as "id;" pairs, so ids 3 and 5 produce "3;5;" with a trailing semicolon.
		// Blank ids still add a lone ";".
		for (int i = 0; i < brandList.size(); i++) {
			brandIdsTextValue += brandList.get(i).getId() + ";";
			brandNamesTextValue += brandList.get(i).getName() + ";";
		}

		requestOperator = new Operator();
		Map<String, String> params = new HashMap<String, String>();
		String url = "";

		// In add mode url stays empty, so the request goes to "/user_somatotypes/". In edit mode
		// the entity id is appended and _method=put is added, so the entity must be present.
		if (isEditMode) {// 编辑模式
			params.put("_method", "put");
			url = somatoEntity.getId();
		}
		params.put("user_id", PreferencesUtil.getUserId(getApplicationContext())
				+ "");
		params.put("weight", "" + weight);
		params.put("height", "" + height);
		// birthdayValue, cityValue and jobValue are whatever the latest validateInput call stored.
		// The submit button path does not call it first.
		params.put("birthday", birthdayValue);
		params.put("bottom_cup", "" + bottomCup);
		params.put("city", cityValue);
		params.put("job", jobValue);
		params.put("top_cup", "" + topCup);
		params.put("cup", cupSize);
		params.put("brand_ids", brandIdsTextValue);
		params.put("brand_names", brandNamesTextValue);
		// Sliders are sent as levels 1 to 3, not raw progress.
		params.put("wide", seekBarLevel(wideSeekBar) + "");
		params.put("soft", seekBarLevel(softSeekBar) + "");
		params.put("radian", seekBarLevel(radianSeekBar) + "");
		params.put("cupstyles", cupStyleLetter);
		params.put("used_cup", usedCupEdit.getText().toString().trim());

		mLdDialog.show();
		requestOperator.operator("/user_somatotypes/" + url, params, null,
				PreferencesUtil.getHeader(getApplicationContext()),
				1, new StepSaveCallback(SettingStatureStepActivity.this));
	}

	/**
	 * 退出编辑确认对话框
	 */
	private void showExitDialog() {
		// StepDialogCallback receives the user's answer to the exit prompt.
		exitDialog = new MyDialog(this, new StepDialogCallback(SettingStatureStepActivity.this));
		exitDialog.setMessage("退出此次尺寸的编辑保存?", "退出", "取消");
		exitDialog.show();
	}

	/**
	 * initView casts each of these views to TextView, so every id must exist in the inflated
	 * layout as a TextView.
	 */
	private int[] textViewIds = { R.id.title, R.id.hello_text, R.id.fill_hits,
			R.id.best_size_text, R.id.career_hint, R.id.age_hint,
			R.id.city_hint, R.id.weight_hint, R.id.tv_wk, R.id.height_hint,
			R.id.tv_kg, R.id.tv_height, R.id.bootom_cup_high_text,
			R.id.tv_up, R.id.top_cup_high_text, R.id.wear_hint,
			R.id.stature_hint, R.id.cup_hint };

	public void showStep(int step) {// 显示步骤
		// Hides every later step's layout first, so each case only needs to reveal its own. The
		// step argument shadows the field of the same name.
		nextImage.setVisibility(View.VISIBLE);
		weightLayout.setVisibility(View.GONE);
		topCupLayout.setVisibility(View.GONE);
		bottomCupLayout.setVisibility(View.GONE);
		stepSixLayout.setVisibility(View.GONE);
		stepSevenLayout.setVisibility(View.GONE);
		scrollContainer.setVisibility(View.GONE);

		switch (step) {
		case 1:
			stepOneLayout.setVisibility(View.VISIBLE);
			break;

		case 2:
			stepOneLayout.setVisibility(View.GONE);
			weightLayout.setVisibility(View.VISIBLE);

			// Rulers scroll 6 dp per kg above 30 and 7 dp per cm above 140. Weight 55 gives 25 × 6
			// = 150 dp, which is 300 px at density 2.0. Height 165 gives 175 dp.
			int weightDPOffset = (weight - 30) * 6;
			final int WEIGHT_OFFSET_PX = pxFromDp(this, weightDPOffset);

			int heightDPOffset = (height - 140) * 7;
			final int HEIGHT_OFFSET_PX = pxFromDp(this, heightDPOffset);

			// Posted so that scrolling runs after the views have been laid out.
			weightScroll.post(new ScrollOneRunnable(SettingStatureStepActivity.this, WEIGHT_OFFSET_PX));
			heightScroll.post(new ScrollTwoRunnable(SettingStatureStepActivity.this, HEIGHT_OFFSET_PX));

			break;

		case 3:
			topCupLayout.setVisibility(View.VISIBLE);

			// Both girth rulers scroll 5 dp per cm above 50, so 70 gives 100 dp.
			int topCupDPOffset = (topCup - 50) * 5;
			final int TOP_CUP_OFFSET_PX = pxFromDp(this, topCupDPOffset);
			topCupScroll.post(new ScrollThreeRunnable(SettingStatureStepActivity.this, TOP_CUP_OFFSET_PX));

			break;

		case 4:
			bottomCupLayout.setVisibility(View.VISIBLE);

			int bottomCupDPOffset = (bottomCup - 50) * 5;
			final int bottomCupOffsetPX = pxFromDp(this, bottomCupDPOffset);
			bottomCupScroll.post(new ScrollFourRunnable(SettingStatureStepActivity.this, bottomCupOffsetPX));

			break;

		case 5:
			// No layout is revealed here. The screen stays blank behind the loading dialog until
			// the suggested-size request answers.
			requestSuggestSize();
			break;

		case 6:
			nextImage.setVisibility(View.GONE);
			scrollContainer.setVisibility(View.VISIBLE);
			break;

		case 7:
			// The keyword box is cleared on each entry to step 7.
			keywordEdit.getText().clear();
			stepSevenLayout.setVisibility(View.VISIBLE);
			nextImage.setVisibility(View.GONE);

			break;

		default:
			// Reached with any other value, such as 0 after going back from step 1.
			showExitDialog();
			break;
		}
	}

	@Override
	protected void findViews() {
		// Kept as a field because showPopup anchors its window to it.
		rootView = View.inflate(this, R.layout.activity_setting_somato_step,
				null);
		setContentView(rootView);
		setTitleContent("上一步", "完善身材数据", "下一步");
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// The entity may be absent, in which case fillForm applies the defaults.
		somatoEntity = (SomatoTypes) getIntent().getSerializableExtra(
				"yt.intent.params1");
		isEditMode = getIntent().getBooleanExtra(
				"add_soma_activity_update", false);

	}

	/**
	 * Runs after findViews, since it needs the inflated layout. It must bind every view before
	 * fillForm and setListeners touch them.
	 */
	@Override
	protected void initView() {
		// ===================================标题栏
		backImage = (ImageView) findViewById(R.id.back_image);
		// ===================================布局
		introLayout = (RelativeLayout) findViewById(R.id.settings_somato_intro);// 介绍
		stepOneLayout = (RelativeLayout) findViewById(R.id.setting_somato_step_one);// 第一步
		weightLayout = (RelativeLayout) findViewById(R.id.setting_somato_step_two);// 体重
		topCupLayout = (RelativeLayout) findViewById(R.id.setting_somato_step_three);
		bottomCupLayout = (RelativeLayout) findViewById(R.id.setting_somato_step_four);
		stepSixLayout = (RelativeLayout) findViewById(R.id.setting_somato_step_five);
		stepSevenLayout = (RelativeLayout) findViewById(R.id.setting_somato_step_six);
		stepOneLayout.setVisibility(View.VISIBLE);

		// ===================================步骤一
		jobEdit = (EditText) findViewById(R.id.career_edit);
		jobEdit.setTypeface(getTypeface());
		birthdayEdit = (MyEditText) findViewById(R.id.age_edit);
		cityEdit = (MyEditText) findViewById(R.id.city_edit);
		ageLayout = (LinearLayout) findViewById(R.id.age_layout);
		birthdayLayout = (LinearLayout) findViewById(R.id.birthday_layout);
		nextImage = (ImageView) findViewById(R.id.next_image);
		// The names are crossed relative to their use. birthdayPickerView receives the province
		// and city wheels and is opened by birthday_layout to fill cityEdit. regionPickerView
		// holds the single wheel used for the age and cup lists.
		birthdayPickerView = View.inflate(this, R.layout.view_birthday_picker,
				null);
		regionPickerView = View.inflate(this, R.layout.view_region_picker,
				null);
		agePicker = (WheelView) regionPickerView.findViewById(R.id.provice1);

		bindRegionPicker(birthdayPickerView, null, null, null, cityEdit);

		// ===================================步骤二
		weightText = (TextView) findViewById(R.id.weight);
		heightText = (TextView) findViewById(R.id.height_text);
		// Uses the field values at this point (30, 140, 50 and 50), because fillForm runs later in
		// this method.
		FontsUtils.getInstance().setFonts(weightText, weight + "",
				FontsUtils.FONTS_GO);
		FontsUtils.getInstance()
				.setFonts(heightText, height + "", FontsUtils.FONTS_GO);
		weightScroll = (ObservableHorizontalScrollView) findViewById(R.id.weight_scroll);
		heightScroll = (ObservableHorizontalScrollView) findViewById(R.id.height_scroll);

		// ===================================步骤三
		topCupText = (TextView) findViewById(R.id.top_cup);
		topCupScroll = (ObservableHorizontalScrollView) findViewById(R.id.top_cup_scroll);

		// ===================================步骤四
		bottomCupText = (TextView) findViewById(R.id.bottom_cup);
		bottomCupScroll = (ObservableHorizontalScrollView) findViewById(R.id.bottom_cup_scroll);

		FontsUtils.getInstance().setFonts(topCupText, topCup + "",
				FontsUtils.FONTS_GO);
		FontsUtils.getInstance().setFonts(bottomCupText, bottomCup + "",
				FontsUtils.FONTS_GO);

		// ===================================步骤五
		leftTitleText = (TextView) findViewById(R.id.top_cup_hint);
		leftTitleText.setTypeface(getTypeface());
		rightTitleText = (TextView) findViewById(R.id.bottom_cup_hint);
		rightTitleText.setTypeface(getTypeface());
		brandLayout = (RelativeLayout) findViewById(R.id.brand_layout);// 品牌布局
		keywordEdit = (EditText) findViewById(R.id.keyword_edit);// 关键字
		usedCupEdit = (MyEditText) findViewById(R.id.used_cup_text);// 常穿内衣尺码
		usedCupEdit.setTypeface(getTypeface());
		cupLayout = (RelativeLayout) findViewById(R.id.cup_layout);// 背杯布局

		submitButton = (Button) findViewById(R.id.submit);// 提交按钮
		brandGrid = (MyGridView) findViewById(R.id.brand_grid);// 品牌GridView
		keywordEdit.setTypeface(getTypeface());
		submitButton.setTypeface(getTypeface());

		// ===================================步骤六
		scrollContainer = (ScrollView) findViewById(R.id.setting_somato_container);

		// ===================================底层显示
		styleAText = (TextView) findViewById(R.id.style_A);// A身杯
		styleBText = (TextView) findViewById(R.id.style_B);// B身杯
		styleCText = (TextView) findViewById(R.id.style_C);// C身杯
		styleDText = (TextView) findViewById(R.id.style_D);// D身杯
		styleAText.setTypeface(getTypeface());
		styleBText.setTypeface(getTypeface());
		styleCText.setTypeface(getTypeface());
		styleDText.setTypeface(getTypeface());

		figureImage = (ImageView) findViewById(R.id.figure);// 身体图片
		wideSeekBar = (SeekBar) findViewById(R.id.wide_seek_bar);// 宽
		softSeekBar = (SeekBar) findViewById(R.id.soft_seek_bar);// 软
		radianSeekBar = (SeekBar) findViewById(R.id.radian_seek_bar);// 弧度
		// Created before fillForm so that its notifyDataSetChanged has an adapter to notify.
		brandAdapter = new AddressAdapter(brandList, this);
		brandGrid.setAdapter(brandAdapter);
		// =================================设置字体
		for (int i = 0; i < textViewIds.length; i++) {
			((TextView) findViewById(textViewIds[i])).setTypeface(getTypeface());
		}

		fillForm();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 666 matches the request code used when opening SelectBrandActivity. The result code is
		// not checked, and the activity_select_brand extra must hold an ArrayList<Types>.
		if (requestCode == 666 && data != null) {
			// Keeps only the entries whose id is blank, then appends the returned selection. A
			// fresh adapter is set on the grid because brandList was rebuilt.
			for (int i = 0; i < brandList.size(); i++) {
				if (StrUtils.isNullStr(brandList.get(i).getId())) {// 品牌Id为空
					removedBrands.add(brandList.get(i));
				}
			}
			brandList.clear();
			brandList.addAll(removedBrands);// 添加没有移除的默认值
			removedBrands.clear();

			selectedBrands.clear();
			selectedBrands = (ArrayList<Types>) data
					.getSerializableExtra("activity_select_brand");
			brandList.addAll(selectedBrands);
			brandAdapter = new AddressAdapter(brandList, this);
			brandGrid.setAdapter(brandAdapter);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.style_A:// 选中A样式
			figureImage.setBackgroundResource(R.drawable.a);
			highlightStyle(styleAText);
			shapeLetter = "a";
			cupStyleLetter = "A";
			break;

		case R.id.style_B:// 选中B样式
			figureImage.setBackgroundResource(R.drawable.b);
			highlightStyle(styleBText);
			shapeLetter = "b";
			cupStyleLetter = "B";
			break;

		case R.id.style_C:// 选中C样式
			figureImage.setBackgroundResource(R.drawable.c);
			highlightStyle(styleCText);
			shapeLetter = "c";
			cupStyleLetter = "C";
			break;

		case R.id.style_D:// 选中D样式
			figureImage.setBackgroundResource(R.drawable.d);
			highlightStyle(styleDText);
			shapeLetter = "d";
			cupStyleLetter = "D";
			break;

		// hideKeyboard runs only when hideSoftInputFromWindow reports that the keyboard was
		// showing.
		case R.id.age_layout:// 选择年龄段
			if (inputMethodManager.hideSoftInputFromWindow(
					ageLayout.getWindowToken(), 0)) {
				hideKeyboard();
			}
			bindWheelPicker(regionPickerView, agePicker, ageOptions,
					birthdayEdit, 5);
			showPopup(regionPickerView);
			break;

		// Opens the province and city picker that initView prepared.
		case R.id.birthday_layout:// 选择地区
			if (inputMethodManager.hideSoftInputFromWindow(
					birthdayLayout.getWindowToken(), 0)) {
				hideKeyboard();
			}
			showPopup(birthdayPickerView);
			break;

		case R.id.cup_layout:// 上下罩杯
			if (inputMethodManager.hideSoftInputFromWindow(
					cupLayout.getWindowToken(), 0)) {
				hideKeyboard();
			}
			bindWheelPicker(regionPickerView, agePicker, cupOptions,
					usedCupEdit, 10);
			showPopup(regionPickerView);
			break;

		case R.id.brand_layout:// 品牌
			Intent goBrandIntent = new Intent(this,
					SelectBrandActivity.class);
			goBrandIntent.putExtra("yt.intent.params1",
					selectedBrands);// 选中的品牌
			startActivityForResult(goBrandIntent, 666);
			break;

		case R.id.submit:// 提交体形数据
			submitSomatotype();
			break;

		case R.id.next_image:// 下一步
		case R.id.next_step:// 下一步
			// A false result means all three first-step fields are filled. This check runs on
			// every next press, not only at step 1.
			if (!validateInput()) {
				if (step < 7) {// step in 1,2,3,4,5,6
					// Blocks moving past step 4 when the lower girth exceeds the upper girth; for
					// example, top 75 with bottom 80 stays on step 4.
					if (step == 4 && bottomCup > topCup) {
						showToast("上胸围不能大于下胸围哦");
					} 
				else if (step == 5 && usedCupEdit.getText().toString().isEmpty()) {
						showToast("请选择你常穿的内衣尺码哦!");
					} else {
						++step;
						showStep(step);
					}
				} else {
					// Next pressed at step 7 submits instead of advancing.
					submitSomatotype();// 提交
				}
			}

			break;

		case R.id.previous_step:// 上一步

			// Has no lower bound, so from step 1 this gives 0, and showStep opens the exit dialog.
			--step;
			showStep(step);
			break;

		case R.id.home_page:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and moves one step back while step is 7 or less, just as the previous
		// button does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (step <= 7) {
				--step;
				showStep(step);
			} else {
				finish();
			}

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		switch (seekBar.getId()) {
		case R.id.wide_seek_bar:// 宽
		case R.id.soft_seek_bar:// 软
		case R.id.radian_seek_bar:// 弧度
			int wideLevel = seekBarLevel(wideSeekBar);
			int softLevel = seekBarLevel(softSeekBar);
			int radianLevel = seekBarLevel(radianSeekBar);

			// Names the drawable from the shape letter and the three levels; shape "a" with levels
			// 2, 1 and 3 gives "a_r_2_s_1_w_3".
			String figureImageName = shapeLetter + "_r_" + wideLevel + "_s_"
					+ softLevel + "_w_" + radianLevel;

			// getIdentifier returns 0 when no such drawable exists, and setBackgroundResource(0)
			// then removes the background.
			int figureId = getResources().getIdentifier(figureImageName,
					"drawable", "com.bridalia.o2bra");
			figureImage.setBackgroundResource(figureId);
			break;

		default:
			break;
		}
	}

	/**
	 * 拖动开始
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * 拖动结束
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		// Snaps a released bar to one of three stops: below 30 goes to 0, 30 to 60 goes to 60, and
		// 61 to 119 goes to 120. Progress of 120 or more is left as it is. Each stop falls inside
		// one band of seekBarLevel: 0 is level 1, 60 is level 2 and 120 is level 3.
		int progress = seekBar.getProgress();
		if (progress < 30) {
			seekBar.setProgress(0);
		} else if (30 <= progress && progress <= 60) {
			seekBar.setProgress(60);
		} else if (60 < progress && progress < 120) {
			seekBar.setProgress(120);
		}
	}

	/**
	 * Registers this activity for clicks and slider changes, and gives each ruler scroll, the
	 * brand grid and the keyword box its own helper listener bound to this activity.
	 */
	@Override
	protected void setListeners() {
		styleAText.setOnClickListener(this);
		styleBText.setOnClickListener(this);
		styleCText.setOnClickListener(this);
		styleDText.setOnClickListener(this);
		cupLayout.setOnClickListener(this);

		wideSeekBar.setOnSeekBarChangeListener(this);// 宽
		softSeekBar.setOnSeekBarChangeListener(this);// 软
		radianSeekBar.setOnSeekBarChangeListener(this);// 弧度

		ageLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		nextImage.setOnClickListener(this);

		weightScroll
				.setOnScrollListner(new FirstScrollListener(SettingStatureStepActivity.this));
		heightScroll
				.setOnScrollListner(new SecondScrollListener(SettingStatureStepActivity.this));
		topCupScroll
				.setOnScrollListner(new ThirdScrollListener(SettingStatureStepActivity.this));
		bottomCupScroll
				.setOnScrollListner(new FourthScrollListener(SettingStatureStepActivity.this));

		brandLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		brandGrid.setOnItemClickListener(new StatureItemClickListener(SettingStatureStepActivity.this));

		keywordEdit.setOnEditorActionListener(new StatureEditorActionListener(SettingStatureStepActivity.this));
	}
}
