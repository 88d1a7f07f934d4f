/*
 * Walks the user through three pages to record upper bust, lower bust and a usually worn size,
 * then returns them to the calling activity. Both girths are read from scrolling horizontal
 * rulers, where each scroll position maps to centimetres starting at 50; the starting values come
 * from intent extras and default to 70. Leaving the lower bust page asks the server for a
 * suggested cup and shows it. The toolbar's right text saves once a common size has been picked
 * from a wheel popup, and back or home steps back one page at a time through currentPage.
 */
package com.bridalia.o2bra.ui.activity.experienceDivision;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.widget.MyWheelPopWindow;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.ui.widget.ObservableHorizontalScrollView;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.DataUtils;
import com.bridalia.o2bra.util.StrUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingBraSizeActivity extends BaseToolBarActivity {

    /**
     * Incoming extras; a size may carry a trailing cm, which findViews strips before parsing.
     */
    private static final String EXTRA_BOTTOM_SIZE = "extra_bottom_size";
    private static final String EXTRA_UP_SIZE = "extra_up_size";
    private static final String EXTRA_CUP_SIZE = "extra_cup_size";
    /**
     * Result extras written by save. All three carry strings, and the girths are plain numbers
     * without cm.
     */
    public static final String RESULT_EXTRA_BOTTOM = "result_extra_bottom";
    public static final String RESULT_EXTRA_TOP = "result_extra_top";
    public static final String RESULT_EXTRA_CUP = "result_extra_cup";

    /**
     * Request code used by intentInto, so the caller can match the result in its own
     * onActivityResult.
     */
    public static final int MY_RESULT = 0x10;

    public static void intentInto(Activity activity, String topSize, String bottomSize, String cupSize) {
        Intent intent = new Intent(activity, SettingBraSizeActivity.class);
        intent.putExtra(EXTRA_BOTTOM_SIZE, bottomSize);
        intent.putExtra(EXTRA_UP_SIZE, topSize);
        intent.putExtra(EXTRA_CUP_SIZE, cupSize);
        activity.startActivityForResult(intent, MY_RESULT);
    }

    private ObservableHorizontalScrollView scrollViewUp;
    private TextView tvUpValue;
    private ImageView ivNext;
    private RelativeLayout rlUp;
    private RelativeLayout rlBottom;
    private ObservableHorizontalScrollView scrollViewBottom;
    private ImageView ivBottomNext;
    private TextView tvBottomValue;
    private TextView tvValue;
    private TextView tvBraSzie;
    private LinearLayout llCup;

    private EditText etCommonSize;
    private RelativeLayout rlCommonSize;

    private MyWheelPopWindow braSizePop;

    private TextView tvRight;

    private int currentPage = 1;// 1.上胸围  2.下胸围  3.杯型

    /**
     * Girths in centimetres. The scroll listeners keep them in step with the ruler positions, and
     * they are used to place the rulers, to check their order and to query the suggested cup.
     */
    private int mUpValue;
    private int mBottomValue;
    /**
     * Initial common size from the intent, used only to prefill the size field.
     */
    private String mCupSize;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_common_size:
                // The popup is built once, on the first tap, so its starting wheel position comes
                // from the field's value at that moment. Later taps reuse the same popup.
                if (braSizePop == null) {
                    String currentValue = etCommonSize.getText().toString();
                    int currentPointer;
                    if (!StrUtils.isNullStr(currentValue)) {
                        currentPointer = DataUtils.indexOfSize(currentValue);
                    } else {
                        // 如果之前的值为空则使用默认位置
                        currentPointer = 10;
                    }
                    braSizePop = new MyWheelPopWindow(SettingBraSizeActivity.this, DataUtils.SIZES, currentPointer,
                            new MyWheelPopWindow.WheelPopCallBack() {
                                @Override
                                public void onConfirm(String str) {
                                    // Only a confirmed choice writes the field; cancelling leaves
                                    // the previous value in place.
                                    etCommonSize.setText(str);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
                braSizePop.showPop(etCommonSize);
                break;
            case R.id.tvRight:
                // Saving requires a common size. The girths need no check because findViews gives
                // them at least the default of 70.
                if (StrUtils.isNullStr(etCommonSize.getText().toString())) {
                    showToast("设置常穿尺码");
                    return;
                }
                save();
                break;
        }
    }

    private void save() {
        // The common size is sent under RESULT_EXTRA_CUP, and the girths are turned into strings,
        // so 75 becomes "75".
        Intent intent = new Intent();
        intent.putExtra(RESULT_EXTRA_CUP, etCommonSize.getText().toString());
        intent.putExtra(RESULT_EXTRA_TOP, mUpValue + "");
        intent.putExtra(RESULT_EXTRA_BOTTOM, mBottomValue + "");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_setting_top_bra);
        String upSize = getIntent().getStringExtra(EXTRA_UP_SIZE);
        String bottomSize = getIntent().getStringExtra(EXTRA_BOTTOM_SIZE);
        mCupSize = getIntent().getStringExtra(EXTRA_CUP_SIZE);
        // A missing or empty extra falls back to 70. Otherwise everything before the first cm is
        // parsed, so 75cm gives 75; text that is not an integer after stripping makes parseInt
        // throw NumberFormatException.
        if (StrUtils.isNullStr(upSize)) {
            mUpValue = 70;
        } else {
            mUpValue = Integer.parseInt(upSize.contains("cm") ? upSize.split("cm")[0] : upSize);
        }
        if (StrUtils.isNullStr(bottomSize)) {
            mBottomValue = 70;
        } else {
            mBottomValue = Integer.parseInt(bottomSize.contains("cm") ? bottomSize.split("cm")[0] : bottomSize);
        }
    }

    @Override
    protected void initView() {
        setTitle("身材信息");
        scrollViewUp = (ObservableHorizontalScrollView) findViewById(R.id.scroll_up);
        tvUpValue = (TextView) findViewById(R.id.tv_up_value);
        ivNext = (ImageView) findViewById(R.id.iv_right_arrow);
        rlUp = (RelativeLayout) findViewById(R.id.rl_step3);

        rlBottom = (RelativeLayout) findViewById(R.id.rl_step4);
        llCup = (LinearLayout) findViewById(R.id.ll_cup);

        // This reverses the scroll listener's mapping, with 5 units of offset per centimetre above
        // 50. The default 70 gives (70 - 50) * 5 = 100, which BaseUtils.move turns into the scroll
        // position passed to scrollTo.
        final int upMoveValue = BaseUtils.move(this, (mUpValue - 50) * 5);
        // The scroll is posted so it runs after the ruler has been laid out. Before layout the
        // view has no scroll range, and the scroll would be lost.
        scrollViewUp.post(new Runnable() {
            @Override
            public void run() {
                scrollViewUp.scrollTo(upMoveValue, 0);
            }
        });

        scrollViewBottom = (ObservableHorizontalScrollView) findViewById(R.id.scroll_down);
        tvBottomValue = (TextView) findViewById(R.id.tv_down_value);
        ivBottomNext = (ImageView) findViewById(R.id.iv_right_arrow_bottom);
        tvValue = (TextView) findViewById(R.id.tv_value);
        tvBraSzie = (TextView) findViewById(R.id.tv_bra_size);

        etCommonSize = (EditText) findViewById(R.id.et_common_size);
        rlCommonSize = (RelativeLayout) findViewById(R.id.rl_common_size);

        if (!StrUtils.isNullStr(mCupSize)) {
            etCommonSize.setText(mCupSize);
        }
    }

    @Override
    protected void setListeners() {
        rlCommonSize.setOnClickListener(this);
        // tvRight is found in initToolBar, so that method must have run before this one.
        tvRight.setOnClickListener(this);
        scrollViewUp.setOnScrollListner(new ObservableHorizontalScrollView.onMyScrollListner() {
            @Override
            public void onScrollChange(int x) {
                // The pixel offset is converted to dp, divided by 5 with integer division and
                // offset by 50: 104 dp gives 104 / 5 + 50 = 70.
                x = BaseUtils.px2dip(SettingBraSizeActivity.this, x);
                mUpValue = x / 5 + 50;
                tvUpValue.setText(mUpValue + "");
            }
        });
        scrollViewBottom.setOnScrollListner(new ObservableHorizontalScrollView.onMyScrollListner() {
            @Override
            public void onScrollChange(int x) {
                x = BaseUtils.px2dip(SettingBraSizeActivity.this, x);
                mBottomValue = x / 5 + 50;
                tvBottomValue.setText(mBottomValue + "");
            }
        });
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlUp.setVisibility(View.GONE);
                rlBottom.setVisibility(View.VISIBLE);
                // The lower ruler is positioned only when its page opens, from the current
                // mBottomValue, using the same offset formula as initView.
                currentPage = 2;
                final int bottomMoveValue = BaseUtils.move(
                        SettingBraSizeActivity.this, (mBottomValue - 50) * 5);
                scrollViewBottom.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollViewBottom.scrollTo(bottomMoveValue, 0);
                    }
                });
            }
        });
        ivBottomNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lower girth may equal the upper one but may not exceed it; for example,
                // upper 80 and lower 85 stops here with a toast.
                if (mBottomValue - mUpValue > 0) {
                    showToast("下胸围不能大于上胸围哦");
                    return;
                }
                rlBottom.setVisibility(View.GONE);
                llCup.setVisibility(View.VISIBLE);
                currentPage = 3;

                setTitle("常穿尺码");
                tvRight.setText("保存");

                // The difference is shown in cm, so 85 and 70 give 15cm.
                tvValue.setText("您的上胸围和下胸围的差值是" + (mUpValue - mBottomValue) + "cm");

                getBraSize();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // On pages 2 and 3, back moves one page back instead of closing the screen.
        if (currentPage > 1) {
            showLaoyou();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initToolBar(O2Toolbar mO2Toolbar) {
        super.initToolBar(mO2Toolbar);
        tvRight = (TextView) mO2Toolbar.findViewById(R.id.tvRight);
        // The right text starts empty and is given the save label on page 3; showLaoyou clears it
        // again when leaving that page.
        tvRight.setText("");
    }

    private void getBraSize() {
        // The loading dialog from the base activity is shown here and dismissed in all three
        // callbacks, so every outcome closes it.
        mLdDialog.show();
        Operator operator = new Operator();
        String path = "/user_somatotypes/suggest_size";
        Map<String, String> param = new HashMap<>();
        // The server receives both girths as plain centimetre strings under top_cup and
        // bottom_cup.
        param.put("top_cup", mUpValue + "");
        param.put("bottom_cup", mBottomValue + "");
        operator.operator(path, param, null, null, 1, new OperatorCallback() {
            @Override
            public void success(List<?> lists) {
                mLdDialog.dismiss();
                // The first list element is read as JSON object text. Its cup field, when present
                // and not null, replaces the size label, and a parse failure is only logged.
                String result = lists.get(0).toString();
                if (!StrUtils.isNullStr(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("cup")) {
                            tvBraSzie.setText(jsonObject.getString("cup"));
                        }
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // On pages 2 and 3 this steps back and returns false; on page 1 it finishes and
            // returns true. Other menu items go to the base class.
            if (currentPage > 1) {
                showLaoyou();
                return false;
            } else {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Steps back one page. From 3 it restores the lower bust page with its title and clears the
     * right text, from 2 it restores the upper bust page, and from 1 it closes the screen.
     */
    private void showLaoyou() {
        switch (currentPage) {
            case 1:
                finish();
                break;
            case 2:
                // Only visibility changes here; the rulers keep their positions and both girth
                // values are kept.
                currentPage = 1;
                rlUp.setVisibility(View.VISIBLE);
                rlBottom.setVisibility(View.GONE);
                break;
            case 3:
                currentPage = 2;
                rlBottom.setVisibility(View.VISIBLE);
                llCup.setVisibility(View.GONE);

                setTitle("身材信息");
                tvRight.setText("");
                break;
        }
    }

}
