/*
 * Lists the logged-in user's contacts fetched from the server and lets a swipe menu delete one.
 * Tapping a row returns that contact to the caller and closes the screen. The contans list is
 * shared by the fetch callback, the adapter and the delete handler, so a swipe position indexes
 * straight into it. Data is reloaded on every onResume, and again after a successful delete.
 */
package com.bridalia.o2bra.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalrobex.common.swipelistview.SwipeMenu;
import com.zalrobex.common.swipelistview.SwipeMenuCreator;
import com.zalrobex.common.swipelistview.SwipeMenuItem;
import com.zalrobex.common.swipelistview.SwipeMenuListView;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.Contans;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.ui.adapter.ContansAdapter;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddContansActivity extends BaseActivity {

	/**
	 * Backing list handed to each new ContansAdapter; getData clears and refills it in place.
	 */
	private ArrayList<Contans> contans = new ArrayList<>();
	private SwipeMenuListView mListView;
	private ContansAdapter mAdapter;
	private Operator operator;
	/**
	 * Taken from the launching Intent's extra and passed unchanged to every ContansAdapter built
	 * in getData.
	 */
	private String content;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_addcontans);
		setTitleContent(R.drawable.back, "联系人", "新增联系人");
		operator = new Operator();
		content = getIntent().getStringExtra("yt.intent.islogin_contans_intent");
	}

	@Override
	protected void initView() {
		mListView = (SwipeMenuListView) findViewById(R.id.contans_listview);

		// 创建菜单项
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// 创建删除项
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				deleteItem.setBackground(R.color.white);// 背景
				deleteItem.setWidth(BaseUtils.dp2px(getApplicationContext(), 90));//宽度
				deleteItem.setIcon(R.drawable.img_notice_delete);// 设置图标
				// 将Item添加到Menu
				menu.addMenuItem(deleteItem);
			}
		};
		// The creator gives every row the same single delete item, revealed by swiping.
		mListView.setMenuCreator(creator);
	}

	@Override
	protected void setListeners() {
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Valid because the adapter is built over this same contans list, so row positions
				// match list indexes.
				deleteItem(contans.get(position));
				return false;
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Contans c = mAdapter.getItem(position);
				Intent it = new Intent();
				// The result is name and mobile joined by one space, e.g. name "Li" and mobile
				// "123" give "Li 123".
				it.putExtra("yt.intent.islogin_contans", c.getName() + " " + c.getMobile());
				// Callers must check for result code 777 to read this extra.
				setResult(777, it);
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on every resume makes contacts added in ContansAddActivity appear when the
		// user comes back.
		getData();
	}

	public void getData() {
		// The user id goes in the query string, and the request headers come from
		// PreferencesUtil.getHeader.
		operator.operator("/user_contacts?user_id=" + PreferencesUtil.getUserId(getApplicationContext()), null, null,
				PreferencesUtil.getHeader(getApplicationContext()), 0, new OperatorCallback() {
					@Override
					public void success(List<?> results) {
						// The first result element is the raw JSON body, which must hold a
						// "usercontacts" array of objects with name, id and mobile.
						String json = (String) results.get(0);
						try {
							JSONObject jobjson = new JSONObject(json);
							JSONArray jarray = jobjson.getJSONArray("usercontacts");
							// Clearing first keeps repeated resumes from duplicating rows.
							contans.clear();
							for (int i = 0; i < jarray.length(); i++) {
								JSONObject jobj = jarray.getJSONObject(i);
								Contans con = new Contans();
								con.setName(jobj.getString("name"));
								con.setId(jobj.getString("id"));
								con.setMobile(jobj.getString("mobile"));
								contans.add(con);
							}
							mAdapter = new ContansAdapter(contans, getApplicationContext(), content,getTypeface());
							mListView.setAdapter(mAdapter);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// Failures and errors are ignored, so the list keeps whatever it showed
					// before.
					@Override
					public void failed() {
					}

					@Override
					public void error() {
					}
				});
	}

	public void deleteItem(Contans con) {
		HashMap<String, String> params = new HashMap<>();
		// The DELETE verb is sent as a "_method" form parameter for servers that honour method
		// override.
		params.put("_method", "DELETE");

		operator.operator("/user_contacts/" + con.getId(), params, null,
				PreferencesUtil.getHeader(getApplicationContext()), 1, new OperatorCallback() {
					@Override
					public void success(List<?> results) {
						// The loading dialog is dismissed in all three callbacks, whatever the
						// outcome.
						mLdDialog.dismiss();
						String json = results.get(0).toString();
						try {
							JSONObject jobjson = new JSONObject(json);
							String message = jobjson.getString("message");
							// Only an exact "success" message counts; it triggers a full refetch
							// instead of removing the row locally.
							if (message.equals("success")) {
								showToast("删除成功");
								getData();
							} else {
								showToast("删除失败，请稍后再试");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						mAdapter.notifyDataSetChanged();
					}

					@Override
					public void failed() {
						mLdDialog.dismiss();
						showToast("删除失败，请稍后再试");
					}

					@Override
					public void error() {
						mLdDialog.dismiss();
						showToast("删除失败，请稍后再试");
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
			// Opens the add-contact screen; onResume reloads the list when it returns.
			startActivity(new Intent(AddContansActivity.this, ContansAddActivity.class));
			break;
		}
	}

}
