/*
 * Holds a channel as plain string fields, with no parsing of its own; BannerBean fills it through
 * the setters. The seven-argument constructor sets every field except products_relations,
 * created_at and updated_at, which stay null until their setters run, and toString prints all ten
 * fields.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

/**
 * Unlike BannerBean, no serialVersionUID is declared, so the JVM computes one from the class
 * shape.
 */
public class Channel implements Serializable {
	private String id;
	private String cover;
	private String title;
	private String products_relations;
	private String created_at;
	private String content;
	
	private String updated_at;
	/**
	 * Kept as a string; BannerBean stores it with a count suffix appended rather than as a bare
	 * number.
	 */
	private String product_count;
	
	/**
	 * kind and tags are copied from the channel JSON as raw strings, with no splitting of tags.
	 */
	private String kind;
	private String tags;

	/**
	 * Leaves all fields null; BannerBean uses this and then calls seven setters.
	 */
	public Channel(){}
	
	public Channel(String id, String cover, String title, String content, String product_count,String kind,String tags){
		this.id = id;
		this.cover = cover;
		this.title = title;
		this.content = content;
		this.product_count = product_count;
		this.kind = kind;
		this.tags = tags;
	}
	
	public String getContent() {
		return content;
	}

	public String getCover() {
		return cover;
	}

	public String getCreated_at() {
		return created_at;
	}

	public String getId() {
		return id;
	}

	public String getKind() {
		return kind;
	}

	public String getProduct_count() {
		return product_count;
	}

	public String getProducts_relations() {
		return products_relations;
	}

	public String getTags() {
		return tags;
	}

	public String getTitle() {
		return title;
	}

	public String getUpdated_at() {
		return updated_at;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public void setProduct_count(String product_count) {
		this.product_count = product_count;
	}

	public void setProducts_relations(String products_relations) {
		this.products_relations = products_relations;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}

	@Override
	public String toString() {
		return "Channel{" +
				"id='" + id + '\'' +
				", cover='" + cover + '\'' +
				", title='" + title + '\'' +
				", products_relations='" + products_relations + '\'' +
				", created_at='" + created_at + '\'' +
				", content='" + content + '\'' +
				", updated_at='" + updated_at + '\'' +
				", product_count='" + product_count + '\'' +
				", kind='" + kind + '\'' +
				", tags='" + tags + '\'' +
				'}';
	}
}
