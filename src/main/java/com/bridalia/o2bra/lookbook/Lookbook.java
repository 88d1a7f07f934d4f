/*
 * Serializable model of one lookbook, filled either through the two-field constructor and setters
 * or from a server JSON object. The JSON constructor reads the scalar fields and the pictures
 * array. Related products are parsed separately through parseRelations, so callers call it after
 * construction to fill relations. followCount has a setter so favorite callbacks can write the new
 * count back.
 */
package com.bridalia.o2bra.lookbook;

import com.bridalia.o2bra.feedsbra.Product;
import com.bridalia.o2bra.feedsbra.ProductItem;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Lookbook implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing fields affects reading instances
	 * serialized earlier.
	 */
	private static final long serialVersionUID = 1L;
	
	private String id;
	private String cover;
	private String title;
	private String pictureNumber;
	private String createdAt;
	/**
	 * salePrice is not read by the JSON constructor, so it stays null unless setSalePrice is
	 * called.
	 */
	private String salePrice;
	private String updatedAt;
	private String productsRelations;
	private String webCover;
	private String textualDate;
	
	private ProductItem[] pictures;
	private Product[] relations;
	private int followCount;
	
	public Lookbook(){};
	
	public Lookbook(String id, String cover) {
		this.id = id;
		this.cover = cover;
	}
	
	/**
	 * Keys are read in order and parsing stops at the first missing or mistyped one. The
	 * JSONException is only printed, so every field after that key keeps its default (null, or 0
	 * for followCount) and a partly filled object is still returned. For example, a missing
	 * textual_date leaves both textualDate and pictures null.
	 */
	public Lookbook(JSONObject obj) {
		try {
			this.setId(obj.getString("id"));
			this.setCover(obj.getString("cover"));
			this.setTitle(obj.getString("title"));
			this.setPictureNumber(obj.getString("picture_number"));
			this.setProductsRelations(obj.getString("products_relations"));
			this.setCreatedAt(obj.getString("created_at"));
			this.setUpdatedAt(obj.getString("updated_at"));
			this.setWebCover(obj.getString("web_cover"));
			// optInt yields 0 when follow_count is absent or not a number, so unlike the getString
			// calls it never aborts the parse.
			this.setFollowCount(obj.optInt("follow_count"));
			this.setTextualDate(obj.getString("textual_date"));
			this.setPictures(parsePictures(obj.getJSONArray("pictures")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String getId() {
		return id;
	}

	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public void setRelations(Product[] relations) {
		this.relations = relations;
	}

	public void setPictures(ProductItem[] pictures) {
		this.pictures = pictures;
	}
	
	/**
	 * Builds one ProductItem per array entry, copying description, original, position and
	 * product_id as strings. A null or empty input returns null rather than an empty array. A
	 * missing key in any entry throws and discards the whole array.
	 */
	protected ProductItem[] parsePictures(JSONArray pictures) throws JSONException {
		ProductItem[] data = null;
		if (pictures != null && pictures.length() >= 1) {
			data = new ProductItem[pictures.length()];

			for (int i = 0; i < data.length; i++) {
				JSONObject obj = pictures.getJSONObject(i);
				ProductItem article = new ProductItem();
				article.setDescription(obj.getString("description"));
				article.setOriginal(obj.getString("original"));
				article.setPosition(obj.getString("position"));
				article.setProductId(obj.getString("product_id"));
				data[i] = article;
			}
		}
		return data;
	}

	public String getCover() {
		return cover;
	}
	
	public void setCover(String cover) {
		this.cover = cover;
	}
	
	/**
	 * Turns each entry into a Product through that class's JSON constructor and stores the array
	 * directly, but only when there is at least one entry. A null or empty array leaves the
	 * previous relations untouched, which are still null right after the JSON constructor.
	 */
	public void parseRelations(JSONArray relations) throws JSONException {
		Product[] data = null;
		if (relations != null && relations.length() >= 1) {
			data = new Product[relations.length()];

			for (int i = 0; i < data.length; i++) {
				JSONObject obj = relations.getJSONObject(i);
				Product article = new Product(obj);
				data[i] = article;
			}
			this.relations = data;
		}
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPictureNumber() {
		return pictureNumber;
	}

	public void setPictureNumber(String pictureNumber) {
		this.pictureNumber = pictureNumber;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public String getProductsRelations() {
		return productsRelations;
	}

	public void setProductsRelations(String productsRelations) {
		this.productsRelations = productsRelations;
	}

	public String getWebCover() {
		return webCover;
	}

	public void setWebCover(String webCover) {
		this.webCover = webCover;
	}

	public String getTextualDate() {
		return textualDate;
	}

	public void setTextualDate(String textualDate) {
		this.textualDate = textualDate;
	}

	public ProductItem[] getPictures() {
		return pictures;
	}

	public Product[] getRelations() {
		return relations;
	}

	public int getFollowCount() {
		return followCount;
	}

	@Override
	public String toString() {
		return "Lookbook [id=" + id + ", cover=" + cover + ", title=" + title
				+ ", picture_number=" + pictureNumber + ", created_at="
				+ createdAt + ", sale_price=" + salePrice + ", updated_at="
				+ updatedAt + ", products_relations=" + productsRelations
				+ ", web_cover=" + webCover + ", textual_date=" + textualDate
				+ ", pictures=" + Arrays.toString(pictures) + ", relations="
				+ Arrays.toString(relations) + ", follow_count=" + followCount
				+ "]";
	}
	
}
