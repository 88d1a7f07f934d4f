/*
 * Holds one entry of a product's pictures array. It can carry image path and position, prices,
 * title, follow id, method, front image, description, product id and sale state. The JSON
 * constructor copies only the keys present, so an entry may fill any subset and leaves the rest
 * null or 0. The empty constructor leaves everything unset for the setters.
 */
package com.bridalia.o2bra.feedsbra;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductItem implements Serializable {
	private static final long serialVersionUID = -1922104604819800570L;
	private String  original;
	private String  position;
	private String origPrice;
	private String salePrice;
	private String title;
	private String followId;
	private String method;
	private String front;
	private String  description;
	private String productId;
	/**
	 * Raw is_sale value, 0 when the key was absent.
	 */
	private int saleStatus;

	public ProductItem() {
	}

	public ProductItem(JSONObject object) throws JSONException {
		super();
		// has is true even for a key whose value is JSON null, so such keys are still read with
		// getString.
		if (object.has("product_id")) {
			setProductId(object.getString("product_id"));
		}
		if (object.has("front")) {
			setFront(object.getString("front"));
		}
		if (object.has("orig_price")) {
			setOrigPrice(object.getString("orig_price"));
		}
		if (object.has("sale_price")) {
			setSalePrice(object.getString("sale_price"));
		}
		if (object.has("title")) {
			setTitle(object.getString("title"));
		}
		if (object.has("follow_id")) {
			setFollowId(object.getString("follow_id"));
		}
		if (object.has("method")) {
			setMethod(object.getString("method"));
		}
		if (object.has("description")) {
			setDescription(object.getString("description"));
		}
		if (object.has("original")) {
			setOriginal(object.getString("original"));
		}
		if (object.has("position")) {
			setPosition(object.getString("position"));
		}
		// getInt throws when is_sale is present but not numeric. The exception leaves this
		// constructor, so GoodsItem.parsePictures fails for the whole array.
		if (object.has("is_sale")) {
			setSaleStatus(object.getInt("is_sale"));
		}

	}

	public String getOriginal() {
		return original;
	}

	/** The picture's image path, the original it was built from. */
	public String getUrl() {
		return original;
	}

	public void setSaleStatus(int saleStatus) {
		this.saleStatus = saleStatus;
	}

	public void setOriginal(String original) {
		this.original = original;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getFront() {
		return front;
	}

	public void setFront(String front) {
		this.front = front;
	}

	public String getFollowId() {
		return followId;
	}

	public void setFollowId(String followId) {
		this.followId = followId;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public String getOrigPrice() {
		return origPrice;
	}

	public void setOrigPrice(String origPrice) {
		this.origPrice = origPrice;
	}

	public int getSaleStatus() {
		return saleStatus;
	}

	/**
	 * Only the value 1 counts as on sale, the same rule as GoodsItem.
	 */
	public boolean isOnSale() {
		return saleStatus == 1;
	}

}
