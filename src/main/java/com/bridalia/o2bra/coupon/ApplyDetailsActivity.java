/*
 * Shows one topic, identified by the Item passed in the intent: a header holds the topic's hot
 * answers, reward and counts, and below it sits a paged list of comments, with buttons to answer,
 * share or view the gift rewards. findViews reads the Item and initView builds the header and
 * footer around the comment ListView. setListeners dereferences views that initView assigns, so it
 * relies on initView having run first. Each onResume resets page to 1 and sends two requests
 * through Operator, one for the topic page and one for hot answers, and their callbacks receive
 * this activity. loadComments turns the comments array of detailJson into FriendListBean rows
 * appended to the shared comments list that backs the adapter.
 */
package com.bridalia.o2bra.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.FriendListBean;
import com.bridalia.o2bra.common.entity.Item;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.ui.widget.MyListView;
import com.bridalia.common.view.MyPopWindow;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter.FriendListAdapter;
import com.bridalia.o2bra.feedsbra.ProductItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyDetailsActivity extends BaseActivity{
	
	MyListView innerListView;
	ListView listView;
	LinearLayout activityLayout;
	TextView headerTitle;
	TextView titleLabel;
	TextView headerLabel;
	TextView hotLabel;
	TextView allLabel;
	TextView rewardLabel, rewardTitle, discussionLabel;
	ImageView avatarImage;
	private FriendListAdapter commentAdapter;
	private View headerView;
	private View footerView;
	FriendListAdapter topicAdapter;
	private Button answerButton;
	int page = 1;
	MyPopWindow sharePopWindow;
	/**
	 * Backing list of commentAdapter; rows are only ever appended here, so the adapter has to be
	 * notified after each batch for the list to redraw.
	 */
	ArrayList<FriendListBean> comments = new ArrayList<FriendListBean>();
	ArrayList<FriendListBean> friends = new ArrayList<FriendListBean>();
	/**
	 * Handed whole to GiftDetailsActivity as a serializable extra, where element 0 becomes the
	 * featured gift and the rest become rows.
	 */
	ArrayList<ProductItem> gifts = new ArrayList<ProductItem>();
	private RelativeLayout emptyLayout;
	private final int TYPE_COMMENT = 1;
	private final int TYPE_GIFT = 2;
	LinearLayout bottomLayout;
	private FrameLayout rootLayout;
	private TextView giftButton;
	RelativeLayout layoutA, layoutB;
	ImageView loadingView;
	TextView participantsCount, viewCount, countLabel;
	/**
	 * Package-visible so helper classes built with this activity can post to it; it is created in
	 * onCreate, not in initView.
	 */
	Handler handler;
	
	@Override
	protected void findViews() {
		this.setContentView(R.layout.activity_apply_details);
		// This extra must be present, because every topic request and the answer intent read its
		// type id and title on each resume.
		item = (Item) getIntent().getSerializableExtra("yt.intent.params1"); 
	}

	@Override
	protected void initView() {
		this.setTitleContent(R.drawable.back_arrow, "");
		operator = new Operator();
		rootLayout = (FrameLayout) findViewById(R.id.fragmentTabhost);
		bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
		listView = (ListView) findViewById(R.id.listView);
		// Inflated with a null parent, since the ListView adopts the view as a header rather than
		// a layout parent.
		headerView = LayoutInflater.from(this).inflate(R.layout.details_apply_header, null);
		footerView = LayoutInflater.from(this).inflate(R.layout.list_footer, null);
		loadingView = (ImageView) footerView.findViewById(R.id.imageView6);
		innerListView = (MyListView) headerView.findViewById(R.id.myListView);
		headerTitle = (TextView) headerView.findViewById(R.id.textView21);
		headerTitle.setTypeface(getTypeface());
		participantsCount = (TextView) headerView.findViewById(R.id.textView27);
		FontsUtils.getInstance().setFonts(participantsCount, "", FontsUtils.FONTS_GO);
		viewCount = (TextView) headerView.findViewById(R.id.textView31);
		FontsUtils.getInstance().setFonts(viewCount, "", FontsUtils.FONTS_GO);
		countLabel = (TextView) headerView.findViewById(R.id.textView12);
		FontsUtils.getInstance().setFonts(countLabel, "", FontsUtils.FONTS_GO);
		FontsUtils.getInstance().setFonts(findViewById(R.id.textView9) , "人参与讨论", FontsUtils.FONTS_FZ);
		FontsUtils.getInstance().setFonts(headerView.findViewById(R.id.textView26) , "热门回答", FontsUtils.FONTS_FZ);
		FontsUtils.getInstance().setFonts(headerView.findViewById(R.id.textView30) , "所有回答", FontsUtils.FONTS_FZ);
		FontsUtils.getInstance().setFonts(headerView.findViewById(R.id.textView24) , "活动奖励", FontsUtils.FONTS_FZ);
		emptyLayout = (RelativeLayout) headerView.findViewById(R.id.emptyLayout);
		activityLayout = (LinearLayout) headerView.findViewById(R.id.activityLayout);
		titleLabel = (TextView) headerView.findViewById(R.id.topicTitle);
		titleLabel.setTypeface(getTypeface());
		headerLabel = (TextView) headerView.findViewById(R.id.errorText);
		headerLabel.setTypeface(getTypeface());
		hotLabel = (TextView) headerView.findViewById(R.id.textView18);
		hotLabel.setTypeface(getTypeface());
		allLabel = (TextView) headerView.findViewById(R.id.textView19);
		allLabel.setTypeface(getTypeface());
		rewardLabel = (TextView) headerView.findViewById(R.id.textView22);
		rewardLabel.setTypeface(getTypeface());
		rewardTitle = (TextView) headerView.findViewById(R.id.textView23);
		rewardTitle.setTypeface(getTypeface());
		discussionLabel = (TextView) findViewById(R.id.textView8);
		FontsUtils.getInstance().setFonts(discussionLabel, "", FontsUtils.FONTS_GO);
		avatarImage = (ImageView) headerView.findViewById(R.id.imageView7);
		answerButton = (Button) findViewById(R.id.button1);
		answerButton.setTypeface(getTypeface());
		layoutA = (RelativeLayout) headerView.findViewById(R.id.layoutA);
		layoutB = (RelativeLayout) headerView.findViewById(R.id.layoutB);
		giftButton = (TextView) headerView.findViewById(R.id.textView25);
		giftButton.setTypeface(getTypeface());
		// Header and footer are added before setAdapter, which older ListView versions require;
		// the header also takes position 0, so item positions reported to click listeners are
		// shifted by one.
		this.listView.addHeaderView(headerView);
		this.listView.addFooterView(footerView);
		// The adapter shares the comments list by reference, and the like listener is given this
		// activity so it can call back into it.
		commentAdapter = new FriendListAdapter(comments, this,new FriendLikeListener(this));
		this.listView.setAdapter(commentAdapter);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.ivleft:
			finish();
			break;
		case R.id.ivShare:
			// A new popup is built on every tap and anchored to the bottom centre of the root
			// frame; the previous one is simply replaced in the field.
			sharePopWindow = new MyPopWindow(ApplyDetailsActivity.this, R.layout.topic_share_layout, new ApplyDetailsShareClickListener(ApplyDetailsActivity.this));
			sharePopWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.button1:
			// Signed-in users go to the answer screen with the topic's type id and title and false
			// as the third extra, whereas CommentDetailsActivity passes true there when replying;
			// signed-out users are sent to login instead.
			if(PreferencesUtil.getLogin(this)) {
				Intent intent = new Intent();
				intent.setClass(ApplyDetailsActivity.this, YourAnswerActivity.class);
				intent.putExtra("yt.intent.params1", item.getType_id());
				intent.putExtra("yt.intent.params2", item.getTitle());
				intent.putExtra("yt.intent.params3", false);
				startActivity(intent);
			} else {
				startLogin(ApplyDetailsActivity.this);
			}
			break;
		case R.id.textView25:
			Intent intent = new Intent(this, GiftDetailsActivity.class);
			// The gifts list goes as a serializable extra under the same key that
			// GiftDetailsActivity reads back.
			intent.putExtra("yt.intent.params1", gifts);
			startActivity(intent);
			break;
		}
	}
	
	Item item;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is created after super.onCreate so that it exists once the base class has
		// set up the views.
		handler = new ApplyDetailsHandler(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resetting to 1 before both loads makes every return to this screen, including coming
		// back from the answer screen, request the first page again.
		page = 1;
		loadTopic();
		loadHotTopics();
	}

	int maxPages;
	Operator operator;
	
	/**
	 * Reads the comments array from detailJson, so detailJson must be set before this is called; a
	 * JSONException leaves the list as it was.
	 */
	final void loadComments() {
		try {
			// The block runs only when BaseUtils.isObj(detailJson, "comments") returns false;
			// otherwise nothing changes, and the footer spinner also keeps its state.
			if(!BaseUtils.isObj(detailJson, "comments")) {
				JSONArray array = detailJson.getJSONArray("comments");
				// For example, an empty array on page 1 shows no toast and reveals emptyLayout if
				// no comments were loaded before, while an empty array on page 3 shows the "no
				// more" toast.
				if(array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						FriendListBean bean = new FriendListBean(array.getJSONObject(i), "apply");
						comments.add(bean);
					}
					commentAdapter.notifyDataSetChanged();
				} else if(page > 1)
					showToast("没有更多了!");
				// The empty placeholder inside the header is driven by the accumulated list, not
				// by this batch, so an empty later page keeps earlier rows visible.
				emptyLayout.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
				loadingView.clearAnimation();
				loadingView.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
		}
	}

	private void loadTopic() {
		// For type id 5 on page 1 the path becomes "/topics/5?user_id=<user id>&page=1", sent with
		// the stored request header and a callback bound to this activity.
		mLdDialog.show();
		operator.operator("/topics/" + item.getType_id() + "?user_id=" + PreferencesUtil.getUserId(this) + "&page=" + page, null, null, PreferencesUtil.getHeader(this), 0, new ApplyDetailsFriendsCallback(this));
	}
	
	private void loadHotTopics() {
		// This replaces the Operator created in initView, so every later call through operator,
		// including loadMoreComments, uses this new instance.
		operator = new Operator();
		operator.operator("/topics/hot/" + item.getType_id() + "?user_id=" + PreferencesUtil.getUserId(this), null, null, PreferencesUtil.getHeader(this), 0, new HotCommentsCallback(this));
	}

	JSONObject detailJson;

	final void loadMoreComments() {
		// Same path as loadTopic but with the current value of page, no loading dialog and a
		// separate callback, so whoever advances page must do so before calling this.
		operator.operator("/topics/" + item.getType_id() + "?user_id=" + PreferencesUtil.getUserId(this) + "&page=" + page, null, null, PreferencesUtil.getHeader(this), 0, new ApplyDetailsLoadCallback(this));
	}

	/**
	 * The id is passed under the key that CommentDetailsActivity reads as its commentId.
	 */
	final void openCommentDetails(String id) {
		Intent intent = new Intent(this, CommentDetailsActivity.class);
		intent.putExtra("yt.intent.params1", id);
		startActivity(intent);
	}

	@Override
	protected void setListeners() {
		answerButton.setOnClickListener(this);
		giftButton.setOnClickListener(this);
		// Scrolling and row taps are handled by package helper classes that take this activity,
		// which is why many fields and methods here are package-visible rather than private.
		listView.setOnScrollListener(new ApplyDetailsScrollListener(this));
		listView.setOnItemClickListener(new ApplyDetailsItemClickListener(this));
		innerListView.setOnItemClickListener(new ApplyDetailsHotItemClickListener(this));
	}
	
	int totalCount = -1;

	String topicTitle = "";
}
