/*
 * Holds a device's details as a flat serializable bean with the same nine fields as
 * Equipment.Device, filled only through setters since there is no argument constructor and no JSON
 * parsing.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

public class EquipmentInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * id and user_id are primitive ints and read as 0 until set; the seven string fields start
	 * null.
	 */
	private int id;
    private String  osversion;
    private String  appversion;
    private String  appidentifier;
    /**
     * Kept as a string; nothing here turns it into a boolean.
     */
    private String  isjailbroken;
    private String  token;
    private String  updated_at;
    private String  created_at;
    private int     user_id;
    
	/**
	 * The only constructor, so every field must be supplied through its setter.
	 */
	public EquipmentInfo() {
		
	}

	public String getAppidentifier() {
		return appidentifier;
	}

	public String getAppversion() {
		return appversion;
	}

	public String getCreated_at() {
		return created_at;
	}

	public int getId() {
		return id;
	}

	public String getIsjailbroken() {
		return isjailbroken;
	}

	public String getOsversion() {
		return osversion;
	}

	public String getToken() {
		return token;
	}

	public String getUpdated_at() {
		return updated_at;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setAppidentifier(String appidentifier) {
		this.appidentifier = appidentifier;
	}

	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsjailbroken(String isjailbroken) {
		this.isjailbroken = isjailbroken;
	}

	public void setOsversion(String osversion) {
		this.osversion = osversion;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	/**
	 * Prints all nine fields unquoted, in the same layout as Device.toString with only the class
	 * name changed.
	 */
	@Override
	public String toString() {
		return "EquipmentInfo [id=" + id + ", osversion=" + osversion
				+ ", appversion=" + appversion + ", appidentifier="
				+ appidentifier + ", isjailbroken=" + isjailbroken
				+ ", token=" + token + ", created_at=" + created_at
				+ ", updated_at=" + updated_at + ", user_id=" + user_id + "]";
	}
    
}
