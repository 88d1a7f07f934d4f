/*
 * Shows the user's notifications in a swipe-menu list loaded page by page from the messages
 * endpoint through Operator, and sends each tap to a screen chosen by the notification's type
 * string. getData fills the shared list: page 1 replaces its contents, later pages append, and the
 * server's count tells the scroll listener whether another page exists. The loading flag stops a
 * second page request from starting while one is pending. Tapping an unread item also sends a read
 * request, and the one swipe-menu item deletes a single message on the server before removing it
 * from the list. The list is shared with NoticeAdapter, so each change is followed by
 * notifyDataSetChanged.
 */
package com.bridalia.o2bra.ui.fragment.main.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zalrobex.common.swipelistview.SwipeMenu;
import com.zalrobex.common.swipelistview.SwipeMenuCreator;
import com.zalrobex.common.swipelistview.SwipeMenuItem;
import com.zalrobex.common.swipelistview.SwipeMenuListView;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.NoticeBean;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.ui.activity.BarInfoActivity;
import com.bridalia.o2bra.ui.activity.brand.BrandDetailsActivity;
import com.bridalia.o2bra.ui.activity.buy.OrderDetailsActivity;
import com.bridalia.o2bra.ui.activity.experienceDivision.ApplyO2ExperienceDivisionActivity;
import com.bridalia.o2bra.ui.activity.experienceDivision.ExperienceReportDetailsActivity;
import com.bridalia.o2bra.ui.activity.topic.TopicCommentActivity;
import com.bridalia.o2bra.ui.activity.user.MyCouponActivity;
import com.bridalia.o2bra.ui.activity.user.MyFundActivity;
import com.bridalia.o2bra.ui.adapter.NoticeAdapter;
import com.bridalia.o2bra.ui.fragment.base.BaseFragment;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.MyDialog;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息通知界面
 *
 */
