/*
 * Serializable holder of a brand's string fields, filled one setter at a time; it has no getters,
 * and any field left unset stays null.
 */
package com.bridalia.o2bra.feedsbra;

import java.io.Serializable;

/**
 * The BRAND entry of a collection, as FeedBraInfoActivity parses it.
 */
public class BrandInfo implements Serializable {
	/**
	 * Fixed so serialized copies still match this class while its fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String typeId;
	private String title;
	private String description;
	private String background;
	private String cover;
	private String collectionId;

	public void setId(String id) {
		this.id = id;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setCollectionId(String collectionId) {
		this.collectionId = collectionId;
	}
}
