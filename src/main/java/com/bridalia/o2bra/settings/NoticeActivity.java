/*
 * Shows the user's notices in a swipe list and reloads them from /messages on every resume. The
 * adapter gets a NoticeItemDeleteListener and the list a NoticeClickListener, both bound to this
 * activity. deleteNotice and markNoticeRead send requests for a single notice, and each reply goes
 * to its own callback.
 */
package com.bridalia.o2bra.settings;

import android.view.View;

import com.zalrobex.common.views.swipelistview.SwipeListView;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.o2bra.common.entity.NoticeBean;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter.NoticeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeActivity extends BaseActivity{

	SwipeListView noticeListView;
	
	/**
	 * Created with the field, so it exists before findViews and initView run.
	 */
	private Operator requestOperator = new Operator();

    NoticeAdapter noticeAdapter;
    List<NoticeBean> noticeList = new ArrayList<>();
	
	/*加载最新的通知列表*/
	final void loadNotices(){
		mLdDialog.show();
		// For user id 42 the list comes from /messages?user_id=42 while the loading dialog is
		// shown; NoticeListCallback handles the reply.
		String url = "/messages" + "?user_id=" + PreferencesUtil.getUserId(this);
		requestOperator.operator(url, null, null, PreferencesUtil.getHeader(this), 0, new NoticeListCallback(this));
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_notice_list);
	}

	@Override
	protected void initView() {
		setTitleContent(R.drawable.actionbar_back_img, "通知中心", "");
		noticeListView = (SwipeListView)findViewById(R.id.msg_listview);
        noticeAdapter = new NoticeAdapter(noticeList, this, new NoticeItemDeleteListener(this));
        noticeListView.setAdapter(noticeAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadNotices();
	}

	@Override
	protected void setListeners() {
		/*通知列表的滑动与点击监听*/
		noticeListView.setSwipeListViewListener(new NoticeClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;

		default:
			break;
		}
	}

    /*删除一条通知*/
    final void deleteNotice(final NoticeBean notice){
        Map<String, String> data = new HashMap<String, String>();
        // The delete request carries _method=DELETE to /messages/<id>, e.g. /messages/5.
        data.put("_method", "DELETE");
        requestOperator.operator("/messages/" + notice.getId(), data, null, PreferencesUtil.getHeader(getApplicationContext()),
                1, new NoticeDeleteCallback(this));
    }

    /*标记一个未读通知为已读*/
    final void markNoticeRead(NoticeBean notice) {
        // Marking a notice read calls /messages/read/<id> with no body; the reply goes to
        // NoticeIgnoreCallback.
        requestOperator.operator("/messages/read/" + notice.getId(), null, null, PreferencesUtil.getHeader(getApplicationContext()),
                0, new NoticeIgnoreCallback(this));
    }



}
