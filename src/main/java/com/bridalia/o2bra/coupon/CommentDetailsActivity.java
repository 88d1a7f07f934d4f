/*
 * Shows a single comment with its replies: the comment's own fields sit in a list header and the
 * replies fill a paged ListView backed by replyList. The comment id comes from the intent and
 * drives every action: loading a page of the comment, liking and unliking through LoveUtils, and
 * opening the reply screen. onResume resets page to 1 and calls loadComments, whose
 * CommentDetailsCallback receives this activity, and appendReplies adds the parsed rows and hides
 * the footer spinner. Like, unlike and reply send a signed-out user to the login screen instead.
 */
package com.bridalia.o2bra.coupon;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.FriendListBean;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.util.LoveUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.common.view.MyPopWindow;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter2.FriendAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CommentDetailsActivity extends BaseActivity {

	ListView commentList;
	LinearLayout replyLayout;
	ImageView loadingView;
	TextView titleLabel;
	TextView contentLabel;
	TextView timeLabel;
	TextView likesLabel;
	TextView repliesLabel;
	TextView countLabel;
	TextView nameLabel;
	ImageView avatarImage;
	ImageView likeIcon;
	ImageView replyButton;
	private ImageView shareIcon;
	private FriendAdapter replyAdapter;
	ArrayList<FriendListBean> replyList = new ArrayList<FriendListBean>();
	MyPopWindow sharePopWindow;
	private FrameLayout rootLayout;
	RelativeLayout likeButton,unlikeButton;
	private View headerView;
	
	@Override
	protected void findViews() {
		this.setContentView(R.layout.activity_comment_details);
		// Every request and the reply intent use this id, so the activity depends on the extra
		// being set by the caller, as ApplyDetailsActivity.openCommentDetails does.
		commentId = getIntent().getStringExtra("yt.intent.params1");
	}
	
	private Operator operator;
	private View footerView;

	@Override
	protected void initView() {
		operator = new Operator();
		this.setTitleContent(R.drawable.back_arrow, "", true, R.drawable.icon_st);
		rootLayout = (FrameLayout) findViewById(R.id.fragmentTabhost);
		commentList = (ListView) findViewById(R.id.commentListView);
		replyLayout = (LinearLayout) findViewById(R.id.replyLayout);
		titleLabel = (TextView) findViewById(R.id.textView3);
		avatarImage = (ImageView) findViewById(R.id.imageView4);
		// The comment itself is shown as a list header, so it scrolls together with its replies.
		headerView = View.inflate(this, R.layout.list_comment_details_reply, null);
		nameLabel = (TextView) headerView.findViewById(R.id.textView16);
		contentLabel = (TextView) headerView.findViewById(R.id.textView3);
		timeLabel = (TextView) headerView.findViewById(R.id.timeText);
		likesLabel = (TextView) headerView.findViewById(R.id.likeText);
		repliesLabel = (TextView) headerView.findViewById(R.id.replyText);
		countLabel = (TextView) headerView.findViewById(R.id.countText);
 		likeIcon = (ImageView) headerView.findViewById(R.id.likeImage);
		replyButton = (ImageView) headerView.findViewById(R.id.imageView4);
		shareIcon = (ImageView) headerView.findViewById(R.id.shareImage);
		likeButton = (RelativeLayout) headerView.findViewById(R.id.layout1);
		unlikeButton = (RelativeLayout) headerView.findViewById(R.id.layout2);
		footerView = View.inflate(this, R.layout.list_footer, null);
		loadingView = (ImageView) footerView.findViewById(R.id.imageView6);
		// This view is hidden by default in the shared row layout and is made visible only for
		// this header.
		headerView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
		titleLabel.setTypeface(getTypeface());
		FontsUtils.getInstance().setFonts(nameLabel, "", FontsUtils.FONTS_GO);
		contentLabel.setTypeface(getTypeface());
		timeLabel.setTypeface(getTypeface());
		timeLabel.setTextColor(getResources().getColor(R.color.white2));
		repliesLabel.setTypeface(getTypeface());
		countLabel.setTypeface(getTypeface());
		likesLabel.setTypeface(getTypeface());
		replyAdapter = new FriendAdapter(replyList, this);
		// The header and footer must be added before setAdapter; the header also occupies position
		// 0 in the list.
		commentList.addHeaderView(headerView);
		commentList.addFooterView(footerView);
		commentList.setAdapter(replyAdapter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.ivleft:
			finish();
			break;
		case R.id.layout1:
			// LoveUtils gets the comment id, this activity's Operator and a callback that updates
			// this screen once the request answers.
			if(PreferencesUtil.getLogin(this))
				LoveUtils.getInstance().addLiked(commentId, this, operator, new CommentLikeCallback(this));
			else 
				startLogin(CommentDetailsActivity.this);
			break;
		case R.id.layout2:
			if(PreferencesUtil.getLogin(this))
				LoveUtils.getInstance().deleteLiked(commentId, this, operator, new CommentUnlikeCallback(this));
			else 
				startLogin(CommentDetailsActivity.this);
			break;
		// Tapping either the bottom reply bar or the reply icon in the header opens the same reply
		// flow.
		case R.id.replyLayout:
		case R.id.imageView4:
			replyToComment();
			break;
		case R.id.ivright:
			// A new menu popup is created on each tap and anchored to the bottom centre of the
			// root frame.
			sharePopWindow = new MyPopWindow(CommentDetailsActivity.this, R.layout.comment_details_share_layout, new CommentDetailsMenuClickListener(CommentDetailsActivity.this));
			sharePopWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resetting page means that returning from the reply screen reloads the first page of the
		// comment.
		page = 1;
		loadComments();
	}

	int page = 1;
	
	final void loadComments() {
		mLdDialog.show();
		// For comment "42" on page 1 the path is "/comments/42?page=1&user_id=<user id>", sent
		// with the stored request header.
		operator.operator("/comments/" + commentId + "?page=" + page + "&user_id=" + PreferencesUtil.getUserId(this), null, null, PreferencesUtil.getHeader(this), 0, new CommentDetailsCallback(this));
	}

	int likeCount, replyCount;
	/**
	 * Parses each array element into a FriendListBean and appends it; a JSONException stops the
	 * loop partway, leaving the rows parsed so far in replyList.
	 */
	final void appendReplies(JSONArray array) {
		try {
			for (int i = 0; i < array.length(); i++) {
				FriendListBean bean = new FriendListBean(array.getJSONObject(i), "");
				replyList.add(bean);
			}
			
			// The adapter is refreshed only when at least one reply exists, so an empty first page
			// triggers no redraw.
			if(replyList != null && replyList.size() > 0)
				replyAdapter.notifyDataSetChanged();
			// The footer spinner is stopped and hidden after every batch, including an empty one.
			loadingView.clearAnimation();
			loadingView.setVisibility(View.GONE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Filled outside this class's methods from the loaded comment and used by replyToComment to
	 * address the reply.
	 */
	String authorName, parentId;

	final void replyToComment() {
		if(PreferencesUtil.getLogin(this)) {
			Intent intent = new Intent();
			intent.setClass(CommentDetailsActivity.this, YourAnswerActivity.class);
			intent.putExtra("yt.intent.params1", parentId);
			// The reply screen's title is the word for "reply" followed by the author's name, with
			// true as the third extra to mark reply mode.
			intent.putExtra("yt.intent.params2", "回复 " + authorName);
			intent.putExtra("yt.intent.params3", true);
			intent.putExtra("yt.intent.params4", commentId);
			// the request code identifies the reply screen's result
			startActivityForResult(intent, 666);
		} else {
			startLogin(CommentDetailsActivity.this);
		}
	}
	
	@Override
	protected void setListeners() {
		likeButton.setOnClickListener(this);
		unlikeButton.setOnClickListener(this);
		replyLayout.setOnClickListener(this);
		replyButton.setOnClickListener(this);
		// The scroll listener receives this activity so it can request further pages through
		// loadComments and page.
		commentList.setOnScrollListener(new CommentDetailsScrollListener(this));
	}
	
	String content;
	
	String commentId;
}
