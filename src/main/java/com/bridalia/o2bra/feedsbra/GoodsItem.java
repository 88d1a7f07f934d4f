/*
 * Holds one product parsed from server JSON, mostly as String fields, and is Serializable. Three
 * paths fill it. The two-argument constructor reads the detailed form with stock, size-rule and
 * map images. The one-argument constructor reads the list form with front image and creation time.
 * updateFromJson reads compact objects with only a few keys. Pictures become ProductItem objects
 * through parsePictures, and related products are built by parseRelatedProducts, which runs
 * updateFromJson on fresh instances.
 */
package com.bridalia.o2bra.feedsbra;

import com.bridalia.o2bra.model.Skus;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsItem implements Serializable {
	/**
	 * A fixed version id keeps serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -5983846590224745666L;

	private String id;
	private String title;
	private String costPrice;
	private String origPrice;
	private String salePrice;
	private String description;
	private String front;
	private String suitBrasize;
	private String countdown;
	private String suitSize;

	private String sizeRuleImage;
	private String productMapImage;

	private String kindName;

	private String kindCode;
	private String buyStart;
	private String buyEnd;
	private String followCount;
	private String createdAt;
	private String brandName;
	private String brandLogo;
	private String brandDescription;

	private String stockStatus;
    /**
     * Only setStockInfo sets this; none of the parsers in this class fill it.
     */
    private String stockInfo;

	private String stockDesc;
	/**
	 * Only setSkus sets this; none of the parsers in this class fill it.
	 */
	private ArrayList<Skus> skus;
	private String sizes;
	private String noticeCount;
	/**
	 * Raw is_show value from the two constructors, 0 when never set.
	 */
	private int show;
	/**
	 * Null until parsed, and it stays null when the pictures array is empty.
	 */
	private ProductItem[] pictures;
	private GoodsItem[] relatedProducts;
	/**
	 * Raw is_sale value. isOnSale counts only 1 as on sale, so 0, 2 or an unset field all read as
	 * not on sale.
	 */
	private int  saleStatus;

	public GoodsItem() {
		super();
	}

	/**
	 * Parses the detailed product form. Keys read with get methods are required. The first missing
	 * or mistyped one throws, the catch logs it, and every field set after that point stays null
	 * or 0, so the call order decides what a partial object holds. The opt calls themselves never
	 * throw.
	 */
	public GoodsItem(JSONObject object, final int flag) {
		super();
		try {
			setCostPrice(object.getString("cost_price"));
			setSalePrice(object.getString("sale_price"));
			setOrigPrice(object.getString("orig_price"));
			if (object.has("is_sale")) {
				setSaleStatus(object.getInt("is_sale"));
			}
			setCountdown(object.getString("countdown"));
			setDescription(object.getString("description"));
			setFollowCount(object.getString("follow_count"));
			// is_sale is read twice. This later optInt decides the result and gives 0 when the key
			// is absent or not numeric.
			setSaleStatus(object.optInt("is_sale"));
			setId(object.getString("id"));
			// Reading kind as a string and parsing it again accepts either a nested object or a
			// string holding JSON, because getString returns a nested object's text.
			JSONObject kindObject = new JSONObject(object.getString("kind"));
			setKindName(kindObject.getString("name"));
			setKindCode(kindObject.getString("code"));
			// pictures is required, but an empty array leaves the field null rather than an empty
			// array.
			setPictures(parsePictures(object.getJSONArray("pictures")));
			setSuitBrasize(object.getString("suit_brasize"));
			setBuyEnd(object.getString("buy_end"));
			setBuyStart(object.getString("buy_start"));
			setShow(object.getInt("is_show"));
			setSuitSize(object.getString("suit_size"));
			// stock is one nested object, read three times for status, desc and its stocks array,
			// and all three are required.
			setStockStatus(object.getJSONObject("stock").getString("status"));
			setStockDesc(object.getJSONObject("stock").getString("desc"));
			JSONArray stocks = object.getJSONObject("stock").getJSONArray(
					"stocks");

			setSizes(object.optString("sizes"));
			setNoticeCount(object.optString("noticecount"));

			setTitle(object.getString("title"));

			JSONObject brand = new JSONObject(object.getString("brand"));
			setBrandName(brand.getString("name"));
			setBrandLogo(brand.getString("logo"));
			setBrandDescription(brand.getString("description"));

			// The size-rule and map objects keep only their picture entry, which optString reads
			// without throwing when it is missing.
			JSONObject product_size_rule = new JSONObject(
					object.optString("product_size_rule"));
			setSizeRuleImage(product_size_rule.optString("picture"));
			JSONObject product_map = new JSONObject(
					object.optString("product_map"));
			setProductMapImage(product_map.optString("picture"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Parses the list form. Unlike the detailed form, it reads front and created_at but no stock,
	 * suit size or image objects. The same rule applies: the first missing required key ends
	 * parsing and leaves the rest unset.
	 */
	public GoodsItem(JSONObject object) {
		super();
		try {
			setId(object.getString("id"));
			setTitle(object.getString("title"));
			setOrigPrice(object.getString("orig_price"));
			setCostPrice(object.getString("cost_price"));

			setSalePrice(object.getString("sale_price"));
			if (object.has("is_sale")) {
				setSaleStatus(object.getInt("is_sale"));
			}
			// isNull is true both for a missing key and for an explicit JSON null, so front stays
			// null in either case instead of throwing.
			if (!object.isNull("front")) {
				setFront(object.getString("front"));
			}

			setCountdown(object.getString("countdown"));
			setDescription(object.getString("description"));
			setFollowCount(object.getString("follow_count"));
			// As in the detailed constructor, this optInt overwrites the value set above and
			// yields 0 when is_sale is absent.
			setSaleStatus(object.optInt("is_sale"));
			JSONObject kindObject = new JSONObject(object.getString("kind"));
			setKindName(kindObject.getString("name"));
			setKindCode(kindObject.getString("code"));
			setPictures(parsePictures(object.getJSONArray("pictures")));
			setSuitBrasize(object.getString("suit_brasize"));

			setBuyEnd(object.getString("buy_end"));
			setBuyStart(object.getString("buy_start"));
			setCreatedAt(object.getString("created_at"));
			setShow(object.getInt("is_show"));
			setSizes(object.optString("sizes"));
			setNoticeCount(object.optString("noticecount"));

			JSONObject brand = new JSONObject(object.getString("brand"));
			setBrandName(brand.getString("name"));
			setBrandLogo(brand.getString("logo"));
			setBrandDescription(brand.getString("description"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCostPrice() {
		return costPrice;
	}

	public String getOrigPrice() {
		return origPrice;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * True only when is_sale was exactly 1; a never-set status is 0 and reads false.
	 */
	public boolean isOnSale() {
		return saleStatus == 1;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setSaleStatus(int saleStatus) {
		this.saleStatus = saleStatus;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * Fills the fields from a compact product object; only keys that are
	 * present are applied, "cover" is stored as the front image.
	 */
	public void updateFromJson(JSONObject object) throws JSONException {
		if (object.has("id")) {
			setId(object.getString("id"));
		}
		if (object.has("title")) {
			setTitle(object.getString("title"));
		}
		if (object.has("brand_name")) {
			setBrandName(object.getString("brand_name"));
		}
		if (object.has("sale_price")) {
			setSalePrice(object.getString("sale_price"));
		}
		// getInt throws when is_sale is present but not numeric. Fields already set above keep
		// their new values.
		if (object.has("is_sale")) {
			setSaleStatus(object.getInt("is_sale"));
		}
		if (object.has("orig_price")) {
			setOrigPrice(object.getString("orig_price"));
		}
		if (object.has("cover")) {
			setFront(object.getString("cover"));
		}
	}

	public void setSkus(ArrayList<Skus> skus) {
		this.skus = skus;
	}

	public void setRelatedProducts(GoodsItem[] relatedProducts) {
		this.relatedProducts = relatedProducts;
	}


	public void setPictures(ProductItem[] pictures) {
		this.pictures = pictures;
	}

	/**
	 * Returns null, not an empty array, for a null or empty input. Otherwise it returns one
	 * ProductItem per element, in order. A non-object element, or a non-numeric is_sale inside
	 * one, makes the whole call throw.
	 */
	protected ProductItem[] parsePictures(final JSONArray jsonpictures)
			throws JSONException {
		ProductItem[] pictures = null;
		if (jsonpictures == null || jsonpictures.length() < 1) {
			return pictures;
		}

		pictures = new ProductItem[jsonpictures.length()];

		for (int i = 0; i < pictures.length; i++) {
			final JSONObject object = jsonpictures.getJSONObject(i);
			final ProductItem picture = new ProductItem(object);
			pictures[i] = picture;
		}

		return pictures;
	}



	public int getSaleStatus() {
		return saleStatus;
	}

	public void setShow(int show) {
		this.show = show;
	}
	public void setSuitSize(String suitSize) {
        this.suitSize = suitSize;
    }

	/**
	 * Each related product is a fresh GoodsItem filled by updateFromJson, so only id, title, brand
	 * name, prices, sale state and front are set on it. A null or empty array leaves
	 * relatedProducts unchanged. An exception partway also leaves it unchanged, because the field
	 * is assigned only after the loop.
	 */
	public void parseRelatedProducts(final JSONArray jsonRelatedProducts)
			throws JSONException {

		if (jsonRelatedProducts != null && jsonRelatedProducts.length() >= 1) {

			GoodsItem[] relatedProducts = null;

			relatedProducts = new GoodsItem[jsonRelatedProducts.length()];

			for (int i = 0; i < relatedProducts.length; i++) {
				final JSONObject object = jsonRelatedProducts.getJSONObject(i);
				final GoodsItem product = new GoodsItem();

				product.updateFromJson(object);
				relatedProducts[i] = product;
			}

			this.relatedProducts = relatedProducts;

		}
	}

	public String getSizeRuleImage() {
		return sizeRuleImage;
	}

	public void setSizeRuleImage(String sizeRuleImage) {
		this.sizeRuleImage = sizeRuleImage;
	}

	public String getSuitSize() {
		return suitSize;
	}

	public void setProductMapImage(String productMapImage) {
		this.productMapImage = productMapImage;
	}

	public String getProductMapImage() {
		return productMapImage;
	}

	public void setKindCode(String kindCode) {
		this.kindCode = kindCode;
	}

	public String getKindCode() {
		return kindCode;
	}

	public void setStockStatus(String stockStatus) {
        this.stockStatus = stockStatus;

    }

	public ArrayList<Skus> getSkus() {
		return skus;
	}

	public void setStockDesc(String stockDesc) {
        this.stockDesc = stockDesc;

    }

	public String getStockStatus() {
		return stockStatus;
	}

	public void setStockInfo(String stockInfo) {
        this.stockInfo = stockInfo;
    }

	public String getStockDesc() {
		return stockDesc;
	}

	public void setNoticeCount(String noticeCount) {
        this.noticeCount = noticeCount;
    }


	public String getStockInfo() {
		return stockInfo;
	}

	public void setSizes(String sizes) {
        this.sizes = sizes;
    }

	public String getNoticeCount() {
		return noticeCount;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public String getSizes() {
		return sizes;
	}

	public void setFront(String front) {
		this.front = front;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public void setBuyStart(String buyStart) {
		this.buyStart = buyStart;
	}

	public int getShow() {
		return show;
	}

	public void setBuyEnd(String buyEnd) {
		this.buyEnd = buyEnd;
	}

	public String getFront() {
		return front;
	}

	public void setSuitBrasize(String suitBrasize) {
		this.suitBrasize = suitBrasize;
	}

	public String getBuyStart() {
		return buyStart;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getBuyEnd() {
		return buyEnd;
	}

	public void setBrandDescription(String brandDescription) {
		this.brandDescription = brandDescription;
	}

	public ProductItem[] getPictures() {
		return pictures;
	}

	public void setBrandLogo(String brandLogo) {
		this.brandLogo = brandLogo;
	}

	public String getSuitBrasize() {
		return suitBrasize;
	}

	public void setCountdown(String countdown) {
		this.countdown = countdown;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setFollowCount(String followCount) {
		this.followCount = followCount;
	}

	public String getBrandDescription() {
		return brandDescription;
	}

	public void setKindName(String kindName) {
		this.kindName = kindName;
	}

	public String getBrandLogo() {
		return brandLogo;
	}

	public void setId(String id) {
		this.id = id;
	}

	public GoodsItem[] getRelatedProducts() {
		return relatedProducts;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCountdown() {
		return countdown;
	}

	public void setCostPrice(String costPrice) {
		this.costPrice = costPrice;
	}

	public String getFollowCount() {
		return followCount;
	}

	public void setOrigPrice(String origPrice) {
		this.origPrice = origPrice;
	}

	public String getKindName() {
		return kindName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
