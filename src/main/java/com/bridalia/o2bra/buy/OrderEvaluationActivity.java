/*
 * Collects a customer's rating of an order and posts it to /orderevaluations. Two radio groups set
 * bottomLevel and sizeLevel from the label of the checked button, and a seek bar sets levelValue,
 * which is shown as a star image. These fields hold the latest choices until submitEvaluation
 * reads them all into one request. The order is identified by the "activity_class_order_number"
 * intent extra, which findViews reads.
 */
package com.bridalia.o2bra.buy;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单评价页面
 * 
 */
public class OrderEvaluationActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * The defaults of "2" match the value onCheckedChanged gives the label 正好 (just right);
	 * initView checks rdbtndi3 and rdbtnchima2 at startup.
	 */
	private String bottomLevel = "2";
	private String sizeLevel = "2";
	/**
	 * Stays 0 until the seek bar moves; onProgressChanged then stores the computed level here.
	 */
	private int levelValue = 0;
	private ImageView levelIcon;
	private String orderNumber;
	private SeekBar levelSeekBar;
	private EditText suggestEdit;
	private RadioGroup bottomGroup, sizeGroup;
	private RadioButton bottomNormalRadio, sizeNormalRadio;
	private ImageView submitButton;
	private Operator api;
	ImageView helpImage;
	RelativeLayout mainLayout;
	LinearLayout contentLayout;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_order_evaluation);
		setTitleContent(R.drawable.yellow_back_icon, "订单评价", "提交");
		api = new Operator();
		orderNumber = getIntent().getStringExtra(
				"activity_class_order_number");
	}

	@Override
	protected void initView() {
		levelSeekBar = (SeekBar) findViewById(R.id.seekbar);
		levelIcon = (ImageView) findViewById(R.id.star_level);
		bottomGroup = (RadioGroup) findViewById(R.id.rgdi);
		sizeGroup = (RadioGroup) findViewById(R.id.rgchima);
		bottomNormalRadio = (RadioButton) findViewById(R.id.rdbtndi3);
		sizeNormalRadio = (RadioButton) findViewById(R.id.rdbtnchima2);
		bottomNormalRadio.setChecked(true);
		sizeNormalRadio.setChecked(true);
		suggestEdit = (EditText) findViewById(R.id.etmuti_edit);
		submitButton = (ImageView) findViewById(R.id.btnFinish);
		helpImage = (ImageView) findViewById(R.id.helpImage);
		mainLayout = (RelativeLayout) findViewById(R.id.rlMainLayout);
		contentLayout = (LinearLayout) findViewById(R.id.llContainer);
	}

	@Override
	protected void setListeners() {
		submitButton.setOnClickListener(this);
		bottomGroup.setOnCheckedChangeListener(this);
		sizeGroup.setOnCheckedChangeListener(this);
		levelSeekBar.setOnSeekBarChangeListener(this);
		helpImage.setOnTouchListener(new EvaluationHelpTouchListener(this));
	}

	/**
	 * Buckets progress in steps of 20: up to 20 gives 0, 21–40 gives 1, and so on up to 101–120,
	 * which gives 5. For example, progress 55 gives 2. Progress above 120 matches no branch and is
	 * returned unchanged.
	 */
	private int progressToLevel(SeekBar seekBar) {
		int progress = seekBar.getProgress();
		int level = progress;
		if (progress <= 20) {
			level = 0;
		} else if (20 < progress && progress < 41) {
			level = 1;
		} else if (40 < progress && progress < 61) {
			level = 2;
		} else if (60 < progress && progress < 81) {
			level = 3;
		} else if (80 < progress && progress < 101) {
			level = 4;
		} else if (100 < progress && progress <= 120) {
			level = 5;
		}
		return level;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		int level = progressToLevel(seekBar);
		// The level picks a drawable by name: level 3 loads "iv_3" from the com.bridalia.o2bra
		// package. getIdentifier returns 0 when no such drawable exists.
		String tag = "iv_" + level;
		levelValue = level;
		levelIcon.setImageResource(getResources().getIdentifier(tag,
				"drawable", "com.bridalia.o2bra"));
	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {
		int progress = levelSeekBar.getProgress();
		if (progress < 20) {
			levelSeekBar.setProgress(0);
		} else if (20 <= progress && progress < 40) {
			levelSeekBar.setProgress(1);
		} else if (40 <= progress && progress < 60) {
			levelSeekBar.setProgress(2);
		} else if (60 <= progress && progress < 80) {
			levelSeekBar.setProgress(3);
		} else if (80 <= progress && progress < 100) {
			levelSeekBar.setProgress(4);
		} else if (100 <= progress && progress < 120) {
			levelSeekBar.setProgress(5);
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar arg0) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int radio) {
		String str = null;
		RadioButton cb = null;
		switch (group.getId()) {
		case R.id.rgdi:
			// Reads the label of the group's checked button rather than using the radio argument.
			// 略紧 (slightly tight) gives "1", 正好 gives "2", and any other label gives "3".
			cb = (RadioButton) findViewById(group.getCheckedRadioButtonId());
			str = cb.getText().toString();
			if ("略紧".equals(str)) {
				bottomLevel = "1";
			} else if ("正好".equals(str)) {
				bottomLevel = "2";
			} else {
				bottomLevel = "3";
			}
			break;
		case R.id.rgchima:
			cb = (RadioButton) findViewById(group.getCheckedRadioButtonId());
			str = cb.getText().toString();
			// Same mapping for size, with 略小 (slightly small) giving "1".
			if ("略小".equals(str)) {
				sizeLevel = "1";
			} else if ("正好".equals(str)) {
				sizeLevel = "2";
			} else {
				sizeLevel = "3";
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTitleLeft:
			finish();
			break;
		// The title bar's 提交 (submit) button, set in findViews, and btnFinish both submit.
		case R.id.btnTitleRight:
		case R.id.btnFinish:
			submitEvaluation();
			break;
		default:
			break;
		}
	}

	private void submitEvaluation() {
		hideKeyboard();
		// The loading dialog is shown before the request is sent; nothing in this method dismisses
		// it.
		mLdDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		// purchase_id is null if the intent lacked the order number extra. The suggestion is
		// trimmed of surrounding whitespace.
		params.put("purchase_id", orderNumber);
		params.put("bottom", bottomLevel);
		params.put("size", sizeLevel);
		params.put("level", levelValue + "");
		params.put("suggest", suggestEdit.getText().toString().trim());
		// Unlike the purchase and payment calls on the order screens, this call passes no
		// PreferencesUtil header; OrderEvaluationCallback handles the reply.
		api.operator("/orderevaluations", params, null,null,1,
				new OrderEvaluationCallback(this));
	}

}
