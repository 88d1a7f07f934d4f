package com.bridalia.o2bra.common.entity;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The brand of a product, read from the product's JSON: the id of its "brand" object (an object
 * or a JSON string), else its "brand_id".
 */
public class Brand implements Serializable {
    private String id;

    public Brand(JSONObject product) {
        JSONObject brand = product.optJSONObject("brand");
        if (brand == null && !product.isNull("brand")) {
            try {
                brand = new JSONObject(product.optString("brand"));
            } catch (org.json.JSONException e) {
                brand = null;
            }
        }
        if (brand != null && !brand.isNull("id")) {
            id = brand.optString("id");
        } else if (!product.isNull("brand_id")) {
            id = product.optString("brand_id");
        }
    }

    public String getId() {
        return id;
    }
}
