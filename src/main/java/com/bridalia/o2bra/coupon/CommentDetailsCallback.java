/*
 * Turns the comment-details response into screen state for CommentDetailsActivity. On page 1 it
 * fills the header views for the comment itself, records replyCount and replaces replyList with
 * the first replies. On later pages it only appends replies through appendReplies. Every path
 * through success, failed and error dismisses the loading dialog, and failed or error step page
 * back so that a later scroll asks for the same page again.
 */
package com.bridalia.o2bra.coupon;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.FriendListBean;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentDetailsCallback implements OperatorCallback{
	final CommentDetailsActivity activity;
	CommentDetailsCallback(CommentDetailsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void success(List<?> response) {
		String jsonString= (String) response.get(0);
		JSONObject firstJson = null;
		try {
			firstJson = new JSONObject(jsonString);
			// getJSONObject and getJSONArray throw when "comment" or "reply_list" is missing; the
			// catch below then only dismisses the dialog.
			JSONObject commentJson = firstJson.getJSONObject("comment");
			JSONArray repliesJson = firstJson.getJSONArray("reply_list");
              if (StrUtils.isNullStr(firstJson)) {
            	  activity.mLdDialog.dismiss();
            	  return;
            }
			if (activity.page > 1) { //若为分页加载
				//若jsonArray为空
				if(repliesJson==null || repliesJson.length()<=0){
					activity.mLdDialog.dismiss();
					activity.showToast("没有更多了");
					return;
				}
				//解析json分析参数
				activity.appendReplies(repliesJson);
				activity.mLdDialog.dismiss();
				// Returning here leaves the header views, replyCount and the rows already loaded
				// untouched on later pages.
				return;
			}
			// replyCount caps paging: CommentDetailsScrollListener stops requesting once
			// replyList.size() reaches it.
			activity.replyCount = firstJson.getInt("reply_count");
			FriendListBean curCommentItem = new FriendListBean(
					commentJson, "");
			//本条评论信息
			String avatar = curCommentItem.getAvatar();
			String content = curCommentItem.getContent();
			String reply_count = curCommentItem.getReply_count();
			String created_at = curCommentItem.getCreated_at();

			//发表时间
			if (!StrUtils.isNullStr(created_at)) {
				String curTime = BaseUtils.timeInterval(created_at);
				activity.nameLabel.setText(curTime);
			}
			activity.likeCount = curCommentItem.getLikeCount();
			activity.parentId = curCommentItem.getTopic_id();
			activity.content = curCommentItem.getParent_id();
			int is_comment = curCommentItem.getIs_comment();
			int isLiked = curCommentItem.getIsLiked();
			//设置昵称
			activity.authorName=curCommentItem.getName();
			// A private comment shows the fixed anonymous name, and the avatar step below checks
			// that same name to pick the built-in image.
			if (curCommentItem.getIs_private()==1) {
				activity.authorName = "匿名";
			}
			if (!StrUtils.isNullStr(activity.authorName)) {
				activity.contentLabel.setText(activity.authorName);
				activity.titleLabel.setText("回复 "+activity.authorName);
			}
			if (!StrUtils.isNullStr(activity.authorName)) {
				activity.timeLabel.setText(content);
			}
			if (!StrUtils.isNullStr(content)) {
				activity.likesLabel.setText(reply_count);
			}
			// The like count goes into the label of whichever button is shown: repliesLabel when
			// liked, countLabel when not. CommentLikeCallback and CommentUnlikeCallback read and
			// write this same pair.
			if (isLiked==1) {
				activity.likeButton.setVisibility(View.VISIBLE);
				activity.unlikeButton.setVisibility(View.GONE);
				activity.repliesLabel.setText(""+activity.likeCount);
			}else {
				activity.likeButton.setVisibility(View.GONE);
				activity.unlikeButton.setVisibility(View.VISIBLE);
				activity.countLabel.setText(""+activity.likeCount);
			}
			if (is_comment == 1) {
				activity.avatarImage.setImageResource(2130837923);
				activity.replyButton.setImageResource(2130837923);
			} else {
				activity.avatarImage.setImageResource(2130838085);
				activity.replyButton.setImageResource(2130838085);
			}
			//设置头像
			ImageLoader imageLoader =	ImageLoader.getInstance();
			if ("匿名".equals(activity.authorName)) {
				imageLoader.displayImage("drawable://2130838151", activity.likeIcon);
			}else {
				//已有头像
				if (null==avatar ?false:(avatar.contains("http://")||avatar.contains("https://"))) {
					imageLoader.displayImage(avatar, activity.likeIcon);
				}else {
					imageLoader.displayImage("http://img.shop.example"+avatar, activity.likeIcon);
				}
			}
			activity.commentList.setVisibility(View.VISIBLE);
			activity.replyLayout.setVisibility(View.VISIBLE);
			//添加comments数据
			if (activity.replyList!=null && activity.replyList.size()>0) {
				// Clearing before appending keeps a page-1 reload from duplicating rows already
				// held in replyList.
				activity.replyList.clear();
			}
			activity.appendReplies(repliesJson);
			activity.mLdDialog.dismiss();
		} catch (JSONException e) {
			e.printStackTrace();
			activity.mLdDialog.dismiss();
		}
	}
	@Override
	public void failed() {
		// Rolling page back undoes the increment made by CommentDetailsScrollListener; e.g. a
		// failed page 3 leaves page at 2, so the next idle scroll requests 3 again. Page 1 is
		// never decremented.
		if (activity.page > 1) activity.page--;
		activity.mLdDialog.dismiss();
	}
	@Override
	public void error() {
		if (activity.page > 1) activity.page--;
		activity.mLdDialog.dismiss();
	}
}
