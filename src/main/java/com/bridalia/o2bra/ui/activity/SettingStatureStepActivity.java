/*
 * Runs a multi-step Android form that collects a user's body measurements, cup style, shape
 * sliders, usual bra size and preferred brands, then saves them to the server. curLayout records
 * the current step, and showLayout shows the matching panel. Step 5 asks the server for a
 * suggested cup size, and step 7's next action calls commitData. The measurement fields are shared
 * between the scroll rulers, which write them, and showLayout, which scrolls each ruler back to
 * its stored value. When an existing record arrives through the intent, setChangData pre-fills
 * every step from it. Saving then uses the update path and skips the coupon offer.
 */
package com.bridalia.o2bra.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bridalia.o2bra.App;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.SomatoTypes;
import com.bridalia.o2bra.common.entity.Types;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.ui.adapter.BrandContentAdapter;
import com.bridalia.o2bra.ui.widget.MyDialog;
import com.bridalia.o2bra.ui.widget.MyEditText;
import com.bridalia.o2bra.ui.widget.MyGridView;
import com.bridalia.o2bra.ui.widget.MyWheelCityPopWindow;
import com.bridalia.o2bra.ui.widget.MyWheelPopWindow;
import com.bridalia.o2bra.ui.widget.ObservableHorizontalScrollView;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.DataUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the listener for all three shape seek bars; it snaps each released thumb to a stop and
 * redraws the title image from the chosen levels.
 */
