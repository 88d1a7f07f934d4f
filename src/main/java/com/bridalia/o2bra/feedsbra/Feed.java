/*
 * Holds one feed entry built from JSON. The top-level object gives id, type, type_id and sort. A
 * nested "object" value is parsed again for the title, images, intro and counts. A further nested
 * "editor" value gives the editor's name. All values are kept as strings, counts included. A
 * JSONException is only printed, so a missing key leaves that field and every later one null while
 * the instance is still built.
 */
package com.bridalia.o2bra.feedsbra;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Feed implements Serializable{

	private static final long serialVersionUID = 1L;
	private String id;
	private String type;
	private String typeId;
	private String sort;
	private String title;
	private String cover;
	private String coverOriginal;
	private String viewCount;
	private String background;
	private String intro;
	private String favoriteCount;
	private String editorName;
	
	/**
	 * Package-private, so only classes in this package, such as Brand when it parses its feeds
	 * array, can build a Feed from JSON.
	 */
	Feed(JSONObject object){
		try{
			setId(object.getString("id"));
			setType(object.getString("type"));
			setTypeId(object.getString("type_id"));
			setSort(object.getString("sort"));
			// The nested value is read as text and parsed into its own JSONObject, so the keys
			// below come from inside "object", not from the top level.
			JSONObject obj = new JSONObject(object.getString("object"));
			setTitle(obj.getString("title"));
			setBackground(obj.getString("background"));
			setCover(obj.getString("cover"));
			setIntro(obj.getString("intro"));
			// favorite_count and view_count are stored exactly as received, with no numeric check,
			// so callers must parse them before doing any arithmetic.
			setFavoriteCount(obj.getString("favorite_count"));
			setCoverOriginal(obj.getString("cover_original"));
			setViewCount(obj.getString("view_count"));
			// Parsed last, so a missing editor leaves only editorName null.
			JSONObject editor = new JSONObject(obj.getString("editor"));
			setEditorName(editor.getString("name"));
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTypeId() {
		return typeId;
	}
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getCoverOriginal() {
		return coverOriginal;
	}
	public void setCoverOriginal(String coverOriginal) {
		this.coverOriginal = coverOriginal;
	}
	public String getViewCount() {
		return viewCount;
	}
	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}
	public String getBackground() {
		return background;
	}
	public void setBackground(String background) {
		this.background = background;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getFavoriteCount() {
		return favoriteCount;
	}
	public void setFavoriteCount(String favoriteCount) {
		this.favoriteCount = favoriteCount;
	}
	public String getEditorName() {
		return editorName;
	}
	public void setEditorName(String editorName) {
		this.editorName = editorName;
	}
	

	/**
	 * @return the sort
	 */
	public String getSort() {
		return sort;
	}

	/**
	 * @param sort the sort to set
	 */
	public void setSort(String sort) {
		this.sort = sort;
	}

}
