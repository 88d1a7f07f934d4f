/*
 * Lets the user pick brands from a list loaded from the server and returns the checked ones to the
 * caller. onCreate shows the loading dialog and sends the brand request, handing this activity to
 * SelectBrandCallback. Row taps go to BrandItemClickListener. On confirm, the checked flags held
 * statically in SelectableTypesAdapter are matched by index against brands, and the matches are
 * returned under result code 666.
 */
package com.bridalia.o2bra.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.o2bra.common.entity.Types;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter.SelectableTypesAdapter;

import java.util.ArrayList;

public class SelectBrandActivity extends BaseActivity {

	ListView brandListView;
	ArrayList<Types> brands = new ArrayList<Types>();
	SelectableTypesAdapter brandAdapter;
	ArrayList<Types> preselectedBrands = new ArrayList<Types>();
	private ArrayList<Types> selectedBrands;

	private Operator requestOperator;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_selectable_brand);

		// Brands already chosen by the caller; this is null when the extra is absent.
		preselectedBrands = (ArrayList<Types>) getIntent()
				.getSerializableExtra("yt.intent.params1");
	}

	@Override
	protected void initView() {
		setTitleContent(R.drawable.back, "选择品牌", "确认");

		brandListView = (ListView) findViewById(R.id.brandsList);
		selectedBrands = new ArrayList<Types>();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_right:
			// Checked states are matched to brands by position, so both must share the same order
			// and size.
			for (int i = 0; i < brands.size(); i++) {
				if (SelectableTypesAdapter.checkedStates.get(i)) {
					selectedBrands.add(brands.get(i));
				}
			}
			Intent data = new Intent();
			data.putExtra("activity_select_brand", selectedBrands);
			setResult(666, data);
			finish();
			break;
		case R.id.top_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void setListeners() {
		brandListView.setOnItemClickListener(new BrandItemClickListener(this));
	}

	private void loadBrands() {
		mLdDialog.show();
		requestOperator = new Operator();
		requestOperator.operator("/user_somatotypes/brands", null, null, null, 0, new SelectBrandCallback(this));
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadBrands();
	}
}
