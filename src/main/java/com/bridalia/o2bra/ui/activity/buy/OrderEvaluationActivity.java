/*
 * Collects a fit rating for one order and posts it to the server. Two radio groups turn the
 * checked button's label into tightness and size codes "1"–"3". The seek bar is bucketed into a
 * size level 0–5, which also picks the "iv_<level>" drawable shown beside it. Submitting sends
 * these values, the order number and the trimmed suggestion text. A reply with a non-empty
 * purchase_id swaps the top form for the bottom panel, and touching the top-right corner of the
 * close image finishes the activity.
 */
package com.bridalia.o2bra.ui.activity.buy;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价Activity
 *
 */
public class OrderEvaluationActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, RadioGroup.OnCheckedChangeListener {

    private SeekBar mSeekBar;                   //号码进度
    private ImageView ivNumber;                     //当前尺寸
    private RadioButton radioButtonTop;          //松紧
    private RadioButton radioButtonBottom;       //大小
    private RadioGroup radioGroupTop;
    private RadioGroup radioGroupBottom;
    private Operator mOperator;
    private EditText edContent;
    private ImageView ivSubmit;
    private ImageView ivCloseBottom;
    private RelativeLayout relatMain;
    private LinearLayout linearMain;

    /**
     * Both codes start at "2", the value onCheckedChanged gives the "正好" label, and they are sent
     * as the bottom and size parameters.
     */
    private String tightness = "2";             //松紧
    private String size = "2";                  //大小
    /**
     * Written only by onProgressChanged and sent as level; it stays 0 if the bar is never moved.
     */
    private int number = 0;                     //number尺码 0-5 数字越大尺码越大
    /**
     * Read from the "activity_class_order_number" extra and sent as purchase_id; null when the
     * starting intent lacks that extra.
     */
    private String orderNumber;

    @Override
    protected void findViews() {

        setContentView(R.layout.activity_order_evaluation);
        setTitleContent(R.drawable.back, "订单评价", "提交");

        mOperator = new Operator();
        orderNumber = getIntent().getStringExtra("activity_class_order_number");
    }

    @Override
    protected void initView() {

        mSeekBar = (SeekBar) findViewById(R.id.seekBar_one);
        ivNumber = (ImageView) findViewById(R.id.rigt);

        radioGroupTop = (RadioGroup) findViewById(R.id.radioGroup1);
        radioGroupBottom = (RadioGroup) findViewById(R.id.radioGroup2);
        radioButtonTop = (RadioButton) findViewById(R.id.radioButton1);
        radioButtonBottom = (RadioButton) findViewById(R.id.radioButton2);

        // Checks the first button of each group as the starting choice; unless onCheckedChanged is
        // already registered when this runs, tightness and size keep their default of "2".
        radioButtonTop.setChecked(true);
        radioButtonBottom.setChecked(true);

        edContent = (EditText) findViewById(R.id.ed_content);
        ivSubmit = (ImageView) findViewById(R.id.btn_submit);
        ivCloseBottom = (ImageView) findViewById(R.id.iv_close_bottom);

        relatMain = (RelativeLayout) findViewById(R.id.relate_top);
        linearMain = (LinearLayout) findViewById(R.id.linear_bottom);
    }

    @Override
    protected void setListeners() {

        ivSubmit.setOnClickListener(this);
        radioGroupTop.setOnCheckedChangeListener(this);
        radioGroupBottom.setOnCheckedChangeListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        ivCloseBottom.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // 点击图片右上角区域时关闭
                float tempX = ivCloseBottom.getWidth() / 5;
                float tempY = ivCloseBottom.getHeight() / 5;
                // Both bounds come from int division before widening, so a 103×52 image gives
                // tempX=20 and tempY=10, and a touch at (85, 4) lies right of 80 and above 10 and
                // closes the page; any action in that corner, a move as much as a down, triggers
                // finish().
                if (event.getX() > tempX * 4 && event.getY() < tempY) {
                    finish();
                }
                // Returning false lets the view's own touch handling run as well.
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // btn_submit and tv_share both submit, and iv_back only closes; other ids do nothing.
        switch (id) {
            case R.id.btn_submit:
                sendData();
                break;
            case R.id.iv_back:

                finish();
                break;

            case R.id.tv_share:

                sendData();
                break;
        }

    }

