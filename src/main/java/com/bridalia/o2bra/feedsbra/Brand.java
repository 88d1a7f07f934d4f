package com.bridalia.o2bra.feedsbra;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A brand with its feeds and products, built from a response object holding a "brand" object
 * alongside "feeds", "products" and "blog_id".
 */
public class Brand implements Serializable{

	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String description;
	private String typeId;
	private String collectionId;
	private String cover;
	private String background;
	private String blogId;
	
	private Feed[] feeds;
	private Product[] products;
	
	public Brand(){
		
	}
	
	
	/**
	 * A JSONException is printed and swallowed, so a partly filled Brand is returned. Fields set
	 * before the failing key keep their values, and later ones stay null.
	 */
	public Brand(JSONObject object){
		try{
			// getString returns a nested object as its JSON text, and it is parsed again here.
			// This accepts both a nested object and a JSON-encoded string.
			JSONObject brandObject = new JSONObject(object.getString("brand"));
			setTitle(brandObject.getString("name"));
			setId(brandObject.getString("id"));
			setDescription(brandObject.getString("description"));
			setCover(brandObject.getString("logo"));
			// "feeds" and "blog_id" are optional: absent or JSON null leaves the field null.
			// "products" is read without a check, so a missing key throws and products stays null.
			if(!object.isNull("feeds"))
				parseFeeds(object.getJSONArray("feeds"));
			if(!object.isNull("blog_id"))
				setBlogId(object.getString("blog_id"));
			parseProducts(object.getJSONArray("products"));
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds one Product per element, in array order. The field is assigned only after every
	 * element parsed, so a failure part way leaves the previous value.
	 */
	private void parseProducts(JSONArray products) throws JSONException{
		if(products != null || products.length() >= 1){
			Product[] backs = new Product[products.length()];
			for (int i = 0; i < backs.length; i++) {
				JSONObject p = products.getJSONObject(i);
				backs[i] = new Product(p);
			}
			this.products = backs;
		}
	}
	/**
	 * A null or empty array leaves feeds as it was, which is null for a new Brand, rather than a
	 * zero-length array.
	 */
	private void parseFeeds(JSONArray feeds) throws JSONException{
		if(feeds != null && feeds.length() >= 1){
			Feed[] fs = new Feed[feeds.length()];
			for (int i = 0; i < fs.length; i++) {
				JSONObject f = feeds.getJSONObject(i);
				fs[i] = new Feed(f);
			}
			this.feeds = fs;
		}
	}
	/**
	 * @return the blogId
	 */
	public String getBlogId() {
		return blogId;
	}
	/**
	 * @param blogId the blogId to set
	 */
	public void setBlogId(String blogId) {
		this.blogId = blogId;
	}
	/**
	 * @param products the products to set
	 */
	public void setProducts(Product[] products) {
		this.products = products;
	}
	/**
	 * @param feeds the feeds to set
	 */
	public void setFeeds(Feed[] feeds) {
		this.feeds = feeds;
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return the typeId
	 */
	public String getTypeId() {
		return typeId;
	}
	/**
	 * @param typeId the typeId to set
	 */
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	/**
	 * @return the collectionId
	 */
	public String getCollectionId() {
		return collectionId;
	}
	/**
	 * @param collectionId the collectionId to set
	 */
	public void setCollectionId(String collectionId) {
		this.collectionId = collectionId;
	}
	/**
	 * @return the cover
	 */
	public String getCover() {
		return cover;
	}
	/**
	 * @param cover the cover to set
	 */
	public void setCover(String cover) {
		this.cover = cover;
	}
	/**
	 * @return the background
	 */
	public String getBackground() {
		return background;
	}
	/**
	 * @param background the background to set
	 */
	public void setBackground(String background) {
		this.background = background;
	}
	
	
	/**
	 * @return the feeds
	 */
	public Feed[] getFeeds() {
		return feeds;
	}


	/**
	 * @return the products
	 */
	public Product[] getProducts() {
		return products;
	}


	/**
	 * Arrays.toString prints each element, and a null array prints as "null".
	 */
	@Override
	public String toString() {
		return "Brand{" +
				"id='" + id + '\'' +
				", title='" + title + '\'' +
				", description='" + description + '\'' +
				", type_id='" + typeId + '\'' +
				", collection_id='" + collectionId + '\'' +
				", cover='" + cover + '\'' +
				", background='" + background + '\'' +
				", blog_id='" + blogId + '\'' +
				", feeds=" + Arrays.toString(feeds) +
				", ps=" + Arrays.toString(products) +
				'}';
	}
}
