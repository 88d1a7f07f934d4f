/*
 * Wraps one Device record in a serializable Equipment holder. Neither class parses JSON; both are
 * filled through constructors or setters, and Equipment.toString nests Device.toString. Device
 * carries the same nine fields as EquipmentInfo, with id and user_id as ints and every other
 * value, including the jailbreak flag, as a string.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

/**
 *设备信息
 */
public class Equipment implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * device：
        id 
        osversion
        appversion
        appidentifier
        isjailbroken
        token
        created_at
        updated_at
        user_id
	*/
	private Device device;
	/**
	 * Leaves device null, so getDevice and toString report null until setDevice runs.
	 */
	public  Equipment(){

    }

	public Equipment(Device device) {
		this.device = device;
	}

	public Device getDevice() {
		return device;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	@Override
	public String toString() {
		return "Equipment [device=" + device + "]";
	}

	/**
	 * Declared static, so a Device can be created and kept without any enclosing Equipment.
	 */
	public static class Device {
		/**
		 * Primitive int, so an unset id reads as 0 rather than null.
		 */
		private int id;                 //设备ID
		private String osversion;       //操作系统版本
		private String appversion;       //APP版本
		private String appidentifier;    //APP标识
		/**
		 * Stored as a string rather than a boolean; nothing here interprets its value.
		 */
		private String isjailbroken;      //是否越狱
		private String token;             //设备token
		private String created_at;        
		private String updated_at;
		/**
		 * Also a primitive int, defaulting to 0 when only the no-argument constructor is used.
		 */
		private int    user_id;              //用户ID
		
			
		public Device() {
			
		}

		/**
		 * Takes all nine fields positionally; since seven are strings, swapping two string
		 * arguments still compiles.
		 */
		public Device(int id, String osversion, String appversion,
				String appidentifier, String isjailbroken, String token,
				String created_at, String updated_at, int user_id) {
			
			this.id = id;
			this.osversion = osversion;
			this.appversion = appversion;
			this.appidentifier = appidentifier;
			this.isjailbroken = isjailbroken;
			this.token = token;
			this.created_at = created_at;
			this.updated_at = updated_at;
			this.user_id = user_id;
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
		 * Prints every field unquoted, so a null string field shows as the text null.
		 */
		@Override
		public String toString() {
			return "Device [id=" + id + ", osversion=" + osversion
					+ ", appversion=" + appversion + ", appidentifier="
					+ appidentifier + ", isjailbroken=" + isjailbroken
					+ ", token=" + token + ", created_at=" + created_at
					+ ", updated_at=" + updated_at + ", user_id=" + user_id + "]";
		}
	}
}
