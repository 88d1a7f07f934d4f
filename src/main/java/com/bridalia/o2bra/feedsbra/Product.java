package com.bridalia.o2bra.feedsbra;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product model under the name most screens use. The fields and JSON parsing are GoodsItem's; the
 * related products are built as Products.
 */
public class Product extends GoodsItem {
	private static final long serialVersionUID = 1L;

	public Product() {
		super();
	}

	/** Parses the list form of a product, as GoodsItem(JSONObject) does. */
	public Product(JSONObject object) {
		super(object);
	}

	/** Parses the detail form of a product, as GoodsItem(JSONObject, int) does. */
	public Product(JSONObject object, final int flag) {
		super(object, flag);
	}

	/**
	 * relatedProducts is replaced only when the array has at least one entry. Each entry fills
	 * only the compact keys it contains.
	 */
	@Override
	public void parseRelatedProducts(final JSONArray jsonRelatedProducts)
			throws JSONException {
		if (jsonRelatedProducts != null && jsonRelatedProducts.length() >= 1) {
			Product[] relatedProducts = new Product[jsonRelatedProducts.length()];
			for (int i = 0; i < relatedProducts.length; i++) {
				final Product product = new Product();
				product.updateFromJson(jsonRelatedProducts.getJSONObject(i));
				relatedProducts[i] = product;
			}
			setRelatedProducts(relatedProducts);
		}
	}

	@Override
	public Product[] getRelatedProducts() {
		return (Product[]) super.getRelatedProducts();
	}
}
