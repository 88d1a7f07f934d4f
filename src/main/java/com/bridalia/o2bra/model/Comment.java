/*
 * Comment record that Gson fills from snake_case keys and that moves between Android components as
 * a Parcelable. writeToParcel writes all 23 fields, and the Parcel constructor reads them back in
 * that same order, with ints via writeInt/readInt and strings via writeString/readString. CREATOR
 * is the entry point Android calls to rebuild it.
 */
package com.bridalia.o2bra.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Comment implements Parcelable {

	/**
	 * No-argument constructor so Gson and callers can build an empty comment.
	 */
	public Comment() {}

	/**
	 * Order must mirror writeToParcel exactly: Parcel stores values back to back with no names, so
	 * a field added on one side only shifts every later value; if the blogId read were dropped,
	 * content would receive the blog id.
	 */
	protected Comment(Parcel in) {
		id = in.readInt();
		blogId = in.readString();
		content = in.readString();
		name = in.readString();
		userId = in.readInt();
		createdAt = in.readString();
		updatedAt = in.readString();
		topicId = in.readInt();
		hasPrize = in.readInt();
		likeCount = in.readInt();
		isPrivate = in.readInt();
		isDelete = in.readInt();
		parentId = in.readInt();
		replyCount = in.readInt();
		replyUserId = in.readString();
		replyUserPrivate = in.readInt();
		isHot = in.readInt();
		isLiked = in.readInt();
		isComment = in.readInt();
		userName = in.readString();
		userAvatar = in.readString();
		avatar = in.readString();
		avatarUrl = in.readString();
	}

	/**
	 * Android requires this public static field named CREATOR to unparcel Comment instances and
	 * arrays.
	 */
	public static final Creator<Comment> CREATOR = new Creator<Comment>() {
		@Override
		public Comment createFromParcel(Parcel in) {
			return new Comment(in);
		}

		@Override
		public Comment[] newArray(int size) {
			return new Comment[size];
		}
	};

	public int id;
	@SerializedName("blog_id")
	public String blogId;
	public String content;
	public String name;
	@SerializedName("user_id")
	public int userId;
	@SerializedName("created_at")
	public String createdAt;
	@SerializedName("updated_at")
	public String updatedAt;
	@SerializedName("topic_id")
	public int topicId;
	@SerializedName("has_prize")
	public int hasPrize;
	@SerializedName("like_count")
	public int likeCount;
	@SerializedName("is_private")
	public int isPrivate;
	@SerializedName("is_delete")
	public int isDelete;
	@SerializedName("parent_id")
	public int parentId;
	@SerializedName("reply_count")
	public int replyCount;
	@SerializedName("reply_user_id")
	public String replyUserId;
	@SerializedName("reply_user_private")
	public int replyUserPrivate;

	@SerializedName("is_hot")
	public int isHot;

	@SerializedName("is_liked")
	public int isLiked; // 自己是否点过赞

	@SerializedName("is_comment")
	public int isComment;

	@SerializedName("user_name")
	public String userName;
	@SerializedName("user_avatar")
	public String userAvatar;

	/**
	 * avatar maps from the plain avatar key, separate from user_avatar and url_avatar.
	 */
	public String  avatar;
	
	@SerializedName("url_avatar")
	public String  avatarUrl;//新的头像url

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(blogId);
		dest.writeString(content);
		dest.writeString(name);
		dest.writeInt(userId);
		dest.writeString(createdAt);
		dest.writeString(updatedAt);
		dest.writeInt(topicId);
		dest.writeInt(hasPrize);
		dest.writeInt(likeCount);
		dest.writeInt(isPrivate);
		dest.writeInt(isDelete);
		dest.writeInt(parentId);
		dest.writeInt(replyCount);
		dest.writeString(replyUserId);
		dest.writeInt(replyUserPrivate);
		dest.writeInt(isHot);
		dest.writeInt(isLiked);
		dest.writeInt(isComment);
		dest.writeString(userName);
		dest.writeString(userAvatar);
		dest.writeString(avatar);
		dest.writeString(avatarUrl);
	}
}
