/*
 * Shows a fixed rules page: findViews inflates the layout, configures the title bar and applies
 * the shared typeface to the rule text; onClick ends the activity for the back icon.
 */
package com.bridalia.o2bra.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.R;

/**
 * Static page with the voucher usage rules. Only the back button reacts to clicks.
 */
public class RuleActivity extends BaseActivity {

	@Override
	protected void findViews() {
		// Must run before findViewById below, which otherwise returns null and throws on
		// setTypeface.
		setContentView(R.layout.activity_rule);
        setTitleContent(R.drawable.actionbar_back_img, "代金卷使用规则", View.GONE);
        ((TextView)findViewById(R.id.rule_txt)).setTypeface(getTypeface());

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void setListeners() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
		
	}

}