public class SettingStatureStepActivity extends BaseActivity implements
        SeekBar.OnSeekBarChangeListener {
    private View rootView;
    private RelativeLayout rlSetting, rlStep1, rlStep2, rlStep3, rlStep4,
            rlStep5, rlStep6;
    private ImageView rightArrow;
    // step2
    private int weightValue = 30;
    /**
     * heightValue, like weightValue above, starts at the ruler's zero point, so an unscrolled
     * ruler reads 140 and 30.
     */
    private int heightValue = 140;
    private TextView tvWeightValue, tvHeightValue;
    // step3
    private int upValue = 50;
    private TextView tvUpValue;
    /**
     * Each ruler turns its scroll offset into a value as a base plus a dip offset over a step:
     * weight uses 30 + dip/6, height 140 + dip/7, and both bust rulers 50 + dip/5.
     */
    private ObservableHorizontalScrollView scrollViewWeight, scrollViewHeight,
            scrollViewUp, scrollViewDown;

    // step4
    private int downValue = 50;
    private TextView tvDownValue;

    private ScrollView scrollView;
    private MyEditText etBirthday, etCity;
    private EditText etJob;
    private LinearLayout llBirthday, llCity;
    private EditText etBrand;
    private MyGridView gridView;
    private RelativeLayout rlCommonSize, rlSelcetBrand;
    private MyEditText etCommonSize;
    private Button btnSave;
    private Dialog successDialog;
    private MyDialog dialog;
    private TextView tvValue;
    private TextView tvSuggestBraSize;
    private InputMethodManager imm;

    private String suggestBraSize;

    private MyWheelCityPopWindow myWheelCityPopWindow;
    private MyWheelPopWindow mBirthdayPop, braSizePop;

    private BrandContentAdapter adapter;

    private SomatoTypes soma;
    /**
     * Holds every brand shown in the grid. Entries with an id come from the brand picker, and
     * entries with a null id are brands the user typed in.
     */
    private ArrayList<Types> listContent = new ArrayList<Types>();
    private ArrayList<Types> selectContent = new ArrayList<Types>();//传给品牌选择页面
    private ArrayList<Types> myContent = new ArrayList<Types>();//添加自己品牌

    private String job, birthday, city;

    /**
     * Steps 1 to 7 are form panels. A successful save raises it to 8, after which back finishes
     * the activity. Any value outside 1 to 7 passed to showLayout opens the exit dialog.
     */
    private int curLayout = 1;
    /**
     * The lowercase letter is the prefix of the title drawable names built in onProgressChanged.
     */
    private String type = "a";
    /**
     * The uppercase letter is sent as cupstyles when saving.
     */
    private String brasize = "A";
    /**
     * These are built by appending in commitData, and the failure paths reset them to empty
     * strings so a retry does not append twice.
     */
    private String brandIds = "", brandNames = "";
    private Operator operator;

    /**
     * When true, commitData targets the existing record's id and never offers a coupon.
     */
    private boolean isUpdate = false;
    private String mPrice;//金额
    private String mExpiryDate;//过期时间
    private String commonSize = "";
    private ImageView ivTitle;
    private SeekBar seekBarA, seekBarB, seekBarC;
    private TextView tvA, tvB, tvC, tvD;

    @Override
    protected void findViews() {
        // The whole layout is inflated once and kept as rootView, because the wheel pop-ups are
        // anchored to it.
        rootView = View.inflate(SettingStatureStepActivity.this,
                R.layout.activity_stature_select, null);
        setContentView(rootView);
        setTitleContent("上一步", "完善身材数据", "下一步");
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The record being edited, if any, is read here. setChangData decides from it whether to
        // use defaults or pre-fill the form.
        soma = (SomatoTypes) getIntent().getSerializableExtra("yt.intent.params1");
        isUpdate = getIntent().getBooleanExtra("add_soma_activity_update", false);
    }

    @Override
    protected void initView() {
        rlSetting = (RelativeLayout) findViewById(R.id.rl_setting_statrue);
        rlStep1 = (RelativeLayout) findViewById(R.id.rl_step1);
        rlStep2 = (RelativeLayout) findViewById(R.id.rl_step2);
        rlStep3 = (RelativeLayout) findViewById(R.id.rl_step3);
        rlStep4 = (RelativeLayout) findViewById(R.id.rl_step4);
        rlStep5 = (RelativeLayout) findViewById(R.id.rl_step5);
        rlStep6 = (RelativeLayout) findViewById(R.id.rl_step6);

        rightArrow = (ImageView) findViewById(R.id.iv_right_arrow);

        tvWeightValue = (TextView) findViewById(R.id.tv_weight_value);
        tvHeightValue = (TextView) findViewById(R.id.tv_height_value);
        tvWeightValue.setText("" + weightValue);
        tvHeightValue.setText("" + heightValue);
        scrollViewWeight = (ObservableHorizontalScrollView) findViewById(R.id.scroll_weight);
        scrollViewHeight = (ObservableHorizontalScrollView) findViewById(R.id.scroll_height);

        tvUpValue = (TextView) findViewById(R.id.tv_up_value);
        scrollViewUp = (ObservableHorizontalScrollView) findViewById(R.id.scroll_up);
        tvDownValue = (TextView) findViewById(R.id.tv_down_value);
        scrollViewDown = (ObservableHorizontalScrollView) findViewById(R.id.scroll_down);
        tvUpValue.setText("" + upValue);
        tvDownValue.setText("" + downValue);


        tvValue = (TextView) findViewById(R.id.tv_1);
        tvValue.setTypeface(getTypeface());
        tvSuggestBraSize = (TextView) findViewById(R.id.tv_bra_size);
        tvSuggestBraSize.setTypeface(getTypeface());

        etJob = (EditText) findViewById(R.id.et_job);
        etJob.setTypeface(getTypeface());
        etBirthday = (MyEditText) findViewById(R.id.et_birthday);
        etCity = (MyEditText) findViewById(R.id.et_city);
        llBirthday = (LinearLayout) findViewById(R.id.ll_birthday);
        llCity = (LinearLayout) findViewById(R.id.rl_city);

        rlSelcetBrand = (RelativeLayout) findViewById(R.id.rl_select_brand);

        etBrand = (EditText) findViewById(R.id.et_brand);
        etCommonSize = (MyEditText) findViewById(R.id.et_common_size);
        etCommonSize.setTypeface(getTypeface());
        rlCommonSize = (RelativeLayout) findViewById(R.id.ll_common_size);
        btnSave = (Button) findViewById(R.id.btn_save);
        gridView = (MyGridView) findViewById(R.id.gv_brand);


        etBrand.setTypeface(getTypeface());
        btnSave.setTypeface(getTypeface());
        scrollView = (ScrollView) findViewById(R.id.scrollview_soma);

        tvA = (TextView) findViewById(R.id.tv_a);
        tvB = (TextView) findViewById(R.id.tv_b);
        tvC = (TextView) findViewById(R.id.tv_c);
        tvD = (TextView) findViewById(R.id.tv_d);
        tvA.setTypeface(getTypeface());
        tvB.setTypeface(getTypeface());
        tvC.setTypeface(getTypeface());
        tvD.setTypeface(getTypeface());
        ivTitle = (ImageView) findViewById(R.id.iv_title);

        seekBarA = (SeekBar) findViewById(R.id.seekBar_one);
        seekBarB = (SeekBar) findViewById(R.id.seekBar_two);
        seekBarC = (SeekBar) findViewById(R.id.seekBar_three);

        // The adapter is built on the same listContent instance, so changes to that list appear
        // after notifyDataSetChanged.
        adapter = new BrandContentAdapter(listContent, this);
        gridView.setAdapter(adapter);
        setChangData();
    }

    /**
     * Fills the form either with defaults or from the stored record. The rulers are positioned
     * from these values later, when showLayout opens each step.
     */
    private void setChangData() {

        // With no stored record, cup style A is highlighted and all three sliders are set to the
        // middle stop (level 2, progress 60).
        if (StrUtils.isNullStr(soma)) {
            setDrawable(tvA);
            seekBarA.setProgress(getSeekBar(2));
            seekBarB.setProgress(getSeekBar(2));
            seekBarC.setProgress(getSeekBar(2));

            // These defaults replace the initial field values, but the ruler labels set in
            // initView keep showing 30, 140, 50 and 50 until a ruler scrolls.
            weightValue = 55;
            heightValue = 165;
            upValue = 70;
            downValue = 70;

        } else {
            //最顶部Job居住地和出生日期
            etJob.setText(StrUtils.isNullStr(soma.getJob()) ? "" : soma.getJob());
            etCity.setText(StrUtils.isNullStr(soma.getCity()) ? "" : soma.getCity());
            etBirthday.setText(StrUtils.isNullStr(soma.getBirthday()) ? "" : soma.getBirthday());

            // 身材数据
            String weight = soma.getWeight();
            String height = soma.getHeight();
            String top_cup = soma.getTop_cup();
            String bottom_cup = soma.getBottom_cup();

            //添加常穿的cup
            String cup = soma.getUsed_cup();
            commonSize = cup;
            // Only a non-empty stored size replaces the hint; otherwise the hint stays in place
            // for step 5's empty check.
            if (!StrUtils.isNullStr(cup)) {
                etCommonSize.setText(cup);
                etCommonSize.setHint("");
            }
            if (!StrUtils.isNullStr(weight)) {
                // Only the whole-number part is parsed, e.g. "55.5" becomes 55. The result
                // must be all digits or parseInt throws.
                int dot = weight.indexOf('.');
                weight = dot >= 0 ? weight.substring(0, dot) : weight;
                weightValue = Integer.parseInt(weight);
                // Applies the inverse of the ruler formula: weight 55 gives 6 * (55 - 30) = 150,
                // which is passed through BaseUtils.move. The scroll is posted so it runs after
                // the view has been laid out.
                final int weightMoveValue = BaseUtils.move(this, 6 * (weightValue - 30));
                scrollViewWeight.post(new Runnable() {
                    public void run() {
                        scrollViewWeight.scrollTo(weightMoveValue, 0);
                    }
                });
            }
            if (!StrUtils.isNullStr(height)) {
                // Keeps at most three characters, so "165.5" parses as 165. A value with a
                // non-digit in its first three characters makes parseInt throw.
                height = height.length() > 3 ? height.substring(0, 3) : height;
                heightValue = Integer.parseInt(height);
                final int heigthMoveValue = BaseUtils
                        .move(this, 7 * (heightValue - 140));
                scrollViewHeight.post(new Runnable() {
                    public void run() {
                        scrollViewHeight.scrollTo(heigthMoveValue, 0);
                    }
                });
            }

            // A four-character value keeps two characters, so "75.5" becomes 75. A five-character
            // value keeps three, so "100.5" becomes 100. Any other length is parsed whole.
            if (!StrUtils.isNullStr(top_cup)) {
                //如果长度为四或者五我就只取前两位或者前三位
                top_cup = top_cup.length() == 4 ? top_cup.substring(0, 2) : top_cup.length() == 5 ? top_cup.substring(0, 3) : top_cup;
                upValue = Integer.parseInt(top_cup);
            }
            if (!StrUtils.isNullStr(bottom_cup)) {
                bottom_cup = bottom_cup.length() == 4 ? bottom_cup.substring(0, 2) : bottom_cup.length() == 5 ? bottom_cup.substring(0, 3) : bottom_cup;
                downValue = Integer.parseInt(bottom_cup);
            }

            // Highlights the stored cup style and sets the type and brasize fields to match it.
            if ("A".equals(soma.getCupstyles())) {
                setDrawable(tvA);
            }
            if ("B".equals(soma.getCupstyles())) {
                setDrawable(tvB);
                type = "b";
                brasize = "B";
            }
            if ("C".equals(soma.getCupstyles())) {
                setDrawable(tvC);
                type = "c";
                brasize = "C";
            }
            if ("D".equals(soma.getCupstyles())) {
                setDrawable(tvD);
                type = "d";
                brasize = "D";
            }

            // Stored levels 1, 2 and 3 become progress 0, 60 and 120 through getSeekBar; any other
            // level gives 0.
            seekBarA.setProgress(getSeekBar(soma.getWide()));
            seekBarB.setProgress(getSeekBar(soma.getSoft()));
            seekBarC.setProgress(getSeekBar(soma.getRadian()));

            String brand_ids = soma.getBrand_ids();
            String brand_names = soma.getBrand_names();

            // The ids and names are paired by index after splitting on ";", so brand_names must
            // split into at least as many parts as brand_ids.
            if (!StrUtils.isNullStr(brand_ids)) {
                //如果不是空就转为string数组
                String[] ids;
                String[] names;
                ids = brand_ids.split(";");
                names = brand_names.split(";");
                for (int i = 0; i < ids.length; i++) {
                    Types types = new Types();
                    String id = ids[i];
                    String name = names[i];
                    types.setId(id);
                    types.setName(name);
                    listContent.add(types);
                    // An entry with an empty id is still shown in the grid but is not passed to
                    // the brand picker.
                    if (!StrUtils.isNullStr(id)) {
                        selectContent.add(types);
                    }
                }
                adapter.notifyDataSetChanged();

            }


        }

    }

    /**
     * Wires the cup tiles, pickers, sliders, rulers, brand grid and brand input to this activity.
     */
    @Override
    protected void setListeners() {
        tvA.setOnClickListener(this);
        tvB.setOnClickListener(this);
        tvC.setOnClickListener(this);
        tvD.setOnClickListener(this);
        llBirthday.setOnClickListener(this);
        llCity.setOnClickListener(this);
        rlCommonSize.setOnClickListener(this);

        seekBarA.setOnSeekBarChangeListener(this);
        seekBarB.setOnSeekBarChangeListener(this);
        seekBarC.setOnSeekBarChangeListener(this);
        rightArrow.setOnClickListener(this);

        // For example, if px2dip returns 150, the weight is 30 + 150 / 6 = 55. Integer division
        // means 155 also gives 55.
        scrollViewWeight.setOnScrollListner(new ObservableHorizontalScrollView.onMyScrollListner() {
            @Override
            public void onScrollChange(int x) {
                int moveValue = BaseUtils.px2dip(SettingStatureStepActivity.this,
                        x);
                weightValue = 30 + moveValue / 6;
                tvWeightValue.setText("" + weightValue);
            }

        });
        scrollViewHeight.setOnScrollListner(new ObservableHorizontalScrollView.onMyScrollListner() {
            @Override
            public void onScrollChange(int x) {
                int moveValue = BaseUtils.px2dip(SettingStatureStepActivity.this,
                        x);
                // For example, 175 dip gives 140 + 175 / 7 = 165.
                heightValue = 140 + moveValue / 7;
                tvHeightValue.setText("" + heightValue);
            }
        });
        scrollViewUp.setOnScrollListner(new ObservableHorizontalScrollView.onMyScrollListner() {
            @Override
            public void onScrollChange(int x) {
                int moveValue = BaseUtils.px2dip(SettingStatureStepActivity.this,
                        x);
                // For example, 100 dip gives 50 + 100 / 5 = 70. The under-bust ruler below uses
                // the same formula.
                upValue = 50 + moveValue / 5;
                tvUpValue.setText("" + upValue);
            }
        });
        scrollViewDown.setOnScrollListner(new ObservableHorizontalScrollView.onMyScrollListner() {

            @Override
            public void onScrollChange(int x) {
                int moveValue = BaseUtils.px2dip(SettingStatureStepActivity.this,
                        x);
                downValue = 50 + moveValue / 5;
                tvDownValue.setText("" + downValue);

            }
        });
        rlSelcetBrand.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        // Tapping a brand removes it from the grid.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (listContent != null && listContent.size() > 0) {
                    listContent.remove(position);
                    adapter.notifyDataSetChanged();
                }
                // selectContent is rebuilt from the remaining entries that have ids, so the picker
                // always receives only the picked brands still shown.
                selectContent.clear();
                for (int i = 0; i < listContent.size(); i++) {
                    if (!StrUtils.isNullStr(listContent.get(i).getId())) {
                        selectContent.add(listContent.get(i));
                    }
                }
            }
        });

        // On the Done action, non-empty trimmed text is added as a brand with a null id, which
        // marks it as typed by the user. Returning false leaves the editor's default Done handling
        // in place.
        etBrand.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String content = etBrand.getText().toString().trim();
                    if (!StrUtils.isNullStr(content)) {
                        Types t = new Types();
                        t.setId(null);
                        t.setName(content);
                        listContent.add(t);
                        adapter.notifyDataSetChanged();
                        etBrand.getText().clear();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
            case R.id.iv_right_arrow:
                // isNull checks job, birthday and city on every forward tap, whatever the step,
                // and it caches their trimmed text for commitData.
                if (!isNull()) {
                    // Below step 7, each forward tap applies that step's checks and moves on: step
                    // 4 blocks an under-bust larger than the top bust, and step 5 requires a usual
                    // size. At step 7 the tap saves instead.
                    if (curLayout < 7) {
                        //下胸围不能大于上胸围
                        if (curLayout == 4 && downValue > upValue) {
                            showToast("下胸围不能大于上胸围哦");
                            return;
                        }
                        //没有输入常穿品牌罩杯
                        if (curLayout == 5) {
                            if (etCommonSize.getText().toString().isEmpty()) {
                                showToast("请选择你常穿的内衣尺码哦!");
                                return;
                            }
                        }
                        // Entering step 5 through showLayout starts the suggested-size request.
                        curLayout += 1;
                        showLayout(curLayout);
                    } else {
                        // 提交资料
                        commitData();
                    }
                }
                break;
            case R.id.tv_left:
                // Going back from step 1 makes curLayout 0, and showLayout then opens the exit
                // dialog.
                curLayout -= 1;
                showLayout(curLayout);
                break;
            case R.id.ll_birthday:
                //点击之后收起键盘
                if (imm.hideSoftInputFromWindow(llBirthday.getWindowToken(), 0)) {
                    hideKeyboard();
                }
                showChangeBirthDialog();
                break;
            case R.id.rl_city:
                //点击之后收起键盘
                if (imm.hideSoftInputFromWindow(llCity.getWindowToken(), 0)) {
                    hideKeyboard();
                }
                showChangeCityDialog();
                break;
            case R.id.rl_select_brand:

                // The picker receives only the brands that have ids, and its result comes back
                // under request code 666.
                Intent intent = new Intent(SettingStatureStepActivity.this,
                        SelectBrandActivity.class);
                intent.putExtra("yt.intent.params1", selectContent);
                startActivityForResult(intent, 666);
                break;
            case R.id.tv_back:
                // This id is the back button in the success dialog. It returns RESULT_OK with an
                // empty intent.
                Intent data = new Intent();
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
            case R.id.btn_save:
                // This save path does not run the isNull checks, so commitData uses whatever job,
                // birthday and city were last cached.
                commitData();
                break;
            case R.id.ll_common_size:
                //点击之后收起键盘
                if (imm.hideSoftInputFromWindow(rlCommonSize.getWindowToken(), 0)) {
                    hideKeyboard();
                }
                // The size wheel is built once. Its start index, 10 or the position of the current
                // size, is taken only at that first build.
                if (braSizePop == null) {
                    String oldCommonSize = etCommonSize.getText().toString();
                    int index = 10;
                    if (!StrUtils.isNullStr(oldCommonSize)) {
                        index = DataUtils.indexOfSize(oldCommonSize);
                    }
                    braSizePop = new MyWheelPopWindow(this, DataUtils.SIZES, index, new MyWheelPopWindow.WheelPopCallBack() {
                        @Override
                        public void onConfirm(String text) {
                            etCommonSize.setText(text);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                braSizePop.showPop(rootView);
                break;
            case R.id.tv_a:
                // Each cup tile sets the title image to that style's first-level variant, then
                // highlights the tile and records both letters.
                ivTitle.setImageResource(R.drawable.a_r_1_s_1_w_1);
                setDrawable(tvA);
                type = "a";
                brasize = "A";
                break;
            case R.id.tv_b:
                ivTitle.setImageResource(R.drawable.b_r_1_s_1_w_1);
                setDrawable(tvB);
                type = "b";
                brasize = "B";
                break;
            case R.id.tv_c:
                ivTitle.setImageResource(R.drawable.c_r_1_s_1_w_1);
                setDrawable(tvC);
                type = "c";
                brasize = "C";
                break;
            case R.id.tv_d:
                ivTitle.setImageResource(R.drawable.d_r_1_s_1_w_1);
                setDrawable(tvD);
                type = "d";
                brasize = "D";
                break;
            default:
                break;
        }
    }

    /**
     * The city wheel is built once with the shared callback and then reused.
     */
    private void showChangeCityDialog() {
        if (myWheelCityPopWindow == null) {
            myWheelCityPopWindow = new MyWheelCityPopWindow(this,
                    null, null, null, false, mChangeCityCallback);
        }
        myWheelCityPopWindow.showPop(rootView);
    }

    private void showChangeBirthDialog() {
        // The index is computed on every call, but only the first call, which builds the wheel,
        // uses it.
        int index = DataUtils.indexOfYears(etBirthday.getText().toString());
        if (mBirthdayPop == null) {
            mBirthdayPop = new MyWheelPopWindow(SettingStatureStepActivity.this,
                    DataUtils.YEARS, index, mChangeBirthCallback);
        }
        mBirthdayPop.showPop(rootView);
    }

    /**
     * Resets all four cup tiles to the unselected look, then highlights the given tile. Padding is
     * set again each time because a new background can change a view's padding.
     */
    private void setDrawable(TextView tv) {
        int padding = getResources().getDimensionPixelSize(R.dimen.size_8);
        tvA.setBackgroundResource(R.drawable.bar_size_off);
        tvA.setTextColor(0xff000000);
        tvA.setPadding(padding, padding, padding, padding);

        tvB.setBackgroundResource(R.drawable.bar_size_off);
        tvB.setTextColor(0xff000000);
        tvB.setPadding(padding, padding, padding, padding);

        tvC.setBackgroundResource(R.drawable.bar_size_off);
        tvC.setTextColor(0xff000000);
        tvC.setPadding(padding, padding, padding, padding);

        tvD.setBackgroundResource(R.drawable.bar_size_off);
        tvD.setTextColor(0xff000000);
        tvD.setPadding(padding, padding, padding, padding);

        tv.setBackgroundResource(R.drawable.bar_size_on);
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextColor(0xffffffff);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Rebuilds the brand list: typed brands (null id) are kept first, then the picker's
        // returned brands are appended. The list comes from the extra "activity_select_brand",
        // which also becomes the new selectContent.
        if (requestCode == 666 && data != null) {
            // myContent is used only as a scratch list here, and it is cleared again once its
            // entries are copied back.
            for (int i = 0; i < listContent.size(); i++) {
                if (StrUtils.isNullStr(listContent.get(i).getId())) {
                    myContent.add(listContent.get(i));
                }
            }
            listContent.clear();
            listContent.addAll(myContent);
            myContent.clear();
            selectContent.clear();
            selectContent = (ArrayList<Types>) data
                    .getSerializableExtra("activity_select_brand");
            listContent.addAll(selectContent);
            // A fresh adapter is set rather than notifying the old one.
            adapter = new BrandContentAdapter(listContent, this);
            gridView.setAdapter(adapter);
        }
    }

    /**
     * Hides every step panel, then shows only the one for step i. Step 1's panel is hidden only
     * when step 2 opens.
     */
    public void showLayout(int i) {
        rightArrow.setVisibility(View.VISIBLE);
        rlStep2.setVisibility(View.GONE);
        rlStep3.setVisibility(View.GONE);
        rlStep4.setVisibility(View.GONE);
        rlStep5.setVisibility(View.GONE);
        rlStep6.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);

        switch (i) {
            case 1:
                rlStep1.setVisibility(View.VISIBLE);
                break;
            case 2:
                rlStep1.setVisibility(View.GONE);
                rlStep2.setVisibility(View.VISIBLE);
                // Puts both rulers back at the stored values, using the same inverse formula as
                // setChangData.
                final int weightMoveValue = BaseUtils.move(this, 6 * (weightValue - 30));
                final int heigthMoveValue = BaseUtils.move(this, 7 * (heightValue - 140));
                scrollViewWeight.post(new Runnable() {
                    public void run() {
                        scrollViewWeight.scrollTo(weightMoveValue, 0);
                    }
                });
                scrollViewHeight.post(new Runnable() {
                    public void run() {
                        scrollViewHeight.scrollTo(heigthMoveValue, 0);
                    }
                });

                break;
            case 3:
                rlStep3.setVisibility(View.VISIBLE);
                final int upMoveValue = BaseUtils.move(this, 5 * (upValue - 50));
                scrollViewUp.post(new Runnable() {
                    public void run() {
                        scrollViewUp.scrollTo(upMoveValue, 0);
                    }
                });
                break;
            case 4:
                rlStep4.setVisibility(View.VISIBLE);
                final int dowmMoveValue = BaseUtils
                        .move(this, 5 * (downValue - 50));
                scrollViewDown.post(new Runnable() {
                    public void run() {
                        scrollViewDown.scrollTo(dowmMoveValue, 0);
                    }
                });

                break;
            // Step 5's panel is made visible only after the suggested-size request succeeds.
            case 5:
                getBraSize();
                break;
            case 6:
                rightArrow.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                break;

            // The brand input is cleared on entry, and the forward arrow is hidden because saving
            // happens from this step.
            case 7:
                etBrand.getText().clear();
                rlStep6.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.GONE);
                break;

            // Reached for step 0 or below, and for any value above 7.
            default:
                showExitDialog();
                break;
        }

    }

    /**
     * Sends both bust measurements, weight and height, with no header, and fills step 5 from the
     * "cup" field of the reply.
     */
    private void getBraSize() {
        mLdDialog.show();
        operator = new Operator();
        Map<String, String> params = new HashMap<String, String>();
        params.put("top_cup", upValue + "");
        params.put("bottom_cup", downValue + "");

        params.put("weight", weightValue + "");
        params.put("height", heightValue + "");

        operator.operator("/user_somatotypes/suggest_size", params, null,
                null, 1, new OperatorCallback() {

                    @Override
                    public void success(List<?> data) {
                        mLdDialog.dismiss();
                        String result = data.get(0).toString();
                        if (!StrUtils.isNullStr(result)) {
                            try {
                                JSONObject jo = new JSONObject(result);
                                if (!jo.isNull("cup")) {
                                    suggestBraSize = jo.getString("cup");
                                }
                                // Shows the difference between the top bust and under-bust, for
                                // example 85 - 70 = 15 cm. If "cup" is null, suggestBraSize keeps
                                // its earlier value.
                                tvValue.setText("您的上胸围和下胸围的差值是" + (upValue - downValue) + "cm");
                                tvSuggestBraSize.setText(suggestBraSize);
                                rlStep5.setVisibility(View.VISIBLE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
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

    /**
     * Sends the whole form. For an update the URL carries the record id and the method code is 2;
     * otherwise it is 1.
     */
    private void commitData() {
        //获取用户的brands
        for (int i = 0; i < listContent.size(); i++) {
            // Each brand adds its id and name followed by ";", so two brands give "id1;id2;" with
            // a trailing separator.
            brandIds += listContent.get(i).getId() + ";";
            brandNames += listContent.get(i).getName() + ";";
        }
        operator = new Operator();
        Map<String, String> params = new HashMap<String, String>();
        // 添加Soma，修改时带上id
        String url = "/user_somatotypes/" + (isUpdate ? soma.getId() : "");
        params.put("user_id", PreferencesUtil.getUserId(getApplicationContext()) + "");
        params.put("weight", weightValue + "");
        params.put("height", heightValue + "");
        params.put("birthday", birthday);
        params.put("city", city);
        params.put("job", job);
        params.put("bottom_cup", downValue + "");
        params.put("top_cup", upValue + "");
        params.put("cup", suggestBraSize);

        //用户常穿的尺码
        params.put("used_cup", etCommonSize.getText().toString().trim());

        params.put("brand_ids", brandIds);
        params.put("brand_names", brandNames);
        params.put("wide", getSeekProgress(seekBarA) + "");
        params.put("soft", getSeekProgress(seekBarB) + "");
        params.put("radian", getSeekProgress(seekBarC) + "");
        params.put("cupstyles", brasize);

        mLdDialog.show();

        operator.operator(url, params, null, PreferencesUtil
                        .getHeader(getApplicationContext()), isUpdate ? 2 : 1,
                new OperatorCallback() {

                    @Override
                    public void success(List<?> data) {
                        mLdDialog.dismiss();
                        String result = (String) data.get(0);
                        try {
                            JSONObject jo = new JSONObject(result);
                            // A reply without "error" counts as success. curLayout moves past 7,
                            // so the back key then finishes the activity.
                            if (jo.isNull("error")) {
                                curLayout += 1;
                                //有代金券对象且不是修改资料时才显示代金券提示
                                if (jo.isNull("couponnumber") || isUpdate) {
                                    showSuccessDialog(false);
                                } else {
                                    // If "status" or "couponnumber" is missing or of the wrong
                                    // type, a JSONException is thrown, and the catch shows the
                                    // failure toast.
                                    boolean status = jo.getBoolean("status");
                                    JSONObject couponnumber = jo.getJSONObject("couponnumber");
                                    if (!StrUtils.isNullStr(couponnumber) && status) {
                                        JSONObject coupon = couponnumber.getJSONObject("coupon");
                                        if (!coupon.isNull("price")) {
                                            mPrice = coupon.getString("price");
                                        }
                                        if (!coupon.isNull("end_date")) {
                                            mExpiryDate = coupon.getString("end_date");
                                        }
                                        showSuccessDialog(true);

                                    } else {
                                        showSuccessDialog(false);
                                    }
                                }
                            } else {
                                showToast("保存失败");
                                // Reset so the next save rebuilds the brand strings from scratch.
                                brandIds = "";
                                brandNames = "";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("保存失败");
                            brandIds = "";
                            brandNames = "";
                        }
                    }

                    @Override
                    public void failed() {
                        showToast("保存失败");
                        brandIds = "";
                        brandNames = "";
                        mLdDialog.dismiss();
                    }

                    @Override
                    public void error() {
                        showToast("保存失败");
                        brandIds = "";
                        brandNames = "";
                        mLdDialog.dismiss();
                    }
                });
    }

    // 检查数据合法
    private boolean isNull() {
        // Returns true when any of the three fields is empty, and shows one toast for each missing
        // field.
        boolean isNull = false;

        job = etJob.getText().toString().trim();
        birthday = etBirthday.getText().toString().trim();
        city = etCity.getText().toString().trim();


        if (TextUtils.isEmpty(job)) {
            isNull = true;
            showToast("职业必须填写哦的！");
        }
        if (TextUtils.isEmpty(birthday)) {
            isNull = true;
            showToast("年龄段必须填写哦的！");
        }
        if (TextUtils.isEmpty(city)) {
            isNull = true;
            showToast("地址必须填写哦的！");
        }


        return isNull;
    }

    // 定义出生日期选择回调接口
    private MyWheelPopWindow.WheelPopCallBack mChangeBirthCallback = new MyWheelPopWindow.WheelPopCallBack() {

        @Override
        public void onConfirm(String str) {
            etBirthday.setText(str);
        }

        @Override
        public void onCancel() {
        }
    };

    // 定义城市选择回调接口
    private MyWheelCityPopWindow.WheelPopCallBack mChangeCityCallback = new MyWheelCityPopWindow.WheelPopCallBack() {

        @Override
        public void onConfirm(String province, String cityChoose, String county) {
            // Only the province and city are shown, separated by a space; the county is dropped.
            etCity.setText(province + " " + cityChoose);
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Rebuilds the title image name from the cup-style letter and the three slider levels. For
        // example, type b with levels 2, 1 and 3 gives "b_r_2_s_1_w_3".
        switch (seekBar.getId()) {
            case R.id.seekBar_one:
            case R.id.seekBar_two:
            case R.id.seekBar_three:
                int a = getSeekProgress(seekBarA);
                int b = getSeekProgress(seekBarB);
                int c = getSeekProgress(seekBarC);
                String string = type + "_r_" + a + "_s_" + b + "_w_" + c;

                int id = getResources().getIdentifier(string, "drawable", "com.bridalia.o2bra");
                ivTitle.setImageResource(id);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int i = seekBar.getProgress();
        // Snaps a released thumb to one of three stops: below 30 goes to 0, 30 to 59 goes to 60,
        // 61 to 119 goes to 120, and 60 or 120 or more is left as it is.
        if (i < 30) {
            seekBar.setProgress(0);
        } else if (30 <= i && i < 60) {
            seekBar.setProgress(60);
        } else if (60 < i && i < 120) {
            seekBar.setProgress(120);
        }
    }

    /**
     * Maps progress to a level: up to 30 gives 1, 31 to 60 gives 2, and 61 or more gives 3. The
     * snap stops 0, 60 and 120 therefore become levels 1, 2 and 3.
     */
    private int getSeekProgress(SeekBar seekBar) {
        int current = 0;
        int i = seekBar.getProgress();
        if (i <= 30) {
            current = 1;
        } else if (30 < i && i < 61) {
            current = 2;
        } else if (i >= 61) {
            current = 3;
        }
        return current;
    }

    /**
     * Does the reverse of getSeekProgress, turning a level into its snap stop.
     */
    private int getSeekBar(int size) {
        int current = 0;
        switch (size) {
            case 1:
                current = 0;
                break;
            case 2:
                current = 60;
                break;
            case 3:
                current = 120;
                break;
        }
        return current;
    }

    /**
     * Confirming clears App.isSomaBack and finishes. Cancelling only closes the dialog, so
     * curLayout stays at the out-of-range value that opened it.
     */
    private void showExitDialog() {
        dialog = new MyDialog(this, new MyDialog.DialogCallBack() {

            @Override
            public void isYes() {
                App.isSomaBack = false;
                dialog.dismiss();
                finish();
            }

            @Override
            public void isNo() {
                dialog.dismiss();
            }
        });
        dialog.setMessage("退出此次尺寸的编辑保存?", "退出", "取消");
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves one step back while curLayout is 7 or less, and finishes after a save.
        // Returning true keeps the system from also closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (curLayout <= 7) {
                curLayout -= 1;
                showLayout(curLayout);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a full-screen, non-cancelable completion dialog. The coupon block, its amount and its
     * expiry date are filled in only when hasCoupon is true.
     */
    private void showSuccessDialog(boolean hasCoupon) {
        successDialog = new Dialog(this, R.style.AppTheme);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_setting_stature_complete, null);
        TextView tvMoney = (TextView) contentView.findViewById(R.id.tv_money);
        TextView tvExpiryDate = (TextView) contentView.findViewById(R.id.tv_expiry_date);
        TextView tvGongxini = (TextView) contentView.findViewById(R.id.tv_gongxini);
        TextView tvBackHome = (TextView) contentView.findViewById(R.id.tv_back);
        tvMoney.setTypeface(getTypeface());
        tvExpiryDate.setTypeface(getTypeface());
        tvGongxini.setTypeface(getTypeface());
        tvBackHome.setTypeface(getTypeface());
        RelativeLayout rlDaijinquan = (RelativeLayout) contentView.findViewById(R.id.rl_daijinquan);
        // Routes the dialog's back button to onClick, where tv_back returns RESULT_OK and
        // finishes.
        tvBackHome.setOnClickListener(this);
        if (hasCoupon) {
            rlDaijinquan.setVisibility(View.VISIBLE);
            tvMoney.setText(mPrice);
            tvGongxini.setText("恭喜你获得" + mPrice + "元代金券");
            tvExpiryDate.setText("使用期限至" + mExpiryDate);
            tvBackHome.setText("回到首页");
        }
        successDialog.setCancelable(false);
        successDialog.setContentView(contentView);
        successDialog.show();
    }
}
