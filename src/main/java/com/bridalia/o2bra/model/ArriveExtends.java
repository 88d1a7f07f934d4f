/*
 * Serializable read-only holder for country, followed count and brand id; followed_count and
 * brand_id map onto the camelCase fields, and country maps by name.
 */
package com.bridalia.o2bra.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArriveExtends implements Serializable {

	private static final long serialVersionUID = 1L;
	String         country;
    @SerializedName("followed_count")
	String         followedCount;
	@SerializedName("brand_id")

	String brandId;

	public String getCountry() {
		return country;
	}

	public String getFollowedCount() {
		return followedCount;
	}

	public String getBrandId() {
		return brandId;
	}

}
