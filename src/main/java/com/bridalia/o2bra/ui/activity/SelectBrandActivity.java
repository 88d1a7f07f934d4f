/*
 * Fetches a list of brands, shows them as checkable rows with the caller's earlier choices passed
 * to the adapter, and returns the checked ones. onCreate starts the load; its callback parses the
 * JSON into list and only then creates the adapter. The adapter's isSelected holds each row's
 * checked state by position; row clicks update it and confirm reads it. Confirm returns the
 * checked Types in list order with result code 666.
 */
package com.bridalia.o2bra.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.Types;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.ui.adapter.SelectBrandAdapter;
import com.bridalia.o2bra.util.BaseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectBrandActivity extends BaseActivity {

    private ListView lvBrand;
    private SelectBrandAdapter adapter;
    private Operator operator;
    private ArrayList<Types> list = new ArrayList<Types>();
    /**
     * Entries the caller marked as already selected, replaced in findViews by the
     * "yt.intent.params1" extra; null if the caller did not supply it.
     */
    private ArrayList<Types> isSelectList = new ArrayList<Types>();
    /**
     * Receives the checked brands on confirm; created in initView.
     */
    private ArrayList<Types> contents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts after super.onCreate; the reply uses lvBrand and mLdDialog, so both must
        // be set by then.
        getData();
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_select_brand);
        isSelectList = (ArrayList<Types>) getIntent().getSerializableExtra("yt.intent.params1");
    }

    @Override
    protected void initView() {
        setTitleContent(R.drawable.back, "选择品牌", "确认");
        lvBrand = (ListView) findViewById(R.id.lv_select_brand);
        contents = new ArrayList<Types>();
    }

    private void getData() {
        mLdDialog.show();
        operator = new Operator();
        operator.operator("/user_somatotypes" + "/brands", null, null, null, 0, new OperatorCallback() {

            @Override
            public void success(List<?> list) {
                mLdDialog.dismiss();
                String json = (String) list.get(0);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // When BaseUtils.isObj reports true for "brands", nothing is parsed and no
                    // adapter is set.
                    if (BaseUtils.isObj(jsonObject, "brands")) {
                        return;
                    }
                    JSONArray brands = jsonObject.getJSONArray("brands");
                    // Each entry needs brand_id and brand_name. A missing key throws
                    // JSONException, caught below, and because the adapter is set only after the
                    // loop the list then gets no adapter.
                    for (int i = 0; i < brands.length(); i++) {
                        Types type = new Types();

                        JSONObject brand = brands.getJSONObject(i);
                        type.setId(brand.getString("brand_id"));
                        type.setName(brand.getString("brand_name"));
                        SelectBrandActivity.this.list.add(type);
                    }
                    lvBrand.setVisibility(View.VISIBLE);
                    adapter = new SelectBrandAdapter(SelectBrandActivity.this.list, isSelectList, SelectBrandActivity.this);
                    lvBrand.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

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

    @Override
    protected void setListeners() {
        lvBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SelectBrandAdapter.ViewHolder vHollder = (SelectBrandAdapter.ViewHolder) view.getTag();
                vHollder.cb.toggle();
                // The checkbox state is copied into the adapter by row position, which is what
                // confirm reads.
                adapter.isSelected.put(position, vHollder.cb.isChecked());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share:
                // Walks rows by index, so the result keeps list order, not click order.
                for (int i = 0; i < list.size(); i++) {
                    if (adapter.isSelected.get(i)) {
                        contents.add(list.get(i));
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("activity_select_brand", contents);
                // Returned with code 666 and the checked list under the "activity_select_brand"
                // extra.
                setResult(666, intent);
                finish();
                break;
        }

    }

}
