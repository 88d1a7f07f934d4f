/*
 * Answer detail: the main entry from the comment key and its replies from replies, both as
 * TopicComment.
 */
package com.bridalia.o2bra.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 问答详情
 */
public class AnswerDetail {

	public String error;
	@SerializedName("comment")
	public TopicComment answer;
	@SerializedName("replies")
	public List<TopicComment> replys;
}
