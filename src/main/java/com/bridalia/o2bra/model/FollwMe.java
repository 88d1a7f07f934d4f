/*
 * Describes one entry of a follow or activity feed: a type code plus optional linked comment,
 * reply target, topic, user, report and reward objects, each of which may be null when the JSON
 * omits it. Apart from the public avatar, every field is package-private and reached through
 * accessors, though some fields have only a getter.
 */
package com.bridalia.o2bra.model;

import java.io.Serializable;

public class FollwMe implements Serializable {

	/**
	 * The fixed version 1L keeps previously serialized feeds readable after compatible field
	 * changes; every referenced type must itself be Serializable or writing fails at runtime.
	 */
	private static final long serialVersionUID = 1L;

	String id;
	int type;
	CommentBean comment;
	/**
	 * The reply target is a second CommentBean separate from comment, so code can show both the
	 * new comment and the one it answers.
	 */
	CommentBean comment_to;
	Topic topic;
	User user;
	String created_at;
	public String avatar;
	/**
	 * Only a getter exists, so obj can be filled by Gson or by same-package code but not through a
	 * setter.
	 */
	ObjReword obj;
	ReportBean report;
	
	public ObjReword getObj() {
		return obj;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setComment(CommentBean comment) {
		this.comment = comment;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public String getId() {
		return id;
	}

	public void setTopic(Topic topic) {
		this.topic = topic;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public CommentBean getComment() {
		return comment;
	}

	public Topic getTopic() {
		return topic;
	}

	public int getType() {
		return type;
	}

	public String getCreated_at() {
		return created_at;
	}

	public User getUser() {
		return user;
	}

	public void setReport(ReportBean report) {
		this.report = report;
	}

	public ReportBean getReport() {
		return report;
	}

	/**
	 * @param comment_to 要修改的 comment_to
	 */
	public void setComment_to(CommentBean comment_to) {
		this.comment_to = comment_to;
	}

	/**
	 * @return 返回 comment_to
	 */
	public CommentBean getComment_to() {
		return comment_to;
	}

}