public class NoticeFragment extends BaseFragment{	
	private SwipeMenuListView mListView;
	private Operator operator = new Operator();
	/**
	 * The same list object is given to NoticeAdapter, so every add, remove or clear here must be
	 * followed by notifyDataSetChanged to show on screen.
	 */
	private List<NoticeBean> list = new ArrayList<NoticeBean>();
	private NoticeAdapter adapter;
	/**
	 * The scroll listener raises it before calling getData, and getData reads page greater than 1
	 * as append rather than replace.
	 */
	private int page = 1;
	/**
	 * Set when a next-page request starts and cleared in all three getData callbacks, so repeated
	 * idle-at-bottom events cannot request the same page twice.
	 */
	private boolean loading = false;
	/**
	 * Total number of messages reported by the server, updated only when a page has items;
	 * list.size() below count means more pages exist, e.g. count 45 with 40 shown requests another
	 * page.
	 */
	private int count = 0;
	private LoadFrameLayout loadFrameLayout;
	public static NoticeFragment newInstance() {
	   return new NoticeFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.notice_fragment_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadFrameLayout = (LoadFrameLayout) view.findViewById(R.id.loadLayout);
		loadFrameLayout.findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getData();
			}
		});
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_loding_moer, null);
		// The footer's ll child stays hidden; only loadImg is shown and animated, and only while a
		// next page is loading.
		footerView.findViewById(R.id.ll).setVisibility(View.GONE);
		loadImg = (ImageView) footerView.findViewById(R.id.loading);
		mListView = (SwipeMenuListView) view.findViewById(R.id.listview);
		adapter=new NoticeAdapter(list, getActivity());
		// On older ListView versions a footer must be added before setAdapter, which is why this
		// call comes first.
		mListView.addFooterView(footerView);
		mListView.setAdapter(adapter);
		// Each row gets a single 90dp delete item, so the menu index passed to the click listener
		// is always 0 and is not checked.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
				deleteItem.setBackground(R.color.white);
				deleteItem.setWidth(BaseUtils.dp2px(getActivity(), 90));
				deleteItem.setIcon(R.drawable.img_notice_delete);
				menu.addMenuItem(deleteItem);
			}
		};
		
		mListView.setMenuCreator(creator);
		getData();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The footer row sits at position list.size(), so taps on it, or on anything past
				// the data, are ignored.
				if(position>=list.size()) return;
				NoticeBean n = list.get(position);
				String unread=n.getUnread();
				String type=n.getType();
				String typeId=n.getType_id();
				String commentId = n.getComment_id();
				// An unread value of "0" sends the read request alongside navigation; the item
				// changes locally only after the server confirms.
				if(!StrUtils.isNullStr(unread)&&unread.equals("0")){
					read(list.get(position));
				}
				Intent intent = new Intent();
				// Several types share a destination, e.g. like, like_10 and comment all open the
				// topic comments with the item type id and comment id; a type not listed here only
				// triggers the read request.
				if(type.equals("purchase")){
					OrderDetailsActivity.intenInto(getActivity(),typeId);
				}else if(type.equals("product")){
					BarInfoActivity.intentInto(getActivity(), typeId, getString(R.string.nav_drawer_title_message_push));
				}else if(type.equals("like") || "like_10".equals(type) || "comment".equals(type)){
					TopicCommentActivity.start(getActivity(), n.getItemTypeId(),commentId);
				}else if("share".equals(type) || "login_7".equals(type) || "bind_phone".equals(type)){
					intent.setClass(getActivity(), MyFundActivity.class);
					startActivity(intent);
				}else if("pass".equals(type) || "not_pass".equals(type)){
					ExperienceReportDetailsActivity.intentInto(getActivity(), typeId);
				}else if("product_arrive".equals(type)){
					BrandDetailsActivity.intentInto(getActivity(), n.getObjId());
				}else if("user_code".equals(type)){
					intent.setClass(getActivity(), MyCouponActivity.class);
					startActivity(intent);
				}else if("apply_o2".equals(type)){
					intent.setClass(getActivity(), ApplyO2ExperienceDivisionActivity.class);
					startActivity(intent);
				}
			}
		});
		
		//底部footer监听
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) //当不滚动时
			    {
				    // getCount includes the footer, so the last visible position equals getCount
				    // minus one only when the footer row is on screen.
				    if (view.getLastVisiblePosition() == (view.getCount() - 1)) //判断是否滚动到底部
				    {
				    	// Before any page has items, count is still 0, so this shows the no-more
				    	// toast and starts no request.
				    	if(list.size()<count){
				    		if(loading) return;
				    		loading = true;
				    		page++;
				    		getData();
				    		loadImg.setVisibility(View.VISIBLE);
				    		BaseUtils.setLoadingImageAnimation(loadImg);
				    	}else{
				    		showToast("没有更多");
				    	}
			    	}
			    }		
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}
		});
		loadFrameLayout.showLoadingView();
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(final int position, SwipeMenu menu,
					int index) {
				deleteItem(position);
				return false;
			}
		});
	}

	/** 删除单条 */
	private void deleteItem(final int pos){
		HashMap<String, String> parms = new HashMap<>();
		// pos is fixed when the swipe fires; the row is removed only if the response message
		// equals the success text, and whatever message comes back is shown as a toast.
		operator.operator("/messages/"+list.get(pos).getId(), null, null, PreferencesUtil.getHeader(getActivity()), 3, new OperatorCallback() {

			@Override
			public void success(List<?> resultBody) {
				mLdDialog.dismiss();
				// The first element of resultBody is parsed as JSON; a parse failure is printed,
				// and the adapter refresh below still runs.
				String jString=resultBody.get(0).toString();
				try {
					JSONObject json=new JSONObject(jString);
					String str=json.getString("message");
					if(!StrUtils.isNullStr(str)){
						if(str.equals("成功")){
							list.remove(pos);
							adapter.notifyDataSetChanged();
						}
						showToast(str);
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

	/** 已读消息 */
	private void read(final NoticeBean n){
		// On confirmation the item's unread becomes "1", so tapping it again sends no second read
		// request.
		operator.operator("/messages/read/"+n.getId(), null, null, PreferencesUtil.getHeader(getActivity()), 0, new OperatorCallback() {

			@Override
			public void success(List<?> resultBody) {
				mLdDialog.dismiss();
				String jString=resultBody.get(0).toString();
				try {
					JSONObject json=new JSONObject(jString);
					if(!json.isNull("message")){
						if(json.opt("message").equals("成功")){
							n.setUnread("1");
							adapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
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

	/**清空 */
	private void deleteAll() {
		mLdDialog.show();
		// The whole list is cleared only when the response's status field equals the
		// deletion-success text; any other status shows the failure toast and keeps the list.
		operator.operator("/messages/delete_all?user_id="+PreferencesUtil.getUserId(getActivity()), null, null, PreferencesUtil.getHeader(getActivity()), 0, new OperatorCallback() {
			
			@Override
			public void success(List<?> resultBody) {
				mLdDialog.dismiss();
				String jString=resultBody.get(0).toString();
				try {
					JSONObject json=new JSONObject(jString);
					if(json.get("status").equals("删除成功")){
						showToast("删除成功");
						list.clear();
						adapter.notifyDataSetChanged();
					}else{
						showToast("删除失败");
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mLdDialog.dismiss();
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
	/** 请求数据 */
	private void getData(){
		// Requests the current page for the stored user id; page 1 comes from the initial call and
		// the retry button, higher pages from the scroll listener.
		operator.operator("/messages?user_id="+PreferencesUtil.getUserId(getActivity())+"&page="+page, null, null, PreferencesUtil.getHeader(getActivity()), 0, new OperatorCallback() {
			
			@Override
			public void success(List<?> resultBody) {
				loading = false;
				loadFrameLayout.showContentView();
				String jString=(String) resultBody.get(0);
				try {
					JSONObject json=new JSONObject(jString);
					JSONArray jArray=json.getJSONArray("messages");
					// An empty messages array leaves count and the list unchanged and switches to
					// the empty view, whatever page was asked for.
					if(jArray.length()>0){
						count=json.getInt("count");
						// Later pages stop the footer animation and append; page 1 clears first,
						// so a reload or retry replaces rather than duplicates.
						if(page>1){
							loadImg.clearAnimation();
							loadImg.setVisibility(View.GONE);
						}else{
							list.clear();
						}
						for (int i = 0; i < jArray.length(); i++) {
							NoticeBean n=new NoticeBean(jArray.getJSONObject(i));
							list.add(n);
						}
						adapter.notifyDataSetChanged();
					}else{
						loadFrameLayout.showEmptyView();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void failed() {
				loading = false;
				// The error view's retry button calls getData again with page unchanged, so it
				// asks for the same page that failed.
				loadFrameLayout.showErrorView();
			}
			
			@Override
			public void error() {
				loading = false;
				loadFrameLayout.showErrorView();
			}
		});
	}

	private MyDialog dialog;
	private View footerView;
	private ImageView loadImg;
}
