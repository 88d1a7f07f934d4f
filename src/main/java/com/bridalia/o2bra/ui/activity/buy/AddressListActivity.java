/*
 * Shows the signed-in user's shipping addresses in a swipeable list, in one of two modes chosen by
 * the activity_address_more extra: picking an address to hand back to the caller, or managing
 * addresses. The shared list field is refilled from the /user_addresses endpoint on every onResume
 * and again after a delete, and the adapter reads from that same list. Tapping a row either
 * returns the bean with RESULT_OK or opens InsertAddressActivity to edit it. Swiping a row reveals
 * edit and delete buttons, and the title's right-hand action opens InsertAddressActivity empty to
 * add an address.
 */
package com.bridalia.o2bra.ui.activity.buy;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.zalrobex.common.swipelistview.SwipeMenu;
import com.zalrobex.common.swipelistview.SwipeMenuCreator;
import com.zalrobex.common.swipelistview.SwipeMenuItem;
import com.zalrobex.common.swipelistview.SwipeMenuListView;
import com.bridalia.o2bra.App;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.PersonAddressBean;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.ui.adapter.PersonAddressAdapter;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地址列表（选择地址）
 */
@SuppressWarnings("all")
public class AddressListActivity extends BaseActivity {
    private PersonAddressAdapter adapter;
    private SwipeMenuListView lv;
    /**
     * Backing data for the adapter; getAddressList clears and refills it in place, so the adapter
     * keeps pointing at this one instance.
     */
    private ArrayList<PersonAddressBean> list = new ArrayList<PersonAddressBean>();
    private Operator operator = new Operator();
    /**
     * True when the caller passed activity_address_more as true; it decides the title text and
     * what a row tap does.
     */
    private boolean isManageMode;
    private Handler handler;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Opens the form with no bean extra, so InsertAddressActivity treats it as a new
            // address.
            case R.id.tv_share:
                startActivity(new Intent(this, InsertAddressActivity.class));
                break;
        }
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.ac_addresslist);

        lv = (SwipeMenuListView) findViewById(R.id.lv_address);

        // The flag defaults to false, so callers that pass nothing get the selection behaviour.
        isManageMode = getIntent().getBooleanExtra("activity_address_more", false);
        if (!isManageMode) {
            setTitleContent(R.drawable.back, "选择收货地址", "新增地址");
        } else {
            setTitleContent(R.drawable.back, "我的收货地址", "新增地址");
            App.MORE_ISTRUE = false;
        }
    }

    @Override
    protected void initView() {
        handler = new Handler();

        adapter = new PersonAddressAdapter(this, getTypeface(), list);
        lv.setAdapter(adapter);

        // Every row gets the same two 70dp buttons, and their order here defines the index seen by
        // the menu click listener: 0 is edit, 1 is delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem editItem = new SwipeMenuItem(getApplicationContext());
                editItem.setBackground(R.color.white);
                editItem.setWidth(BaseUtils.dp2px(getApplicationContext(), 70));
                editItem.setIcon(R.drawable.ic_address_edit_up);
                menu.addMenuItem(editItem);
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(R.color.white);
                deleteItem.setWidth(BaseUtils.dp2px(getApplicationContext(), 70));
                deleteItem.setIcon(R.drawable.ic_address_delet);
                menu.addMenuItem(deleteItem);
            }
        };
        lv.setMenuCreator(creator);
    }

    /**
     * 删除地址
     */
    protected void postDelete2Service(PersonAddressBean bean) {
        Map<String, String> param = new HashMap<>();
        // The request uses the same mode value 1 that InsertAddressActivity uses to create an
        // address; the _method field set to DELETE marks it as a deletion of /user_addresses/{id}.
        param.put("_method", "DELETE");
        operator.operator("/user_addresses/" + bean.getId(), param, null, PreferencesUtil.getHeader(getApplicationContext()), 1, new OperatorCallback() {
            @Override
            public void success(List<?> results) {
                mLdDialog.dismiss();
                // The first element of results is taken as the response body, and its message
                // field becomes the toast text.
                String result = results.get(0).toString();

                try {
                    JSONObject ob = new JSONObject(result);
                    String msg = ob.getString("message");
                    // If the message field is missing, getString throws before the reload below,
                    // and the catch only logs.
                    showToast(msg);
                    //重新获取数据
                    getAddressList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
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
    protected void onResume() {
        super.onResume();
        // Reloading here fetches the list on first show and again whenever the user comes back
        // from InsertAddressActivity, so saved edits appear without any result handling.
        getAddressList();
    }

    /**
     * 获取地址列表
     */
    private void getAddressList() {

        mLdDialog.show();
        // Mode 0 with no parameters; the user id from preferences selects whose addresses come
        // back.
        operator.operator("/user_addresses?user_id=" + PreferencesUtil.getUserId(getApplicationContext()), null, null, PreferencesUtil.getHeader(getApplicationContext()), 0, new OperatorCallback() {
            @Override
            public void success(List<?> results) {
                mLdDialog.dismiss();
                // Cleared before parsing, so a failed parse leaves only the entries read before
                // the bad one; on failed or error the old list stays as it was.
                list.clear();
                String result = results.get(0).toString();
                try {
                    JSONObject ob = new JSONObject(result);
                    JSONArray addresses = ob.getJSONArray("user_addresses");
                    for (int i = 0; i < addresses.length(); i++) {
                        JSONObject obj = addresses.getJSONObject(i);
                        // Each entry must carry all six fields; a missing one makes getString
                        // throw and ends the loop at that entry.
                        PersonAddressBean data = new PersonAddressBean(obj.getString("id"),
                                obj.getString("name"), obj.getString("phone"),
                                obj.getString("area_name"),
                                obj.getString("address"),
                                obj.getString("postcode"));
                        list.add(data);
                    }
                    // With an empty array the view's visibility is left as it was, not hidden.
                    if (list != null && !list.isEmpty()) {
                        lv.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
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
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isManageMode) {
                    // Reuses the launching intent, so the caller gets its own extras back together
                    // with the chosen bean under yt.intent.params1; the position is also kept in
                    // App.ADD_DRESS_POS.
                    Intent intent = getIntent();
                    //选择模式：把选中的地址返回给调用方
                    intent.putExtra("yt.intent.params1", list.get(position));
                    App.ADD_DRESS_POS = position;
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // In manage mode the bean goes to InsertAddressActivity under the same key,
                    // which switches that screen into edit mode.
                    PersonAddressBean mBean = (PersonAddressBean) adapter.getItem(position);
                    Intent intent = new Intent(AddressListActivity.this, InsertAddressActivity.class);
                    intent.putExtra("yt.intent.params1", mBean);
                    startActivity(intent);
                }
            }
        });

        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index is the button position from the menu creator: 0 edits and 1 deletes, and
                // any other index does nothing.
                PersonAddressBean mBean = list.get(position);
                switch (index) {
                    case 0:
                        Intent intent = new Intent(AddressListActivity.this, InsertAddressActivity.class);
                        intent.putExtra("yt.intent.params1", mBean);
                        startActivity(intent);
                        break;
                    case 1:
                        postDelete2Service(mBean);
                        break;
                }
                return false;
            }
        });

    }
}
