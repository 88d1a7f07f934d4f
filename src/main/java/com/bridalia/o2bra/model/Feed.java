/*
 * Serializable feed entry that Gson fills from several API shapes: subtitle, image url and product
 * count each accept alternate keys. Getters expose it, and setters for likes, views, comments,
 * liked and visited let callers change those values in place. Counts from the server stay strings
 * except productCount.
 */
package com.bridalia.o2bra.model;

import com.google.gson.annotations.SerializedName;
import com.bridalia.o2bra.util.GetQualityUtil;

import java.io.Serializable;
import java.util.List;

public class Feed implements Serializable {

	/**
	 * Java serialization of a Feed also requires every non-null User, Topic, Tag, Product, comment
	 * and picture it holds to be Serializable, or writing throws NotSerializableException.
	 */
	private static final long   serialVersionUID = 1L;
	String                      id;
	String                      title;
	int                         type;
	/**
	 * value is the primary key and alternate the extra one; Gson takes whichever is present, and
	 * if both appear the last one in the JSON wins.
	 */
	@SerializedName(alternate = "sub_title", value = "subtitle")
	String                      subtitle;
	String                      size;
	@SerializedName("up_size")
	String                      upSize;
	@SerializedName("bottom_size")
	String                      bottomSize;
	/**
	 * imageUrl, image_url or cover all fill this one field.
	 */
	@SerializedName(alternate = {
			"image_url",
			"cover" }, value = "imageUrl")
	String                      imageUrl;
	/**
	 * Parses as int from any of three keys, unlike the other counts, which stay strings; a
	 * non-integer value makes Gson throw.
	 */
	@SerializedName(alternate = {
			"product_count",
			"products_count" }, value = "productCount")
	int                         productCount;
	/**
	 * Kept as String, so setLikesCount expects text the caller has already formatted, e.g. "12".
	 */
	@SerializedName("likes_count")
	String                      likesCount;
	@SerializedName("is_liked")
	boolean                     isLiked;
	@SerializedName("views_count")
	String                      viewCount;
	@SerializedName("comments_count")
	String                      commentsCount;
	@SerializedName("is_visited")
	boolean                     isVisited;
	@SerializedName("created_at")
	String                      createdAt;
	String                      description;
	String                      content;
	User                        editor;
	User                        user;
	Topic                       topic;
	@SerializedName("arrive_extends")
	ArriveExtends               arriveExtends;
	public boolean              is_anonymous;
	List<Tag>                   tags;
	List<Product>               products;
	HotComment                  hot_comment;
	CommentBean                 comment;
	List<CommentBean>           comments;
	String                      summary;
	@SerializedName("followed_users")
	List<User>                  followedUsers;
	/**
	 * Read from topic_id as text and independent of the topic object; setTopicId changes only this
	 * string.
	 */
	@SerializedName("topic_id")
	String                      topicId;
	String                      publisher_title;
	/**
	 * start_date, end_date, is_start, girl_id, reportStatus and is_anonymous are public and read
	 * directly, with no getters.
	 */
	public String               start_date;
	public String               end_date;
	public boolean              is_start;
	public String               girl_id;
	/**
	 * Has no annotation, so it fills only from a key spelled reportStatus; when absent it stays 0.
	 */
	public int                  reportStatus;
	List<PictureBean>           pictures;

	public void setPublisher_title(String publisher_title) {
		this.publisher_title = publisher_title;
	}

	public String getPublisher_title() {
		return publisher_title;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getTopicId() {
		return topicId;
	}

	public String getDescription() {
		return description;
	}


	public void setCommentsCount(String commentsCount) {
		this.commentsCount = commentsCount;
	}

	public List<CommentBean> getComments() {
		return comments;
	}

	public void setComments(List<CommentBean> comments) {
		this.comments = comments;
	}

	public void setFollowedUsers(List<User> followedUsers) {
		this.followedUsers = followedUsers;
	}

	public List<User> getFollowedUsers() {
		return followedUsers;
	}

	public List<Tag> getTags() {
		return tags;
	}

	public HotComment getHot_comment() {
		return hot_comment;
	}

	public CommentBean getComment() {
		return comment;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setComment(CommentBean comment) {
		this.comment = comment;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public int getType() {
		return type;
	}

	/**
	 * Returns the url after GetQualityUtil.getUrlQuality, not the raw imageUrl field.
	 */
	public String getImageUrl() {
		return GetQualityUtil.getInstance().getUrlQuality(imageUrl);
	}

	public String getLikesCount() {
		return likesCount;
	}

	public void setLikesCount(String likesCount) {
		this.likesCount = likesCount;
	}

	public boolean isLiked() {
		return isLiked;
	}

	public void setLiked(boolean isLiked) {
		this.isLiked = isLiked;
	}

	public boolean isVisited() {
		return isVisited;
	}

	public String getCommentsCount() {
		return commentsCount;
	}

	public void setVisited(boolean isVisited) {
		this.isVisited = isVisited;
	}

	public String getViewCount() {
		return viewCount;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}

	public List<Product> getProducts() {
		return products;
	}

	public int getProductCount() {
		return productCount;
	}

	public User getEditor() {
		return editor;
	}

	public User getUser() {
		return user;
	}

	public Topic getTopic() {
		return topic;
	}

	public ArriveExtends getArriveExtends() {
		return arriveExtends;
	}

	public String getSize() {
		return size;
	}

	public String getUpSize() {
		return upSize;
	}

	public String getBottomSize() {
		return bottomSize;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getCreatedAt() {
		return createdAt;
	}

    public List<PictureBean> getPictures() {
		return pictures;
    }
}
