/*
 * Serializable holder for five string values: recommand, blog, lookbook, contact and settings.
 * Each has a plain getter and setter with no checks, so any may be null. toString lists all five
 * in a fixed bracketed form.
 */
package com.bridalia.o2bra.settings;

import java.io.Serializable;

public class ImagerEntity implements Serializable {
	/**
	 * Keeping this value fixed lets existing serialized instances be read back. A different value
	 * makes reading them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String recommand;
	private String blog;
	private String lookbook;
	private String contact;

	public String getRecommand() {
		return recommand;
	}

	public void setRecommand(String recommand) {
		this.recommand = recommand;
	}

	public String getBlog() {
		return blog;
	}

	public void setBlog(String blog) {
		this.blog = blog;
	}

	public String getLookbook() {
		return lookbook;
	}

	public void setLookbook(String lookbook) {
		this.lookbook = lookbook;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getSettings() {
		return settings;
	}

	public void setSettings(String settings) {
		this.settings = settings;
	}

	private String settings;

	@Override
	public String toString() {
		return "ImagerEntity [recommand=" + recommand + ", blog=" + blog + ", lookbook=" + lookbook + ", contact="
				+ contact + ", settings=" + settings + "]";
	}

}