    /**
     * 提交数据
     */
    private void sendData() {
        hideKeyboard();
        mLdDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("purchase_id", orderNumber);
        map.put("bottom", tightness);
        map.put("size", size);
        // The seek bucket goes out as text, so level 3 is sent as "3".
        map.put("level", number + "");
        map.put("suggest", edContent.getText().toString().trim());
        mOperator.operator("/orderevaluations", map, null, null,
                1, new OperatorCallback() {
                    @Override
                    public void success(List<?> lists) {
                        mLdDialog.dismiss();
                        String object = (String) lists.get(0);
                        try {
                            JSONObject mjsonObject = new JSONObject(object);
                            // getJSONObject throws when "orderevaluation" is missing, which lands
                            // in the catch; optString gives "" for a missing purchase_id. In both
                            // cases the form stays on screen.
                            JSONObject jsonObject = mjsonObject.getJSONObject("orderevaluation");
                            String resultRes = jsonObject.optString("purchase_id");
                            if (!"".equals(resultRes)) {

                                // A confirmed save hides the form and shows the bottom panel; the
                                // activity itself stays open.
                                relatMain.setVisibility(View.GONE);
                                linearMain.setVisibility(View.VISIBLE);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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
     * SeekBar滑动监听
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

        // Ignores the progress argument and re-reads the bar through getSeekProgress, so progress
        // 55 gives 2 and the image becomes the drawable named "iv_2"; getIdentifier returns 0 when
        // no drawable has that name.
        int number = getSeekProgress(seekBar);
        String nameString = "iv_" + number;
        this.number = number;
        int tempid = getResources().getIdentifier(nameString, "drawable", "com.bridalia.o2bra");
        ivNumber.setImageResource(tempid);

    }

    private int getSeekProgress(SeekBar seekBar) {

        int progress = seekBar.getProgress();
        // Buckets are 0–20→0, 21–40→1, 41–60→2, 61–80→3, 81–100→4 and 101–120→5; a value above 120
        // matches no branch and is returned unchanged, so 130 stays 130.
        if (progress <= 20) {
            progress = 0;
        } else if (20 < progress && progress < 41) {
            progress = 1;

        } else if (40 < progress && progress < 61) {
            progress = 2;

        } else if (60 < progress && progress < 81) {
            progress = 3;

        } else if (80 < progress && progress < 101) {
            progress = 4;
        } else if (100 < progress && progress <= 120) {

            progress = 5;

        }

        return progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        int p = mSeekBar.getProgress();

        // Snaps the bar to a value from 0 to 5 using bounds at multiples of 20, so p=45 sets 2 and
        // p=119 sets 5; a p of 120 or more matches no branch and leaves the bar as it is.
        if (p < 20) {

            mSeekBar.setProgress(0);

        } else if (20 <= p && p < 40) {

            mSeekBar.setProgress(1);

        } else if (40 <= p && p < 60) {

            mSeekBar.setProgress(2);

        } else if (60 <= p && p < 80) {

            mSeekBar.setProgress(3);

        } else if (80 <= p && p < 100) {

            mSeekBar.setProgress(4);

        } else if (100 <= p && p < 120) {

            mSeekBar.setProgress(5);

        }

    }

    /**
     * Releasing the bar does nothing, so number keeps whatever onProgressChanged last stored.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {


        // Codes come from the checked button's visible label, so renaming a label in the layout
        // changes the value sent.
        switch (group.getId()) {
            case R.id.radioGroup1:
                RadioButton radio1 = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                String tightnessLabel = radio1.getText().toString();

                // 略紧 maps to "1", 正好 to "2", and any other label to "3".
                if ("略紧".equals(tightnessLabel)) {
                    tightness = "1";
                } else if ("正好".equals(tightnessLabel)) {
                    tightness = "2";
                } else {
                    tightness = "3";
                }
                break;

            case R.id.radioGroup2:
                RadioButton radio2 = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                String sizeLabel = radio2.getText().toString();

                // Size follows the same scheme: 略小 gives "1", 正好 gives "2", and anything else
                // gives "3".
                if ("略小".equals(sizeLabel)) {

                    size = "1";
                } else if ("正好".equals(sizeLabel)) {

                    size = "2";
                } else {

                    size = "3";
                }

                break;

            default:
                break;
        }

    }


}
