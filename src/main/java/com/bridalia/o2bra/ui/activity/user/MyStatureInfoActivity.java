/*
 * Shows the signed-in user's body-measurement record, or a start-measuring screen when there is
 * none. Setup ends in getUserInfo, which checks whether the user has body info and either calls
 * getData to fetch and list the record, or reveals the start view with a SomatoTypes seeded from
 * the profile. The field sm holds the record that every start, edit and delete action acts on. The
 * measurement screen is opened with request code 111, and a successful result reloads the list
 * through getData.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.entity.SomatoTypes;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.SettingStatureStepActivity;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.ui.adapter.MyInfoAdapter;
import com.bridalia.o2bra.ui.widget.MyDialog;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 我的身材信息收集类
 *   1.用户是否存在身材信息（存在则显示对应的身材信息，反之显示开始测量的界面）
 */
public class MyStatureInfoActivity extends BaseActivity{
	
		/**
		 * Network helper reused by getData and deleteSoma; each call passes a numeric method code
		 * (0 to read, 3 to delete).
		 */
		private Operator operator;
		private MyInfoAdapter adapter;
		/**
		 * Backing list shared with the adapter; getData adds at most one record to it.
		 */
		private ArrayList<SomatoTypes> list = new ArrayList<SomatoTypes>();
		private TextView tvStart;// 开始进行测量
		/**
		 * Either the fetched record or, when the user has no body info, a stub holding only
		 * birthday, job and city from the profile.
		 */
		private SomatoTypes sm;//获取到的用户体形
		private ScrollView mScroller;
		private ListView listview;
		private RelativeLayout reTitle;
		private PopupWindow pop;
		private LinearLayout updata;// 修改
		private LinearLayout delete;// 删除
		private MyDialog dialog;// 提示修改或者删除提示对话框
		private RelativeLayout rlContent;
		/**
		 * Created on the thread that builds the activity, so posted runnables run there.
		 */
		private Handler handler = new Handler(); // 用于刷新列表
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_start:// 开始测量
				// Passes sm so the measurement flow starts from whatever it already holds, such as
				// the profile fields seeded in getUserInfo.
				toActivity(false,sm);
				break;
			case R.id.iv_back:// 返回
				finish();
				break;
			case R.id.iv_try:// 弹出菜单
				showPop(reTitle);
				break;
			case R.id.ll_updata: //修改身材信息
				toActivity(true,sm);
				// The popup items are registered with this listener in showPop, so the popup is
				// closed once the action has started.
				pop.dismiss();
				break;
			case R.id.ll_delete: //删除身材信息
				showDialog(sm);
				pop.dismiss();
				break;
			default:
				break;
			}
		}
		
		/**
		 * 跳转到收集身材信息界面
		 * @param isUpdate 是否更新身材信息
		 * @param somatoTypes  如果是要更新身材信息，就将该类对象传递过去（身材信息的对象）
		 */
		private void toActivity(boolean isUpdate,SomatoTypes somatoTypes){
			// Request code 111 must match the check in onActivityResult, or the list is not
			// reloaded after saving.
			Intent intent = new Intent(MyStatureInfoActivity.this, SettingStatureStepActivity.class);
			intent.putExtra("add_soma_activity_update", isUpdate);
			intent.putExtra("yt.intent.params1", somatoTypes);
			startActivityForResult(intent, 111);
		}
		
		/**
		 * 显示popupwindow
		 * @param view
		 */
		private void showPop(View view){
			// A new popup and new item views are built on every call, and the updata/delete fields
			// are repointed to them.
			View v = View.inflate(MyStatureInfoActivity.this, R.layout.view_updata_myinfo, null);
			updata = (LinearLayout)v.findViewById(R.id.ll_updata);
			delete = (LinearLayout)v.findViewById(R.id.ll_delete);
			updata.setOnClickListener(this);
			delete.setOnClickListener(this);
			pop = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			pop.setTouchable(true);
			pop.setFocusable(true);
			// A non-null background lets taps outside the popup and the back key dismiss it,
			// together with setOutsideTouchable.
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.setOutsideTouchable(true);
			
			pop.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					// Returning false leaves every touch to the popup's normal handling.
					return false;
				}
			});
			
			// An x offset equal to the anchor's width places the popup's left edge at the anchor's
			// right edge, just below it.
			pop.showAsDropDown(view, view.getWidth(), 0);
		}

		@Override
		protected void findViews() {
			setContentView(R.layout.activity_my_stature_info);
			operator = new Operator();
		}

		@Override
		protected void initView() {
			listview = (ListView)findViewById(R.id.listview_my_info);
			reTitle = (RelativeLayout)findViewById(R.id.relate);
			// The title bar stays hidden until getUserInfo or getData decides which state to show.
			reTitle.setVisibility(View.GONE);
			rlContent = (RelativeLayout)findViewById(R.id.rl_list);
			mScroller = (ScrollView)findViewById(R.id.scroll);
			tvStart = (TextView)findViewById(R.id.tv_start);
			// Row edit and delete actions go through the same paths as the popup menu, but act on
			// the row's record rather than sm.
			adapter = new MyInfoAdapter(this,list,new MyInfoAdapter.SomaCallBack() {
				
				@Override
				public void update(SomatoTypes types) {
					toActivity(true,types);
				}
				
				@Override
				public void delete(SomatoTypes types) {
					showDialog(types);
				}
			});
			// Data loading starts here, so views and the adapter must already be set up above.
			getUserInfo();
		}
	
		/**
		 * 从网络获取数据
		 */
		private void getData(){
			// Clearing first means a reload after editing replaces the record rather than adding a
			// second copy.
			list.clear();
			adapter.notifyDataSetChanged();
			int user_id = PreferencesUtil.getUserId(getApplicationContext());
			operator.operator("/user_somatotypes?user_id=" + user_id, null, null, PreferencesUtil.getHeader(getApplicationContext()), 0, new OperatorCallback() {
				
				@Override
				public void success(List<?> list) {
					// The callback's own list parameter hides the field; its first element is the
					// raw JSON response, while the record list is reached through
					// MyStatureInfoActivity.this.list.
					String mResult = (String)list.get(0);
					try {
						JSONArray array = new JSONObject(mResult).getJSONArray("user_somatotypes");
						// Only the first element of user_somatotypes is used; an empty array
						// leaves the current layout unchanged.
						if(array != null && array.length() != 0){
							setTitleContent(R.drawable.back, getString(R.string.me_tab_my_figure_info), true, R.drawable.my_info_updata);
							reTitle.setVisibility(View.VISIBLE);
							JSONObject object = array.getJSONObject(0);
							sm = new SomatoTypes();
							sm.setId(object.getString("id"));
							sm.setWeight(object.getString("weight"));
							sm.setUsedsize(object.getString("usedsize"));
							sm.setWide(object.getInt("wide"));
							sm.setRadian(object.getInt("radian"));
							sm.setSoft(object.getInt("soft"));
							sm.setHeight(object.getString("height"));
							sm.setUsedbrand(object.getString("usedbrand"));
							sm.setBandsize(object.getString("brasize"));
							sm.setCupstyles(object.getString("cupstyles"));
							sm.setBandsize(object.getString("bandsize"));
							sm.setUser_id(object.getString("user_id"));
							sm.setBrasize(object.getString("brasize"));
							sm.setBustsize(object.getString("bustsize"));
							sm.setJob(object.getString("job"));
							sm.setBirthday(object.getString("birthday"));
							sm.setCity(object.getString("city"));
							sm.setBrand_ids(object.getString("brand_ids"));
							sm.setTop_cup(object.getString("top_cup"));
							sm.setBottom_cup(object.getString("bottom_cup"));
							sm.setCup(object.getString("cup"));
							sm.setBrand_names(object.getString("brand_names"));
							sm.setUsed_cup(object.getString("used_cup"));
							// Adding to the shared list, then setting the adapter, swaps the start
							// view for the list.
							MyStatureInfoActivity.this.list.add(sm);
							rlContent.setVisibility(View.VISIBLE);
							mScroller.setVisibility(View.GONE);
							listview.setAdapter(adapter);
						}
					} catch (JSONException e) {
						// A missing key or wrong type stops parsing here, so no record is added
						// and the views stay as they were.
						e.printStackTrace();
					}
                   
					}
				
				@Override
				public void failed() {
					
				}
				
				@Override
				public void error() {
					
				}
			});
		}
		
		/** 删除当前用户的信息 
		 * 
		 */
		private void deleteSoma(final SomatoTypes types){
			HashMap<String, String> map = new HashMap<String, String>();
			String url = "/user_somatotypes/" + types.getId();
			// Method code 3 is sent with an empty parameter map to the record's own URL.
			operator.operator(url, map, null, PreferencesUtil.getHeader(getApplicationContext()), 3, new OperatorCallback() {
				
				@Override
				public void success(List<?> list) {
					mLdDialog.dismiss();
					String result = list.get(0).toString();
					try {
						// The record is removed only when the server's message equals the success
						// text; any other reply keeps it listed.
						if("成功".equals(new JSONObject(result).getString("message"))){
							MyStatureInfoActivity.this.list.remove(types);
							showToast("删除成功");
						}
						// Posting the refresh to the handler runs it on the handler's thread, in
						// addition to the direct refresh below.
						MyStatureInfoActivity.this.handler.post(new Runnable() {
							
							@Override
							public void run() {
								adapter.notifyDataSetChanged();
							}
						});
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					adapter.notifyDataSetChanged();
					// Once the last record is gone, the layout returns to the start-measuring view
					// and the title loses its menu icon.
					if(MyStatureInfoActivity.this.list.size() <= 0){
						mScroller.setVisibility(View.VISIBLE);
						rlContent.setVisibility(View.GONE);
						setTitleContent(R.drawable.back, "我的身材信息", false);
					}
				}
				
				@Override
				public void failed() {
					mLdDialog.dismiss();
					showToast("");
				}
				
				@Override
				public void error() {
					mLdDialog.dismiss();
					showToast("删除成功");
				}
			});
		}
		
		@Override
		protected void setListeners() {
			// Only the start button is registered here; popup items are wired when the popup is
			// built.
			tvStart.setOnClickListener(this);
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Both checks must pass, so cancelling the measurement screen or any other request
			// code does nothing.
			if(resultCode == RESULT_OK && requestCode == 111){
				getData();
			}
		}
		 
		 
		 /**
		  * 删除信息的提示对话框
		  * @param types
		  */
		 private void showDialog(final SomatoTypes types){
			 // Confirming runs deleteSoma for the chosen record; cancelling only closes the
			 // dialog.
			 dialog = new MyDialog(MyStatureInfoActivity.this, new MyDialog.DialogCallBack() {
				
				public void isYes() {
					deleteSoma(types);
				}
				
				public void isNo() {
					dialog.dismiss();
				}
			});
			 dialog.setMessage("您确定要删除当前信息?", "确定", "取消");
			 dialog.show();
		 }
		 
			/**
			 * 获取用户身材信息
			 */
			private void getUserInfo(){
				mLdDialog.show();
				// The user id is turned into a string by appending an empty string.
				VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().getUserInfo(PreferencesUtil.getUserId(getApplicationContext()) + "", new NetWorkApi.Callback<User>() {
					
					@Override
					public void success(User user) {
						mLdDialog.dismiss();
						// With body info, the record is fetched by getData; otherwise the start
						// view is revealed and sm is seeded so a new measurement starts with the
						// profile fields.
						if(user.isHas_body_info()){
							getData();
						} else {
							setTitleContent(R.drawable.back, "我的身材信息", "");
							reTitle.setVisibility(View.VISIBLE);
							mScroller.setVisibility(View.VISIBLE);
							sm = new SomatoTypes();
							sm.setBirthday(user.getBirthday());
							sm.setJob(user.getJob());
							sm.setCity(user.getCity());
						}
					}
					
					@Override
					public void failure(Exception e) {
						e.printStackTrace();
						mLdDialog.dismiss();	
						// On failure the title bar is shown but neither the list nor the start
						// view is revealed.
						setTitleContent(R.drawable.back, "我的身材信息", "");
						reTitle.setVisibility(View.VISIBLE);
						showToast("获取信息失败");
					}
				}));
			}
}
